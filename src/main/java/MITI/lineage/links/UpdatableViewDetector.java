/*
 * Finds the SQL views in a database model that map onto exactly one source table or view through a
 * simple single-SELECT expression, and whose attributes each map to one source column through
 * simple expressions. The list method first checks the model with isDatabaseModel, which matches
 * the model's import bridge against the bridge specification literals. It then collects every SQL
 * view entity and passes each to processView. processView recurses into a source view before
 * judging the view built on it, so a view over another view is accepted only if that view was
 * accepted. A processedViews set shared across the whole run makes each view be judged once and
 * stops the recursion on cycles.
 */
package MITI.lineage.links;

import MITI.expression.util.Util;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.util.ObjectCollector;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Detect updatable views in a model.
 */
public class UpdatableViewDetector {

    /**
     * List the updatable views in the model.
     * @param model the model
     * @return a set of updatable views
     */
    public static Set<MIRSQLViewEntity> list(MIRModel model) {
        // Result set, returned empty when the model is not a database model.
        TreeSet<MIRSQLViewEntity> updatableViews = new TreeSet<MIRSQLViewEntity>();

        if (isDatabaseModel(model)) {
            ObjectCollector oc = new ObjectCollector(new short[]{MIRElementType.SQL_VIEW_ENTITY});
            // The collector's result is cast through a raw Set because it is not typed as a set of
            // views.
            Set<MIRSQLViewEntity> views = (Set<MIRSQLViewEntity>) (Set) oc.collect(model);

            // Shared by every processView call in this run, so a view already reached through
            // recursion is skipped when the outer loop gets to it.
            TreeSet<MIRSQLViewEntity> processedViews = new TreeSet<MIRSQLViewEntity>();
            for (MIRSQLViewEntity view : views) {
                processView(view, processedViews, updatableViews);
            }
        }

        return updatableViews;
    }

    /**
     * True only for a store model of DATABASE store type, outside the excluded system type, whose
     * origin bridge id matches an import bridge specification that covers physical data models and
     * nothing else.
     */
    private static boolean isDatabaseModel(MIRModel model) {
        if (model != null && model instanceof MIRStoreModel) {
            MIRStoreModel storeModel = (MIRStoreModel) model;

            if (storeModel.getStoreType() == MIRStoreType.DATABASE) {

                // --- SAP HANA models are not treated as database models ---
                if (storeModel.getSystemType().equals("SAP HANA")) {
                    return false;
                }

                // The bridge name is the text before the first ';' with a trailing "Import" (6
                // characters) removed, e.g. "ABCImport;opts" gives "ABCImport" and then "ABC",
                // which is compared with each literal's bridge id.
                String bridgeName = storeModel.getMetadataOrigin().getBridgeName().split(";")[0];
                if (bridgeName.endsWith("Import")) {
                    bridgeName = bridgeName.substring(0, bridgeName.length() - 6);
                }

                // No literals registered under the prefix means no bridge can match, so the model
                // is not treated as a database model.
                TextLiteralsCollection literals = TextLiteralsCollection.getByPrefix(MBLST.prefix());
                if (literals != null) {
                    for (TextLiteral literal : (Collection<TextLiteral>) (Collection) literals.getAllLiterals()) {
                        BridgeSpecificationLiteral bsl = (BridgeSpecificationLiteral) (Object) literal;
                        // Requires an import bridge of the Database tool category with no BI or
                        // data integration process types, physical data model coverage and no
                        // record, XML schema, object, logical or dimensional coverage, and an id
                        // equal to the trimmed bridge name.
                        if (bsl.getBridge_Direction().equals("Import") && bsl.getMethodology_ToolCategory().equals("Database") && bsl.getMethodology_MetadataCoverage_BusinessIntelligenceProcess_Type().isEmpty() && bsl.getMethodology_MetadataCoverage_DataIntegrationProcess_Type().isEmpty() && bsl.isMethodology_MetadataCoverage_DataStore_PhysicalDataModel() && !bsl.isMethodology_MetadataCoverage_DataStore_RecordModel() && !bsl.isMethodology_MetadataCoverage_DataStore_XmlSchemas() && !bsl.isMethodology_MetadataCoverage_DataStore_ObjectModel() && !bsl.isMethodology_MetadataCoverage_DataStore_LogicalDataModel() && !bsl.isMethodology_MetadataCoverage_DataStore_DimensionalModel() && bsl.getBridge_Id().equals(bridgeName)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Adds the view to updatableViews only if it has one mapped source, its mapping expression or
     * operation is simple, its source view (if any) is updatable, and every SQL view attribute
     * maps simply.
     */
    private static void processView(MIRSQLViewEntity view, TreeSet<MIRSQLViewEntity> processedViews, TreeSet<MIRSQLViewEntity> updatableViews) {
        // The view is marked before it is checked, so a cycle back to it returns here, and a view
        // that is rejected is not tried again.
        if (processedViews.contains(view)) {
            return;
        }
        processedViews.add(view);

        MIRClassifierMap viewTableMap = view.getDestinationOfClassifierMap();
        // A view with no classifier map, or one fed by several sources (a join, for example), is
        // rejected.
        if (viewTableMap == null || viewTableMap.getSourceClassifierCount() != 1) {
            return;
        }

        MIRClassifier table = (MIRClassifier) viewTableMap.getSourceClassifiers().first();
        // The source view is judged first. On a cycle it is already marked processed without being
        // added, so the check below rejects this view.
        if ((Object) table instanceof MIRSQLViewEntity) {
            processView((MIRSQLViewEntity) (Object) table, processedViews, updatableViews);
            if (!updatableViews.contains(table)) {
                return;
            }
        }

        // With an expression, the expression must be simple; without one, the map's operation text
        // must be empty.
        MIRExpression viewTableExpr = viewTableMap.getExpression();
        if (viewTableExpr != null) {
            if (!isSimpleViewEntity(viewTableExpr)) {
                return;
            }
        } else if (!viewTableMap.getOperation().isEmpty()) {
            return;
        }

        // Only SQL view attributes are checked; any other feature kinds are ignored, and a single
        // failing attribute rejects the view.
        for (MIRFeature viewAttr : (SortedSet<MIRFeature>) (SortedSet) view.getFeatures()) {
            if (viewAttr.getElementType() == MIRElementType.SQL_VIEW_ATTRIBUTE) {
                if (!processViewAttribute(viewAttr)) {
                    return;
                }
            }
        }

        // Reached only after every check has passed.
        updatableViews.add(view);
    }

    /**
     * Accepts an expression with exactly one statement node. Walking all its expression nodes,
     * statement nodes of type 5 are allowed, at most one of type 1 is allowed, and any other
     * statement type rejects. Operator nodes pass, and a delimiter named "GROUP BY" rejects. Other
     * node kinds fall through and are allowed, as is an expression with no type 1 statement.
     */
    private static boolean isSimpleViewEntity(MIRExpression expr) {
        if (expr != null && expr.getStatementNodeCount() == 1) {
            int selectCount = 0;
            ObjectCollector innerNodes = new ObjectCollector(new short[]{MIRElementType.EXPRESSION_NODE});
            Set<MIRExpressionNode> nodes = (Set<MIRExpressionNode>) (Set) innerNodes.collect(expr);
            for (MIRExpressionNode node : nodes) {
                if (node.getElementType() == MIRElementType.STATEMENT_NODE) {
                    int statementType = ((MIRStatementNode) (Object) node).getStatementType();
                    if (statementType == 5) {
                        continue;
                    } else if (statementType == 1) {
                        selectCount += 1;
                        // For example, a second type 1 statement anywhere in the nodes makes the
                        // count 2 and rejects the expression.
                        if (selectCount > 1) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else if (node.getElementType() == MIRElementType.OPERATOR_NODE) {
                    continue;
                } else if (node.getElementType() == MIRElementType.DELIMITER_NODE) {
                    if (node.getName().equals("GROUP BY")) {
                        return false;
                    } else {
                        continue;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * An attribute passes only when its feature map has exactly one source feature and no control
     * features, and its expression is simple or, without an expression, its operation text is
     * empty.
     */
    private static boolean processViewAttribute(MIRFeature feature) {
        MIRFeatureMap viewAttrMap = feature.getDestinationOfFeatureMap();
        if (viewAttrMap != null && viewAttrMap.getSourceFeatureCount() == 1 && viewAttrMap.getControlFeatureCount() == 0) {
            MIRExpression attrColMapExpression = viewAttrMap.getExpression();
            if (attrColMapExpression != null) {
                if (!isSimpleViewAttribute(attrColMapExpression)) {
                    return false;
                }
            } else if (!viewAttrMap.getOperation().isEmpty()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Accepts one statement node of type 4 with a single referenced node, which is followed
     * through Util.getRefNode, or of type 0 with a single expression node. Every node collected
     * under that top node must then be an element, operator or constant node.
     */
    private static boolean isSimpleViewAttribute(MIRExpression expr) {
        if (expr != null && expr.getStatementNodeCount() == 1) {
            MIRStatementNode statementNode = (MIRStatementNode) expr.getStatementNodes().first();

            MIRExpressionNode topLevelNode = null;

            if (statementNode.getStatementType() == 4
                    && statementNode.getReferencedExpressionNodeCount() == 1) {
                topLevelNode = (MIRExpressionNode) statementNode.getReferencedExpressionNodes().first();
                // The resolved node may be null, which rejects the attribute below.
                topLevelNode = Util.getRefNode(topLevelNode);

            } else if (statementNode.getStatementType() == 0
                    && statementNode.getExpressionNodeCount() == 1) {
                topLevelNode = (MIRExpressionNode) statementNode.getExpressionNodes().first();

            } else {
                return false;
            }

            if (topLevelNode == null) {
                return false;
            }

            ObjectCollector innerNodes = new ObjectCollector(new short[]{MIRElementType.EXPRESSION_NODE});
            Set<MIRExpressionNode> nodes = (Set<MIRExpressionNode>) (Set) innerNodes.collect(topLevelNode);
            for (MIRExpressionNode node : nodes) {
                if (node.getElementType() == MIRElementType.ELEMENT_NODE) {
                    continue;
                } else if (node.getElementType() == MIRElementType.OPERATOR_NODE) {
                    continue;
                } else if (node.getElementType() == MIRElementType.CONSTANT_NODE) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
