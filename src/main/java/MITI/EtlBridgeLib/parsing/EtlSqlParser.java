/*
 * Resolves the names met while analysing SQL inside a connected transformation into model
 * elements: connection data sets, packages and store connections, variable and parameter features,
 * and source or destination columns, creating any that are missing. setTransformation (or the full
 * constructor) binds the transformation, owner, default connection and call stack that every later
 * lookup reads, so it must run before parsing begins. The analyzer's callbacks (getSrcElements,
 * setDstClassifier, getDstFeature, startStatement, setParsingError) then use that state and report
 * to the tree processor. A running positional-parameter index is shared across calls and reset per
 * transformation. NameParser splits dotted, optionally quoted names for the string-based lookups.
 */
package MITI.EtlBridgeLib.parsing;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.DesignTreeProcessor.CallStackEntry;
import MITI.EtlBridgeLib.DesignTreeProcessor.ModelProcessor;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIREtlBridgeLib.ETLLIB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * ETL SQL extension of the expression analyzer that resolves parsed names against connection data sets
 */
public class EtlSqlParser extends MIRExpressionAnalyzer
{
	/**
	 * Supplies the log, ignore checks, variable and parameter name lookups, star-column names and
	 * error reporting used throughout.
	 */
	private DesignTreeProcessor imvTreeProcessor;
	/**
	 * Source of the store connections that every data set schema lookup goes through.
	 */
	private ModelProcessor imvModelProcessor;
	/**
	 * Transformation being parsed; its connection data sets are searched and extended, and it is
	 * dereferenced without a null check, so it must be bound before parsing.
	 */
	private MIRConnectedTransformation imvParsingInTransformation;
	/**
	 * Connection name used when a parsed name carries no connection part, and passed with
	 * parse-error entries.
	 */
	private String imvDefaultConnectionName;
	/**
	 * Chooses position or name matching in getDstFeature; set here, then refreshed from the
	 * transformation at each startStatement.
	 */
	private boolean imvParsingOutputIsPositionBased;
	/**
	 * Index of the next positional parameter; reset to 0 per transformation and advanced once for
	 * each positional parameter bound.
	 */
	private int imvParsingInParameterPosition;
	/**
	 * The transformation's DI model, or its embedded call transformation when it has no DI model;
	 * variable features are created under it.
	 */
	private MIRElement imvTransformationOwner;
	private String imvStoreSystemType;
	/**
	 * Passed unchanged to every getStoreConnection call.
	 */
	private CallStackEntry imvCallStack;

	/**
	 * Name of the condition features created by getDstCondition; addFeatureUniqueName with '_' may
	 * make the stored name differ when the name is already taken.
	 */
	static final String BRIDGE_SQL_CONDITION = "SQL CONDITION";

	/**
	 * Cached so the explicit AssertionError throws below only fire when assertions are enabled for
	 * this class, as an assert statement would.
	 */
	private static final boolean assertionsOff;
	static
	{
		assertionsOff = !EtlSqlParser.class.desiredAssertionStatus();
	}

	public EtlSqlParser(DesignTreeProcessor aTreeProcessor, ModelProcessor aModelProcessor, int aType,
		int aDefaultObjectType, MIRConnectedTransformation aTransformation, String aOwner, String aStoreSystemType,
		boolean theOutputIsPositionBased, CallStackEntry aCallStack)
	{
		// The analyzer logs through the tree processor's log; a transformation is bound only when
		// one is given, otherwise setTransformation must follow.
		super(aTreeProcessor.imvLog, aType, aDefaultObjectType);
		imvTreeProcessor = aTreeProcessor;
		imvModelProcessor = aModelProcessor;
		if (aTransformation != null)
			setTransformation(aTransformation, aOwner, theOutputIsPositionBased, aCallStack);
		imvStoreSystemType = aStoreSystemType;
	}
	/**
	 * Builds a parser with no transformation, an empty default connection and name-based output;
	 * setTransformation must be called before parsing.
	 */
	public EtlSqlParser(DesignTreeProcessor aTreeProcessor, ModelProcessor aModelProcessor, int aType, int aDefaultObjectType,
		String aStoreSystemType)
	{
		this(aTreeProcessor, aModelProcessor, aType, aDefaultObjectType, null, "", aStoreSystemType, false, null);
	}

	/**
	 * Binds the parsing context; with assertions on, throws AssertionError if the transformation
	 * has neither a DI model nor an embedded call transformation.
	 */
	public void setTransformation(MIRConnectedTransformation aTransformation, String aOwner, boolean theOutputIsPositionBased,
		CallStackEntry aCallStack)
	{
		imvParsingInTransformation = aTransformation;
		imvDefaultConnectionName = aOwner;
		imvParsingOutputIsPositionBased = theOutputIsPositionBased;
		imvParsingInParameterPosition = 0; // reset for next one
		imvTransformationOwner = imvParsingInTransformation.getDiModel();
		if (imvTransformationOwner == null)
			imvTransformationOwner = imvParsingInTransformation.getEmbeddedCallTransformation();
		imvCallStack = aCallStack;
		if (!assertionsOff && imvTransformationOwner == null)
			throw new AssertionError();
	}

	/**
	 * Adds to theGetSrcElements the source elements a parsed name refers to: a connection data set
	 * for a classifier, or, for a feature, a task variable, a positional parameter, a named
	 * parameter or a column, tried in that order; every added element gets lineage option 4096
	 * when the last name part was quoted, 0 otherwise.
	 */
	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> theDstClassifiers, Collection<MIRElement> theGetSrcElements)
	{
		if (imvTreeProcessor.ignoreElementNode(node))
			return;
		
		// Check if the classifier or feature part was quoted
		List namePartList = node.getElementNamePartByPosition();
		MIRElementNamePart namePart = (MIRElementNamePart) namePartList.get(namePartList.size() - 1);
		boolean isQuoted = ((namePart != null) && namePart.getQuoted());
		
		if (node.getDestinationElementType() == MIRElementType.CLASSIFIER)
		{
			MIRConnectionDataSet dataSet = null;
			try
			{
				// Direction 0 is passed for source lookups; on an exception the data set stays
				// null and the empty-name branch below handles it.
				dataSet = getDataSet(node, (byte) 0);
			}
			catch (MIRException e)
			{
				ETLLIB.ERR_ENCOUNTERED_EXCEPTION.log(e.getMessage());
			}
			// A missing or unnamed data set marks the parse failed and deletes any data set just
			// found or created, so nothing is returned for this node.
			if ((dataSet == null) || (dataSet.getName().isEmpty()))
			{
				ETLLIB.WRN_CLASSIFIER_NAME_EMPTY.log(cm.getPath(true), cm.getOperation());
				fail();
				if (dataSet != null)
					dataSet.delete();
				return;
			}
			dataSet.setLineageOption(isQuoted
				? 4096
				: 0);
			theGetSrcElements.add(dataSet);
		}
		else if (node.getDestinationElementType() == MIRElementType.FEATURE)
		{
			// The three lookups on the node name decide which of the branches below applies; the
			// variable name wins over a positional index, which wins over a parameter name.
			String parameterName = node.getName();
			String variableName = imvTreeProcessor.getTransformationTaskVariableName(imvTransformationOwner, parameterName);
			String stageParameterName = imvTreeProcessor.getQueryParameterName(parameterName);
			int stageParameterPos = imvTreeProcessor.getQueryParameterByPosition(parameterName, imvParsingInParameterPosition);
			// A task variable becomes an attribute of the owner's variable data set, added on
			// first use and reused afterwards.
			if (!variableName.isEmpty())
			{
			    if (imvTransformationOwner.isInstanceOf(MIRElementType.DI_MODEL))
			    {
					// The DI model's own variable data set is preferred; the tree processor
					// supplies one when it has none.
					MIRClassifier classifier = ((MIRDiModel) imvTransformationOwner).getVariableConnectionDataSet();
					if (classifier == null)
						classifier = imvTreeProcessor.getVariableDataSet(imvTransformationOwner);
					// The lookup-then-add runs under the classifier's lock so two threads cannot
					// both add an attribute with the same name.
					synchronized (classifier)
					{
						MIRConnectionDataAttribute feature = (MIRConnectionDataAttribute) classifier.getFeature(variableName);
				        if (feature == null)
				        {
				            feature = new MIRConnectionDataAttribute();
				            feature.setName(variableName);
				            classifier.addFeature((MIRFeature) feature);
				        }
				        if (!assertionsOff && feature == null)
							throw new AssertionError();
				        feature.setLineageOption(isQuoted
				              ? 4096
				              : 0);
						theGetSrcElements.add(feature);
					}
			    }
			    else if (imvTransformationOwner.isInstanceOf(MIRElementType.EMBEDDED_CALL_TRANSFORMATION))
			    {
					// Embedded call transformations keep variables in a transformation data set,
					// so a transformation data attribute is created instead.
					MIRClassifier classifier = ((MIREmbeddedCallTransformation) imvTransformationOwner).getVariableTransformationDataSet();
					if (classifier == null)
						classifier = imvTreeProcessor.getVariableDataSet(imvTransformationOwner);
					synchronized (classifier)
					{
						MIRTransformationDataAttribute feature = (MIRTransformationDataAttribute) classifier.getFeature(variableName);
				        if (feature == null)
				        {
				            feature = new MIRTransformationDataAttribute();
				            feature.setName(variableName);
				            classifier.addFeature((MIRFeature) feature);
				        }
				        if (!assertionsOff && feature == null)
							throw new AssertionError();
				        feature.setLineageOption(isQuoted
				              ? 4096
				              : 0);
						theGetSrcElements.add(feature);
					}
			    }
			}
			else if (stageParameterPos >= 0)
			{
			    // Example: if the lookup returns 2, the feature at index 2 of each source
			    // transformation data set owned by this transformation is added, and the next
			    // positional parameter starts the search from 3.
			    imvParsingInParameterPosition = stageParameterPos;
			    // bind the positional parameter of the transformation's input data sets
			    Iterator it = cm.getSourceClassifiers().iterator();
			    while (it.hasNext())
			    {
			        Object classifier = it.next();
			        if (!((MIRClassifier) classifier).isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET))
			            continue;
			        MIRTransformationDataSet aTDSet = (MIRTransformationDataSet) classifier;
			        if (aTDSet.getParent() != imvParsingInTransformation)
			            continue;
			        List featureList = aTDSet.getFeatureByPosition();
			        // Data sets with fewer features than the index contribute nothing, without a
			        // warning.
			        if (imvParsingInParameterPosition < featureList.size())
			        {
			            MIRFeature parameterFeature = (MIRFeature) featureList.get(imvParsingInParameterPosition);
			            if (parameterFeature != null)
			            {
			                parameterFeature.setLineageOption(isQuoted
			                  ? 4096
			                  : 0);
			                theGetSrcElements.add(parameterFeature);
			            }
			        }
			    }
			    imvParsingInParameterPosition++;
			}
			else
			{
			    // A named parameter is sought first in this transformation's control data sets,
			    // then, only if none matched, in its source data sets; the first match ends each
			    // search.
			    if (!stageParameterName.isEmpty())
			    {
					boolean parameterFound = false;
					Iterator it = cm.getControlClassifiers().iterator();
					MIRTransformationDataSet aTDSet;
					while (it.hasNext())
					{
						Object classifier = it.next();
					    if (!((MIRClassifier) classifier).isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET))
							continue;
						aTDSet = (MIRTransformationDataSet) classifier;
						if (aTDSet.getParent() != imvParsingInTransformation)
							continue;
						MIRFeature parameterFeature = aTDSet.getFeature(stageParameterName);
						if (parameterFeature != null)
						{
							parameterFeature.setLineageOption(isQuoted
	  							  ? 4096
	  							  : 0);
						    theGetSrcElements.add(parameterFeature);
						    parameterFound = true;
						    break;
						}
					}
					if (!parameterFound)
					{
				    	it = cm.getSourceClassifiers().iterator();
						while (it.hasNext())
						{
						    Object classifier = it.next();
						    if (!((MIRClassifier) classifier).isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET))
								continue;
						    aTDSet = (MIRTransformationDataSet) classifier;
					        if (aTDSet.getParent() != imvParsingInTransformation)
					            continue;
					        MIRFeature parameterFeature = aTDSet.getFeature(stageParameterName);
					        if (parameterFeature != null)
					        {
					        	parameterFeature.setLineageOption(isQuoted
				  				  ? 4096
				  				  : 0);
					        	theGetSrcElements.add(parameterFeature);
					        	parameterFound = true;
					        	break;
					        }
					    }
					}
			    }
			    else
			    {
					// The column name defaults to the last part but is replaced by the first part
					// whose source type is FEATURE.
					String refName = namePart.getName();
					for (int i = 0; i < namePartList.size(); i++)
					{
					    MIRElementNamePart aNamePart = (MIRElementNamePart) namePartList.get(i);
					    if (aNamePart.getSourceElementType() != MIRElementType.FEATURE)
							continue;
					    refName = aNamePart.getName();
					    break;
					}
					boolean columnFound = false;
					// For a name under a "*" delimiter node, the tree processor supplies the star
					// feature name instead.
					if (node.getParent().isInstanceOf(MIRElementType.DELIMITER_NODE) && node.getParent().getName().equals("*"))
					   refName = imvTreeProcessor.getStarFeatureName(cm, refName);
					// An empty name cannot be matched, so a warning is logged and nothing is
					// added.
					if (refName.isEmpty())
					{
						ETLLIB.WRN_UNSUPPORTED_SOURCE_COLUMN.log(imvTreeProcessor.imvLog, refName, imvParsingInTransformation.getPath());
						return;
					}
					// First pass: each destination classifier contributes its first feature whose
					// physical name equals refName, so several classifiers can each add one.
					Iterator it = theDstClassifiers.iterator();
					while (it.hasNext())
					{
					    Object classifier = it.next();
					    Iterator it2 = ((MIRClassifier) classifier).getFeatures().iterator();
					    while (it2.hasNext())
					    {
					    	MIRFeature feature = (MIRFeature) it2.next();
					    	if (MIRBridgeLib.getPhysicalName(feature).equals(refName))
					    	{
					    		columnFound = true;
						      	feature.setLineageOption(isQuoted
						      	  ? 4096
						      	  : 0);
					    		theGetSrcElements.add(feature);
					    		break;
					    	}
					    }
					}
					// Second pass, only when nothing matched: the check is repeated under each
					// classifier's lock, connection data sets get a new attribute, and other
					// classifiers only warn when they are the sole candidate.
					if (!columnFound)
					{
					    it = theDstClassifiers.iterator();
					    while (it.hasNext())
					    {
					    	MIRClassifier classifier = (MIRClassifier) it.next();
							synchronized (classifier)
							{
					            MIRFeature feature = null;
					            Iterator it1 = classifier.getFeatures().iterator();
					            while (it1.hasNext())
					            {
									MIRFeature feature2 = (MIRFeature) it1.next();
					                if (MIRBridgeLib.getPhysicalName(feature2).equals(refName))
					                {
						                  feature = feature2;
						                  break;
					                }
					            }
					            if (feature != null)
									continue;
					            if (classifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET)) 
					            {
									MIRConnectionDataAttribute feature2 = new MIRConnectionDataAttribute();
									feature2.setName(refName);
									// Option 1 is set only when more than one destination
									// classifier is searched.
									if (theDstClassifiers.size() > 1)
									feature2.setLineageOption(1);
									classifier.addFeature((MIRFeature) feature2);
									columnFound = true;
				                	feature2.setLineageOption(isQuoted
				                	  ? 4096
				                	  : 0);
									theGetSrcElements.add(feature2);
					            }
					            else if (theDstClassifiers.size() == 1)
					            ETLLIB.WRN_UNSUPPORTED_SOURCE_COLUMN.log(imvTreeProcessor.imvLog, refName, imvParsingInTransformation.getPath());
							}
					    }
					}
					// Otherwise the transformation's own source data sets are searched by refName;
					// only the first match is added.
					if (columnFound)
					    return;
					Iterator it3 = cm.getSourceClassifiers().iterator();
					while (it3.hasNext())
					{
					    Object classifier = it3.next();
					    if (!((MIRClassifier) classifier).isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET))
							continue;
					    MIRTransformationDataSet aTDSet = (MIRTransformationDataSet) classifier;
					    if (aTDSet.getParent() != imvParsingInTransformation)
					        continue;
					    MIRFeature parameterFeature = aTDSet.getFeature(refName);
					    if (parameterFeature != null)
					    {
					    	parameterFeature.setLineageOption(isQuoted
					    	  ? 4096
					    	  : 0);
					    	theGetSrcElements.add(parameterFeature);
					        break;
					    }
					}
			    }
			}
		}
		else if (node.getDestinationElementType() != MIRElementType.ARGUMENT)
		{
			// Argument nodes are ignored; any other destination type fails an assertion when
			// assertions are enabled.
			if (!assertionsOff)
				throw new AssertionError();
		}
	}

	@Override
	public void setUnknownOperation(MIROperationNode aNode)
	{
		// The tree processor is told about non-null nodes before the analyzer records the
		// operation; null is still passed on.
		if (aNode != null)
			imvTreeProcessor.startParsingUnknownOperation(aNode);
		super.setUnknownOperation(aNode);
	}

	/**
	 * Ends operation parsing in the tree processor; only for database type 2 is the operation name
	 * resolved to a connection data set, marked as a stored procedure when created.
	 */
	public void getSrcElements(MIROperationNode theNode, Collection<MIRElement> theGetSrcElements) 
	{
		if (theNode == null)
			return;
		imvTreeProcessor.stopParsingOperation(theNode);
		if (getDatabaseType() != 2)
			return;
		
		try 
		{
			StringBuilder aSchemaName = new StringBuilder();
			// Direction 1 is used; aSchemaName receives the last name part, which is the data set
			// name, not the schema.
			MIRClassifier aDSet = getDataSet(getDataSetSchema(theNode, aSchemaName, (byte) 1), aSchemaName.toString(), true);
			synchronized (aDSet)
			{
				theGetSrcElements.add((MIRElement) aDSet);
				MIRClassifier aDstClassifier = cm.getDestinationClassifier();
				// The data set is added as a source only once, even when this runs for several
				// calls of the same operation.
				if (!cm.containsSourceClassifier(aDSet))
					cm.addSourceClassifier(aDSet);
				// Each destination feature gets a matching new source attribute on the data set,
				// created with setFrom and added under a unique name.
				Iterator it = aDstClassifier.getFeatures().iterator();
				while (it.hasNext())
				{
					MIRFeature aDstFeature = (MIRFeature) it.next();
					MIRFeature aSrcFeature = new MIRConnectionDataAttribute();
					aSrcFeature.setFrom(aDstFeature);
					aDSet.addFeatureUniqueName(aSrcFeature);
					// A destination feature with no incoming map gets a new map; otherwise the new
					// source attribute joins its existing map unless already there.
					MIRFeatureMap maps_from = aDstFeature.getDestinationOfFeatureMap();
					if (maps_from == null)
					{
					    MIRFeatureMap theFMap = new MIRFeatureMap();
					    theFMap.addDestinationFeature(aDstFeature);
					    theFMap.addSourceFeature(aSrcFeature);
					    cm.addFeatureMap(theFMap);
					}
					else if (!maps_from.containsSourceFeature(aSrcFeature))
							maps_from.addSourceFeature(aSrcFeature);
				}
			}
		} 
		catch (MIRException e) { BLIB.DBG_DEBUG.log(e, "Fail to processing operation node"); }
	}

	/**
	 * Adds a new condition feature to the given data set on every call, under its lock, and
	 * returns it.
	 */
	public MIRFeature getDstCondition(MIRClassifier aTDSet)
	{
		MIRCondition theCondition;
		synchronized(aTDSet)
		{
			theCondition = new MIRCondition();
			theCondition.setName(BRIDGE_SQL_CONDITION);
			aTDSet.addFeatureUniqueName(theCondition, '_');
		}
		return (MIRFeature) theCondition;
	}

	/**
	 * Resolves the target name of a statement with direction 1 and makes it the destination
	 * classifier, either by swapping in a connection data set or by renaming the existing one.
	 */
	public void setDstClassifier(MIRElementNode theNode)
	{
		try
		{
			StringBuilder aSchemaName = new StringBuilder("");
			MIRConnectionPackage aPackage = getDataSetSchema(theNode, aSchemaName, (byte) 1);
			MIRClassifier aDstClassifier = cm.getDestinationClassifier();
			// When the current destination is absent or not a connection data set, the found or
			// created data set replaces it, removing the old one first only if it differs.
			if ((aDstClassifier == null) || !aDstClassifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET))
			{
				MIRConnectionDataSet theDataSet = getDataSet(theNode, (byte) 1);
				if (theDataSet != null)
				{
					if ((theDataSet != aDstClassifier) && (aDstClassifier != null))
						cm.removeDestinationClassifier();
					cm.addDestinationClassifier(theDataSet);
				}
				return;
			}
			// aSchemaName holds the last name part; an empty one fails the parse and leaves the
			// classifier unchanged.
			if (aSchemaName.toString().isEmpty())
			{
				ETLLIB.WRN_CLASSIFIER_NAME_EMPTY.log(cm.getPath(true), cm.getOperation());
				fail();
				return;
			}
			// The physical name is cleared so the new name applies, and the data set joins the
			// resolved package only if it has none yet.
			aDstClassifier.setName(aSchemaName.toString());
			aDstClassifier.setPhysicalName("");
			if ((((MIRConnectionDataSet) aDstClassifier).getConnectionDataPackage() == null) && (aPackage != null))
				aPackage.addClassifier(aDstClassifier);
		}
		catch (MIRException e)
		{
			ETLLIB.ERR_ENCOUNTERED_EXCEPTION.log(e.getMessage());
		}
	}
	/**
	 * Finds or creates the destination feature for an output column. Owners that are generic
	 * connected transformations decide position or name matching from the lookup options; all
	 * others use the statement's position-based setting.
	 */
	public MIRFeature getDstFeature(MIRClassifier theDstClassifier, LookupOptions theOptions)
	{
		synchronized (theDstClassifier)
		{
			String theName = theOptions.getName();
			int thePosition = theOptions.getPosition();
			if ((((imvTransformationOwner != null) && imvTransformationOwner.isInstanceOf(MIRElementType.GENERIC_CONNECTED_TRANSFORMATION))
			    ? theOptions.isPositionBased() : imvParsingOutputIsPositionBased))
			{
	 			// Position match first; example: with features at positions 0, 1, 2 and a lookup
	 			// for position 3 named D, no position or name matches, so a new attribute D at
	 			// position 3 is added to a connection data set.
	 			Iterator it = theDstClassifier.getFeatures().iterator();
				while (it.hasNext())
				{
					MIRFeature aFeature = (MIRFeature) it.next();
					if (aFeature.getPosition() == thePosition)
						return aFeature;
				}
				if (theDstClassifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET))
				{
					it = theDstClassifier.getFeatures().iterator();
					while (it.hasNext())
					{
						MIRFeature aFeature = (MIRFeature) it.next();
						if (MIRBridgeLib.getPhysicalName(aFeature).equals(theName))
							return aFeature;
					}
					MIRFeature theFeature = new MIRConnectionDataAttribute();
					theFeature.setName(theName);
					theFeature.setPosition((short) thePosition);

					// if was declared as position based set the appropriate flag for the feature
					if (theOptions.isPositionBased())
						theFeature.setLineageOption(512);

					theDstClassifier.addFeature(theFeature);
					return theFeature;
				}
			}
			else
			{
				// Name matching compares physical names; only connection data sets get a new
				// attribute when nothing matches.
				Iterator it = theDstClassifier.getFeatures().iterator();
				while (it.hasNext())
				{
					MIRFeature aFeature = (MIRFeature) it.next();
					if (MIRBridgeLib.getPhysicalName(aFeature).equals(theName))
						return aFeature;
				}
				if (theDstClassifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET))
				{
					MIRFeature theFeature = new MIRConnectionDataAttribute();
					theFeature.setName(theName);
					theDstClassifier.addFeature(theFeature);
					return theFeature;
				}
			}
			// Null is returned when nothing matches in a classifier that is not a connection data
			// set.
			return null;
		}
	}

	private boolean isPositionBased(MIRFeature aFeature)
	{
		// Tests the 0x200 bit, which equals the 512 option set on position-based features in
		// getDstFeature.
		return ((aFeature.getLineageOptions() & 0x200) == 
		  512);
	}
	/**
	 * Null is undefined; an empty classifier is undefined unless the parent of cm is a generic
	 * connected transformation.
	 */
	public boolean isClassifierDefined(MIRClassifier aClassifier)
	{
		if (aClassifier == null)
			return false;
		if ((aClassifier.getFeatureCount() == 0) && !cm.getParent().isInstanceOf(MIRElementType.GENERIC_CONNECTED_TRANSFORMATION))
			return false;
  		Iterator it = aClassifier.getFeatures().iterator();
		while (it.hasNext())
		{
			MIRFeature aFeature = (MIRFeature) it.next();
			// A position-based feature or one carrying option 256 makes the classifier count as
			// defined.
			if (isPositionBased(aFeature) || aFeature.hasLineageOption(256))
				return true;
		}
		// Otherwise a "*" feature with option 256 is added, a query column for query tables, so
		// later calls return true from the loop above.
		MIRFeature aDummyAttribute;
		if (aClassifier instanceof MIRQueryTable)
			aDummyAttribute = new MIRQueryColumn(); 
		else
			aDummyAttribute = new MIRConnectionDataAttribute(); 
		aDummyAttribute.setName("*");
		aDummyAttribute.setLineageOption(256);
		aClassifier.addFeature(aDummyAttribute);
		return true;
	}

	@Override
	public void startStatement(MIRStatementNode aNode)
	{
		// The tree processor is notified first, then the output mode is refreshed from the
		// transformation before the analyzer starts the statement.
		imvTreeProcessor.startStatement(aNode);
		imvParsingOutputIsPositionBased = imvParsingInTransformation.getPositionBasedQuery();
		super.startStatement(aNode);
	}

	public boolean isStarCandidate(MIRFeature aFeature, boolean includePseudoColumns)
	{
		// Every feature except conditions, such as those from getDstCondition, is a star
		// candidate; includePseudoColumns has no effect.
		return !aFeature.isInstanceOf(MIRElementType.CONDITION);
	}

	@Override
	public void setParsingError(String theExpressionText, String theErrorMessage, String theResolveMessage)
	{
		// Both texts are read before any reporting; the second comes from the description of cm.
		String theOriginalExpressionText = cm.getOperation();
		String theOperation = cm.getDescription();
		MIRContent aContent = imvTransformationOwner.getRootModel().getContent();
		// For DI design content only the tree processor reports the failure and the analyzer's own
		// error handling is skipped.
		if ((aContent != null) && aContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))
		{
			imvTreeProcessor.printFailedToParseDesignExpression(theExpressionText, theErrorMessage, theResolveMessage, cm);
			return;
		}
		super.setParsingError(theExpressionText, theErrorMessage, theResolveMessage);
		// When the description is non-empty and differs from the operation text, it is also logged
		// and a parse-error entry is stored under the default connection and store system type.
		if (((!theOriginalExpressionText.equals(theOperation)) && !theOperation.isEmpty()))
		{
			ETLLIB.MSG_ORIGINAL_EXPRESSION_TEXT.log(imvTreeProcessor.imvLog, theOperation);
			imvTreeProcessor.storeParseErrorEntry(imvDefaultConnectionName, imvStoreSystemType);
		}
	}

	/**
	 * return connection package
	 */
	private MIRConnectionPackage getDataSetSchema(MIRExpressionNode aNode, StringBuilder aName, byte aDirection) throws MIRException
	{
		MIRConnectionPackage aPackage = null;
		List namePartList;
		if (aNode instanceof MIRElementNode)
			namePartList = ((MIRElementNode) aNode).getElementNamePartByPosition();
		else if (aNode instanceof MIROperationNode)
			namePartList = ((MIROperationNode) aNode).getElementNamePartByPosition();
		else
			throw new IllegalArgumentException();
		// Name parts are read right to left: data set, then schema, then connection. Example:
		// a.b.c gives connection a, schema b, data set c; b.c keeps the default connection.
		int namePartIndex = namePartList.size() - 1;
		// The root model is assumed to be a DI model.
		MIRDiModel theRootModel = (MIRDiModel) aNode.getRootModel();

		MIRElementNamePart namePart = (MIRElementNamePart) namePartList.get(namePartIndex--);
		String theDSetName = namePart.getName();

		// The schema override applies only when the name has no schema part; an explicit schema
		// part replaces it.
		String theSchemaName = imvTreeProcessor.overrideSchemaName("", imvParsingInTransformation);
		String theConnectionName = imvDefaultConnectionName;
		 if (namePartIndex >= 0)
		 {
			 namePart = (MIRElementNamePart) namePartList.get(namePartIndex--);
			 theSchemaName = namePart.getName();
			 // For database type 1, a schema part starting with "@" is taken as the connection
			 // name and the schema becomes empty, so "@x.t" resolves t in connection "@x".
			 if ((getDatabaseType() == 1) && theSchemaName.startsWith("@"))
			 {
				 theConnectionName = theSchemaName;
				 theSchemaName = "";
			 }
			 else if (namePartIndex >= 0)
			 {
				 namePart = (MIRElementNamePart) namePartList.get(namePartIndex--);
				 theConnectionName = namePart.getName();
			 }
		 }
		MIRStoreConnection theConnection =
		  imvModelProcessor.getStoreConnection(theRootModel, theConnectionName, imvDefaultConnectionName, theSchemaName, true, aDirection, imvParsingInTransformation, imvCallStack);
		// aName is overwritten with the data set name, whatever it held before.
		aName.replace(0, aName.length(), theDSetName);
		aPackage = getConnectionPackage(theConnection, theSchemaName);
		  return aPackage;
	}

	public MIRConnectionPackage getDataSetSchema(MIRDiModel theRootModel, String theConnectionName, String theSchema, byte aDirection)
	  throws MIRException
	{
		// An empty connection name falls back to the default connection.
		return getConnectionPackage(imvModelProcessor.getStoreConnection(theRootModel, theConnectionName.isEmpty() ? imvDefaultConnectionName : theConnectionName,
		  imvDefaultConnectionName, theSchema, true, aDirection, imvParsingInTransformation, imvCallStack), theSchema);
	}

	/**
	 * return connection data set
	 */
	private MIRConnectionDataSet getDataSet(MIRElementNode aNode, byte aDirection) throws MIRException
	{
		// Resolves the package from the node's name parts, then finds or creates a data set, not
		// marked as a stored procedure, in it.
		StringBuilder theName = new StringBuilder();
		MIRConnectionPackage thePackage = getDataSetSchema(aNode, theName, aDirection);
		MIRConnectionDataSet theDataSet = getDataSet(thePackage, theName.toString(), false);
		return theDataSet;
	}
	public MIRConnectionPackage getDataSetSchema(MIRDiModel theRootModel, String theLongName, StringBuilder theName, byte aDirection) throws MIRException
	{
		String thePath, theSchema, theConnectionName;
		MIRConnectionPackage thePackage = null;
	    // Parsing strips quotes; the name must be non-null and yield at least one part, since the
	    // last element is read directly.
	    NameParser.NamePart[] anArray = NameParser.parse(theLongName);
	    int i = anArray.length - 1;
        thePath = anArray[i--].name;
        theSchema = "";
        theConnectionName = imvDefaultConnectionName;
	    // Same right-to-left split and "@" rule as the node-based variant.
	    if (i >= 0)
	    {
	    	theSchema = anArray[i--].name;
	    	if ((getDatabaseType() == 1) && theSchema.startsWith("@"))
	    	{
	    		theConnectionName = theSchema;
	    		theSchema = "";
	    	}
	    	else if (i >= 0)
	    		theConnectionName = anArray[i--].name;
	    }
	    // Unlike the node-based variant, the schema override is applied to whatever schema was
	    // parsed, including an explicit one.
	    theSchema = imvTreeProcessor.overrideSchemaName(theSchema, imvParsingInTransformation);
		MIRStoreConnection theConnection =
			imvModelProcessor.getStoreConnection(theRootModel, theConnectionName.isEmpty() ? imvDefaultConnectionName : theConnectionName,
			  imvDefaultConnectionName, theSchema, true, aDirection, imvParsingInTransformation, imvCallStack);
		theName.replace(0, theName.length(), thePath);
		thePackage = getConnectionPackage(theConnection, theSchema);
		return thePackage;
	}
	public MIRConnectionDataSet getDataSet(MIRConnectionPackage thePackage, String theLastName, boolean isStoredProc)
	{
		MIRConnectionDataSet theDataSet;
  		// A data set is reused only if it has the same name and belongs to the very same package
  		// object.
  		Iterator it = imvParsingInTransformation.getConnectionDataSets().iterator();
		while (it.hasNext())
		{
			theDataSet = (MIRConnectionDataSet) it.next();
			if (theDataSet.getName().equals(theLastName) && (theDataSet.getConnectionDataPackage() == thePackage))
				return theDataSet;
		}
		// A new data set is registered both with the transformation and with the package, and gets
		// native type "Stored Procedure" or an empty one.
		theDataSet = new MIRConnectionDataSet();
		theDataSet.setName(theLastName);
		theDataSet.setNativeType(isStoredProc ? "Stored Procedure" : "");
		imvParsingInTransformation.addConnectionDataSet(theDataSet);
		thePackage.addClassifier(theDataSet);
		return theDataSet;
	}
	private MIRConnectionPackage getConnectionPackage(MIRStoreConnection theConnection, String theName)
	{
		// Packages are found by name on the connection and created there on first use.
		MIRConnectionPackage thePackage = theConnection.getConnectionPackage(theName);
		if (thePackage == null)
		{
			thePackage = new MIRConnectionPackage();
			thePackage.setName(theName);
			theConnection.addConnectionPackage(thePackage);
		}
		return thePackage;
	}
	/**
	 * Splits a dotted name into parts, keeping delimiters that occur inside quotes.
	 */
	public static class NameParser
 	{
		public static class NamePart
		{
			/**
			 * Part text with its enclosing quotes removed, and whether they were present.
			 */
			final String name;
			final boolean quoted;
			private NamePart(String theName, boolean quoted)
			{
				this.name = theName;
				this.quoted = quoted;
			}
			@Override
			public String toString()
			{
				return "NamePart [name=" + name + ", quoted=" + quoted + "]";
			}
		}
 		/**
 		 * Opening and closing quotes are matched by index, so "[" closes with "]" and the other
 		 * three close with themselves.
 		 */
 		private static final char[] openQuotes = new char[] {'"', '\'', '[', '`'};
 		private static final char[] closingQuotes = new char[] {'"', '\'', ']', '`'};
 		private static final char delimiter = '.';
 		/**
 		 * Returns null for null input; a trailing delimiter adds no empty part, while a leading
 		 * one yields an empty first part.
 		 */
 		public static NamePart[] parse(String sFullName)
 		{
 			if (sFullName == null)
 				return null;
 			List parts = new ArrayList();
 			// i marks the start of the current part; only the first character of a part can open a
 			// quote.
 			int i = 0;
 			char closingQuote = '\0';
 			char[] chars = sFullName.toCharArray();
 			for (int iCurr = 0; iCurr < chars.length; iCurr++)
 			{
 				char curChar = chars[iCurr];
 				if (i == iCurr)
 				{
 					// Control characters at the start of a part are skipped by moving the part
 					// start forward.
 					if (curChar < 32)
 					{
 						i++;
 						continue;
 					}
 					closingQuote = getClosingQuote(curChar);
 					if (closingQuote > 0)
 						continue;
 				}
 				// Until the closing quote is seen, delimiters are part of the name; example:
 				// [my.db].dbo."t" gives my.db (quoted), dbo, t (quoted).
 				if ((closingQuote > 0) && (curChar == closingQuote))
 					closingQuote = 0;
 				if ((curChar == delimiter) && (closingQuote == 0))
 				{
 					parts.add(getNamePart(sFullName, i, iCurr));
 					i = iCurr + 1;
 				}
 			}
 			// The last part runs to the end of the string; an unclosed quote leaves the rest as
 			// one part.
 			if (i < sFullName.length())
 				parts.add(getNamePart(sFullName, i, sFullName.length()));
 			return (NamePart[]) parts.toArray(new NamePart[parts.size()]);
 		}
 		private static NamePart getNamePart(String theName, int begin, int end)
 		{
 			// Quotes are stripped only if the trimmed text both starts with an opening quote and
 			// ends with its closer; otherwise the raw text is kept, unquoted.
 			String theNamePart = theName.substring(begin, end).trim();
 			if (theNamePart.length() > 0)
 			{
 				char closingQuote = getClosingQuote(theNamePart.charAt(0));
 				if ((closingQuote > 0) && (theNamePart.charAt(theNamePart.length() - 1) == closingQuote))
 					return new NamePart(theNamePart.substring(1, theNamePart.length() - 1), true);
 			}
 			return new NamePart(theNamePart, false);
 		}
 		private static char getClosingQuote(char openQuote)
 		{
 			// Returns '\0' for characters that are not opening quotes, which parse treats as no
 			// quote.
 			for (int i = 0; i < openQuotes.length; i++)
 			{
 				if (openQuote == openQuotes[i])
 					return closingQuotes[i];
 			}
 			return '\0';
 		}
 	}
}
