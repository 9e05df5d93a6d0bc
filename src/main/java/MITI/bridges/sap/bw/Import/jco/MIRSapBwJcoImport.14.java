package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQuery;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryFormula;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemConditionTerm;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemRef;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemType;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {
	public static class BWStoreContent {
		public BWStoreContent(MIRStoreContent storeContent, boolean isContainer) {
			_storeContent = storeContent;
			_isContainer = isContainer;
		}

		public MIRStoreContent getStoreContent() {
			return _storeContent;
		}

		public boolean isContainer() {
			return _isContainer;
		}

		/**
		 * Equality and hash use only the wrapped store content, so two wrappers of the same
		 * content are equal even when their container flags differ.
		 */
		public boolean equals(Object o) {
			if (o instanceof BWStoreContent) {
				BWStoreContent bwsc = (BWStoreContent) o;
				return _storeContent.equals(bwsc.getStoreContent());
			}
			return false;
		}

		public int hashCode() {
			return _storeContent.hashCode();
		}

		private final MIRStoreContent _storeContent;
		private final boolean _isContainer;
	}

	private void importQueryItemConditionLineage(MIRFeature item, BWQueryItemRef itemRef, BWQuery query, MIRDimension olapCatalog) {
		Map<Integer, BWQueryItemConditionTerm> terms = new HashMap<Integer, BWQueryItemConditionTerm>();

		List<BWQueryItemRef.SelectionSpecification> selSpecs = itemRef.getSelectionSpecifications();
		// This sorts the list held by the item reference in place, so the reference keeps the
		// sorted order.
		Collections.sort(selSpecs);

		// group selection specifications by term number
		for (BWQueryItemRef.SelectionSpecification selSpec : selSpecs) {
			Integer termNumber = new Integer(selSpec.getTermNumber());

			BWQueryItemConditionTerm term = terms.get(termNumber);
			if (term == null) {
				term = new BWQueryItemConditionTerm(query);
				terms.put(termNumber, term);
			}
			term.addTetmItem(selSpec);
		}

		String condition = "";
		MIRFeatureMap lineage = getFeatureMap(item);
		// Terms come from a HashMap, so they are not visited in term-number order. Each term adds
		// "(...); ", which leaves a trailing "; ".
		for (BWQueryItemConditionTerm term : terms.values()) {
			condition += String.format("(%s); ", term.getCondition());
			for (BWQueryItemRef depRef : term.getDependents()) {
				MIRFeature feature = getFeatureByTechnicalName(olapCatalog, depRef.getName());
				if (feature != null) {
					lineage.addSourceFeature(feature);
				}
			}
		}

		lineage.setOperation(condition);
	}

	private void importBwQueryItemFormulaLineage(MIROlapSchema osh, BWQuery query, MIRDimension olapCatalog, MIRFeature item, String operandType,
			String operand) {
		if (item == null)
			return;
		if (operandType.equals(BWQueryFormula.OperandType.basis.getStrValue()) || operandType.equals(BWQueryFormula.OperandType.infoObject.getStrValue())) {
			MIRFeatureMap lineage = getFeatureMap(item);
			BWQueryItemRef itemRef = query.get_items().get(operand);
			if (itemRef != null) {
				MIRFeature feature = getFeatureByTechnicalName(olapCatalog, itemRef.getName());
				// fall back to the parent ids
				if (feature == null) {
					// The first parent id that resolves to a feature is used.
					for (String id : itemRef.getParentIds()) {
						feature = getFeatureByTechnicalName(olapCatalog, id);
						if (feature != null)
							break;
					}
				}
				if (feature != null) {
					// add lineage only if it is not defined yet
					if (lineage.getSourceFeature(feature.getName()) == null)
						lineage.addSourceFeature(feature);
				}
			}
		}
	}

	private MIRFeature importQueryItem(MIROlapSchema osh, BWQuery query, MIRClassifier olapCatalog, BWQueryItemRef itemRef) {
		boolean isFormula = (itemRef.getItem() != null && itemRef.getItem() instanceof BWQueryFormula) ? true : false;
		String technicalName = itemRef.getTechnicalName();

		// skip unnamed row and column items
		if ((technicalName == null || technicalName.length() == 0 || technicalName.equals(itemRef.getName()))
				&& (itemRef.getItemType() == BWQueryItemType.COLUMN || itemRef.getItemType() == BWQueryItemType.ROW))
			return null;

		MIRFeature item = null;

		// fill in a missing description
		String description = itemRef.getDescription();
		if (itemRef.isDefaultText() && (description == null || description.length() == 0)) {
			// This text is replaced below if an info object is found for the item.
			if (technicalName != null && technicalName.equals(oneRowCountId.getName())) {
				itemRef.setDescription("Number of Records");
			}
			BWInfoObject infoObject = getInfoOrNavigationObject(itemRef.getInfoObject());
			if (infoObject == null) {
				BWQueryItemRef.SelectionSpecification ss = itemRef.getLastSelectionSpecification(false);
				if (ss != null) {
					infoObject = getInfoOrNavigationObject(ss.getInfoObject());
					if (infoObject == null)
						infoObject = getInfoOrNavigationObject(ss.getLowCharacteristicValue());
				}
			}
			if (infoObject != null)
				itemRef.setDescription(infoObject.getShortDescription());
		}

		if (itemRef.getItemType() == BWQueryItemType.FILTER) {
			item = importQueryItemFilter(osh, query, olapCatalog, itemRef);
			if (item == null)
				return null; // skipped item
		} else if (itemRef.getItemType() == null || itemRef.getItemType() != BWQueryItemType.SUBCOLUMN && itemRef.getItemType() != BWQueryItemType.FORMATTED_REPORTING_ORDER) {
			MIRDimensionAttribute attr = new MIRDimensionAttribute();
			setCommon(attr, itemRef);
			olapCatalog.addFeatureUniqueName(attr);
			item = attr;
		} else {
			MIRMeasure msr = new MIRMeasure();
			setCommon(msr, itemRef);
			olapCatalog.addFeatureUniqueName(msr);
			item = msr;
		}

		item.setComment(itemRef.getDescription());
		item.setPhysicalName(itemRef.getName());
		item.addType(getBaseType(osh.getStoreModel(), "undefined"));
		MIRFeatureMap mapping = getFeatureMap(item);
		// add lineage to items
		if (isFormula) {
			importQueryItemFormula(osh, query, itemRef, mapping);
		} else {
			// Sources are looked up by the item's info object first, then by the last selection's
			// info object, then by its low characteristic value.
			List<MIRFeature> srcFeats = getAllSourceFeaturesByTechnicalName(osh.getStoreModel(), itemRef.getInfoObject());
			if (srcFeats.size() == 0) {
				BWQueryItemRef.SelectionSpecification ss = itemRef.getLastSelectionSpecification(false);
				if (ss != null) {
					String infoObject = ss.getInfoObject();
					srcFeats = getAllSourceFeaturesByTechnicalName(osh.getStoreModel(), infoObject);
					if (srcFeats.size() == 0 && ss.getLowCharacteristicValue() != null)
						srcFeats = getAllSourceFeaturesByTechnicalName(osh.getStoreModel(), ss.getLowCharacteristicValue());
				}
			}
			for (MIRFeature f : srcFeats)
				addSourceFeature(mapping, f);
		}
		return item;
	}

	private static enum TransformationUDP {
		/**
		 * toString gives the property name, which may differ from the constant name, as with
		 * IsExpert and "IsExpertMode".
		 */
		StartRoutine("StartRoutine"), EndRoutine("EndRoutine"), Routine("Routine"), IsExpert("IsExpertMode");

		private TransformationUDP(String id) {
			_id = id;
		}

		public String toString() {
			return _id;
		}

		private String _id;
	}

	private static enum TransferRuleUDP {
		StartRoutine("StartRoutine"), OperationType("OperationType"), RoutineFieldsMappingMode("RoutineFieldsMappingMode");

		private TransferRuleUDP(String id) {
			_id = id;
		}

		public String toString() {
			return _id;
		}

		private String _id;
	}

	private BWInfoObject getInfoOrNavigationObject(String infoObject) {
		// A direct info object lookup comes first, then a search by navigation attribute name.
		BWInfoObject infoObj = (BWInfoObject) getBWObject(new BWObjectId(infoObject, BWObjectType2.INFOOBJECT));
		if (infoObj == null) {
			infoObj = infoObjects.getInfoObjectByNavigationAttributeName(infoObject);
		}
		return infoObj;
	}

	private MIRFeature importQueryItemFilter(MIROlapSchema osh, BWQuery query, MIRClassifier olapCatalog, BWQueryItemRef itemRef) {
		// first of all setup conditions
		MIRCondition cond = new MIRCondition();
		setCommon(cond, itemRef);
		olapCatalog.addFeatureUniqueName(cond);

		String condition = "";
		// Each child contributes "expr([technicalName]description)", and the children are joined
		// with " AND ".
		for (BWQueryItemRef ref : itemRef.getChildren().values()) {
			if (condition.length() != 0)
				condition += " AND ";
			BWQueryItemRef.SelectionSpecification containerSS = ref.getLastSelectionSpecification(true);
			condition += String.format("%s([%s]%s)", containerSS.getExpression(), ref.getTechnicalName(), ref.getDescription() == null ? "" : ref.getDescription());
		}

		// try simpler variant
		if (condition.length() == 0) {
			BWQueryItemRef.SelectionSpecification ss = itemRef.getLastSelectionSpecification(false);
			// The plain form "expr(value)" is used only when the low characteristic flag is empty
			// and both expression and value are present. Otherwise the operation stays empty.
			if (ss != null && ss.getLowCharacteristicFlag().equals("") && ss.getExpression() != null && ss.getLowCharacteristicValue() != null) {
				condition = String.format("%s(%s)", ss.getExpression(), ss.getLowCharacteristicValue());
			}
		}

		MIRFeatureMap cond_lineage = getFeatureMap(cond);

		cond_lineage.setOperation(condition);

		return cond;
	}

	private void importQueryItemFormula(MIROlapSchema osh, BWQuery query, BWQueryItemRef itemRef, MIRFeatureMap formulaLineage) {
		// trying to recreate formula
		BWQueryItem item = itemRef.getItem();
		if (item == null)
			return; // not applicable

		List<String> sortedNodeSet = new ArrayList<String>(((BWQueryFormula) item).get_nodes().keySet());
		Collections.sort(sortedNodeSet);

		String formula = "";
		sortedNodeSet: for (String nodeId : sortedNodeSet) {
			BWQueryFormula.FormulaNode node = ((BWQueryFormula) item).get_nodes().get(nodeId);
			if (node == null)
				continue sortedNodeSet;

			String operName = importQueryItemFormulaOperand(osh, query, formulaLineage, node.get_oper1(), node.get_operFlg1());
			if (operName != null)
				node.set_oper1Name(operName);

			operName = importQueryItemFormulaOperand(osh, query, formulaLineage, node.get_oper2(), node.get_operFlg2());
			if (operName != null)
				node.set_oper2Name(operName);

			// Nodes are visited in string order of their ids, so "10" comes before "2". The first
			// node found becomes the whole formula, and each later node replaces every "[id]"
			// placeholder for itself. With an "=" operator the surrounding parentheses go too:
			// "([id])" is replaced.
			if (formula.length() == 0)
				formula = node.toString();
			else if (node.get_operator().equals("="))
				formula = formula.replace(String.format("([%s])", nodeId), node.toString());
			else
				formula = formula.replace(String.format("[%s]", nodeId), node.toString());
		}

		formulaLineage.setOperation(formula);
	}

	/**
	 * Null lines are dropped, and every kept line, including the last, ends with "\n".
	 */
	private String printAbap(String... lines) {
		StringBuilder abap = new StringBuilder();
		for (String line : lines)
			if (line != null)
				abap.append(line).append("\n");
		return abap.toString();
	}

	/**
	 * Skips null elements. Returns null for a null iterator, an empty one, or one holding only
	 * nulls.
	 */
	private <T> T getFirstOrNull(Iterator<T> iter) {
		T res = null;
		if (iter != null)
			while (iter.hasNext()) {
				res = iter.next();
				if (res != null)
					break;
			}
		return res;
	}

	/**
	 * Returns null for other operand types or unknown operands, and then the caller keeps the
	 * node's operand name unchanged. A technical name is preferred over the description.
	 */
	private String importQueryItemFormulaOperand(MIROlapSchema osh, BWQuery query, MIRFeatureMap formulaLineage, String operand, String operandType) {
		String operName = null;
		if (operandType.equals(BWQueryFormula.OperandType.basis.getStrValue()) || operandType.equals(BWQueryFormula.OperandType.infoObject.getStrValue())) {
			// find operand name: technical name, else description
			BWQueryItemRef operItemRef = query.get_items().get(operand);
			if (operItemRef != null) {
				operName = operItemRef.getTechnicalName();
				if (operName == null)
					operName = operItemRef.getDescription();
			}
		}
		return operName;
	}

	private void importMIRConnection(BWObject bwObject, MIRFolder mirFolder) throws MIRException {
		BWStoreContent from = null;
		MIRStoreContent to = null;
		List<BWObjectDependency> receiveFrom = bwObject.getReceiveDataFrom();
		if (receiveFrom != null) {
			// Each resolvable dependency overwrites the previous one, so only the last source
			// found is kept. Sources that cannot be resolved are logged and skipped.
			for (BWObjectDependency depId : receiveFrom) {
				BWObject bwFrom = getBWObject(depId);
				if (bwFrom == null) {
					MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
				} else {
					MIRStoreContent f = (MIRStoreContent) getMIRFolderContent(depId);
					if (f == null) {
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
					} else {
						// The folder content counts as a container when its native type differs
						// from the type expected for the dependency itself. Such a source gets its
						// own matching rule below.
						boolean isContainer = !f.getNativeType().equals(getNativeType(depId));
						from = new BWStoreContent(f, isContainer);
					}
				}
			}
		}
		List<BWObjectDependency> sendTo = bwObject.getSendDataTo();
		if (sendTo != null) {
			// As with sources, the last resolvable destination wins, and a connection is built
			// only when both ends resolved.
			for (BWObjectDependency depId : sendTo) {
				BWObject bwTo = getBWObject(depId);
				if (bwTo == null) {
					MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
				} else {
					to = (MIRStoreContent) getMIRFolderContent(depId);
					if (to == null) {
						MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
					}
				}
			}
		}
		if (from != null && to != null) {
			// some fake design content needed
			MIRDiDesignContent dc = new MIRDiDesignContent();
			setCommon(dc, bwObject);
			MIRDiModel dm = initModel(new MIRDiModel());
			dm.setName(dc.getName());
			dc.addModel(dm);
			// The design content gets the same common settings as the runtime content below. The
			// suffix keeps its native id distinct from the runtime content's.
			dc.setNativeId(dc.getNativeId() + "_design");
			mirFolder.addFolderContentUniqueName(dc);
			xmiManager.saveModel(dc);

			MIRDiRuntimeContent rc = new MIRDiRuntimeContent();
			setCommon(rc, bwObject);
			setIndex(bwObject, rc);
			dc.addDiRuntimeContent(rc);

			MIRConnection stitching;
			// The stitching ids combine the runtime id with both ends in opposite order, as in
			// "rc:to__from" versus "rc:from__to", so the two connections never share an id.
			stitching = createStitching(to, rc, String.format("%s:%s__%s", rc.getNativeId(), to.getNativeId(), from.getStoreContent().getNativeId()));
			stitching.setUsage((byte) 1);

			stitching = createStitching(from.getStoreContent(), rc, String.format("%s:%s__%s", rc.getNativeId(), from.getStoreContent().getNativeId(), to.getNativeId()));
			stitching.setUsage((byte) 0);
			if (from.isContainer())
				stitching.setMatchingRule((short) 6);
		}
	}

	private interface IFeaturePredicate {
		boolean checkCondition(MIRFeature feature);
	}

	private MIRMixManager xmiManager = null;
	private final BWInfoObjects infoObjects = new BWInfoObjects(this);
	private BWObjectId oneRowCountId = new BWObjectId("1ROWCOUNT", BWObjectType2.INFOOBJECT);
}
