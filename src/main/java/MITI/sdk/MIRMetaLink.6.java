package MITI.sdk;

import MITI.sdk.collections.MIRSdkCollection;

/**
 * A meta link is a member of a meta class whose value is a collection. This class resolves a link
 * id to that collection on a given object, and a link's association type to the shared link
 * instance.
 */
public class MIRMetaLink extends MIRMetaClass.Member {
    /**
     * This table is built once when the class initializes and is shared by every lookup.
     * getByAssociationType indexes it directly by association type, so entry positions must match
     * association type values.
     */
    private static MIRMetaLink[] metaLinks = getMetaLinks();

    /**
     * Get the collection this meta link designates on the given object.
     * 
     * @param object Object owning the collection.
     * @return The collection, or null if this link has none.
     * @throws IllegalArgumentException if the object is null or not an instance of the link's owner.
     */
    public final MIRSdkCollection getCollection(MIR_Object object) {
        // This owner check is what makes the casts below sound. Each case casts to a fixed class,
        // so an object that fails the check would otherwise raise a ClassCastException instead of
        // the documented IllegalArgumentException. A null object also fails here and never reaches
        // the switch.
        if (object != null && object.isInstanceOf(owner.getID())) {
            // The switch dispatches on this link's own id, not on anything in the object. The
            // object decides only which instance's field is read. Each case must cast to the owner
            // class of the link with that id, or to one of its supertypes, and return that class's
            // collection field. A new collection link needs a case here, or it falls through to
            // the null default.
            switch (id) {
                // Case labels are sparse because only links that hold a collection appear. Link
                // ids with no collection behind them fall to the default branch.
                case 6:
                    return ((MIRAssociation) object).associationRoles;
                case 11:
                    return ((MIRAssociationRole) object).qualifierAttributes;
                case 12:
                    return ((MIRAssociationRole) object).groupings;
                // Ids 16 and 17 read the destination and source sides of the same relation on
                // MIRAttribute. The same source and destination pairing recurs for other types,
                // for example ids 63 and 64 and ids 112 and 113. Swapping the two ids in such a
                // pair would silently return the opposite side.
                case 16:
                    return ((MIRAttribute) object).destinationOfAssociationRoleNameMaps;
                case 17:
                    return ((MIRAttribute) object).sourceOfAssociationRoleNameMaps;
                case 18:
                    return ((MIRAttribute) object).indexMembers;
                case 22:
                    return ((MIRAttribute) object).groupings;
                case 23:
                    return ((MIRAttribute) object).discriminatorOfGeneralizations;
                case 24:
                    return ((MIRAttribute) object).keys;
                case 31:
                    return ((MIRBusinessRule) object).typeValues;
                case 32:
                    return ((MIRBusinessRule) object).modelObjects;
                case 34:
                    return ((MIRCandidateKey) object).foreignKeys;
                case 38:
                    return ((MIRClass) object).operations;
                case 39:
                    return ((MIRClass) object).arguments;
                case 42:
                    return ((MIRClass) object).associationRoles;
                case 44:
                    return ((MIRClass) object).realizations;
                case 45:
                    return ((MIRClass) object).dependencies;
                case 46:
                    return ((MIRClass) object).supplierOfDependencies;
                case 47:
                    return ((MIRClass) object).specificationOfRealizations;
                case 48:
                    return ((MIRClass) object).indexes;
                case 54:
                    return ((MIRClass) object).keys;
                case 63:
                    return ((MIRClassifier) object).sourceOfClassifierMaps;
                case 64:
                    return ((MIRClassifier) object).destinationOfClassifierMaps;
                case 65:
                    return ((MIRClassifier) object).features;
                case 66:
                    return ((MIRClassifier) object).sourceOfSQLViewAssociations;
                case 67:
                    return ((MIRClassifier) object).associatedJoinRoles;
                case 68:
                    return ((MIRClassifierMap) object).featureMaps;
                case 70:
                    return ((MIRClassifierMap) object).sourceClassifiers;
                case 74:
                    return ((MIRConcreteType) object).derivedTypes;
                case 75:
                    return ((MIRCube) object).filters;
                case 76:
                    return ((MIRCube) object).joins;
                case 77:
                    return ((MIRCube) object).cubeDimensionAssociations;
                case 81:
                    return ((MIRCubeDimensionAssociation) object).aggregationRules;
                case 85:
                    return ((MIRDerivedType) object).typeValues;
                case 89:
                    return ((MIRDiagram) object).modelElements;
                case 90:
                    return ((MIRDiagram) object).presentationElements;
                case 91:
                    return ((MIRDimension) object).hierarchies;
                case 93:
                    return ((MIRDimension) object).levels;
                case 94:
                    return ((MIRDimension) object).cubeDimensionAssociations;
                case 95:
                    return ((MIRDimension) object).joins;
                case 96:
                    return ((MIRDimensionAttribute) object).levelAttributes;
                case 98:
                    return ((MIRDimensionAttribute) object).descriptiveDimensionAttributes;
                // Casts to a general class such as MIRElement work for any object that passed the
                // owner check and descends from that class. The same field is therefore reachable
                // from many concrete object types through one id.
                case 102:
                    return ((MIRElement) object).notes;
                case 103:
                    return ((MIRElement) object).propertyValues;
                case 112:
                    return ((MIRFeature) object).sourceOfFeatureMaps;
                case 113:
                    return ((MIRFeature) object).destinationOfFeatureMaps;
                case 116:
                    return ((MIRFeature) object).sourceOfSQLViewAttributes;
                case 118:
                    return ((MIRFeatureMap) object).sourceFeatures;
                case 120:
                    return ((MIRFilter) object).cubes;
                case 124:
                    return ((MIRForeignKey) object).associationRoleNameMaps;
                case 131:
                    return ((MIRGeneralization) object).discriminatorAttributes;
                case 133:
                    return ((MIRGrouping) object).childGroupings;
                case 139:
                    return ((MIRHierarchy) object).hierarchyLevelAssociations;
                case 140:
                    return ((MIRHierarchy) object).cubeDimensionAssociations;
                case 144:
                    return ((MIRIndex) object).indexMembers;
                case 148:
                    return ((MIRJoin) object).joinRoles;
                case 149:
                    return ((MIRJoin) object).cubes;
                case 150:
                    return ((MIRJoin) object).dimensions;
                case 156:
                    return ((MIRKey) object).attributes;
                case 163:
                    return ((MIRLevel) object).hierarchyLevelAssociations;
                case 167:
                    return ((MIRLevelKey) object).levelAttributes;
                case 168:
                    return ((MIRMeasure) object).aggregationRules;
                case 171:
                    return ((MIRModel) object).types;
                // The cast class here differs between neighbouring ids of one owner. Each case
                // follows its own link's owner, so a cast must not be copied from an adjacent case
                // without checking.
                case 174:
                    return ((MIRStoreModel) object).physicalTargets;
                case 175:
                    return ((MIRModel) object).propertyElementTypeScopes;
                case 178:
                    return ((MIRStoreModel) object).businessRules;
                case 181:
                    return ((MIRModelElement) object).diagrams;
                case 186:
                    return ((MIRModelObject) object).presentationPresentationElements;
                case 187:
                    return ((MIRModelObject) object).associatedPhysicalObjects;
                case 189:
                    return ((MIRModelObject) object).associatedBusinessRules;
                case 190:
                    return ((MIRModelObject) object).synonyms;
                case 192:
                    return ((MIROperation) object).arguments;
                case 196:
                    return ((MIRDesignPackage) object).diagrams;
                case 203:
                    return ((MIRPhysicalObject) object).sourceOfPhysicalRelationships;
                case 204:
                    return ((MIRPhysicalObject) object).destinationOfPhysicalRelationships;
                case 205:
                    return ((MIRPhysicalObject) object).modelObjects;
                case 208:
                    return ((MIRPhysicalTarget) object).physicalObjects;
                case 218:
                    return ((MIRPropertyElementTypeScope) object).propertyTypes;
                case 221:
                    return ((MIRPropertyType) object).instanciatedPropertyValues;
                case 229:
                    return ((MIRSQLViewEntity) object).destinationOfSQLViewAssociations;
                case 230:
                    return ((MIRSQLViewEntity) object).operations;
                case 236:
                    return ((MIRTransformation) object).classifierMaps;
                case 248:
                    return ((MIRType) object).arguments;
                case 249:
                    return ((MIRType) object).operations;
                case 250:
                    return ((MIRType) object).aliasTypes;
                case 252:
                    return ((MIRType) object).features;
                case 269:
                    return ((MIRBranchingNode) object).expressionNodes;
                case 272:
                    return ((MIRDelimiterNode) object).expressionNodes;
                case 274:
                    return ((MIRDrillPath) object).drillPathLevelAssociations;
                case 279:
                    return ((MIRDiModel) object).transformations;
                case 280:
                    return ((MIRType) object).expressionNodes;
                case 281:
                    return ((MIRElement) object).referencedByElementNameParts;
                case 283:
                    return ((MIRElementNamePart) object).referencedElements;
                case 285:
                    return ((MIRElementNode) object).elementNameParts;
                case 286:
                    return ((MIRExpression) object).statementNodes;
                case 301:
                    return ((MIRLevel) object).drillPathLevelAssociations;
                case 303:
                    return ((MIRElement) object).elementNodes;
                case 304:
                    return ((MIROperation) object).operationNodes;
                case 306:
                    return ((MIROperationNode) object).expressionNodes;
                case 314:
                    return ((MIRPredicateNode) object).predicates;
                case 315:
                    return ((MIRReport) object).reportItems;
                case 317:
                    return ((MIRFeature) object).reportFields;
                case 322:
                    return ((MIRReportItem) object).childReportItems;
                case 323:
                    return ((MIRStatementNode) object).expressionNodes;
                case 332:
                    return ((MIRDrillPathLevelAssociation) object).levelAssociations;
                case 334:
                    return ((MIRHierarchyLevelAssociation) object).levelAssociations;
                case 335:
                    return ((MIRLevel) object).parentOfLevelAssociations;
                case 336:
                    return ((MIRLevel) object).childOfLevelAssociations;
                case 339:
                    return ((MIRLevelAssociation) object).hierarchyLevelAssociations;
                case 340:
                    return ((MIRLevelAssociation) object).drillPathLevelAssociations;
                case 353:
                    return ((MIRStatementNode) object).referencedExpressionNodes;
                case 357:
                    return ((MIRHierarchy) object).bottomHierarchyLevelAssociations;
                case 359:
                    return ((MIRDrillPath) object).topDrillPathLevelAssociations;
                case 361:
                    return ((MIRDrillPath) object).bottomDrillPathLevelAssociations;
                case 367:
                    return ((MIRReportItem) object).referencedReportItems;
                // The field behind each case is returned as is, with no copy made in this method.
                // Callers see the object's own collection.
                case 368:
                    return ((MIRReportItem) object).referencedByReportItems;
                case 371:
                    return ((MIRReport) object).classifiers;
                case 373:
                    return ((MIRReportItem) object).conditions;
                case 374:
                    return ((MIRCondition) object).reportItems;
                case 377:
                    return ((MIRJoinGroup) object).joins;
                case 378:
                    return ((MIRJoin) object).joinGroups;
                case 379:
                    return ((MIRPropertyType) object).typeValues;
                case 385:
                    return ((MIRGeneralization) object).supertypeGeneralizationRoles;
                case 386:
                    return ((MIRGeneralization) object).subtypeGeneralizationRoles;
                case 391:
                    return ((MIRClass) object).generalizationRoles;
                case 395:
                    return ((MIRContent) object).versions;
                case 400:
                    return ((MIRVersion) object).fileAttachments;
                case 429:
                    return ((MIRRepository) object).userGroups;
                case 431:
                    return ((MIRRepository) object).scheduledEvents;
                case 451:
                    return ((MIRRepository) object).users;
                case 453:
                    return ((MIRUserGroup) object).users;
                case 454:
                    return ((MIRUser) object).userGroups;
                case 456:
                    return ((MIRConfigurationContent) object).defaultOfUserGroups;
                case 472:
                    return ((MIRFolderContent) object).scheduledEventForScheduledEvents;
                case 483:
                    return ((MIRRepository) object).externalServers;
                case 539:
                    return ((MIRElement) object).referencedByOperationNodes;
                case 540:
                    return ((MIROperationNode) object).referencedElements;
                case 541:
                    return ((MIRDiModel) object).classifierMaps;
                case 545:
                    return ((MIRClassifierMap) object).controlClassifiers;
                case 546:
                    return ((MIRClassifier) object).controlOfClassifierMaps;
                case 547:
                    return ((MIRFeatureMap) object).controlFeatures;
                case 548:
                    return ((MIRFeature) object).controlOfFeatureMaps;
                case 551:
                    return ((MIRConceptualDomain) object).derivedTypes;
                case 553:
                    return ((MIRConceptualDomain) object).representedTerms;
                case 555:
                    return ((MIRConceptualDomain) object).memberConceptualDomains;
                case 556:
                    return ((MIRConceptualDomain) object).compositeConceptualDomains;
                case 558:
                    return ((MIRConceptualDomain) object).subtypeConceptualDomains;
                case 559:
                    return ((MIRGlossaryModel) object).synonymGroups;
                case 561:
                    return ((MIRGlossaryModel) object).termRelationships;
                case 563:
                    return ((MIRSynonymGroup) object).terms;
                case 567:
                    return ((MIRTerm) object).replacedTerms;
                case 570:
                    return ((MIRTerm) object).sourceOfTermRelationships;
                case 572:
                    return ((MIRTerm) object).destinationOfTermRelationships;
                case 573:
                    return ((MIRSummaryMap) object).controlFeatures;
                case 574:
                    return ((MIRFeature) object).controlOfSummaryMaps;
                case 575:
                    return ((MIRElementMap) object).supplierElements;
                case 576:
                    return ((MIRElement) object).supplierOfElementMaps;
                case 578:
                    return ((MIRElement) object).clientOfElementMaps;
                case 579:
                    return ((MIRTerm) object).typeValues;
                case 581:
                    return ((MIRGlossaryModel) object).modelUsers;
                case 584:
                    return ((MIRModelUser) object).stewardOfCategories;
                case 586:
                    return ((MIRModelUser) object).stewardOfConceptualDomains;
                case 588:
                    return ((MIRModelUser) object).stewardOfTerms;
                case 590:
                    return ((MIRModelUser) object).createdNotes;
                case 591:
                    return ((MIRUser) object).modelUsers;
                case 595:
                    return ((MIRNamespace) object).namespaceElements;
                case 597:
                    return ((MIRPackage) object).importedNamespaceElements;
                case 598:
                    return ((MIRNamespaceElement) object).importedByPackages;
                case 633:
                    return ((MIRConnectionDataPackage) object).classifiers;
                case 645:
                    return ((MIRConnectedTransformation) object).connectionDataSets;
                case 647:
                    return ((MIRCustomTransformation) object).inputTransformationDataSets;
                case 669:
                    return ((MIRCustomTransformation) object).outputTransformationDataSets;
                case 679:
                    return ((MIRFeature) object).sourceOfSummaryMaps;
                case 680:
                    return ((MIRSummaryMap) object).sourceFeatures;
                case 683:
                    return ((MIRFeature) object).destinationOfSummaryMaps;
                case 695:
                    return ((MIRFilteringTransformation) object).outputTransformationDataSets;
                case 697:
                    return ((MIRGenericConnectedTransformation) object).inputTransformationDataSets;
                case 699:
                    return ((MIRGenericTransformation) object).inputTransformationDataSets;
                case 733:
                    return ((MIRMappingModel) object).destinationStoreConnections;
                case 735:
                    return ((MIRMappingModel) object).sourceStoreConnections;
                case 751:
                    return ((MIRCallTransformation) object).inputConnectionDataSets;
                case 753:
                    return ((MIRCallTransformation) object).outputConnectionDataSets;
                case 757:
                    return ((MIRDiModel) object).inputConnectionDataSets;
                case 759:
                    return ((MIRDiModel) object).outputConnectionDataSets;
                case 763:
                    return ((MIRUnionTransformation) object).inputTransformationDataSets;
                case 765:
                    return ((MIRGenericConnectedTransformation) object).outputTransformationDataSets;
                case 767:
                    return ((MIRGenericTransformation) object).outputTransformationDataSets;
                case 783:
                    return ((MIRModel) object).storeConnections;
                case 785:
                    return ((MIRStoreModel) object).designPackages;
                case 787:
                    return ((MIRStoreModel) object).dataPackages;
                case 789:
                    return ((MIRGlossaryModel) object).categories;
                case 791:
                    return ((MIRStoreConnection) object).connectionPackages;
                case 794:
                    return ((MIRFeatureMap) object).usedParameters;
                case 796:
                    return ((MIRClassifierMap) object).usedParameters;
                case 798:
                    return ((MIRConnectedTransformation) object).usedParameters;
                case 813:
                    return ((MIRContent) object).clientOfConnections;
                case 820:
                    return ((MIRDiDesignContent) object).diRuntimeContents;
                case 853:
                    return ((MIRVersion) object).representedByContents;
                case 857:
                    return ((MIRDiModel) object).activitySteps;
                case 860:
                    return ((MIRStepElement) object).predecessorOfStepReferences;
                case 861:
                    return ((MIRStepElement) object).successorOfStepReferences;
                case 864:
                    return ((MIRDiDesignContent) object).executedDiRuntimeContents;
                case 866:
                    return ((MIRDiRuntimeContent) object).executedByDiDesignContents;
                case 869:
                    return ((MIRDiModel) object).usedParameters;
                case 872:
                    return ((MIRParameterContext) object).parameterDefinitions;
                case 874:
                    return ((MIRParameterContext) object).childParameterContexts;
                case 881:
                    return ((MIRCallTransformation) object).parameterDefinitions;
                case 888:
                    return ((MIRDirectoryStructureModel) object).connectionStoreContents;
                case 890:
                    return ((MIRFolderContentModel) object).folderContents;
                case 893:
                    return ((MIRFolder) object).folderContents;
                case 894:
                    return ((MIRFolder) object).referencedFolderContents;
                case 896:
                    return ((MIRFolderContent) object).referencedByFolders;
                case 900:
                    return ((MIRHarvestableContent) object).bridgeParameterValues;
                case 901:
                    return ((MIRExternalServer) object).harvestableContents;
                case 905:
                    return ((MIRExternalContent) object).externalContentComponents;
                case 909:
                    return ((MIRElement) object).usesUsedParameters;
                case 910:
                    return ((MIRUsedParameter) object).usedByElements;
                case 914:
                    return ((MIRStoreContent) object).supplierOfConnections;
                case 915:
                    return ((MIRDiDesignContent) object).clientOfDiEmbeddings;
                case 916:
                    return ((MIRDiDesignContent) object).supplierOfDiEmbeddings;
                case 919:
                    return ((MIRDiModel) object).parameterDefinitions;
                case 923:
                    return ((MIREmbeddedCallStep) object).parameterDefinitions;
                case 926:
                    return ((MIRDiModel) object).parameterContexts;
                case 935:
                    return ((MIRContainerStep) object).activitySteps;
                case 939:
                    return ((MIRStoreConnection) object).connectionElements;
                case 946:
                    return ((MIREmbeddedTransformation) object).inputTransformationDataSets;
                case 947:
                    return ((MIREmbeddedTransformation) object).outputTransformationDataSets;
                case 950:
                    return ((MIREmbeddedCallTransformation) object).transformations;
                case 966:
                    return ((MIRStoreConnection) object).connectionNamespaces;
                case 973:
                    return ((MIRStitchingImpl) object).connections;
                case 975:
                    return ((MIRVersion) object).clientOfStitchingImpls;
                case 976:
                    return ((MIRVersion) object).supplierOfStitchingImpls;
                case 989:
                    return ((MIRConfigurationModel) object).ignoredConnections;
                case 1007:
                    return ((MIRStoreConnection) object).connectionClassifiers;
                case 1013:
                    return ((MIRUser) object).bookmarks;
                case 1014:
                    return ((MIRContent) object).fileAttachments;
                case 1016:
                    return ((MIRFeature) object).dataControlOfSummaryMaps;
                case 1017:
                    return ((MIRSummaryMap) object).dataControlFeatures;
                case 1024:
                    return ((MIRSqlQuery) object).callQueryTables;
                case 1028:
                    return ((MIRPresentationElement) object).endOfShapes;
                case 1029:
                    return ((MIRPresentationElement) object).startOfShapes;
                case 1033:
                    return ((MIRVersion) object).multiModelPartContents;
                case 1034:
                    return ((MIRConnectionElement) object).definedElements;
                case 1037:
                    return ((MIRGlossaryContent) object).documentedContents;
                case 1039:
                    return ((MIRVersion) object).documentedVersions;
                case 1040:
                    return ((MIRConnectionElement) object).domainOfFeatures;
                case 1042:
                    return ((MIRSqlQuery) object).subSqlQueries;
                case 1044:
                    return ((MIRQueryColumn) object).querySortItems;
                case 1078:
                    return ((MIRLogicalDataMappingContent) object).physicalDataMappingContents;
                case 1092:
                    return ((MIRQueryGroupBy) object).queryColumns;
                case 1094:
                    return ((MIRQuerySort) object).querySortItems;
                case 1104:
                    return ((MIRClassifier) object).leftOfJoinRelationships;
                case 1105:
                    return ((MIRClassifier) object).rightOfJoinRelationships;
                case 1109:
                    return ((MIROperation) object).classifierMaps;
                case 1112:
                    return ((MIRDiDesignContent) object).parameterOfDiDesignContents;
                case 1115:
                    return ((MIROperationNode) object).elementNameParts;
                case 1119:
                    return ((MIRType) object).arrayTypeOfDerivedTypes;
                case 1120:
                    return ((MIRContent) object).usesContents;
                case 1121:
                    return ((MIRContent) object).usedByContents;
                case 1122:
                    return ((MIRFeature) object).leftOfJoinConditions;
                case 1123:
                    return ((MIRFeature) object).rightOfJoinConditions;
                case 1127:
                    return ((MIRJoinRelationship) object).joinConditions;
                case 1128:
                    return ((MIRGlossaryContent) object).namingStandardss;
                // Null here means "this link has no collection" and is not an error. A caller
                // cannot tell it apart from a case whose field currently holds null.
                default:
                    return null;
            }
        }
        // This is reached only when the owner check fails, meaning a null object or one that is
        // not an instance of the owner. Every path through the switch returns before getting here.
        throw new IllegalArgumentException("");
    }

    /**
     * Get meta link by AssociationType.
     * 
     * @param associationType Association type.
     * @return Found meta link or null.
     */
    public static MIRMetaLink getByAssociationType(short associationType) {
        // Negative values and values of 1132 or more return null before the table is touched, so
        // such input never raises an index exception from this method. For example, passing 1131
        // reads the last slot covered by this bound, while 1132 returns null.
        if (associationType < 0 || associationType >= 1132) {
            return null;
        }
        // A value inside the range may still give null if the table holds no link for that
        // position. Callers must handle null for valid and invalid input alike.
        return metaLinks[associationType];
    }
}
