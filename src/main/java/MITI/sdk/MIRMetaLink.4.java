package MITI.sdk;

/** Count lookup for a link: it checks that the object is an instance of the
 *  owner's type, then returns the number of related items or 1 or 0 for a
 *  single related item, chosen by the link's id, and 0 for any other id. */
public class MIRMetaLink extends MIRMetaClass.Member {
	/**
	 * Answers how many objects a link reaches from O. For a to-many link the matching count
	 * getter's result is returned unchanged. For a to-one link the answer is always 0 or 1,
	 * depending on whether the getter returns null. Each id maps to exactly one getter on one
	 * class, so the same getter name on two classes gets two separate ids.
	 */
	public final int getCount(final MIR_Object O) {
	  // This check runs before the switch, so a null or mismatched object is rejected even for an
	  // id that would fall to default. The casts in the cases depend on it: each id must belong to
	  // an owner whose type is the cast class or a subtype of it. If an id is paired with the
	  // wrong owner, the check can pass and the cast still throws ClassCastException. The thrown
	  // exception carries an empty message.
	  if (O == null || !O.isInstanceOf(this.owner.getID())) throw new IllegalArgumentException("");
	  // The case values are not contiguous. Missing numbers such as 20, 21, 25 to 30 and 36 to 37
	  // fall through to default and return 0. Java rejects a duplicate case label at compile time,
	  // so a new link needs an id not already listed here. Cases are ordered by id, not grouped by
	  // class.
	  switch (id) {
        // This is the to-one pattern used throughout. A non-null target counts as 1 and a null one
        // as 0. For example, an aggregation rule with a measure set gives 1, and one without gives
        // 0.
        case 0: return ((MIRAggregationRule) O).getMeasure() == null ? 0 : 1;
        case 1: return ((MIRAggregationRule) O).getCubeDimensionAssociation() == null ? 0 : 1;
        case 2: return ((MIRAliasType) O).getAliasOfType() == null ? 0 : 1;
        case 3: return ((MIRArgument) O).getOperation() == null ? 0 : 1;
        case 4: return ((MIRArgument) O).getType() == null ? 0 : 1;
        case 5: return ((MIRArgument) O).getParameterizedClass() == null ? 0 : 1;
        // This is the to-many pattern: the count getter's value is passed through with no
        // clamping. For example, an association holding two roles gives 2, and one with none gives
        // 0, the same as an empty to-one link.
        case 6: return ((MIRAssociation) O).getAssociationRoleCount();
        // This reads the associated class from an association, while id 10 reads a getter with the
        // same name from an association role. The id, not the getter name, decides which class O
        // is cast to.
        case 7: return ((MIRAssociation) O).getAssociatedClass() == null ? 0 : 1;
        case 8: return ((MIRAssociationRole) O).getAssociation() == null ? 0 : 1;
        case 9: return ((MIRAssociationRole) O).getForeignKey() == null ? 0 : 1;
        case 10: return ((MIRAssociationRole) O).getAssociatedClass() == null ? 0 : 1;
        case 11: return ((MIRAssociationRole) O).getQualifierAttributeCount();
        case 12: return ((MIRAssociationRole) O).getGroupingCount();
        case 13: return ((MIRAssociationRoleNameMap) O).getForeignKey() == null ? 0 : 1;
        case 14: return ((MIRAssociationRoleNameMap) O).getDestinationAttribute() == null ? 0 : 1;
        case 15: return ((MIRAssociationRoleNameMap) O).getSourceAttribute() == null ? 0 : 1;
        case 16: return ((MIRAttribute) O).getDestinationOfAssociationRoleNameMapCount();
        case 17: return ((MIRAttribute) O).getSourceOfAssociationRoleNameMapCount();
        case 18: return ((MIRAttribute) O).getIndexMemberCount();
        case 19: return ((MIRAttribute) O).getQualifierOfAssociationRole() == null ? 0 : 1;
        // Ids 25 to 30 are absent, so they return 0 for any attribute that passes the type check.
        case 22: return ((MIRAttribute) O).getGroupingCount();
        case 23: return ((MIRAttribute) O).getDiscriminatorOfGeneralizationCount();
        case 24: return ((MIRAttribute) O).getKeyCount();
        case 31: return ((MIRBusinessRule) O).getTypeValueCount();
        case 32: return ((MIRBusinessRule) O).getModelObjectCount();
        case 33: return ((MIRBusinessRule) O).getStoreModel() == null ? 0 : 1;
        case 34: return ((MIRCandidateKey) O).getForeignKeyCount();
        case 35: return ((MIRCandidateKey) O).getPrimaryOfClass() == null ? 0 : 1;
        // The links of the class type are spread over ids 38 to 54 and again at 391, so a search
        // by class must cover the whole switch.
        case 38: return ((MIRClass) O).getOperationCount();
        case 39: return ((MIRClass) O).getArgumentCount();
        case 42: return ((MIRClass) O).getAssociationRoleCount();
        case 43: return ((MIRClass) O).getPrimaryCandidateKey() == null ? 0 : 1;
        case 44: return ((MIRClass) O).getRealizationCount();
        case 45: return ((MIRClass) O).getDependencyCount();
        case 46: return ((MIRClass) O).getSupplierOfDependencyCount();
        case 47: return ((MIRClass) O).getSpecificationOfRealizationCount();
        case 48: return ((MIRClass) O).getIndexCount();
        case 49: return ((MIRClass) O).getGrouping() == null ? 0 : 1;
        case 50: return ((MIRClass) O).getAssociation() == null ? 0 : 1;
        case 51: return ((MIRClass) O).getClassType() == null ? 0 : 1;
        case 54: return ((MIRClass) O).getKeyCount();
        // Ids 55 to 61 are absent. This case casts to the class-type class, while the next ones
        // cast to the classifier class, so the owners of these ids must differ.
        case 62: return ((MIRClassType) O).getAssociatedClass() == null ? 0 : 1;
        case 63: return ((MIRClassifier) O).getSourceOfClassifierMapCount();
        case 64: return ((MIRClassifier) O).getDestinationOfClassifierMapCount();
        case 65: return ((MIRClassifier) O).getFeatureCount();
        case 66: return ((MIRClassifier) O).getSourceOfSQLViewAssociationCount();
        case 67: return ((MIRClassifier) O).getAssociatedJoinRoleCount();
        case 68: return ((MIRClassifierMap) O).getFeatureMapCount();
        case 69: return ((MIRClassifierMap) O).getTransformation() == null ? 0 : 1;
        case 70: return ((MIRClassifierMap) O).getSourceClassifierCount();
        case 71: return ((MIRClassifierMap) O).getDestinationClassifier() == null ? 0 : 1;
        case 74: return ((MIRConcreteType) O).getDerivedTypeCount();
        case 75: return ((MIRCube) O).getFilterCount();
        case 76: return ((MIRCube) O).getJoinCount();
        case 77: return ((MIRCube) O).getCubeDimensionAssociationCount();
        case 78: return ((MIRCubeDimensionAssociation) O).getCube() == null ? 0 : 1;
        case 79: return ((MIRCubeDimensionAssociation) O).getDimension() == null ? 0 : 1;
        case 80: return ((MIRCubeDimensionAssociation) O).getHierarchy() == null ? 0 : 1;
        case 81: return ((MIRCubeDimensionAssociation) O).getAggregationRuleCount();
        case 82: return ((MIRDependency) O).getClientClass() == null ? 0 : 1;
        case 83: return ((MIRDependency) O).getSupplierClass() == null ? 0 : 1;
        case 84: return ((MIRDerivedType) O).getDerivedFromConcreteType() == null ? 0 : 1;
        case 85: return ((MIRDerivedType) O).getTypeValueCount();
        case 88: return ((MIRDiagram) O).getDesignPackage() == null ? 0 : 1;
        case 89: return ((MIRDiagram) O).getModelElementCount();
        case 90: return ((MIRDiagram) O).getPresentationElementCount();
        case 91: return ((MIRDimension) O).getHierarchyCount();
        case 92: return ((MIRDimension) O).getDefaultHierarchy() == null ? 0 : 1;
        case 93: return ((MIRDimension) O).getLevelCount();
        case 94: return ((MIRDimension) O).getCubeDimensionAssociationCount();
        case 95: return ((MIRDimension) O).getJoinCount();
        case 96: return ((MIRDimensionAttribute) O).getLevelAttributeCount();
        case 97: return ((MIRDimensionAttribute) O).getDescriptiveOfDimensionAttribute() == null ? 0 : 1;
        case 98: return ((MIRDimensionAttribute) O).getDescriptiveDimensionAttributeCount();
        // Links cast to the element class apply to any object whose type passes the owner check
        // and can be cast to it. The same cast recurs at 281, 303, 539, 576, 578, 909 and 1035.
        case 102: return ((MIRElement) O).getNoteCount();
        case 103: return ((MIRElement) O).getPropertyValueCount();
        case 112: return ((MIRFeature) O).getSourceOfFeatureMapCount();
        case 113: return ((MIRFeature) O).getDestinationOfFeatureMapCount();
        case 114: return ((MIRFeature) O).getType() == null ? 0 : 1;
        case 115: return ((MIRFeature) O).getClassifier() == null ? 0 : 1;
        case 116: return ((MIRFeature) O).getSourceOfSQLViewAttributeCount();
        case 117: return ((MIRFeatureMap) O).getClassifierMap() == null ? 0 : 1;
        case 118: return ((MIRFeatureMap) O).getSourceFeatureCount();
        case 119: return ((MIRFeatureMap) O).getDestinationFeature() == null ? 0 : 1;
        case 120: return ((MIRFilter) O).getCubeCount();
        case 121: return ((MIRForeignKey) O).getAssociationRole() == null ? 0 : 1;
        case 122: return ((MIRForeignKey) O).getCandidateKey() == null ? 0 : 1;
        case 124: return ((MIRForeignKey) O).getAssociationRoleNameMapCount();
        case 131: return ((MIRGeneralization) O).getDiscriminatorAttributeCount();
        case 132: return ((MIRGrouping) O).getAssociatedClass() == null ? 0 : 1;
        // Ids 133 and 134 read the grouping tree from both sides: a child count here and a parent
        // link next. A grouping with no parent reports 0 for id 134.
        case 133: return ((MIRGrouping) O).getChildGroupingCount();
        case 134: return ((MIRGrouping) O).getParentGrouping() == null ? 0 : 1;
        case 135: return ((MIRGrouping) O).getLeafAssociationRole() == null ? 0 : 1;
        case 136: return ((MIRGrouping) O).getLeafAttribute() == null ? 0 : 1;
        case 137: return ((MIRHierarchy) O).getDimension() == null ? 0 : 1;
        case 138: return ((MIRHierarchy) O).getDefaultOfDimension() == null ? 0 : 1;
        case 139: return ((MIRHierarchy) O).getHierarchyLevelAssociationCount();
        case 140: return ((MIRHierarchy) O).getCubeDimensionAssociationCount();
        case 141: return ((MIRHierarchyLevelAssociation) O).getHierarchy() == null ? 0 : 1;
        case 142: return ((MIRHierarchyLevelAssociation) O).getLevel() == null ? 0 : 1;
        case 143: return ((MIRIndex) O).getAssociatedClass() == null ? 0 : 1;
        case 144: return ((MIRIndex) O).getIndexMemberCount();
        case 145: return ((MIRIndex) O).getKey() == null ? 0 : 1;
        case 146: return ((MIRIndexMember) O).getAttribute() == null ? 0 : 1;
        case 147: return ((MIRIndexMember) O).getIndex() == null ? 0 : 1;
        case 148: return ((MIRJoin) O).getJoinRoleCount();
        case 149: return ((MIRJoin) O).getCubeCount();
        case 150: return ((MIRJoin) O).getDimensionCount();
        case 151: return ((MIRJoinRole) O).getJoin() == null ? 0 : 1;
        case 152: return ((MIRJoinRole) O).getClassifier() == null ? 0 : 1;
        case 153: return ((MIRKey) O).getIndex() == null ? 0 : 1;
        case 155: return ((MIRKey) O).getAssociatedClass() == null ? 0 : 1;
        case 156: return ((MIRKey) O).getAttributeCount();
        case 161: return ((MIRLevel) O).getDimension() == null ? 0 : 1;
        case 162: return ((MIRLevel) O).getLevelKey() == null ? 0 : 1;
        case 163: return ((MIRLevel) O).getHierarchyLevelAssociationCount();
        case 164: return ((MIRLevelAttribute) O).getLevelKey() == null ? 0 : 1;
        case 165: return ((MIRLevelAttribute) O).getDimensionAttribute() == null ? 0 : 1;
        case 166: return ((MIRLevelKey) O).getLevel() == null ? 0 : 1;
        case 167: return ((MIRLevelKey) O).getLevelAttributeCount();
        case 168: return ((MIRMeasure) O).getAggregationRuleCount();
        case 169: return ((MIRMetadataOrigin) O).getModel() == null ? 0 : 1;
        case 171: return ((MIRModel) O).getTypeCount();
        // This and id 178 cast to the store-model class, while the neighbouring ids 171, 175 and
        // 177 cast to the model class. The owner of these two ids must be the store-model type or
        // a subtype of it, or the cast fails after the check has passed.
        case 174: return ((MIRStoreModel) O).getPhysicalTargetCount();
        case 175: return ((MIRModel) O).getPropertyElementTypeScopeCount();
        case 177: return ((MIRModel) O).getMetadataOrigin() == null ? 0 : 1;
        case 178: return ((MIRStoreModel) O).getBusinessRuleCount();
        case 181: return ((MIRModelElement) O).getDiagramCount();
        case 186: return ((MIRModelObject) O).getPresentationPresentationElementCount();
        case 187: return ((MIRModelObject) O).getAssociatedPhysicalObjectCount();
        case 189: return ((MIRModelObject) O).getAssociatedBusinessRuleCount();
        case 190: return ((MIRModelObject) O).getSynonymCount();
        // Both links of the note class, here and at 375 and 589, are to-one and report 0 when
        // nothing is attached.
        case 191: return ((MIRNote) O).getElement() == null ? 0 : 1;
        case 192: return ((MIROperation) O).getArgumentCount();
        case 193: return ((MIROperation) O).getReturnType() == null ? 0 : 1;
        case 194: return ((MIROperation) O).getAssociatedClass() == null ? 0 : 1;
        case 195: return ((MIROperation) O).getAssociatedSQLViewEntity() == null ? 0 : 1;
        case 196: return ((MIRDesignPackage) O).getDiagramCount();
        case 202: return ((MIRPhysicalObject) O).getPhysicalTarget() == null ? 0 : 1;
        case 203: return ((MIRPhysicalObject) O).getSourceOfPhysicalRelationshipCount();
        case 204: return ((MIRPhysicalObject) O).getDestinationOfPhysicalRelationshipCount();
        case 205: return ((MIRPhysicalObject) O).getModelObjectCount();
        case 206: return ((MIRPhysicalRelationship) O).getSourcePhysicalObject() == null ? 0 : 1;
        case 207: return ((MIRPhysicalRelationship) O).getDestinationPhysicalObject() == null ? 0 : 1;
        case 208: return ((MIRPhysicalTarget) O).getPhysicalObjectCount();
        case 209: return ((MIRPhysicalTarget) O).getStoreModel() == null ? 0 : 1;
        case 210: return ((MIRPresentationElement) O).getDiagram() == null ? 0 : 1;
        case 211: return ((MIRPresentationElement) O).getSubjectModelObject() == null ? 0 : 1;
        case 217: return ((MIRPropertyElementTypeScope) O).getModel() == null ? 0 : 1;
        case 218: return ((MIRPropertyElementTypeScope) O).getPropertyTypeCount();
        case 220: return ((MIRPropertyType) O).getPropertyElementTypeScope() == null ? 0 : 1;
        case 221: return ((MIRPropertyType) O).getInstanciatedPropertyValueCount();
        case 222: return ((MIRPropertyValue) O).getPropertyType() == null ? 0 : 1;
        case 223: return ((MIRPropertyValue) O).getElement() == null ? 0 : 1;
        case 224: return ((MIRRealization) O).getRealizationClass() == null ? 0 : 1;
        case 225: return ((MIRRealization) O).getSpecificationClass() == null ? 0 : 1;
        case 226: return ((MIRSQLViewAssociation) O).getDestinationSQLViewEntity() == null ? 0 : 1;
        case 227: return ((MIRSQLViewAssociation) O).getSourceClassifier() == null ? 0 : 1;
        case 228: return ((MIRSQLViewAttribute) O).getSourceFeature() == null ? 0 : 1;
        case 229: return ((MIRSQLViewEntity) O).getDestinationOfSQLViewAssociationCount();
        case 230: return ((MIRSQLViewEntity) O).getOperationCount();
        case 234: return ((MIRSynonym) O).getModelObject() == null ? 0 : 1;
        case 236: return ((MIRTransformation) O).getClassifierMapCount();
        case 248: return ((MIRType) O).getArgumentCount();
        case 249: return ((MIRType) O).getOperationCount();
        case 250: return ((MIRType) O).getAliasTypeCount();
        case 251: return ((MIRType) O).getModel() == null ? 0 : 1;
        case 252: return ((MIRType) O).getFeatureCount();
        case 256: return ((MIRTypeValue) O).getDerivedType() == null ? 0 : 1;
        case 257: return ((MIRTypeValue) O).getBusinessRule() == null ? 0 : 1;
        // Ids 182 to 185 are absent and return 0.
        case 268: return ((MIRParserNode) O).getConditionExpressionNode() == null ? 0 : 1;
        case 269: return ((MIRBranchingNode) O).getExpressionNodeCount();
        case 270: return ((MIRClassifierMap) O).getExpression() == null ? 0 : 1;
        case 272: return ((MIRDelimiterNode) O).getExpressionNodeCount();
        case 273: return ((MIRDiagram) O).getDefaultOfDesignPackage() == null ? 0 : 1;
        case 274: return ((MIRDrillPath) O).getDrillPathLevelAssociationCount();
        case 278: return ((MIRDrillPathLevelAssociation) O).getDrillPath() == null ? 0 : 1;
        case 279: return ((MIRDiModel) O).getTransformationCount();
        case 280: return ((MIRType) O).getExpressionNodeCount();
        case 281: return ((MIRElement) O).getReferencedByElementNamePartCount();
        case 282: return ((MIRElementNamePart) O).getElementNode() == null ? 0 : 1;
        case 283: return ((MIRElementNamePart) O).getReferencedElementCount();
        case 284: return ((MIRElementNode) O).getElement() == null ? 0 : 1;
        case 285: return ((MIRElementNode) O).getElementNamePartCount();
        case 286: return ((MIRExpression) O).getStatementNodeCount();
        case 287: return ((MIRExpression) O).getClassifierMap() == null ? 0 : 1;
        case 288: return ((MIRExpression) O).getFeatureMap() == null ? 0 : 1;
        case 289: return ((MIRExpressionNode) O).getType() == null ? 0 : 1;
        case 290: return ((MIRExpressionNode) O).getOperationNode() == null ? 0 : 1;
        case 291: return ((MIRExpressionNode) O).getPredicateNode() == null ? 0 : 1;
        case 292: return ((MIRExpressionNode) O).getLeftOfOperatorNode() == null ? 0 : 1;
        case 293: return ((MIRExpressionNode) O).getRightOfOperatorNode() == null ? 0 : 1;
        case 294: return ((MIRExpressionNode) O).getConditionOfParserNode() == null ? 0 : 1;
        case 295: return ((MIRExpressionNode) O).getBranchingNode() == null ? 0 : 1;
        case 296: return ((MIRExpressionNode) O).getDelimiterNode() == null ? 0 : 1;
        case 297: return ((MIRExpressionNode) O).getStatementNode() == null ? 0 : 1;
        case 298: return ((MIRExpressionNode) O).getPreviousExpressionNode() == null ? 0 : 1;
        case 299: return ((MIRExpressionNode) O).getNextExpressionNode() == null ? 0 : 1;
        case 300: return ((MIRFeatureMap) O).getExpression() == null ? 0 : 1;
        // Ids 206 and 207 read the two ends of a physical relationship. Id 203 and id 204 give the
        // matching counts from the physical object side.
        case 301: return ((MIRLevel) O).getDrillPathLevelAssociationCount();
        case 303: return ((MIRElement) O).getElementNodeCount();
        case 304: return ((MIROperation) O).getOperationNodeCount();
        case 305: return ((MIROperationNode) O).getOperation() == null ? 0 : 1;
        case 306: return ((MIROperationNode) O).getExpressionNodeCount();
        case 307: return ((MIROperatorNode) O).getLeftExpressionNode() == null ? 0 : 1;
        case 308: return ((MIROperatorNode) O).getRightExpressionNode() == null ? 0 : 1;
        case 309: return ((MIRDesignPackage) O).getDefaultDiagram() == null ? 0 : 1;
        case 312: return ((MIRPredicate) O).getPredicateNode() == null ? 0 : 1;
        case 313: return ((MIRPredicateNode) O).getExpressionNode() == null ? 0 : 1;
        case 314: return ((MIRPredicateNode) O).getPredicateCount();
        case 315: return ((MIRReport) O).getReportItemCount();
        case 317: return ((MIRFeature) O).getReportFieldCount();
        case 319: return ((MIRReportField) O).getFeature() == null ? 0 : 1;
        case 320: return ((MIRReportItem) O).getReport() == null ? 0 : 1;
        // The report-item parent link is to-one, and its children are counted at id 322. A report
        // item without a parent reports 0 here.
        case 321: return ((MIRReportItem) O).getParentReportItem() == null ? 0 : 1;
        case 322: return ((MIRReportItem) O).getChildReportItemCount();
        case 323: return ((MIRStatementNode) O).getExpressionNodeCount();
        case 324: return ((MIRStatementNode) O).getExpression() == null ? 0 : 1;
        case 325: return ((MIRTransformation) O).getDiModel() == null ? 0 : 1;
        case 332: return ((MIRDrillPathLevelAssociation) O).getLevelAssociationCount();
        case 333: return ((MIRDrillPathLevelAssociation) O).getLevel() == null ? 0 : 1;
        case 334: return ((MIRHierarchyLevelAssociation) O).getLevelAssociationCount();
        // A level is counted here as the parent side of level associations and at id 336 as the
        // child side. The level association reads each side as to-one at ids 337 and 338.
        case 335: return ((MIRLevel) O).getParentOfLevelAssociationCount();
        case 336: return ((MIRLevel) O).getChildOfLevelAssociationCount();
        case 337: return ((MIRLevelAssociation) O).getParentLevel() == null ? 0 : 1;
        case 338: return ((MIRLevelAssociation) O).getChildLevel() == null ? 0 : 1;
        case 339: return ((MIRLevelAssociation) O).getHierarchyLevelAssociationCount();
        case 340: return ((MIRLevelAssociation) O).getDrillPathLevelAssociationCount();
        case 353: return ((MIRStatementNode) O).getReferencedExpressionNodeCount();
        case 354: return ((MIRExpressionNode) O).getReferencedByStatementNode() == null ? 0 : 1;
        case 355: return ((MIRHierarchy) O).getTopHierarchyLevelAssociation() == null ? 0 : 1;
        case 356: return ((MIRHierarchyLevelAssociation) O).getTopOfHierarchy() == null ? 0 : 1;
        case 357: return ((MIRHierarchy) O).getBottomHierarchyLevelAssociationCount();
        case 358: return ((MIRHierarchyLevelAssociation) O).getBottomOfHierarchy() == null ? 0 : 1;
        case 359: return ((MIRDrillPath) O).getTopDrillPathLevelAssociationCount();
        case 360: return ((MIRDrillPathLevelAssociation) O).getTopOfDrillPath() == null ? 0 : 1;
        case 361: return ((MIRDrillPath) O).getBottomDrillPathLevelAssociationCount();
        case 362: return ((MIRDrillPathLevelAssociation) O).getBottomOfDrillPath() == null ? 0 : 1;
        case 365: return ((MIRLevel) O).getDefaultLevelAttribute() == null ? 0 : 1;
        case 366: return ((MIRLevelAttribute) O).getDefaultOfLevel() == null ? 0 : 1;
        case 367: return ((MIRReportItem) O).getReferencedReportItemCount();
        case 368: return ((MIRReportItem) O).getReferencedByReportItemCount();
        case 371: return ((MIRReport) O).getClassifierCount();
        case 372: return ((MIRClassifier) O).getReport() == null ? 0 : 1;
        case 373: return ((MIRReportItem) O).getConditionCount();
        case 374: return ((MIRCondition) O).getReportItemCount();
        case 375: return ((MIRNote) O).getPresentationShape() == null ? 0 : 1;
        case 376: return ((MIRShape) O).getSubjectNote() == null ? 0 : 1;
        case 377: return ((MIRJoinGroup) O).getJoinCount();
        case 378: return ((MIRJoin) O).getJoinGroupCount();
        case 379: return ((MIRPropertyType) O).getTypeValueCount();
        case 380: return ((MIRTypeValue) O).getPropertyType() == null ? 0 : 1;
        case 381: return ((MIRSequence) O).getIdentity() == null ? 0 : 1;
        case 382: return ((MIRDerivedType) O).getIdentity() == null ? 0 : 1;
        case 383: return ((MIRIdentity) O).getSequence() == null ? 0 : 1;
        case 384: return ((MIRIdentity) O).getDerivedType() == null ? 0 : 1;
        case 385: return ((MIRGeneralization) O).getSupertypeGeneralizationRoleCount();
        case 386: return ((MIRGeneralization) O).getSubtypeGeneralizationRoleCount();
        case 387: return ((MIRGeneralizationRole) O).getSupertypeOfGeneralization() == null ? 0 : 1;
        case 388: return ((MIRGeneralizationRole) O).getSubtypeOfGeneralization() == null ? 0 : 1;
        case 389: return ((MIRGeneralizationRole) O).getAssociatedClass() == null ? 0 : 1;
        case 390: return ((MIRGeneralizationRole) O).getForeignKey() == null ? 0 : 1;
        case 391: return ((MIRClass) O).getGeneralizationRoleCount();
        case 392: return ((MIRForeignKey) O).getGeneralizationRole() == null ? 0 : 1;
        case 395: return ((MIRContent) O).getVersionCount();
        case 396: return ((MIRVersion) O).getContent() == null ? 0 : 1;
        case 399: return ((MIRFileAttachment) O).getVersion() == null ? 0 : 1;
        case 400: return ((MIRVersion) O).getFileAttachmentCount();
        // Ids jump from 400 to 429, then to 451 and 471. Each repository link has its reverse at
        // the next id, so editing one case without its partner makes the two directions disagree.
        case 429: return ((MIRRepository) O).getUserGroupCount();
        case 430: return ((MIRUserGroup) O).getRepository() == null ? 0 : 1;
        case 431: return ((MIRRepository) O).getScheduledEventCount();
        case 432: return ((MIRScheduledEvent) O).getRepository() == null ? 0 : 1;
        case 451: return ((MIRRepository) O).getUserCount();
        case 452: return ((MIRUser) O).getRepository() == null ? 0 : 1;
        case 453: return ((MIRUserGroup) O).getUserCount();
        case 454: return ((MIRUser) O).getUserGroupCount();
        case 455: return ((MIRUserGroup) O).getDefaultConfigurationContent() == null ? 0 : 1;
        case 456: return ((MIRConfigurationContent) O).getDefaultOfUserGroupCount();
        case 471: return ((MIRScheduledEvent) O).getMainObjectFolderContent() == null ? 0 : 1;
        case 472: return ((MIRFolderContent) O).getScheduledEventForScheduledEventCount();
        case 483: return ((MIRRepository) O).getExternalServerCount();
        case 484: return ((MIRExternalServer) O).getRepository() == null ? 0 : 1;
        case 539: return ((MIRElement) O).getReferencedByOperationNodeCount();
        case 540: return ((MIROperationNode) O).getReferencedElementCount();
        case 541: return ((MIRDiModel) O).getClassifierMapCount();
        case 542: return ((MIRClassifierMap) O).getDiModel() == null ? 0 : 1;
        case 543: return ((MIRClassifier) O).getClassifierMap() == null ? 0 : 1;
        case 544: return ((MIRClassifierMap) O).getClassifier() == null ? 0 : 1;
        case 545: return ((MIRClassifierMap) O).getControlClassifierCount();
        case 546: return ((MIRClassifier) O).getControlOfClassifierMapCount();
        case 547: return ((MIRFeatureMap) O).getControlFeatureCount();
        case 548: return ((MIRFeature) O).getControlOfFeatureMapCount();
        // The transformation data set appears in many to-one links, one for each role it plays in
        // a transformation. Each role has its own id, and a data set in none of them reports 0 for
        // every role.
        case 549: return ((MIRStoredProcedure) O).getResultDataSet() == null ? 0 : 1;
        case 550: return ((MIRDataSet) O).getResultOfStoredProcedure() == null ? 0 : 1;
        case 551: return ((MIRConceptualDomain) O).getDerivedTypeCount();
        case 552: return ((MIRDerivedType) O).getConceptualDomain() == null ? 0 : 1;
        case 553: return ((MIRConceptualDomain) O).getRepresentedTermCount();
        case 554: return ((MIRTerm) O).getRepresentedByConceptualDomain() == null ? 0 : 1;
        case 555: return ((MIRConceptualDomain) O).getMemberConceptualDomainCount();
        case 556: return ((MIRConceptualDomain) O).getCompositeConceptualDomainCount();
        case 557: return ((MIRConceptualDomain) O).getSupertypeConceptualDomain() == null ? 0 : 1;
        case 558: return ((MIRConceptualDomain) O).getSubtypeConceptualDomainCount();
        case 559: return ((MIRGlossaryModel) O).getSynonymGroupCount();
        case 560: return ((MIRSynonymGroup) O).getGlossaryModel() == null ? 0 : 1;
        case 561: return ((MIRGlossaryModel) O).getTermRelationshipCount();
        case 562: return ((MIRTermRelationship) O).getGlossaryModel() == null ? 0 : 1;
        case 563: return ((MIRSynonymGroup) O).getTermCount();
        case 564: return ((MIRTerm) O).getSynonymGroup() == null ? 0 : 1;
        case 565: return ((MIRSynonymGroup) O).getPreferredTerm() == null ? 0 : 1;
        case 566: return ((MIRTerm) O).getPreferredBySynonymGroup() == null ? 0 : 1;
        case 567: return ((MIRTerm) O).getReplacedTermCount();
        case 568: return ((MIRTerm) O).getReplacedByTerm() == null ? 0 : 1;
        case 569: return ((MIRTermRelationship) O).getSourceTerm() == null ? 0 : 1;
        case 570: return ((MIRTerm) O).getSourceOfTermRelationshipCount();
        case 571: return ((MIRTermRelationship) O).getDestinationTerm() == null ? 0 : 1;
        case 572: return ((MIRTerm) O).getDestinationOfTermRelationshipCount();
        case 573: return ((MIRSummaryMap) O).getControlFeatureCount();
        case 574: return ((MIRFeature) O).getControlOfSummaryMapCount();
        case 575: return ((MIRElementMap) O).getSupplierElementCount();
        case 576: return ((MIRElement) O).getSupplierOfElementMapCount();
        case 577: return ((MIRElementMap) O).getClientElement() == null ? 0 : 1;
        case 578: return ((MIRElement) O).getClientOfElementMapCount();
        case 579: return ((MIRTerm) O).getTypeValueCount();
        case 580: return ((MIRTypeValue) O).getTerm() == null ? 0 : 1;
        case 581: return ((MIRGlossaryModel) O).getModelUserCount();
        case 582: return ((MIRModelUser) O).getGlossaryModel() == null ? 0 : 1;
        case 583: return ((MIRCategory) O).getStewardModelUser() == null ? 0 : 1;
        case 584: return ((MIRModelUser) O).getStewardOfCategoryCount();
        case 585: return ((MIRConceptualDomain) O).getStewardModelUser() == null ? 0 : 1;
        case 586: return ((MIRModelUser) O).getStewardOfConceptualDomainCount();
        case 587: return ((MIRTerm) O).getStewardModelUser() == null ? 0 : 1;
        case 588: return ((MIRModelUser) O).getStewardOfTermCount();
        case 589: return ((MIRNote) O).getCreatedByModelUser() == null ? 0 : 1;
        case 590: return ((MIRModelUser) O).getCreatedNoteCount();
        case 591: return ((MIRUser) O).getModelUserCount();
        case 592: return ((MIRModelUser) O).getUser() == null ? 0 : 1;
        case 595: return ((MIRNamespace) O).getNamespaceElementCount();
        case 596: return ((MIRNamespaceElement) O).getNamespace() == null ? 0 : 1;
        case 597: return ((MIRPackage) O).getImportedNamespaceElementCount();
        case 598: return ((MIRNamespaceElement) O).getImportedByPackageCount();
        case 633: return ((MIRConnectionDataPackage) O).getClassifierCount();
        case 634: return ((MIRClassifier) O).getConnectionDataPackage() == null ? 0 : 1;
        // These six cases read the input, output and variable data sets of an aggregation
        // transformation. Each one is to-one from both sides.
        case 639: return ((MIRAggregationTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 640: return ((MIRTransformationDataSet) O).getInputOfAggregationTransformation() == null ? 0 : 1;
        case 641: return ((MIRAggregationTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 642: return ((MIRTransformationDataSet) O).getOutputOfAggregationTransformation() == null ? 0 : 1;
        case 643: return ((MIRAggregationTransformation) O).getVariableTransformationDataSet() == null ? 0 : 1;
        case 644: return ((MIRTransformationDataSet) O).getVariableOfAggregationTransformation() == null ? 0 : 1;
        // The connection data set side of this link is to-one at id 646, while the transformation
        // side is a count.
        case 645: return ((MIRConnectedTransformation) O).getConnectionDataSetCount();
        case 646: return ((MIRConnectionDataSet) O).getConnectedTransformation() == null ? 0 : 1;
        case 647: return ((MIRCustomTransformation) O).getInputTransformationDataSetCount();
        case 648: return ((MIRTransformationDataSet) O).getInputOfCustomTransformation() == null ? 0 : 1;
        case 655: return ((MIRWriterTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 656: return ((MIRTransformationDataSet) O).getInputOfWriterTransformation() == null ? 0 : 1;
        case 669: return ((MIRCustomTransformation) O).getOutputTransformationDataSetCount();
        case 670: return ((MIRTransformationDataSet) O).getOutputOfCustomTransformation() == null ? 0 : 1;
        case 675: return ((MIRUnionTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 676: return ((MIRTransformationDataSet) O).getOutputOfUnionTransformation() == null ? 0 : 1;
        case 679: return ((MIRFeature) O).getSourceOfSummaryMapCount();
        case 680: return ((MIRSummaryMap) O).getSourceFeatureCount();
        case 683: return ((MIRFeature) O).getDestinationOfSummaryMapCount();
        case 684: return ((MIRSummaryMap) O).getDestinationFeature() == null ? 0 : 1;
        case 687: return ((MIRExpressionTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 688: return ((MIRTransformationDataSet) O).getInputOfExpressionTransformation() == null ? 0 : 1;
        case 689: return ((MIRExpressionTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 690: return ((MIRTransformationDataSet) O).getOutputOfExpressionTransformation() == null ? 0 : 1;
        case 691: return ((MIRExpressionTransformation) O).getVariableTransformationDataSet() == null ? 0 : 1;
        case 692: return ((MIRTransformationDataSet) O).getVariableOfExpressionTransformation() == null ? 0 : 1;
        case 693: return ((MIRFilteringTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 694: return ((MIRTransformationDataSet) O).getInputOfFilteringTransformation() == null ? 0 : 1;
        case 695: return ((MIRFilteringTransformation) O).getOutputTransformationDataSetCount();
        case 696: return ((MIRTransformationDataSet) O).getOutputOfFilteringTransformation() == null ? 0 : 1;
        case 697: return ((MIRGenericConnectedTransformation) O).getInputTransformationDataSetCount();
        case 698: return ((MIRTransformationDataSet) O).getInputOfGenericConnectedTransformation() == null ? 0 : 1;
        case 699: return ((MIRGenericTransformation) O).getInputTransformationDataSetCount();
        case 700: return ((MIRTransformationDataSet) O).getInputOfGenericTransformation() == null ? 0 : 1;
        case 701: return ((MIRJoinTransformation) O).getLeftTransformationDataSet() == null ? 0 : 1;
        case 702: return ((MIRTransformationDataSet) O).getLeftOfJoinTransformation() == null ? 0 : 1;
        case 703: return ((MIRJoinTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 704: return ((MIRTransformationDataSet) O).getOutputOfJoinTransformation() == null ? 0 : 1;
        case 705: return ((MIRJoinTransformation) O).getRightTransformationDataSet() == null ? 0 : 1;
        case 706: return ((MIRTransformationDataSet) O).getRightOfJoinTransformation() == null ? 0 : 1;
        case 707: return ((MIRLookupTransformation) O).getControlTransformationDataSet() == null ? 0 : 1;
        case 708: return ((MIRTransformationDataSet) O).getControlOfLookupTransformation() == null ? 0 : 1;
        case 709: return ((MIRLookupTransformation) O).getDataTransformationDataSet() == null ? 0 : 1;
        case 710: return ((MIRTransformationDataSet) O).getDataOfLookupTransformation() == null ? 0 : 1;
        case 711: return ((MIRLookupTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 712: return ((MIRTransformationDataSet) O).getOutputOfLookupTransformation() == null ? 0 : 1;
        case 733: return ((MIRMappingModel) O).getDestinationStoreConnectionCount();
        case 734: return ((MIRStoreConnection) O).getDestinationOfMappingModel() == null ? 0 : 1;
        case 735: return ((MIRMappingModel) O).getSourceStoreConnectionCount();
        case 736: return ((MIRStoreConnection) O).getSourceOfMappingModel() == null ? 0 : 1;
        case 741: return ((MIRReaderTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 742: return ((MIRTransformationDataSet) O).getOutputOfReaderTransformation() == null ? 0 : 1;
        case 743: return ((MIRSequenceGeneratorTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 744: return ((MIRTransformationDataSet) O).getOutputOfSequenceGeneratorTransformation() == null ? 0 : 1;
        case 745: return ((MIRSortingTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 746: return ((MIRTransformationDataSet) O).getInputOfSortingTransformation() == null ? 0 : 1;
        case 747: return ((MIRSortingTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 748: return ((MIRTransformationDataSet) O).getOutputOfSortingTransformation() == null ? 0 : 1;
        case 749: return ((MIRTransformation) O).getErrorTransformationDataSet() == null ? 0 : 1;
        case 750: return ((MIRTransformationDataSet) O).getErrorOfTransformation() == null ? 0 : 1;
        case 751: return ((MIRCallTransformation) O).getInputConnectionDataSetCount();
        case 752: return ((MIRConnectionDataSet) O).getInputOfCallTransformation() == null ? 0 : 1;
        case 753: return ((MIRCallTransformation) O).getOutputConnectionDataSetCount();
        case 755: return ((MIRCallTransformation) O).getVariableConnectionDataSet() == null ? 0 : 1;
        case 757: return ((MIRDiModel) O).getInputConnectionDataSetCount();
        case 758: return ((MIRConnectionDataSet) O).getInputOfDiModel() == null ? 0 : 1;
        case 759: return ((MIRDiModel) O).getOutputConnectionDataSetCount();
        case 760: return ((MIRConnectionDataSet) O).getOutputOfDiModel() == null ? 0 : 1;
        case 761: return ((MIRDiModel) O).getVariableConnectionDataSet() == null ? 0 : 1;
        case 762: return ((MIRConnectionDataSet) O).getVariableOfDiModel() == null ? 0 : 1;
        case 763: return ((MIRUnionTransformation) O).getInputTransformationDataSetCount();
        case 764: return ((MIRTransformationDataSet) O).getInputOfUnionTransformation() == null ? 0 : 1;
        case 765: return ((MIRGenericConnectedTransformation) O).getOutputTransformationDataSetCount();
        case 766: return ((MIRTransformationDataSet) O).getOutputOfGenericConnectedTransformation() == null ? 0 : 1;
        case 767: return ((MIRGenericTransformation) O).getOutputTransformationDataSetCount();
        case 768: return ((MIRTransformationDataSet) O).getOutputOfGenericTransformation() == null ? 0 : 1;
        case 783: return ((MIRModel) O).getStoreConnectionCount();
        case 784: return ((MIRStoreConnection) O).getModel() == null ? 0 : 1;
        case 785: return ((MIRStoreModel) O).getDesignPackageCount();
        case 786: return ((MIRDesignPackage) O).getStoreModel() == null ? 0 : 1;
        case 787: return ((MIRStoreModel) O).getDataPackageCount();
        case 788: return ((MIRDataPackage) O).getStoreModel() == null ? 0 : 1;
        case 789: return ((MIRGlossaryModel) O).getCategoryCount();
        case 790: return ((MIRCategory) O).getGlossaryModel() == null ? 0 : 1;
        case 791: return ((MIRStoreConnection) O).getConnectionPackageCount();
        case 792: return ((MIRConnectionPackage) O).getStoreConnection() == null ? 0 : 1;
        case 793: return ((MIRUsedParameter) O).getFeatureMap() == null ? 0 : 1;
        case 794: return ((MIRFeatureMap) O).getUsedParameterCount();
        case 795: return ((MIRUsedParameter) O).getClassifierMap() == null ? 0 : 1;
        case 796: return ((MIRClassifierMap) O).getUsedParameterCount();
        case 797: return ((MIRUsedParameter) O).getConnectedTransformation() == null ? 0 : 1;
        case 798: return ((MIRConnectedTransformation) O).getUsedParameterCount();
        case 807: return ((MIRConnection) O).getClientContent() == null ? 0 : 1;
        case 809: return ((MIRContent) O).getModel() == null ? 0 : 1;
        case 811: return ((MIRContent) O).getRepresentedVersion() == null ? 0 : 1;
        case 813: return ((MIRContent) O).getClientOfConnectionCount();
        case 820: return ((MIRDiDesignContent) O).getDiRuntimeContentCount();
        case 823: return ((MIRDiRuntimeContent) O).getDiDesignContent() == null ? 0 : 1;
        case 838: return ((MIRModel) O).getContent() == null ? 0 : 1;
        case 839: return ((MIRModel) O).getVersion() == null ? 0 : 1;
        case 853: return ((MIRVersion) O).getRepresentedByContentCount();
        case 854: return ((MIRVersion) O).getModel() == null ? 0 : 1;
        case 857: return ((MIRDiModel) O).getActivityStepCount();
        case 858: return ((MIRActivityStep) O).getDiModel() == null ? 0 : 1;
        case 860: return ((MIRStepElement) O).getPredecessorOfStepReferenceCount();
        case 861: return ((MIRStepElement) O).getSuccessorOfStepReferenceCount();
        case 864: return ((MIRDiDesignContent) O).getExecutedDiRuntimeContentCount();
        case 866: return ((MIRDiRuntimeContent) O).getExecutedByDiDesignContentCount();
        case 869: return ((MIRDiModel) O).getUsedParameterCount();
        case 872: return ((MIRParameterContext) O).getParameterDefinitionCount();
        // Ids 873 and 874 read the parameter-context tree: a to-one parent link and a child count.
        // A root context reports 0 for the parent link.
        case 873: return ((MIRParameterContext) O).getParentParameterContext() == null ? 0 : 1;
        case 874: return ((MIRParameterContext) O).getChildParameterContextCount();
        case 875: return ((MIRParameterDefinition) O).getParameterContext() == null ? 0 : 1;
        case 877: return ((MIRParameterDefinition) O).getCallTransformation() == null ? 0 : 1;
        case 879: return ((MIRStepReference) O).getPredecessorStepElement() == null ? 0 : 1;
        case 880: return ((MIRStepReference) O).getSuccessorStepElement() == null ? 0 : 1;
        case 881: return ((MIRCallTransformation) O).getParameterDefinitionCount();
        case 882: return ((MIRUsedParameter) O).getDiModel() == null ? 0 : 1;
        case 888: return ((MIRDirectoryStructureModel) O).getConnectionStoreContentCount();
        case 889: return ((MIRFolderContent) O).getFolderContentModel() == null ? 0 : 1;
        case 890: return ((MIRFolderContentModel) O).getFolderContentCount();
        case 892: return ((MIRStoreContent) O).getConnectionOfDirectoryStructureModel() == null ? 0 : 1;
        case 893: return ((MIRFolder) O).getFolderContentCount();
        case 894: return ((MIRFolder) O).getReferencedFolderContentCount();
        case 895: return ((MIRFolderContent) O).getFolder() == null ? 0 : 1;
        case 896: return ((MIRFolderContent) O).getReferencedByFolderCount();
        case 897: return ((MIRBridgeParameterValue) O).getHarvestableContent() == null ? 0 : 1;
        case 899: return ((MIRHarvestableContent) O).getExternalServer() == null ? 0 : 1;
        case 900: return ((MIRHarvestableContent) O).getBridgeParameterValueCount();
        case 901: return ((MIRExternalServer) O).getHarvestableContentCount();
        case 903: return ((MIRFolderContent) O).getRepositoryContentParameters() == null ? 0 : 1;
        case 904: return ((MIRRepositoryContentParameters) O).getFolderContent() == null ? 0 : 1;
        case 905: return ((MIRExternalContent) O).getExternalContentComponentCount();
        case 906: return ((MIRExternalContentComponent) O).getExternalContent() == null ? 0 : 1;
        case 909: return ((MIRElement) O).getUsesUsedParameterCount();
        case 910: return ((MIRUsedParameter) O).getUsedByElementCount();
        case 912: return ((MIRConnection) O).getSupplierStoreContent() == null ? 0 : 1;
        case 914: return ((MIRStoreContent) O).getSupplierOfConnectionCount();
        case 915: return ((MIRDiDesignContent) O).getClientOfDiEmbeddingCount();
        case 916: return ((MIRDiDesignContent) O).getSupplierOfDiEmbeddingCount();
        case 917: return ((MIRDiEmbedding) O).getClientDiDesignContent() == null ? 0 : 1;
        case 918: return ((MIRDiEmbedding) O).getSupplierDiDesignContent() == null ? 0 : 1;
        case 919: return ((MIRDiModel) O).getParameterDefinitionCount();
        case 921: return ((MIRParameterDefinition) O).getDiModel() == null ? 0 : 1;
        case 923: return ((MIREmbeddedCallStep) O).getParameterDefinitionCount();
        case 924: return ((MIRParameterDefinition) O).getEmbeddedCallStep() == null ? 0 : 1;
        case 925: return ((MIRParameterContext) O).getDiModel() == null ? 0 : 1;
        case 926: return ((MIRDiModel) O).getParameterContextCount();
        case 932: return ((MIRFilteringTransformation) O).getDefaultOutputTransformationDataSet() == null ? 0 : 1;
        case 933: return ((MIRTransformationDataSet) O).getDefaultOutputOfFilteringTransformation() == null ? 0 : 1;
        case 934: return ((MIRActivityStep) O).getContainerStep() == null ? 0 : 1;
        case 935: return ((MIRContainerStep) O).getActivityStepCount();
        case 938: return ((MIRConnectionElement) O).getStoreConnection() == null ? 0 : 1;
        case 939: return ((MIRStoreConnection) O).getConnectionElementCount();
        case 946: return ((MIREmbeddedTransformation) O).getInputTransformationDataSetCount();
        case 947: return ((MIREmbeddedTransformation) O).getOutputTransformationDataSetCount();
        case 950: return ((MIREmbeddedCallTransformation) O).getTransformationCount();
        case 955: return ((MIRTransformation) O).getEmbeddedCallTransformation() == null ? 0 : 1;
        case 956: return ((MIRTransformationDataSet) O).getInputOfEmbeddedTransformation() == null ? 0 : 1;
        case 957: return ((MIRTransformationDataSet) O).getOutputOfEmbeddedTransformation() == null ? 0 : 1;
        case 958: return ((MIREmbeddedTransformation) O).getVariableTransformationDataSet() == null ? 0 : 1;
        case 959: return ((MIRTransformationDataSet) O).getVariableOfEmbeddedTransformation() == null ? 0 : 1;
        // This case follows the to-one pattern and reads the getter exactly as named here.
        case 960: return ((MIRConnectionDataSet) O).getValiableOfCallTransformation() == null ? 0 : 1;
        case 965: return ((MIRConnectionNamespace) O).getStoreConnection() == null ? 0 : 1;
        case 966: return ((MIRStoreConnection) O).getConnectionNamespaceCount();
        case 971: return ((MIRConnection) O).getStitchingImpl() == null ? 0 : 1;
        case 972: return ((MIRStitchingImpl) O).getClientVersion() == null ? 0 : 1;
        case 973: return ((MIRStitchingImpl) O).getConnectionCount();
        case 974: return ((MIRStitchingImpl) O).getSupplierVersion() == null ? 0 : 1;
        case 975: return ((MIRVersion) O).getClientOfStitchingImplCount();
        case 976: return ((MIRVersion) O).getSupplierOfStitchingImplCount();
        case 989: return ((MIRConfigurationModel) O).getIgnoredConnectionCount();
        case 990: return ((MIRConnection) O).getConfigurationModel() == null ? 0 : 1;
        // Ids 1002 to 1005 are to-one from both sides. Each of these objects reports either 0 or
        // 1, never more.
        case 1002: return ((MIRConnectedTransformation) O).getFlatFileDescriptor() == null ? 0 : 1;
        case 1003: return ((MIRFlatFileDescriptor) O).getConnectedTransformation() == null ? 0 : 1;
        case 1004: return ((MIRFlatFileDescriptor) O).getFlatTextFile() == null ? 0 : 1;
        case 1005: return ((MIRFlatTextFile) O).getFlatFileDescriptor() == null ? 0 : 1;
        case 1006: return ((MIRConnectionClassifier) O).getStoreConnection() == null ? 0 : 1;
        case 1007: return ((MIRStoreConnection) O).getConnectionClassifierCount();
        case 1012: return ((MIRBookmark) O).getUser() == null ? 0 : 1;
        case 1013: return ((MIRUser) O).getBookmarkCount();
        case 1014: return ((MIRContent) O).getFileAttachmentCount();
        case 1015: return ((MIRFileAttachment) O).getContent() == null ? 0 : 1;
        case 1016: return ((MIRFeature) O).getDataControlOfSummaryMapCount();
        case 1017: return ((MIRSummaryMap) O).getDataControlFeatureCount();
        case 1022: return ((MIRFlatFileDescriptor) O).getQueryTable() == null ? 0 : 1;
        case 1023: return ((MIRQueryTable) O).getFlatFileDescriptor() == null ? 0 : 1;
        case 1024: return ((MIRSqlQuery) O).getCallQueryTableCount();
        case 1025: return ((MIRQueryTable) O).getCalledBySqlQuery() == null ? 0 : 1;
        case 1028: return ((MIRPresentationElement) O).getEndOfShapeCount();
        case 1029: return ((MIRPresentationElement) O).getStartOfShapeCount();
        case 1030: return ((MIRShape) O).getEndPresentationElement() == null ? 0 : 1;
        case 1031: return ((MIRShape) O).getStartPresentationElement() == null ? 0 : 1;
        case 1032: return ((MIRContent) O).getPartOfMultiModelVersion() == null ? 0 : 1;
        case 1033: return ((MIRVersion) O).getMultiModelPartContentCount();
        case 1034: return ((MIRConnectionElement) O).getDefinedElementCount();
        case 1035: return ((MIRElement) O).getDefinedByConnectionElement() == null ? 0 : 1;
        case 1036: return ((MIRDocumentedContent) O).getGlossaryContent() == null ? 0 : 1;
        case 1037: return ((MIRGlossaryContent) O).getDocumentedContentCount();
        case 1038: return ((MIRVersion) O).getDocumentedByVersion() == null ? 0 : 1;
        case 1039: return ((MIRVersion) O).getDocumentedVersionCount();
        case 1040: return ((MIRConnectionElement) O).getDomainOfFeatureCount();
        case 1041: return ((MIRFeature) O).getDomainConnectionElement() == null ? 0 : 1;
        // The sql query reaches its sub-queries through a count and its enclosing query through a
        // to-one link at id 1043. A top-level query reports 0 there.
        case 1042: return ((MIRSqlQuery) O).getSubSqlQueryCount();
        case 1043: return ((MIRSqlQuery) O).getSubOfSqlQuery() == null ? 0 : 1;
        case 1044: return ((MIRQueryColumn) O).getQuerySortItemCount();
        // The query join has separate left, right and top links. Each one is answered
        // independently, so a join may report 1 for several of them at once.
        case 1046: return ((MIRQueryJoin) O).getLeftOfQueryJoin() == null ? 0 : 1;
        case 1047: return ((MIRQueryJoin) O).getLeftQueryJoin() == null ? 0 : 1;
        case 1048: return ((MIRQueryJoin) O).getLeftQueryTable() == null ? 0 : 1;
        case 1049: return ((MIRQueryJoin) O).getTopOfSqlQuery() == null ? 0 : 1;
        case 1050: return ((MIRQueryJoin) O).getRightOfQueryJoin() == null ? 0 : 1;
        case 1051: return ((MIRQueryJoin) O).getRightQueryJoin() == null ? 0 : 1;
        case 1052: return ((MIRQueryJoin) O).getRightQueryTable() == null ? 0 : 1;
        case 1054: return ((MIRQuerySortItem) O).getQueryColumn() == null ? 0 : 1;
        case 1055: return ((MIRQueryTable) O).getLeftOfQueryJoin() == null ? 0 : 1;
        case 1056: return ((MIRQueryTable) O).getSourceOfQueryLookup() == null ? 0 : 1;
        case 1057: return ((MIRQueryTable) O).getRightOfQueryJoin() == null ? 0 : 1;
        case 1058: return ((MIRSqlQuery) O).getLeftOfQueryUnion() == null ? 0 : 1;
        case 1060: return ((MIRSqlQuery) O).getTopQueryJoin() == null ? 0 : 1;
        case 1061: return ((MIRSqlQuery) O).getRightOfQueryUnion() == null ? 0 : 1;
        // The query union links mirror the query join ones: left, right and top are each to-one
        // and answered separately.
        case 1063: return ((MIRQueryUnion) O).getLeftOfQueryUnion() == null ? 0 : 1;
        case 1064: return ((MIRQueryUnion) O).getLeftSqlQuery() == null ? 0 : 1;
        case 1065: return ((MIRQueryUnion) O).getLeftQueryUnion() == null ? 0 : 1;
        case 1067: return ((MIRQueryUnion) O).getRightOfQueryUnion() == null ? 0 : 1;
        case 1068: return ((MIRQueryUnion) O).getRightSqlQuery() == null ? 0 : 1;
        case 1069: return ((MIRQueryUnion) O).getRightQueryUnion() == null ? 0 : 1;
        case 1071: return ((MIRQueryLookup) O).getSourceQueryTable() == null ? 0 : 1;
        case 1075: return ((MIRQueryFilter) O).getSourceQueryTable() == null ? 0 : 1;
        case 1076: return ((MIRQueryTable) O).getSourceOfQueryFilter() == null ? 0 : 1;
        case 1078: return ((MIRLogicalDataMappingContent) O).getPhysicalDataMappingContentCount();
        case 1079: return ((MIRPhysicalDataMappingContent) O).getLogicalDataMappingContent() == null ? 0 : 1;
        case 1081: return ((MIRDelimiterNode) O).getQueryNode() == null ? 0 : 1;
        case 1082: return ((MIRElementNode) O).getQueryNode() == null ? 0 : 1;
        case 1083: return ((MIRQueryNode) O).getClassifierElementNode() == null ? 0 : 1;
        case 1084: return ((MIRQueryNode) O).getFeatureDelimiterNode() == null ? 0 : 1;
        case 1085: return ((MIRQueryNode) O).getQueryStatementNode() == null ? 0 : 1;
        case 1086: return ((MIRStatementNode) O).getQueryNode() == null ? 0 : 1;
        case 1087: return ((MIRSqlQuery) O).getTopQueryUnion() == null ? 0 : 1;
        case 1089: return ((MIRQueryUnion) O).getTopOfSqlQuery() == null ? 0 : 1;
        case 1091: return ((MIRQueryColumn) O).getQueryGroupBy() == null ? 0 : 1;
        case 1092: return ((MIRQueryGroupBy) O).getQueryColumnCount();
        case 1093: return ((MIRQueryGroupBy) O).getQueryTable() == null ? 0 : 1;
        case 1094: return ((MIRQuerySort) O).getQuerySortItemCount();
        case 1095: return ((MIRQuerySort) O).getQueryTable() == null ? 0 : 1;
        case 1096: return ((MIRQuerySortItem) O).getQuerySort() == null ? 0 : 1;
        case 1097: return ((MIRQueryTable) O).getQueryGroupBy() == null ? 0 : 1;
        case 1098: return ((MIRQueryTable) O).getQuerySort() == null ? 0 : 1;
        case 1099: return ((MIRTransformationSortItem) O).getTransformationDataAttribute() == null ? 0 : 1;
        case 1100: return ((MIRTransformationDataAttribute) O).getTransformationSortItem() == null ? 0 : 1;
        // Ids 1099 and 1100 are to-one in both directions between a sort item and a data
        // attribute.
        case 1103: return ((MIRClassifierMap) O).getDatabaseOperation() == null ? 0 : 1;
        case 1104: return ((MIRClassifier) O).getLeftOfJoinRelationshipCount();
        case 1105: return ((MIRClassifier) O).getRightOfJoinRelationshipCount();
        case 1106: return ((MIRDataSet) O).getParametersOfStoredProcedure() == null ? 0 : 1;
        case 1107: return ((MIRJoinRelationship) O).getLeftClassifier() == null ? 0 : 1;
        case 1108: return ((MIRJoinRelationship) O).getRightClassifier() == null ? 0 : 1;
        case 1109: return ((MIROperation) O).getClassifierMapCount();
        case 1110: return ((MIRStoredProcedure) O).getParametersDataSet() == null ? 0 : 1;
        case 1111: return ((MIRDiDesignContent) O).getParameterDiDesignContent() == null ? 0 : 1;
        case 1112: return ((MIRDiDesignContent) O).getParameterOfDiDesignContentCount();
        case 1113: return ((MIRConnectionDataSet) O).getOutputOfCallTransformation() == null ? 0 : 1;
        case 1114: return ((MIRElementNamePart) O).getOperationNode() == null ? 0 : 1;
        case 1115: return ((MIROperationNode) O).getElementNamePartCount();
        case 1118: return ((MIRDerivedType) O).getArrayOfType() == null ? 0 : 1;
        case 1119: return ((MIRType) O).getArrayTypeOfDerivedTypeCount();
        case 1120: return ((MIRContent) O).getUsesContentCount();
        case 1121: return ((MIRContent) O).getUsedByContentCount();
        case 1122: return ((MIRFeature) O).getLeftOfJoinConditionCount();
        case 1123: return ((MIRFeature) O).getRightOfJoinConditionCount();
        case 1124: return ((MIRJoinCondition) O).getJoinRelationship() == null ? 0 : 1;
        case 1125: return ((MIRJoinCondition) O).getLeftFeature() == null ? 0 : 1;
        case 1126: return ((MIRJoinCondition) O).getRightFeature() == null ? 0 : 1;
        case 1127: return ((MIRJoinRelationship) O).getJoinConditionCount();
        // Both ends of the naming-standards links appear from here on. The glossary content counts
        // them, while the harvestable content and the naming standards themselves hold to-one
        // references.
        case 1128: return ((MIRGlossaryContent) O).getNamingStandardsCount();
        case 1129: return ((MIRHarvestableContent) O).getNamingStandards() == null ? 0 : 1;
        case 1130: return ((MIRNamingStandards) O).getGlossaryContent() == null ? 0 : 1;
        case 1131: return ((MIRNamingStandards) O).getHarvestableContent() == null ? 0 : 1;
        // Any id without a case, including negative ones, returns 0 rather than throwing. A caller
        // therefore cannot tell an unknown id from an empty link, though the type check above has
        // already been applied.
        default:
          return 0;
	  }
  }
}
