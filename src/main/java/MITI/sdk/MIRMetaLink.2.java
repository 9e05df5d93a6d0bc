package MITI.sdk;

/**
 * A link member of a meta class that removes one link between two model objects, chosen by its
 * link id. Many ids come in pairs naming the two ends of one relationship. For example, 6 removes
 * a role from an association and 8 removes the association from a role.
 */
public class MIRMetaLink extends MIRMetaClass.Member
{

	/**
	 * Remove the "destinationObject" object from the "sourceObject" object link.
	 *
	 * @param sourceObject The source of the link.
	 * @param destinationObject The destination object to be unlinked from the source object.
	 * @return <code>true</code> if the destination object was successfully removed. <code>false</code> otherwise.
	 *
	 * @throws IllegalArgumentException - if an invalid object is used.
	 */
	public final boolean remove(MIR_Object sourceObject, MIR_Object destinationObject)
	{
		// Both objects are checked before any cast. The source is checked against the id of the
		// owning meta class and the destination against destinationElementType. A null or mistyped
		// object throws IllegalArgumentException with an empty message. This throw also happens
		// for an id that has no case below, because the check runs before the switch. Each cast in
		// the switch relies on this check agreeing with the Java class that case casts to.
		if ((sourceObject == null) || (!sourceObject.isInstanceOf(this.owner.getID())) || (destinationObject == null) || (!destinationObject.isInstanceOf(this.destinationElementType)))
			throw new IllegalArgumentException("");
		
		// Dispatches on this member's link id. The ids are sparse: 19 is followed by 22, and 24 by
		// 31. Every case returns directly, so no case falls through into the next. A case added
		// without a return would run the call of the case below it.
		switch (this.id)
		{
			case 0:
				// A call with no argument, like this one, clears the end outright. The destination
				// only has to pass the type check. It is never compared with the object actually
				// linked, so whatever measure is attached is dropped even when it is not
				// destinationObject.
				return ((MIRAggregationRule) sourceObject).removeMeasure();
			case 1:
				return ((MIRAggregationRule) sourceObject).removeCubeDimensionAssociation();
			case 2:
				return ((MIRAliasType) sourceObject).removeAliasOfType();
			case 3:
				return ((MIRArgument) sourceObject).removeOperation();
			case 4:
				return ((MIRArgument) sourceObject).removeType();
			case 5:
				return ((MIRArgument) sourceObject).removeParameterizedClass();
			case 6:
				// A call that takes the destination, like this one, removes just that object from
				// the end and leaves any other linked objects in place. The result then reports on
				// that particular object.
				return ((MIRAssociation) sourceObject).removeAssociationRole((MIRAssociationRole) destinationObject);
			case 7:
				return ((MIRAssociation) sourceObject).removeAssociatedClass();
			case 8:
				// Opposite end of case 6. Here the role drops its association with no argument,
				// while case 6 removes one given role from the association. Whether one call also
				// updates the other end depends on the two remove methods, not on this switch.
				return ((MIRAssociationRole) sourceObject).removeAssociation();
			case 9:
				return ((MIRAssociationRole) sourceObject).removeForeignKey();
			case 10:
				return ((MIRAssociationRole) sourceObject).removeAssociatedClass();
			case 11:
				// Opposite end of this is case 19, which clears the role from the attribute with
				// no argument. A role can therefore lose one qualifier attribute at a time, while
				// an attribute loses its only qualifying role.
				return ((MIRAssociationRole) sourceObject).removeQualifierAttribute((MIRAttribute) destinationObject);
			case 12:
				// The same remove method name appears for attributes in case 22, also with the
				// destination. A class in case 49 clears its grouping without one.
				return ((MIRAssociationRole) sourceObject).removeGrouping((MIRGrouping) destinationObject);
			case 13:
				return ((MIRAssociationRoleNameMap) sourceObject).removeForeignKey();
			case 14:
				return ((MIRAssociationRoleNameMap) sourceObject).removeDestinationAttribute();
			case 15:
				return ((MIRAssociationRoleNameMap) sourceObject).removeSourceAttribute();
			case 16:
				// Cases 16 and 17 both remove a name map from an attribute with the same
				// destination type. Only the id decides whether the destination list or the source
				// list is changed.
				return ((MIRAttribute) sourceObject).removeDestinationOfAssociationRoleNameMap((MIRAssociationRoleNameMap) destinationObject);
			case 17:
				return ((MIRAttribute) sourceObject).removeSourceOfAssociationRoleNameMap((MIRAssociationRoleNameMap) destinationObject);
			case 18:
				return ((MIRAttribute) sourceObject).removeIndexMember((MIRIndexMember) destinationObject);
			case 19:
				return ((MIRAttribute) sourceObject).removeQualifierOfAssociationRole();
			case 22:
				// Like case 12 for roles, an attribute removes one given grouping. Passing the id
				// of case 49 instead would clear a class's grouping regardless of the destination.
				return ((MIRAttribute) sourceObject).removeGrouping((MIRGrouping) destinationObject);
			case 23:
				return ((MIRAttribute) sourceObject).removeDiscriminatorOfGeneralization((MIRGeneralization) destinationObject);
			case 24:
				return ((MIRAttribute) sourceObject).removeKey((MIRKey) destinationObject);
			case 31:
				return ((MIRBusinessRule) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 32:
				return ((MIRBusinessRule) sourceObject).removeModelObject((MIRModelObject) destinationObject);
			case 33:
				return ((MIRBusinessRule) sourceObject).removeStoreModel();
			case 34:
				return ((MIRCandidateKey) sourceObject).removeForeignKey((MIRForeignKey) destinationObject);
			case 35:
				return ((MIRCandidateKey) sourceObject).removePrimaryOfClass();
			case 38:
				return ((MIRClass) sourceObject).removeOperation((MIROperation) destinationObject);
			case 39:
				return ((MIRClass) sourceObject).removeArgument((MIRArgument) destinationObject);
			case 42:
				return ((MIRClass) sourceObject).removeAssociationRole((MIRAssociationRole) destinationObject);
			case 43:
				return ((MIRClass) sourceObject).removePrimaryCandidateKey();
			case 44:
				return ((MIRClass) sourceObject).removeRealization((MIRRealization) destinationObject);
			case 45:
				return ((MIRClass) sourceObject).removeDependency((MIRDependency) destinationObject);
			case 46:
				return ((MIRClass) sourceObject).removeSupplierOfDependency((MIRDependency) destinationObject);
			case 47:
				return ((MIRClass) sourceObject).removeSpecificationOfRealization((MIRRealization) destinationObject);
			case 48:
				return ((MIRClass) sourceObject).removeIndex((MIRIndex) destinationObject);
			case 49:
				// Unlike the attribute (22) and role (12) cases, a class clears its grouping
				// without an argument. The destination passed in is only type checked.
				return ((MIRClass) sourceObject).removeGrouping();
			case 50:
				return ((MIRClass) sourceObject).removeAssociation();
			case 51:
				return ((MIRClass) sourceObject).removeClassType();
			case 54:
				return ((MIRClass) sourceObject).removeKey((MIRKey) destinationObject);
			case 62:
				return ((MIRClassType) sourceObject).removeAssociatedClass();
			case 63:
				// Cases 63 and 64 differ only in which side of the classifier map the classifier
				// is on. The destination type is the same, so a wrong id is not caught by the
				// check and silently changes the other side.
				return ((MIRClassifier) sourceObject).removeSourceOfClassifierMap((MIRClassifierMap) destinationObject);
			case 64:
				return ((MIRClassifier) sourceObject).removeDestinationOfClassifierMap((MIRClassifierMap) destinationObject);
			case 65:
				return ((MIRClassifier) sourceObject).removeFeature((MIRFeature) destinationObject);
			case 66:
				return ((MIRClassifier) sourceObject).removeSourceOfSQLViewAssociation((MIRSQLViewAssociation) destinationObject);
			case 67:
				return ((MIRClassifier) sourceObject).removeAssociatedJoinRole((MIRJoinRole) destinationObject);
			case 68:
				return ((MIRClassifierMap) sourceObject).removeFeatureMap((MIRFeatureMap) destinationObject);
			case 69:
				return ((MIRClassifierMap) sourceObject).removeTransformation();
			case 70:
				// The source side of a classifier map takes the destination, while the destination
				// side (71) is cleared with no argument. A map can therefore drop one of several
				// source classifiers but only its whole destination classifier.
				return ((MIRClassifierMap) sourceObject).removeSourceClassifier((MIRClassifier) destinationObject);
			case 71:
				// Opposite end of case 70, cleared without an argument.
				return ((MIRClassifierMap) sourceObject).removeDestinationClassifier();
			case 74:
				return ((MIRConcreteType) sourceObject).removeDerivedType((MIRDerivedType) destinationObject);
			case 75:
				return ((MIRCube) sourceObject).removeFilter((MIRFilter) destinationObject);
			case 76:
				return ((MIRCube) sourceObject).removeJoin((MIRJoin) destinationObject);
			case 77:
				return ((MIRCube) sourceObject).removeCubeDimensionAssociation((MIRCubeDimensionAssociation) destinationObject);
			case 78:
				return ((MIRCubeDimensionAssociation) sourceObject).removeCube();
			case 79:
				return ((MIRCubeDimensionAssociation) sourceObject).removeDimension();
			case 80:
				return ((MIRCubeDimensionAssociation) sourceObject).removeHierarchy();
			case 81:
				return ((MIRCubeDimensionAssociation) sourceObject).removeAggregationRule((MIRAggregationRule) destinationObject);
			case 82:
				return ((MIRDependency) sourceObject).removeClientClass();
			case 83:
				return ((MIRDependency) sourceObject).removeSupplierClass();
			case 84:
				return ((MIRDerivedType) sourceObject).removeDerivedFromConcreteType();
			case 85:
				return ((MIRDerivedType) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 88:
				return ((MIRDiagram) sourceObject).removeDesignPackage();
			case 89:
				return ((MIRDiagram) sourceObject).removeModelElement((MIRModelElement) destinationObject);
			case 90:
				return ((MIRDiagram) sourceObject).removePresentationElement((MIRPresentationElement) destinationObject);
			case 91:
				return ((MIRDimension) sourceObject).removeHierarchy((MIRHierarchy) destinationObject);
			case 92:
				return ((MIRDimension) sourceObject).removeDefaultHierarchy();
			case 93:
				return ((MIRDimension) sourceObject).removeLevel((MIRLevel) destinationObject);
			case 94:
				return ((MIRDimension) sourceObject).removeCubeDimensionAssociation((MIRCubeDimensionAssociation) destinationObject);
			case 95:
				return ((MIRDimension) sourceObject).removeJoin((MIRJoin) destinationObject);
			case 96:
				return ((MIRDimensionAttribute) sourceObject).removeLevelAttribute((MIRLevelAttribute) destinationObject);
			case 97:
				return ((MIRDimensionAttribute) sourceObject).removeDescriptiveOfDimensionAttribute();
			case 98:
				return ((MIRDimensionAttribute) sourceObject).removeDescriptiveDimensionAttribute((MIRDimensionAttribute) destinationObject);
			case 102:
				return ((MIRElement) sourceObject).removeNote((MIRNote) destinationObject);
			case 103:
				return ((MIRElement) sourceObject).removePropertyValue((MIRPropertyValue) destinationObject);
			case 112:
				return ((MIRFeature) sourceObject).removeSourceOfFeatureMap((MIRFeatureMap) destinationObject);
			case 113:
				return ((MIRFeature) sourceObject).removeDestinationOfFeatureMap((MIRFeatureMap) destinationObject);
			case 114:
				return ((MIRFeature) sourceObject).removeType();
			case 115:
				return ((MIRFeature) sourceObject).removeClassifier();
			case 116:
				return ((MIRFeature) sourceObject).removeSourceOfSQLViewAttribute((MIRSQLViewAttribute) destinationObject);
			case 117:
				return ((MIRFeatureMap) sourceObject).removeClassifierMap();
			case 118:
				// Same shape as cases 70 and 71: one given source feature is removed, while the
				// destination feature (119) is cleared outright.
				return ((MIRFeatureMap) sourceObject).removeSourceFeature((MIRFeature) destinationObject);
			case 119:
				return ((MIRFeatureMap) sourceObject).removeDestinationFeature();
			case 120:
				return ((MIRFilter) sourceObject).removeCube((MIRCube) destinationObject);
			case 121:
				return ((MIRForeignKey) sourceObject).removeAssociationRole();
			case 122:
				return ((MIRForeignKey) sourceObject).removeCandidateKey();
			case 124:
				return ((MIRForeignKey) sourceObject).removeAssociationRoleNameMap((MIRAssociationRoleNameMap) destinationObject);
			case 131:
				return ((MIRGeneralization) sourceObject).removeDiscriminatorAttribute((MIRAttribute) destinationObject);
			case 132:
				return ((MIRGrouping) sourceObject).removeAssociatedClass();
			case 133:
				// Source and destination are both groupings here. The type check cannot tell
				// parent from child, and nothing here rejects a grouping passed as its own child.
				return ((MIRGrouping) sourceObject).removeChildGrouping((MIRGrouping) destinationObject);
			case 134:
				// Opposite end of case 133. The child clears its parent with no argument, so the
				// destination grouping is not compared with the actual parent.
				return ((MIRGrouping) sourceObject).removeParentGrouping();
			case 135:
				return ((MIRGrouping) sourceObject).removeLeafAssociationRole();
			case 136:
				return ((MIRGrouping) sourceObject).removeLeafAttribute();
			case 137:
				return ((MIRHierarchy) sourceObject).removeDimension();
			case 138:
				// Removes this hierarchy from being its dimension's default, the opposite end of
				// case 92.
				return ((MIRHierarchy) sourceObject).removeDefaultOfDimension();
			case 139:
				return ((MIRHierarchy) sourceObject).removeHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 140:
				return ((MIRHierarchy) sourceObject).removeCubeDimensionAssociation((MIRCubeDimensionAssociation) destinationObject);
			case 141:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeHierarchy();
			case 142:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeLevel();
			case 143:
				return ((MIRIndex) sourceObject).removeAssociatedClass();
			case 144:
				return ((MIRIndex) sourceObject).removeIndexMember((MIRIndexMember) destinationObject);
			case 145:
				return ((MIRIndex) sourceObject).removeKey();
			case 146:
				return ((MIRIndexMember) sourceObject).removeAttribute();
			case 147:
				return ((MIRIndexMember) sourceObject).removeIndex();
			case 148:
				return ((MIRJoin) sourceObject).removeJoinRole((MIRJoinRole) destinationObject);
			case 149:
				return ((MIRJoin) sourceObject).removeCube((MIRCube) destinationObject);
			case 150:
				return ((MIRJoin) sourceObject).removeDimension((MIRDimension) destinationObject);
			case 151:
				return ((MIRJoinRole) sourceObject).removeJoin();
			case 152:
				return ((MIRJoinRole) sourceObject).removeClassifier();
			case 153:
				return ((MIRKey) sourceObject).removeIndex();
			case 155:
				return ((MIRKey) sourceObject).removeAssociatedClass();
			case 156:
				return ((MIRKey) sourceObject).removeAttribute((MIRAttribute) destinationObject);
			case 161:
				return ((MIRLevel) sourceObject).removeDimension();
			case 162:
				return ((MIRLevel) sourceObject).removeLevelKey();
			case 163:
				return ((MIRLevel) sourceObject).removeHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 164:
				return ((MIRLevelAttribute) sourceObject).removeLevelKey();
			case 165:
				return ((MIRLevelAttribute) sourceObject).removeDimensionAttribute();
			case 166:
				return ((MIRLevelKey) sourceObject).removeLevel();
			case 167:
				return ((MIRLevelKey) sourceObject).removeLevelAttribute((MIRLevelAttribute) destinationObject);
			case 168:
				return ((MIRMeasure) sourceObject).removeAggregationRule((MIRAggregationRule) destinationObject);
			case 169:
				return ((MIRMetadataOrigin) sourceObject).removeModel();
			case 171:
				return ((MIRModel) sourceObject).removeType((MIRType) destinationObject);
			case 174:
				return ((MIRStoreModel) sourceObject).removePhysicalTarget((MIRPhysicalTarget) destinationObject);
			case 175:
				return ((MIRModel) sourceObject).removePropertyElementTypeScope((MIRPropertyElementTypeScope) destinationObject);
			case 177:
				return ((MIRModel) sourceObject).removeMetadataOrigin();
			case 178:
				return ((MIRStoreModel) sourceObject).removeBusinessRule((MIRBusinessRule) destinationObject);
			case 181:
				return ((MIRModelElement) sourceObject).removeDiagram((MIRDiagram) destinationObject);
			case 186:
				return ((MIRModelObject) sourceObject).removePresentationPresentationElement((MIRPresentationElement) destinationObject);
			case 187:
				return ((MIRModelObject) sourceObject).removeAssociatedPhysicalObject((MIRPhysicalObject) destinationObject);
			case 189:
				return ((MIRModelObject) sourceObject).removeAssociatedBusinessRule((MIRBusinessRule) destinationObject);
			case 190:
				return ((MIRModelObject) sourceObject).removeSynonym((MIRSynonym) destinationObject);
			case 191:
				return ((MIRNote) sourceObject).removeElement();
			case 192:
				return ((MIROperation) sourceObject).removeArgument((MIRArgument) destinationObject);
			case 193:
				return ((MIROperation) sourceObject).removeReturnType();
			case 194:
				return ((MIROperation) sourceObject).removeAssociatedClass();
			case 195:
				return ((MIROperation) sourceObject).removeAssociatedSQLViewEntity();
			case 196:
				return ((MIRDesignPackage) sourceObject).removeDiagram((MIRDiagram) destinationObject);
			case 202:
				return ((MIRPhysicalObject) sourceObject).removePhysicalTarget();
			case 203:
				return ((MIRPhysicalObject) sourceObject).removeSourceOfPhysicalRelationship((MIRPhysicalRelationship) destinationObject);
			case 204:
				return ((MIRPhysicalObject) sourceObject).removeDestinationOfPhysicalRelationship((MIRPhysicalRelationship) destinationObject);
			case 205:
				return ((MIRPhysicalObject) sourceObject).removeModelObject((MIRModelObject) destinationObject);
			case 206:
				return ((MIRPhysicalRelationship) sourceObject).removeSourcePhysicalObject();
			case 207:
				return ((MIRPhysicalRelationship) sourceObject).removeDestinationPhysicalObject();
			case 208:
				return ((MIRPhysicalTarget) sourceObject).removePhysicalObject((MIRPhysicalObject) destinationObject);
			case 209:
				return ((MIRPhysicalTarget) sourceObject).removeStoreModel();
			case 210:
				return ((MIRPresentationElement) sourceObject).removeDiagram();
			case 211:
				return ((MIRPresentationElement) sourceObject).removeSubjectModelObject();
			case 217:
				return ((MIRPropertyElementTypeScope) sourceObject).removeModel();
			case 218:
				return ((MIRPropertyElementTypeScope) sourceObject).removePropertyType((MIRPropertyType) destinationObject);
			case 220:
				return ((MIRPropertyType) sourceObject).removePropertyElementTypeScope();
			case 221:
				return ((MIRPropertyType) sourceObject).removeInstanciatedPropertyValue((MIRPropertyValue) destinationObject);
			case 222:
				return ((MIRPropertyValue) sourceObject).removePropertyType();
			case 223:
				return ((MIRPropertyValue) sourceObject).removeElement();
			case 224:
				return ((MIRRealization) sourceObject).removeRealizationClass();
			case 225:
				return ((MIRRealization) sourceObject).removeSpecificationClass();
			case 226:
				return ((MIRSQLViewAssociation) sourceObject).removeDestinationSQLViewEntity();
			case 227:
				return ((MIRSQLViewAssociation) sourceObject).removeSourceClassifier();
			case 228:
				return ((MIRSQLViewAttribute) sourceObject).removeSourceFeature();
			case 229:
				return ((MIRSQLViewEntity) sourceObject).removeDestinationOfSQLViewAssociation((MIRSQLViewAssociation) destinationObject);
			case 230:
				return ((MIRSQLViewEntity) sourceObject).removeOperation((MIROperation) destinationObject);
			case 234:
				return ((MIRSynonym) sourceObject).removeModelObject();
			case 236:
				return ((MIRTransformation) sourceObject).removeClassifierMap((MIRClassifierMap) destinationObject);
			case 248:
				return ((MIRType) sourceObject).removeArgument((MIRArgument) destinationObject);
			case 249:
				return ((MIRType) sourceObject).removeOperation((MIROperation) destinationObject);
			case 250:
				return ((MIRType) sourceObject).removeAliasType((MIRAliasType) destinationObject);
			case 251:
				return ((MIRType) sourceObject).removeModel();
			case 252:
				return ((MIRType) sourceObject).removeFeature((MIRFeature) destinationObject);
			case 256:
				return ((MIRTypeValue) sourceObject).removeDerivedType();
			case 257:
				return ((MIRTypeValue) sourceObject).removeBusinessRule();
			case 268:
				return ((MIRParserNode) sourceObject).removeConditionExpressionNode();
			case 269:
				return ((MIRBranchingNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 270:
				return ((MIRClassifierMap) sourceObject).removeExpression();
			case 272:
				return ((MIRDelimiterNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 273:
				return ((MIRDiagram) sourceObject).removeDefaultOfDesignPackage();
			case 274:
				return ((MIRDrillPath) sourceObject).removeDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 278:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeDrillPath();
			case 279:
				return ((MIRDiModel) sourceObject).removeTransformation((MIRTransformation) destinationObject);
			case 280:
				return ((MIRType) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 281:
				return ((MIRElement) sourceObject).removeReferencedByElementNamePart((MIRElementNamePart) destinationObject);
			case 282:
				return ((MIRElementNamePart) sourceObject).removeElementNode();
			case 283:
				return ((MIRElementNamePart) sourceObject).removeReferencedElement((MIRElement) destinationObject);
			case 284:
				return ((MIRElementNode) sourceObject).removeElement();
			case 285:
				return ((MIRElementNode) sourceObject).removeElementNamePart((MIRElementNamePart) destinationObject);
			case 286:
				return ((MIRExpression) sourceObject).removeStatementNode((MIRStatementNode) destinationObject);
			case 287:
				return ((MIRExpression) sourceObject).removeClassifierMap();
			case 288:
				return ((MIRExpression) sourceObject).removeFeatureMap();
			case 289:
				return ((MIRExpressionNode) sourceObject).removeType();
			case 290:
				return ((MIRExpressionNode) sourceObject).removeOperationNode();
			case 291:
				return ((MIRExpressionNode) sourceObject).removePredicateNode();
			case 292:
				return ((MIRExpressionNode) sourceObject).removeLeftOfOperatorNode();
			case 293:
				return ((MIRExpressionNode) sourceObject).removeRightOfOperatorNode();
			case 294:
				return ((MIRExpressionNode) sourceObject).removeConditionOfParserNode();
			case 295:
				return ((MIRExpressionNode) sourceObject).removeBranchingNode();
			case 296:
				return ((MIRExpressionNode) sourceObject).removeDelimiterNode();
			case 297:
				return ((MIRExpressionNode) sourceObject).removeStatementNode();
			case 298:
				return ((MIRExpressionNode) sourceObject).removePreviousExpressionNode();
			case 299:
				return ((MIRExpressionNode) sourceObject).removeNextExpressionNode();
			case 300:
				return ((MIRFeatureMap) sourceObject).removeExpression();
			case 301:
				return ((MIRLevel) sourceObject).removeDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 303:
				return ((MIRElement) sourceObject).removeElementNode((MIRElementNode) destinationObject);
			case 304:
				return ((MIROperation) sourceObject).removeOperationNode((MIROperationNode) destinationObject);
			case 305:
				return ((MIROperationNode) sourceObject).removeOperation();
			case 306:
				return ((MIROperationNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 307:
				return ((MIROperatorNode) sourceObject).removeLeftExpressionNode();
			case 308:
				return ((MIROperatorNode) sourceObject).removeRightExpressionNode();
			case 309:
				return ((MIRDesignPackage) sourceObject).removeDefaultDiagram();
			case 312:
				return ((MIRPredicate) sourceObject).removePredicateNode();
			case 313:
				return ((MIRPredicateNode) sourceObject).removeExpressionNode();
			case 314:
				return ((MIRPredicateNode) sourceObject).removePredicate((MIRPredicate) destinationObject);
			case 315:
				return ((MIRReport) sourceObject).removeReportItem((MIRReportItem) destinationObject);
			case 317:
				return ((MIRFeature) sourceObject).removeReportField((MIRReportField) destinationObject);
			case 319:
				return ((MIRReportField) sourceObject).removeFeature();
			case 320:
				return ((MIRReportItem) sourceObject).removeReport();
			case 321:
				return ((MIRReportItem) sourceObject).removeParentReportItem();
			case 322:
				return ((MIRReportItem) sourceObject).removeChildReportItem((MIRReportItem) destinationObject);
			case 323:
				return ((MIRStatementNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 324:
				return ((MIRStatementNode) sourceObject).removeExpression();
			case 325:
				return ((MIRTransformation) sourceObject).removeDiModel();
			case 332:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeLevelAssociation((MIRLevelAssociation) destinationObject);
			case 333:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeLevel();
			case 334:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeLevelAssociation((MIRLevelAssociation) destinationObject);
			case 335:
				return ((MIRLevel) sourceObject).removeParentOfLevelAssociation((MIRLevelAssociation) destinationObject);
			case 336:
				return ((MIRLevel) sourceObject).removeChildOfLevelAssociation((MIRLevelAssociation) destinationObject);
			case 337:
				return ((MIRLevelAssociation) sourceObject).removeParentLevel();
			case 338:
				return ((MIRLevelAssociation) sourceObject).removeChildLevel();
			case 339:
				return ((MIRLevelAssociation) sourceObject).removeHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 340:
				return ((MIRLevelAssociation) sourceObject).removeDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 353:
				return ((MIRStatementNode) sourceObject).removeReferencedExpressionNode((MIRExpressionNode) destinationObject);
			case 354:
				return ((MIRExpressionNode) sourceObject).removeReferencedByStatementNode();
			case 355:
				// The top end of a hierarchy is cleared without an argument, while the bottom end
				// in case 357 takes the destination. A hierarchy can lose one of several bottom
				// associations but only its single top association.
				return ((MIRHierarchy) sourceObject).removeTopHierarchyLevelAssociation();
			case 356:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeTopOfHierarchy();
			case 357:
				// Opposite end of this is case 358, which clears the bottom link from the
				// association side without an argument.
				return ((MIRHierarchy) sourceObject).removeBottomHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 358:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeBottomOfHierarchy();
			case 359:
				// For drill paths both the top (359) and bottom (361) ends take the destination,
				// unlike hierarchies where the top (355) is cleared without one.
				return ((MIRDrillPath) sourceObject).removeTopDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 360:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeTopOfDrillPath();
			case 361:
				return ((MIRDrillPath) sourceObject).removeBottomDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 362:
				// Opposite end of cases 359 and 361 from the association side. Each is cleared
				// with no argument.
				return ((MIRDrillPathLevelAssociation) sourceObject).removeBottomOfDrillPath();
			case 365:
				return ((MIRLevel) sourceObject).removeDefaultLevelAttribute();
			case 366:
				return ((MIRLevelAttribute) sourceObject).removeDefaultOfLevel();
			case 367:
				return ((MIRReportItem) sourceObject).removeReferencedReportItem((MIRReportItem) destinationObject);
			case 368:
				return ((MIRReportItem) sourceObject).removeReferencedByReportItem((MIRReportItem) destinationObject);
			case 371:
				return ((MIRReport) sourceObject).removeClassifier((MIRClassifier) destinationObject);
			case 372:
				return ((MIRClassifier) sourceObject).removeReport();
			case 373:
				return ((MIRReportItem) sourceObject).removeCondition((MIRCondition) destinationObject);
			case 374:
				return ((MIRCondition) sourceObject).removeReportItem((MIRReportItem) destinationObject);
			case 375:
				return ((MIRNote) sourceObject).removePresentationShape();
			case 376:
				return ((MIRShape) sourceObject).removeSubjectNote();
			case 377:
				return ((MIRJoinGroup) sourceObject).removeJoin((MIRJoin) destinationObject);
			case 378:
				return ((MIRJoin) sourceObject).removeJoinGroup((MIRJoinGroup) destinationObject);
			case 379:
				return ((MIRPropertyType) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 380:
				return ((MIRTypeValue) sourceObject).removePropertyType();
			case 381:
				return ((MIRSequence) sourceObject).removeIdentity();
			case 382:
				return ((MIRDerivedType) sourceObject).removeIdentity();
			case 383:
				return ((MIRIdentity) sourceObject).removeSequence();
			case 384:
				return ((MIRIdentity) sourceObject).removeDerivedType();
			case 385:
				return ((MIRGeneralization) sourceObject).removeSupertypeGeneralizationRole((MIRGeneralizationRole) destinationObject);
			case 386:
				return ((MIRGeneralization) sourceObject).removeSubtypeGeneralizationRole((MIRGeneralizationRole) destinationObject);
			case 387:
				return ((MIRGeneralizationRole) sourceObject).removeSupertypeOfGeneralization();
			case 388:
				return ((MIRGeneralizationRole) sourceObject).removeSubtypeOfGeneralization();
			case 389:
				return ((MIRGeneralizationRole) sourceObject).removeAssociatedClass();
			case 390:
				return ((MIRGeneralizationRole) sourceObject).removeForeignKey();
			case 391:
				return ((MIRClass) sourceObject).removeGeneralizationRole((MIRGeneralizationRole) destinationObject);
			case 392:
				return ((MIRForeignKey) sourceObject).removeGeneralizationRole();
			case 395:
				return ((MIRContent) sourceObject).removeVersion((MIRVersion) destinationObject);
			case 396:
				return ((MIRVersion) sourceObject).removeContent();
			case 399:
				return ((MIRFileAttachment) sourceObject).removeVersion();
			case 400:
				return ((MIRVersion) sourceObject).removeFileAttachment((MIRFileAttachment) destinationObject);
			case 429:
				return ((MIRRepository) sourceObject).removeUserGroup((MIRUserGroup) destinationObject);
			case 430:
				return ((MIRUserGroup) sourceObject).removeRepository();
			case 431:
				return ((MIRRepository) sourceObject).removeScheduledEvent((MIRScheduledEvent) destinationObject);
			case 432:
				return ((MIRScheduledEvent) sourceObject).removeRepository();
			case 451:
				return ((MIRRepository) sourceObject).removeUser((MIRUser) destinationObject);
			case 452:
				return ((MIRUser) sourceObject).removeRepository();
			case 453:
				return ((MIRUserGroup) sourceObject).removeUser((MIRUser) destinationObject);
			case 454:
				return ((MIRUser) sourceObject).removeUserGroup((MIRUserGroup) destinationObject);
			case 455:
				return ((MIRUserGroup) sourceObject).removeDefaultConfigurationContent();
			case 456:
				// Removes one given user group from the configuration content's default-of list.
				// From the group side, case 455 clears the default content with no argument.
				return ((MIRConfigurationContent) sourceObject).removeDefaultOfUserGroup((MIRUserGroup) destinationObject);
			case 471:
				return ((MIRScheduledEvent) sourceObject).removeMainObjectFolderContent();
			case 472:
				return ((MIRFolderContent) sourceObject).removeScheduledEventForScheduledEvent((MIRScheduledEvent) destinationObject);
			case 483:
				return ((MIRRepository) sourceObject).removeExternalServer((MIRExternalServer) destinationObject);
			case 484:
				return ((MIRExternalServer) sourceObject).removeRepository();
			case 539:
				return ((MIRElement) sourceObject).removeReferencedByOperationNode((MIROperationNode) destinationObject);
			case 540:
				return ((MIROperationNode) sourceObject).removeReferencedElement((MIRElement) destinationObject);
			case 541:
				return ((MIRDiModel) sourceObject).removeClassifierMap((MIRClassifierMap) destinationObject);
			case 542:
				return ((MIRClassifierMap) sourceObject).removeDiModel();
			case 543:
				return ((MIRClassifier) sourceObject).removeClassifierMap();
			case 544:
				return ((MIRClassifierMap) sourceObject).removeClassifier();
			case 545:
				return ((MIRClassifierMap) sourceObject).removeControlClassifier((MIRClassifier) destinationObject);
			case 546:
				return ((MIRClassifier) sourceObject).removeControlOfClassifierMap((MIRClassifierMap) destinationObject);
			case 547:
				return ((MIRFeatureMap) sourceObject).removeControlFeature((MIRFeature) destinationObject);
			case 548:
				return ((MIRFeature) sourceObject).removeControlOfFeatureMap((MIRFeatureMap) destinationObject);
			case 549:
				return ((MIRStoredProcedure) sourceObject).removeResultDataSet();
			case 550:
				return ((MIRDataSet) sourceObject).removeResultOfStoredProcedure();
			case 551:
				return ((MIRConceptualDomain) sourceObject).removeDerivedType((MIRDerivedType) destinationObject);
			case 552:
				return ((MIRDerivedType) sourceObject).removeConceptualDomain();
			case 553:
				return ((MIRConceptualDomain) sourceObject).removeRepresentedTerm((MIRTerm) destinationObject);
			case 554:
				return ((MIRTerm) sourceObject).removeRepresentedByConceptualDomain();
			case 555:
				// Member and composite (556) are both ends between two conceptual domains and both
				// take the destination. The type check passes for either order, so the id alone
				// decides which list is changed.
				return ((MIRConceptualDomain) sourceObject).removeMemberConceptualDomain((MIRConceptualDomain) destinationObject);
			case 556:
				return ((MIRConceptualDomain) sourceObject).removeCompositeConceptualDomain((MIRConceptualDomain) destinationObject);
			case 557:
				// The supertype is cleared with no argument, while the subtype end (558) removes
				// one given domain. A domain has one supertype but may lose subtypes one at a
				// time.
				return ((MIRConceptualDomain) sourceObject).removeSupertypeConceptualDomain();
			case 558:
				return ((MIRConceptualDomain) sourceObject).removeSubtypeConceptualDomain((MIRConceptualDomain) destinationObject);
			case 559:
				return ((MIRGlossaryModel) sourceObject).removeSynonymGroup((MIRSynonymGroup) destinationObject);
			case 560:
				return ((MIRSynonymGroup) sourceObject).removeGlossaryModel();
			case 561:
				return ((MIRGlossaryModel) sourceObject).removeTermRelationship((MIRTermRelationship) destinationObject);
			case 562:
				return ((MIRTermRelationship) sourceObject).removeGlossaryModel();
			case 563:
				return ((MIRSynonymGroup) sourceObject).removeTerm((MIRTerm) destinationObject);
			case 564:
				return ((MIRTerm) sourceObject).removeSynonymGroup();
			case 565:
				return ((MIRSynonymGroup) sourceObject).removePreferredTerm();
			case 566:
				return ((MIRTerm) sourceObject).removePreferredBySynonymGroup();
			case 567:
				// Replaced and replaced-by are both ends between terms. Here one given replaced
				// term is removed, while case 568 clears the replacing term with no argument.
				return ((MIRTerm) sourceObject).removeReplacedTerm((MIRTerm) destinationObject);
			case 568:
				return ((MIRTerm) sourceObject).removeReplacedByTerm();
			case 569:
				return ((MIRTermRelationship) sourceObject).removeSourceTerm();
			case 570:
				return ((MIRTerm) sourceObject).removeSourceOfTermRelationship((MIRTermRelationship) destinationObject);
			case 571:
				return ((MIRTermRelationship) sourceObject).removeDestinationTerm();
			case 572:
				return ((MIRTerm) sourceObject).removeDestinationOfTermRelationship((MIRTermRelationship) destinationObject);
			case 573:
				return ((MIRSummaryMap) sourceObject).removeControlFeature((MIRFeature) destinationObject);
			case 574:
				return ((MIRFeature) sourceObject).removeControlOfSummaryMap((MIRSummaryMap) destinationObject);
			case 575:
				return ((MIRElementMap) sourceObject).removeSupplierElement((MIRElement) destinationObject);
			case 576:
				return ((MIRElement) sourceObject).removeSupplierOfElementMap((MIRElementMap) destinationObject);
			case 577:
				return ((MIRElementMap) sourceObject).removeClientElement();
			case 578:
				return ((MIRElement) sourceObject).removeClientOfElementMap((MIRElementMap) destinationObject);
			case 579:
				return ((MIRTerm) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 580:
				return ((MIRTypeValue) sourceObject).removeTerm();
			case 581:
				return ((MIRGlossaryModel) sourceObject).removeModelUser((MIRModelUser) destinationObject);
			case 582:
				return ((MIRModelUser) sourceObject).removeGlossaryModel();
			case 583:
				return ((MIRCategory) sourceObject).removeStewardModelUser();
			case 584:
				return ((MIRModelUser) sourceObject).removeStewardOfCategory((MIRCategory) destinationObject);
			case 585:
				return ((MIRConceptualDomain) sourceObject).removeStewardModelUser();
			case 586:
				return ((MIRModelUser) sourceObject).removeStewardOfConceptualDomain((MIRConceptualDomain) destinationObject);
			case 587:
				return ((MIRTerm) sourceObject).removeStewardModelUser();
			case 588:
				return ((MIRModelUser) sourceObject).removeStewardOfTerm((MIRTerm) destinationObject);
			case 589:
				return ((MIRNote) sourceObject).removeCreatedByModelUser();
			case 590:
				return ((MIRModelUser) sourceObject).removeCreatedNote((MIRNote) destinationObject);
			case 591:
				return ((MIRUser) sourceObject).removeModelUser((MIRModelUser) destinationObject);
			case 592:
				return ((MIRModelUser) sourceObject).removeUser();
			case 595:
				return ((MIRNamespace) sourceObject).removeNamespaceElement((MIRNamespaceElement) destinationObject);
			case 596:
				return ((MIRNamespaceElement) sourceObject).removeNamespace();
			case 597:
				return ((MIRPackage) sourceObject).removeImportedNamespaceElement((MIRNamespaceElement) destinationObject);
			case 598:
				return ((MIRNamespaceElement) sourceObject).removeImportedByPackage((MIRPackage) destinationObject);
			case 633:
				return ((MIRConnectionDataPackage) sourceObject).removeClassifier((MIRClassifier) destinationObject);
			case 634:
				return ((MIRClassifier) sourceObject).removeConnectionDataPackage();
			case 639:
				// Every TransformationDataSet case in this switch calls with no argument. From the
				// data set side a link to a transformation is always cleared, never chosen by the
				// destination.
				return ((MIRAggregationTransformation) sourceObject).removeInputTransformationDataSet();
			case 640:
				// Opposite end of case 639. Aggregation, expression, joiner, lookup, sorting and
				// similar transformations each have their own id pair per role, so the same data
				// set method family is spread over many ids.
				return ((MIRTransformationDataSet) sourceObject).removeInputOfAggregationTransformation();
			case 641:
				return ((MIRAggregationTransformation) sourceObject).removeOutputTransformationDataSet();
			case 642:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfAggregationTransformation();
			case 643:
				return ((MIRAggregationTransformation) sourceObject).removeVariableTransformationDataSet();
			case 644:
				return ((MIRTransformationDataSet) sourceObject).removeVariableOfAggregationTransformation();
			case 645:
				return ((MIRConnectedTransformation) sourceObject).removeConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 646:
				return ((MIRConnectionDataSet) sourceObject).removeConnectedTransformation();
			case 647:
				// Custom transformations take the destination for both input (647) and output
				// (669). A custom transformation can drop one of several data sets per side.
				return ((MIRCustomTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 648:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfCustomTransformation();
			case 655:
				return ((MIRWriterTransformation) sourceObject).removeInputTransformationDataSet();
			case 656:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfWriterTransformation();
			case 669:
				return ((MIRCustomTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 670:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfCustomTransformation();
			case 675:
				// Union transformations clear their output with no argument but remove one given
				// input (763). The two sides of the same transformation behave differently.
				return ((MIRUnionTransformation) sourceObject).removeOutputTransformationDataSet();
			case 676:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfUnionTransformation();
			case 679:
				return ((MIRFeature) sourceObject).removeSourceOfSummaryMap((MIRSummaryMap) destinationObject);
			case 680:
				return ((MIRSummaryMap) sourceObject).removeSourceFeature((MIRFeature) destinationObject);
			case 683:
				return ((MIRFeature) sourceObject).removeDestinationOfSummaryMap((MIRSummaryMap) destinationObject);
			case 684:
				return ((MIRSummaryMap) sourceObject).removeDestinationFeature();
			case 687:
				return ((MIRExpressionTransformation) sourceObject).removeInputTransformationDataSet();
			case 688:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfExpressionTransformation();
			case 689:
				return ((MIRExpressionTransformation) sourceObject).removeOutputTransformationDataSet();
			case 690:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfExpressionTransformation();
			case 691:
				return ((MIRExpressionTransformation) sourceObject).removeVariableTransformationDataSet();
			case 692:
				return ((MIRTransformationDataSet) sourceObject).removeVariableOfExpressionTransformation();
			case 693:
				return ((MIRFilteringTransformation) sourceObject).removeInputTransformationDataSet();
			case 694:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfFilteringTransformation();
			case 695:
				// Filtering transformations remove one given output data set, while the default
				// output (932) is cleared with no argument.
				return ((MIRFilteringTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 696:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfFilteringTransformation();
			case 697:
				return ((MIRGenericConnectedTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 698:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfGenericConnectedTransformation();
			case 699:
				return ((MIRGenericTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 700:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfGenericTransformation();
			case 701:
				return ((MIRJoinTransformation) sourceObject).removeLeftTransformationDataSet();
			case 702:
				return ((MIRTransformationDataSet) sourceObject).removeLeftOfJoinTransformation();
			case 703:
				return ((MIRJoinTransformation) sourceObject).removeOutputTransformationDataSet();
			case 704:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfJoinTransformation();
			case 705:
				return ((MIRJoinTransformation) sourceObject).removeRightTransformationDataSet();
			case 706:
				return ((MIRTransformationDataSet) sourceObject).removeRightOfJoinTransformation();
			case 707:
				return ((MIRLookupTransformation) sourceObject).removeControlTransformationDataSet();
			case 708:
				return ((MIRTransformationDataSet) sourceObject).removeControlOfLookupTransformation();
			case 709:
				return ((MIRLookupTransformation) sourceObject).removeDataTransformationDataSet();
			case 710:
				return ((MIRTransformationDataSet) sourceObject).removeDataOfLookupTransformation();
			case 711:
				return ((MIRLookupTransformation) sourceObject).removeOutputTransformationDataSet();
			case 712:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfLookupTransformation();
			case 733:
				return ((MIRMappingModel) sourceObject).removeDestinationStoreConnection((MIRStoreConnection) destinationObject);
			case 734:
				return ((MIRStoreConnection) sourceObject).removeDestinationOfMappingModel();
			case 735:
				return ((MIRMappingModel) sourceObject).removeSourceStoreConnection((MIRStoreConnection) destinationObject);
			case 736:
				return ((MIRStoreConnection) sourceObject).removeSourceOfMappingModel();
			case 741:
				return ((MIRReaderTransformation) sourceObject).removeOutputTransformationDataSet();
			case 742:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfReaderTransformation();
			case 743:
				return ((MIRSequenceGeneratorTransformation) sourceObject).removeOutputTransformationDataSet();
			case 744:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfSequenceGeneratorTransformation();
			case 745:
				return ((MIRSortingTransformation) sourceObject).removeInputTransformationDataSet();
			case 746:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfSortingTransformation();
			case 747:
				return ((MIRSortingTransformation) sourceObject).removeOutputTransformationDataSet();
			case 748:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfSortingTransformation();
			case 749:
				return ((MIRTransformation) sourceObject).removeErrorTransformationDataSet();
			case 750:
				return ((MIRTransformationDataSet) sourceObject).removeErrorOfTransformation();
			case 751:
				return ((MIRCallTransformation) sourceObject).removeInputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 752:
				return ((MIRConnectionDataSet) sourceObject).removeInputOfCallTransformation();
			case 753:
				// The opposite end of 753 is 1113, not 754. The ids of one relationship need not
				// be adjacent.
				return ((MIRCallTransformation) sourceObject).removeOutputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 755:
				return ((MIRCallTransformation) sourceObject).removeVariableConnectionDataSet();
			case 757:
				return ((MIRDiModel) sourceObject).removeInputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 758:
				return ((MIRConnectionDataSet) sourceObject).removeInputOfDiModel();
			case 759:
				return ((MIRDiModel) sourceObject).removeOutputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 760:
				return ((MIRConnectionDataSet) sourceObject).removeOutputOfDiModel();
			case 761:
				return ((MIRDiModel) sourceObject).removeVariableConnectionDataSet();
			case 762:
				return ((MIRConnectionDataSet) sourceObject).removeVariableOfDiModel();
			case 763:
				return ((MIRUnionTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 764:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfUnionTransformation();
			case 765:
				return ((MIRGenericConnectedTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 766:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfGenericConnectedTransformation();
			case 767:
				return ((MIRGenericTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 768:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfGenericTransformation();
			case 783:
				return ((MIRModel) sourceObject).removeStoreConnection((MIRStoreConnection) destinationObject);
			case 784:
				return ((MIRStoreConnection) sourceObject).removeModel();
			case 785:
				return ((MIRStoreModel) sourceObject).removeDesignPackage((MIRDesignPackage) destinationObject);
			case 786:
				return ((MIRDesignPackage) sourceObject).removeStoreModel();
			case 787:
				return ((MIRStoreModel) sourceObject).removeDataPackage((MIRDataPackage) destinationObject);
			case 788:
				return ((MIRDataPackage) sourceObject).removeStoreModel();
			case 789:
				return ((MIRGlossaryModel) sourceObject).removeCategory((MIRCategory) destinationObject);
			case 790:
				return ((MIRCategory) sourceObject).removeGlossaryModel();
			case 791:
				return ((MIRStoreConnection) sourceObject).removeConnectionPackage((MIRConnectionPackage) destinationObject);
			case 792:
				return ((MIRConnectionPackage) sourceObject).removeStoreConnection();
			case 793:
				return ((MIRUsedParameter) sourceObject).removeFeatureMap();
			case 794:
				return ((MIRFeatureMap) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 795:
				return ((MIRUsedParameter) sourceObject).removeClassifierMap();
			case 796:
				return ((MIRClassifierMap) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 797:
				return ((MIRUsedParameter) sourceObject).removeConnectedTransformation();
			case 798:
				return ((MIRConnectedTransformation) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 807:
				return ((MIRConnection) sourceObject).removeClientContent();
			case 809:
				return ((MIRContent) sourceObject).removeModel();
			case 811:
				return ((MIRContent) sourceObject).removeRepresentedVersion();
			case 813:
				return ((MIRContent) sourceObject).removeClientOfConnection((MIRConnection) destinationObject);
			case 820:
				return ((MIRDiDesignContent) sourceObject).removeDiRuntimeContent((MIRDiRuntimeContent) destinationObject);
			case 823:
				return ((MIRDiRuntimeContent) sourceObject).removeDiDesignContent();
			case 838:
				return ((MIRModel) sourceObject).removeContent();
			case 839:
				return ((MIRModel) sourceObject).removeVersion();
			case 853:
				return ((MIRVersion) sourceObject).removeRepresentedByContent((MIRContent) destinationObject);
			case 854:
				return ((MIRVersion) sourceObject).removeModel();
			case 857:
				return ((MIRDiModel) sourceObject).removeActivityStep((MIRActivityStep) destinationObject);
			case 858:
				return ((MIRActivityStep) sourceObject).removeDiModel();
			case 860:
				return ((MIRStepElement) sourceObject).removePredecessorOfStepReference((MIRStepReference) destinationObject);
			case 861:
				return ((MIRStepElement) sourceObject).removeSuccessorOfStepReference((MIRStepReference) destinationObject);
			case 864:
				return ((MIRDiDesignContent) sourceObject).removeExecutedDiRuntimeContent((MIRDiRuntimeContent) destinationObject);
			case 866:
				return ((MIRDiRuntimeContent) sourceObject).removeExecutedByDiDesignContent((MIRDiDesignContent) destinationObject);
			case 869:
				return ((MIRDiModel) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 872:
				return ((MIRParameterContext) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 873:
				return ((MIRParameterContext) sourceObject).removeParentParameterContext();
			case 874:
				return ((MIRParameterContext) sourceObject).removeChildParameterContext((MIRParameterContext) destinationObject);
			case 875:
				return ((MIRParameterDefinition) sourceObject).removeParameterContext();
			case 877:
				return ((MIRParameterDefinition) sourceObject).removeCallTransformation();
			case 879:
				return ((MIRStepReference) sourceObject).removePredecessorStepElement();
			case 880:
				return ((MIRStepReference) sourceObject).removeSuccessorStepElement();
			case 881:
				return ((MIRCallTransformation) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 882:
				return ((MIRUsedParameter) sourceObject).removeDiModel();
			case 888:
				return ((MIRDirectoryStructureModel) sourceObject).removeConnectionStoreContent((MIRStoreContent) destinationObject);
			case 889:
				return ((MIRFolderContent) sourceObject).removeFolderContentModel();
			case 890:
				return ((MIRFolderContentModel) sourceObject).removeFolderContent((MIRFolderContent) destinationObject);
			case 892:
				return ((MIRStoreContent) sourceObject).removeConnectionOfDirectoryStructureModel();
			case 893:
				return ((MIRFolder) sourceObject).removeFolderContent((MIRFolderContent) destinationObject);
			case 894:
				return ((MIRFolder) sourceObject).removeReferencedFolderContent((MIRFolderContent) destinationObject);
			case 895:
				return ((MIRFolderContent) sourceObject).removeFolder();
			case 896:
				return ((MIRFolderContent) sourceObject).removeReferencedByFolder((MIRFolder) destinationObject);
			case 897:
				return ((MIRBridgeParameterValue) sourceObject).removeHarvestableContent();
			case 899:
				return ((MIRHarvestableContent) sourceObject).removeExternalServer();
			case 900:
				return ((MIRHarvestableContent) sourceObject).removeBridgeParameterValue((MIRBridgeParameterValue) destinationObject);
			case 901:
				return ((MIRExternalServer) sourceObject).removeHarvestableContent((MIRHarvestableContent) destinationObject);
			case 903:
				return ((MIRFolderContent) sourceObject).removeRepositoryContentParameters();
			case 904:
				return ((MIRRepositoryContentParameters) sourceObject).removeFolderContent();
			case 905:
				return ((MIRExternalContent) sourceObject).removeExternalContentComponent((MIRExternalContentComponent) destinationObject);
			case 906:
				return ((MIRExternalContentComponent) sourceObject).removeExternalContent();
			case 909:
				return ((MIRElement) sourceObject).removeUsesUsedParameter((MIRUsedParameter) destinationObject);
			case 910:
				return ((MIRUsedParameter) sourceObject).removeUsedByElement((MIRElement) destinationObject);
			case 912:
				return ((MIRConnection) sourceObject).removeSupplierStoreContent();
			case 914:
				return ((MIRStoreContent) sourceObject).removeSupplierOfConnection((MIRConnection) destinationObject);
			case 915:
				return ((MIRDiDesignContent) sourceObject).removeClientOfDiEmbedding((MIRDiEmbedding) destinationObject);
			case 916:
				return ((MIRDiDesignContent) sourceObject).removeSupplierOfDiEmbedding((MIRDiEmbedding) destinationObject);
			case 917:
				return ((MIRDiEmbedding) sourceObject).removeClientDiDesignContent();
			case 918:
				return ((MIRDiEmbedding) sourceObject).removeSupplierDiDesignContent();
			case 919:
				return ((MIRDiModel) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 921:
				return ((MIRParameterDefinition) sourceObject).removeDiModel();
			case 923:
				return ((MIREmbeddedCallStep) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 924:
				return ((MIRParameterDefinition) sourceObject).removeEmbeddedCallStep();
			case 925:
				return ((MIRParameterContext) sourceObject).removeDiModel();
			case 926:
				return ((MIRDiModel) sourceObject).removeParameterContext((MIRParameterContext) destinationObject);
			case 932:
				return ((MIRFilteringTransformation) sourceObject).removeDefaultOutputTransformationDataSet();
			case 933:
				return ((MIRTransformationDataSet) sourceObject).removeDefaultOutputOfFilteringTransformation();
			case 934:
				return ((MIRActivityStep) sourceObject).removeContainerStep();
			case 935:
				return ((MIRContainerStep) sourceObject).removeActivityStep((MIRActivityStep) destinationObject);
			case 938:
				return ((MIRConnectionElement) sourceObject).removeStoreConnection();
			case 939:
				return ((MIRStoreConnection) sourceObject).removeConnectionElement((MIRConnectionElement) destinationObject);
			case 946:
				return ((MIREmbeddedTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 947:
				return ((MIREmbeddedTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 950:
				// Opposite end of this is case 955, where a transformation clears its embedded
				// call transformation with no argument.
				return ((MIREmbeddedCallTransformation) sourceObject).removeTransformation((MIRTransformation) destinationObject);
			case 955:
				return ((MIRTransformation) sourceObject).removeEmbeddedCallTransformation();
			case 956:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfEmbeddedTransformation();
			case 957:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfEmbeddedTransformation();
			case 958:
				return ((MIREmbeddedTransformation) sourceObject).removeVariableTransformationDataSet();
			case 959:
				return ((MIRTransformationDataSet) sourceObject).removeVariableOfEmbeddedTransformation();
			case 960:
				// Opposite end of case 755 on the call transformation. It is cleared with no
				// argument from the data set side as well.
				return ((MIRConnectionDataSet) sourceObject).removeValiableOfCallTransformation();
			case 965:
				return ((MIRConnectionNamespace) sourceObject).removeStoreConnection();
			case 966:
				return ((MIRStoreConnection) sourceObject).removeConnectionNamespace((MIRConnectionNamespace) destinationObject);
			case 971:
				return ((MIRConnection) sourceObject).removeStitchingImpl();
			case 972:
				return ((MIRStitchingImpl) sourceObject).removeClientVersion();
			case 973:
				return ((MIRStitchingImpl) sourceObject).removeConnection((MIRConnection) destinationObject);
			case 974:
				return ((MIRStitchingImpl) sourceObject).removeSupplierVersion();
			case 975:
				return ((MIRVersion) sourceObject).removeClientOfStitchingImpl((MIRStitchingImpl) destinationObject);
			case 976:
				return ((MIRVersion) sourceObject).removeSupplierOfStitchingImpl((MIRStitchingImpl) destinationObject);
			case 989:
				return ((MIRConfigurationModel) sourceObject).removeIgnoredConnection((MIRConnection) destinationObject);
			case 990:
				return ((MIRConnection) sourceObject).removeConfigurationModel();
			case 1002:
				return ((MIRConnectedTransformation) sourceObject).removeFlatFileDescriptor();
			case 1003:
				return ((MIRFlatFileDescriptor) sourceObject).removeConnectedTransformation();
			case 1004:
				return ((MIRFlatFileDescriptor) sourceObject).removeFlatTextFile();
			case 1005:
				return ((MIRFlatTextFile) sourceObject).removeFlatFileDescriptor();
			case 1006:
				return ((MIRConnectionClassifier) sourceObject).removeStoreConnection();
			case 1007:
				return ((MIRStoreConnection) sourceObject).removeConnectionClassifier((MIRConnectionClassifier) destinationObject);
			case 1012:
				return ((MIRBookmark) sourceObject).removeUser();
			case 1013:
				return ((MIRUser) sourceObject).removeBookmark((MIRBookmark) destinationObject);
			case 1014:
				return ((MIRContent) sourceObject).removeFileAttachment((MIRFileAttachment) destinationObject);
			case 1015:
				return ((MIRFileAttachment) sourceObject).removeContent();
			case 1016:
				return ((MIRFeature) sourceObject).removeDataControlOfSummaryMap((MIRSummaryMap) destinationObject);
			case 1017:
				return ((MIRSummaryMap) sourceObject).removeDataControlFeature((MIRFeature) destinationObject);
			case 1022:
				return ((MIRFlatFileDescriptor) sourceObject).removeQueryTable();
			case 1023:
				return ((MIRQueryTable) sourceObject).removeFlatFileDescriptor();
			case 1024:
				return ((MIRSqlQuery) sourceObject).removeCallQueryTable((MIRQueryTable) destinationObject);
			case 1025:
				return ((MIRQueryTable) sourceObject).removeCalledBySqlQuery();
			case 1028:
				return ((MIRPresentationElement) sourceObject).removeEndOfShape((MIRShape) destinationObject);
			case 1029:
				return ((MIRPresentationElement) sourceObject).removeStartOfShape((MIRShape) destinationObject);
			case 1030:
				return ((MIRShape) sourceObject).removeEndPresentationElement();
			case 1031:
				return ((MIRShape) sourceObject).removeStartPresentationElement();
			case 1032:
				return ((MIRContent) sourceObject).removePartOfMultiModelVersion();
			case 1033:
				return ((MIRVersion) sourceObject).removeMultiModelPartContent((MIRContent) destinationObject);
			case 1034:
				return ((MIRConnectionElement) sourceObject).removeDefinedElement((MIRElement) destinationObject);
			case 1035:
				return ((MIRElement) sourceObject).removeDefinedByConnectionElement();
			case 1036:
				return ((MIRDocumentedContent) sourceObject).removeGlossaryContent();
			case 1037:
				return ((MIRGlossaryContent) sourceObject).removeDocumentedContent((MIRDocumentedContent) destinationObject);
			case 1038:
				return ((MIRVersion) sourceObject).removeDocumentedByVersion();
			case 1039:
				// Both ends are versions. Case 1038 clears the single documenting version, while
				// this case removes one given documented version. Nothing here rejects a version
				// passed as its own documented version.
				return ((MIRVersion) sourceObject).removeDocumentedVersion((MIRVersion) destinationObject);
			case 1040:
				return ((MIRConnectionElement) sourceObject).removeDomainOfFeature((MIRFeature) destinationObject);
			case 1041:
				return ((MIRFeature) sourceObject).removeDomainConnectionElement();
			case 1042:
				// Both objects are SQL queries. This case removes one given sub query, while case
				// 1043 clears the parent with no argument.
				return ((MIRSqlQuery) sourceObject).removeSubSqlQuery((MIRSqlQuery) destinationObject);
			case 1043:
				return ((MIRSqlQuery) sourceObject).removeSubOfSqlQuery();
			case 1044:
				return ((MIRQueryColumn) sourceObject).removeQuerySortItem((MIRQuerySortItem) destinationObject);
			case 1046:
				// All seven query join ends in cases 1046 to 1052 are cleared without an argument.
				// Only the id picks the left or right side and the join, table or query, since the
				// destination object is never used.
				return ((MIRQueryJoin) sourceObject).removeLeftOfQueryJoin();
			case 1047:
				return ((MIRQueryJoin) sourceObject).removeLeftQueryJoin();
			case 1048:
				return ((MIRQueryJoin) sourceObject).removeLeftQueryTable();
			case 1049:
				return ((MIRQueryJoin) sourceObject).removeTopOfSqlQuery();
			case 1050:
				return ((MIRQueryJoin) sourceObject).removeRightOfQueryJoin();
			case 1051:
				return ((MIRQueryJoin) sourceObject).removeRightQueryJoin();
			case 1052:
				return ((MIRQueryJoin) sourceObject).removeRightQueryTable();
			case 1054:
				return ((MIRQuerySortItem) sourceObject).removeQueryColumn();
			case 1055:
				return ((MIRQueryTable) sourceObject).removeLeftOfQueryJoin();
			case 1056:
				return ((MIRQueryTable) sourceObject).removeSourceOfQueryLookup();
			case 1057:
				return ((MIRQueryTable) sourceObject).removeRightOfQueryJoin();
			case 1058:
				// Left and right of a union (1058 and 1061) are both cleared with no argument.
				// Swapping the two ids changes which side is dropped without any check failing.
				return ((MIRSqlQuery) sourceObject).removeLeftOfQueryUnion();
			case 1060:
				return ((MIRSqlQuery) sourceObject).removeTopQueryJoin();
			case 1061:
				return ((MIRSqlQuery) sourceObject).removeRightOfQueryUnion();
			case 1063:
				return ((MIRQueryUnion) sourceObject).removeLeftOfQueryUnion();
			case 1064:
				return ((MIRQueryUnion) sourceObject).removeLeftSqlQuery();
			case 1065:
				return ((MIRQueryUnion) sourceObject).removeLeftQueryUnion();
			case 1067:
				return ((MIRQueryUnion) sourceObject).removeRightOfQueryUnion();
			case 1068:
				return ((MIRQueryUnion) sourceObject).removeRightSqlQuery();
			case 1069:
				return ((MIRQueryUnion) sourceObject).removeRightQueryUnion();
			case 1071:
				return ((MIRQueryLookup) sourceObject).removeSourceQueryTable();
			case 1075:
				return ((MIRQueryFilter) sourceObject).removeSourceQueryTable();
			case 1076:
				return ((MIRQueryTable) sourceObject).removeSourceOfQueryFilter();
			case 1078:
				return ((MIRLogicalDataMappingContent) sourceObject).removePhysicalDataMappingContent((MIRPhysicalDataMappingContent) destinationObject);
			case 1079:
				return ((MIRPhysicalDataMappingContent) sourceObject).removeLogicalDataMappingContent();
			case 1081:
				return ((MIRDelimiterNode) sourceObject).removeQueryNode();
			case 1082:
				return ((MIRElementNode) sourceObject).removeQueryNode();
			case 1083:
				return ((MIRQueryNode) sourceObject).removeClassifierElementNode();
			case 1084:
				return ((MIRQueryNode) sourceObject).removeFeatureDelimiterNode();
			case 1085:
				return ((MIRQueryNode) sourceObject).removeQueryStatementNode();
			case 1086:
				return ((MIRStatementNode) sourceObject).removeQueryNode();
			case 1087:
				return ((MIRSqlQuery) sourceObject).removeTopQueryUnion();
			case 1089:
				return ((MIRQueryUnion) sourceObject).removeTopOfSqlQuery();
			case 1091:
				return ((MIRQueryColumn) sourceObject).removeQueryGroupBy();
			case 1092:
				return ((MIRQueryGroupBy) sourceObject).removeQueryColumn((MIRQueryColumn) destinationObject);
			case 1093:
				return ((MIRQueryGroupBy) sourceObject).removeQueryTable();
			case 1094:
				return ((MIRQuerySort) sourceObject).removeQuerySortItem((MIRQuerySortItem) destinationObject);
			case 1095:
				return ((MIRQuerySort) sourceObject).removeQueryTable();
			case 1096:
				return ((MIRQuerySortItem) sourceObject).removeQuerySort();
			case 1097:
				return ((MIRQueryTable) sourceObject).removeQueryGroupBy();
			case 1098:
				return ((MIRQueryTable) sourceObject).removeQuerySort();
			case 1099:
				return ((MIRTransformationSortItem) sourceObject).removeTransformationDataAttribute();
			case 1100:
				return ((MIRTransformationDataAttribute) sourceObject).removeTransformationSortItem();
			case 1103:
				return ((MIRClassifierMap) sourceObject).removeDatabaseOperation();
			case 1104:
				return ((MIRClassifier) sourceObject).removeLeftOfJoinRelationship((MIRJoinRelationship) destinationObject);
			case 1105:
				return ((MIRClassifier) sourceObject).removeRightOfJoinRelationship((MIRJoinRelationship) destinationObject);
			case 1106:
				return ((MIRDataSet) sourceObject).removeParametersOfStoredProcedure();
			case 1107:
				return ((MIRJoinRelationship) sourceObject).removeLeftClassifier();
			case 1108:
				return ((MIRJoinRelationship) sourceObject).removeRightClassifier();
			case 1109:
				return ((MIROperation) sourceObject).removeClassifierMap((MIRClassifierMap) destinationObject);
			case 1110:
				return ((MIRStoredProcedure) sourceObject).removeParametersDataSet();
			case 1111:
				return ((MIRDiDesignContent) sourceObject).removeParameterDiDesignContent();
			case 1112:
				return ((MIRDiDesignContent) sourceObject).removeParameterOfDiDesignContent((MIRDiDesignContent) destinationObject);
			case 1113:
				return ((MIRConnectionDataSet) sourceObject).removeOutputOfCallTransformation();
			case 1114:
				return ((MIRElementNamePart) sourceObject).removeOperationNode();
			case 1115:
				return ((MIROperationNode) sourceObject).removeElementNamePart((MIRElementNamePart) destinationObject);
			case 1118:
				return ((MIRDerivedType) sourceObject).removeArrayOfType();
			case 1119:
				return ((MIRType) sourceObject).removeArrayTypeOfDerivedType((MIRDerivedType) destinationObject);
			case 1120:
				// Uses and used-by (1121) are both ends between contents and both take the
				// destination. Which list changes depends only on the id.
				return ((MIRContent) sourceObject).removeUsesContent((MIRContent) destinationObject);
			case 1121:
				return ((MIRContent) sourceObject).removeUsedByContent((MIRContent) destinationObject);
			case 1122:
				return ((MIRFeature) sourceObject).removeLeftOfJoinCondition((MIRJoinCondition) destinationObject);
			case 1123:
				return ((MIRFeature) sourceObject).removeRightOfJoinCondition((MIRJoinCondition) destinationObject);
			case 1124:
				// Opposite end of case 1127. A join condition drops its relationship with no
				// argument, while the relationship removes one given condition.
				return ((MIRJoinCondition) sourceObject).removeJoinRelationship();
			case 1125:
				return ((MIRJoinCondition) sourceObject).removeLeftFeature();
			case 1126:
				return ((MIRJoinCondition) sourceObject).removeRightFeature();
			case 1127:
				return ((MIRJoinRelationship) sourceObject).removeJoinCondition((MIRJoinCondition) destinationObject);
			case 1128:
				// A glossary content removes one given naming standards object. From the other
				// side, case 1130 clears the glossary content and case 1129 clears the naming
				// standards of a harvestable content, both without an argument.
				return ((MIRGlossaryContent) sourceObject).removeNamingStandards((MIRNamingStandards) destinationObject);
			case 1129:
				return ((MIRHarvestableContent) sourceObject).removeNamingStandards();
			case 1130:
				return ((MIRNamingStandards) sourceObject).removeGlossaryContent();
			case 1131:
				// Last id handled. Any higher id reaches the final return and yields false.
				return ((MIRNamingStandards) sourceObject).removeHarvestableContent();
		}
		
		// Reached only for an id that has no case above. The result is false rather than an
		// exception, so a caller cannot tell an unknown id from a remove method that itself
		// returned false.
		return false;
	}

	/**
	 * Meta class id that the destination must be an instance of. It is passed to isInstanceOf in
	 * the argument check, just as the owner's id is for the source.
	 */
	private short destinationElementType;

}
