package MITI.sdk;

/**
 * Class for managing meta-links of MITI models.
 *
 */
public class MIRMetaLink extends MIRMetaClass.Member
{
	/**
	 * Type id the destination object must satisfy through isInstanceOf before any cast in contains
	 * runs. It is read only here. The source end is checked against owner.getID() instead, so each
	 * end is validated by a different value.
	 */
	private short destinationElementType;

	/* ***************************************************************************************************
	 *  Method for checking if two objects are linked with this meta-link
	 * ***************************************************************************************************
	 */
	
	/**
	 * Checks if two objects are connected with this meta-link.
	 * 
	 * @param sourceObject The object at the source end of the meta-link.
	 * 
	 * @param destinationObject The object at the destination end of the meta-link.
	 * 
	 * @return Returns the result of the check.
	 * 
	 * @throws IllegalArgumentException If an object is null or not of the type expected at its end of the meta-link.
	 */
	
	public final boolean contains(MIR_Object sourceObject, MIR_Object destinationObject)
	{
		// Each null test comes before the isInstanceOf call for the same object, so short-circuit
		// evaluation never calls a method on a null reference. This guard is what lets every case
		// below cast without its own check. The cast in each case must name the class that the
		// owner's id and destinationElementType stand for. If it does not, a ClassCastException
		// escapes instead of the documented IllegalArgumentException. The exception message is
		// empty, so it does not say which end was rejected.
		if (sourceObject==null || !sourceObject.isInstanceOf(owner.getID()) || destinationObject==null || !destinationObject.isInstanceOf(destinationElementType)) throw new IllegalArgumentException("");
		
		// The case labels are sparse. Values such as 20, 21 or 25 to 30 have no case here and
		// reach the final return false. There are two kinds of case. A single-valued end is
		// compared by reference with ==, and a multi-valued end is delegated to a contains...
		// method on the source object. Each direction of a relationship has its own case. For
		// example, 0 reads MIRAggregationRule.getMeasure while 168 reads
		// MIRMeasure.containsAggregationRule, and each is answered only from the source object's
		// side.
		switch (id)
		{
			// This is reference equality, not equals(), so a distinct object with the same content
			// gives false. If the getter returns null the result is false, because
			// destinationObject has already been checked to be non-null.
			case 0 : return ((MIRAggregationRule)sourceObject).getMeasure()==(MIRMeasure)destinationObject;
			case 1 : return ((MIRAggregationRule)sourceObject).getCubeDimensionAssociation()==(MIRCubeDimensionAssociation)destinationObject;
			case 2 : return ((MIRAliasType)sourceObject).getAliasOfType()==(MIRType)destinationObject;
			case 3 : return ((MIRArgument)sourceObject).getOperation()==(MIROperation)destinationObject;
			case 4 : return ((MIRArgument)sourceObject).getType()==(MIRType)destinationObject;
			case 5 : return ((MIRArgument)sourceObject).getParameterizedClass()==(MIRClass)destinationObject;
			// The contains... cases hand membership to the source object. Whatever that class
			// keeps in its collection decides the answer, and nothing here looks at order or
			// duplicates.
			case 6 : return ((MIRAssociation)sourceObject).containsAssociationRole((MIRAssociationRole)destinationObject);
			case 7 : return ((MIRAssociation)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 8 : return ((MIRAssociationRole)sourceObject).getAssociation()==(MIRAssociation)destinationObject;
			case 9 : return ((MIRAssociationRole)sourceObject).getForeignKey()==(MIRForeignKey)destinationObject;
			case 10 : return ((MIRAssociationRole)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 11 : return ((MIRAssociationRole)sourceObject).containsQualifierAttribute((MIRAttribute)destinationObject);
			case 12 : return ((MIRAssociationRole)sourceObject).containsGrouping((MIRGrouping)destinationObject);
			case 13 : return ((MIRAssociationRoleNameMap)sourceObject).getForeignKey()==(MIRForeignKey)destinationObject;
			// Cases 14 and 15 both accept a MIRAttribute destination. Only the case value decides
			// whether the map's destination attribute or its source attribute is compared. The
			// same attribute can therefore count as linked under one value and not under the
			// other.
			case 14 : return ((MIRAssociationRoleNameMap)sourceObject).getDestinationAttribute()==(MIRAttribute)destinationObject;
			case 15 : return ((MIRAssociationRoleNameMap)sourceObject).getSourceAttribute()==(MIRAttribute)destinationObject;
			case 16 : return ((MIRAttribute)sourceObject).containsDestinationOfAssociationRoleNameMap((MIRAssociationRoleNameMap)destinationObject);
			case 17 : return ((MIRAttribute)sourceObject).containsSourceOfAssociationRoleNameMap((MIRAssociationRoleNameMap)destinationObject);
			case 18 : return ((MIRAttribute)sourceObject).containsIndexMember((MIRIndexMember)destinationObject);
			case 19 : return ((MIRAttribute)sourceObject).getQualifierOfAssociationRole()==(MIRAssociationRole)destinationObject;
			case 22 : return ((MIRAttribute)sourceObject).containsGrouping((MIRGrouping)destinationObject);
			case 23 : return ((MIRAttribute)sourceObject).containsDiscriminatorOfGeneralization((MIRGeneralization)destinationObject);
			case 24 : return ((MIRAttribute)sourceObject).containsKey((MIRKey)destinationObject);
			case 31 : return ((MIRBusinessRule)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 32 : return ((MIRBusinessRule)sourceObject).containsModelObject((MIRModelObject)destinationObject);
			case 33 : return ((MIRBusinessRule)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 34 : return ((MIRCandidateKey)sourceObject).containsForeignKey((MIRForeignKey)destinationObject);
			case 35 : return ((MIRCandidateKey)sourceObject).getPrimaryOfClass()==(MIRClass)destinationObject;
			case 38 : return ((MIRClass)sourceObject).containsOperation((MIROperation)destinationObject);
			case 39 : return ((MIRClass)sourceObject).containsArgument((MIRArgument)destinationObject);
			case 42 : return ((MIRClass)sourceObject).containsAssociationRole((MIRAssociationRole)destinationObject);
			case 43 : return ((MIRClass)sourceObject).getPrimaryCandidateKey()==(MIRCandidateKey)destinationObject;
			case 44 : return ((MIRClass)sourceObject).containsRealization((MIRRealization)destinationObject);
			case 45 : return ((MIRClass)sourceObject).containsDependency((MIRDependency)destinationObject);
			case 46 : return ((MIRClass)sourceObject).containsSupplierOfDependency((MIRDependency)destinationObject);
			case 47 : return ((MIRClass)sourceObject).containsSpecificationOfRealization((MIRRealization)destinationObject);
			case 48 : return ((MIRClass)sourceObject).containsIndex((MIRIndex)destinationObject);
			case 49 : return ((MIRClass)sourceObject).getGrouping()==(MIRGrouping)destinationObject;
			case 50 : return ((MIRClass)sourceObject).getAssociation()==(MIRAssociation)destinationObject;
			case 51 : return ((MIRClass)sourceObject).getClassType()==(MIRClassType)destinationObject;
			case 54 : return ((MIRClass)sourceObject).containsKey((MIRKey)destinationObject);
			case 62 : return ((MIRClassType)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 63 : return ((MIRClassifier)sourceObject).containsSourceOfClassifierMap((MIRClassifierMap)destinationObject);
			case 64 : return ((MIRClassifier)sourceObject).containsDestinationOfClassifierMap((MIRClassifierMap)destinationObject);
			case 65 : return ((MIRClassifier)sourceObject).containsFeature((MIRFeature)destinationObject);
			case 66 : return ((MIRClassifier)sourceObject).containsSourceOfSQLViewAssociation((MIRSQLViewAssociation)destinationObject);
			case 67 : return ((MIRClassifier)sourceObject).containsAssociatedJoinRole((MIRJoinRole)destinationObject);
			case 68 : return ((MIRClassifierMap)sourceObject).containsFeatureMap((MIRFeatureMap)destinationObject);
			case 69 : return ((MIRClassifierMap)sourceObject).getTransformation()==(MIRTransformation)destinationObject;
			case 70 : return ((MIRClassifierMap)sourceObject).containsSourceClassifier((MIRClassifier)destinationObject);
			case 71 : return ((MIRClassifierMap)sourceObject).getDestinationClassifier()==(MIRClassifier)destinationObject;
			case 74 : return ((MIRConcreteType)sourceObject).containsDerivedType((MIRDerivedType)destinationObject);
			case 75 : return ((MIRCube)sourceObject).containsFilter((MIRFilter)destinationObject);
			case 76 : return ((MIRCube)sourceObject).containsJoin((MIRJoin)destinationObject);
			case 77 : return ((MIRCube)sourceObject).containsCubeDimensionAssociation((MIRCubeDimensionAssociation)destinationObject);
			case 78 : return ((MIRCubeDimensionAssociation)sourceObject).getCube()==(MIRCube)destinationObject;
			case 79 : return ((MIRCubeDimensionAssociation)sourceObject).getDimension()==(MIRDimension)destinationObject;
			case 80 : return ((MIRCubeDimensionAssociation)sourceObject).getHierarchy()==(MIRHierarchy)destinationObject;
			case 81 : return ((MIRCubeDimensionAssociation)sourceObject).containsAggregationRule((MIRAggregationRule)destinationObject);
			case 82 : return ((MIRDependency)sourceObject).getClientClass()==(MIRClass)destinationObject;
			case 83 : return ((MIRDependency)sourceObject).getSupplierClass()==(MIRClass)destinationObject;
			case 84 : return ((MIRDerivedType)sourceObject).getDerivedFromConcreteType()==(MIRConcreteType)destinationObject;
			case 85 : return ((MIRDerivedType)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 88 : return ((MIRDiagram)sourceObject).getDesignPackage()==(MIRDesignPackage)destinationObject;
			case 89 : return ((MIRDiagram)sourceObject).containsModelElement((MIRModelElement)destinationObject);
			case 90 : return ((MIRDiagram)sourceObject).containsPresentationElement((MIRPresentationElement)destinationObject);
			case 91 : return ((MIRDimension)sourceObject).containsHierarchy((MIRHierarchy)destinationObject);
			case 92 : return ((MIRDimension)sourceObject).getDefaultHierarchy()==(MIRHierarchy)destinationObject;
			case 93 : return ((MIRDimension)sourceObject).containsLevel((MIRLevel)destinationObject);
			case 94 : return ((MIRDimension)sourceObject).containsCubeDimensionAssociation((MIRCubeDimensionAssociation)destinationObject);
			case 95 : return ((MIRDimension)sourceObject).containsJoin((MIRJoin)destinationObject);
			case 96 : return ((MIRDimensionAttribute)sourceObject).containsLevelAttribute((MIRLevelAttribute)destinationObject);
			// Cases 97 and 98 have MIRDimensionAttribute at both ends. Passing the same object as
			// source and destination clears the guard, and the getter or contains call alone
			// decides the result.
			case 97 : return ((MIRDimensionAttribute)sourceObject).getDescriptiveOfDimensionAttribute()==(MIRDimensionAttribute)destinationObject;
			case 98 : return ((MIRDimensionAttribute)sourceObject).containsDescriptiveDimensionAttribute((MIRDimensionAttribute)destinationObject);
			case 102 : return ((MIRElement)sourceObject).containsNote((MIRNote)destinationObject);
			case 103 : return ((MIRElement)sourceObject).containsPropertyValue((MIRPropertyValue)destinationObject);
			case 112 : return ((MIRFeature)sourceObject).containsSourceOfFeatureMap((MIRFeatureMap)destinationObject);
			case 113 : return ((MIRFeature)sourceObject).containsDestinationOfFeatureMap((MIRFeatureMap)destinationObject);
			case 114 : return ((MIRFeature)sourceObject).getType()==(MIRType)destinationObject;
			case 115 : return ((MIRFeature)sourceObject).getClassifier()==(MIRClassifier)destinationObject;
			case 116 : return ((MIRFeature)sourceObject).containsSourceOfSQLViewAttribute((MIRSQLViewAttribute)destinationObject);
			case 117 : return ((MIRFeatureMap)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 118 : return ((MIRFeatureMap)sourceObject).containsSourceFeature((MIRFeature)destinationObject);
			case 119 : return ((MIRFeatureMap)sourceObject).getDestinationFeature()==(MIRFeature)destinationObject;
			case 120 : return ((MIRFilter)sourceObject).containsCube((MIRCube)destinationObject);
			case 121 : return ((MIRForeignKey)sourceObject).getAssociationRole()==(MIRAssociationRole)destinationObject;
			case 122 : return ((MIRForeignKey)sourceObject).getCandidateKey()==(MIRCandidateKey)destinationObject;
			case 124 : return ((MIRForeignKey)sourceObject).containsAssociationRoleNameMap((MIRAssociationRoleNameMap)destinationObject);
			case 131 : return ((MIRGeneralization)sourceObject).containsDiscriminatorAttribute((MIRAttribute)destinationObject);
			case 132 : return ((MIRGrouping)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 133 : return ((MIRGrouping)sourceObject).containsChildGrouping((MIRGrouping)destinationObject);
			case 134 : return ((MIRGrouping)sourceObject).getParentGrouping()==(MIRGrouping)destinationObject;
			case 135 : return ((MIRGrouping)sourceObject).getLeafAssociationRole()==(MIRAssociationRole)destinationObject;
			case 136 : return ((MIRGrouping)sourceObject).getLeafAttribute()==(MIRAttribute)destinationObject;
			case 137 : return ((MIRHierarchy)sourceObject).getDimension()==(MIRDimension)destinationObject;
			case 138 : return ((MIRHierarchy)sourceObject).getDefaultOfDimension()==(MIRDimension)destinationObject;
			case 139 : return ((MIRHierarchy)sourceObject).containsHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 140 : return ((MIRHierarchy)sourceObject).containsCubeDimensionAssociation((MIRCubeDimensionAssociation)destinationObject);
			case 141 : return ((MIRHierarchyLevelAssociation)sourceObject).getHierarchy()==(MIRHierarchy)destinationObject;
			case 142 : return ((MIRHierarchyLevelAssociation)sourceObject).getLevel()==(MIRLevel)destinationObject;
			case 143 : return ((MIRIndex)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 144 : return ((MIRIndex)sourceObject).containsIndexMember((MIRIndexMember)destinationObject);
			case 145 : return ((MIRIndex)sourceObject).getKey()==(MIRKey)destinationObject;
			case 146 : return ((MIRIndexMember)sourceObject).getAttribute()==(MIRAttribute)destinationObject;
			case 147 : return ((MIRIndexMember)sourceObject).getIndex()==(MIRIndex)destinationObject;
			case 148 : return ((MIRJoin)sourceObject).containsJoinRole((MIRJoinRole)destinationObject);
			case 149 : return ((MIRJoin)sourceObject).containsCube((MIRCube)destinationObject);
			case 150 : return ((MIRJoin)sourceObject).containsDimension((MIRDimension)destinationObject);
			case 151 : return ((MIRJoinRole)sourceObject).getJoin()==(MIRJoin)destinationObject;
			case 152 : return ((MIRJoinRole)sourceObject).getClassifier()==(MIRClassifier)destinationObject;
			case 153 : return ((MIRKey)sourceObject).getIndex()==(MIRIndex)destinationObject;
			case 155 : return ((MIRKey)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 156 : return ((MIRKey)sourceObject).containsAttribute((MIRAttribute)destinationObject);
			case 161 : return ((MIRLevel)sourceObject).getDimension()==(MIRDimension)destinationObject;
			case 162 : return ((MIRLevel)sourceObject).getLevelKey()==(MIRLevelKey)destinationObject;
			case 163 : return ((MIRLevel)sourceObject).containsHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 164 : return ((MIRLevelAttribute)sourceObject).getLevelKey()==(MIRLevelKey)destinationObject;
			case 165 : return ((MIRLevelAttribute)sourceObject).getDimensionAttribute()==(MIRDimensionAttribute)destinationObject;
			case 166 : return ((MIRLevelKey)sourceObject).getLevel()==(MIRLevel)destinationObject;
			case 167 : return ((MIRLevelKey)sourceObject).containsLevelAttribute((MIRLevelAttribute)destinationObject);
			case 168 : return ((MIRMeasure)sourceObject).containsAggregationRule((MIRAggregationRule)destinationObject);
			case 169 : return ((MIRMetadataOrigin)sourceObject).getModel()==(MIRModel)destinationObject;
			case 171 : return ((MIRModel)sourceObject).containsType((MIRType)destinationObject);
			// This case casts to MIRStoreModel while its neighbours cast to MIRModel; cases 178,
			// 785 and 787 do the same. For these values the owner's id must correspond to
			// MIRStoreModel for the guard to rule out a ClassCastException.
			case 174 : return ((MIRStoreModel)sourceObject).containsPhysicalTarget((MIRPhysicalTarget)destinationObject);
			case 175 : return ((MIRModel)sourceObject).containsPropertyElementTypeScope((MIRPropertyElementTypeScope)destinationObject);
			case 177 : return ((MIRModel)sourceObject).getMetadataOrigin()==(MIRMetadataOrigin)destinationObject;
			case 178 : return ((MIRStoreModel)sourceObject).containsBusinessRule((MIRBusinessRule)destinationObject);
			case 181 : return ((MIRModelElement)sourceObject).containsDiagram((MIRDiagram)destinationObject);
			case 186 : return ((MIRModelObject)sourceObject).containsPresentationPresentationElement((MIRPresentationElement)destinationObject);
			case 187 : return ((MIRModelObject)sourceObject).containsAssociatedPhysicalObject((MIRPhysicalObject)destinationObject);
			case 189 : return ((MIRModelObject)sourceObject).containsAssociatedBusinessRule((MIRBusinessRule)destinationObject);
			case 190 : return ((MIRModelObject)sourceObject).containsSynonym((MIRSynonym)destinationObject);
			case 191 : return ((MIRNote)sourceObject).getElement()==(MIRElement)destinationObject;
			case 192 : return ((MIROperation)sourceObject).containsArgument((MIRArgument)destinationObject);
			case 193 : return ((MIROperation)sourceObject).getReturnType()==(MIRType)destinationObject;
			case 194 : return ((MIROperation)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 195 : return ((MIROperation)sourceObject).getAssociatedSQLViewEntity()==(MIRSQLViewEntity)destinationObject;
			case 196 : return ((MIRDesignPackage)sourceObject).containsDiagram((MIRDiagram)destinationObject);
			case 202 : return ((MIRPhysicalObject)sourceObject).getPhysicalTarget()==(MIRPhysicalTarget)destinationObject;
			case 203 : return ((MIRPhysicalObject)sourceObject).containsSourceOfPhysicalRelationship((MIRPhysicalRelationship)destinationObject);
			case 204 : return ((MIRPhysicalObject)sourceObject).containsDestinationOfPhysicalRelationship((MIRPhysicalRelationship)destinationObject);
			case 205 : return ((MIRPhysicalObject)sourceObject).containsModelObject((MIRModelObject)destinationObject);
			case 206 : return ((MIRPhysicalRelationship)sourceObject).getSourcePhysicalObject()==(MIRPhysicalObject)destinationObject;
			case 207 : return ((MIRPhysicalRelationship)sourceObject).getDestinationPhysicalObject()==(MIRPhysicalObject)destinationObject;
			case 208 : return ((MIRPhysicalTarget)sourceObject).containsPhysicalObject((MIRPhysicalObject)destinationObject);
			case 209 : return ((MIRPhysicalTarget)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 210 : return ((MIRPresentationElement)sourceObject).getDiagram()==(MIRDiagram)destinationObject;
			case 211 : return ((MIRPresentationElement)sourceObject).getSubjectModelObject()==(MIRModelObject)destinationObject;
			case 217 : return ((MIRPropertyElementTypeScope)sourceObject).getModel()==(MIRModel)destinationObject;
			case 218 : return ((MIRPropertyElementTypeScope)sourceObject).containsPropertyType((MIRPropertyType)destinationObject);
			case 220 : return ((MIRPropertyType)sourceObject).getPropertyElementTypeScope()==(MIRPropertyElementTypeScope)destinationObject;
			case 221 : return ((MIRPropertyType)sourceObject).containsInstanciatedPropertyValue((MIRPropertyValue)destinationObject);
			case 222 : return ((MIRPropertyValue)sourceObject).getPropertyType()==(MIRPropertyType)destinationObject;
			case 223 : return ((MIRPropertyValue)sourceObject).getElement()==(MIRElement)destinationObject;
			case 224 : return ((MIRRealization)sourceObject).getRealizationClass()==(MIRClass)destinationObject;
			case 225 : return ((MIRRealization)sourceObject).getSpecificationClass()==(MIRClass)destinationObject;
			case 226 : return ((MIRSQLViewAssociation)sourceObject).getDestinationSQLViewEntity()==(MIRSQLViewEntity)destinationObject;
			case 227 : return ((MIRSQLViewAssociation)sourceObject).getSourceClassifier()==(MIRClassifier)destinationObject;
			case 228 : return ((MIRSQLViewAttribute)sourceObject).getSourceFeature()==(MIRFeature)destinationObject;
			case 229 : return ((MIRSQLViewEntity)sourceObject).containsDestinationOfSQLViewAssociation((MIRSQLViewAssociation)destinationObject);
			case 230 : return ((MIRSQLViewEntity)sourceObject).containsOperation((MIROperation)destinationObject);
			case 234 : return ((MIRSynonym)sourceObject).getModelObject()==(MIRModelObject)destinationObject;
			case 236 : return ((MIRTransformation)sourceObject).containsClassifierMap((MIRClassifierMap)destinationObject);
			case 248 : return ((MIRType)sourceObject).containsArgument((MIRArgument)destinationObject);
			case 249 : return ((MIRType)sourceObject).containsOperation((MIROperation)destinationObject);
			case 250 : return ((MIRType)sourceObject).containsAliasType((MIRAliasType)destinationObject);
			case 251 : return ((MIRType)sourceObject).getModel()==(MIRModel)destinationObject;
			case 252 : return ((MIRType)sourceObject).containsFeature((MIRFeature)destinationObject);
			case 256 : return ((MIRTypeValue)sourceObject).getDerivedType()==(MIRDerivedType)destinationObject;
			case 257 : return ((MIRTypeValue)sourceObject).getBusinessRule()==(MIRBusinessRule)destinationObject;
			case 268 : return ((MIRParserNode)sourceObject).getConditionExpressionNode()==(MIRExpressionNode)destinationObject;
			case 269 : return ((MIRBranchingNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 270 : return ((MIRClassifierMap)sourceObject).getExpression()==(MIRExpression)destinationObject;
			case 272 : return ((MIRDelimiterNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 273 : return ((MIRDiagram)sourceObject).getDefaultOfDesignPackage()==(MIRDesignPackage)destinationObject;
			case 274 : return ((MIRDrillPath)sourceObject).containsDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 278 : return ((MIRDrillPathLevelAssociation)sourceObject).getDrillPath()==(MIRDrillPath)destinationObject;
			case 279 : return ((MIRDiModel)sourceObject).containsTransformation((MIRTransformation)destinationObject);
			case 280 : return ((MIRType)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 281 : return ((MIRElement)sourceObject).containsReferencedByElementNamePart((MIRElementNamePart)destinationObject);
			case 282 : return ((MIRElementNamePart)sourceObject).getElementNode()==(MIRElementNode)destinationObject;
			case 283 : return ((MIRElementNamePart)sourceObject).containsReferencedElement((MIRElement)destinationObject);
			case 284 : return ((MIRElementNode)sourceObject).getElement()==(MIRElement)destinationObject;
			case 285 : return ((MIRElementNode)sourceObject).containsElementNamePart((MIRElementNamePart)destinationObject);
			case 286 : return ((MIRExpression)sourceObject).containsStatementNode((MIRStatementNode)destinationObject);
			case 287 : return ((MIRExpression)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 288 : return ((MIRExpression)sourceObject).getFeatureMap()==(MIRFeatureMap)destinationObject;
			case 289 : return ((MIRExpressionNode)sourceObject).getType()==(MIRType)destinationObject;
			case 290 : return ((MIRExpressionNode)sourceObject).getOperationNode()==(MIROperationNode)destinationObject;
			case 291 : return ((MIRExpressionNode)sourceObject).getPredicateNode()==(MIRPredicateNode)destinationObject;
			// Left and right operands use separate case values on both sides. Cases 292 and 293
			// read from the expression node, and 307 and 308 read from the operator node. Swapping
			// the values tests the other operand.
			case 292 : return ((MIRExpressionNode)sourceObject).getLeftOfOperatorNode()==(MIROperatorNode)destinationObject;
			case 293 : return ((MIRExpressionNode)sourceObject).getRightOfOperatorNode()==(MIROperatorNode)destinationObject;
			case 294 : return ((MIRExpressionNode)sourceObject).getConditionOfParserNode()==(MIRParserNode)destinationObject;
			case 295 : return ((MIRExpressionNode)sourceObject).getBranchingNode()==(MIRBranchingNode)destinationObject;
			case 296 : return ((MIRExpressionNode)sourceObject).getDelimiterNode()==(MIRDelimiterNode)destinationObject;
			case 297 : return ((MIRExpressionNode)sourceObject).getStatementNode()==(MIRStatementNode)destinationObject;
			case 298 : return ((MIRExpressionNode)sourceObject).getPreviousExpressionNode()==(MIRExpressionNode)destinationObject;
			case 299 : return ((MIRExpressionNode)sourceObject).getNextExpressionNode()==(MIRExpressionNode)destinationObject;
			case 300 : return ((MIRFeatureMap)sourceObject).getExpression()==(MIRExpression)destinationObject;
			case 301 : return ((MIRLevel)sourceObject).containsDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 303 : return ((MIRElement)sourceObject).containsElementNode((MIRElementNode)destinationObject);
			case 304 : return ((MIROperation)sourceObject).containsOperationNode((MIROperationNode)destinationObject);
			case 305 : return ((MIROperationNode)sourceObject).getOperation()==(MIROperation)destinationObject;
			case 306 : return ((MIROperationNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 307 : return ((MIROperatorNode)sourceObject).getLeftExpressionNode()==(MIRExpressionNode)destinationObject;
			case 308 : return ((MIROperatorNode)sourceObject).getRightExpressionNode()==(MIRExpressionNode)destinationObject;
			case 309 : return ((MIRDesignPackage)sourceObject).getDefaultDiagram()==(MIRDiagram)destinationObject;
			case 312 : return ((MIRPredicate)sourceObject).getPredicateNode()==(MIRPredicateNode)destinationObject;
			case 313 : return ((MIRPredicateNode)sourceObject).getExpressionNode()==(MIRExpressionNode)destinationObject;
			case 314 : return ((MIRPredicateNode)sourceObject).containsPredicate((MIRPredicate)destinationObject);
			case 315 : return ((MIRReport)sourceObject).containsReportItem((MIRReportItem)destinationObject);
			case 317 : return ((MIRFeature)sourceObject).containsReportField((MIRReportField)destinationObject);
			case 319 : return ((MIRReportField)sourceObject).getFeature()==(MIRFeature)destinationObject;
			case 320 : return ((MIRReportItem)sourceObject).getReport()==(MIRReport)destinationObject;
			case 321 : return ((MIRReportItem)sourceObject).getParentReportItem()==(MIRReportItem)destinationObject;
			case 322 : return ((MIRReportItem)sourceObject).containsChildReportItem((MIRReportItem)destinationObject);
			case 323 : return ((MIRStatementNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 324 : return ((MIRStatementNode)sourceObject).getExpression()==(MIRExpression)destinationObject;
			case 325 : return ((MIRTransformation)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 332 : return ((MIRDrillPathLevelAssociation)sourceObject).containsLevelAssociation((MIRLevelAssociation)destinationObject);
			case 333 : return ((MIRDrillPathLevelAssociation)sourceObject).getLevel()==(MIRLevel)destinationObject;
			case 334 : return ((MIRHierarchyLevelAssociation)sourceObject).containsLevelAssociation((MIRLevelAssociation)destinationObject);
			case 335 : return ((MIRLevel)sourceObject).containsParentOfLevelAssociation((MIRLevelAssociation)destinationObject);
			case 336 : return ((MIRLevel)sourceObject).containsChildOfLevelAssociation((MIRLevelAssociation)destinationObject);
			case 337 : return ((MIRLevelAssociation)sourceObject).getParentLevel()==(MIRLevel)destinationObject;
			case 338 : return ((MIRLevelAssociation)sourceObject).getChildLevel()==(MIRLevel)destinationObject;
			case 339 : return ((MIRLevelAssociation)sourceObject).containsHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 340 : return ((MIRLevelAssociation)sourceObject).containsDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 353 : return ((MIRStatementNode)sourceObject).containsReferencedExpressionNode((MIRExpressionNode)destinationObject);
			case 354 : return ((MIRExpressionNode)sourceObject).getReferencedByStatementNode()==(MIRStatementNode)destinationObject;
			case 355 : return ((MIRHierarchy)sourceObject).getTopHierarchyLevelAssociation()==(MIRHierarchyLevelAssociation)destinationObject;
			case 356 : return ((MIRHierarchyLevelAssociation)sourceObject).getTopOfHierarchy()==(MIRHierarchy)destinationObject;
			case 357 : return ((MIRHierarchy)sourceObject).containsBottomHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 358 : return ((MIRHierarchyLevelAssociation)sourceObject).getBottomOfHierarchy()==(MIRHierarchy)destinationObject;
			case 359 : return ((MIRDrillPath)sourceObject).containsTopDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 360 : return ((MIRDrillPathLevelAssociation)sourceObject).getTopOfDrillPath()==(MIRDrillPath)destinationObject;
			case 361 : return ((MIRDrillPath)sourceObject).containsBottomDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 362 : return ((MIRDrillPathLevelAssociation)sourceObject).getBottomOfDrillPath()==(MIRDrillPath)destinationObject;
			case 365 : return ((MIRLevel)sourceObject).getDefaultLevelAttribute()==(MIRLevelAttribute)destinationObject;
			case 366 : return ((MIRLevelAttribute)sourceObject).getDefaultOfLevel()==(MIRLevel)destinationObject;
			case 367 : return ((MIRReportItem)sourceObject).containsReferencedReportItem((MIRReportItem)destinationObject);
			case 368 : return ((MIRReportItem)sourceObject).containsReferencedByReportItem((MIRReportItem)destinationObject);
			case 371 : return ((MIRReport)sourceObject).containsClassifier((MIRClassifier)destinationObject);
			case 372 : return ((MIRClassifier)sourceObject).getReport()==(MIRReport)destinationObject;
			case 373 : return ((MIRReportItem)sourceObject).containsCondition((MIRCondition)destinationObject);
			case 374 : return ((MIRCondition)sourceObject).containsReportItem((MIRReportItem)destinationObject);
			case 375 : return ((MIRNote)sourceObject).getPresentationShape()==(MIRShape)destinationObject;
			case 376 : return ((MIRShape)sourceObject).getSubjectNote()==(MIRNote)destinationObject;
			case 377 : return ((MIRJoinGroup)sourceObject).containsJoin((MIRJoin)destinationObject);
			case 378 : return ((MIRJoin)sourceObject).containsJoinGroup((MIRJoinGroup)destinationObject);
			case 379 : return ((MIRPropertyType)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 380 : return ((MIRTypeValue)sourceObject).getPropertyType()==(MIRPropertyType)destinationObject;
			case 381 : return ((MIRSequence)sourceObject).getIdentity()==(MIRIdentity)destinationObject;
			case 382 : return ((MIRDerivedType)sourceObject).getIdentity()==(MIRIdentity)destinationObject;
			case 383 : return ((MIRIdentity)sourceObject).getSequence()==(MIRSequence)destinationObject;
			case 384 : return ((MIRIdentity)sourceObject).getDerivedType()==(MIRDerivedType)destinationObject;
			case 385 : return ((MIRGeneralization)sourceObject).containsSupertypeGeneralizationRole((MIRGeneralizationRole)destinationObject);
			case 386 : return ((MIRGeneralization)sourceObject).containsSubtypeGeneralizationRole((MIRGeneralizationRole)destinationObject);
			case 387 : return ((MIRGeneralizationRole)sourceObject).getSupertypeOfGeneralization()==(MIRGeneralization)destinationObject;
			case 388 : return ((MIRGeneralizationRole)sourceObject).getSubtypeOfGeneralization()==(MIRGeneralization)destinationObject;
			case 389 : return ((MIRGeneralizationRole)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 390 : return ((MIRGeneralizationRole)sourceObject).getForeignKey()==(MIRForeignKey)destinationObject;
			case 391 : return ((MIRClass)sourceObject).containsGeneralizationRole((MIRGeneralizationRole)destinationObject);
			case 392 : return ((MIRForeignKey)sourceObject).getGeneralizationRole()==(MIRGeneralizationRole)destinationObject;
			case 395 : return ((MIRContent)sourceObject).containsVersion((MIRVersion)destinationObject);
			case 396 : return ((MIRVersion)sourceObject).getContent()==(MIRContent)destinationObject;
			case 399 : return ((MIRFileAttachment)sourceObject).getVersion()==(MIRVersion)destinationObject;
			case 400 : return ((MIRVersion)sourceObject).containsFileAttachment((MIRFileAttachment)destinationObject);
			case 429 : return ((MIRRepository)sourceObject).containsUserGroup((MIRUserGroup)destinationObject);
			case 430 : return ((MIRUserGroup)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 431 : return ((MIRRepository)sourceObject).containsScheduledEvent((MIRScheduledEvent)destinationObject);
			case 432 : return ((MIRScheduledEvent)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 451 : return ((MIRRepository)sourceObject).containsUser((MIRUser)destinationObject);
			case 452 : return ((MIRUser)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 453 : return ((MIRUserGroup)sourceObject).containsUser((MIRUser)destinationObject);
			case 454 : return ((MIRUser)sourceObject).containsUserGroup((MIRUserGroup)destinationObject);
			case 455 : return ((MIRUserGroup)sourceObject).getDefaultConfigurationContent()==(MIRConfigurationContent)destinationObject;
			case 456 : return ((MIRConfigurationContent)sourceObject).containsDefaultOfUserGroup((MIRUserGroup)destinationObject);
			case 471 : return ((MIRScheduledEvent)sourceObject).getMainObjectFolderContent()==(MIRFolderContent)destinationObject;
			case 472 : return ((MIRFolderContent)sourceObject).containsScheduledEventForScheduledEvent((MIRScheduledEvent)destinationObject);
			case 483 : return ((MIRRepository)sourceObject).containsExternalServer((MIRExternalServer)destinationObject);
			case 484 : return ((MIRExternalServer)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 539 : return ((MIRElement)sourceObject).containsReferencedByOperationNode((MIROperationNode)destinationObject);
			case 540 : return ((MIROperationNode)sourceObject).containsReferencedElement((MIRElement)destinationObject);
			case 541 : return ((MIRDiModel)sourceObject).containsClassifierMap((MIRClassifierMap)destinationObject);
			case 542 : return ((MIRClassifierMap)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 543 : return ((MIRClassifier)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 544 : return ((MIRClassifierMap)sourceObject).getClassifier()==(MIRClassifier)destinationObject;
			case 545 : return ((MIRClassifierMap)sourceObject).containsControlClassifier((MIRClassifier)destinationObject);
			case 546 : return ((MIRClassifier)sourceObject).containsControlOfClassifierMap((MIRClassifierMap)destinationObject);
			case 547 : return ((MIRFeatureMap)sourceObject).containsControlFeature((MIRFeature)destinationObject);
			case 548 : return ((MIRFeature)sourceObject).containsControlOfFeatureMap((MIRFeatureMap)destinationObject);
			case 549 : return ((MIRStoredProcedure)sourceObject).getResultDataSet()==(MIRDataSet)destinationObject;
			case 550 : return ((MIRDataSet)sourceObject).getResultOfStoredProcedure()==(MIRStoredProcedure)destinationObject;
			case 551 : return ((MIRConceptualDomain)sourceObject).containsDerivedType((MIRDerivedType)destinationObject);
			case 552 : return ((MIRDerivedType)sourceObject).getConceptualDomain()==(MIRConceptualDomain)destinationObject;
			case 553 : return ((MIRConceptualDomain)sourceObject).containsRepresentedTerm((MIRTerm)destinationObject);
			case 554 : return ((MIRTerm)sourceObject).getRepresentedByConceptualDomain()==(MIRConceptualDomain)destinationObject;
			// Cases 555 to 558 have MIRConceptualDomain at both ends. Case 557 is single-valued
			// and asks for the one supertype. Case 558 is a collection and asks for membership
			// among the subtypes.
			case 555 : return ((MIRConceptualDomain)sourceObject).containsMemberConceptualDomain((MIRConceptualDomain)destinationObject);
			case 556 : return ((MIRConceptualDomain)sourceObject).containsCompositeConceptualDomain((MIRConceptualDomain)destinationObject);
			case 557 : return ((MIRConceptualDomain)sourceObject).getSupertypeConceptualDomain()==(MIRConceptualDomain)destinationObject;
			case 558 : return ((MIRConceptualDomain)sourceObject).containsSubtypeConceptualDomain((MIRConceptualDomain)destinationObject);
			case 559 : return ((MIRGlossaryModel)sourceObject).containsSynonymGroup((MIRSynonymGroup)destinationObject);
			case 560 : return ((MIRSynonymGroup)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 561 : return ((MIRGlossaryModel)sourceObject).containsTermRelationship((MIRTermRelationship)destinationObject);
			case 562 : return ((MIRTermRelationship)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 563 : return ((MIRSynonymGroup)sourceObject).containsTerm((MIRTerm)destinationObject);
			case 564 : return ((MIRTerm)sourceObject).getSynonymGroup()==(MIRSynonymGroup)destinationObject;
			case 565 : return ((MIRSynonymGroup)sourceObject).getPreferredTerm()==(MIRTerm)destinationObject;
			case 566 : return ((MIRTerm)sourceObject).getPreferredBySynonymGroup()==(MIRSynonymGroup)destinationObject;
			case 567 : return ((MIRTerm)sourceObject).containsReplacedTerm((MIRTerm)destinationObject);
			case 568 : return ((MIRTerm)sourceObject).getReplacedByTerm()==(MIRTerm)destinationObject;
			case 569 : return ((MIRTermRelationship)sourceObject).getSourceTerm()==(MIRTerm)destinationObject;
			case 570 : return ((MIRTerm)sourceObject).containsSourceOfTermRelationship((MIRTermRelationship)destinationObject);
			case 571 : return ((MIRTermRelationship)sourceObject).getDestinationTerm()==(MIRTerm)destinationObject;
			case 572 : return ((MIRTerm)sourceObject).containsDestinationOfTermRelationship((MIRTermRelationship)destinationObject);
			case 573 : return ((MIRSummaryMap)sourceObject).containsControlFeature((MIRFeature)destinationObject);
			case 574 : return ((MIRFeature)sourceObject).containsControlOfSummaryMap((MIRSummaryMap)destinationObject);
			case 575 : return ((MIRElementMap)sourceObject).containsSupplierElement((MIRElement)destinationObject);
			case 576 : return ((MIRElement)sourceObject).containsSupplierOfElementMap((MIRElementMap)destinationObject);
			case 577 : return ((MIRElementMap)sourceObject).getClientElement()==(MIRElement)destinationObject;
			case 578 : return ((MIRElement)sourceObject).containsClientOfElementMap((MIRElementMap)destinationObject);
			case 579 : return ((MIRTerm)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 580 : return ((MIRTypeValue)sourceObject).getTerm()==(MIRTerm)destinationObject;
			case 581 : return ((MIRGlossaryModel)sourceObject).containsModelUser((MIRModelUser)destinationObject);
			case 582 : return ((MIRModelUser)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 583 : return ((MIRCategory)sourceObject).getStewardModelUser()==(MIRModelUser)destinationObject;
			case 584 : return ((MIRModelUser)sourceObject).containsStewardOfCategory((MIRCategory)destinationObject);
			case 585 : return ((MIRConceptualDomain)sourceObject).getStewardModelUser()==(MIRModelUser)destinationObject;
			case 586 : return ((MIRModelUser)sourceObject).containsStewardOfConceptualDomain((MIRConceptualDomain)destinationObject);
			case 587 : return ((MIRTerm)sourceObject).getStewardModelUser()==(MIRModelUser)destinationObject;
			case 588 : return ((MIRModelUser)sourceObject).containsStewardOfTerm((MIRTerm)destinationObject);
			case 589 : return ((MIRNote)sourceObject).getCreatedByModelUser()==(MIRModelUser)destinationObject;
			case 590 : return ((MIRModelUser)sourceObject).containsCreatedNote((MIRNote)destinationObject);
			case 591 : return ((MIRUser)sourceObject).containsModelUser((MIRModelUser)destinationObject);
			case 592 : return ((MIRModelUser)sourceObject).getUser()==(MIRUser)destinationObject;
			case 595 : return ((MIRNamespace)sourceObject).containsNamespaceElement((MIRNamespaceElement)destinationObject);
			case 596 : return ((MIRNamespaceElement)sourceObject).getNamespace()==(MIRNamespace)destinationObject;
			case 597 : return ((MIRPackage)sourceObject).containsImportedNamespaceElement((MIRNamespaceElement)destinationObject);
			case 598 : return ((MIRNamespaceElement)sourceObject).containsImportedByPackage((MIRPackage)destinationObject);
			case 633 : return ((MIRConnectionDataPackage)sourceObject).containsClassifier((MIRClassifier)destinationObject);
			case 634 : return ((MIRClassifier)sourceObject).getConnectionDataPackage()==(MIRConnectionDataPackage)destinationObject;
			case 639 : return ((MIRAggregationTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 640 : return ((MIRTransformationDataSet)sourceObject).getInputOfAggregationTransformation()==(MIRAggregationTransformation)destinationObject;
			case 641 : return ((MIRAggregationTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 642 : return ((MIRTransformationDataSet)sourceObject).getOutputOfAggregationTransformation()==(MIRAggregationTransformation)destinationObject;
			case 643 : return ((MIRAggregationTransformation)sourceObject).getVariableTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 644 : return ((MIRTransformationDataSet)sourceObject).getVariableOfAggregationTransformation()==(MIRAggregationTransformation)destinationObject;
			case 645 : return ((MIRConnectedTransformation)sourceObject).containsConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 646 : return ((MIRConnectionDataSet)sourceObject).getConnectedTransformation()==(MIRConnectedTransformation)destinationObject;
			case 647 : return ((MIRCustomTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 648 : return ((MIRTransformationDataSet)sourceObject).getInputOfCustomTransformation()==(MIRCustomTransformation)destinationObject;
			case 655 : return ((MIRWriterTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 656 : return ((MIRTransformationDataSet)sourceObject).getInputOfWriterTransformation()==(MIRWriterTransformation)destinationObject;
			case 669 : return ((MIRCustomTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 670 : return ((MIRTransformationDataSet)sourceObject).getOutputOfCustomTransformation()==(MIRCustomTransformation)destinationObject;
			case 675 : return ((MIRUnionTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 676 : return ((MIRTransformationDataSet)sourceObject).getOutputOfUnionTransformation()==(MIRUnionTransformation)destinationObject;
			case 679 : return ((MIRFeature)sourceObject).containsSourceOfSummaryMap((MIRSummaryMap)destinationObject);
			case 680 : return ((MIRSummaryMap)sourceObject).containsSourceFeature((MIRFeature)destinationObject);
			case 683 : return ((MIRFeature)sourceObject).containsDestinationOfSummaryMap((MIRSummaryMap)destinationObject);
			case 684 : return ((MIRSummaryMap)sourceObject).getDestinationFeature()==(MIRFeature)destinationObject;
			case 687 : return ((MIRExpressionTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 688 : return ((MIRTransformationDataSet)sourceObject).getInputOfExpressionTransformation()==(MIRExpressionTransformation)destinationObject;
			case 689 : return ((MIRExpressionTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 690 : return ((MIRTransformationDataSet)sourceObject).getOutputOfExpressionTransformation()==(MIRExpressionTransformation)destinationObject;
			case 691 : return ((MIRExpressionTransformation)sourceObject).getVariableTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 692 : return ((MIRTransformationDataSet)sourceObject).getVariableOfExpressionTransformation()==(MIRExpressionTransformation)destinationObject;
			case 693 : return ((MIRFilteringTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 694 : return ((MIRTransformationDataSet)sourceObject).getInputOfFilteringTransformation()==(MIRFilteringTransformation)destinationObject;
			case 695 : return ((MIRFilteringTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 696 : return ((MIRTransformationDataSet)sourceObject).getOutputOfFilteringTransformation()==(MIRFilteringTransformation)destinationObject;
			case 697 : return ((MIRGenericConnectedTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 698 : return ((MIRTransformationDataSet)sourceObject).getInputOfGenericConnectedTransformation()==(MIRGenericConnectedTransformation)destinationObject;
			case 699 : return ((MIRGenericTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 700 : return ((MIRTransformationDataSet)sourceObject).getInputOfGenericTransformation()==(MIRGenericTransformation)destinationObject;
			case 701 : return ((MIRJoinTransformation)sourceObject).getLeftTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 702 : return ((MIRTransformationDataSet)sourceObject).getLeftOfJoinTransformation()==(MIRJoinTransformation)destinationObject;
			case 703 : return ((MIRJoinTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 704 : return ((MIRTransformationDataSet)sourceObject).getOutputOfJoinTransformation()==(MIRJoinTransformation)destinationObject;
			case 705 : return ((MIRJoinTransformation)sourceObject).getRightTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 706 : return ((MIRTransformationDataSet)sourceObject).getRightOfJoinTransformation()==(MIRJoinTransformation)destinationObject;
			case 707 : return ((MIRLookupTransformation)sourceObject).getControlTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 708 : return ((MIRTransformationDataSet)sourceObject).getControlOfLookupTransformation()==(MIRLookupTransformation)destinationObject;
			case 709 : return ((MIRLookupTransformation)sourceObject).getDataTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 710 : return ((MIRTransformationDataSet)sourceObject).getDataOfLookupTransformation()==(MIRLookupTransformation)destinationObject;
			case 711 : return ((MIRLookupTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 712 : return ((MIRTransformationDataSet)sourceObject).getOutputOfLookupTransformation()==(MIRLookupTransformation)destinationObject;
			case 733 : return ((MIRMappingModel)sourceObject).containsDestinationStoreConnection((MIRStoreConnection)destinationObject);
			case 734 : return ((MIRStoreConnection)sourceObject).getDestinationOfMappingModel()==(MIRMappingModel)destinationObject;
			case 735 : return ((MIRMappingModel)sourceObject).containsSourceStoreConnection((MIRStoreConnection)destinationObject);
			case 736 : return ((MIRStoreConnection)sourceObject).getSourceOfMappingModel()==(MIRMappingModel)destinationObject;
			case 741 : return ((MIRReaderTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 742 : return ((MIRTransformationDataSet)sourceObject).getOutputOfReaderTransformation()==(MIRReaderTransformation)destinationObject;
			case 743 : return ((MIRSequenceGeneratorTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 744 : return ((MIRTransformationDataSet)sourceObject).getOutputOfSequenceGeneratorTransformation()==(MIRSequenceGeneratorTransformation)destinationObject;
			case 745 : return ((MIRSortingTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 746 : return ((MIRTransformationDataSet)sourceObject).getInputOfSortingTransformation()==(MIRSortingTransformation)destinationObject;
			case 747 : return ((MIRSortingTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 748 : return ((MIRTransformationDataSet)sourceObject).getOutputOfSortingTransformation()==(MIRSortingTransformation)destinationObject;
			case 749 : return ((MIRTransformation)sourceObject).getErrorTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 750 : return ((MIRTransformationDataSet)sourceObject).getErrorOfTransformation()==(MIRTransformation)destinationObject;
			case 751 : return ((MIRCallTransformation)sourceObject).containsInputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 752 : return ((MIRConnectionDataSet)sourceObject).getInputOfCallTransformation()==(MIRCallTransformation)destinationObject;
			case 753 : return ((MIRCallTransformation)sourceObject).containsOutputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 755 : return ((MIRCallTransformation)sourceObject).getVariableConnectionDataSet()==(MIRConnectionDataSet)destinationObject;
			case 757 : return ((MIRDiModel)sourceObject).containsInputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 758 : return ((MIRConnectionDataSet)sourceObject).getInputOfDiModel()==(MIRDiModel)destinationObject;
			case 759 : return ((MIRDiModel)sourceObject).containsOutputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 760 : return ((MIRConnectionDataSet)sourceObject).getOutputOfDiModel()==(MIRDiModel)destinationObject;
			case 761 : return ((MIRDiModel)sourceObject).getVariableConnectionDataSet()==(MIRConnectionDataSet)destinationObject;
			case 762 : return ((MIRConnectionDataSet)sourceObject).getVariableOfDiModel()==(MIRDiModel)destinationObject;
			case 763 : return ((MIRUnionTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 764 : return ((MIRTransformationDataSet)sourceObject).getInputOfUnionTransformation()==(MIRUnionTransformation)destinationObject;
			case 765 : return ((MIRGenericConnectedTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 766 : return ((MIRTransformationDataSet)sourceObject).getOutputOfGenericConnectedTransformation()==(MIRGenericConnectedTransformation)destinationObject;
			case 767 : return ((MIRGenericTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 768 : return ((MIRTransformationDataSet)sourceObject).getOutputOfGenericTransformation()==(MIRGenericTransformation)destinationObject;
			case 783 : return ((MIRModel)sourceObject).containsStoreConnection((MIRStoreConnection)destinationObject);
			case 784 : return ((MIRStoreConnection)sourceObject).getModel()==(MIRModel)destinationObject;
			case 785 : return ((MIRStoreModel)sourceObject).containsDesignPackage((MIRDesignPackage)destinationObject);
			case 786 : return ((MIRDesignPackage)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 787 : return ((MIRStoreModel)sourceObject).containsDataPackage((MIRDataPackage)destinationObject);
			case 788 : return ((MIRDataPackage)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 789 : return ((MIRGlossaryModel)sourceObject).containsCategory((MIRCategory)destinationObject);
			case 790 : return ((MIRCategory)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 791 : return ((MIRStoreConnection)sourceObject).containsConnectionPackage((MIRConnectionPackage)destinationObject);
			case 792 : return ((MIRConnectionPackage)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 793 : return ((MIRUsedParameter)sourceObject).getFeatureMap()==(MIRFeatureMap)destinationObject;
			case 794 : return ((MIRFeatureMap)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 795 : return ((MIRUsedParameter)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 796 : return ((MIRClassifierMap)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 797 : return ((MIRUsedParameter)sourceObject).getConnectedTransformation()==(MIRConnectedTransformation)destinationObject;
			case 798 : return ((MIRConnectedTransformation)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 807 : return ((MIRConnection)sourceObject).getClientContent()==(MIRContent)destinationObject;
			case 809 : return ((MIRContent)sourceObject).getModel()==(MIRModel)destinationObject;
			case 811 : return ((MIRContent)sourceObject).getRepresentedVersion()==(MIRVersion)destinationObject;
			case 813 : return ((MIRContent)sourceObject).containsClientOfConnection((MIRConnection)destinationObject);
			case 820 : return ((MIRDiDesignContent)sourceObject).containsDiRuntimeContent((MIRDiRuntimeContent)destinationObject);
			case 823 : return ((MIRDiRuntimeContent)sourceObject).getDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 838 : return ((MIRModel)sourceObject).getContent()==(MIRContent)destinationObject;
			case 839 : return ((MIRModel)sourceObject).getVersion()==(MIRVersion)destinationObject;
			case 853 : return ((MIRVersion)sourceObject).containsRepresentedByContent((MIRContent)destinationObject);
			case 854 : return ((MIRVersion)sourceObject).getModel()==(MIRModel)destinationObject;
			case 857 : return ((MIRDiModel)sourceObject).containsActivityStep((MIRActivityStep)destinationObject);
			case 858 : return ((MIRActivityStep)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 860 : return ((MIRStepElement)sourceObject).containsPredecessorOfStepReference((MIRStepReference)destinationObject);
			case 861 : return ((MIRStepElement)sourceObject).containsSuccessorOfStepReference((MIRStepReference)destinationObject);
			case 864 : return ((MIRDiDesignContent)sourceObject).containsExecutedDiRuntimeContent((MIRDiRuntimeContent)destinationObject);
			case 866 : return ((MIRDiRuntimeContent)sourceObject).containsExecutedByDiDesignContent((MIRDiDesignContent)destinationObject);
			case 869 : return ((MIRDiModel)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 872 : return ((MIRParameterContext)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 873 : return ((MIRParameterContext)sourceObject).getParentParameterContext()==(MIRParameterContext)destinationObject;
			case 874 : return ((MIRParameterContext)sourceObject).containsChildParameterContext((MIRParameterContext)destinationObject);
			case 875 : return ((MIRParameterDefinition)sourceObject).getParameterContext()==(MIRParameterContext)destinationObject;
			case 877 : return ((MIRParameterDefinition)sourceObject).getCallTransformation()==(MIRCallTransformation)destinationObject;
			case 879 : return ((MIRStepReference)sourceObject).getPredecessorStepElement()==(MIRStepElement)destinationObject;
			case 880 : return ((MIRStepReference)sourceObject).getSuccessorStepElement()==(MIRStepElement)destinationObject;
			case 881 : return ((MIRCallTransformation)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 882 : return ((MIRUsedParameter)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 888 : return ((MIRDirectoryStructureModel)sourceObject).containsConnectionStoreContent((MIRStoreContent)destinationObject);
			case 889 : return ((MIRFolderContent)sourceObject).getFolderContentModel()==(MIRFolderContentModel)destinationObject;
			case 890 : return ((MIRFolderContentModel)sourceObject).containsFolderContent((MIRFolderContent)destinationObject);
			case 892 : return ((MIRStoreContent)sourceObject).getConnectionOfDirectoryStructureModel()==(MIRDirectoryStructureModel)destinationObject;
			case 893 : return ((MIRFolder)sourceObject).containsFolderContent((MIRFolderContent)destinationObject);
			case 894 : return ((MIRFolder)sourceObject).containsReferencedFolderContent((MIRFolderContent)destinationObject);
			case 895 : return ((MIRFolderContent)sourceObject).getFolder()==(MIRFolder)destinationObject;
			case 896 : return ((MIRFolderContent)sourceObject).containsReferencedByFolder((MIRFolder)destinationObject);
			case 897 : return ((MIRBridgeParameterValue)sourceObject).getHarvestableContent()==(MIRHarvestableContent)destinationObject;
			case 899 : return ((MIRHarvestableContent)sourceObject).getExternalServer()==(MIRExternalServer)destinationObject;
			case 900 : return ((MIRHarvestableContent)sourceObject).containsBridgeParameterValue((MIRBridgeParameterValue)destinationObject);
			case 901 : return ((MIRExternalServer)sourceObject).containsHarvestableContent((MIRHarvestableContent)destinationObject);
			case 903 : return ((MIRFolderContent)sourceObject).getRepositoryContentParameters()==(MIRRepositoryContentParameters)destinationObject;
			case 904 : return ((MIRRepositoryContentParameters)sourceObject).getFolderContent()==(MIRFolderContent)destinationObject;
			case 905 : return ((MIRExternalContent)sourceObject).containsExternalContentComponent((MIRExternalContentComponent)destinationObject);
			case 906 : return ((MIRExternalContentComponent)sourceObject).getExternalContent()==(MIRExternalContent)destinationObject;
			case 909 : return ((MIRElement)sourceObject).containsUsesUsedParameter((MIRUsedParameter)destinationObject);
			case 910 : return ((MIRUsedParameter)sourceObject).containsUsedByElement((MIRElement)destinationObject);
			case 912 : return ((MIRConnection)sourceObject).getSupplierStoreContent()==(MIRStoreContent)destinationObject;
			case 914 : return ((MIRStoreContent)sourceObject).containsSupplierOfConnection((MIRConnection)destinationObject);
			case 915 : return ((MIRDiDesignContent)sourceObject).containsClientOfDiEmbedding((MIRDiEmbedding)destinationObject);
			case 916 : return ((MIRDiDesignContent)sourceObject).containsSupplierOfDiEmbedding((MIRDiEmbedding)destinationObject);
			case 917 : return ((MIRDiEmbedding)sourceObject).getClientDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 918 : return ((MIRDiEmbedding)sourceObject).getSupplierDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 919 : return ((MIRDiModel)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 921 : return ((MIRParameterDefinition)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 923 : return ((MIREmbeddedCallStep)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 924 : return ((MIRParameterDefinition)sourceObject).getEmbeddedCallStep()==(MIREmbeddedCallStep)destinationObject;
			case 925 : return ((MIRParameterContext)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 926 : return ((MIRDiModel)sourceObject).containsParameterContext((MIRParameterContext)destinationObject);
			case 932 : return ((MIRFilteringTransformation)sourceObject).getDefaultOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 933 : return ((MIRTransformationDataSet)sourceObject).getDefaultOutputOfFilteringTransformation()==(MIRFilteringTransformation)destinationObject;
			case 934 : return ((MIRActivityStep)sourceObject).getContainerStep()==(MIRContainerStep)destinationObject;
			case 935 : return ((MIRContainerStep)sourceObject).containsActivityStep((MIRActivityStep)destinationObject);
			case 938 : return ((MIRConnectionElement)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 939 : return ((MIRStoreConnection)sourceObject).containsConnectionElement((MIRConnectionElement)destinationObject);
			case 946 : return ((MIREmbeddedTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 947 : return ((MIREmbeddedTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 950 : return ((MIREmbeddedCallTransformation)sourceObject).containsTransformation((MIRTransformation)destinationObject);
			case 955 : return ((MIRTransformation)sourceObject).getEmbeddedCallTransformation()==(MIREmbeddedCallTransformation)destinationObject;
			case 956 : return ((MIRTransformationDataSet)sourceObject).getInputOfEmbeddedTransformation()==(MIREmbeddedTransformation)destinationObject;
			case 957 : return ((MIRTransformationDataSet)sourceObject).getOutputOfEmbeddedTransformation()==(MIREmbeddedTransformation)destinationObject;
			case 958 : return ((MIREmbeddedTransformation)sourceObject).getVariableTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 959 : return ((MIRTransformationDataSet)sourceObject).getVariableOfEmbeddedTransformation()==(MIREmbeddedTransformation)destinationObject;
			case 960 : return ((MIRConnectionDataSet)sourceObject).getValiableOfCallTransformation()==(MIRCallTransformation)destinationObject;
			case 965 : return ((MIRConnectionNamespace)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 966 : return ((MIRStoreConnection)sourceObject).containsConnectionNamespace((MIRConnectionNamespace)destinationObject);
			case 971 : return ((MIRConnection)sourceObject).getStitchingImpl()==(MIRStitchingImpl)destinationObject;
			case 972 : return ((MIRStitchingImpl)sourceObject).getClientVersion()==(MIRVersion)destinationObject;
			case 973 : return ((MIRStitchingImpl)sourceObject).containsConnection((MIRConnection)destinationObject);
			case 974 : return ((MIRStitchingImpl)sourceObject).getSupplierVersion()==(MIRVersion)destinationObject;
			case 975 : return ((MIRVersion)sourceObject).containsClientOfStitchingImpl((MIRStitchingImpl)destinationObject);
			case 976 : return ((MIRVersion)sourceObject).containsSupplierOfStitchingImpl((MIRStitchingImpl)destinationObject);
			case 989 : return ((MIRConfigurationModel)sourceObject).containsIgnoredConnection((MIRConnection)destinationObject);
			case 990 : return ((MIRConnection)sourceObject).getConfigurationModel()==(MIRConfigurationModel)destinationObject;
			case 1002 : return ((MIRConnectedTransformation)sourceObject).getFlatFileDescriptor()==(MIRFlatFileDescriptor)destinationObject;
			case 1003 : return ((MIRFlatFileDescriptor)sourceObject).getConnectedTransformation()==(MIRConnectedTransformation)destinationObject;
			case 1004 : return ((MIRFlatFileDescriptor)sourceObject).getFlatTextFile()==(MIRFlatTextFile)destinationObject;
			case 1005 : return ((MIRFlatTextFile)sourceObject).getFlatFileDescriptor()==(MIRFlatFileDescriptor)destinationObject;
			case 1006 : return ((MIRConnectionClassifier)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 1007 : return ((MIRStoreConnection)sourceObject).containsConnectionClassifier((MIRConnectionClassifier)destinationObject);
			case 1012 : return ((MIRBookmark)sourceObject).getUser()==(MIRUser)destinationObject;
			case 1013 : return ((MIRUser)sourceObject).containsBookmark((MIRBookmark)destinationObject);
			case 1014 : return ((MIRContent)sourceObject).containsFileAttachment((MIRFileAttachment)destinationObject);
			case 1015 : return ((MIRFileAttachment)sourceObject).getContent()==(MIRContent)destinationObject;
			case 1016 : return ((MIRFeature)sourceObject).containsDataControlOfSummaryMap((MIRSummaryMap)destinationObject);
			case 1017 : return ((MIRSummaryMap)sourceObject).containsDataControlFeature((MIRFeature)destinationObject);
			case 1022 : return ((MIRFlatFileDescriptor)sourceObject).getQueryTable()==(MIRQueryTable)destinationObject;
			case 1023 : return ((MIRQueryTable)sourceObject).getFlatFileDescriptor()==(MIRFlatFileDescriptor)destinationObject;
			case 1024 : return ((MIRSqlQuery)sourceObject).containsCallQueryTable((MIRQueryTable)destinationObject);
			case 1025 : return ((MIRQueryTable)sourceObject).getCalledBySqlQuery()==(MIRSqlQuery)destinationObject;
			case 1028 : return ((MIRPresentationElement)sourceObject).containsEndOfShape((MIRShape)destinationObject);
			case 1029 : return ((MIRPresentationElement)sourceObject).containsStartOfShape((MIRShape)destinationObject);
			case 1030 : return ((MIRShape)sourceObject).getEndPresentationElement()==(MIRPresentationElement)destinationObject;
			case 1031 : return ((MIRShape)sourceObject).getStartPresentationElement()==(MIRPresentationElement)destinationObject;
			case 1032 : return ((MIRContent)sourceObject).getPartOfMultiModelVersion()==(MIRVersion)destinationObject;
			case 1033 : return ((MIRVersion)sourceObject).containsMultiModelPartContent((MIRContent)destinationObject);
			case 1034 : return ((MIRConnectionElement)sourceObject).containsDefinedElement((MIRElement)destinationObject);
			case 1035 : return ((MIRElement)sourceObject).getDefinedByConnectionElement()==(MIRConnectionElement)destinationObject;
			case 1036 : return ((MIRDocumentedContent)sourceObject).getGlossaryContent()==(MIRGlossaryContent)destinationObject;
			case 1037 : return ((MIRGlossaryContent)sourceObject).containsDocumentedContent((MIRDocumentedContent)destinationObject);
			case 1038 : return ((MIRVersion)sourceObject).getDocumentedByVersion()==(MIRVersion)destinationObject;
			case 1039 : return ((MIRVersion)sourceObject).containsDocumentedVersion((MIRVersion)destinationObject);
			case 1040 : return ((MIRConnectionElement)sourceObject).containsDomainOfFeature((MIRFeature)destinationObject);
			case 1041 : return ((MIRFeature)sourceObject).getDomainConnectionElement()==(MIRConnectionElement)destinationObject;
			case 1042 : return ((MIRSqlQuery)sourceObject).containsSubSqlQuery((MIRSqlQuery)destinationObject);
			case 1043 : return ((MIRSqlQuery)sourceObject).getSubOfSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1044 : return ((MIRQueryColumn)sourceObject).containsQuerySortItem((MIRQuerySortItem)destinationObject);
			// Cases 1046 to 1052 point from a query join to a join or table on its left or right.
			// Cases 1046 and 1047 both target MIRQueryJoin, one through getLeftOfQueryJoin and one
			// through getLeftQueryJoin. The case value decides which of the two references is
			// compared, and 1050 and 1051 do the same on the right.
			case 1046 : return ((MIRQueryJoin)sourceObject).getLeftOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1047 : return ((MIRQueryJoin)sourceObject).getLeftQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1048 : return ((MIRQueryJoin)sourceObject).getLeftQueryTable()==(MIRQueryTable)destinationObject;
			case 1049 : return ((MIRQueryJoin)sourceObject).getTopOfSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1050 : return ((MIRQueryJoin)sourceObject).getRightOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1051 : return ((MIRQueryJoin)sourceObject).getRightQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1052 : return ((MIRQueryJoin)sourceObject).getRightQueryTable()==(MIRQueryTable)destinationObject;
			case 1054 : return ((MIRQuerySortItem)sourceObject).getQueryColumn()==(MIRQueryColumn)destinationObject;
			case 1055 : return ((MIRQueryTable)sourceObject).getLeftOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1056 : return ((MIRQueryTable)sourceObject).getSourceOfQueryLookup()==(MIRQueryLookup)destinationObject;
			case 1057 : return ((MIRQueryTable)sourceObject).getRightOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1058 : return ((MIRSqlQuery)sourceObject).getLeftOfQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1060 : return ((MIRSqlQuery)sourceObject).getTopQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1061 : return ((MIRSqlQuery)sourceObject).getRightOfQueryUnion()==(MIRQueryUnion)destinationObject;
			// The union cases 1063 to 1069 follow the same left and right split as the joins
			// above. A MIRQueryUnion can be compared against an enclosing union, a nested union or
			// a MIRSqlQuery, depending on the case value.
			case 1063 : return ((MIRQueryUnion)sourceObject).getLeftOfQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1064 : return ((MIRQueryUnion)sourceObject).getLeftSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1065 : return ((MIRQueryUnion)sourceObject).getLeftQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1067 : return ((MIRQueryUnion)sourceObject).getRightOfQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1068 : return ((MIRQueryUnion)sourceObject).getRightSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1069 : return ((MIRQueryUnion)sourceObject).getRightQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1071 : return ((MIRQueryLookup)sourceObject).getSourceQueryTable()==(MIRQueryTable)destinationObject;
			case 1075 : return ((MIRQueryFilter)sourceObject).getSourceQueryTable()==(MIRQueryTable)destinationObject;
			case 1076 : return ((MIRQueryTable)sourceObject).getSourceOfQueryFilter()==(MIRQueryFilter)destinationObject;
			case 1078 : return ((MIRLogicalDataMappingContent)sourceObject).containsPhysicalDataMappingContent((MIRPhysicalDataMappingContent)destinationObject);
			case 1079 : return ((MIRPhysicalDataMappingContent)sourceObject).getLogicalDataMappingContent()==(MIRLogicalDataMappingContent)destinationObject;
			case 1081 : return ((MIRDelimiterNode)sourceObject).getQueryNode()==(MIRQueryNode)destinationObject;
			case 1082 : return ((MIRElementNode)sourceObject).getQueryNode()==(MIRQueryNode)destinationObject;
			case 1083 : return ((MIRQueryNode)sourceObject).getClassifierElementNode()==(MIRElementNode)destinationObject;
			case 1084 : return ((MIRQueryNode)sourceObject).getFeatureDelimiterNode()==(MIRDelimiterNode)destinationObject;
			case 1085 : return ((MIRQueryNode)sourceObject).getQueryStatementNode()==(MIRStatementNode)destinationObject;
			case 1086 : return ((MIRStatementNode)sourceObject).getQueryNode()==(MIRQueryNode)destinationObject;
			case 1087 : return ((MIRSqlQuery)sourceObject).getTopQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1089 : return ((MIRQueryUnion)sourceObject).getTopOfSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1091 : return ((MIRQueryColumn)sourceObject).getQueryGroupBy()==(MIRQueryGroupBy)destinationObject;
			case 1092 : return ((MIRQueryGroupBy)sourceObject).containsQueryColumn((MIRQueryColumn)destinationObject);
			case 1093 : return ((MIRQueryGroupBy)sourceObject).getQueryTable()==(MIRQueryTable)destinationObject;
			case 1094 : return ((MIRQuerySort)sourceObject).containsQuerySortItem((MIRQuerySortItem)destinationObject);
			case 1095 : return ((MIRQuerySort)sourceObject).getQueryTable()==(MIRQueryTable)destinationObject;
			case 1096 : return ((MIRQuerySortItem)sourceObject).getQuerySort()==(MIRQuerySort)destinationObject;
			case 1097 : return ((MIRQueryTable)sourceObject).getQueryGroupBy()==(MIRQueryGroupBy)destinationObject;
			case 1098 : return ((MIRQueryTable)sourceObject).getQuerySort()==(MIRQuerySort)destinationObject;
			case 1099 : return ((MIRTransformationSortItem)sourceObject).getTransformationDataAttribute()==(MIRTransformationDataAttribute)destinationObject;
			case 1100 : return ((MIRTransformationDataAttribute)sourceObject).getTransformationSortItem()==(MIRTransformationSortItem)destinationObject;
			case 1103 : return ((MIRClassifierMap)sourceObject).getDatabaseOperation()==(MIROperation)destinationObject;
			case 1104 : return ((MIRClassifier)sourceObject).containsLeftOfJoinRelationship((MIRJoinRelationship)destinationObject);
			case 1105 : return ((MIRClassifier)sourceObject).containsRightOfJoinRelationship((MIRJoinRelationship)destinationObject);
			case 1106 : return ((MIRDataSet)sourceObject).getParametersOfStoredProcedure()==(MIRStoredProcedure)destinationObject;
			case 1107 : return ((MIRJoinRelationship)sourceObject).getLeftClassifier()==(MIRClassifier)destinationObject;
			case 1108 : return ((MIRJoinRelationship)sourceObject).getRightClassifier()==(MIRClassifier)destinationObject;
			case 1109 : return ((MIROperation)sourceObject).containsClassifierMap((MIRClassifierMap)destinationObject);
			case 1110 : return ((MIRStoredProcedure)sourceObject).getParametersDataSet()==(MIRDataSet)destinationObject;
			case 1111 : return ((MIRDiDesignContent)sourceObject).getParameterDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 1112 : return ((MIRDiDesignContent)sourceObject).containsParameterOfDiDesignContent((MIRDiDesignContent)destinationObject);
			case 1113 : return ((MIRConnectionDataSet)sourceObject).getOutputOfCallTransformation()==(MIRCallTransformation)destinationObject;
			case 1114 : return ((MIRElementNamePart)sourceObject).getOperationNode()==(MIROperationNode)destinationObject;
			case 1115 : return ((MIROperationNode)sourceObject).containsElementNamePart((MIRElementNamePart)destinationObject);
			case 1118 : return ((MIRDerivedType)sourceObject).getArrayOfType()==(MIRType)destinationObject;
			case 1119 : return ((MIRType)sourceObject).containsArrayTypeOfDerivedType((MIRDerivedType)destinationObject);
			case 1120 : return ((MIRContent)sourceObject).containsUsesContent((MIRContent)destinationObject);
			case 1121 : return ((MIRContent)sourceObject).containsUsedByContent((MIRContent)destinationObject);
			case 1122 : return ((MIRFeature)sourceObject).containsLeftOfJoinCondition((MIRJoinCondition)destinationObject);
			case 1123 : return ((MIRFeature)sourceObject).containsRightOfJoinCondition((MIRJoinCondition)destinationObject);
			case 1124 : return ((MIRJoinCondition)sourceObject).getJoinRelationship()==(MIRJoinRelationship)destinationObject;
			case 1125 : return ((MIRJoinCondition)sourceObject).getLeftFeature()==(MIRFeature)destinationObject;
			case 1126 : return ((MIRJoinCondition)sourceObject).getRightFeature()==(MIRFeature)destinationObject;
			case 1127 : return ((MIRJoinRelationship)sourceObject).containsJoinCondition((MIRJoinCondition)destinationObject);
			case 1128 : return ((MIRGlossaryContent)sourceObject).containsNamingStandards((MIRNamingStandards)destinationObject);
			case 1129 : return ((MIRHarvestableContent)sourceObject).getNamingStandards()==(MIRNamingStandards)destinationObject;
			case 1130 : return ((MIRNamingStandards)sourceObject).getGlossaryContent()==(MIRGlossaryContent)destinationObject;
			case 1131 : return ((MIRNamingStandards)sourceObject).getHarvestableContent()==(MIRHarvestableContent)destinationObject;
		}
		// This line is reached for any value without a case. Both objects have already passed the
		// type guard, so the method answers false rather than throwing. A link with no case here
		// therefore always reports no connection.
		return false;
	}
}
