/*
 * Converts the XML components and paths of a data-flow pipeline into MIR transformations whose
 * columns are tied together by feature maps. createPath records each path in componentPath.
 * createTransformation works out a friendly type name from a component's class id or contact info
 * and hands the component to a builder such as createReader, createWriter, createLookup or
 * createGeneric. Each builder adds its transformation to the DI model, turns inputs and outputs
 * into data sets through processInputOutput, and links columns. The static map componentElement
 * resolves native ids to the objects already built, so upstream components must exist before their
 * consumers; createTransformation ensures this by recursing upstream along componentPath.
 */
package MITI.bridges.MicrosoftSqlServerIs.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.messages.MIRMicrosoftSqlServerIs.MBC_SSISDX;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRLookupTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRTransformationSortItem;
import MITI.sdk.MIRUnionTransformation;
import MITI.sdk.MIRWriterTransformation;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TransformationProcessor {
	// Virtual location to represent source of output of Cache
	public static String			gsvCache				= "_Cache_";
	public static String			gsvExcel				= "_Excel_";
	/**
	 * Connection name that setConnectionName gives to the Script access mode and that createScript
	 * sets directly, in place of a store connection name.
	 */
	public static String			gsvScripts				= "_Scripts_";
	/**
	 * Connection name that setConnectionName gives to the Stream access mode, used by streaming
	 * and data-reader destinations.
	 */
	public static String			gsvStream				= "_Stream_";

	/**
	 * Maps native ids from the XML to the MIR objects built for them: components, input and output
	 * data sets, columns and external columns. It is filled by processInputOutput, processColumns,
	 * processExternalColumns, createLookup and createTransformation, and read to resolve lineage
	 * and to skip components already built. Putting an id that is already present replaces the
	 * earlier object, and nothing in this class clears the map.
	 */
	static HashMap<String, MIRElement> componentElement        = new HashMap<String, MIRElement>();
	static HashMap<String, Element> componentXmlElement        = new HashMap<String, Element>();
	/**
	 * Maps each path's startId to its endId, as filled by createPath. Lookups here go from an end
	 * id back to a start id through Util.getKeyByValue, which is how an input finds the output
	 * that feeds it.
	 */
	static HashMap<String, String> componentPath           = new HashMap<String, String>();

	/**
	 * Short form used for plain inputs and outputs: it passes no connection data set, reference
	 * data set or column processor, and linking stays on.
	 */
	static void processInputOutput(Element xmlOutput, MIRTransformationDataSet transformationDataSet) {
		processInputOutput(xmlOutput, transformationDataSet, null, null, null);

	}

	static void processInputOutput(Element xmlOutput, MIRTransformationDataSet transformationDataSet,
			MIRConnectionDataSet connectionDataSet) {
		processInputOutput(xmlOutput, transformationDataSet, connectionDataSet, null, null);

	}

	static void processInputOutput(Element xmlOutput, MIRTransformationDataSet transformationDataSet,
			IColumnProcessor columnProcessor) {
		processInputOutput(xmlOutput, transformationDataSet, null, null, columnProcessor);

	}

	/**
	 * Passes link as true, so a column that resolves to an already created external column is
	 * linked to it rather than only taking its name as physical name.
	 */
	static void processInputOutput(Element xmlOutput, MIRTransformationDataSet transformationDataSet,
			MIRConnectionDataSet connectionDataSet, MIRTransformationDataSet referenceDataSet, IColumnProcessor columnProcessor) {
		processInputOutput(xmlOutput, transformationDataSet, connectionDataSet, true, referenceDataSet, columnProcessor);

	}

	/**
	 * Names the data set after the element and reads its columns. External metadata columns marked
	 * isUsed FALSE are ignored. When a connection data set is given, the external columns are
	 * built first so that processColumns can find them in componentElement by
	 * externalMetadataColumnId. The tag chooses between outputColumns with native type Output and
	 * inputColumns with native type Input; any other tag leaves the data set without columns. The
	 * data set is registered under its id last.
	 */
	static void processInputOutput(Element xmlOutput, MIRTransformationDataSet transformationDataSet,
			MIRConnectionDataSet connectionDataSet, boolean link, MIRTransformationDataSet referenceDataSet, IColumnProcessor columnProcessor) {
		String id = Util.getId(xmlOutput);
		transformationDataSet.setName(xmlOutput.getAttribute("name"));
		Element externalMetadataColumns = Util.getElementsFirst(xmlOutput, "externalMetadataColumns");
		Element outputColumns = null;
		if ( externalMetadataColumns != null && externalMetadataColumns.getAttribute("isUsed").equalsIgnoreCase("FALSE") )
			externalMetadataColumns = null;
		// This step has to come before processColumns: the external attributes must already be in
		// componentElement when the columns look them up.
		if ( externalMetadataColumns != null && connectionDataSet != null )
			processExternalColumns(externalMetadataColumns, connectionDataSet);
		if ( xmlOutput.getTagName().equals("output") ) {
			 outputColumns = Util.getElementsFirst(xmlOutput, "outputColumns");
			transformationDataSet.setNativeType("Output");
		}
		else if ( xmlOutput.getTagName().equals("input") ) {
			outputColumns = Util.getElementsFirst(xmlOutput, "inputColumns");
			transformationDataSet.setNativeType("Input");
		}
		if ( outputColumns != null )
			processColumns(outputColumns, externalMetadataColumns, link, transformationDataSet, referenceDataSet, columnProcessor);
		// Registering the data set lets synchronizeInput and synchronizeOutput in later components
		// find it by this id; an element without an id is not registered and cannot be found that
		// way.
		if ( !id.isEmpty() ) {
			transformationDataSet.setNativeId(id);
			componentElement.put(id, transformationDataSet);
		}

	}

	/**
	 * Reads columns with linking on and a reference data set, so that each column carrying a
	 * CopyFromReferenceColumn property is linked from the reference attribute of that name.
	 */
	static void processInputOutputReference(Element xmmlOutput, MIRTransformationDataSet transformationDataSet,
			MIRTransformationDataSet referenceDataSet) {
		processInputOutput(xmmlOutput, transformationDataSet, null, referenceDataSet, null);

	}

	/**
	 * Copies into synchronousDataSet each feature of transformationDataSet whose native id it
	 * lacks. A copy is linked from its source only when both data sets have the same parent. A
	 * feature already present by native id is linked only when link is true. Example: the source
	 * holds ids 5 and 6 and the target holds 5; id 6 is copied, and id 5 is linked only if link is
	 * set.
	 */
	static void synchronizeOutput(MIRTransformationDataSet transformationDataSet, MIRTransformationDataSet synchronousDataSet,
			boolean link) {
		for (MIRFeature feature : transformationDataSet.getFeatures()) {
			MIRTransformationDataAttribute transDataAttribute = (MIRTransformationDataAttribute) getByNativeId(synchronousDataSet,
					feature.getNativeId());
			if ( transDataAttribute == null ) {
				transDataAttribute = Util.copyDataAtribute(feature);
				synchronousDataSet.addFeatureUniqueName(transDataAttribute);
				if ( transformationDataSet.getParent() == synchronousDataSet.getParent() ) //check on same level
					DesignTreeProcessor.linkAttributes(feature, transDataAttribute, null);
			} else if ( link ) {
				DesignTreeProcessor.linkAttributes(feature, transDataAttribute, null);
			}
		}

	}

	static void synchronizeOutput(Element componentOutput, MIRTransformationDataSet transformationDataSet) {
		synchronizeOutput(componentOutput, transformationDataSet, true);
	}

	/**
	 * Looks up the data set registered under the output's synchronousInputId and copies its
	 * columns into transformationDataSet. Nothing happens when the attribute is empty or when that
	 * input has not been registered yet.
	 */
	static void synchronizeOutput(Element componentOutput, MIRTransformationDataSet transformationDataSet, boolean link) {
		String SynchronousInputId = componentOutput.getAttribute("synchronousInputId");
		if ( !SynchronousInputId.isEmpty() ) {
			MIRTransformationDataSet synchronousDataSet = (MIRTransformationDataSet) componentElement.get(SynchronousInputId);
			if ( synchronousDataSet != null )
				synchronizeOutput(synchronousDataSet, transformationDataSet, link);

		}

	}

	static void synchronizeInput(MIRTransformationDataSet transformationDataSet) {
		synchronizeInput(transformationDataSet.getNativeId(), transformationDataSet, true);
	}

	static void synchronizeInput(String nativeID, MIRTransformationDataSet transformationDataSet) {
		synchronizeInput(nativeID, transformationDataSet, true);
	}

	/**
	 * Finds, through componentPath, the upstream output that feeds nativeID and maps that output's
	 * data attributes onto transformationDataSet by native id. For each upstream attribute, a
	 * missing column is copied in when addColumn is true. Matching columns are linked from
	 * upstream to here only when the upstream data set has a root model. When no path ends at
	 * nativeID, nothing happens.
	 */
	static void synchronizeInput(String nativeID, MIRTransformationDataSet transformationDataSet, boolean addColumn) {

		String componentOutputId = Util.getKeyByValue(componentPath, nativeID);
		if ( componentOutputId != null ) {
			MIRTransformationDataSet outputTransformationDataSet = (MIRTransformationDataSet) componentElement.get(componentOutputId);

			// The upstream output has not been built yet, so its columns are read straight from
			// its XML with linking off. Copies are then taken through its synchronousInputId. The
			// loop below is skipped in this case.
			if ( outputTransformationDataSet == null ) {
				Element elc = getInputOutputById(componentOutputId);
				Element outputColumns = (elc == null) ? null : Util.getElementsFirst(elc, "outputColumns");
				if ( outputColumns != null ) {
					processColumns(outputColumns, null, false, transformationDataSet, null, null);
					synchronizeOutput(elc, transformationDataSet, false);
				}
			}
			// Iterates by position so that copied columns are added in the upstream column order.
			if ( outputTransformationDataSet != null ) for (MIRFeature featureInput : outputTransformationDataSet.getFeatureByPosition()) {
				// data attributes only
				if ( !featureInput.isInstanceOf(MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE) )
					continue;
				MIRTransformationDataAttribute feature = (MIRTransformationDataAttribute) getByNativeId(transformationDataSet,
						featureInput.getNativeId());
				if ( feature == null && addColumn ) {
					feature = Util.copyDataAtribute(featureInput);
					transformationDataSet.addFeatureUniqueName(feature);
				}
				if ( feature != null && outputTransformationDataSet.getRootModel() != null )
					DesignTreeProcessor.linkAttributes(featureInput, feature, null);
			}
		}

	}

	/**
	 * Scans the components under the pipeline of MicrosoftSqlServerIsImport.pmTaskRoot and returns
	 * the first output, or failing that input, element whose id equals id. It returns null when
	 * none matches.
	 */
	static Element getInputOutputById(String id) {
		Element components = Util.getElementsFirst(Util.getPipeLine(MicrosoftSqlServerIsImport.pmTaskRoot), "components");
		for (Element xmlComponent : Util.getElements(components, "component")) {
			for (Element elo : Util.getChildElements(xmlComponent, "outputs", "output"))
				if ( id.equals(Util.getId(elo)) )
					return elo;
			for (Element emo : Util.getChildElements(components, "inputs", "input"))
				if ( id.equals(Util.getId(emo)) )
					return emo;

		}
		return null;
	}

	/**
	 * The physical column name is stored in the attribute's comment field. SsisGetPhysicalName
	 * reads it back, and setPhyscalName later copies it into the real physical name.
	 */
	static void SsisSetPhysicalName(MIRTransformationDataAttribute feature, String value) {
		feature.setComment(value);
	}

	/**
	 * Falls back to the display name when no physical name was stored. Example: a comment of AMT
	 * returns AMT; an empty comment with the name Amount returns Amount.
	 */
	static String SsisGetPhysicalName(MIRTransformationDataAttribute transDataAttribute) {
		return transDataAttribute.getComment().isEmpty() ? transDataAttribute.getName() : transDataAttribute.getComment();
	}

	/**
	 * Builds the attribute from the column element and, when its name or type is still missing,
	 * borrows them from the column it descends from by lineageId. For an inputColumn, the upstream
	 * output is found through componentPath and searched by native id. Failing that,
	 * componentElement is tried with lineageId. If that also fails, the upstream output's XML
	 * column with that lineageId is parsed into a temporary attribute. Only an empty name or a
	 * null type is filled. With no lineage match, an empty name becomes the cachedName attribute.
	 */
	static MIRTransformationDataAttribute createSsisTransformationDataAtribute(MIRModel rootModel, Element em) {
		MIRTransformationDataAttribute transformationDataAttribute = Util.createTransformationDataAtribute(rootModel, em);
		if ( !transformationDataAttribute.getName().isEmpty() && transformationDataAttribute.getType() != null )
			return transformationDataAttribute; // name and type already known
		Element parent = (Element) em.getParentNode();
		Boolean isInput = em.getTagName().equals("inputColumn");
		String lineageId = em.getAttribute("lineageId");
		Element aut = Util.getParentElement(parent, isInput ? "input" : "output");
		String componentOutputId = Util.getId(aut);
		if ( !lineageId.isEmpty() && !componentOutputId.isEmpty() ) {
			String nativeID = "";
			MIRFeature transformationDataAttributeLineage = null;
			// For output columns nativeID stays empty, so only the componentElement lookup by
			// lineageId applies to them.
			if ( isInput )
				nativeID = Util.getKeyByValue(componentPath, componentOutputId);
			// nativeID is null when no path ends at this input; both the data set lookup and the
			// XML fallback below are then skipped.
			if ( nativeID != null && !nativeID.isEmpty() ) {
				MIRTransformationDataSet outputTransformationDataSet = (MIRTransformationDataSet) componentElement.get(nativeID);
				if ( outputTransformationDataSet != null )
					transformationDataAttributeLineage = getByNativeId(outputTransformationDataSet, lineageId);
			}
			if ( transformationDataAttributeLineage == null )
				transformationDataAttributeLineage = (MIRFeature) componentElement.get(lineageId);
			if ( transformationDataAttributeLineage == null && nativeID != null && !nativeID.isEmpty() ) {
				Element elc = getInputOutputById(nativeID);
				Element outputColumns = (elc == null) ? null : Util.getElementsFirst(elc, "outputColumns");
				if ( outputColumns != null && Util.getElementsFirst(elc, "outputColumns") != null ) {
					Element elco = Util.findElement(Util.getElementsFirst(elc, "outputColumns"), "", "lineageId", lineageId);
					if ( elco != null )
						transformationDataAttributeLineage = Util.createTransformationDataAtribute(rootModel, elco);
				}
			}

			if ( transformationDataAttributeLineage != null ) {
				if ( transformationDataAttribute.getName().isEmpty() )
					transformationDataAttribute.setName(transformationDataAttributeLineage.getName());

				if ( transformationDataAttribute.getType() == null && transformationDataAttributeLineage.getType() != null )
					transformationDataAttribute.addType(transformationDataAttributeLineage.getType());
				if ( transformationDataAttributeLineage.getParent() == null )
					transformationDataAttributeLineage.delete(); //dispose Feature, not bind to model
			} else
				if ( transformationDataAttribute.getName().isEmpty() ) {
					transformationDataAttribute.setName(em.getAttribute("cachedName"));
				}

		}
		return transformationDataAttribute;
	}

	/**
	 * For a column with a CopyFromReferenceColumn property, creates the attribute in
	 * transformationDataSet. When referenceDataSet is given, the attribute is linked from the
	 * reference attribute of that name. The reference attribute is created with the column's type
	 * if it is absent, so several columns copying the same reference column share one source. An
	 * empty property adds nothing.
	 */
	static void linkRefrenceColumn(Element em, MIRTransformationDataSet transformationDataSet,
			MIRTransformationDataSet referenceDataSet) {
		String name = Util.getPropertyValue(em, "CopyFromReferenceColumn");
		if ( !name.isEmpty() ) {
			MIRTransformationDataAttribute ta = createSsisTransformationDataAtribute(transformationDataSet.getRootModel(), em);
			transformationDataSet.addFeatureUniqueName(ta);
			if ( referenceDataSet != null ) {
				MIRTransformationDataAttribute referenceAttribute = (MIRTransformationDataAttribute) referenceDataSet.getFeature(name);
				if ( referenceAttribute == null ) {
					referenceAttribute = new MIRTransformationDataAttribute();
					referenceAttribute.setName(name);
					if ( ta.getType() != null )
						referenceAttribute.addType(ta.getType());
					referenceDataSet.addFeature(referenceAttribute);
				}
				DesignTreeProcessor.linkAttributes(referenceAttribute, ta, null);
			}
		}
	}

	/**
	 * Reads the outputColumn children, or the inputColumn children when there are no outputColumn
	 * ones; an element with neither yields no columns. Each column is created with the lineage
	 * fallback and added with a unique name. It is then passed to columnProcessor with its
	 * properties and linked from a reference attribute when it copies one. It is then typed and
	 * linked, or named, from its external metadata column, and finally registered under its id.
	 */
	static void processColumns(Element outputColumns, Element externalMetadataColumns, boolean link,
			MIRTransformationDataSet transformationDataSet, MIRTransformationDataSet referenceDataSet, IColumnProcessor columnProcessor) {
		boolean isInputElement = false;
		List<Element> columns = Util.getElements(outputColumns, "outputColumn");
		if ( columns.size() == 0 ) {
			isInputElement = true;
			columns = Util.getElements(outputColumns, "inputColumn");
		}
		for (Element xmlColumn : columns) {
			String id = Util.getId(xmlColumn);
			String externalId = xmlColumn.getAttribute("externalMetadataColumnId");
			HashMap<String, String> properties = new HashMap<String, String>();
			// Properties are read only when a processor will receive them; otherwise the empty map
			// is never used.
			if ( columnProcessor != null )
				properties = Util.getProperies(xmlColumn);
			MIRTransformationDataAttribute outputColumn = createSsisTransformationDataAtribute(transformationDataSet.getRootModel(),
					xmlColumn);

			// An empty name is logged only for output columns; input columns with no name are
			// added without a message.
			if ( outputColumn.getName().isEmpty() && !isInputElement ) {
				MBC_SSISDX.ERROR_MSG.log("Output name is empty.");
			}

			// Positions follow the features already in the data set, conditions included. Example:
			// createAggregator adds its GROUP BY CONDITION first, so the first output column gets
			// position 2. In a fresh data set, the first column gets position 1, which
			// createTermExtraction tests for.
			outputColumn.setPosition((short) (transformationDataSet.getFeatureCount() + 1));
			transformationDataSet.addFeatureUniqueName(outputColumn);
			if ( columnProcessor != null )
				columnProcessor.processColumn(outputColumn, properties);
			// Mirrors linkRefrenceColumn, but on a column already added here; the reference
			// attribute takes this column's type when it is created.
			if ( referenceDataSet != null ) {
				String name = Util.getPropertyValue(xmlColumn, "CopyFromReferenceColumn");
				if ( !name.isEmpty() ) {
					MIRTransformationDataAttribute referenceAttribute = (MIRTransformationDataAttribute) referenceDataSet.getFeature(name);
					if ( referenceAttribute == null ) {
						referenceAttribute = new MIRTransformationDataAttribute();
						referenceAttribute.setName(name);
						referenceAttribute.addType(outputColumn.getType());
						referenceDataSet.addFeature(referenceAttribute);
					}
					DesignTreeProcessor.linkAttributes(referenceAttribute, outputColumn, null);
				}
			}

			// When the external column was built earlier, it supplies a missing type. It is then
			// linked in data-flow direction: from the column to the external column for input
			// columns, and from the external column to the column for output columns. With link
			// off, only its name is kept as physical name. When it was not built, the XML external
			// column supplies the physical name and, if the column has no type yet, a derived
			// type.
			if ( externalMetadataColumns != null && !externalId.isEmpty() ) {
				MIRConnectionDataAttribute externalMetadataFeature = (MIRConnectionDataAttribute) componentElement.get(externalId);
				if ( externalMetadataFeature != null ) {
					if ( outputColumn.getType() == null && externalMetadataFeature.getType() != null )
						outputColumn.addType(externalMetadataFeature.getType());
					if ( link ) {
						if ( isInputElement )
							DesignTreeProcessor.linkAttributes(outputColumn, externalMetadataFeature, null);
						else
							DesignTreeProcessor.linkAttributes(externalMetadataFeature, outputColumn, null);
					} else {
						SsisSetPhysicalName(outputColumn, externalMetadataFeature.getName());
					}
				} else {
					Element elem = Util.findElementById(externalMetadataColumns, externalId);
					if ( elem != null ) {
						SsisSetPhysicalName(outputColumn, elem.getAttribute("name"));
						if ( outputColumn.getType() == null ) {
							MIRDerivedType type = Util.createDerivedType(elem, transformationDataSet.getRootModel(), "");
							if ( type != null )
								outputColumn.addType(type);

						}
					}
				}
			}
			// Registering each column lets later columns and downstream components resolve lineage
			// ids to it; a repeated id overwrites the earlier entry.
			if ( !id.isEmpty() )
				componentElement.put(id, outputColumn);
		}
	}

	/**
	 * Creates one connection data attribute per externalMetadataColumn in the connection data set
	 * and registers it by id, so that processColumns can resolve externalMetadataColumnId. No
	 * column processor is involved here.
	 */
	static void processExternalColumns(Element externalMetadataColumns, MIRConnectionDataSet connectionDataSet) {
		for (Element externalMetadataColumn : Util.getElements(externalMetadataColumns, "externalMetadataColumn")) {
			String id = Util.getId(externalMetadataColumn);
			MIRConnectionDataAttribute tdac = Util.createConnectionDataAtribute(connectionDataSet.getRootModel(),
					externalMetadataColumn, "");
			connectionDataSet.addFeatureUniqueName(tdac);
			componentElement.put(id, tdac);
		}
	}

	/**
	 * Returns true only when the classifier's parent is a connected transformation whose store
	 * connection has a system type containing ORACLE, in any letter case. A missing parent, root
	 * model or store connection gives false.
	 */
	static boolean checkForDoubleQuotesName(MIRClassifier classifier) {
		MIRObject parent = classifier.getParent();
		// parent is a connected transformation
		if ( parent != null && parent.isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION) ) {
			MIRConnectedTransformation connTrans = (MIRConnectedTransformation) parent;
			MIRModel model = connTrans.getRootModel();
			if ( model != null ) {
				MIRStoreConnection storConn = model.getStoreConnection(connTrans.getConnectionName());
				return storConn != null && storConn.getSystemType().toUpperCase().indexOf("ORACLE") != -1;
			}
		}
		return false;
	}

	/**
	 * For each output column, creates a reader feature map from a source named by the column's
	 * physical name. When operationOnes is set, that source is removed from the map and replaced
	 * by operation text; for example, operationOnes script and column Qty give script([Qty]).
	 * Finally, the classifier map ending at the data set receives operation.
	 */
	static void linkReaderFeatures(MIRTransformationDataSet outputTransformationDataSet, String operation, String operationOnes) {
		MIRFeatureMap featureMap;
		for (MIRFeature featureOutput : outputTransformationDataSet.getFeatures()) {
			String columnName = SsisGetPhysicalName((MIRTransformationDataAttribute) featureOutput);
			featureMap = DesignTreeProcessor.linkReaderAttributes(columnName, featureOutput);
			if ( !operationOnes.isEmpty() ) {
				featureMap.removeSourceFeature(featureMap.getSourceFeature(columnName));
				featureMap.setOperation(String.format("%s([%s])", operationOnes, columnName));
			}
		}
		outputTransformationDataSet.getDestinationOfClassifierMap().setOperation(operation);
	}

	/**
	 * Writer counterpart of linkReaderFeatures. Each input column gets a map toward a target named
	 * by its physical name, within the first classifier map that starts at classifier. The same
	 * operationOnes replacement applies, and operation is set on that classifier map only when one
	 * exists.
	 */
	static void linkWriterFeatures(MIRClassifier classifier, String operation, String operationOnes) {
		MIRFeatureMap featureMap;
		for (MIRFeature writeInput : classifier.getFeatures()) {
			String columnName = SsisGetPhysicalName((MIRTransformationDataAttribute) writeInput);
			featureMap = DesignTreeProcessor.linkWriterAttributes(writeInput, columnName, classifier.getSourceOfClassifierMaps().first());
			if ( !operationOnes.isEmpty() ) {
				featureMap.removeSourceFeature(writeInput);
				featureMap.setOperation(String.format("%s([%s])", operationOnes, columnName));
			}
		}
		if ( classifier.getSourceOfClassifierMapCount() > 0 )
			classifier.getSourceOfClassifierMaps().first().setOperation(operation);
	}

	static String createSelectSql(MIRTransformationDataSet transformationDataSet, String tableName) {
		return createSelectSql(transformationDataSet, tableName, "");
	}

	/**
	 * Builds a SELECT over the data set's columns by physical name, and returns an empty string
	 * for a null or empty data set. Example: with columns A and B, table T and function MAX, it
	 * gives SELECT MAX([A]) AS [A],MAX([B]) AS [B] FROM T. With no function, each name goes
	 * through Util.getDataBaseObjectName instead.
	 */
	static String createSelectSql(MIRTransformationDataSet transformationDataSet, String tableName, String function) {
		if ( transformationDataSet == null || transformationDataSet.getFeatureCount() == 0 )
			return "";
		String query = "SELECT ";
		String fields = "";
		for (MIRFeature feature : transformationDataSet.getFeatures()) {
			// Condition features such as LOOKUP CONDITION sit in the same data sets as the columns
			// and are left out of the select list.
			if ( feature.isInstanceOf(MIRElementType.CONDITION) )
				continue;
			String physicalName = SsisGetPhysicalName((MIRTransformationDataAttribute) feature);
			if ( !fields.isEmpty() )
				fields += ",";
			if ( !function.isEmpty() )
				fields += String.format("%1$s([%2$s]) AS [%2$s]", function, physicalName);
			else
				fields += Util.getDataBaseObjectName(physicalName);
		}
		return query + fields + " FROM " + tableName;
	}

	/**
	 * Searches the data sets in set order and returns the first feature whose native id matches,
	 * or null.
	 */
	static MIRFeature getByNativeId(SortedSet<MIRTransformationDataSet> inputTransformationDataSets, String nativeId) {
		for (MIRTransformationDataSet inputTransformationDataSet : inputTransformationDataSets) {
			MIRFeature feature = getByNativeId(inputTransformationDataSet, nativeId);
			if ( feature != null )
				return feature;
		}
		return null;
	}

	/**
	 * Native ids are compared exactly, so callers pass ids already trimmed by Util.clipId where
	 * the XML reference carries more than the bare id.
	 */
	static MIRFeature getByNativeId(MIRClassifier classifier, String nativeId) {
		for (MIRFeature signleFeature : classifier.getFeatures())
			if ( signleFeature.getNativeId().equals(nativeId) ) {
				return signleFeature;
			}
		return null;
	}

	/**
	 * Maps destFeature from a call over all input columns by physical name. Example: inputs a and
	 * b with functionName script give script([a],[b]). An input data set with no columns leaves
	 * the operation empty.
	 */
	static MIRFeatureMap linkColumnAsFunc(String functionName, MIRTransformationDataSet inputTransformationDataSet,
			MIRFeature destFeature) {
		String definition = "";
		for (MIRFeature signleFeature : inputTransformationDataSet.getFeatures()) {
			if ( !definition.isEmpty() )
				definition += ",";
			definition += "[";
			definition += SsisGetPhysicalName((MIRTransformationDataAttribute) signleFeature);
			definition += "]";
		}
		if ( !definition.isEmpty() )
			definition = functionName + "(" + definition + ")";
		return createDestinationFeatureMap(destFeature, definition);
	}

	/**
	 * Reorders the features returned by getFeatureByPosition so that unmapped features come first
	 * and each group keeps position order. Example: feature 1 mapped and feature 2 unmapped end up
	 * in the order 2, 1.
	 */
	static void sortByFeatureMap(MIRTransformationDataSet transformationDataSet) {
		Collections.sort(transformationDataSet.getFeatureByPosition(), new Comparator<MIRFeature>() {
			public int compare(MIRFeature o1, MIRFeature o2) {
				short posit1 = o1.getPosition();
				short posit2 = o2.getPosition();
				// mapped features go after unmapped ones
				int res = ((o1.getDestinationOfFeatureMap() != null || o1.getSourceOfFeatureMapCount() > 0) ? 1 : 0)
						- ((o2.getDestinationOfFeatureMap() != null || o2.getSourceOfFeatureMapCount() > 0) ? 1
								: 0);
				if ( res != 0 )
					return res;
				res = (int) posit1 - (int) posit2;
				if ( res != 0 )
					return res;
				return 1;
			}
		});
	}

	/**
	 * Returns the classifier map ending at the classifier, or creates one and attaches it to the
	 * parent transformation or DI model. A null operation leaves the existing operation unchanged;
	 * any other value overwrites it.
	 */
	public static MIRClassifierMap createDestinationClassifierMap(MIRClassifier destinationClassifier, String operation) {
		MIRClassifierMap map = destinationClassifier.getDestinationOfClassifierMap();
		if ( map == null ) {
			map = new MIRClassifierMap();
			map.addDestinationClassifier(destinationClassifier);
			MIRObject parent = destinationClassifier.getParent();
			if ( parent.isInstanceOf(MIRElementType.TRANSFORMATION) )
				((MIRTransformation) parent).addClassifierMap(map);
			else if ( parent.isInstanceOf(MIRElementType.DI_MODEL) )
				((MIRDiModel) parent).addClassifierMap(map);
			else
				assert false;
		}
		if ( operation != null )
			map.setOperation(operation);
		return map;
	}

	/**
	 * Ensures the classifier map, reuses the feature's incoming feature map or creates one, sets
	 * the operation on it even when it already existed, and adds it to the classifier map only
	 * once.
	 */
	public static MIRFeatureMap createDestinationFeatureMap(MIRFeature destinationFeature, String operation) {
		MIRClassifierMap map = createDestinationClassifierMap(destinationFeature.getClassifier(), null);
		MIRFeatureMap fm = destinationFeature.getDestinationOfFeatureMap();
		if ( fm == null ) {
			fm = new MIRFeatureMap();
			fm.addDestinationFeature(destinationFeature);
		}
		fm.setOperation(operation);
		if ( !map.containsFeatureMap(fm) )
			map.addFeatureMap(fm);
		return fm;
	}

	/**
	 * Each builder calls this first, so the transformation is in the DI model before later steps
	 * such as setConnectionName ask for getDiModel. The XML component is also recorded against the
	 * transformation in the bridge's mappetObject map.
	 */
	static void processTransformation(MIRDiModel diModel, MIRTransformation transformation, Element component) {
		diModel.addTransformation(transformation);
		Util.setNamesAndDescriptions(component, transformation);
		MicrosoftSqlServerIsImport.bridgeInstance.mappetObject.put(transformation, component);
		transformation.setTechnicalName(component.getAttribute("name"));
	}

	/**
	 * Chooses the connection name from the access mode. Stream and Script get the fixed virtual
	 * names. Excel gets the connection string plus the sheet name. RawFile and VarFileName use the
	 * file name or a parameter for the variable, and switch to position-based queries. Any other
	 * mode uses the connection's name and creates the store connection in the DI model when it is
	 * not there yet.
	 */
	static void setConnectionName(MIRConnectedTransformation transformation, Connection connection, boolean isSource,
			boolean isTarget, AccessMode accessMode, String dataTableSQLCommand) {
		switch ( accessMode ) {
			case Stream:
				transformation.setConnectionName(gsvStream);
				break;
			case Script:
				transformation.setConnectionName(gsvScripts);
				break;
			case Excel:
				// Example: sheet Sales$ with connection string X gives the connection name
				// X\Sales; a name without a trailing $ is used as is.
				if ( dataTableSQLCommand.endsWith("$") )
					dataTableSQLCommand = dataTableSQLCommand.substring(0, dataTableSQLCommand.length() - 1);
				transformation.setConnectionName(connection.getConnectionString() + "\\" + dataTableSQLCommand);
				break;
			case RawFile:
			case VarFileName:
				transformation.setPositionBasedQuery(true);
				if ( accessMode == AccessMode.VarFileName )
					transformation.setConnectionName(makeVariableParameter(transformation.getDiModel(), dataTableSQLCommand).getName());
				else
					transformation.setConnectionName(dataTableSQLCommand);
				break;
			default:
				// The store connection is created once per name, copying system and store type
				// from the connection's model. It is registered as a source or destination of the
				// DI model according to isSource and isTarget, and only when it is first created.
				// A null connection leaves the name unset.
				if ( connection != null ) {
					transformation.setConnectionName(connection.getName());
					if ( null == transformation.getDiModel().getStoreConnection(transformation.getConnectionName()) ) {
						MIRStoreConnection storeConnection = new MIRStoreConnection();
						storeConnection.setName(transformation.getConnectionName());
						storeConnection.setSystemType(connection.getModel().getSystemType());
						storeConnection.setStoreType(connection.getModel().getStoreType());
						transformation.getDiModel().addStoreConnection(storeConnection);
						if ( isSource )
							storeConnection.addSourceOfMappingModel(transformation.getDiModel());
						if ( isTarget )
							storeConnection.addDestinationOfMappingModel(transformation.getDiModel());
					}
				}
				break;
		}
	}

	/**
	 * Copies each data attribute's stored physical name into its physical name property, and only
	 * where it differs from the display name.
	 */
	static void setPhyscalName(MIRTransformationDataSet transformationDataSet) {
		for (MIRFeature feature : transformationDataSet.getFeatureByPosition()) {
			// data attributes only
			if ( feature.isInstanceOf(MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE) ) {
				String physicalName = SsisGetPhysicalName((MIRTransformationDataAttribute) feature);
				if ( !feature.getName().equals(physicalName) )
					feature.setPhysicalName(physicalName);
			}
		}
	}

	/**
	 * Builds a writer from a destination component. The transformation name picks an access mode
	 * and the property that holds the target table, command or file. A connection data set is then
	 * created for table-like modes, and the connection name is set. The single input is read,
	 * synchronized with its upstream output and mapped to the connection data set, with the
	 * operation from makeOperation. File targets also get a flat file descriptor.
	 */
	static MIRWriterTransformation createWriter(MIRDiModel diModel, Element component, String transformationName) throws MIRException {
		MIRWriterTransformation transformation = new MIRWriterTransformation();
		processTransformation(diModel, transformation, component);
		transformation.setPositionBasedQuery(false);
		Connection connection = Util.getConnectionModelFirst(component);
		int ods = 0;
		int accessModeObit = Util.getInt(Util.getPropertyValue(component, "AccessMode"));
		String dataTableful = "";
		String dataTableSQLCommand = "";
		AccessMode accessMode = AccessMode.Undefined;
		MIRConnectionDataSet connectedDataSet = null;
		if ( transformationName.equals("ODBC Destination") ) {
			accessMode = AccessMode.Table;
			dataTableSQLCommand = Util.getPropertyValue(component, "TableName");
		} else if ( transformationName.equals("UpsertDestination") ) {
			accessMode = AccessMode.Table;
			dataTableSQLCommand = Util.getPropertyValue(component, "DESTINATION_TABLE_NAME");
		} else if ( transformationName.equals("Script") ) {
			accessMode = AccessMode.Script;
		} else if ( transformationName.equals("OLE DB Destination") || transformationName.equals("Excel Destination") ) {
			// Property AccessMode values 0 and 3 read OpenRowset as a table, 1 and 4 read
			// OpenRowsetVariable as a table variable, and 2 reads SqlCommand as a user query. Any
			// other value leaves the mode Undefined.
			switch ( accessModeObit ) {
				case 0:
				case 3:
					accessMode = AccessMode.Table;
					dataTableSQLCommand = Util.getPropertyValue(component, "OpenRowset");
					break;
				case 1:
				case 4:
					accessMode = AccessMode.VarTable;
					dataTableSQLCommand = Util.getPropertyValue(component, "OpenRowsetVariable");
					break;
				case 2:
					accessMode = AccessMode.Sql;
					dataTableSQLCommand = Util.getPropertyValue(component, "SqlCommand");
					transformation.setUserDefinedQuery(true);
					break;
			}
			// Excel keeps the property read above, but the mode becomes Excel so that
			// setConnectionName and makeOperation use the sheet form.
			if ( transformationName.equals("Excel Destination") )
				accessMode = AccessMode.Excel;
		} else if ( transformationName.equals("Flat File Destination") ) {
			// This data set only exists while the input is read; it is deleted after makeOperation
			// and replaced by a fresh one further down.
			connectedDataSet = new MIRConnectionDataSet();
			transformation.addConnectionDataSet(connectedDataSet);
			accessMode = AccessMode.FlatFile;
		} else if ( transformationName.equals("Raw File Destination") ) {
			dataTableSQLCommand = accessModeObit == 1 ? Util.getPropertyValue(component, "FileNameVariable")
					: Util.getPropertyValue(component, "FileName");
			accessMode = accessModeObit == 1 ? AccessMode.VarFileName : AccessMode.RawFile;
			transformation.setPositionBasedQuery(true);
		} else if ( transformationName.equals("ADO NET Destination") ) {
			dataTableSQLCommand = Util.getPropertyValue(component, "TableOrViewName");
			accessMode = AccessMode.Table;
		} else if ( transformationName.equals("Partition Processing") ) {
			dataTableSQLCommand = Util.getPropertyValue(component, "TableName");
			if ( dataTableSQLCommand.isEmpty() ) {
				String objectRef = Util.getPropertyValue(component, "ObjectRef");
				if ( !objectRef.isEmpty() ) {
					// Without a TableName, the ObjectRef property is parsed as XML with external
					// entities turned off, and the text of its first MeasureGroupID element is
					// used as the table name. A parse failure leaves the name empty.
					try {
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						factory.setExpandEntityReferences(false);
						DocumentBuilder builder = factory.newDocumentBuilder();
						InputSource source = new InputSource();
						source.setCharacterStream(new StringReader(objectRef));
						dataTableSQLCommand = builder.parse(source).getElementsByTagName("MeasureGroupID").item(0).getTextContent();
					} catch ( ParserConfigurationException | SAXException | IOException e ) {
						// table name stays empty
					}
				}
			}
			accessMode = AccessMode.Table;
		} else if ( transformationName.equals("Data Streaming Destination") || transformationName.equals("DataReader Destination") ) {
			accessMode = AccessMode.Stream;
		} else {
			dataTableSQLCommand = Util.getPropertyValue(component, "SqlCommand");
			accessMode = AccessMode.Sql;
			if ( dataTableSQLCommand.isEmpty() ) {
				dataTableSQLCommand = Util.getPropertyValue(component, "BulkInsertTableName");
				accessMode = AccessMode.Table;
			}
		}

		// Table, VarTable, Excel and Stream writers get a connection data set that the input
		// columns link to through their external columns. Only Table names it after the table.
		boolean linkExternal = false;
		if ( accessMode == AccessMode.Table || accessMode == AccessMode.VarTable || accessMode == AccessMode.Excel
				|| accessMode == AccessMode.Stream ) {
			connectedDataSet = new MIRConnectionDataSet();
			transformation.addConnectionDataSet(connectedDataSet);
			if ( accessMode == AccessMode.Table )
				connectedDataSet.setName(dataTableSQLCommand);
			linkExternal = true;
		}
		setConnectionName(transformation, connection, false, true, accessMode, dataTableSQLCommand);
		if ( connection != null )
			ods = connection.getModel().getStoreType() == MIRStoreType.FILE ? 1 : 0;
		// File targets (a FILE store, flat files or raw files) are treated as position-based.
		// Their input columns are not added from upstream, physical names are set instead, and a
		// flat file descriptor is attached.
		boolean queryToSource = ods != 0 || accessMode == AccessMode.FlatFile || accessMode == AccessMode.RawFile
				|| accessMode == AccessMode.VarFileName;

		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
			Util.setNamesAndDescriptions(inputElm, transformationDataSet);
			transformation.addInputTransformationDataSet(transformationDataSet);
			processInputOutput(inputElm, transformationDataSet, connectedDataSet, linkExternal, null, null);
			// Streaming destinations have no external columns, so each input column is mirrored by
			// a new connection attribute with the same name, description and type, and linked to
			// it.
			if ( accessMode == AccessMode.Stream && connectedDataSet != null ) {
				for (MIRFeature feature : transformationDataSet.getFeatures()) {
					MIRConnectionDataAttribute connectionAttribute = new MIRConnectionDataAttribute();
					connectionAttribute.setName(feature.getName());
					connectionAttribute.setDescription(feature.getDescription());
					if ( feature.getType() != null )
						connectionAttribute.addType(feature.getType());
					connectedDataSet.addFeature(connectionAttribute);
					DesignTreeProcessor.linkAttributes(feature, connectionAttribute, null);
				}
			}
			// Linking the columns above may already have created the map from the input to the
			// connection data set; otherwise one is created here.
			MIRClassifierMap transToConnectedDataSet = transformationDataSet.getSourceOfClassifierMaps().first();
			if ( transToConnectedDataSet == null ) {
				transToConnectedDataSet = new MIRClassifierMap();
				transToConnectedDataSet.addSourceClassifier(transformationDataSet);
				transformation.addClassifierMap(transToConnectedDataSet);
			}
			String operation;
			// Script writers are synchronized without adding columns, and their columns are mapped
			// through script([column]) operations rather than to a table.
			if ( transformationName.equals("Script") ) {
				synchronizeInput(Util.getId(inputElm), transformationDataSet, false);
				operation = makeOperation(transformation, transformationDataSet, connection, accessMode, dataTableSQLCommand);
				linkWriterFeatures(transformationDataSet, operation, "script");
			} else {
				operation = makeOperation(transformation, transformationDataSet, connection, accessMode, dataTableSQLCommand);
				if ( connectedDataSet != null && accessMode == AccessMode.FlatFile ) {
					connectedDataSet.delete();
					connectedDataSet = null;
				}
				// For file targets addColumn is false, so only the columns read from XML take part
				// and are linked to upstream; other writers also take the missing upstream
				// columns.
				synchronizeInput(Util.getId(inputElm), transformationDataSet, !queryToSource);
				if ( queryToSource )
					setPhyscalName(transformationDataSet);
			}
			if ( connectedDataSet == null ) {
				connectedDataSet = new MIRConnectionDataSet();
				transformation.addConnectionDataSet(connectedDataSet);
			}
			if ( accessMode == AccessMode.Excel ) {
				for (MIRFeature feature : connectedDataSet.getFeatures())
					((MIRConnectionDataAttribute) feature).setLineageOption(8192);
			}
			// A connection data set that still has no name is named Output.
			if ( connectedDataSet.getName().isEmpty() )
				connectedDataSet.setName("Output");
			if ( transToConnectedDataSet.getDestinationClassifier() == null )
				transToConnectedDataSet.addDestinationClassifier(connectedDataSet);
			transToConnectedDataSet.setOperation(operation);
		}
		// A file target with no connection gets a new fixed-width descriptor in place of the
		// connection's own.
		if ( queryToSource )
			if ( connection != null )
				transformation.addFlatFileDescriptor(connection.getDescriptor());
			else
				transformation.addFlatFileDescriptor(new MIRFixedWidthFileDescriptor());
		return transformation;
	}

	/**
	 * Access modes that createReader and createWriter derive from component names and properties;
	 * setConnectionName and makeOperation switch on them. Only createReader produces VarSql, from
	 * AccessMode property value 3.
	 */
	public enum AccessMode {
		Undefined, Table, Sql, VarTable, VarSql, VarFileName, FlatFile, RawFile, Script, Excel, Stream
	}

	/**
	 * Column/external column processing interface.
	 */
	public interface IColumnProcessor {
		/**
		 * Column processing.
		 *
		 * @param column
		 *            imported column
		 * @param properties
		 *            column properties
		 */
		void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> properties);

		/**
		 * External column processing.
		 *
		 * @param externalColumn
		 *            imported external column
		 * @param properties
		 *            column properties
		 */
		void processExternalColumn(MIRConnectionDataAttribute externalColumn, HashMap<String, String> properties);
	}

	/**
	 * Composes connection data set for given full object path.
	 *
	 * @param path
	 *            full object path
	 * @param componentId
	 *            component identifier
	 * @param connectionDataSet
	 *            connection data set to complete
	 */
	public static void setConnectionDataSet(String path, String componentId, MIRConnectionDataSet connectionDataSet) {
		// Splits a quoted or bracketed path at a closing quote or bracket, a dot and an opening
		// quote or bracket. Example: [dbo].[Orders] splits into [dbo and Orders], and after
		// trimming gives schema dbo and object Orders. A one-part path such as Orders gives an
		// empty schema.
		String[] names = path.split("[\\]\"]\\.[\\[\"]");
		String objectName = names.length == 1 ? path : names[names.length - 1];
		String schemaName = names.length == 1 ? "" : names[names.length - 2];
		objectName = Util.trimAny(objectName, "[\\[\\]\"`]");
		schemaName = Util.trimAny(schemaName, "[\\[\\]\"`]");
		// The data set joins the component's package for that schema only if it is not in a
		// package already; its name is then set to the object name.
		MIRConnectionPackage cp = Util.getConnectionPackage((MIRDiModel) connectionDataSet.getRootModel(), componentId, schemaName);
		if ( connectionDataSet.getConnectionDataPackage() == null )
			cp.addClassifier(connectionDataSet);
		connectionDataSet.setName(objectName);
	}

	/**
	 * Reads the variable's current value from the bridge and defines a parameter named after the
	 * variable with a $ prefix; for example, variable Var gives parameter $Var.
	 */
	public static MIRParameterDefinition makeVariableParameter(MIRDiModel diModel, String variableName) {
		String variableValue = MicrosoftSqlServerIsImport.bridgeInstance.getVariableValue(diModel, variableName);
		return MicrosoftSqlServerIsImport.defineParameter(diModel, "$" + variableName, variableValue);
	}

	/**
	 * Builds the operation text that a reader or writer classifier map carries. It depends on the
	 * access mode and on whether a data set and a connection are present. An unmatched mode, such
	 * as Undefined, returns an empty string.
	 */
	public static String makeOperation(MIRConnectedTransformation transformation, MIRClassifier dataSet, Connection connection,
			AccessMode accessMode, String dataTableSQLCommand) {
		String operation = "";
		boolean isWriterTrans = transformation.isInstanceOf(MIRElementType.READER_TRANSFORMATION);
		switch ( accessMode ) {
			// The table name becomes the operation only when a data set and a connection exist and
			// the transformation is a reader or writer; otherwise the operation stays empty.
			case Table:
				if ( dataSet != null && connection != null && (isWriterTrans || transformation.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION)) )
					operation = dataTableSQLCommand;
				break;
			// The table variable is turned into a $ parameter first, and the parameter name
			// becomes the operation under the same conditions as Table.
			case VarTable:
				dataTableSQLCommand = makeVariableParameter(transformation.getDiModel(), dataTableSQLCommand).getName();
				if ( dataSet != null && connection != null && (isWriterTrans || transformation.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION)) )
					operation = dataTableSQLCommand;
				break;
			// The raw variable name is used as a fallback. The parameter is defined either way,
			// and its name replaces the fallback when a data set and a connection exist.
			case VarFileName:
				operation = dataTableSQLCommand;
				dataTableSQLCommand = makeVariableParameter(transformation.getDiModel(), dataTableSQLCommand).getName();
				if ( dataSet != null && connection != null && (isWriterTrans || transformation.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION)) )
					operation = dataTableSQLCommand;
				break;
			case RawFile:
			case Sql:
				operation = dataTableSQLCommand;
				break;
			case FlatFile:
				operation = connection == null ? "" : connection.getConnectionString();
				break;
			// Defines a parameter named with a $ prefix that holds the variable's SQL text, and
			// uses that parameter name as the operation.
			case VarSql:
				String value = MicrosoftSqlServerIsImport.bridgeInstance.getVariableValue(transformation.getDiModel(),
						dataTableSQLCommand);
				operation = "$" + dataTableSQLCommand;
				MicrosoftSqlServerIsImport.defineParameter(transformation.getDiModel(), operation, value);
				break;
			// Example: package folder Pkg, DI model Flow, transformation Script1 and command Out1
			// give [Pkg].[Flow_Script1(Out1)]. An empty command gives [Pkg].[Flow_Script1].
			case Stream:
			case Script:
				MIRFolderContent fc = Util.getParentContent("Package", transformation.getDiModel().getContent());
				operation = "[" + fc.getName() + "].";
				operation += "[" + transformation.getDiModel().getName() + "_" + transformation.getName();
				if ( !dataTableSQLCommand.isEmpty() )
					operation += "(" + dataTableSQLCommand + ")";
				operation += "]";
				break;
			// Example: connection string X and sheet Sales give [X].[Sales]; with no connection
			// the operation is empty.
			case Excel:
				if ( connection != null )
					operation = "[" + connection.getConnectionString() + "]" + ".[" + dataTableSQLCommand + "]";
				break;
		}
		return operation;
	}

	/**
	 * Builds a script component that has outputs but no inputs as a generic connected
	 * transformation. It uses the Script access mode and its own name as command. Non-error
	 * outputs become output data sets, and the first error output becomes the error data set. Each
	 * output's columns are then read and mapped from script([column]) operations.
	 */
	static MIRGenericConnectedTransformation createScriptReader(MIRDiModel diModel, Element component, String transformationName)
			throws MIRException {
		MIRGenericConnectedTransformation transformation = new MIRGenericConnectedTransformation();
		processTransformation(diModel, transformation, component);
		transformation.setPositionBasedQuery(false);
		Connection connection = Util.getConnectionModelFirst(component);
		String dataTableful = "";
		String dataTableSQLCommand = "";
		AccessMode accessMode = AccessMode.Undefined;

		AccessMode accessModeOfInput = AccessMode.Script;
		dataTableSQLCommand = transformation.getName();

		setConnectionName(transformation, connection, true, false, accessModeOfInput, dataTableSQLCommand);

		List<Element> outputs = Util.getChildElements(component, "outputs", "output");
		if ( outputs != null ) {
			for (Element xmlOutput : outputs) {
				boolean isErrorOut = xmlOutput.getAttribute("isErrorOut").equals("true");
				MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
				Util.setNamesAndDescriptions(xmlOutput, transformationDataSet);
				if ( !isErrorOut ) {
					transformation.addOutputTransformationDataSet(transformationDataSet);
				} else if ( transformation.getErrorTransformationDataSet() == null )
					transformation.addErrorTransformationDataSet(transformationDataSet);

				processInputOutput(xmlOutput, transformationDataSet, null, false, null, null);

				// When the script has several outputs, each output name becomes part of the
				// operation, such as [Pkg].[Flow_Script1(Out1)]; with one output the name is left
				// out.
				if ( accessModeOfInput == AccessMode.Script )
					dataTableSQLCommand = outputs.size() > 1 ? transformationDataSet.getName() : "";
				String operation = makeOperation(transformation, transformationDataSet, connection, accessModeOfInput,
						dataTableSQLCommand);
				linkReaderFeatures(transformationDataSet, operation, "script");
			}
		}
		return transformation;
	}

	/**
	 * Builds a reader from a source component. The transformation name and the AccessMode property
	 * pick the access mode and the property holding the table, command or file. Table-like sources
	 * get an Input connection data set that receives the external columns. Then the outputs are
	 * read and mapped from that data set with the operation from makeOperation. File sources also
	 * get a flat file descriptor.
	 */
	static MIRReaderTransformation createReader(MIRDiModel diModel, Element component, String transformationName) throws MIRException {
		MIRReaderTransformation transformation = new MIRReaderTransformation();
		processTransformation(diModel, transformation, component);
		transformation.setPositionBasedQuery(false);
		Connection connection = Util.getConnectionModelFirst(component);
		int storeType = 0;
		String dataTableful = "";
		String dataTableSQLCommand = "";
		AccessMode accessMode = AccessMode.Undefined;

		MIRConnectionDataSet connectedDataSet = null;
		boolean revercePositionQuery = false;
		int accessModeObit = Util.getInt(Util.getPropertyValue(component, "AccessMode"));
		if ( transformationName.equals("Script") ) {
			accessMode = AccessMode.Script;
			dataTableSQLCommand = transformation.getName();
		} else if ( transformationName.equals("OLE DB Source") || transformationName.equals("Excel Source")
				|| transformationName.equals("ODBC Source") || transformationName.equals("ADO NET Source")
				|| transformationName.equals("Script") ) {
			// AccessMode property value 0 is a table, 1 a table variable (an SQL command for ODBC
			// sources), 2 an SQL command and 3 an SQL command variable. Other values leave
			// Undefined, so none of the property reads below apply.
			switch ( accessModeObit ) {
				case 0:
					accessMode = AccessMode.Table;
					break;// Table or view
				case 1:
					accessMode = transformationName.equals("ODBC Source") ? AccessMode.Sql : AccessMode.VarTable;
					break;// Table name from variable
				case 2:
					accessMode = AccessMode.Sql;
					break;// SQL command
				case 3:
					accessMode = AccessMode.VarSql;
					break;// SQL command from variable
			}
			switch ( accessMode ) {
				case Sql:
					dataTableSQLCommand = Util.getPropertyValue(component, "SqlCommand");
					transformation.setUserDefinedQuery(true);
					break;
				case VarTable:
					dataTableSQLCommand = Util.getPropertyValue(component, "OpenRowsetVariable");
					break;
				// The table name is tried in the OpenRowset, TableOrViewName and TableName
				// properties in that order, taking the first non-empty one.
				case Table:
					dataTableSQLCommand = Util.getPropertyValue(component, "OpenRowset");
					if ( dataTableSQLCommand.isEmpty() )
						dataTableSQLCommand = Util.getPropertyValue(component, "TableOrViewName");
					if ( dataTableSQLCommand.isEmpty() )
						dataTableSQLCommand = Util.getPropertyValue(component, "TableName");
					break;
				case VarSql:
					dataTableSQLCommand = Util.getPropertyValue(component, "SqlCommandVariable");
					transformation.setUserDefinedQuery(true);
					break;
			}
			if ( transformationName.equals("Excel Source") ) {
				accessMode = AccessMode.Excel;
				revercePositionQuery = true;
			} else if ( accessMode == AccessMode.Table || accessMode == AccessMode.VarTable )
				revercePositionQuery = true;//Create entity and join with output later

		} else if ( transformationName.equals("Flat File Source") )
			accessMode = AccessMode.FlatFile;
		else if ( transformationName.equals("Raw File Source") ) {
			dataTableSQLCommand = accessModeObit == 1 ? Util.getPropertyValue(component, "FileNameVariable")
					: Util.getPropertyValue(component, "FileName");
			accessMode = accessModeObit == 1 ? AccessMode.VarFileName : AccessMode.RawFile;
		} else if ( transformationName.equals("CDC Source") ) {
			String captureInstance = Util.getPropertyValue(component, "CaptureInstance");
			dataTableSQLCommand = String.format("[cdc].[%s_CT]", captureInstance);
			revercePositionQuery = true; //create defined connection
			accessMode = AccessMode.Table;
		} else {
			dataTableSQLCommand = Util.getPropertyValue(component, "SqlCommand");// Data source Text
			accessMode = AccessMode.Sql;
			if ( dataTableSQLCommand.isEmpty() ) {
				dataTableSQLCommand = Util.getPropertyValue(component, "BulkInsertTableName");
				accessMode = AccessMode.Table;
			}
		}

		setConnectionName(transformation, connection, true, false, accessMode, dataTableSQLCommand);
		if ( connection != null )
			storeType = connection.getModel().getStoreType();
		// ods is 1 only for store type 2; together with the file-based modes it decides whether a
		// flat file descriptor is attached.
		int ods = storeType == 2 ? 1 : 0;

		// The connection data set is created before the outputs are read, so that
		// processInputOutput builds the external columns into it and links them to the output
		// columns.
		if ( revercePositionQuery ) {
			connectedDataSet = new MIRConnectionDataSet();
			transformation.addConnectionDataSet(connectedDataSet);
			connectedDataSet.setName("Input");
		}
		boolean queryToSource = ods != 0 || accessMode == AccessMode.FlatFile || accessMode == AccessMode.RawFile
				|| accessMode == AccessMode.VarFileName;
		List<Element> outputs = Util.getChildElements(component, "outputs", "output");
		if ( outputs != null ) {
			// The first non-error output fills the output slot; the next output of either kind
			// fills the error slot if it is free, and once both are taken the loop stops. Apart
			// from Script sources, the loop also ends after the first output handled, so such a
			// source keeps one data set.
			for (Element xmlOutput : outputs) {
				boolean isErrorOut = xmlOutput.getAttribute("isErrorOut").equals("true");
				MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
				Util.setNamesAndDescriptions(xmlOutput, transformationDataSet);
				if ( !isErrorOut && transformation.getOutputTransformationDataSet() == null )
					transformation.addOutputTransformationDataSet(transformationDataSet);
				else if ( transformation.getErrorTransformationDataSet() == null )
					transformation.addErrorTransformationDataSet(transformationDataSet);
				else
					break;
				processInputOutput(xmlOutput, transformationDataSet, connectedDataSet, true, null, null);
				// Linking through external columns may already have created the map into this data
				// set; otherwise a new one is attached to the transformation.
				MIRClassifierMap connectedDataSetToTrans = (MIRClassifierMap) transformationDataSet.getDestinationOfClassifierMap();
				if ( connectedDataSetToTrans == null ) {
					connectedDataSetToTrans = new MIRClassifierMap();
					transformation.addClassifierMap(connectedDataSetToTrans);
				}
				if ( accessMode == AccessMode.Script )
					dataTableSQLCommand = outputs.size() > 1 ? transformationDataSet.getName() : "";

				// The operation is computed against the connection data set when there is one, so
				// the table check in makeOperation sees the entity columns.
				String operation = makeOperation(transformation, (connectedDataSet == null) ? transformationDataSet : connectedDataSet,
						connection, accessMode, dataTableSQLCommand);

				if ( connectedDataSetToTrans.getDestinationClassifier() == null )
					connectedDataSetToTrans.addDestinationClassifier(transformationDataSet);
				connectedDataSetToTrans.setOperation(operation);
				setPhyscalName(transformationDataSet);
				if ( accessMode == AccessMode.Excel ) {
					for (MIRFeature feature : connectedDataSet.getFeatures())
						((MIRConnectionDataAttribute) feature).setLineageOption(8192);
				}
				if ( accessMode != AccessMode.Script )
					break;
			}
		}
		if ( queryToSource )
			if ( connection != null )
				transformation.addFlatFileDescriptor(connection.getDescriptor());
			else
				transformation.addFlatFileDescriptor(new MIRFixedWidthFileDescriptor());
		return transformation;
	}

	/**
	 * Fallback builder for components with no specific mapping. Each input is read and
	 * synchronized with its upstream output. Each output column is linked from the input column
	 * named by the first non-empty InputColumnLineageID, copyColumnId, InputId or SourceColumn
	 * property. Synchronous outputs then receive the columns of their input.
	 */
	static MIRGenericTransformation createGeneric(MIRDiModel diModel, Element component, String originFriendlyTransformationName) {
		MIRGenericTransformation transformation = new MIRGenericTransformation();
		processTransformation(diModel, transformation, component);
		List<Element> inputs = Util.getChildElements(component, "inputs", "input");
		if ( inputs != null ) {
			for (Element xmlInput : inputs) {
				MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
				Util.setNamesAndDescriptions(xmlInput, transformationDataSet);
				transformation.addInputTransformationDataSet(transformationDataSet);
				processInputOutput(xmlInput, transformationDataSet);
				synchronizeInput(Util.getId(xmlInput), transformationDataSet);
			}
		}
		List<Element> outputs = Util.getChildElements(component, "outputs", "output");
		if ( outputs != null ) {
			for (Element xmlOutput : outputs) {
				MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
				transformation.addOutputTransformationDataSet(transformationDataSet);
				Util.setNamesAndDescriptions(xmlOutput, transformationDataSet);
				processInputOutput(xmlOutput, transformationDataSet, new IColumnProcessor() {
					@Override
					public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
						String sourceRefId = props.get("InputColumnLineageID");
						if ( sourceRefId == null || sourceRefId.isEmpty() )
							sourceRefId = props.get("copyColumnId"); // Copy column
						if ( sourceRefId == null || sourceRefId.isEmpty() )
							sourceRefId = props.get("InputId");
						if ( sourceRefId == null || sourceRefId.isEmpty() )
							sourceRefId = props.get("SourceColumn");
						if ( sourceRefId != null && !sourceRefId.isEmpty() ) {
							MIRFeature featureInput = getByNativeId(transformation.getInputTransformationDataSets(),
									Util.clipId(sourceRefId));
							if ( featureInput != null )
								DesignTreeProcessor.linkAttributes(featureInput, column, null);
						}
					}

					@Override
					public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
							HashMap<String, String> properties) {
						// for generic transformation external columns are not imported
					}
				});
				synchronizeOutput(xmlOutput, transformationDataSet);
			}
		}
		return transformation;
	}

	/**
	 * Builds a cache transform as a writer-like generic connected transformation. The connection
	 * gives the connection name and the database name derived from the package ObjectName. Each
	 * input column takes its CacheColumnName as physical name and is mapped toward that database
	 * name. Linking happens before synchronizeInput, so columns added from upstream afterwards get
	 * no writer map.
	 */
	static MIRGenericConnectedTransformation createCache(MIRDiModel diModel, Element component, String originFriendlyTransformationName)
			throws MIRException {
		MIRGenericConnectedTransformation transformation = new MIRGenericConnectedTransformation();
		processTransformation(diModel, transformation, component);
		Connection connection = Util.getConnectionModelFirst(component);
		String dataTableSQLCommand = "";
		if ( connection != null ) {
			transformation.setConnectionName(connection.getName());
			dataTableSQLCommand = connection.getDbName(Util.getSSISPropertyValue(MicrosoftSqlServerIsImport.pmPackageRoot, "ObjectName"));
		}
		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
			Util.setNamesAndDescriptions(inputElm, transformationDataSet);
			transformation.addInputTransformationDataSet(transformationDataSet);
			processInputOutput(inputElm, transformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String cacheColumnName = props.get("CacheColumnName");
					if ( cacheColumnName != null && !cacheColumnName.isEmpty() )
						SsisSetPhysicalName(column, cacheColumnName);
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {
					// external columns are not imported
				}
			});
			linkWriterFeatures(transformationDataSet, dataTableSQLCommand, "");
			synchronizeInput(Util.getId(inputElm), transformationDataSet);
		}
		return transformation;
	}

	/**
	 * Builds a script component with both inputs and outputs. Unless the -s option is set, each
	 * output column is mapped from script over all input columns. With -s, inputs are mapped as
	 * writer columns and outputs as reader columns through script([column]) operations. The input
	 * data set is created even without an input element, but it is then never attached.
	 */
	static MIRGenericConnectedTransformation createScript(MIRDiModel diModel, Element component, String originFriendlyTransformationName)
			throws MIRException {
		MIRGenericConnectedTransformation transformation = new MIRGenericConnectedTransformation();
		processTransformation(diModel, transformation, component);
		transformation.setConnectionName(gsvScripts);
		boolean useScriptLineage = !MicrosoftSqlServerIsImport.bridgeInstance.getMiscellaneousBoolean("-s", false);

		MIRTransformationDataSet inputTransformationDataSet = new MIRTransformationDataSet();
		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		String cmd = "";
		if ( inputElm != null ) {
			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSet);
			transformation.addInputTransformationDataSet(inputTransformationDataSet);
			processInputOutput(inputElm, inputTransformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {
					// external columns are not imported
				}
			});
			// The input data set's name is passed as the command, giving an operation such as
			// [Pkg].[Flow_Script1(Input 0)].
			cmd = makeOperation(transformation, inputTransformationDataSet, null, AccessMode.Script, inputTransformationDataSet.getName());
			if ( !useScriptLineage )
				linkWriterFeatures(inputTransformationDataSet, cmd, "script");
		}

		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");
		if ( outputElm != null ) {
			MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
			Util.setNamesAndDescriptions(outputElm, transformationDataSet);
			transformation.addOutputTransformationDataSet(transformationDataSet);
			processInputOutput(outputElm, transformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					// This runs while outputs are read, before synchronizeInput below, so
					// script(...) lists only the input columns read from the component's own XML.
					if ( useScriptLineage )
						linkColumnAsFunc("script", inputTransformationDataSet, column);
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {
					// external columns are not imported
				}
			});
			cmd = makeOperation(transformation, transformationDataSet, null, AccessMode.Script, transformationDataSet.getName());
			if ( !useScriptLineage )
				linkReaderFeatures(transformationDataSet, cmd, "script");

			if ( inputElm != null )
				synchronizeInput(Util.getId(inputElm), inputTransformationDataSet);
			synchronizeOutput(outputElm, transformationDataSet);
		}
		return transformation;
	}

	/**
	 * Builds a pivot component. Output columns point to their input column through SourceColumn. A
	 * column with a non-empty PivotKeyValue gets the operation pivot([input name]) instead of a
	 * direct link; others are linked from the input column.
	 */
	static MIRGenericTransformation createPivot(MIRDiModel rootModel, Element component, String originFriendlyTransformationName) {
		MIRGenericTransformation transformation = new MIRGenericTransformation();
		processTransformation(rootModel, transformation, component);
		MIRTransformationDataSet inputTransformationDataSets = new MIRTransformationDataSet();
		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSets);
			transformation.addInputTransformationDataSet(inputTransformationDataSets);
			processInputOutput(inputElm, inputTransformationDataSets);
			synchronizeInput(Util.getId(inputElm), inputTransformationDataSets);
		}
		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");
		if ( outputElm != null ) {
			MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
			transformation.addOutputTransformationDataSet(transformationDataSet);
			Util.setNamesAndDescriptions(outputElm, transformationDataSet);
			processInputOutput(outputElm, transformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String sourceRefId = props.get("SourceColumn");
					String ommitColumn = props.get("PivotKeyValue");
					if ( sourceRefId != null && !sourceRefId.isEmpty() ) {
						MIRFeature featureInput = getByNativeId(inputTransformationDataSets, Util.clipId(sourceRefId));
						if ( featureInput != null ) {
							if ( !ommitColumn.isEmpty() ) {
								Util.setAttributeOperation(column, String.format("pivot([%s])", featureInput.getName()));
							} else
								DesignTreeProcessor.linkAttributes(featureInput, column, null);

						}
					}
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {

				}
			});
		}
		return transformation;
	}

	/**
	 * Builds an unpivot component. The output is read first, so that input columns can find their
	 * DestinationColumn by native id. Input columns with a PivotKeyValue are gathered into one
	 * operation on the first such destination; the others are linked straight to their
	 * destination.
	 */
	static MIRGenericTransformation createUnpivot(MIRDiModel rootModel, Element component, String originFriendlyTransformationName) {
		MIRGenericTransformation transformation = new MIRGenericTransformation();
		processTransformation(rootModel, transformation, component);
		MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
		StringBuilder pivotKeyId = new StringBuilder();
		StringBuilder pivotOpeartion = new StringBuilder();
		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");

		if ( outputElm != null ) {
			transformation.addOutputTransformationDataSet(transformationDataSet);
			Util.setNamesAndDescriptions(outputElm, transformationDataSet);
			processInputOutput(outputElm, transformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String pivotKey = props.get("PivotKey");
					if ( pivotKey != null && Util.getBooleanValue(pivotKey) ) {

					}
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {

				}
			});
		}

		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			MIRTransformationDataSet inputTransformationDataSet = new MIRTransformationDataSet();
			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSet);
			transformation.addInputTransformationDataSet(inputTransformationDataSet);
			processInputOutput(inputElm, inputTransformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String destinationColumn = props.get("DestinationColumn");
					String ommitColumn = props.get("PivotKeyValue");
					if ( destinationColumn != null && !destinationColumn.isEmpty() ) {
						String destId = Util.clipId(destinationColumn);
						MIRFeature featureOutput = getByNativeId(transformationDataSet, destId);
						if ( featureOutput != null ) {
							// The first pivoting input column also decides which output column
							// receives the combined operation. Example: input columns Q1 and Q2
							// aimed at destination 12 give unpivot([Q1],[Q2]) on the output column
							// with native id 12.
							if ( !ommitColumn.isEmpty() ) {
								if ( pivotOpeartion.length() > 0 )
									pivotOpeartion.append(",");
								else
									pivotKeyId.append(destId);
								pivotOpeartion.append(String.format("[%s]", column.getName()));
							} else
								DesignTreeProcessor.linkAttributes(column, featureOutput, null);

						}
					}
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {

				}
			});
			synchronizeInput(Util.getId(inputElm), inputTransformationDataSet);
		}
		if ( pivotKeyId.length() > 0 && pivotOpeartion.length() > 0 ) {
			MIRFeature pivotDestinationFeature = getByNativeId(transformationDataSet, pivotKeyId.toString());
			Util.setAttributeOperation(pivotDestinationFeature, String.format("unpivot(%s)", pivotOpeartion.toString()));
		}
		return transformation;
	}

	/**
	 * Builds term extraction as a lookup transformation. A DATA data set holds a LOOKUP CONDITION
	 * and a reference column named after OutTermColumn, read by Select column FROM table. The
	 * component's input becomes the control data set, and the condition compares its first column
	 * with the reference column. The first output column is linked from the first control column.
	 * The DATA map is deleted when NeedReferenceData is false.
	 */
	static MIRTransformation createTermExtraction(MIRDiModel rootModel, Element component, String originFriendlyTransformationName)
			throws MIRException {
		MIRLookupTransformation transformation = new MIRLookupTransformation();
		processTransformation(rootModel, transformation, component);
		transformation.setUserDefinedQuery(true);
		String cmd = "";
		String condition = "";

		String outTermColumn = Util.getPropertyValue(component, "OutTermColumn");
		String outTermTable = Util.getPropertyValue(component, "OutTermTable");
		boolean needReferenceData = Util.getBooleanValue(Util.getPropertyValue(component, "NeedReferenceData"));
		cmd = "Select " + outTermColumn + " FROM " + outTermTable;
		MIRFeature refFeature = new MIRTransformationDataAttribute();
		refFeature.setName(outTermColumn);

		Connection connection = Util.getConnectionModelFirst(component);
		if ( connection != null ) {
			transformation.setConnectionName(connection.getName());
		}

		MIRTransformationDataSet dataDataSet = new MIRTransformationDataSet();
		dataDataSet.setName("DATA");
		transformation.addDataTransformationDataSet(dataDataSet);

		MIRClassifierMap map = new MIRClassifierMap();
		map.setName("DATA");
		map.setNativeType("Data");
		map.addDestinationClassifier(dataDataSet);
		transformation.addClassifierMap(map);

		MIRCondition destinationCondition = new MIRCondition();
		destinationCondition.setName("LOOKUP CONDITION");
		dataDataSet.addFeatureUniqueName(destinationCondition);
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addDestinationFeature(destinationCondition);
		map.addFeatureMap(featureMap);
		dataDataSet.addFeature(refFeature);

		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			MIRTransformationDataSet inputTransformationDataSets = new MIRTransformationDataSet();
			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSets);
			transformation.addControlTransformationDataSet(inputTransformationDataSets);
			processInputOutput(inputElm, inputTransformationDataSets);
			MIRTransformationDataAttribute sourceFeature = (MIRTransformationDataAttribute) inputTransformationDataSets.getFeatures()
					.first();
			if ( sourceFeature != null ) {
				((MIRFeature) dataDataSet.getFeatures().first()).addType(sourceFeature.getType());
				condition += String.format("[%s].[%s] != [%s].[%s]", inputTransformationDataSets.getName(), sourceFeature.getName(),
						dataDataSet.getName(), refFeature.getName());
			}
		}

		List<Element> outputs = Util.getChildElements(component, "outputs", "output");
		if ( outputs != null ) {
			for (Element xmlOutput : outputs) {
				boolean isErrorOut = xmlOutput.getAttribute("isErrorOut").equals("true");
				MIRTransformationDataSet outputTransformationDataSet = new MIRTransformationDataSet();
				Util.setNamesAndDescriptions(xmlOutput, outputTransformationDataSet);
				if ( !isErrorOut ) {
					transformation.addOutputTransformationDataSet(outputTransformationDataSet);
					processInputOutput(xmlOutput, outputTransformationDataSet, new IColumnProcessor() {
						@Override
						public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
							// Position 1 is the first column read into the output, since a new
							// output data set starts empty.
							if ( column.getPosition() == 1 && transformation.getControlTransformationDataSet() != null
									&& transformation.getControlTransformationDataSet().getFeatureCount() > 0 ) {
								MIRFeature featureInput = (MIRFeature) transformation.getControlTransformationDataSet().getFeatures()
										.first();
								DesignTreeProcessor.linkAttributes(featureInput, column, null);
							}

						}

						@Override
						public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
								HashMap<String, String> properties) {
							//input hasn't column external column mapping for lookups
						}
					});
				} else {
					transformation.addErrorTransformationDataSet(outputTransformationDataSet);
					processInputOutput(xmlOutput, outputTransformationDataSet);
				}
			}
		}
		// Control columns are synchronized with upstream, and the error output receives copies of
		// them without links.
		if ( transformation.getControlTransformationDataSet() != null ) {
			synchronizeInput(transformation.getControlTransformationDataSet());
			if ( transformation.getErrorTransformationDataSet() != null )
				synchronizeOutput(transformation.getControlTransformationDataSet(), transformation.getErrorTransformationDataSet(), false);
		}
		if ( !needReferenceData )
			map.delete();
		featureMap.setOperation(condition);
		map.setOperation(cmd);
		return transformation;
	}

	/**
	 * Builds the Lookup, Term Lookup and Fuzzy Lookup components. A DATA data set models the
	 * reference table and carries the LOOKUP CONDITION, and its classifier map holds the reference
	 * query. The input becomes the control data set. Its columns build the join condition and the
	 * reference columns, and the columns copied from the reference are linked into the output and
	 * error data sets. The output and error data sets are created first, so that
	 * linkRefrenceColumn can add columns to them while the input is read.
	 */
	static MIRTransformation createLookup(MIRDiModel rootModel, Element component, String originFriendlyTransformationName)
			throws MIRException {
		MIRLookupTransformation transformation = new MIRLookupTransformation();
		processTransformation(rootModel, transformation, component);
		boolean isTermLookup = originFriendlyTransformationName.equals("Term Lookup");
		boolean isFuzzyLookup = originFriendlyTransformationName.equals("Fuzzy Lookup");
		String cmd = "";
		String condition = "";

		boolean errorCondition = Util.getPropertyValue(component, "NoMatchBehavior").equals("1");
		String connectionType = Util.getPropertyValue(component, "ConnectionType");
		String cacheType = Util.getPropertyValue(component, "CacheType");
		// When ConnectionType is not 1, the query comes from SqlCommandParam if CacheType is not 0
		// and that property is set; otherwise it comes from SqlCommand.
		if ( !connectionType.equals("1") ) {//Databases
			if ( !cacheType.equals("0") )
				cmd = Util.getPropertyValue(component, "SqlCommandParam");// Parameters Query
			if ( cmd.isEmpty() )
				cmd = Util.getPropertyValue(component, "SqlCommand"); // Query source
		}

		Connection connection = Util.getConnectionModelFirst(component);
		if ( connection != null ) {
			transformation.setConnectionName(connection.getName());
		}
		transformation.setUserDefinedQuery(true);

		MIRTransformationDataSet dataDataSet = new MIRTransformationDataSet();
		dataDataSet.setName("DATA");
		dataDataSet.setNativeType("Input");
		transformation.addDataTransformationDataSet(dataDataSet);

		MIRTransformationDataSet ots;
		MIRTransformationDataSet errs;
		ots = new MIRTransformationDataSet();
		transformation.addOutputTransformationDataSet(ots);
		errs = new MIRTransformationDataSet();
		transformation.addErrorTransformationDataSet(errs);

		MIRClassifierMap map = new MIRClassifierMap();
		map.setName("DATA");
		map.setNativeType("Data");
		map.addDestinationClassifier(dataDataSet);
		transformation.addClassifierMap(map);

		MIRCondition destinationCondition = new MIRCondition();
		destinationCondition.setName("LOOKUP CONDITION");
		dataDataSet.addFeatureUniqueName(destinationCondition);
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addDestinationFeature(destinationCondition);
		map.addFeatureMap(featureMap);

		String outTermColumn = Util.getPropertyValue(component, isTermLookup ? "RefTermColumn" : "OutTermColumn");
		// Fuzzy lookups take the reference table from ReferenceTableName through
		// Util.convertHexToString; term lookups read RefTermTable and build their own query below.
		String outTermTable = !isFuzzyLookup ? "" : Util.convertHexToString(Util.getPropertyValue(component, "ReferenceTableName"));

		if ( isTermLookup ) {
			outTermTable = Util.getPropertyValue(component, isTermLookup ? "RefTermTable" : "OutTermTable");
			cmd = "Select " + outTermColumn + " FROM " + outTermTable;
			MIRFeature refFeature = new MIRTransformationDataAttribute();
			refFeature.setName(outTermColumn);
			dataDataSet.addFeature(refFeature);
		}

		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		HashMap<String, String> mappingInputColumn = new HashMap<>();
		if ( inputElm != null ) {
			String synchronizeInputComponentId = Util.getId(inputElm);
			MIRTransformationDataSet inputTransformationDataSets = new MIRTransformationDataSet();
			inputTransformationDataSets.setNativeType("Input");
			inputTransformationDataSets.setNativeId(synchronizeInputComponentId);
			// The control data set is registered under the input's id before its columns are
			// filled, so later lookups by that id find it.
			componentElement.put(synchronizeInputComponentId, inputTransformationDataSets);

			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSets);
			transformation.addControlTransformationDataSet(inputTransformationDataSets);
			map.addSourceClassifier(inputTransformationDataSets);
			synchronizeInput(synchronizeInputComponentId, inputTransformationDataSets);
			for (Element em : Util.getChildElements(inputElm, "inputColumns", "inputColumn")) {
				String lineageId = em.getAttribute("lineageId");
				MIRFeature sourceFeature = getByNativeId(inputTransformationDataSets, lineageId);
				if ( isTermLookup ) {
					String inputColumnType = Util.getPropertyValue(em, "InputColumnType");
					if ( !inputColumnType.isEmpty() && Util.getInt(inputColumnType) > 0 ) {
						MIRTransformationDataAttribute destName = (MIRTransformationDataAttribute) dataDataSet.getFeature(outTermColumn);
						if ( destName != null && sourceFeature.getType() != null )
							destName.addType(sourceFeature.getType());
						// Only the last input column with a positive InputColumnType sets the
						// condition, for example [Term] = [Input].[Text] for reference column
						// Term; that column's type also goes to the reference column.
						condition = String.format("[%s] = [%s].[%s]", outTermColumn, inputTransformationDataSets.getName(),
								sourceFeature.getName());
					}
				} else {
					String joinToReferenceColumn = Util.getPropertyValue(em, "JoinToReferenceColumn");
					String copyFromReferenceColumn = Util.getPropertyValue(em, "CopyFromReferenceColumn");
					if ( !copyFromReferenceColumn.isEmpty() ) {
						linkRefrenceColumn(em, transformation.getOutputTransformationDataSet(), dataDataSet);
						if ( transformation.getErrorTransformationDataSet() != null )
							linkRefrenceColumn(em, transformation.getErrorTransformationDataSet(), dataDataSet);
						mappingInputColumn.put(lineageId, copyFromReferenceColumn);
					}

					// Each join column adds a reference attribute, once per name, and an
					// AND-joined term. Example: CustID joined to CustomerID and Region to
					// RegionCode give [Input].[CustID] = [CustomerID] AND [Input].[Region] =
					// [RegionCode].
					if ( !joinToReferenceColumn.isEmpty() ) {
						MIRFeature referenceAttribute = (MIRFeature) dataDataSet.getFeature(joinToReferenceColumn);
						if ( referenceAttribute == null ) {
							referenceAttribute = new MIRTransformationDataAttribute();
							referenceAttribute.setNativeId(lineageId);
							referenceAttribute.setName(joinToReferenceColumn);
							referenceAttribute.addType(sourceFeature.getType());
							dataDataSet.addFeature(referenceAttribute);
						}
						if ( !condition.isEmpty() )
							condition += " AND ";
						condition += String.format("[%s].[%s] = [%s]", inputTransformationDataSets.getName(), sourceFeature.getName(),
								joinToReferenceColumn);
						// For fuzzy lookups the query is rebuilt from the last join column, such
						// as SELECT [CustomerID] FROM RefTable.
						if ( isFuzzyLookup )
							cmd = String.format("SELECT [%s] FROM %s", joinToReferenceColumn, outTermTable);
					}
				}
			}
		}

		List<Element> outputs = Util.getChildElements(component, "outputs", "output");
		boolean outputCollected = false;
		boolean errorCollected = false;
		if ( outputs != null ) {
			for (Element xmlOutput : outputs) {
				boolean isErrorOut = xmlOutput.getAttribute("isErrorOut").equals("true");
				// The first non-error output becomes the output data set, with DATA as reference
				// data set so that its copied columns link back to DATA. The first later output
				// that is an error output, or any output when NoMatchBehavior is 1, becomes the
				// error data set.
				if ( !isErrorOut && !outputCollected ) {
					outputCollected = true;
					Util.setNamesAndDescriptions(xmlOutput, ots);
					processInputOutput(xmlOutput, ots, null, dataDataSet, new IColumnProcessor() {
						@Override
						public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
							if ( (isFuzzyLookup || isTermLookup) && transformation.getControlTransformationDataSet() != null ) {
								// For term lookups, an output column named Term in any letter case
								// is linked from the reference term column.
								if ( isTermLookup && column.getName().equalsIgnoreCase("Term") ) {
									MIRTransformationDataAttribute termColumn = (MIRTransformationDataAttribute) dataDataSet
											.getFeature(outTermColumn);
									if ( termColumn != null )
										DesignTreeProcessor.linkAttributes(termColumn, column, null);
								}
								String sourceRefId = null;
								// Fuzzy lookups link only the columns whose ColumnType is 0, using
								// SourceInputColumnLineageID; term lookups use CustomLineageID.
								if ( isFuzzyLookup ) {
									String columnType = props.get("ColumnType");
									if ( columnType != null && !columnType.isEmpty() && Util.getInt(columnType) == 0 )
										sourceRefId = props.get("SourceInputColumnLineageID");
								} else
									sourceRefId = props.get("CustomLineageID");
								if ( sourceRefId != null ) {
									MIRFeature featureInput = getByNativeId(transformation.getControlTransformationDataSet(),
											Util.clipId(sourceRefId));
									if ( featureInput != null )
										DesignTreeProcessor.linkAttributes(featureInput, column, null);
								}
							}
						}

						@Override
						public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
								HashMap<String, String> properties) {
						}
					});
				} else if ( !errorCollected && (isErrorOut || errorCondition) ) {
					errorCollected = true;
					Util.setNamesAndDescriptions(xmlOutput, errs);
					processInputOutput(xmlOutput, errs);
				}
			}
		}

		// With no query, a file store that is not the virtual cache uses the file name of its
		// connection string, for example ref.txt. Otherwise a SELECT over the DATA columns is
		// built from the cache model's stereotype or from the DATA name.
		if ( cmd.isEmpty() && connection != null ) {
			boolean isCache = connection.getName().equals(gsvCache);
			if ( connection.getModel().getStoreType() == MIRStoreType.FILE && !isCache )
				// file based store
				cmd = Paths.get(connection.getConnectionString()).getFileName().toString();
			else {
				cmd = createSelectSql(dataDataSet, isCache ? connection.getModel().getStereotype() : dataDataSet.getName()); // referenceTable
			}
		}
		// The error data set was created up front; if no error output gave it a name, it is
		// deleted.
		if ( transformation.getErrorTransformationDataSet().getName().isEmpty() )
			transformation.getErrorTransformationDataSet().delete();
		// Plain lookups receive copies of all control columns in the output without links; every
		// lookup kind does the same for its error data set.
		if ( transformation.getControlTransformationDataSet() != null ) {
			if ( !isTermLookup && !isFuzzyLookup )
				synchronizeOutput(transformation.getControlTransformationDataSet(), transformation.getOutputTransformationDataSet(),
						false);
			if ( transformation.getErrorTransformationDataSet() != null )
				synchronizeOutput(transformation.getControlTransformationDataSet(), transformation.getErrorTransformationDataSet(),
						false);
		}
		featureMap.setOperation(condition);
		map.setOperation(cmd);
		return transformation;
	}

	/**
	 * Builds an aggregate component. A GROUP BY CONDITION is added to the output before its
	 * columns are read, which moves the first output column to position 2. Each output column is
	 * mapped from its input column with an operation chosen by AggregationType. Grouping columns
	 * are also linked to the condition, and their names are joined into GROUP BY a,b on it.
	 */
	static MIRAggregationTransformation createAggregator(MIRDiModel rootModel, Element component,
			String transformType) {
		MIRAggregationTransformation transformation = new MIRAggregationTransformation();
		processTransformation(rootModel, transformation, component);
		MIRTransformationDataSet inputTransformationDataSets = new MIRTransformationDataSet();
		transformation.addInputTransformationDataSet(inputTransformationDataSets);
		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSets);
			processInputOutput(inputElm, inputTransformationDataSets, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {
				}
			});
			synchronizeInput(Util.getId(inputElm), inputTransformationDataSets);
		}

		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");
		MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
		transformation.addOutputTransformationDataSet(transformationDataSet);
		MIRCondition destinationCondition = new MIRCondition();
		destinationCondition.setName("GROUP BY CONDITION");
		transformationDataSet.addFeatureUniqueName(destinationCondition);
		StringBuilder operation = new StringBuilder();
		if ( outputElm != null ) {
			Util.setNamesAndDescriptions(outputElm, transformationDataSet);
			processInputOutput(outputElm, transformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String lineageId = props.get("AggregationColumnId");
					String aggrType = props.get("AggregationType");
					MIRFeatureMap ffeatureMap = null;
					int aggrT = -1; // non set type
					if ( !aggrType.isEmpty() )
						aggrT = Util.getInt(aggrType);
					String cmd = "UNKNOWN";
					// A column with no source id and AggregationType 2 maps COUNT(*), and links
					// every input column to the condition with its name added to the group list.
					if ( lineageId == null || lineageId.isEmpty() || lineageId.equals("0") ) {
						if ( aggrT == 2 )//Count All
						{
							for (MIRFeature sourceFeature : inputTransformationDataSets.getFeatures()) {
								DesignTreeProcessor.linkAttributes(sourceFeature, destinationCondition, null);
								if ( operation.length() > 0 )
									operation.append(",");
								operation.append(sourceFeature.getName());
							}
							createDestinationFeatureMap(column, "COUNT(*)");
						}

					} else {
						String nativeID = Util.clipId(lineageId);
						MIRFeature sourceFeature = getByNativeId(inputTransformationDataSets, nativeID);
						if ( sourceFeature != null ) {
							// AggregationType 0 gives GROUP BY [col], 1 COUNT, 3 COUNT(DISTINCT),
							// 4 SUM, 5 AVERAGE, 6 MIN and 7 MAX. Any other value keeps the
							// operation UNKNOWN.
							switch ( aggrT ) {
								case 0:
									cmd = String.format("GROUP BY [%s]", sourceFeature.getName());
									break;
								case 1:
									cmd = String.format("COUNT([%s])", sourceFeature.getName());
									break;
								case 3:
									cmd = String.format("COUNT(DISTINCT [%s])", sourceFeature.getName());
									break;
								case 4:
									cmd = String.format("SUM([%s])", sourceFeature.getName());
									break;
								case 5:
									cmd = String.format("AVERAGE([%s])", sourceFeature.getName());
									break;
								case 6:
									cmd = String.format("MIN([%s])", sourceFeature.getName());
									break;
								case 7:
									cmd = String.format("MAX([%s])", sourceFeature.getName());
									break;
							}
							ffeatureMap = DesignTreeProcessor.linkAttributes(sourceFeature, column, null);
							ffeatureMap.setOperation(cmd);
							// Grouping columns feed the condition and keep their source. For types
							// other than group and distinct count, the source is removed, so the
							// operation text alone describes the value.
							if ( aggrT == 0 ) {
								DesignTreeProcessor.linkAttributes(sourceFeature, destinationCondition, null);
								if ( operation.length() > 0 )
									operation.append(",");
								operation.append(column.getName());
							} else if ( aggrT != 3 )
								ffeatureMap.removeSourceFeature((MIRFeature) ffeatureMap.getSourceFeatures().first());
						}
					}
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {
				}
			});
			if ( operation.length() > 0 ) {
				operation.insert(0, "GROUP BY ");
				createDestinationFeatureMap(destinationCondition, operation.toString());
			}
		}
		return transformation;
	}

	/**
	 * Builds a sort component. Inputs are read and synchronized with upstream, and each output
	 * column is linked from the input column named by its SortColumnId.
	 */
	static MIRSortingTransformation createSorter(MIRDiModel rootModel, Element component, String tipe) {
		MIRSortingTransformation transformation = new MIRSortingTransformation();
		processTransformation(rootModel, transformation, component);

		MIRTransformationDataSet inputTransformationDataSets = new MIRTransformationDataSet();
		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSets);
			transformation.addInputTransformationDataSet(inputTransformationDataSets);
			processInputOutput(inputElm, inputTransformationDataSets);
			synchronizeInput(Util.getId(inputElm), inputTransformationDataSets);
		}

		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");
		if ( outputElm != null ) {
			MIRTransformationDataSet transformationDataSet = new MIRTransformationDataSet();
			transformation.addOutputTransformationDataSet(transformationDataSet);
			Util.setNamesAndDescriptions(outputElm, transformationDataSet);
			processInputOutput(outputElm, transformationDataSet, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String lineageId = Util.clipId(props.get("SortColumnId"));
					MIRFeature sourceFeature = getByNativeId(inputTransformationDataSets, lineageId);
					if ( sourceFeature != null )
						DesignTreeProcessor.linkAttributes(sourceFeature, column, null);
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {
				}
			});
		}
		return transformation;
	}


	/**
	 * Wraps stb in fn(...) when ft shares any bit with et. Example: with ft 768, et 256 and fn
	 * Lowercase, Name becomes Lowercase(Name). Changing ft here does not affect the caller.
	 */
	public static void setFunction(int ft, int et, String fn, StringBuilder stb) {
		if ( (ft & et) > 0 ) {
			stb.insert(0, fn + "(");
			stb.append(")");
			ft = ft ^ et;
		}
	}

	/**
	 * Applies the wrappers in the order of the calls below, so later flags end up outermost.
	 * Example: flags 768 (Lowercase and Uppercase) on column Name give Uppercase(Lowercase(Name));
	 * flags 0 return the name unchanged.
	 */
	public static String getFuncNameForCharacterMap(int iEnmFunType, String sColumnName) {
		// Character Map operation flags
		class enmFuncType {
			static final int Lowercase = 256;
			static final int Uppercase = 512;
			static final int ByteReversal = 2048;
			static final int Hiragana = 1048576;
			static final int Katakana = 2097152;
			static final int HalfWidth = 4194304;
			static final int FullWidth = 8388608;
			static final int SimplifiedChinese = 33554432;
			static final int TraditionalChinese = 67108864;
			static final int LinguisticCasing = 16777216;
		}
		StringBuilder sbRet = new StringBuilder(sColumnName);
		setFunction(iEnmFunType, enmFuncType.Lowercase, "Lowercase", sbRet);
		setFunction(iEnmFunType, enmFuncType.Uppercase, "Uppercase", sbRet);
		setFunction(iEnmFunType, enmFuncType.ByteReversal, "ByteReversal", sbRet);
		setFunction(iEnmFunType, enmFuncType.Hiragana, "Hiragana", sbRet);
		setFunction(iEnmFunType, enmFuncType.Katakana, "Katakana", sbRet);
		setFunction(iEnmFunType, enmFuncType.HalfWidth, "HalfWidth", sbRet);
		setFunction(iEnmFunType, enmFuncType.FullWidth, "FullWidth", sbRet);
		setFunction(iEnmFunType, enmFuncType.TraditionalChinese, "TraditionalChinese", sbRet);
		setFunction(iEnmFunType, enmFuncType.LinguisticCasing, "LinguisticCasing", sbRet);
		setFunction(iEnmFunType, enmFuncType.SimplifiedChinese, "SimplifiedChinese", sbRet);
		return sbRet.toString();
	}

	/**
	 * Builds Derived Column, Character Map and Data Conversion components as expression
	 * transformations. Input columns with an expression or map flags get a copy in the output that
	 * carries that operation. Output columns read from XML get an operation from their conversion,
	 * mapping or expression. Input columns still missing from the output are then copied in
	 * without links.
	 */
	static MIRExpressionTransformation createExpression(MIRDiModel rootModel, Element component, String tipe) {
		MIRExpressionTransformation transformation = new MIRExpressionTransformation();
		processTransformation(rootModel, transformation, component);
		boolean isDataConversion = tipe.equals("Data Conversion");
		boolean isCharacterMap = tipe.equals("Character Map");

		MIRTransformationDataSet inputTransformationDataSets = new MIRTransformationDataSet();
		transformation.addInputTransformationDataSet(inputTransformationDataSets);
		HashMap<String, String> inputExpresionColumns = new HashMap<>();

		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");
		MIRTransformationDataSet outputTransformationDataSets = new MIRTransformationDataSet();
		transformation.addOutputTransformationDataSet(outputTransformationDataSets);

		Element inputElm = Util.getChildElementsFirst(component, "inputs", "input");
		if ( inputElm != null ) {
			Util.setNamesAndDescriptions(inputElm, inputTransformationDataSets);
			processInputOutput(inputElm, inputTransformationDataSets, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String expressionOutput = null;
					if ( isCharacterMap ) {
						String mapFlags = props.get("MapFlags");
						if ( mapFlags != null )
							expressionOutput = getFuncNameForCharacterMap(Util.getInt(mapFlags), column.getName());
					} else {
						// FriendlyExpression text has its @ characters removed before use, for
						// example @Price * 2 becomes Price * 2.
						expressionOutput = props.get("FriendlyExpression");
						if ( expressionOutput != null )
							expressionOutput = expressionOutput.replace("@", "");
					}

					if ( expressionOutput != null && !expressionOutput.isEmpty() ) {
						MIRTransformationDataAttribute destinationColumn = Util.copyDataAtribute(column);
						outputTransformationDataSets.addFeature(destinationColumn);
						Util.setAttributeOperation(destinationColumn, expressionOutput);
						inputExpresionColumns.put(column.getNativeId(), expressionOutput);
					}
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {

				}
			});
			synchronizeInput(Util.getId(inputElm), inputTransformationDataSets);
		}
		if ( outputElm != null ) {
			Util.setNamesAndDescriptions(outputElm, outputTransformationDataSets);
			processInputOutput(outputElm, outputTransformationDataSets, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String operation = null;
					if ( isDataConversion ) {
						String sourceRefId = props.get("SourceInputColumnLineageID");
						if ( sourceRefId != null && !sourceRefId.isEmpty() ) {
							String id = Util.clipId(sourceRefId);
							MIRFeature featureInput = getByNativeId(inputTransformationDataSets, id);
							if ( featureInput != null ) {
								// Names containing a space are double-quoted. Example: input Last
								// Name gives ConvertTo_ followed by the output's native data type
								// and ("Last Name"). The output column must already have a type
								// here.
								String featureName = featureInput.getName().contains(" ") ? String.format("\"%s\"",
										featureInput.getName()) : featureInput.getName();
								operation = String.format("ConvertTo_%s(%s)", column.getType().getNativeDataType(), featureName);
							}
						}
					} else
						if ( isCharacterMap ) {
							String sourceRefId = props.get("InputColumnLineageID");
							String sflags = props.get("MapFlags");
							if ( sourceRefId != null && sflags != null && !sourceRefId.isEmpty() ) {
								String id = Util.clipId(sourceRefId);
								MIRFeature featureInput = getByNativeId(inputTransformationDataSets, id);
								if ( featureInput != null )
									operation = getFuncNameForCharacterMap(Util.getInt(sflags), featureInput.getName());
							}
						} else
							operation = props.get("FriendlyExpression");
					if ( operation != null )
						Util.setAttributeOperation(column, operation.replace("@", ""));
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {

				}
			});
		}
		synchronizeOutput(inputTransformationDataSets, outputTransformationDataSets, false);
		return transformation;
	}

	/**
	 * Orders features by the sort item position of the first source of their incoming feature map.
	 * Features with a sort item come before those without, and two features without one compare
	 * equal. Example: sort positions 2 and 1 put the second feature first.
	 */
	protected final static Comparator<MIRFeature> BySortPosition = new Comparator<MIRFeature>() {
		public int compare(MIRFeature oo1, MIRFeature oo2) {
			MIRTransformationSortItem s1 = null;
			MIRTransformationSortItem s2 = null;
			if ( oo1.getDestinationOfFeatureMap() != null && oo1.getDestinationOfFeatureMap().getSourceFeatureCount() > 0 ) {
				MIRTransformationDataAttribute cm = ((MIRTransformationDataAttribute) oo1.getDestinationOfFeatureMap().getSourceFeatures().first());
				s1 = cm.getTransformationSortItem();
			}
			if ( oo2.getDestinationOfFeatureMap() != null && oo2.getDestinationOfFeatureMap().getSourceFeatureCount() > 0 ) {
				MIRTransformationDataAttribute cm = ((MIRTransformationDataAttribute) oo2.getDestinationOfFeatureMap().getSourceFeatures().first());
				s2 = cm.getTransformationSortItem();
			}
			if ( s1 != null ) {
				if ( s2 != null )
					return Integer.compare(s1.getPosition(), s2.getPosition());
				else
					return -1;
			}
			return s2 != null ? 1 : 0;
		}
	};

	/**
	 * Builds a merge join. The first input becomes the left data set and the second the right;
	 * each input is read and synchronized with upstream. Output columns are linked from the column
	 * registered under their InputColumnID. When NumKeyColumns is positive and both sides exist, a
	 * JOIN CONDITION pairs the key columns of both sides.
	 */
	static MIRJoinTransformation createJoiner(MIRDiModel rootModel, Element component, String tipe) {
		MIRJoinTransformation transformation = new MIRJoinTransformation();
		processTransformation(rootModel, transformation, component);
		int numKeyColumns = Util.getInt(Util.getPropertyValue(component, "NumKeyColumns"));

		MIRTransformationDataSet inputTransformationDataSets1 = null;
		MIRTransformationDataSet inputTransformationDataSets2 = null;
		List<Element> inputs = Util.getChildElements(component, "inputs", "input");
		if ( inputs != null ) {
			for (Element inputElm : inputs) {
				MIRTransformationDataSet inputTransformationDataSet = new MIRTransformationDataSet();
				Util.setNamesAndDescriptions(inputElm, inputTransformationDataSet);
				if ( transformation.getLeftTransformationDataSet() == null ) {
					inputTransformationDataSets1 = inputTransformationDataSet;
					transformation.addLeftTransformationDataSet(inputTransformationDataSet);
				} else if ( transformation.getRightTransformationDataSet() == null ) {
					inputTransformationDataSets2 = inputTransformationDataSet;
					transformation.addRightTransformationDataSet(inputTransformationDataSet);
				}
				processInputOutput(inputElm, inputTransformationDataSet);
				synchronizeInput(Util.getId(inputElm), inputTransformationDataSet);
			}
		}

		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");
		MIRTransformationDataSet outputTransformationDataSets = new MIRTransformationDataSet();
		transformation.addOutputTransformationDataSet(outputTransformationDataSets);
		if ( outputElm != null ) {
			Util.setNamesAndDescriptions(outputElm, outputTransformationDataSets);
			processInputOutput(outputElm, outputTransformationDataSets, new IColumnProcessor() {
				@Override
				public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
					String sourceRefId = props.get("InputColumnID");
					sourceRefId = Util.clipId(sourceRefId);
					MIRFeature featureInput = (MIRFeature) componentElement.get(sourceRefId);
					if ( featureInput != null )
						DesignTreeProcessor.linkAttributes(featureInput, column, null);
				}

				@Override
				public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
						HashMap<String, String> properties) {
				}
			});
		}
		if ( numKeyColumns > 0 && inputTransformationDataSets1 != null && inputTransformationDataSets2 != null ) {
			String condition = "";

			// Both inputs are made sources of the classifier map that ends at the output, so the
			// condition's tables are part of that map.
			if ( !outputTransformationDataSets.getDestinationOfClassifierMap().containsSourceClassifier(inputTransformationDataSets1) )
				outputTransformationDataSets.getDestinationOfClassifierMap().addSourceClassifier(inputTransformationDataSets1);
			if ( !outputTransformationDataSets.getDestinationOfClassifierMap().containsSourceClassifier(inputTransformationDataSets2) )
				outputTransformationDataSets.getDestinationOfClassifierMap().addSourceClassifier(inputTransformationDataSets2);
			ArrayList<MIRFeature> leftFeatureSourceSet = new ArrayList<MIRFeature>(inputTransformationDataSets1.getFeatures());
			Collections.sort(leftFeatureSourceSet, BySortPosition);
			ArrayList<MIRFeature> rightFeatureSourceSet = new ArrayList<MIRFeature>(inputTransformationDataSets2.getFeatures());
			Collections.sort(rightFeatureSourceSet, BySortPosition);
			// Key columns are paired by index after sorting by sort position. Example: with two
			// keys, inputs L and R and keys Id and Ver give [L].[Id] = [R].[Id] AND [L].[Ver] =
			// [R].[Ver].
			for (int ii = 0; ii < numKeyColumns; ii++) {
				MIRFeature sourceFeature = leftFeatureSourceSet.get(ii);
				MIRFeature sourceFeature2 = rightFeatureSourceSet.get(ii);
				if ( sourceFeature != null && sourceFeature2 != null ) {
					if ( !condition.isEmpty() )
						condition += " AND ";
					condition += String.format("[%s].[%s] = [%s].[%s]", inputTransformationDataSets1.getName(),
							sourceFeature.getName(), inputTransformationDataSets2.getName(), sourceFeature2.getName());
				}
			}
			MIRCondition destinationCondition = new MIRCondition();
			destinationCondition.setName("JOIN CONDITION");
			outputTransformationDataSets.addFeature(destinationCondition);
			Util.setAttributeOperation(destinationCondition, condition);
		}
		return transformation;
	}

	/**
	 * Builds the Merge and Union All components. The output is read first, so that each input
	 * column can find the output column registered under its OutputColumnLineageID and be linked
	 * to it; inputs are then synchronized with upstream.
	 */
	static MIRUnionTransformation createUnion(MIRDiModel rootModel, Element component, String tipe) throws MIRException {
		MIRUnionTransformation transformation = new MIRUnionTransformation();
		processTransformation(rootModel, transformation, component);
		Element outputElm = Util.getChildElementsFirst(component, "outputs", "output");
		MIRTransformationDataSet outputTransformationDataSets = new MIRTransformationDataSet();
		transformation.addOutputTransformationDataSet(outputTransformationDataSets);
		if ( outputElm != null ) {
			Util.setNamesAndDescriptions(outputElm, outputTransformationDataSets);
			processInputOutput(outputElm, outputTransformationDataSets);
		}

		List<Element> inputs = Util.getChildElements(component, "inputs", "input");
		if ( inputs != null ) {
			for (Element inputElm : inputs) {
				MIRTransformationDataSet inputTransformationDataSets = new MIRTransformationDataSet();
				transformation.addInputTransformationDataSet(inputTransformationDataSets);
				Util.setNamesAndDescriptions(inputElm, inputTransformationDataSets);
				processInputOutput(inputElm, inputTransformationDataSets, new IColumnProcessor() {
					@Override
					public void processColumn(MIRTransformationDataAttribute column, HashMap<String, String> props) {
						String sourceRefId = props.get("OutputColumnLineageID");
						sourceRefId = Util.clipId(sourceRefId);
						MIRFeature featureOutput = (MIRFeature) componentElement.get(sourceRefId);
						if ( featureOutput != null )
							DesignTreeProcessor.linkAttributes(column, featureOutput, null); //link input column to output column
					}

					@Override
					public void processExternalColumn(MIRConnectionDataAttribute externalColumn,
							HashMap<String, String> properties) {
					}
				});

				synchronizeInput(Util.getId(inputElm), inputTransformationDataSets);
			}
		}
		return transformation;
	}

	/**
	 * Adds a FILTER CONDITION to the data set and links to it each input column referenced in
	 * inVar as #digits or #{id}, with operation on each link. Example: #12 > 5 && #{45} == 1 links
	 * the columns with native ids 12 and 45. The data set must already belong to a filtering
	 * transformation, whose input data set is searched.
	 */
	static void createFilterCondition(String inVar, String operation, MIRTransformationDataSet destinationTransDataSet) {
		MIRCondition destinationCondition = new MIRCondition();
		destinationCondition.setName("FILTER CONDITION");
		destinationTransDataSet.addFeature(destinationCondition);
		int startPos = 0;
		MIRFeature sourceFeature;
		while ((startPos = inVar.indexOf("#", startPos)) != -1) {
			startPos++;
			StringBuilder id = new StringBuilder();
			if ( inVar.toCharArray()[startPos] == '{' ) {
				startPos++;
				while (inVar.toCharArray()[startPos] != '}')
					id.append(inVar.toCharArray()[startPos++]);
			} else while (startPos < inVar.length() && inVar.toCharArray()[startPos] >= '0' && inVar.toCharArray()[startPos] <= '9')
				id.append(inVar.toCharArray()[startPos++]);

			if ( id.length() > 0 ) {
				sourceFeature = getByNativeId(((MIRFilteringTransformation) destinationTransDataSet.getParent()).getInputTransformationDataSet(), id.toString());
				if ( sourceFeature != null )
					DesignTreeProcessor.linkAttributes(sourceFeature, destinationCondition, null).setOperation(operation);
			}
		}
	}

	/**
	 * Builds a change-data-capture splitter as a filtering transformation. Each output receives
	 * the input columns through its synchronous input. Non-error outputs that contain a
	 * __$operation column get a FILTER CONDITION on that column chosen by the OutputType property.
	 */
	static MIRFilteringTransformation createCDCSplitter(MIRDiModel rootModel, Element component, String tipe) {
		MIRFilteringTransformation transformation = new MIRFilteringTransformation();
		processTransformation(rootModel, transformation, component);

		List<Element> inputs = Util.getChildElements(component, "inputs", "input");
		if ( inputs != null ) {
			for (Element xmlInput : inputs) {
				MIRTransformationDataSet sourceDataSet = new MIRTransformationDataSet();
				Util.setNamesAndDescriptions(xmlInput, sourceDataSet);
				transformation.addInputTransformationDataSet(sourceDataSet);
				processInputOutput(xmlInput, sourceDataSet);
				synchronizeInput(Util.getId(xmlInput), sourceDataSet);
			}
		}
		List<Element> outputs = Util.getChildElements(component, "outputs", "output");
		if ( outputs != null ) {
			for (Element xmlOutput : outputs) {
				boolean isErrorOut = xmlOutput.getAttribute("isErrorOut").equals("true");
				MIRTransformationDataSet destinationTransDataSet = new MIRTransformationDataSet();
				if ( isErrorOut )
					transformation.addErrorTransformationDataSet(destinationTransDataSet);
				else
					transformation.addOutputTransformationDataSet(destinationTransDataSet);
				Util.setNamesAndDescriptions(xmlOutput, destinationTransDataSet);
				processInputOutput(xmlOutput, destinationTransDataSet);
				synchronizeOutput(xmlOutput, destinationTransDataSet);
				if ( destinationTransDataSet.getFeature("__$operation") != null ) {
					String fName = "__$operation";
					int type = Util.getInt(Util.getPropertyValue(xmlOutput, "OutputType"));
					String operation = "";
					// OutputType 0 gives [__$operation] = 2, 1 gives [__$operation] < 6 &&
					// [__$operation] > 3, 2 gives [__$operation] = 1, and any other value gives
					// [__$operation] > 5 || [__$operation] < 0.
					switch ( type ) {
						case 0:
							operation = String.format("[%s] = %s", fName, "2");
							break;
						case 1:
							operation = String.format("[%s] < %s && [%s] > %s", fName, "6", fName, "3");
							break;
						case 2:
							operation = String.format("[%s] = %s", fName, "1");
							break;
						default:
							operation = String.format("[%s] > %s || [%s] < %s", fName, "5", fName, "0");
							break;
					}
					// no filter condition on the error output
					if ( !isErrorOut ) {
						MIRCondition destinationCondition = new MIRCondition();
						destinationCondition.setName("FILTER CONDITION");
						destinationTransDataSet.addFeature(destinationCondition);
						MIRFeatureMap featureMap = new MIRFeatureMap();
						featureMap.setOperation(operation);
						featureMap.addDestinationFeature(destinationCondition);
						destinationTransDataSet.getDestinationOfClassifierMap().addFeatureMap(featureMap);
					}
				}
			}
		}
		return transformation;
	}

	/**
	 * Builds a conditional split. Each output with an Expression gets a FILTER CONDITION linked to
	 * the referenced input columns, carrying the friendly expression as operation. The default
	 * output gets the negation of all the conditions seen before it, so outputs that come after it
	 * in the XML are not part of that negation.
	 */
	static MIRFilteringTransformation createFilter(MIRDiModel rootModel, Element component, String tipe) {
		MIRFilteringTransformation transformation = new MIRFilteringTransformation();
		processTransformation(rootModel, transformation, component);
		StringBuilder outVar = new StringBuilder("");
		StringBuilder inVar = new StringBuilder("");
		List<Element> inputs = Util.getChildElements(component, "inputs", "input");
		if ( inputs != null ) {
			for (Element xmlInput : inputs) {
				MIRTransformationDataSet sourceDataSet = new MIRTransformationDataSet();
				Util.setNamesAndDescriptions(xmlInput, sourceDataSet);
				transformation.addInputTransformationDataSet(sourceDataSet);
				processInputOutput(xmlInput, sourceDataSet);
				synchronizeInput(Util.getId(xmlInput), sourceDataSet);
			}
		}
		List<Element> outputs = Util.getChildElements(component, "outputs", "output");
		if ( outputs != null ) {
			for (Element xmlOutput : outputs) {
				MIRTransformationDataSet destinationTransDataSet = new MIRTransformationDataSet();
				transformation.addOutputTransformationDataSet(destinationTransDataSet);
				Util.setNamesAndDescriptions(xmlOutput, destinationTransDataSet);
				String sOut = Util.getPropertyValue(xmlOutput, "FriendlyExpression");
				String sIn = Util.getPropertyValue(xmlOutput, "Expression");
				boolean isDefaultOut = Util.getBooleanValue(Util.getPropertyValue(xmlOutput, "IsDefaultOut"));
				if ( sIn != null && !sIn.isEmpty() ) {
					// The raw and friendly expressions are collected in parallel. Example:
					// conditions e1 and e2 give ([e1])||([e2]), and a later default output gets
					// not([([e1])||([e2])]).
					inVar.append(inVar.length() > 0 ? String.format("||([%s])", sIn) : String.format("([%s])", sIn));
					createFilterCondition(sIn, sOut, destinationTransDataSet);
				} else if ( isDefaultOut ) {
					// default output takes the rows no other condition matched
					createFilterCondition(String.format("not([%s])", inVar.toString()), String.format("not([%s])", outVar.toString()),
							destinationTransDataSet);
				}

				if ( sOut != null && !sOut.isEmpty() )
					outVar.append(outVar.length() > 0 ? String.format("||([%s])", sOut) : String.format("([%s])", sOut));

				processInputOutput(xmlOutput, destinationTransDataSet);
				synchronizeOutput(xmlOutput, destinationTransDataSet);
			}
		}
		return transformation;
	}

	/**
	 * Creates the MIR element for one pipeline component at most once. Upstream components are
	 * built first, by following componentPath from each input to its producing output. The type
	 * name comes from known class ids or from contact info, and the component goes to the matching
	 * builder, with createGeneric as fallback. The result is registered under the component id,
	 * with spaces removed from its native type.
	 */
	static MIRElement createTransformation(MIRDiDesignContent content, MIRDiModel diModel, Element xmlComponent) throws MIRException {
		String tiranaType = xmlComponent.getAttribute("componentClassID");
		MIRElement implementorElement = null;
		String id = Util.getId(xmlComponent);
		// The id check avoids building a component twice, and it also ends the recursion when
		// several consumers share a predecessor.
		if ( componentElement.containsKey(id) )// do not double create excesive components entities, reference
			return (MIRElement) componentElement.get(id);

		List<Element> inputs = Util.getChildElements(xmlComponent, "inputs", "input");
		for (Element elc : inputs) {
			String inputId = Util.getId(elc);
			String componentOutputId = Util.getKeyByValue(componentPath, inputId);
			if ( componentOutputId != null ) {
				// Searches the sibling components with the same tag for the one whose outputs
				// contain the producing output, and builds it first, so that synchronizeInput
				// finds its data sets in componentElement.
				for (Element xmlExecutable : Util.getElements((Element) xmlComponent.getParentNode(), xmlComponent.getTagName())) {
					Element outputs = Util.getElementsFirst(xmlExecutable, "outputs");
					Element elo = (outputs == null) ? null : Util.findElementById(outputs, componentOutputId);
					if ( elo != null ) {
						createTransformation(content, diModel, Util.getParentElement(elo, "component"));
						break;// predecessor created 
					}
				}
			}
		}

		String contactInfo = xmlComponent.getAttribute("contactInfo");
		String[] values = contactInfo.split(";");
		// A componentClassID found in one of these strings, which list class ids and a managed
		// name, is mapped to a fixed type name before contact info is considered.
		if ("{E2568105-9550-4F71-A638-B7FE42E66930}{51DC0B24-7421-45C3-B4AB-9481A683D91D}{480C7D5A-CE63-405C-B338-3C7F26560EE3}Microsoft.RawSource"
				.contains(tiranaType) ) {
			tiranaType = "Raw File Source";
		} else
			if ("{E2568105-9550-4F71-A638-B7FE42E66933}{485E7329-8754-42B4-AA5B-29C5DA09CAD5}{04762BB6-892F-4EE6-AD46-9CEB0A7EC7A2}Microsoft.RawDestination"
					.contains(tiranaType) )
				tiranaType = "Raw File Destination";
			else
				if ("{BF01D463-7089-41EE-8F05-0A6DC17CE633}{2E42D45B-F83C-400F-8D77-61DDE6A7DF29}{874F7595-FB5F-40FF-96AF-FBFF8250E3EF}Microsoft.ManagedComponentHost"
						.contains(tiranaType) )
					tiranaType = "Custom";
				else
					if ("{926AEDF2-887B-4935-A02C-3F33DC797D2E}{4CC3A325-9885-48B4-B451-147C2D523646}{ACCC729A-823D-49A7-B16D-F1999AEB1D4C}Microsoft.TermLookup"
							.contains(tiranaType) )
						tiranaType = "Term Lookup";
					else
						if ("{23BE9BA6-240C-4525-8E7D-4E5AE16010A6}{119D450D-E2A3-4DB0-A7BC-ACDE2536673E}{056F53D1-8081-4D07-8134-1D4DAC244BB2}Microsoft.TermExtraction"
								.contains(tiranaType) )
							tiranaType = "Term Extraction";
						else
							if ("Microsoft.OLEDBSource".equals(tiranaType) )
								tiranaType = "OLE DB Source";
							else
								if ( contactInfo.length() > 0 && values.length > 0 ) {
									// Otherwise the first ;-separated part of contactInfo, without
									// the word Component, becomes the type. For example, Aggregate
									// Component;x gives Aggregate.
									String st = values[0].replace(" Component", "");
									tiranaType = st;
								}
		if ( tiranaType.equals("Derived Column") || tiranaType.equals("Character Map") || tiranaType.equals("Data Conversion") )
			implementorElement = createExpression(diModel, xmlComponent, tiranaType);
		else
			if ( tiranaType.equals("Term Lookup") || tiranaType.equals("Fuzzy Lookup") || tiranaType.equals("Lookup") )
				implementorElement = createLookup(diModel, xmlComponent, tiranaType);
			else {
				if ( tiranaType.equals("Term Extraction") )
					implementorElement = createTermExtraction(diModel, xmlComponent, tiranaType);
				else
					if ( tiranaType.equals("OLE DB Destination") || tiranaType.equals("Excel Destination") || tiranaType.equals("Data Mining Model Training")
							|| tiranaType.equals("Dimension Processing") || tiranaType.equals("Partition Processing")
							|| tiranaType.equals("Microsoft.PXPipelineProcessPartition")
							|| tiranaType.equals("Raw File Destination")
							|| tiranaType.equals("Recordset Destination")
							|| tiranaType.equals("ODBC Destination")
							|| tiranaType.equals("SQL Server Destination")
							|| tiranaType.equals("Flat File Destination") )
					{
						// This class name is handled as Partition Processing, so that createWriter
						// reads its TableName or ObjectRef.
						if ( tiranaType.equals("Microsoft.PXPipelineProcessPartition") )
							tiranaType = "Partition Processing";
						implementorElement = createWriter(diModel, xmlComponent, tiranaType);
					} else
						if ( tiranaType.equals("OLE DB Source") || tiranaType.equals("Excel Source") || tiranaType.equals("Raw File Source")
								|| tiranaType.equals("ODBC Source") || tiranaType.equals("Flat File Source") )
							implementorElement = createReader(diModel, xmlComponent, tiranaType);
						else
							if ( tiranaType.equals("Sort") )
								implementorElement = createSorter(diModel, xmlComponent, tiranaType);
							else
								if ( tiranaType.equals("Merge Join") )
									implementorElement = createJoiner(diModel, xmlComponent, tiranaType);
								else
									if ( tiranaType.equals("Conditional Split") )
										implementorElement = createFilter(diModel, xmlComponent, tiranaType);
									else
										if ( tiranaType.equals("Aggregate") )
											implementorElement = createAggregator(diModel, xmlComponent, tiranaType);
										else
											if ( tiranaType.equals("Pivot") )
												implementorElement = createPivot(diModel, xmlComponent, tiranaType);
											else
												if ( tiranaType.equals("Unpivot") )
													implementorElement = createUnpivot(diModel, xmlComponent, tiranaType);
												else
													if ( tiranaType.equals("Merge") || tiranaType.equals("Union All") )
														implementorElement = createUnion(diModel, xmlComponent, tiranaType);
													else
														if ( tiranaType.equals("Custom") ) {
															// Custom components are told apart by substrings of
															// their UserComponentTypeName, each chosen substring
															// naming a reader, writer, splitter or script.
															String tiranaName = Util.getPropertyValue(xmlComponent, "UserComponentTypeName");
															if ( tiranaName.contains("ADONETSrc") ) {
																tiranaType = "ADO NET Source";
																implementorElement = createReader(diModel, xmlComponent, tiranaType);
															} else
																if ( tiranaName.contains("Attunity.CdcSplitterComponent") ) {
																	tiranaType = "CDC Splitter";
																	implementorElement = createCDCSplitter(diModel, xmlComponent, tiranaType);
																} else
																	if ( tiranaName.contains("XmlSrc") ) {
																		tiranaType = "XML Source";
																		implementorElement = createReader(diModel, xmlComponent, tiranaType);
																	} else
																		if ( tiranaName.contains("Attunity.CdcSourceComponent") ) {
																			tiranaType = "CDC Source";
																			implementorElement = createReader(diModel, xmlComponent, tiranaType);
																		} else
																			if ( tiranaName.contains("Microsoft.DataStreamingDestinationAdapter") ) {
																				tiranaType = "Data Streaming Destination";
																				implementorElement = createWriter(diModel, xmlComponent, tiranaType);
																			} else
																				if ( tiranaName.contains("DataReaderSourceAdapter") ) {
																					tiranaType = "ADO NET Source";
																					implementorElement = createReader(diModel, xmlComponent, tiranaType);
																				} else
																					if ( tiranaName.contains("ScriptComponentHost") ) {
																						tiranaType = "Script";
																						Element outputs = Util.getElementsFirst(xmlComponent, "outputs");
																						// script with inputs and outputs is a transformation,
																						// only inputs a writer, only outputs a reader
																						if ( (inputs.size() > 0) ) {
																							if ( outputs != null )
																								implementorElement = createScript(diModel,
																										xmlComponent,
																										tiranaType);
																							else
																								implementorElement = createWriter(diModel,
																										xmlComponent,
																										tiranaType);
																						} else {
																							if ( outputs != null )
																								implementorElement = createScriptReader(diModel,
																										xmlComponent,
																										tiranaType);
																						}
																					} else
																						if ( tiranaName.contains("DataReaderDest") ) {
																							tiranaType = "DataReader Destination";
																							implementorElement = createWriter(diModel,
																									xmlComponent,
																									tiranaType);
																						} else
																							if ( tiranaName.contains("SqlCEDest") ) {
																								tiranaType = "SQL Server Compact Destination";
																								implementorElement = createWriter(diModel,
																										xmlComponent,
																										tiranaType);
																							} else
																								if ( tiranaName.contains("ADONETDest") ) {
																									tiranaType = "ADO NET Destination";
																									implementorElement = createWriter(diModel,
																											xmlComponent,
																											tiranaType);
																								} else
																									if ( tiranaName.contains("UpsertDestination") ) {
																										tiranaType = "UpsertDestination";
																										implementorElement = createWriter(diModel,
																												xmlComponent,
																												tiranaType);
																									}
																									else
																										implementorElement = createGeneric(diModel, xmlComponent, tiranaType);

														} else
															if ( tiranaType.equals("Cache Transform") )
																implementorElement = createCache(diModel, xmlComponent, tiranaType);
			}

		// Types with no builder, and scripts without inputs or outputs, fall back to the generic
		// builder.
		if ( implementorElement == null ) {
			implementorElement = createGeneric(diModel, xmlComponent, tiranaType);
		}

		if ( implementorElement != null ) {
			// Example: Merge Join is stored as native type MergeJoin.
			implementorElement.setNativeType(tiranaType.replaceAll("\\s+", ""));
			componentElement.put(id, implementorElement);
		}
		return (MIRElement) implementorElement;
	}

	/**
	 * Records that the output with id startId feeds the input with id endId. An output may start
	 * only one path; a second path from it throws MIRException. All paths need to be recorded
	 * before createTransformation runs, since predecessor creation and synchronizeInput read
	 * componentPath.
	 */
	static void createPath(MIRDiModel rootModel, Element path) throws MIRException {
		String startId = path.getAttribute("startId");
		String endId = path.getAttribute("endId");
		if ( componentPath.containsKey(startId) )
			throw new MIRException("Duplicate startId");
		componentPath.put(startId, endId);
	}
}
