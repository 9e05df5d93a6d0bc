package MITI.sdk;

import java.util.Collections;
import java.util.Iterator;

/**
 * A link reads its targets through `getIterator` below, switching on `id` and checking the
 * argument against `owner`. Both are inherited, because this class declares no fields of its own.
 */
public class MIRMetaLink extends MIRMetaClass.Member {

	// Returns, according to this link's id, an iterator over the objects linked to the given object.
	public final Iterator<? extends MIRObject> getIterator(MIR_Object object) {
		// The guard tests the object only against `owner`, but each case then casts to a type of
		// its own. If `id` and `owner` name different types, the cast throws ClassCastException
		// instead of IllegalArgumentException. A null object short-circuits the `&&`, so `owner`
		// is not consulted and the else branch throws.
		if( object != null && object.isInstanceOf(owner.getID()) ) {
			// Case labels must be distinct constants, so a repeated id fails to compile. Their
			// order has no effect; the ascending order only makes ids easier to find. Every case
			// ends in return, so none falls through. A new case without a return would run the
			// next case's cast on the same object.
			switch( id ) {
				// Cases take one of two forms. A getter that yields a single object is passed to
				// `getIterator`, and a getter that yields an iterator is returned as it is.
				// Returning a single object directly would not compile against the Iterator return
				// type, so pick the form by what the getter returns.
				case 0:
					return getIterator( ((MIRAggregationRule)object).getMeasure() );
				case 1:
					return getIterator( ((MIRAggregationRule)object).getCubeDimensionAssociation() );
				case 2:
					return getIterator( ((MIRAliasType)object).getAliasOfType() );
				case 3:
					return getIterator( ((MIRArgument)object).getOperation() );
				case 4:
					return getIterator( ((MIRArgument)object).getType() );
				case 5:
					return getIterator( ((MIRArgument)object).getParameterizedClass() );
				case 6:
					return ((MIRAssociation)object).getAssociationRoleIterator();
				case 7:
					return getIterator( ((MIRAssociation)object).getAssociatedClass() );
				case 8:
					return getIterator( ((MIRAssociationRole)object).getAssociation() );
				case 9:
					return getIterator( ((MIRAssociationRole)object).getForeignKey() );
				case 10:
					return getIterator( ((MIRAssociationRole)object).getAssociatedClass() );
				case 11:
					return ((MIRAssociationRole)object).getQualifierAttributeIterator();
				case 12:
					return ((MIRAssociationRole)object).getGroupingIterator();
				case 13:
					return getIterator( ((MIRAssociationRoleNameMap)object).getForeignKey() );
				case 14:
					return getIterator( ((MIRAssociationRoleNameMap)object).getDestinationAttribute() );
				case 15:
					return getIterator( ((MIRAssociationRoleNameMap)object).getSourceAttribute() );
				case 16:
					return ((MIRAttribute)object).getDestinationOfAssociationRoleNameMapIterator();
				case 17:
					return ((MIRAttribute)object).getSourceOfAssociationRoleNameMapIterator();
				case 18:
					return ((MIRAttribute)object).getIndexMemberIterator();
				case 19:
					return getIterator( ((MIRAttribute)object).getQualifierOfAssociationRole() );
				// Ids 20 and 21 have no case and fall to the default empty iterator, as do 25 to
				// 30 and 36 to 37 further on.
				case 22:
					return ((MIRAttribute)object).getGroupingIterator();
				case 23:
					return ((MIRAttribute)object).getDiscriminatorOfGeneralizationIterator();
				case 24:
					return ((MIRAttribute)object).getKeyIterator();
				// MIRBusinessRule is read from here, then MIRCandidateKey. The cast in each case,
				// not its place in the numbering, decides which object kind that id accepts.
				case 31:
					return ((MIRBusinessRule)object).getTypeValueIterator();
				case 32:
					return ((MIRBusinessRule)object).getModelObjectIterator();
				case 33:
					return getIterator( ((MIRBusinessRule)object).getStoreModel() );
				case 34:
					return ((MIRCandidateKey)object).getForeignKeyIterator();
				case 35:
					return getIterator( ((MIRCandidateKey)object).getPrimaryOfClass() );
				// MIRClass cases run from 38 to 54 with gaps, and 391 reads MIRClass again much
				// later. Changes to what a MIRClass links to must check both places.
				case 38:
					return ((MIRClass)object).getOperationIterator();
				case 39:
					return ((MIRClass)object).getArgumentIterator();
				// 40 and 41 have no case and return an empty iterator, as do 52, 53 and 55 to 61.
				case 42:
					return ((MIRClass)object).getAssociationRoleIterator();
				case 43:
					return getIterator( ((MIRClass)object).getPrimaryCandidateKey() );
				case 44:
					return ((MIRClass)object).getRealizationIterator();
				case 45:
					return ((MIRClass)object).getDependencyIterator();
				case 46:
					return ((MIRClass)object).getSupplierOfDependencyIterator();
				case 47:
					return ((MIRClass)object).getSpecificationOfRealizationIterator();
				case 48:
					return ((MIRClass)object).getIndexIterator();
				case 49:
					return getIterator( ((MIRClass)object).getGrouping() );
				case 50:
					return getIterator( ((MIRClass)object).getAssociation() );
				case 51:
					return getIterator( ((MIRClass)object).getClassType() );
				case 54:
					return ((MIRClass)object).getKeyIterator();
				case 62:
					return getIterator( ((MIRClassType)object).getAssociatedClass() );
				// Classifier cases continue at 372, 543, 546, 634, 1104 and 1105, all casting to
				// MIRClassifier.
				case 63:
					return ((MIRClassifier)object).getSourceOfClassifierMapIterator();
				case 64:
					return ((MIRClassifier)object).getDestinationOfClassifierMapIterator();
				case 65:
					return ((MIRClassifier)object).getFeatureIterator();
				case 66:
					return ((MIRClassifier)object).getSourceOfSQLViewAssociationIterator();
				case 67:
					return ((MIRClassifier)object).getAssociatedJoinRoleIterator();
				// MIRClassifierMap is also cast at 270, 542, 544, 545, 796 and 1103. 541 and 543
				// sit between those ids but cast to MIRDiModel and MIRClassifier.
				case 68:
					return ((MIRClassifierMap)object).getFeatureMapIterator();
				case 69:
					return getIterator( ((MIRClassifierMap)object).getTransformation() );
				case 70:
					return ((MIRClassifierMap)object).getSourceClassifierIterator();
				case 71:
					return getIterator( ((MIRClassifierMap)object).getDestinationClassifier() );
				case 74:
					return ((MIRConcreteType)object).getDerivedTypeIterator();
				case 75:
					return ((MIRCube)object).getFilterIterator();
				case 76:
					return ((MIRCube)object).getJoinIterator();
				case 77:
					return ((MIRCube)object).getCubeDimensionAssociationIterator();
				case 78:
					return getIterator( ((MIRCubeDimensionAssociation)object).getCube() );
				case 79:
					return getIterator( ((MIRCubeDimensionAssociation)object).getDimension() );
				case 80:
					return getIterator( ((MIRCubeDimensionAssociation)object).getHierarchy() );
				case 81:
					return ((MIRCubeDimensionAssociation)object).getAggregationRuleIterator();
				case 82:
					return getIterator( ((MIRDependency)object).getClientClass() );
				case 83:
					return getIterator( ((MIRDependency)object).getSupplierClass() );
				case 84:
					return getIterator( ((MIRDerivedType)object).getDerivedFromConcreteType() );
				case 85:
					return ((MIRDerivedType)object).getTypeValueIterator();
				case 88:
					return getIterator( ((MIRDiagram)object).getDesignPackage() );
				case 89:
					return ((MIRDiagram)object).getModelElementIterator();
				case 90:
					return ((MIRDiagram)object).getPresentationElementIterator();
				case 91:
					return ((MIRDimension)object).getHierarchyIterator();
				case 92:
					return getIterator( ((MIRDimension)object).getDefaultHierarchy() );
				case 93:
					return ((MIRDimension)object).getLevelIterator();
				case 94:
					return ((MIRDimension)object).getCubeDimensionAssociationIterator();
				case 95:
					return ((MIRDimension)object).getJoinIterator();
				case 96:
					return ((MIRDimensionAttribute)object).getLevelAttributeIterator();
				case 97:
					return getIterator( ((MIRDimensionAttribute)object).getDescriptiveOfDimensionAttribute() );
				case 98:
					return ((MIRDimensionAttribute)object).getDescriptiveDimensionAttributeIterator();
				// MIRElement is also cast at 281, 303, 539, 576, 578, 909 and 1035. Any of these
				// ids accepts any object whose owner check passes and which casts to MIRElement.
				case 102:
					return ((MIRElement)object).getNoteIterator();
				case 103:
					return ((MIRElement)object).getPropertyValueIterator();
				// MIRFeature is also cast at 317, 548, 574, 679, 683, 1016, 1041, 1122 and 1123.
				case 112:
					return ((MIRFeature)object).getSourceOfFeatureMapIterator();
				case 113:
					return ((MIRFeature)object).getDestinationOfFeatureMapIterator();
				case 114:
					return getIterator( ((MIRFeature)object).getType() );
				case 115:
					return getIterator( ((MIRFeature)object).getClassifier() );
				case 116:
					return ((MIRFeature)object).getSourceOfSQLViewAttributeIterator();
				case 117:
					return getIterator( ((MIRFeatureMap)object).getClassifierMap() );
				case 118:
					return ((MIRFeatureMap)object).getSourceFeatureIterator();
				case 119:
					return getIterator( ((MIRFeatureMap)object).getDestinationFeature() );
				case 120:
					return ((MIRFilter)object).getCubeIterator();
				case 121:
					return getIterator( ((MIRForeignKey)object).getAssociationRole() );
				case 122:
					return getIterator( ((MIRForeignKey)object).getCandidateKey() );
				// 123 has no case, so it gets an empty iterator, as do 125 to 130.
				case 124:
					return ((MIRForeignKey)object).getAssociationRoleNameMapIterator();
				case 131:
					return ((MIRGeneralization)object).getDiscriminatorAttributeIterator();
				case 132:
					return getIterator( ((MIRGrouping)object).getAssociatedClass() );
				case 133:
					return ((MIRGrouping)object).getChildGroupingIterator();
				case 134:
					return getIterator( ((MIRGrouping)object).getParentGrouping() );
				case 135:
					return getIterator( ((MIRGrouping)object).getLeafAssociationRole() );
				case 136:
					return getIterator( ((MIRGrouping)object).getLeafAttribute() );
				case 137:
					return getIterator( ((MIRHierarchy)object).getDimension() );
				case 138:
					return getIterator( ((MIRHierarchy)object).getDefaultOfDimension() );
				case 139:
					return ((MIRHierarchy)object).getHierarchyLevelAssociationIterator();
				case 140:
					return ((MIRHierarchy)object).getCubeDimensionAssociationIterator();
				case 141:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getHierarchy() );
				case 142:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getLevel() );
				case 143:
					return getIterator( ((MIRIndex)object).getAssociatedClass() );
				case 144:
					return ((MIRIndex)object).getIndexMemberIterator();
				case 145:
					return getIterator( ((MIRIndex)object).getKey() );
				case 146:
					return getIterator( ((MIRIndexMember)object).getAttribute() );
				case 147:
					return getIterator( ((MIRIndexMember)object).getIndex() );
				case 148:
					return ((MIRJoin)object).getJoinRoleIterator();
				case 149:
					return ((MIRJoin)object).getCubeIterator();
				case 150:
					return ((MIRJoin)object).getDimensionIterator();
				case 151:
					return getIterator( ((MIRJoinRole)object).getJoin() );
				case 152:
					return getIterator( ((MIRJoinRole)object).getClassifier() );
				case 153:
					return getIterator( ((MIRKey)object).getIndex() );
				// 154 has no case and gets an empty iterator, as do 157 to 160.
				case 155:
					return getIterator( ((MIRKey)object).getAssociatedClass() );
				case 156:
					return ((MIRKey)object).getAttributeIterator();
				case 161:
					return getIterator( ((MIRLevel)object).getDimension() );
				case 162:
					return getIterator( ((MIRLevel)object).getLevelKey() );
				case 163:
					return ((MIRLevel)object).getHierarchyLevelAssociationIterator();
				case 164:
					return getIterator( ((MIRLevelAttribute)object).getLevelKey() );
				case 165:
					return getIterator( ((MIRLevelAttribute)object).getDimensionAttribute() );
				case 166:
					return getIterator( ((MIRLevelKey)object).getLevel() );
				case 167:
					return ((MIRLevelKey)object).getLevelAttributeIterator();
				case 168:
					return ((MIRMeasure)object).getAggregationRuleIterator();
				case 169:
					return getIterator( ((MIRMetadataOrigin)object).getModel() );
				// 174 and 178 cast to MIRStoreModel although they sit among MIRModel cases (171,
				// 175, 177). MIRModel is cast again at 783, 838 and 839, and MIRStoreModel at 785
				// and 787.
				case 171:
					return ((MIRModel)object).getTypeIterator();
				case 174:
					return ((MIRStoreModel)object).getPhysicalTargetIterator();
				case 175:
					return ((MIRModel)object).getPropertyElementTypeScopeIterator();
				case 177:
					return getIterator( ((MIRModel)object).getMetadataOrigin() );
				case 178:
					return ((MIRStoreModel)object).getBusinessRuleIterator();
				case 181:
					return ((MIRModelElement)object).getDiagramIterator();
				case 186:
					return ((MIRModelObject)object).getPresentationPresentationElementIterator();
				case 187:
					return ((MIRModelObject)object).getAssociatedPhysicalObjectIterator();
				case 189:
					return ((MIRModelObject)object).getAssociatedBusinessRuleIterator();
				case 190:
					return ((MIRModelObject)object).getSynonymIterator();
				case 191:
					return getIterator( ((MIRNote)object).getElement() );
				case 192:
					return ((MIROperation)object).getArgumentIterator();
				case 193:
					return getIterator( ((MIROperation)object).getReturnType() );
				case 194:
					return getIterator( ((MIROperation)object).getAssociatedClass() );
				case 195:
					return getIterator( ((MIROperation)object).getAssociatedSQLViewEntity() );
				// 196 casts to MIRDesignPackage between MIROperation and MIRPhysicalObject cases.
				// MIRDesignPackage is cast again at 309 and 786.
				case 196:
					return ((MIRDesignPackage)object).getDiagramIterator();
				case 202:
					return getIterator( ((MIRPhysicalObject)object).getPhysicalTarget() );
				case 203:
					return ((MIRPhysicalObject)object).getSourceOfPhysicalRelationshipIterator();
				case 204:
					return ((MIRPhysicalObject)object).getDestinationOfPhysicalRelationshipIterator();
				case 205:
					return ((MIRPhysicalObject)object).getModelObjectIterator();
				case 206:
					return getIterator( ((MIRPhysicalRelationship)object).getSourcePhysicalObject() );
				case 207:
					return getIterator( ((MIRPhysicalRelationship)object).getDestinationPhysicalObject() );
				case 208:
					return ((MIRPhysicalTarget)object).getPhysicalObjectIterator();
				case 209:
					return getIterator( ((MIRPhysicalTarget)object).getStoreModel() );
				case 210:
					return getIterator( ((MIRPresentationElement)object).getDiagram() );
				case 211:
					return getIterator( ((MIRPresentationElement)object).getSubjectModelObject() );
				case 217:
					return getIterator( ((MIRPropertyElementTypeScope)object).getModel() );
				case 218:
					return ((MIRPropertyElementTypeScope)object).getPropertyTypeIterator();
				case 220:
					return getIterator( ((MIRPropertyType)object).getPropertyElementTypeScope() );
				case 221:
					return ((MIRPropertyType)object).getInstanciatedPropertyValueIterator();
				case 222:
					return getIterator( ((MIRPropertyValue)object).getPropertyType() );
				case 223:
					return getIterator( ((MIRPropertyValue)object).getElement() );
				case 224:
					return getIterator( ((MIRRealization)object).getRealizationClass() );
				case 225:
					return getIterator( ((MIRRealization)object).getSpecificationClass() );
				case 226:
					return getIterator( ((MIRSQLViewAssociation)object).getDestinationSQLViewEntity() );
				case 227:
					return getIterator( ((MIRSQLViewAssociation)object).getSourceClassifier() );
				case 228:
					return getIterator( ((MIRSQLViewAttribute)object).getSourceFeature() );
				case 229:
					return ((MIRSQLViewEntity)object).getDestinationOfSQLViewAssociationIterator();
				case 230:
					return ((MIRSQLViewEntity)object).getOperationIterator();
				case 234:
					return getIterator( ((MIRSynonym)object).getModelObject() );
				case 236:
					return ((MIRTransformation)object).getClassifierMapIterator();
				case 248:
					return ((MIRType)object).getArgumentIterator();
				case 249:
					return ((MIRType)object).getOperationIterator();
				case 250:
					return ((MIRType)object).getAliasTypeIterator();
				case 251:
					return getIterator( ((MIRType)object).getModel() );
				case 252:
					return ((MIRType)object).getFeatureIterator();
				case 256:
					return getIterator( ((MIRTypeValue)object).getDerivedType() );
				case 257:
					return getIterator( ((MIRTypeValue)object).getBusinessRule() );
				// 258 to 267 have no case and return an empty iterator, as do 271, 275 to 277,
				// 302, 310 and 311.
				case 268:
					return getIterator( ((MIRParserNode)object).getConditionExpressionNode() );
				case 269:
					return ((MIRBranchingNode)object).getExpressionNodeIterator();
				case 270:
					return getIterator( ((MIRClassifierMap)object).getExpression() );
				case 272:
					return ((MIRDelimiterNode)object).getExpressionNodeIterator();
				case 273:
					return getIterator( ((MIRDiagram)object).getDefaultOfDesignPackage() );
				case 274:
					return ((MIRDrillPath)object).getDrillPathLevelAssociationIterator();
				case 278:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getDrillPath() );
				case 279:
					return ((MIRDiModel)object).getTransformationIterator();
				case 280:
					return ((MIRType)object).getExpressionNodeIterator();
				case 281:
					return ((MIRElement)object).getReferencedByElementNamePartIterator();
				case 282:
					return getIterator( ((MIRElementNamePart)object).getElementNode() );
				case 283:
					return ((MIRElementNamePart)object).getReferencedElementIterator();
				case 284:
					return getIterator( ((MIRElementNode)object).getElement() );
				case 285:
					return ((MIRElementNode)object).getElementNamePartIterator();
				case 286:
					return ((MIRExpression)object).getStatementNodeIterator();
				case 287:
					return getIterator( ((MIRExpression)object).getClassifierMap() );
				case 288:
					return getIterator( ((MIRExpression)object).getFeatureMap() );
				case 289:
					return getIterator( ((MIRExpressionNode)object).getType() );
				case 290:
					return getIterator( ((MIRExpressionNode)object).getOperationNode() );
				case 291:
					return getIterator( ((MIRExpressionNode)object).getPredicateNode() );
				case 292:
					return getIterator( ((MIRExpressionNode)object).getLeftOfOperatorNode() );
				case 293:
					return getIterator( ((MIRExpressionNode)object).getRightOfOperatorNode() );
				case 294:
					return getIterator( ((MIRExpressionNode)object).getConditionOfParserNode() );
				case 295:
					return getIterator( ((MIRExpressionNode)object).getBranchingNode() );
				case 296:
					return getIterator( ((MIRExpressionNode)object).getDelimiterNode() );
				case 297:
					return getIterator( ((MIRExpressionNode)object).getStatementNode() );
				case 298:
					return getIterator( ((MIRExpressionNode)object).getPreviousExpressionNode() );
				case 299:
					return getIterator( ((MIRExpressionNode)object).getNextExpressionNode() );
				case 300:
					return getIterator( ((MIRFeatureMap)object).getExpression() );
				case 301:
					return ((MIRLevel)object).getDrillPathLevelAssociationIterator();
				case 303:
					return ((MIRElement)object).getElementNodeIterator();
				case 304:
					return ((MIROperation)object).getOperationNodeIterator();
				case 305:
					return getIterator( ((MIROperationNode)object).getOperation() );
				case 306:
					return ((MIROperationNode)object).getExpressionNodeIterator();
				case 307:
					return getIterator( ((MIROperatorNode)object).getLeftExpressionNode() );
				case 308:
					return getIterator( ((MIROperatorNode)object).getRightExpressionNode() );
				case 309:
					return getIterator( ((MIRDesignPackage)object).getDefaultDiagram() );
				case 312:
					return getIterator( ((MIRPredicate)object).getPredicateNode() );
				case 313:
					return getIterator( ((MIRPredicateNode)object).getExpressionNode() );
				case 314:
					return ((MIRPredicateNode)object).getPredicateIterator();
				case 315:
					return ((MIRReport)object).getReportItemIterator();
				case 317:
					return ((MIRFeature)object).getReportFieldIterator();
				case 319:
					return getIterator( ((MIRReportField)object).getFeature() );
				case 320:
					return getIterator( ((MIRReportItem)object).getReport() );
				case 321:
					return getIterator( ((MIRReportItem)object).getParentReportItem() );
				case 322:
					return ((MIRReportItem)object).getChildReportItemIterator();
				case 323:
					return ((MIRStatementNode)object).getExpressionNodeIterator();
				case 324:
					return getIterator( ((MIRStatementNode)object).getExpression() );
				case 325:
					return getIterator( ((MIRTransformation)object).getDiModel() );
				case 332:
					return ((MIRDrillPathLevelAssociation)object).getLevelAssociationIterator();
				case 333:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getLevel() );
				case 334:
					return ((MIRHierarchyLevelAssociation)object).getLevelAssociationIterator();
				case 335:
					return ((MIRLevel)object).getParentOfLevelAssociationIterator();
				case 336:
					return ((MIRLevel)object).getChildOfLevelAssociationIterator();
				case 337:
					return getIterator( ((MIRLevelAssociation)object).getParentLevel() );
				case 338:
					return getIterator( ((MIRLevelAssociation)object).getChildLevel() );
				case 339:
					return ((MIRLevelAssociation)object).getHierarchyLevelAssociationIterator();
				case 340:
					return ((MIRLevelAssociation)object).getDrillPathLevelAssociationIterator();
				case 353:
					return ((MIRStatementNode)object).getReferencedExpressionNodeIterator();
				case 354:
					return getIterator( ((MIRExpressionNode)object).getReferencedByStatementNode() );
				case 355:
					return getIterator( ((MIRHierarchy)object).getTopHierarchyLevelAssociation() );
				case 356:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getTopOfHierarchy() );
				case 357:
					return ((MIRHierarchy)object).getBottomHierarchyLevelAssociationIterator();
				case 358:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getBottomOfHierarchy() );
				case 359:
					return ((MIRDrillPath)object).getTopDrillPathLevelAssociationIterator();
				case 360:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getTopOfDrillPath() );
				case 361:
					return ((MIRDrillPath)object).getBottomDrillPathLevelAssociationIterator();
				case 362:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getBottomOfDrillPath() );
				case 365:
					return getIterator( ((MIRLevel)object).getDefaultLevelAttribute() );
				case 366:
					return getIterator( ((MIRLevelAttribute)object).getDefaultOfLevel() );
				case 367:
					return ((MIRReportItem)object).getReferencedReportItemIterator();
				case 368:
					return ((MIRReportItem)object).getReferencedByReportItemIterator();
				case 371:
					return ((MIRReport)object).getClassifierIterator();
				case 372:
					return getIterator( ((MIRClassifier)object).getReport() );
				case 373:
					return ((MIRReportItem)object).getConditionIterator();
				case 374:
					return ((MIRCondition)object).getReportItemIterator();
				case 375:
					return getIterator( ((MIRNote)object).getPresentationShape() );
				case 376:
					return getIterator( ((MIRShape)object).getSubjectNote() );
				case 377:
					return ((MIRJoinGroup)object).getJoinIterator();
				case 378:
					return ((MIRJoin)object).getJoinGroupIterator();
				case 379:
					return ((MIRPropertyType)object).getTypeValueIterator();
				case 380:
					return getIterator( ((MIRTypeValue)object).getPropertyType() );
				case 381:
					return getIterator( ((MIRSequence)object).getIdentity() );
				case 382:
					return getIterator( ((MIRDerivedType)object).getIdentity() );
				case 383:
					return getIterator( ((MIRIdentity)object).getSequence() );
				case 384:
					return getIterator( ((MIRIdentity)object).getDerivedType() );
				case 385:
					return ((MIRGeneralization)object).getSupertypeGeneralizationRoleIterator();
				case 386:
					return ((MIRGeneralization)object).getSubtypeGeneralizationRoleIterator();
				case 387:
					return getIterator( ((MIRGeneralizationRole)object).getSupertypeOfGeneralization() );
				case 388:
					return getIterator( ((MIRGeneralizationRole)object).getSubtypeOfGeneralization() );
				case 389:
					return getIterator( ((MIRGeneralizationRole)object).getAssociatedClass() );
				case 390:
					return getIterator( ((MIRGeneralizationRole)object).getForeignKey() );
				case 391:
					return ((MIRClass)object).getGeneralizationRoleIterator();
				case 392:
					return getIterator( ((MIRForeignKey)object).getGeneralizationRole() );
				// MIRContent is cast here and again at 809, 811, 813, 1014, 1032, 1120 and 1121.
				// MIRVersion is cast at 396, 400, 853, 854, 975, 976, 1033, 1038 and 1039.
				case 395:
					return ((MIRContent)object).getVersionIterator();
				case 396:
					return getIterator( ((MIRVersion)object).getContent() );
				case 399:
					return getIterator( ((MIRFileAttachment)object).getVersion() );
				case 400:
					return ((MIRVersion)object).getFileAttachmentIterator();
				// 401 to 428 have no case, so each returns an empty iterator. Ids 433 to 450 and
				// 457 to 470 are treated the same way.
				case 429:
					return ((MIRRepository)object).getUserGroupIterator();
				case 430:
					return getIterator( ((MIRUserGroup)object).getRepository() );
				case 431:
					return ((MIRRepository)object).getScheduledEventIterator();
				case 432:
					return getIterator( ((MIRScheduledEvent)object).getRepository() );
				case 451:
					return ((MIRRepository)object).getUserIterator();
				case 452:
					return getIterator( ((MIRUser)object).getRepository() );
				case 453:
					return ((MIRUserGroup)object).getUserIterator();
				case 454:
					return ((MIRUser)object).getUserGroupIterator();
				case 455:
					return getIterator( ((MIRUserGroup)object).getDefaultConfigurationContent() );
				case 456:
					return ((MIRConfigurationContent)object).getDefaultOfUserGroupIterator();
				case 471:
					return getIterator( ((MIRScheduledEvent)object).getMainObjectFolderContent() );
				case 472:
					return ((MIRFolderContent)object).getScheduledEventForScheduledEventIterator();
				case 483:
					return ((MIRRepository)object).getExternalServerIterator();
				case 484:
					return getIterator( ((MIRExternalServer)object).getRepository() );
				case 539:
					return ((MIRElement)object).getReferencedByOperationNodeIterator();
				case 540:
					return ((MIROperationNode)object).getReferencedElementIterator();
				case 541:
					return ((MIRDiModel)object).getClassifierMapIterator();
				case 542:
					return getIterator( ((MIRClassifierMap)object).getDiModel() );
				case 543:
					return getIterator( ((MIRClassifier)object).getClassifierMap() );
				case 544:
					return getIterator( ((MIRClassifierMap)object).getClassifier() );
				case 545:
					return ((MIRClassifierMap)object).getControlClassifierIterator();
				case 546:
					return ((MIRClassifier)object).getControlOfClassifierMapIterator();
				case 547:
					return ((MIRFeatureMap)object).getControlFeatureIterator();
				case 548:
					return ((MIRFeature)object).getControlOfFeatureMapIterator();
				case 549:
					return getIterator( ((MIRStoredProcedure)object).getResultDataSet() );
				case 550:
					return getIterator( ((MIRDataSet)object).getResultOfStoredProcedure() );
				case 551:
					return ((MIRConceptualDomain)object).getDerivedTypeIterator();
				case 552:
					return getIterator( ((MIRDerivedType)object).getConceptualDomain() );
				case 553:
					return ((MIRConceptualDomain)object).getRepresentedTermIterator();
				case 554:
					return getIterator( ((MIRTerm)object).getRepresentedByConceptualDomain() );
				case 555:
					return ((MIRConceptualDomain)object).getMemberConceptualDomainIterator();
				case 556:
					return ((MIRConceptualDomain)object).getCompositeConceptualDomainIterator();
				case 557:
					return getIterator( ((MIRConceptualDomain)object).getSupertypeConceptualDomain() );
				case 558:
					return ((MIRConceptualDomain)object).getSubtypeConceptualDomainIterator();
				case 559:
					return ((MIRGlossaryModel)object).getSynonymGroupIterator();
				case 560:
					return getIterator( ((MIRSynonymGroup)object).getGlossaryModel() );
				case 561:
					return ((MIRGlossaryModel)object).getTermRelationshipIterator();
				case 562:
					return getIterator( ((MIRTermRelationship)object).getGlossaryModel() );
				case 563:
					return ((MIRSynonymGroup)object).getTermIterator();
				case 564:
					return getIterator( ((MIRTerm)object).getSynonymGroup() );
				case 565:
					return getIterator( ((MIRSynonymGroup)object).getPreferredTerm() );
				case 566:
					return getIterator( ((MIRTerm)object).getPreferredBySynonymGroup() );
				case 567:
					return ((MIRTerm)object).getReplacedTermIterator();
				case 568:
					return getIterator( ((MIRTerm)object).getReplacedByTerm() );
				case 569:
					return getIterator( ((MIRTermRelationship)object).getSourceTerm() );
				case 570:
					return ((MIRTerm)object).getSourceOfTermRelationshipIterator();
				case 571:
					return getIterator( ((MIRTermRelationship)object).getDestinationTerm() );
				case 572:
					return ((MIRTerm)object).getDestinationOfTermRelationshipIterator();
				case 573:
					return ((MIRSummaryMap)object).getControlFeatureIterator();
				case 574:
					return ((MIRFeature)object).getControlOfSummaryMapIterator();
				case 575:
					return ((MIRElementMap)object).getSupplierElementIterator();
				case 576:
					return ((MIRElement)object).getSupplierOfElementMapIterator();
				case 577:
					return getIterator( ((MIRElementMap)object).getClientElement() );
				case 578:
					return ((MIRElement)object).getClientOfElementMapIterator();
				case 579:
					return ((MIRTerm)object).getTypeValueIterator();
				case 580:
					return getIterator( ((MIRTypeValue)object).getTerm() );
				case 581:
					return ((MIRGlossaryModel)object).getModelUserIterator();
				case 582:
					return getIterator( ((MIRModelUser)object).getGlossaryModel() );
				case 583:
					return getIterator( ((MIRCategory)object).getStewardModelUser() );
				case 584:
					return ((MIRModelUser)object).getStewardOfCategoryIterator();
				case 585:
					return getIterator( ((MIRConceptualDomain)object).getStewardModelUser() );
				case 586:
					return ((MIRModelUser)object).getStewardOfConceptualDomainIterator();
				case 587:
					return getIterator( ((MIRTerm)object).getStewardModelUser() );
				case 588:
					return ((MIRModelUser)object).getStewardOfTermIterator();
				case 589:
					return getIterator( ((MIRNote)object).getCreatedByModelUser() );
				case 590:
					return ((MIRModelUser)object).getCreatedNoteIterator();
				case 591:
					return ((MIRUser)object).getModelUserIterator();
				case 592:
					return getIterator( ((MIRModelUser)object).getUser() );
				case 595:
					return ((MIRNamespace)object).getNamespaceElementIterator();
				case 596:
					return getIterator( ((MIRNamespaceElement)object).getNamespace() );
				case 597:
					return ((MIRPackage)object).getImportedNamespaceElementIterator();
				case 598:
					return ((MIRNamespaceElement)object).getImportedByPackageIterator();
				case 633:
					return ((MIRConnectionDataPackage)object).getClassifierIterator();
				case 634:
					return getIterator( ((MIRClassifier)object).getConnectionDataPackage() );
				// From here through 676, each odd id reads a data set from a transformation (645
				// reads from MIRConnectedTransformation). The next even id calls the matching
				// getter on the data-set side, which is MIRTransformationDataSet, or
				// MIRConnectionDataSet for 646.
				case 639:
					return getIterator( ((MIRAggregationTransformation)object).getInputTransformationDataSet() );
				case 640:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfAggregationTransformation() );
				case 641:
					return getIterator( ((MIRAggregationTransformation)object).getOutputTransformationDataSet() );
				case 642:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfAggregationTransformation() );
				case 643:
					return getIterator( ((MIRAggregationTransformation)object).getVariableTransformationDataSet() );
				case 644:
					return getIterator( ((MIRTransformationDataSet)object).getVariableOfAggregationTransformation() );
				case 645:
					return ((MIRConnectedTransformation)object).getConnectionDataSetIterator();
				case 646:
					return getIterator( ((MIRConnectionDataSet)object).getConnectedTransformation() );
				case 647:
					return ((MIRCustomTransformation)object).getInputTransformationDataSetIterator();
				case 648:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfCustomTransformation() );
				case 655:
					return getIterator( ((MIRWriterTransformation)object).getInputTransformationDataSet() );
				case 656:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfWriterTransformation() );
				case 669:
					return ((MIRCustomTransformation)object).getOutputTransformationDataSetIterator();
				case 670:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfCustomTransformation() );
				case 675:
					return getIterator( ((MIRUnionTransformation)object).getOutputTransformationDataSet() );
				case 676:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfUnionTransformation() );
				// 679 and 680 reverse the odd and even order used just above: the odd id casts to
				// MIRFeature and the even id to MIRSummaryMap.
				case 679:
					return ((MIRFeature)object).getSourceOfSummaryMapIterator();
				case 680:
					return ((MIRSummaryMap)object).getSourceFeatureIterator();
				case 683:
					return ((MIRFeature)object).getDestinationOfSummaryMapIterator();
				case 684:
					return getIterator( ((MIRSummaryMap)object).getDestinationFeature() );
				case 687:
					return getIterator( ((MIRExpressionTransformation)object).getInputTransformationDataSet() );
				case 688:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfExpressionTransformation() );
				case 689:
					return getIterator( ((MIRExpressionTransformation)object).getOutputTransformationDataSet() );
				case 690:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfExpressionTransformation() );
				case 691:
					return getIterator( ((MIRExpressionTransformation)object).getVariableTransformationDataSet() );
				case 692:
					return getIterator( ((MIRTransformationDataSet)object).getVariableOfExpressionTransformation() );
				case 693:
					return getIterator( ((MIRFilteringTransformation)object).getInputTransformationDataSet() );
				case 694:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfFilteringTransformation() );
				case 695:
					return ((MIRFilteringTransformation)object).getOutputTransformationDataSetIterator();
				case 696:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfFilteringTransformation() );
				case 697:
					return ((MIRGenericConnectedTransformation)object).getInputTransformationDataSetIterator();
				case 698:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfGenericConnectedTransformation() );
				case 699:
					return ((MIRGenericTransformation)object).getInputTransformationDataSetIterator();
				case 700:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfGenericTransformation() );
				case 701:
					return getIterator( ((MIRJoinTransformation)object).getLeftTransformationDataSet() );
				case 702:
					return getIterator( ((MIRTransformationDataSet)object).getLeftOfJoinTransformation() );
				case 703:
					return getIterator( ((MIRJoinTransformation)object).getOutputTransformationDataSet() );
				case 704:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfJoinTransformation() );
				case 705:
					return getIterator( ((MIRJoinTransformation)object).getRightTransformationDataSet() );
				case 706:
					return getIterator( ((MIRTransformationDataSet)object).getRightOfJoinTransformation() );
				case 707:
					return getIterator( ((MIRLookupTransformation)object).getControlTransformationDataSet() );
				case 708:
					return getIterator( ((MIRTransformationDataSet)object).getControlOfLookupTransformation() );
				case 709:
					return getIterator( ((MIRLookupTransformation)object).getDataTransformationDataSet() );
				case 710:
					return getIterator( ((MIRTransformationDataSet)object).getDataOfLookupTransformation() );
				case 711:
					return getIterator( ((MIRLookupTransformation)object).getOutputTransformationDataSet() );
				case 712:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfLookupTransformation() );
				case 733:
					return ((MIRMappingModel)object).getDestinationStoreConnectionIterator();
				case 734:
					return getIterator( ((MIRStoreConnection)object).getDestinationOfMappingModel() );
				case 735:
					return ((MIRMappingModel)object).getSourceStoreConnectionIterator();
				case 736:
					return getIterator( ((MIRStoreConnection)object).getSourceOfMappingModel() );
				case 741:
					return getIterator( ((MIRReaderTransformation)object).getOutputTransformationDataSet() );
				case 742:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfReaderTransformation() );
				case 743:
					return getIterator( ((MIRSequenceGeneratorTransformation)object).getOutputTransformationDataSet() );
				case 744:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfSequenceGeneratorTransformation() );
				case 745:
					return getIterator( ((MIRSortingTransformation)object).getInputTransformationDataSet() );
				case 746:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfSortingTransformation() );
				case 747:
					return getIterator( ((MIRSortingTransformation)object).getOutputTransformationDataSet() );
				case 748:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfSortingTransformation() );
				case 749:
					return getIterator( ((MIRTransformation)object).getErrorTransformationDataSet() );
				case 750:
					return getIterator( ((MIRTransformationDataSet)object).getErrorOfTransformation() );
				case 751:
					return ((MIRCallTransformation)object).getInputConnectionDataSetIterator();
				case 752:
					return getIterator( ((MIRConnectionDataSet)object).getInputOfCallTransformation() );
				// 754 has no case, so it returns an empty iterator. 755 reads a single value where
				// 751 and 753 return iterators directly.
				case 753:
					return ((MIRCallTransformation)object).getOutputConnectionDataSetIterator();
				case 755:
					return getIterator( ((MIRCallTransformation)object).getVariableConnectionDataSet() );
				case 757:
					return ((MIRDiModel)object).getInputConnectionDataSetIterator();
				case 758:
					return getIterator( ((MIRConnectionDataSet)object).getInputOfDiModel() );
				case 759:
					return ((MIRDiModel)object).getOutputConnectionDataSetIterator();
				case 760:
					return getIterator( ((MIRConnectionDataSet)object).getOutputOfDiModel() );
				case 761:
					return getIterator( ((MIRDiModel)object).getVariableConnectionDataSet() );
				case 762:
					return getIterator( ((MIRConnectionDataSet)object).getVariableOfDiModel() );
				case 763:
					return ((MIRUnionTransformation)object).getInputTransformationDataSetIterator();
				case 764:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfUnionTransformation() );
				case 765:
					return ((MIRGenericConnectedTransformation)object).getOutputTransformationDataSetIterator();
				case 766:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfGenericConnectedTransformation() );
				case 767:
					return ((MIRGenericTransformation)object).getOutputTransformationDataSetIterator();
				case 768:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfGenericTransformation() );
				case 783:
					return ((MIRModel)object).getStoreConnectionIterator();
				case 784:
					return getIterator( ((MIRStoreConnection)object).getModel() );
				case 785:
					return ((MIRStoreModel)object).getDesignPackageIterator();
				case 786:
					return getIterator( ((MIRDesignPackage)object).getStoreModel() );
				case 787:
					return ((MIRStoreModel)object).getDataPackageIterator();
				case 788:
					return getIterator( ((MIRDataPackage)object).getStoreModel() );
				case 789:
					return ((MIRGlossaryModel)object).getCategoryIterator();
				case 790:
					return getIterator( ((MIRCategory)object).getGlossaryModel() );
				case 791:
					return ((MIRStoreConnection)object).getConnectionPackageIterator();
				case 792:
					return getIterator( ((MIRConnectionPackage)object).getStoreConnection() );
				case 793:
					return getIterator( ((MIRUsedParameter)object).getFeatureMap() );
				case 794:
					return ((MIRFeatureMap)object).getUsedParameterIterator();
				case 795:
					return getIterator( ((MIRUsedParameter)object).getClassifierMap() );
				case 796:
					return ((MIRClassifierMap)object).getUsedParameterIterator();
				case 797:
					return getIterator( ((MIRUsedParameter)object).getConnectedTransformation() );
				case 798:
					return ((MIRConnectedTransformation)object).getUsedParameterIterator();
				case 807:
					return getIterator( ((MIRConnection)object).getClientContent() );
				case 809:
					return getIterator( ((MIRContent)object).getModel() );
				case 811:
					return getIterator( ((MIRContent)object).getRepresentedVersion() );
				case 813:
					return ((MIRContent)object).getClientOfConnectionIterator();
				case 820:
					return ((MIRDiDesignContent)object).getDiRuntimeContentIterator();
				case 823:
					return getIterator( ((MIRDiRuntimeContent)object).getDiDesignContent() );
				case 838:
					return getIterator( ((MIRModel)object).getContent() );
				case 839:
					return getIterator( ((MIRModel)object).getVersion() );
				case 853:
					return ((MIRVersion)object).getRepresentedByContentIterator();
				case 854:
					return getIterator( ((MIRVersion)object).getModel() );
				case 857:
					return ((MIRDiModel)object).getActivityStepIterator();
				case 858:
					return getIterator( ((MIRActivityStep)object).getDiModel() );
				case 860:
					return ((MIRStepElement)object).getPredecessorOfStepReferenceIterator();
				case 861:
					return ((MIRStepElement)object).getSuccessorOfStepReferenceIterator();
				case 864:
					return ((MIRDiDesignContent)object).getExecutedDiRuntimeContentIterator();
				case 866:
					return ((MIRDiRuntimeContent)object).getExecutedByDiDesignContentIterator();
				case 869:
					return ((MIRDiModel)object).getUsedParameterIterator();
				case 872:
					return ((MIRParameterContext)object).getParameterDefinitionIterator();
				case 873:
					return getIterator( ((MIRParameterContext)object).getParentParameterContext() );
				case 874:
					return ((MIRParameterContext)object).getChildParameterContextIterator();
				case 875:
					return getIterator( ((MIRParameterDefinition)object).getParameterContext() );
				case 877:
					return getIterator( ((MIRParameterDefinition)object).getCallTransformation() );
				case 879:
					return getIterator( ((MIRStepReference)object).getPredecessorStepElement() );
				case 880:
					return getIterator( ((MIRStepReference)object).getSuccessorStepElement() );
				case 881:
					return ((MIRCallTransformation)object).getParameterDefinitionIterator();
				case 882:
					return getIterator( ((MIRUsedParameter)object).getDiModel() );
				case 888:
					return ((MIRDirectoryStructureModel)object).getConnectionStoreContentIterator();
				case 889:
					return getIterator( ((MIRFolderContent)object).getFolderContentModel() );
				case 890:
					return ((MIRFolderContentModel)object).getFolderContentIterator();
				case 892:
					return getIterator( ((MIRStoreContent)object).getConnectionOfDirectoryStructureModel() );
				case 893:
					return ((MIRFolder)object).getFolderContentIterator();
				case 894:
					return ((MIRFolder)object).getReferencedFolderContentIterator();
				case 895:
					return getIterator( ((MIRFolderContent)object).getFolder() );
				case 896:
					return ((MIRFolderContent)object).getReferencedByFolderIterator();
				case 897:
					return getIterator( ((MIRBridgeParameterValue)object).getHarvestableContent() );
				case 899:
					return getIterator( ((MIRHarvestableContent)object).getExternalServer() );
				case 900:
					return ((MIRHarvestableContent)object).getBridgeParameterValueIterator();
				case 901:
					return ((MIRExternalServer)object).getHarvestableContentIterator();
				case 903:
					return getIterator( ((MIRFolderContent)object).getRepositoryContentParameters() );
				case 904:
					return getIterator( ((MIRRepositoryContentParameters)object).getFolderContent() );
				case 905:
					return ((MIRExternalContent)object).getExternalContentComponentIterator();
				case 906:
					return getIterator( ((MIRExternalContentComponent)object).getExternalContent() );
				case 909:
					return ((MIRElement)object).getUsesUsedParameterIterator();
				case 910:
					return ((MIRUsedParameter)object).getUsedByElementIterator();
				case 912:
					return getIterator( ((MIRConnection)object).getSupplierStoreContent() );
				case 914:
					return ((MIRStoreContent)object).getSupplierOfConnectionIterator();
				case 915:
					return ((MIRDiDesignContent)object).getClientOfDiEmbeddingIterator();
				case 916:
					return ((MIRDiDesignContent)object).getSupplierOfDiEmbeddingIterator();
				case 917:
					return getIterator( ((MIRDiEmbedding)object).getClientDiDesignContent() );
				case 918:
					return getIterator( ((MIRDiEmbedding)object).getSupplierDiDesignContent() );
				case 919:
					return ((MIRDiModel)object).getParameterDefinitionIterator();
				case 921:
					return getIterator( ((MIRParameterDefinition)object).getDiModel() );
				case 923:
					return ((MIREmbeddedCallStep)object).getParameterDefinitionIterator();
				case 924:
					return getIterator( ((MIRParameterDefinition)object).getEmbeddedCallStep() );
				case 925:
					return getIterator( ((MIRParameterContext)object).getDiModel() );
				case 926:
					return ((MIRDiModel)object).getParameterContextIterator();
				case 932:
					return getIterator( ((MIRFilteringTransformation)object).getDefaultOutputTransformationDataSet() );
				case 933:
					return getIterator( ((MIRTransformationDataSet)object).getDefaultOutputOfFilteringTransformation() );
				case 934:
					return getIterator( ((MIRActivityStep)object).getContainerStep() );
				case 935:
					return ((MIRContainerStep)object).getActivityStepIterator();
				case 938:
					return getIterator( ((MIRConnectionElement)object).getStoreConnection() );
				case 939:
					return ((MIRStoreConnection)object).getConnectionElementIterator();
				case 946:
					return ((MIREmbeddedTransformation)object).getInputTransformationDataSetIterator();
				case 947:
					return ((MIREmbeddedTransformation)object).getOutputTransformationDataSetIterator();
				case 950:
					return ((MIREmbeddedCallTransformation)object).getTransformationIterator();
				case 955:
					return getIterator( ((MIRTransformation)object).getEmbeddedCallTransformation() );
				case 956:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfEmbeddedTransformation() );
				case 957:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfEmbeddedTransformation() );
				case 958:
					return getIterator( ((MIREmbeddedTransformation)object).getVariableTransformationDataSet() );
				case 959:
					return getIterator( ((MIRTransformationDataSet)object).getVariableOfEmbeddedTransformation() );
				case 960:
					return getIterator( ((MIRConnectionDataSet)object).getValiableOfCallTransformation() );
				case 965:
					return getIterator( ((MIRConnectionNamespace)object).getStoreConnection() );
				case 966:
					return ((MIRStoreConnection)object).getConnectionNamespaceIterator();
				case 971:
					return getIterator( ((MIRConnection)object).getStitchingImpl() );
				case 972:
					return getIterator( ((MIRStitchingImpl)object).getClientVersion() );
				case 973:
					return ((MIRStitchingImpl)object).getConnectionIterator();
				case 974:
					return getIterator( ((MIRStitchingImpl)object).getSupplierVersion() );
				case 975:
					return ((MIRVersion)object).getClientOfStitchingImplIterator();
				case 976:
					return ((MIRVersion)object).getSupplierOfStitchingImplIterator();
				case 989:
					return ((MIRConfigurationModel)object).getIgnoredConnectionIterator();
				case 990:
					return getIterator( ((MIRConnection)object).getConfigurationModel() );
				case 1002:
					return getIterator( ((MIRConnectedTransformation)object).getFlatFileDescriptor() );
				case 1003:
					return getIterator( ((MIRFlatFileDescriptor)object).getConnectedTransformation() );
				case 1004:
					return getIterator( ((MIRFlatFileDescriptor)object).getFlatTextFile() );
				case 1005:
					return getIterator( ((MIRFlatTextFile)object).getFlatFileDescriptor() );
				case 1006:
					return getIterator( ((MIRConnectionClassifier)object).getStoreConnection() );
				case 1007:
					return ((MIRStoreConnection)object).getConnectionClassifierIterator();
				case 1012:
					return getIterator( ((MIRBookmark)object).getUser() );
				case 1013:
					return ((MIRUser)object).getBookmarkIterator();
				case 1014:
					return ((MIRContent)object).getFileAttachmentIterator();
				case 1015:
					return getIterator( ((MIRFileAttachment)object).getContent() );
				case 1016:
					return ((MIRFeature)object).getDataControlOfSummaryMapIterator();
				case 1017:
					return ((MIRSummaryMap)object).getDataControlFeatureIterator();
				case 1022:
					return getIterator( ((MIRFlatFileDescriptor)object).getQueryTable() );
				case 1023:
					return getIterator( ((MIRQueryTable)object).getFlatFileDescriptor() );
				case 1024:
					return ((MIRSqlQuery)object).getCallQueryTableIterator();
				case 1025:
					return getIterator( ((MIRQueryTable)object).getCalledBySqlQuery() );
				case 1028:
					return ((MIRPresentationElement)object).getEndOfShapeIterator();
				case 1029:
					return ((MIRPresentationElement)object).getStartOfShapeIterator();
				case 1030:
					return getIterator( ((MIRShape)object).getEndPresentationElement() );
				case 1031:
					return getIterator( ((MIRShape)object).getStartPresentationElement() );
				case 1032:
					return getIterator( ((MIRContent)object).getPartOfMultiModelVersion() );
				case 1033:
					return ((MIRVersion)object).getMultiModelPartContentIterator();
				case 1034:
					return ((MIRConnectionElement)object).getDefinedElementIterator();
				case 1035:
					return getIterator( ((MIRElement)object).getDefinedByConnectionElement() );
				case 1036:
					return getIterator( ((MIRDocumentedContent)object).getGlossaryContent() );
				case 1037:
					return ((MIRGlossaryContent)object).getDocumentedContentIterator();
				case 1038:
					return getIterator( ((MIRVersion)object).getDocumentedByVersion() );
				case 1039:
					return ((MIRVersion)object).getDocumentedVersionIterator();
				case 1040:
					return ((MIRConnectionElement)object).getDomainOfFeatureIterator();
				case 1041:
					return getIterator( ((MIRFeature)object).getDomainConnectionElement() );
				case 1042:
					return ((MIRSqlQuery)object).getSubSqlQueryIterator();
				case 1043:
					return getIterator( ((MIRSqlQuery)object).getSubOfSqlQuery() );
				case 1044:
					return ((MIRQueryColumn)object).getQuerySortItemIterator();
				// Within the query cases from 1044 on, ids 1045, 1053, 1059, 1062, 1066, 1070 and
				// 1072 to 1074 have no case and return an empty iterator.
				case 1046:
					return getIterator( ((MIRQueryJoin)object).getLeftOfQueryJoin() );
				case 1047:
					return getIterator( ((MIRQueryJoin)object).getLeftQueryJoin() );
				case 1048:
					return getIterator( ((MIRQueryJoin)object).getLeftQueryTable() );
				case 1049:
					return getIterator( ((MIRQueryJoin)object).getTopOfSqlQuery() );
				case 1050:
					return getIterator( ((MIRQueryJoin)object).getRightOfQueryJoin() );
				case 1051:
					return getIterator( ((MIRQueryJoin)object).getRightQueryJoin() );
				case 1052:
					return getIterator( ((MIRQueryJoin)object).getRightQueryTable() );
				case 1054:
					return getIterator( ((MIRQuerySortItem)object).getQueryColumn() );
				case 1055:
					return getIterator( ((MIRQueryTable)object).getLeftOfQueryJoin() );
				case 1056:
					return getIterator( ((MIRQueryTable)object).getSourceOfQueryLookup() );
				case 1057:
					return getIterator( ((MIRQueryTable)object).getRightOfQueryJoin() );
				case 1058:
					return getIterator( ((MIRSqlQuery)object).getLeftOfQueryUnion() );
				case 1060:
					return getIterator( ((MIRSqlQuery)object).getTopQueryJoin() );
				case 1061:
					return getIterator( ((MIRSqlQuery)object).getRightOfQueryUnion() );
				case 1063:
					return getIterator( ((MIRQueryUnion)object).getLeftOfQueryUnion() );
				case 1064:
					return getIterator( ((MIRQueryUnion)object).getLeftSqlQuery() );
				case 1065:
					return getIterator( ((MIRQueryUnion)object).getLeftQueryUnion() );
				case 1067:
					return getIterator( ((MIRQueryUnion)object).getRightOfQueryUnion() );
				case 1068:
					return getIterator( ((MIRQueryUnion)object).getRightSqlQuery() );
				case 1069:
					return getIterator( ((MIRQueryUnion)object).getRightQueryUnion() );
				case 1071:
					return getIterator( ((MIRQueryLookup)object).getSourceQueryTable() );
				case 1075:
					return getIterator( ((MIRQueryFilter)object).getSourceQueryTable() );
				case 1076:
					return getIterator( ((MIRQueryTable)object).getSourceOfQueryFilter() );
				case 1078:
					return ((MIRLogicalDataMappingContent)object).getPhysicalDataMappingContentIterator();
				case 1079:
					return getIterator( ((MIRPhysicalDataMappingContent)object).getLogicalDataMappingContent() );
				case 1081:
					return getIterator( ((MIRDelimiterNode)object).getQueryNode() );
				case 1082:
					return getIterator( ((MIRElementNode)object).getQueryNode() );
				case 1083:
					return getIterator( ((MIRQueryNode)object).getClassifierElementNode() );
				case 1084:
					return getIterator( ((MIRQueryNode)object).getFeatureDelimiterNode() );
				case 1085:
					return getIterator( ((MIRQueryNode)object).getQueryStatementNode() );
				case 1086:
					return getIterator( ((MIRStatementNode)object).getQueryNode() );
				case 1087:
					return getIterator( ((MIRSqlQuery)object).getTopQueryUnion() );
				case 1089:
					return getIterator( ((MIRQueryUnion)object).getTopOfSqlQuery() );
				case 1091:
					return getIterator( ((MIRQueryColumn)object).getQueryGroupBy() );
				case 1092:
					return ((MIRQueryGroupBy)object).getQueryColumnIterator();
				case 1093:
					return getIterator( ((MIRQueryGroupBy)object).getQueryTable() );
				case 1094:
					return ((MIRQuerySort)object).getQuerySortItemIterator();
				case 1095:
					return getIterator( ((MIRQuerySort)object).getQueryTable() );
				case 1096:
					return getIterator( ((MIRQuerySortItem)object).getQuerySort() );
				case 1097:
					return getIterator( ((MIRQueryTable)object).getQueryGroupBy() );
				case 1098:
					return getIterator( ((MIRQueryTable)object).getQuerySort() );
				case 1099:
					return getIterator( ((MIRTransformationSortItem)object).getTransformationDataAttribute() );
				case 1100:
					return getIterator( ((MIRTransformationDataAttribute)object).getTransformationSortItem() );
				case 1103:
					return getIterator( ((MIRClassifierMap)object).getDatabaseOperation() );
				case 1104:
					return ((MIRClassifier)object).getLeftOfJoinRelationshipIterator();
				case 1105:
					return ((MIRClassifier)object).getRightOfJoinRelationshipIterator();
				case 1106:
					return getIterator( ((MIRDataSet)object).getParametersOfStoredProcedure() );
				case 1107:
					return getIterator( ((MIRJoinRelationship)object).getLeftClassifier() );
				case 1108:
					return getIterator( ((MIRJoinRelationship)object).getRightClassifier() );
				case 1109:
					return ((MIROperation)object).getClassifierMapIterator();
				case 1110:
					return getIterator( ((MIRStoredProcedure)object).getParametersDataSet() );
				case 1111:
					return getIterator( ((MIRDiDesignContent)object).getParameterDiDesignContent() );
				case 1112:
					return ((MIRDiDesignContent)object).getParameterOfDiDesignContentIterator();
				case 1113:
					return getIterator( ((MIRConnectionDataSet)object).getOutputOfCallTransformation() );
				case 1114:
					return getIterator( ((MIRElementNamePart)object).getOperationNode() );
				case 1115:
					return ((MIROperationNode)object).getElementNamePartIterator();
				case 1118:
					return getIterator( ((MIRDerivedType)object).getArrayOfType() );
				case 1119:
					return ((MIRType)object).getArrayTypeOfDerivedTypeIterator();
				case 1120:
					return ((MIRContent)object).getUsesContentIterator();
				case 1121:
					return ((MIRContent)object).getUsedByContentIterator();
				case 1122:
					return ((MIRFeature)object).getLeftOfJoinConditionIterator();
				case 1123:
					return ((MIRFeature)object).getRightOfJoinConditionIterator();
				case 1124:
					return getIterator( ((MIRJoinCondition)object).getJoinRelationship() );
				case 1125:
					return getIterator( ((MIRJoinCondition)object).getLeftFeature() );
				case 1126:
					return getIterator( ((MIRJoinCondition)object).getRightFeature() );
				case 1127:
					return ((MIRJoinRelationship)object).getJoinConditionIterator();
				case 1128:
					return ((MIRGlossaryContent)object).getNamingStandardsIterator();
				case 1129:
					return getIterator( ((MIRHarvestableContent)object).getNamingStandards() );
				case 1130:
					return getIterator( ((MIRNamingStandards)object).getGlossaryContent() );
				case 1131:
					return getIterator( ((MIRNamingStandards)object).getHarvestableContent() );
				// Unlisted ids reach this branch, whether they are gaps in the numbering,
				// negative, or above 1131. Their empty iterator looks the same as a link with no
				// targets. An id left out of the switch therefore shows up as missing data, not as
				// an error.
				default:
					// The explicit type argument is needed because `emptyList()` is the receiver
					// of `iterator()` and so gets no target type. Without it, the element type
					// would be inferred as Object, and Iterator<Object> does not match the
					// declared return type.
					return Collections.<MIRObject>emptyList().iterator();
			}
		}
		else {
			// A null object and a type mismatch both end here with the same empty message, so
			// callers can tell this failure apart only by its exception type.
			throw new IllegalArgumentException("");
		}
	} /* getIterator() */

}
