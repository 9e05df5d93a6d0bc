/*
 * Decorates parsed expression trees, then turns the result into mapping metadata on the model. run
 * walks each statement through decorateExpressionNode, which gives every node a MIRDecor in the
 * shared decors registry and dispatches by node type to the decorate* methods. These recurse
 * through the children, resolve element references through the analyzer, track variables through
 * the variables scope stack and set serialized data types. Once decoration ends without the
 * analyzer failing, processClassifierMap, processOperationClassifierMap or a MIRFeatureMapBuilder
 * reads the statement decors to create feature maps, a condition feature map and an element map.
 * Decoration has to finish first, because map building reads outputs and references that only
 * decoration records.
 */
package MITI.expression.analyzer.decoration;

import MITI.MIRException;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.expression.analyzer.engine.MIRParserOptions;
import MITI.expression.analyzer.parser.MIRParserHelper;
import MITI.expression.converter.MIRRefExpressionPrinter;
import MITI.expression.datatypes.MIRExpressionDataType;
import MITI.expression.datatypes.MIRExpressionDataTypeInfo;
import MITI.expression.functions.FunctionImplementation;
import MITI.expression.traversal.Operation;
import MITI.sdk.MIRArgumentType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementMap;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRType;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * One instance keeps its decors and variables across every call. A node that already has a decor
 * is skipped by later decoration, including on a second run of the same instance.
 */
public class MIRDecoration
{
    /**
     * Supplies every lookup (source and destination elements, features, data types, functions),
     * the failure flag that stops decoration, and switches such as getApplyDataTypes and
     * isMultiStatement.
     */
    MIRExpressionAnalyzer analyzer = null;
    /**
     * Scope stack for variables. A scope is pushed for each decorated statement and for the
     * THEN/ELSE branches of statement type 19, and popped afterwards; handle, use and get consult
     * it.
     */
    MIRVariables variables = null;
    /**
     * Registry holding one MIRDecor per expression node. A node's presence here is what marks it
     * as already decorated. The same registry is handed to MIRFeatureMapBuilder and
     * MIRStatementOutput when feature maps are built.
     */
    MIRDecors decors = new MIRDecors();
    
    /**
     * The parser options are only used to build the variables scope, whose options later supply
     * parameter aliases for argument nodes.
     */
    public MIRDecoration( MIRParserOptions options, MIRExpressionAnalyzer analyzer)
    {
        this.analyzer = analyzer;
        this.variables = new MIRVariables( options);
    }
    
    /**
     * Decorates first and builds maps second. Map building is skipped entirely when the analyzer
     * reports failure, so a failed run leaves whatever decoration was reached.
     */
    public void run( MIRExpression myExpression) throws MIRException
    {
        // A null expression, or one with no statements, does nothing. This also keeps
        // getOutputStatement from indexing statement -1 on the root expression.
        if ( myExpression == null || myExpression.getStatementNodeCount() == 0)
            return;
        
        // The root statements are decorated as data, not as condition and not as modify; nested
        // clauses switch these flags as they descend.
        this.decorateExpression( myExpression, true, false, false);
        
        if ( !analyzer.hasFailed())
        {
            // A classifier map takes precedence: when the expression has one, its feature map, if
            // any, is not used here.
            if ( myExpression.getClassifierMap() != null)
            {
                // In multi-statement mode, each classifier map returned by Operation.getCms is
                // processed from its own expression first. Only then is the expression's own
                // classifier map handled, and its feature maps may be placed in those other maps.
                if ( this.analyzer.isMultiStatement())
                {
                    for ( MIRClassifierMap cm : Operation.getCms( myExpression, true))
                    {
                        this.processClassifierMap( cm);
                    };
                    
                    // The classifier map of the overall expression is handled
                    // after all the other classifier maps
                    this.processOperationClassifierMap( myExpression.getClassifierMap());
                }else
                    this.processClassifierMap( myExpression.getClassifierMap());
            } else if ( myExpression.getFeatureMap() != null)
                new MIRFeatureMapBuilder( this.decors, 
                                          myExpression.getFeatureMap()).traverseExpression(myExpression);
        };
        
        return;
    }
    
    /**
     * Handles the overall classifier map in multi-statement mode. The output statement of the
     * map's last statement is inspected, and only statement type 5 with a FUNCTION or PROCEDURE
     * clause produces feature maps here. Each output's first feature node is linked to a
     * destination feature: one its last name part already references, or one looked up in the
     * map's destination classifier. A feature map is then created in whichever classifier map has
     * that feature's classifier as destination. An AS clause holding a statement is then processed
     * like an ordinary output statement against this map.
     */
    private void processOperationClassifierMap( MIRClassifierMap cm) throws MIRException
    {
        // Uses the same lookup as processClassifierMap: the last statement by position decides
        // whose outputs are mapped.
        MIRStatementNode outputStatement = this.getOutputStatement( cm.getExpression());
        
        MIRStatementDecor statementDecor = 
            this.getDecor( outputStatement).getStatementDecor();
        
        // Read once; the loop only reads outputs and never adds or removes them, so the count
        // stays valid.
        int featureCount = statementDecor.getOutputCount();
        
        // Only function and procedure calls are handled here.
        // Outputs without a destination feature get one, and a feature map is
        // built for the output in the classifier map of its classifier.
        if ( outputStatement.getStatementType() == 5 &&
                ( outputStatement.getExpressionNode( "FUNCTION") != null ||
                    outputStatement.getExpressionNode( "PROCEDURE") != null))
        {
            for ( int i = 0; i < featureCount; i++)
            {
                // Only the first feature of each output is used. An output with an empty feature
                // list would throw IndexOutOfBoundsException here.
                MIRExpressionNode feature = statementDecor.getOutput( i).features.get(0);
                if ( feature.getElementType() == MIRElementType.ELEMENT_NODE)
                {
                    // References are held by the node's last name part, so that is where an
                    // existing destination feature is searched.
                    MIRElementNamePart namePart = MIRDecorUtil.getLastPart((MIRElementNode) feature);
                    
                    MIRFeature dstFeature = null;
                    
                    // The referenced elements form a sorted set, so when several features are
                    // referenced, the first one in that set's order is used.
                    for (MIRElement element : (SortedSet<MIRElement>) (SortedSet) namePart.getReferencedElements())
                        if ( element instanceof MIRFeature)
                        {
                            dstFeature = (MIRFeature) element;
                            break;
                        };
                    
                    // The lookup happens only when no feature was already referenced. Passing i as
                    // index and i + 1 as position makes both lookup modes ask for the same slot:
                    // for output 0 the options carry 1 whether or not they are position-based.
                    if ( dstFeature == null)
                    {
                        dstFeature = 
                                this.analyzer.getDstFeature( cm.getDestinationClassifier(), 
                                                        this.computeOptions( statementDecor, i, i + 1)); 
                                       
                       ((MIRElementNode) feature).addElement( dstFeature); 
                    };
                    
                    // Build a feature map in the classifier map of the output classifier
                    if ( (dstFeature != null) && (dstFeature.getClassifier().getDestinationOfClassifierMap() != null))
                    {
                        // The feature map goes into the classifier map whose destination is the
                        // feature's own classifier, which need not be cm.
                        MIRFeatureMap fm = new MIRFeatureMap();
                        
                        fm.addDestinationFeature( dstFeature);
                        dstFeature.getClassifier().getDestinationOfClassifierMap().addFeatureMap( fm);
                        
                        // The synthetic expression holds one statement of type 4 with no clauses.
                        // It gives the feature map an expression, and gives the feature node a
                        // statement that references it.
                        MIRExpression expression = new MIRExpression();
                        MIRStatementNode stmt = new MIRStatementNode();
                        
                        stmt.setStatementType( 4);
                        
                        expression.addStatementNode( stmt);
                        fm.addExpression( expression);
                        
                        // Links the output node back to the synthetic statement, so the feature
                        // map's expression reaches the node that carries the value.
                        feature.addReferencedByStatementNode( stmt);
                        
                        // Each name part that references the output node belongs to an element
                        // node that uses the output; MIRFeatureMapBuilder walks that node to add
                        // its sources and controls to fm. The printer runs again after every walk,
                        // and a non-simple printed form becomes the operation, so the last
                        // non-simple text wins.
                        for ( MIRElementNamePart part : (SortedSet<MIRElementNamePart>) (SortedSet) feature.getReferencedByElementNameParts())
                        {
                            
                            new MIRFeatureMapBuilder( this.decors, fm).traverseExpression( part.getElementNode());
                            
                            MIRRefExpressionPrinter printer = new MIRRefExpressionPrinter();
                            String text = printer.convertExpression( fm);
                            
                            if ( ! printer.isSimple())
                                fm.setOperation( text);
                        };
                        
                        // A map left with no source, no control and no operation text carries
                        // nothing and is deleted again, which frees its destination feature for
                        // another map.
                        if ( fm.getSourceFeatureCount() == 0 &&
                             fm.getControlFeatureCount() == 0 &&
                             fm.getOperation().isEmpty())
                            fm.delete();
                    };
                };
            };
            
            // Only an AS child that is itself a statement is processed, and its outputs are mapped
            // to the destination classifier of cm.
            MIRExpressionNode node = outputStatement.getExpressionNode( "AS");
            
            if ( node != null && node.getElementType() == MIRElementType.STATEMENT_NODE)
                this.processStatement( (MIRStatementNode) node, cm);
        }

        return ;
    }

    /**
     * Takes the statement with the highest position in the expression; the expression must hold at
     * least one statement, or get receives -1. If decoration never reached that statement,
     * getDecor builds a data decor for it. The decor supplies the output statement.
     */
    private MIRStatementNode getOutputStatement( MIRExpression expression)
    {
        MIRDecor decor = this.getDecor( (MIRStatementNode) expression.getStatementNodeByPosition().get(expression.getStatementNodeCount() - 1));
        return decor.getStatementDecor().getOutputStatement();
    }

    /**
     * Maps a classifier map's own expression. A map without an expression is skipped, and
     * processStatement returns at once when the map has no destination classifier.
     */
    private void processClassifierMap( MIRClassifierMap cm) throws MIRException
    {
        MIRExpression expression = cm.getExpression();
        
        if ( expression == null) return;
        
        MIRStatementNode outputStatement = this.getOutputStatement( expression);
        
        this.processStatement( outputStatement, cm);
    }

    /**
     * Reports whether any given decor, or any ancestor reached through getParent, carries a
     * condition. The seen set is shared across all starting decors, so each decor is checked at
     * most once, and a parent chain that loops back ends the walk instead of spinning. Example:
     * two decors with the same parent; the second walk stops at that parent because the first walk
     * already checked it.
     */
    private boolean hasCondition( Set<MIRStatementDecor> statementDecors)
    {
        Set<MIRStatementDecor> seen = new HashSet<MIRStatementDecor>();
        
        for ( MIRStatementDecor statementDecor : statementDecors)
        {
            MIRStatementDecor myStatementDecor = statementDecor;
            
            while ( myStatementDecor != null)
            {
                if ( ! seen.add( myStatementDecor))
                    break;
                
                if ( myStatementDecor.hasCondition)
                    return true;
                
                myStatementDecor = myStatementDecor.getParent();
            }
            
        }
        
        return false;
    }
    /**
     * Turns one decorated statement into the contents of cm in four passes. First, one feature map
     * per output that finds a destination feature. Second, one shared condition feature map when
     * any output statement or its ancestors carry a condition. Third, an element map of referenced
     * synonyms. Finally, feature maps that ended up without a destination or without content are
     * deleted. This order lets the last pass clean up maps left empty by the earlier ones.
     */
    private void processStatement( MIRStatementNode statement, MIRClassifierMap cm) throws MIRException
    {
        if ( cm == null || cm.getDestinationClassifier() == null) return;
                               
        MIRClassifier classifier = cm.getDestinationClassifier();
                               
        MIRDecor decor = this.getDecor( statement);
        MIRStatementDecor statementDecor = decor.getStatementDecor();
        
        //////////////
        // Process outputs
        /////////////
        int position = 1;
        // Outputs are looked up one by one. position counts only the outputs whose options come
        // back position-based; the others use their index plus one. Example: with three outputs
        // where only the second is position-based, the first asks for slot 1, the second for
        // position 1 and the third for slot 3, and position ends at 2.
        int maxOutputs = statementDecor.getOutputCount();
        
        for ( int i = 0; i < maxOutputs; i++)
        {
            MIRStatementOutput output = statementDecor.getOutput( i);
            
            LookupOptions options = this.computeOptions( statementDecor, i, position);
            
            if ( options.isPositionBased()) position++;
            
            // An output with no matching destination feature gets no feature map and keeps its
            // data type.
            MIRFeature dstFeature = this.analyzer.getDstFeature( classifier, options);
            
            // One feature map per output
            if ( dstFeature != null)
            {
                // Only reuse a feature map that belongs to this classifier map
                MIRFeatureMap fm = dstFeature.getDestinationOfFeatureMap();
                
                if ((fm != null) && (fm.getClassifierMap() != cm))
                    fm = null;
                
                // Resolve the references of the output before building the feature map
                output.resolveReferences( decors);
                
                // Create the feature map if none can be reused
                if ( fm == null)
                {
                    // The new map takes the output index, not the lookup position, as its
                    // position.
                    fm = new MIRFeatureMap();
                    
                    fm.addDestinationFeature( dstFeature);
                
                    fm.setPosition( (short) i);
                    cm.addFeatureMap( fm);
                };
                
                // The input features are extracted from the decoration elements and added to the feature map
                output.buildFeatureMap( decors, fm, this.analyzer.captureConstantExpressions());
                
                // The output takes the data type of the destination feature
                MIRType dataType = dstFeature.getType();
                
                // The destination's base type is mapped to its logical name and then to type info,
                // keeping length and scale. The serialized form replaces the output's data type.
                if ( dataType != null)
                {
                    String str = MIRBaseTypeList.getLogicalName( dataType.getDataType());
                    
                    output.setDataType( new MIRExpressionDataType( MIRExpressionDataTypeInfo.fromName( str),
                                                                    dataType.getLength(), dataType.getScale()).serialize());
                }
            }
        }
        
        //////////////
        // Takes care of predicates
        /////////////
        Set<MIRStatementDecor> statementDecors = statementDecor.getOutputStatementDecors();
        
        // Without separate output statements, the statement's own decor stands in. It is added to
        // the very set that getOutputStatementDecors returned.
        if ( statementDecors.size() == 0) statementDecors.add( statementDecor);
        
        // Condition handling runs only when a condition flag is found on one of the output decors
        // or on their parents.
        if ( this.hasCondition( statementDecors))
        {
            // One condition map collects the predicates of every output statement. It is added to
            // cm before it has a destination, and the cleanup at the end removes it if it never
            // gets one.
            MIRFeatureMap fm = new MIRFeatureMap();
            
            cm.addFeatureMap( fm);
            
            for ( MIRStatementDecor myStatementDecor : statementDecors)
            {
                // Each output statement gets a new builder, but all of them write into the same
                // fm, so sources and controls accumulate.
                MIRFeatureMapBuilder builder = new MIRFeatureMapBuilder( this.decors, fm);
                
                builder.traverseExpressionPath( myStatementDecor.getOutputStatement());
            };
            
            // Control features become source features of the condition feature map
            while ( fm.getControlFeatureCount() > 0)
            {
                // Controls are moved to the sources one at a time, first in sort order, skipping
                // any already present. Each pass removes one control, so the loop ends once none
                // are left.
                MIRFeature dstFeature = (MIRFeature) fm.getControlFeatures().first();
                
                fm.removeControlFeature(dstFeature);
                
                if ( ! fm.containsSourceFeature( dstFeature))
                    fm.addSourceFeature( dstFeature);
            };
            
            // Control predicates are processed if we have some sourcefeatures
            if ( fm.getSourceFeatureCount() != 0)
            {
                // The condition target is requested only when the map has sources. If that feature
                // is free, fm becomes its map. If it already has a map, fm's sources move there
                // without duplicates, and fm is left without a destination so the final cleanup
                // deletes it.
                MIRFeature dstFeature = this.analyzer.getDstCondition( classifier);
                
                if ( dstFeature != null)
                {
                    if ( dstFeature.getDestinationOfFeatureMap() == null)
                    {
                        fm.addDestinationFeature( dstFeature);
                    }else while ( fm.getSourceFeatureCount() > 0)
                    {
                        MIRFeature srcFeature = (MIRFeature) fm.getSourceFeatures().first();
                        
                        fm.removeSourceFeature( srcFeature);
                        
                        if ( ! dstFeature.getDestinationOfFeatureMap().containsSourceFeature(srcFeature))
                            dstFeature.getDestinationOfFeatureMap().addSourceFeature( srcFeature);
                    }
                }
            };
        }

        //////////////
        // We compute the list of element used in the overall statement.
        //////////////
        MIRElementMap em = new MIRElementMap();
        
        // The element map records, for the destination classifier, the synonyms that
        // classifier-typed nodes of the map's whole expression refer to.
        em.addClientElement( classifier);
        
        // The collector gathers every element node reachable from cm's expression, not only those
        // of this statement.
        ObjectCollector collector = new ObjectCollector( new short[]{ MIRElementType.ELEMENT_NODE });
        
        collector.collect( cm.getExpression());
        
        for (Iterator<?> iterator = collector.getObjects().iterator(); iterator.hasNext();)
        {
            MIRElementNode element = (MIRElementNode) iterator.next();
            
            // This is not a table we ignore it
            if ( element.getDestinationElementType() != MIRElementType.CLASSIFIER)
                continue;
            
            // For referenced to classifiers we must rely on the referenced element
            // and not on the exact transcription of the name path
            if ( element.getKind() != MIRArgumentType.OUT)
            {
                // For classifier nodes that are not OUT, the elements referenced by the last name
                // part are used rather than the written name path. OUT nodes are the written
                // targets and contribute nothing.
                MIRElementNamePart namePart = MIRDecorUtil.getLastPart( element);

                // Only SYNONYM elements are kept, each one once.
                for ( MIRElement elementRef : (SortedSet<MIRElement>) (SortedSet) namePart.getReferencedElements())
                {
                    if ( (elementRef.getElementType() == MIRElementType.SYNONYM) &&
                         ! em.containsSupplierElement( elementRef))
                         em.addSupplierElement( elementRef);
                }
            };
        };
        
        // An element map with no synonym carries nothing and is removed.
        if ( em.getSupplierElementCount() == 0)
            em.delete();
        
        //////////
        // ELIMINATING FEATURE WITH NO OUTPUTS
        //////////
        
        // Feature maps without a destination, or without any source, control
        // or operation, are deleted
        ArrayList<MIRFeatureMap> fms = new ArrayList<MIRFeatureMap>();
        
        // Feature maps are gathered first and deleted afterwards, so no map is deleted while cm's
        // set of maps is being iterated.
        for ( MIRFeatureMap fm : (SortedSet<MIRFeatureMap>) (SortedSet) cm.getFeatureMaps())
        {
            // Example: the condition map whose sources were merged into an existing map has no
            // destination and is removed. An output map whose builder found no source, control or
            // operation text is removed as well.
            if ( fm.getDestinationFeature() == null ||
                 (  fm.getSourceFeatureCount() == 0 &&
                    fm.getControlFeatureCount() == 0 &&
                    fm.getOperation().isEmpty()))
                fms.add( fm);
        };
        
        for ( MIRFeatureMap fm : fms) fm.delete();
        
        return;
    }

    /**
     * Statements are taken by position, and the analyzer is told which statement starts before its
     * tree is decorated. Every top-level statement starts with an output count of 0.
     */
    private void decorateExpression( MIRExpression myExpression, 
                                       boolean data, boolean condition, boolean modify)
    {
        for ( Iterator<?> iterator = myExpression.getStatementNodeByPosition().iterator(); 
                    iterator.hasNext();)
        {
            MIRStatementNode node = (MIRStatementNode) iterator.next();
            
            this.analyzer.startStatement( node);
            
            this.decorateExpressionNode( node, data, condition, modify, 0);
        }
    }

    /**
     * Central dispatcher. It returns on null, on a node already in decors, and once the analyzer
     * has failed. The decor is created before the type-specific work, using the caller's data and
     * condition flags, so a later call that reaches the same node through a reference returns at
     * once instead of decorating it twice. outputCount only reaches delimiter, operator and
     * statement nodes.
     */
    private void decorateExpressionNode( MIRExpressionNode myExpressionNode, boolean data, boolean condition, boolean modify, int outputCount)
    {
        if ( myExpressionNode == null)
            return;
        
        // Each node is decorated once; later visits, even with different flags, keep the first
        // decor.
        if ( this.decors.hasDecor( myExpressionNode))
            return;
        
        // Failure stops all further decoration, and nodes not yet reached are left without a
        // decor.
        if ( this.analyzer.hasFailed())
            return;
    
        // The returned decor is not needed here; the call exists to create and register it.
        this.getDecor( myExpressionNode, data, condition);
        
        switch ( myExpressionNode.getElementType())
        {
            case MIRElementType.BRANCHING_NODE:
                this.decorateBranchingNode( (MIRBranchingNode) myExpressionNode, data, condition, modify);
                break;
            case MIRElementType.CONSTANT_NODE:
                this.decorateConstantNode( (MIRConstantNode) myExpressionNode, data, condition, modify);
                break;
            case MIRElementType.DELIMITER_NODE:
                this.decorateDelimiterNode( (MIRDelimiterNode) myExpressionNode, data, condition, modify, outputCount);
                break;
            case MIRElementType.ELEMENT_NODE:
                this.decorateElementNode( (MIRElementNode) myExpressionNode, data, condition, modify);
                break;
            case MIRElementType.OPERATION_NODE:
                this.decorateOperationNode( (MIROperationNode) myExpressionNode, data, condition, modify);
                break;
            case MIRElementType.OPERATOR_NODE:
                this.decorateOperatorNode( (MIROperatorNode) myExpressionNode, data, condition, modify, outputCount);
                break;
            case MIRElementType.PREDICATE_NODE:
                this.decoratePredicateNode( (MIRPredicateNode) (Object) myExpressionNode, data, condition, modify);
                break;
            case MIRElementType.STATEMENT_NODE:
                this.decorateStatementNode( (MIRStatementNode) myExpressionNode, data, condition, modify, outputCount);
                break;
            case MIRElementType.QUERY_NODE:
                this.decorateQueryNode( (MIRQueryNode) myExpressionNode, data, condition, modify);
                break;            
            // Other element types get their decor but no further handling, and their children are
            // not visited.
            default:
                break;
        }
    }

    /**
     * The condition of a branch is decorated as condition-only before the branches, which keep the
     * caller's flags. When the analyzer applies data types, the branch's type is merged from its
     * branches by getDataType.
     */
    private void decorateBranchingNode( MIRBranchingNode node, boolean data, boolean condition, boolean modify)
    {
        this.decorateExpressionNode( node.getConditionExpressionNode(), false, true, modify, 0);
        
        for (Iterator<?> iterator = node.getExpressionNodeByPosition().iterator(); iterator.hasNext();)
        {
            MIRExpressionNode expressionNode = (MIRExpressionNode) iterator.next();
        
            this.decorateExpressionNode( expressionNode, data, condition, modify, 0);
        };
        
        // getDataType returns the node's own type if one is already set; otherwise it folds the
        // types of all children.
        MIRExpressionDataType dataType = this.getDataType( node);
        
        if ( this.analyzer.getApplyDataTypes() && dataType != null)
            node.setDataType( dataType.serialize());
        
        return;
    }

    /**
     * A constant needs only the decor the dispatcher already created.
     */
    private void decorateConstantNode( MIRConstantNode node, boolean data, boolean condition, boolean modify)
    {
        return;
    }

    /**
     * Decorates a delimiter's children with the caller's flags and output count, then its
     * condition as condition-only. A "*" delimiter is expanded first, so the generated feature
     * nodes are among the children decorated below.
     */
    private void decorateDelimiterNode( MIRDelimiterNode node, boolean data, boolean condition, boolean modify, 
                                        int outputCount)
    {
        // Star features are resolved before the children are decorated
        if ( node.getName().equals( "*"))
        {
            this.processStarNode( node, data, condition, outputCount);
        }
        
        // Only the THEN and ELSE delimiters of a statement of type 19 open a branch scope. The
        // boolean passed to pushBranch is true for ELSE.
        boolean hasTransform = this.getDecor(node).getStatementDecor().getStatementType() == 19 &&
                ( node.getName().equals( "THEN") || node.getName().equals( "ELSE"));
        
        // The branch scope covers the children only, so the delimiter's condition is decorated
        // after popBranch, in the enclosing scope.
        if ( hasTransform)
            this.variables.pushBranch( node.getName().equals( "ELSE"));
        
        for (Iterator<?> iterator = node.getExpressionNodeByPosition().iterator(); iterator.hasNext();)
        {
            MIRExpressionNode expressionNode = (MIRExpressionNode) iterator.next();
        
            this.decorateExpressionNode( expressionNode, data, condition, modify, outputCount);
        };
        
        if (hasTransform)
            this.variables.popBranch();
        
        // Conditions are decorated without data and with outputCount 0, whatever the caller's
        // flags.
        this.decorateExpressionNode( node.getConditionExpressionNode(), false, true, modify, 0);

        return;
    }

    //////
    /// Takes care of linking elements name parts to apps, tables and features
    //////
    private void decorateElementNode( MIRElementNode node, boolean data,
            boolean condition, boolean modify)
    {
        // Only data and condition nodes are decorated
        if ( data == false && condition == false)
            return;
        
        // Element nodes reached neither as data nor as condition keep a bare decor. For the rest,
        // the code resolves what the last name part refers to: argument nodes of statement type 5
        // through the analyzer, others by qualification against the statement scope. Modified
        // classifier or file nodes then get their destination classifier, and other unresolved
        // nodes get source elements. Finally, the data type comes from the first referenced
        // element.
        MIRElementNamePart namePart = MIRDecorUtil.getLastPart( node);
        
        MIRDecor decor = this.getDecor( node);
        // The statement decor is shared by all nodes of the enclosing statement; it holds outputs,
        // element nodes and the qualification scope.
        MIRStatementDecor statementDecor = decor.getStatementDecor();
        
        // For argument nodes of statement type 5, the analyzer splits matches into referenced and
        // destination elements. Only destination elements are attached to the last name part,
        // skipping nulls and duplicates.
        if ( statementDecor.getStatementType() == 5 &&
             node.getDestinationElementType() == MIRElementType.ARGUMENT)
        {
            //////////
            // The destination elements found for the node are referenced by its last name part
            /////////
            SortedSet<MIRElement> referencedElements = new TreeSet<>();
            SortedSet<MIRElement> destinationElements = new TreeSet<>();
            
            this.analyzer.getSrcElements( node, referencedElements, destinationElements);
            
            for (MIRElement element : destinationElements)
                if ( element != null && ! namePart.containsReferencedElement( element))
                {
                    namePart.addReferencedElement( element);
                }
           
            // OUT and IN_OUT arguments are recorded as outputs of the statement; the general check
            // further down also adds them as element nodes.
            if ( node.getKind() == MIRArgumentType.OUT ||
                    node.getKind() == MIRArgumentType.IN_OUT)
                statementDecor.addOutputElementNode( node);
        
            ///////////
            // Variables are handled after the schema references
            ///////////
            String alias = this.variables.getOptions().getParameterAlias(node.getPosition());
        
            // The alias is read before handle runs. With an alias, the node and its last name part
            // are renamed and handled a second time under the new name, while isVariable keeps the
            // answer from the first call.
            decor.isVariable = this.variables.handle( node);
            
            // A parameter alias renames the node and its last name part
            if (alias != null)
            {
               node.setName(alias);
               namePart.setName(alias);
               this.variables.handle( node);
            };
                
        }
        else
        {
            // Generated nodes are not handled as variables
            if (decor.isGenerated(node) == false)
                decor.isVariable = this.variables.handle( node);
        };
        
        // Qualify only if nothing has been referenced before
        if ( namePart.getReferencedElementCount() == 0)
        {
            // Qualification runs only when nothing is referenced yet. Arguments resolved above,
            // and nodes linked earlier through addReferencedNode, keep their references. The false
            // flag is passed to qualifyClassifier as it stands.
            statementDecor.qualifyClassifier( node, this.variables, false);
            
            if ( node.getDestinationElementType() == MIRElementType.FEATURE)
                statementDecor.qualifyFeature( node, modify, this.variables);
        };
        
        // Every OUT or IN_OUT element node is recorded in the statement decor, whatever its
        // destination type.
        if ( node.getKind() == MIRArgumentType.OUT ||
             node.getKind() == MIRArgumentType.IN_OUT)
            statementDecor.addElementNode( node);
        
        // Variables are resolved through the variables scope, so none of the schema lookups below
        // apply to them.
        if ( decor.isVariable == false)
        {
            // Only modified classifier or flat-file nodes can name the written target, and only
            // for the statement types listed below.
            if ( modify &&
                    ( node.getDestinationElementType() == MIRElementType.CLASSIFIER ||
                            node.getDestinationElementType() == MIRElementType.FLAT_TEXT_FILE))
            {
                boolean isDestination;
                
                switch ( statementDecor.getStatementType())
                {
                    case 2:
                    case 3:
                    case 5:
                    case 8:
                    case 13:
                    case 18:
                    case 21:
                        isDestination = true;
                        break;
                    // Type 27 counts as a destination unless the analyzer's classifier map has a
                    // non-null operation and no DI model. Without a classifier map, it counts.
                    case 27:
                        isDestination = ! ( analyzer.getClassifierMap() != null &&
                                analyzer.getClassifierMap().getOperation() != null &&
                                analyzer.getClassifierMap().getDiModel() == null);
                        break;
                    default:
                        isDestination = false;
                };
                
                if ( isDestination)
                {
                    // The kind is taken from the written node before that node may be replaced by
                    // the node it refers to, and this kind is what the output lookup receives.
                    byte kind = node.getKind();
                    
                    if ( namePart.getReferencedElementCount() != 0)
                    {
                        // Follow the references down to the last referenced element node,
                        // which replaces the node unless it is a variable.
                        MIRElement lastDstElement = MIRDecorUtil.getLastReference( node);
                        // The chain of last references is followed for as long as it reaches
                        // element nodes, and lastDstNode ends as the final element node on it.
                        // Example: if the target's last reference is an element node whose own
                        // last reference is a classifier, the loop stops at that element node.
                        MIRElementNode lastDstNode = null;
                        
                        while ( lastDstElement != null && 
                                lastDstElement.getElementType() == MIRElementType.ELEMENT_NODE) 
                        {
                            lastDstNode = (MIRElementNode) lastDstElement;
                            lastDstElement = MIRDecorUtil.getLastReference( lastDstNode); 
                        };
                        
                        // The written node is replaced only when the chain ended at a non-variable
                        // element node. A chain that leaves element nodes at the first step keeps
                        // the original node.
                        if ( lastDstNode != null && this.getDecor( lastDstNode).isVariable == false)
                            node = lastDstNode;
                    };
                    
                    // The name part is read again because node may now be the referenced node.
                    namePart = MIRDecorUtil.getLastPart( node);
                    
                    MIRClassifier dstClassifier = null;

                    // In multi-statement mode, the target is the classifier map the analyzer
                    // returns for this node, its qualifiers and its kind. That map receives a new
                    // expression whose type-4 statement references this statement's output
                    // statement, and the map's operation becomes the statement's original text.
                    if ( this.analyzer.isMultiStatement())
                    {
                        TreeSet<MIRClassifier> nodes = new TreeSet<MIRClassifier>();
                        
                        statementDecor.buildQualifierList( node, nodes);
                        
                        MIRClassifierMap clm = this.analyzer.getOutput( node, nodes, kind);
                        
                        if ( clm != null)
                        {
                            dstClassifier = clm.getDestinationClassifier();
                            
                            MIRStatementNode stmt = new MIRStatementNode();
                            
                            stmt.setStatementType( 4);

                            stmt.addReferencedExpressionNode( statementDecor.getOutputStatement());

                            MIRExpression expression = new MIRExpression();
                            
                            expression.addStatementNode( stmt);
                            clm.addExpression( expression);
                            
                            clm.setOperation( this.analyzer.getOriginalText( statementDecor.getOutputStatement()));
                        };
                    }else
                    {
                        // In single-statement mode, the analyzer sets the destination from the
                        // node, and the destination is then read from the analyzer's classifier
                        // map, which must exist at this point.
                        this.analyzer.setDstClassifier( node);

                        dstClassifier = this.analyzer.getClassifierMap().getDestinationClassifier();
                    };
                    
                    if ( dstClassifier != null)
                    {
                        // An element is attached only if the node has none yet.
                        if ( node.getElement() == null)
                            node.addElement( dstClassifier);
                        
                        // For statement types 3, 8, 2 and 18, the last name part also references
                        // the destination classifier, once.
                        if ( statementDecor.getStatementType() == 3 ||
                             statementDecor.getStatementType() == 8 ||
                             statementDecor.getStatementType() == 2 ||
                             statementDecor.getStatementType() == 18)
                        {
                            // The last name part also references the destination classifier
                            namePart = MIRDecorUtil.getLastPart( node);
                            if ( ! namePart.containsReferencedElement( dstClassifier))
                                namePart.addReferencedElement( dstClassifier);
                        }
                    }
                }
                
            }else if ( node.getKind() != MIRArgumentType.OUT)
            {
                // Non-OUT nodes that nothing has resolved yet are looked up as sources within the
                // classifiers in scope. The LinkedHashSet keeps the analyzer's order and drops
                // duplicates. The options record whether the node is one of the statement's
                // generated features.
                if ( namePart.getReferencedElementCount() == 0)
                {
                    TreeSet<MIRClassifier> qualifiers = new TreeSet<MIRClassifier>();
                    
                    Collection<MIRElement> referencedElements = new LinkedHashSet<MIRElement>();
                    
                    statementDecor.buildQualifierList( node, qualifiers);
                    
                    LookupOptions options = new LookupOptions( node, statementDecor.generatedFeatures.contains( node));
                            
                    this.analyzer.getSrcElements( options,
                                                  qualifiers, referencedElements);

                    // processSrcElements may delete this node and put one node per source element
                    // in its place.
                    this.processSrcElements( node, referencedElements, data, condition, modify);

                    // Record source and destination classifiers on the classifier map
                    if ( statementDecor.getStatementType() == 16)
                    {
                        // For statement type 16, an IN_OUT node also sets the destination
                        // classifier. Every classifier found is added once to the analyzer's
                        // classifier map as a source, and for an IN_OUT node the first one becomes
                        // the destination if the map has none.
                        if ( node.getKind() == MIRArgumentType.IN_OUT)
                            this.analyzer.setDstClassifier( node);
                        
                        if ( this.analyzer.getClassifierMap() != null)
                            for ( MIRElement element : referencedElements)
                                if ( element != null && element.isInstanceOf( MIRElementType.CLASSIFIER))
                                {
                                    MIRClassifier classifier = (MIRClassifier) element;
                                    
                                    if ( ! this.analyzer.getClassifierMap().containsSourceClassifier( classifier))
                                        this.analyzer.getClassifierMap().addSourceClassifier( classifier);
                                    
                                    if ( node.getKind() == MIRArgumentType.IN_OUT && 
                                            this.analyzer.getClassifierMap().getDestinationClassifier() == null)
                                    {
                                        this.analyzer.getClassifierMap().addDestinationClassifier( classifier);
                                    };
                                };
                    };
                }
            }
        };
            
        // Inner node referenced elements have the same datatypes as their last name part 
        // so we just check the reference element on the last name part
        if ( this.analyzer.getApplyDataTypes() && node.getDataType().isEmpty() && (namePart.getReferencedElementCount() > 0))
        {
            // Skipped when data types are off, when the node already has a type, or when nothing
            // is referenced. The first referenced element in sort order decides. A feature gives
            // its base type, mapped to a logical name with length and scale. An expression node
            // gives its serialized type unchanged.
            MIRElement referencedElement = (MIRElement) namePart.getReferencedElements().first();
            
            if ( referencedElement.isInstanceOf( MIRElementType.FEATURE))
            {
                // Use the data type of the referenced feature
                MIRType dataType = ((MIRFeature) referencedElement).getType();
                
                if ( dataType != null)
                {
                    String str = MIRBaseTypeList.getLogicalName( dataType.getDataType());

                    node.setDataType( new MIRExpressionDataType( MIRExpressionDataTypeInfo.fromName( str), 
                                                                    dataType.getLength(), dataType.getScale()).serialize());
                }
            }else if ( referencedElement.isInstanceOf( MIRElementType.EXPRESSION_NODE))
                // Inherit the data type from the referenced element.
                node.setDataType( ((MIRExpressionNode) referencedElement).getDataType());
        };
        
        return;
    }

    /**
     * A call that names a variable only has its arguments decorated. Otherwise the function
     * catalog is looked up by name and argument count. A known function is renamed, its arguments
     * are decorated with per-argument flags, and its data type is computed. An unknown one is
     * reported to the analyzer, its arguments are decorated with the caller's flags, and its
     * references are taken from the analyzer.
     */
    private void decorateOperationNode( MIROperationNode node, boolean data, boolean condition, boolean modify)
    {
        MIRDecor decor = this.getDecor( node);
        
        // use reports whether the operation names a known variable, and the result is stored on
        // the decor.
        decor.isVariable = this.variables.use( node);
        
        if (decor.isVariable)
        {
            for (Iterator<?> iterator = node.getExpressionNodeByPosition().iterator(); iterator.hasNext();)
            {
                MIRExpressionNode expressionNode = (MIRExpressionNode) iterator.next();

                this.decorateExpressionNode( expressionNode, data, condition, modify, 0);
            };

            return;
        };

        int argumentCount = node.getExpressionNodeCount();
        
        String nodeName = node.getName();

        // Name and arity must both match, so the same name with another argument count is treated
        // as unknown.
        FunctionImplementation impl = this.analyzer.getFunctions().getImplementation( nodeName, argumentCount);
        
        if ( impl != null)
        {
            // The node and its last name part take the catalog's MIR name; the node must have at
            // least one name part.
            node.setName( impl.getMirName());
            
            List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
            
            parts.get( parts.size() - 1).setName( node.getName());
            
            int position = 0;
            MIRExpressionDataType dataType = null;
            
            for ( Iterator<?> iterator = node.getExpressionNodeByPosition().iterator(); iterator.hasNext();)
            {
                // Example: inside a condition (data false, condition true), a data argument gets
                // data false and condition true, and a condition argument gets condition true. Any
                // other argument is decorated with both flags off.
                boolean newData = data && impl.isDataArgument( position);

                boolean newCondition = impl.isConditionArgument( position) ||
                    ( condition && impl.isDataArgument( position));
                
                MIRExpressionNode argumentNode = (MIRExpressionNode) iterator.next();
            
                this.decorateExpressionNode( argumentNode, newData, newCondition, modify, 0);
                    
                // For arguments that define the return type, a cast takes the type named by the
                // argument's text, while other functions fold the argument's type into dataType
                // with convert. The argument was decorated just before, so its type is already
                // set.
                if (impl.isReturnTypeArgument( position))
                {
                    // A cast returns the data type named by its argument
                    if ( this.analyzer.getFunctions().isCast( impl.getName(), argumentCount))
                    {
                        // A name the analyzer does not know as a type leaves dataType as it was.
                        MIRType argumentType = this.analyzer.getDataType( argumentNode.getName());
                        
                        if ( argumentType != null)
                        {
                            String str = MIRBaseTypeList.getLogicalName( argumentType.getDataType());
                            
                            dataType = new MIRExpressionDataType( MIRExpressionDataTypeInfo.fromName( str),
                                                                    argumentType.getLength(), argumentType.getScale());
                        }
                    }else
                        dataType = MIRExpressionDataType.convert( dataType, MIRExpressionDataType.deserialize( argumentNode.getDataType()), null);
                }
                
                position++;
            };
            
            if (this.analyzer.getApplyDataTypes())
            {
                // Without a type from the arguments, the catalog's declared return type is used.
                // An undefined type leaves the node untyped. Otherwise, a length derived from the
                // arguments, when one is found, overrides the type's length.
                if ( dataType == null)
                    dataType = MIRExpressionDataType.deserialize( impl.getReturnType());
                
                if ( dataType != null && dataType.getInfo() != MIRExpressionDataTypeInfo.TYPE_UNDEFINED)
                {
                    Integer length = this.getFunctionReturnLength( impl, node);
                    
                    if ( length != null)
                        dataType.setLength( length);
                    
                    node.setDataType( dataType.serialize());
                }
            };
            
            // Lookup functions also reference the elements the analyzer finds for the node.
            if ( impl.isLookupFunction())
            {
                ArrayList<MIRElement> referencedElements = new ArrayList<MIRElement>();
                
                this.analyzer.getSrcElements( node, referencedElements);
                
                for (MIRElement element : referencedElements)
                    node.addReferencedElement(element);
            }
        }
        // Unknown operation
        else
        {
            // The operation is still decorated and linked even though the catalog does not know
            // it.
            this.analyzer.setUnknownOperation( node);
            
            // Special case for = operators on database type 2
            for (Iterator<?> iterator = node.getExpressionNodeByPosition().iterator(); iterator.hasNext();)
            {
                MIRExpressionNode argbisNode = (MIRExpressionNode) iterator.next();
        
                // With database type 2, each argument that is an "=" operator makes its left side
                // reference its right side. The link is added before the arguments are decorated.
                if ( argbisNode instanceof MIROperatorNode && 
                     this.analyzer.getDatabaseType() == 2 && 
                     "=".equals( argbisNode.getName()))
                {
                    MIROperatorNode operatorNode = (MIROperatorNode) argbisNode;
                    
                    MIRParserHelper.ADD_REFERENCED_NODE( operatorNode.getLeftExpressionNode(), 
                                                         operatorNode.getRightExpressionNode());
                }
            }
            
            for (Iterator<?> iterator = node.getExpressionNodeByPosition().iterator(); iterator.hasNext();)
            {
                MIRExpressionNode expressionNode = (MIRExpressionNode) iterator.next();
            
                this.decorateExpressionNode( expressionNode, data, condition, modify, 0);
            };
 
            // References found by the analyzer are added to the node in the order they come.
            ArrayList<MIRElement> elements = new ArrayList<>();
            
            this.analyzer.getSrcElements( node, elements);
            
            for (MIRElement element : elements)
                node.addReferencedElement( element);
                    
            if (node.getReferencedElementCount() == 0)
            {
            }
        };

        return;
    }
    
    /**
     * Decorates both sides and the condition. Then, when data types apply and none is set, it
     * combines the two side types with convert, using the operator's name. The order of the sides
     * depends on the left side. An OUT element on the left is decorated after the right side, and
     * both get outputCount 0. Otherwise the left side comes first, and both receive the caller's
     * outputCount.
     */
    private void decorateOperatorNode( MIROperatorNode node, boolean data, boolean condition, boolean modify, int outputCount)
    {
        // A referenced element on the left side: the right side is decorated first
        if ( node.getLeftExpressionNode() != null && node.getLeftExpressionNode().getElementType() == MIRElementType.ELEMENT_NODE &&
                ((MIRElementNode) node.getLeftExpressionNode()).getKind() == MIRArgumentType.OUT)
        {
            this.decorateExpressionNode( node.getRightExpressionNode(), data, condition, modify, 0);
            this.decorateExpressionNode( node.getLeftExpressionNode(), data, condition, modify, 0);
        }else
        {   
            // Rewrite variable .column here
            if (".".equals( node.getName()) && 
                    (node.getRightExpressionNode() instanceof MIRElementNode) &&
                    ((MIRElementNode) node.getRightExpressionNode()).getElementNamePartCount() == 1 &&
                            (node.getLeftExpressionNode() instanceof MIROperationNode) &&
                    this.variables.use((MIROperationNode) node.getLeftExpressionNode()))
            {
                // A "." is rewritten when its left side is an operation naming a variable and its
                // right side is a single-part element. The right node becomes a feature reference
                // whose parts are a new part named after the left node, referencing it, followed
                // by the original parts. Example: for v.col, the right node ends with parts v at
                // position 0 and col at position 1.
                MIRElementNode rightNode = (MIRElementNode) node.getRightExpressionNode();
                
                rightNode.setDestinationElementType( MIRElementType.FEATURE);
                
                MIRElementNamePart namePart = new MIRElementNamePart();
                
                namePart.setName( node.getLeftExpressionNode().getName());
                namePart.addReferencedElement( node.getLeftExpressionNode());
                
                List<MIRElementNamePart> namePartList = new LinkedList<MIRElementNamePart>();
                
                namePartList.add( namePart);
                namePartList.addAll( rightNode.getElementNamePartByPosition());
                
                // The old parts are removed before being added again, so positions can be
                // renumbered from 0.
                rightNode.removeElementNameParts();

                for (MIRElementNamePart myNamePart : namePartList)
                {
                    // Each part takes the current part count as its position, giving consecutive
                    // positions 0, 1, 2 in list order.
                    myNamePart.setPosition( (short) rightNode.getElementNamePartCount());
                    
                    rightNode.addElementNamePart( myNamePart);
                }
            }
            
            this.decorateExpressionNode( node.getLeftExpressionNode(), data, condition, modify, outputCount);
            this.decorateExpressionNode( node.getRightExpressionNode(), data, condition, modify, outputCount);
        };
        
        // The operator's condition, if any, is decorated as condition-only.
        this.decorateExpressionNode( node.getConditionExpressionNode(), false, true, modify, 0);
        
        if (this.analyzer.getApplyDataTypes())
        {
            if (node.getDataType().isEmpty())
            {
                // A missing side gives a null type, and convert combines whatever is present.
                MIRExpressionDataType leftDataType = (node.getLeftExpressionNode() != null) ?
                        MIRExpressionDataType.deserialize( node.getLeftExpressionNode().getDataType()) : null;
                
                MIRExpressionDataType rightDataType = (node.getRightExpressionNode() != null) ?
                        MIRExpressionDataType.deserialize( node.getRightExpressionNode().getDataType()) : null;
                
                MIRExpressionDataType dataType = MIRExpressionDataType.convert(leftDataType, rightDataType, node.getName());

                if (dataType != null)
                {
                    node.setDataType(dataType.serialize());
                }
            }
        };
        
        return;
    }
    
    /**
     * A predicate passes its flags unchanged to its single expression, with the output count
     * starting at 0.
     */
    private void decoratePredicateNode( MIRPredicateNode node, boolean data, boolean condition, boolean modify)
    {
        this.decorateExpressionNode( node.getExpressionNode(), data, condition, modify, 0);
    }

    //////
    /// Decorates the query statement, the classifier element and the feature delimiter
    /// of a query node, and propagates features to the feature delimiter.
    ///////
    private void decorateQueryNode( MIRQueryNode node, boolean data, boolean condition, boolean modify)
    {
        // The query statement is decorated first, then the classifier element. Features are then
        // propagated into the feature delimiter, and the delimiter is decorated last so that its
        // feature nodes exist before it is decorated.
        MIRElementNode tableNode = node.getClassifierElementNode();
        MIRDelimiterNode delimiterNode = node.getFeatureDelimiterNode();
        MIRStatementNode queryNode = node.getQueryStatementNode();
              
        // The query statement is decorated as data only, with the delimiter's child count as its
        // output count, so a single star in its SELECT can expand to that many columns.
        if (queryNode != null)
            // Only data query features
            this.decorateExpressionNode( queryNode, true, false, false, delimiterNode.getExpressionNodeCount());

        // The classifier element keeps the caller's modify flag, so decorateElementNode can
        // recognize a written target.
        this.decorateExpressionNode( tableNode, true, false, modify, 0);
        
        MIRStatementDecor statementDecor = this.getDecor( node).getStatementDecor();
        
        //////////
        // Propagate features from the element or query referenced by the classifier element
        /////////
        MIRElement dstElement = MIRDecorUtil.getLastReference( tableNode);

        // When the classifier element resolves to another element node, its features are
        // propagated with the last flag false. A query node other than this one propagates with it
        // true. Anything else propagates nothing here.
        if ( dstElement != null)
        {
            if ( dstElement.getElementType() == MIRElementType.ELEMENT_NODE)
                statementDecor.propagateFeatures( (MIRElementNode) dstElement, delimiterNode, null, false);
            else if ( dstElement.getElementType() == MIRElementType.QUERY_NODE &&
                        dstElement != node)
            {
                statementDecor.propagateFeatures( (MIRQueryNode) dstElement, delimiterNode, null, true);
            };
        };
        
        //////////
        // Propagate features from the query statement
        /////////
        statementDecor.propagateFeatures( queryNode, delimiterNode, null, true);
        
        // The delimiter is decorated as data with output count 0.
        this.decorateExpressionNode( delimiterNode, true, false, false, 0);        
        
        return;
    }
    
    
    //////
    /// Decorates the clauses of a statement according to its type
    //////
    private void decorateStatementNode( MIRStatementNode node, boolean data, boolean control, boolean modify, int outputCount)
    {
        // Opens a variable scope, then decorates the clauses in an order chosen by statement type.
        // It then computes the statement's output features, looks up destination features for any
        // referencing statement, propagates when not in a control context, and closes the scope.
        MIRDecor decor = this.getDecor( node);
        MIRStatementDecor statementDecor = decor.getStatementDecor();
        
        // Pushed here and popped at the end of this method, so every clause decorated in between
        // sees this statement's scope.
        this.variables.pushStatement( node);
        
        switch ( node.getStatementType())
        {
            // For statement type 18, INTO is decorated as modify and USING as non-modify. The
            // first child of each, or that child's right side when it is an operator, is taken as
            // destination and source. Each branch's inner statement then has its nodes linked to
            // these two before the MERGE node is decorated as modify, so the links exist when the
            // branch elements are resolved.
            case 18:
            {
                // Destination node.
                MIRExpressionNode intoNode = node.getExpressionNode( "INTO");
                
                this.decorateExpressionNode( intoNode, data, control, true, 0);
                
                MIRExpressionNode dstExpressionNode = (MIRExpressionNode) 
                    ((MIRDelimiterNode) intoNode).getExpressionNodeByPosition().get( 0);
                
                if ( dstExpressionNode instanceof MIROperatorNode)
                    dstExpressionNode = ((MIROperatorNode) dstExpressionNode).getRightExpressionNode();
                
                MIRExpressionNode usingNode = node.getExpressionNode( "USING");

                // Does not process the using node as modify
                this.decorateExpressionNode( usingNode, data, control, false, 0);

                MIRExpressionNode sourceExpressionNode = (MIRExpressionNode)
                    ((MIRDelimiterNode) usingNode).getExpressionNodeByPosition().get( 0);

                if ( sourceExpressionNode instanceof MIROperatorNode)
                    sourceExpressionNode = ((MIROperatorNode) sourceExpressionNode).getRightExpressionNode();
                
                // The MERGE clause must be a branching node whose children are branching nodes,
                // and each branch's first child must be a statement.
                MIRBranchingNode mergeNode = (MIRBranchingNode) node.getExpressionNode( "MERGE");
                
                // Associate the input and output tables with the nodes of each branch
                for ( MIRExpressionNode branchNode : (SortedSet<MIRExpressionNode>) (SortedSet) mergeNode.getExpressionNodes())
                {
                    MIRBranchingNode myBranchNode = (MIRBranchingNode) branchNode;
                    MIRStatementNode myNode = (MIRStatementNode)
                        myBranchNode.getExpressionNodeByPosition().get( 0);
                    
                    switch ( myNode.getStatementType())
                    {
                        // For a branch statement of type 2, the INTO query's classifier element
                        // references the destination. The first child of the query statement, the
                        // star selection, references the source.
                        case 2:
                            // INSERT clause
                            MIRDelimiterNode myIntoNode = (MIRDelimiterNode) myNode.getExpressionNode( "INTO");
                            
                            MIRQueryNode queryNode = (MIRQueryNode) 
                                myIntoNode.getExpressionNodeByPosition().get( 0);
                            
                            this.addReferencedNode( queryNode.getClassifierElementNode(), dstExpressionNode);
                            
                            // * selection
                            MIRExpressionNode selectNode = (MIRExpressionNode) queryNode.getQueryStatementNode().getExpressionNodeByPosition().get( 0);
                           
                            this.addReferencedNode( selectNode, sourceExpressionNode);
                            break;
                        // For a branch statement of type 8, the first node of the FROM inside
                        // DELETE references the destination.
                        case 8:
                            // DELETE clause
                            myIntoNode = (MIRDelimiterNode) myNode.getExpressionNode( "DELETE");
                            
                            myIntoNode = (MIRDelimiterNode) myIntoNode.getExpressionNode( "FROM");
                            
                            selectNode = (MIRExpressionNode) myIntoNode.getExpressionNodeByPosition().get( 0);
                            
                            this.addReferencedNode( selectNode, dstExpressionNode);
                            break;
                        // For a branch statement of type 3, the first FROM node references the
                        // source and the first UPDATE node references the destination.
                        case 3:
                            // UPDATE clause
                        {  
                            myIntoNode = (MIRDelimiterNode) myNode.getExpressionNode( "FROM");
                            
                            selectNode = (MIRExpressionNode) myIntoNode.getExpressionNodeByPosition().get( 0);

                            this.addReferencedNode( selectNode, sourceExpressionNode);
                            
                            myIntoNode = (MIRDelimiterNode) myNode.getExpressionNode( "UPDATE");
                            
                            selectNode = (MIRExpressionNode) myIntoNode.getExpressionNodeByPosition().get( 0);
                            
                            this.addReferencedNode( selectNode, dstExpressionNode);
                        }
                        break;
                    }
                };
                
                // Modify set to true
                this.decorateExpressionNode( mergeNode, data, control, true, 0);
            }
            break;
            // USING and FROM are decorated without modify, UPDATE as modify and SET without. The
            // loop then decorates every other clause as condition-only, with modify only for ORDER
            // BY and HAVING. USING is not excluded by the loop, but it was already decorated, so
            // the dispatcher skips it.
            case 3:
            {
                MIRExpressionNode usingNode = node.getExpressionNode( "USING");
                
                // Does not process the using node as modify
                this.decorateExpressionNode( usingNode, data, control, false, 0);

                MIRExpressionNode fromNode = node.getExpressionNode( "FROM");
                
                this.decorateExpressionNode( fromNode, data, control, false, 0);
                
                // Destination node.
                MIRExpressionNode updateNode = node.getExpressionNode( "UPDATE");
                
                this.decorateExpressionNode( updateNode, data, control, true, 0);
                
                MIRExpressionNode setNode = node.getExpressionNode( "SET");
                
                // No propagation in SET
                this.decorateExpressionNode( setNode, data, control, false, 0);
                
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                {
                    if ( (myChildNode != updateNode) &&
                            (myChildNode != fromNode) &&
                            (myChildNode != setNode))
                        
                        this.decorateExpressionNode( myChildNode, false, true, 
                                myChildNode.getName().equals( "ORDER BY") || myChildNode.getName().equals( "HAVING"), 0);
                };
            }
            break;
            // Follows the same scheme with DELETE as the modified target. SET is not special here,
            // and USING is again skipped through its existing decor.
            case 8:
            {
                MIRExpressionNode usingNode = node.getExpressionNode( "USING");
                
                // Does not process the using node as modify
                this.decorateExpressionNode( usingNode, data, control, false, 0);

                MIRExpressionNode fromNode = node.getExpressionNode( "FROM");
                
                this.decorateExpressionNode( fromNode, data, control, false, 0);
                
                // Destination node.
                MIRExpressionNode deleteNode = node.getExpressionNode( "DELETE");
                
                this.decorateExpressionNode( deleteNode, data, control, true, 0);
                
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                {
                    if ( (myChildNode != deleteNode) &&
                            (myChildNode != fromNode))
                        
                        this.decorateExpressionNode( myChildNode, false, true, 
                                myChildNode.getName().equals( "ORDER BY") || myChildNode.getName().equals( "HAVING"), 0);
                };
            }
            break;
            // The source clauses USING, WITH, FROM and EXPAND ON are decorated first, so the
            // SELECT can be resolved against them. SELECT follows with the adjusted output count.
            // Every remaining clause is condition-only, with modify only for ORDER BY and HAVING.
            case 1:
            {
                MIRExpressionNode usingNode = node.getExpressionNode( "USING");
                
                this.decorateExpressionNode( usingNode, data, control, false, 0);
                
                MIRExpressionNode withNode = node.getExpressionNode( "WITH");
                
                this.decorateExpressionNode( withNode, data, control, false, 0);
                
                MIRExpressionNode fromNode = node.getExpressionNode( "FROM");
                
                this.decorateExpressionNode( fromNode, data, control, false, 0);
                
                MIRExpressionNode expandNode = node.getExpressionNode( "EXPAND ON");
                
                this.decorateExpressionNode( expandNode, data, control, false, 0);
                
                MIRDelimiterNode snode = (MIRDelimiterNode) node.getExpressionNode( "SELECT");
                
                // With a single star in the select clause, the star gets the outputs
                // left by the other select expressions
                if ( outputCount > 0)
                {
                    // When the caller asks for a number of outputs, a single star in SELECT gets
                    // what the named expressions leave over; with no star or several stars, the
                    // count drops to 0. Example: SELECT a, b, * asked for 5 outputs gives
                    // otherCount 2 and one star, so the star gets 3.
                    int otherCount = 0;
                    for ( MIRExpressionNode node2 : (SortedSet<MIRExpressionNode>) (SortedSet) snode.getExpressionNodes())
                        if (! "*".equals(node2.getName()))
                            otherCount++;

                    if ( snode.getExpressionNodes().size() - otherCount == 1)
                        outputCount -= otherCount;
                    else
                        outputCount = 0;
                        
                }
                
                this.decorateExpressionNode( snode, data, control, false, outputCount);
                
                // Process ordinals
                MIRDelimiterNode groupBy = (MIRDelimiterNode) node.getExpressionNode( "GROUP BY");
                
                // Integer constants in GROUP BY are ordinals into SELECT. A value n with 1 ≤ n ≤
                // the number of select expressions is replaced by a feature element with the same
                // text that references the n-th select expression. Text that does not parse leaves
                // index 0, and the constant stays. Example: GROUP BY 2 with three select items
                // references the second. The replacement happens before GROUP BY is decorated in
                // the loop below.
                if ( groupBy != null)
                    for ( MIRExpressionNode elem1 : (List<MIRExpressionNode>) (List) groupBy.getExpressionNodeByPosition())
                        if ( elem1 instanceof MIRConstantNode &&
                                MIRExpressionDataTypeInfo.TYPE_INTEGER.getName().equals(((MIRConstantNode) elem1).getDataType()))
                        {
                            int index = 0;
                            
                            try
                            {
                                index = Integer.valueOf( elem1.getName());
                            }catch ( NumberFormatException e)
                            {                                
                            };
                            
                            if ( index > 0)
                            {
                                List<MIRExpressionNode> projection = snode.getExpressionNodeByPosition();
                               
                                if ( projection.size() >= index)
                                {
                                    // index - 1 maps the 1-based ordinal to the 0-based projection
                                    // list.
                                    MIRExpressionNode column = projection.get( index - 1);
                                    
                                    if ( column != null)
                                    {
                                        MIRElementNode elem = MIRParserHelper.CREATE_ELEMENT_NODE( null);
                                        
                                        elem.setName( elem1.getName());
                                        MIRElementNamePart namePart = MIRDecorUtil.getLastPart( elem);
                                        namePart.setName( elem.getName());
                                        elem.setPosition( elem1.getPosition());
                                        
                                        MIRParserHelper.SET_ELEMENT_NODE_TYPE( elem, MIRElementType.FEATURE);
                                        MIRParserHelper.ADD_REFERENCED_NODE( elem, column);
                                        
                                        // The constant is removed and the new element added to the
                                        // same delimiter; the element keeps the constant's
                                        // position.
                                        groupBy.removeExpressionNode( elem1);
                                        groupBy.addExpressionNode( elem);
                                    }
                                }
                            }
                        }
           
                // Every clause not decorated above becomes condition-only, and ORDER BY and HAVING
                // are marked modify.
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                {
                    if ((myChildNode != withNode) && (myChildNode != snode) && (myChildNode != fromNode) &&
                            (myChildNode != usingNode) && (myChildNode != expandNode))
                    {
                      boolean modify2 = false;
                      
                      if ( myChildNode.getName().equals( "ORDER BY") || myChildNode.getName().equals( "HAVING"))
                      {
                          modify2 = true;
                      };
                      
                      this.decorateExpressionNode( myChildNode, false, true, modify2, 0);
                    }
                }
            }
            break;
            // For statement type 10, FROM is decorated first. Each IN child then references every
            // SELECT child and every FOR child, and the three clauses are decorated as data.
            case 10:
            {
                this.decorateExpressionNode( node.getExpressionNode( "FROM"), true, false, false, 0);
                
                MIRDelimiterNode selectNode = (MIRDelimiterNode) node.getExpressionNode( "SELECT");
                MIRDelimiterNode forNode = (MIRDelimiterNode) node.getExpressionNode( "FOR");
                MIRDelimiterNode inNode = (MIRDelimiterNode) node.getExpressionNode( "IN");
                
                // IN nodes reference the SELECT and FOR nodes
                for ( MIRExpressionNode inChild : (SortedSet<MIRExpressionNode>) (SortedSet) inNode.getExpressionNodes())
                {
                    for ( MIRExpressionNode selectChild : (SortedSet<MIRExpressionNode>) (SortedSet) selectNode.getExpressionNodes())
                        MIRParserHelper.ADD_REFERENCED_NODE( inChild, selectChild);
                    
                    for ( MIRExpressionNode forChild : (SortedSet<MIRExpressionNode>) (SortedSet) forNode.getExpressionNodes())
                        MIRParserHelper.ADD_REFERENCED_NODE( inChild, forChild);
                }
                
                this.decorateExpressionNode( selectNode, true, false, false, 0);
                this.decorateExpressionNode( forNode, true, false, false, 0);
                this.decorateExpressionNode( inNode, true, false, false, 0);
            }
            break;
            // Statement type 28 links the other way round: every SELECT and FOR child references
            // every IN child.
            case 28:
            {
                this.decorateExpressionNode( node.getExpressionNode( "FROM"), true, false, false, 0);
                
                MIRDelimiterNode selectNode = (MIRDelimiterNode) node.getExpressionNode( "SELECT");
                MIRDelimiterNode forNode = (MIRDelimiterNode) node.getExpressionNode( "FOR");
                MIRDelimiterNode inNode = (MIRDelimiterNode) node.getExpressionNode( "IN");
                
                // SELECT and FOR nodes reference the IN nodes
                for ( MIRExpressionNode selectChild : (SortedSet<MIRExpressionNode>) (SortedSet) selectNode.getExpressionNodes())
                    for ( MIRExpressionNode inChild : (SortedSet<MIRExpressionNode>) (SortedSet) inNode.getExpressionNodes())
                        MIRParserHelper.ADD_REFERENCED_NODE( selectChild, inChild);
                
                for ( MIRExpressionNode forChild : (SortedSet<MIRExpressionNode>) (SortedSet) forNode.getExpressionNodes())
                    for ( MIRExpressionNode inChild : (SortedSet<MIRExpressionNode>) (SortedSet) inNode.getExpressionNodes())
                        MIRParserHelper.ADD_REFERENCED_NODE( forChild, inChild);
                
                this.decorateExpressionNode( selectNode, true, false, false, 0);
                this.decorateExpressionNode( forNode, true, false, false, 0);
                this.decorateExpressionNode( inNode, true, false, false, 0);
            }
            break;
            // For statement type 22, FOR is decorated first. When its first child is an operator
            // with a delimiter on the left, features from the right side, whether a statement or
            // an element node, are propagated into that delimiter. The other clauses are then
            // decorated once.
            case 22:
            {
                MIRDelimiterNode forNode = (MIRDelimiterNode) node.getExpressionNode( "FOR");
                
                this.decorateExpressionNode( forNode, data, control, false, 0);
                
                // The first for belongs to the main node.
                MIRExpressionNode tmpNode = (MIRExpressionNode) forNode.getExpressionNodeByPosition().get( 0);
                
                // The first statement is represented by an operator.
                if ( tmpNode != null && tmpNode instanceof MIROperatorNode && 
                        ((MIROperatorNode) tmpNode).getLeftExpressionNode() instanceof MIRDelimiterNode)
                {
                    MIRExpressionNode tmpNode2 = ((MIROperatorNode) tmpNode).getRightExpressionNode();
                    
                    MIRExpressionNode tmpNode3 = ((MIROperatorNode) tmpNode).getLeftExpressionNode();
                    
                    if ( tmpNode3 instanceof MIRDelimiterNode)
                    {
                        if ( tmpNode2 instanceof MIRStatementNode)
                            statementDecor.propagateFeatures( (MIRStatementNode) tmpNode2, 
                                (MIRDelimiterNode) tmpNode3, null, true );
                        else if ( tmpNode2 instanceof MIRElementNode)
                            statementDecor.propagateFeatures( (MIRElementNode) tmpNode2, 
                                (MIRDelimiterNode) tmpNode3, null, true );
                    }
                };
                
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                {
                    // We don't process for a second time
                    if ( (myChildNode != forNode))
                        this.decorateExpressionNode( myChildNode, data, control, false, 0);
                }; 
            }
            break;
            // For statement types 5 and 13, children are decorated in order, and TABLE, VIEW and
            // PROCEDURE clauses are marked modify.
            case 5:
            case 13:
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                    this.decorateExpressionNode( myChildNode, data, control, 
                            myChildNode.getName().equals("TABLE") || myChildNode.getName().equals("VIEW") || myChildNode.getName().equals("PROCEDURE"), 0);
                break;
            // For statement type 6, the first child must be an operator chaining the set operands.
            // WITH is decorated first. The walk follows right-hand statements while they have type
            // 6, and the last one reached, if it is not a block, hands its ORDER BY to this
            // statement. The chain is then decorated as data with the caller's output count, and
            // the other clauses as condition-only.
            case 6:
                // First child is the with node
                MIROperatorNode preWithNode = (MIROperatorNode) node.getExpressionNodeByPosition().get( 0);

                MIRStatementNode lastPreStatement = null;

                MIRExpressionNode withNode = node.getExpressionNode( "WITH");
                
                this.decorateExpressionNode( withNode, data, control, false, 0);

                // Look for the last statement of the chain
                MIROperatorNode withChainNode = preWithNode;
                
                // lastPreStatement ends as the first right-hand statement that is not of type 6,
                // or null when a right side is missing.
                while ( withChainNode != null && (lastPreStatement = 
                            (MIRStatementNode) withChainNode.getRightExpressionNode()) != null && 
                            lastPreStatement.getStatementType() == 6)
                    withChainNode = (MIROperatorNode) lastPreStatement.getExpressionNodeByPosition().get( 0);

                // Move orderby to the set statement
                if ( lastPreStatement != null && lastPreStatement.getBlock() == false)
                {
                    MIRExpressionNode orderBy = lastPreStatement.getExpressionNode( "ORDER BY");

                    if ( orderBy != null)
                    {
                        orderBy.removeStatementNode();
                        // The ORDER BY is detached from the last operand and appended to this
                        // statement, so it is decorated here as a condition clause with modify.
                        MIRParserHelper.ADD_TO_PARENT( node, orderBy, -1);
                    }
                };
                
                this.decorateExpressionNode( preWithNode, true, false, false, outputCount);
                
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                    if (myChildNode != preWithNode && myChildNode != withNode)
                        this.decorateExpressionNode( myChildNode, false, true, (myChildNode.getName().equals( "ORDER BY") || myChildNode.getName().equals( "HAVING")), 0);
                break;
            // For statement type 26, FROM is decorated first. For each child statement, the query
            // statement reached through its second child gets a FROM clause if it has none,
            // holding an empty classifier element of kind 3. Its first FROM element then
            // references the first element of the outer FROM before the child is decorated.
            case 26:
            {
                MIRExpressionNode fromNode = node.getExpressionNode( "FROM");
                
                this.decorateExpressionNode( fromNode, data, control, false, 0);
                
                MIRDelimiterNode fromDelimiter = (MIRDelimiterNode) fromNode;
                
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                {
                    if ( myChildNode instanceof MIRStatementNode)
                    {
                        // The path expects the child statement's second child to be a delimiter
                        // whose first child is a query node; any other shape throws
                        // ClassCastException.
                        MIRStatementNode queryStatement = ((MIRQueryNode) ((MIRDelimiterNode) ((MIRStatementNode) myChildNode)
                                .getExpressionNodeByPosition().get( 1)).getExpressionNodeByPosition().get( 0))
                                .getQueryStatementNode();
                        
                        MIRDelimiterNode queryFromNode = (MIRDelimiterNode) queryStatement.getExpressionNode( "FROM");
                        
                        // Add a FROM clause with an empty classifier element when missing
                        if ( queryFromNode == null)
                        {
                            queryFromNode = new MIRDelimiterNode();
                            queryFromNode.setName( "FROM");
                            queryFromNode.setOriginalText( "FROM");
                            queryFromNode.setBlock( true);
                            queryFromNode.setDelimiter( ",");
                            
                            MIRParserHelper.ADD_ALL_NODES( queryStatement, queryFromNode);
                            
                            MIRElementNode elem = MIRParserHelper.CREATE_ELEMENT_NODE( null);
                            
                            MIRParserHelper.SET_ELEMENT_NODE_KIND( elem, (byte) 3);
                            MIRParserHelper.SET_ELEMENT_NODE_TYPE( elem, MIRElementType.CLASSIFIER);
                            MIRParserHelper.ADD_ALL_NODES( queryFromNode, elem);
                        }
                        
                        this.addReferencedNode( (MIRElementNode) queryFromNode.getExpressionNodeByPosition().get( 0),
                                (MIRExpressionNode) fromDelimiter.getExpressionNodeByPosition().get( 0));
                    }
                    
                    this.decorateExpressionNode( myChildNode, data, control, false, 0);
                }
            }
            break;
            // For statement type 2, USING is decorated without modify, then every child in order,
            // with modify only for INTO and PARTITION. After that, if PARTITION lists element
            // nodes, no generated feature is "*", and INTO's first child is a query, the last
            // generated features and outputs are replaced, one per partition element, by outputs
            // named after the partition elements.
            case 2:
            {
                this.decorateExpressionNode( node.getExpressionNode( "USING"), data, control, false, 0);
                
                MIRDelimiterNode intoNode = (MIRDelimiterNode) node.getExpressionNode( "INTO");
                MIRDelimiterNode partitionNode = (MIRDelimiterNode) node.getExpressionNode( "PARTITION");
                
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                    this.decorateExpressionNode( myChildNode, data, control, 
                            myChildNode == intoNode || myChildNode == partitionNode, 0);
                
                // Partition columns replace the last generated features and outputs
                if ( partitionNode != null && ! this.containsStarFeature( statementDecor.generatedFeatures))
                {
                    ArrayList<MIRExpressionNode> partitionElements = new ArrayList<MIRExpressionNode>();
                    
                    for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) partitionNode.getExpressionNodeByPosition())
                        if ( myChildNode instanceof MIRElementNode)
                            partitionElements.add( myChildNode);
                    
                    if ( ! partitionElements.isEmpty() && intoNode.getExpressionNodeByPosition().get( 0) instanceof MIRQueryNode)
                    {
                        List<?> featureNodes = ((MIRQueryNode) intoNode.getExpressionNodeByPosition().get( 0))
                                .getFeatureDelimiterNode().getExpressionNodeByPosition();
                        
                        if ( ! statementDecor.generatedFeatures.isEmpty())
                        {
                            // Example with size 2 and five outputs: the first removal takes index
                            // 3 and the count drops to 4. The second removal takes 4 - 2 + 1 = 3
                            // again, which is the original fifth output, so removedOutputs holds
                            // the old fourth and fifth in order. The generated feature list
                            // shrinks the same way in the second loop.
                            int size = partitionElements.size();
                            
                            List<MIRStatementOutput> removedOutputs = new ArrayList<MIRStatementOutput>();
                            
                            for ( int index = 0; index < size; index++)
                            {
                                if ( ! statementDecor.generatedFeatures.get( statementDecor.generatedFeatures.size() - size + index)
                                        .getName().equals( "*"))
                                    removedOutputs.add( statementDecor.removeOutput( statementDecor.getOutputCount() - size + index));
                            }
                            
                            for ( int index = 0; index < size; index++)
                            {
                                MIRElementNode generatedNode = 
                                        statementDecor.generatedFeatures.get( statementDecor.generatedFeatures.size() - size + index);
                                
                                if ( ! generatedNode.getName().equals( "*"))
                                {
                                    statementDecor.generatedFeatures.remove( generatedNode);
                                    
                                    MIRExpressionNode partitionElement = partitionElements.get( index);
                                    
                                    // The new output is named, quoted and starred like the
                                    // partition element, and absorbs the output it replaces, so
                                    // its value flows to the partition column.
                                    MIRStatementOutput output = new MIRStatementOutput( partitionElement);
                                    
                                    String name = output.getName();
                                    boolean quoted = output.isQuoted();
                                    boolean hasStar = output.hasStar();
                                    
                                    MIRStatementOutput newOutput = new MIRStatementOutput( name, quoted, hasStar);
                                    
                                    newOutput.add( removedOutputs.get( index));
                                    statementDecor.addStatementOutput( newOutput);
                                    
                                    // The INTO query's feature node in the same tail slot is
                                    // renamed to match the new output.
                                    MIRExpressionNode featureNode = 
                                            (MIRExpressionNode) featureNodes.get( featureNodes.size() - size + index);
                                    
                                    MIRDecorUtil.getLastPart( (MIRElementNode) featureNode).setName( name);
                                    featureNode.setName( name);
                                }
                            }
                        }
                    }
                }
            }
            break;
            // For statement type 21, the inner statement, its first child, is decorated first, and
            // its destination element node becomes an element node of this statement. OUTPUT is
            // decorated next. When INTO exists, OUTPUT's features are propagated into the INTO
            // query's feature delimiter before INTO is decorated as modify.
            case 21:
            {
                MIRStatementNode innerStatement = (MIRStatementNode) node.getExpressionNodeByPosition().get( 0);
                
                this.decorateExpressionNode( innerStatement, data, control, false, 0);
                
                statementDecor.addElementNode( getDestinationElementNode( innerStatement));
                
                MIRDelimiterNode outputNode = (MIRDelimiterNode) node.getExpressionNode( "OUTPUT");
                
                this.decorateExpressionNode( outputNode, data, control, false, 0);
                
                MIRDelimiterNode intoNode = (MIRDelimiterNode) node.getExpressionNode( "INTO");
                
                if (intoNode != null)
                {
                    MIRQueryNode queryNode = (MIRQueryNode) intoNode.getExpressionNodeByPosition().get( 0);
                    
                    statementDecor.propagateFeatures( outputNode, queryNode.getFeatureDelimiterNode(), null, true );
                
                    this.decorateExpressionNode( intoNode, data, control, true, 0);
                }
            }
            break;
            // For statement type 15 with INTO as its second child, the untyped source and INTO
            // children get a destination type, and the source is decorated. A single INTO target
            // references the source directly, while several targets receive its propagated
            // features; then INTO is decorated. Otherwise, the left sides of operator children are
            // typed and every child is decorated.
            case 15:
            {
                List<?> children = node.getExpressionNodeByPosition();
                
                if ( children.size() > 1 && "INTO".equals( ((MIRExpressionNode) children.get( 1)).getName()))
                {
                    MIRDelimiterNode intoNode = (MIRDelimiterNode) children.get( 1);
                    MIRExpressionNode sourceNode = (MIRExpressionNode) children.get( 0);
                    
                    if ( sourceNode.getElementType() == MIRElementType.ELEMENT_NODE)
                        this.setDestinationElementType( (MIRElementNode) sourceNode);
                    
                    this.decorateExpressionNode( sourceNode, data, control, false, 0);
                    
                    // Each INTO child is cast to an element node before typing.
                    for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) intoNode.getExpressionNodeByPosition())
                        this.setDestinationElementType( (MIRElementNode) myChildNode);
                    
                    if ( intoNode.getExpressionNodeCount() == 1)
                        MIRParserHelper.ADD_REFERENCED_NODE( (MIRExpressionNode) intoNode.getExpressionNodeByPosition().get( 0), 
                                                             sourceNode);
                    else if ( sourceNode.getElementType() == MIRElementType.STATEMENT_NODE)
                        statementDecor.propagateFeatures( (MIRStatementNode) sourceNode, intoNode, null, true);
                    else if ( sourceNode.getElementType() == MIRElementType.ELEMENT_NODE)
                        statementDecor.propagateFeatures( (MIRElementNode) sourceNode, intoNode, null, true);
                    
                    this.decorateExpressionNode( intoNode, data, control, false, 0);
                }else
                {
                    for ( int index = 0; index < children.size(); index++)
                    {
                        MIRExpressionNode myChildNode = (MIRExpressionNode) children.get( index);
                        
                        if ( myChildNode instanceof MIROperatorNode && 
                                ((MIROperatorNode) myChildNode).getLeftExpressionNode() instanceof MIRElementNode)
                            this.setDestinationElementType( (MIRElementNode) ((MIROperatorNode) myChildNode).getLeftExpressionNode());
                        
                        this.decorateExpressionNode( myChildNode, data, control, false, 0);
                    }
                }
            }
            break;
            // For statement type 14, the last child, if it is an element node, is typed before all
            // children are decorated.
            case 14:
            {
                if ( node.getExpressionNodeCount() > 0)
                {
                    MIRExpressionNode lastNode = (MIRExpressionNode) node.getExpressionNodeByPosition()
                            .get( node.getExpressionNodeCount() - 1);
                    
                    if ( lastNode.getElementType() == MIRElementType.ELEMENT_NODE)
                        this.setDestinationElementType( (MIRElementNode) lastNode);
                }
                
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                    this.decorateExpressionNode( myChildNode, data, control, false, 0);
            }
            break;
            // For statement type 9, a WHERE child is decorated with condition set, and other
            // children keep the caller's flags.
            case 9:
            {
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                    this.decorateExpressionNode( myChildNode, data, control || myChildNode.getName().equals( "WHERE"), false, 0);
            }
            break;
            default:
            {
                for (MIRExpressionNode myChildNode : (List<MIRExpressionNode>) (List) node.getExpressionNodeByPosition())
                    this.decorateExpressionNode( myChildNode, data, control, false, 0);
            }
        };

        // Outputs are computed only after all clauses are decorated, because they depend on the
        // references set above.
        statementDecor.computeOutputFeatures();
        
        //////////
        // Look up the destination features of the outputs in the referencing statement
        /////////
        MIRStatementNode myDstStatement = node.getReferencedByStatementNode();
        
        // When another statement references this one, the outputs are looked up in the destination
        // classifier of that statement's classifier map, which must exist. Positions are counted
        // as in processStatement.
        if ((myDstStatement != null) && (myDstStatement.getExpression() != null))
        {
            MIRClassifier classifier = 
                    myDstStatement.getExpression().getClassifierMap().getDestinationClassifier();
            
            int position = 1;
            
            for ( int i = 0; i < statementDecor.getOutputCount(); i++)
            {
                LookupOptions options = this.computeOptions( statementDecor, i, position);
                
                if ( options.isPositionBased()) position++;
                
                this.analyzer.getDstFeature( classifier, options);
            };
        };

        // Only statements reached outside a condition propagate their decoration.
        if ( control == false)
            statementDecor.propagate();
         
        this.variables.popStatement();

        return;
    }
    
    /**
     * Reports whether any generated feature node is named "*"; an empty list gives false.
     */
    private boolean containsStarFeature( ArrayList<MIRElementNode> featureNodes)
    {
        for (int i = 0; i < featureNodes.size(); i++)
        {
            if (featureNodes.get(i).getName().equals( "*"))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Counts the source features whose lineage option 1 is not set. With more than one and regex
     * column support, the node is deleted and replaced in its delimiter by one feature node per
     * source element, each referencing its element and decorated with the caller's flags.
     * Otherwise, every non-null element is attached once to the node's last name part. Returns the
     * count in the first case and 0 in the second.
     */
    private int processSrcElements( MIRElementNode node, Collection<MIRElement> collection, boolean data, boolean control, boolean modify)
    {
        int srcFeatureCount = 0;
        
        // We count the number of features among the source elements
        // If we find more than one feature, the node is expanded into one node per element
        for (Iterator<?> iterator = collection.iterator(); iterator.hasNext();)
        {
            MIRElement element = (MIRElement) iterator.next();
            
            if (element instanceof MIRFeature)
            {
                if (((MIRFeature) element).hasLineageOption( 1) == false)
                {
                    srcFeatureCount++;
                }
            }
        }

        if ( srcFeatureCount > 1 && this.analyzer.supportRegexColumns())
        {
            // The statement decor, position and delimiter are read before delete, because the new
            // nodes go where the deleted one was.
            MIRStatementDecor statementDecor = this.getDecor( node).getStatementDecor();

            int position = node.getPosition();
            
            MIRDelimiterNode starNode = node.getDelimiterNode();

            node.delete();
          
            // All elements are expanded, including those not counted above. Example: elements a, b
            // and c, with the node at position 2, become nodes at positions 2, 3 and 4.
            for (Iterator<?> iterator = collection.iterator(); iterator.hasNext();)
            {
                MIRElement element = (MIRElement) iterator.next();
                
                MIRElementNode elemNode = statementDecor.buildFeatureNode( starNode, 
                                        element.getName(), 
                                        false,
                                        null);

                this.setPosition( elemNode, position ++);
             
                MIRDecorUtil.getLastPart( elemNode).addReferencedElement( element);
                
                this.decorateExpressionNode( elemNode, data, control, modify, 0);
            };
        }else
        {
            srcFeatureCount = 0;
                    
            for (Iterator<?> iterator = collection.iterator(); iterator.hasNext();)
            {
                MIRElement element = (MIRElement) iterator.next();

                MIRElementNamePart ename = MIRDecorUtil.getLastPart( node);

                if ( element != null && ! ename.containsReferencedElement( element))
                    ename.addReferencedElement( element);
            }
        }
    
        return srcFeatureCount;
    }
    
    /**
     * Places elemNode at position and pushes later siblings back only as far as needed to keep
     * positions increasing. Example: siblings at 0, 1 and 2 with a new node at 1 become 0, 1
     * (new), 2 and 3. Siblings at 0 and 5 with a new node at 1 keep the 5.
     */
    private void setPosition( MIRElementNode elemNode, int position)
    {
        MIRDelimiterNode starNode = elemNode.getDelimiterNode();
        elemNode.setPosition((short) position);
        List<MIRExpressionNode> nodes = starNode.getExpressionNodeByPosition();
           
        int position2 = position;
        
        for (Iterator<?> iterator = nodes.iterator(); iterator.hasNext();)
        {
            MIRExpressionNode node = (MIRExpressionNode) iterator.next();

            if ( node.getPosition() >= position && node != elemNode )
            {
                position2++;
             
                if ( position2 > node.getPosition())
                    node.setPosition( (short) position2);
            }
        };
    }

    // Create a link between 2 nodes
    private void addReferencedNode( MIRExpressionNode node,
            MIRExpressionNode node1)
    {
        // Links node to node1. An element node without a name also takes node1's name, and so does
        // its last name part when that part is unnamed.
        MIRParserHelper.ADD_REFERENCED_NODE( node, node1);
        
        if (( node instanceof MIRElementNode) &&
                (node.getName() == null || node.getName().isEmpty()))
        {
            node.setName( node1.getName());
            
            MIRElementNamePart namePart = MIRDecorUtil.getLastPart( (MIRElementNode) node);
            
            if ( ( namePart != null ) && 
                    ( namePart.getName() == null || 
                            namePart.getName().isEmpty()))
                namePart.setName( node1.getName());
        }
    }
    
    // Sets the destination element type of a node not yet initialized,
    // from its variable if any, feature otherwise
    private void setDestinationElementType( MIRElementNode node)
    {
        // Already initialized
        if ( node.getDestinationElementType() != MIRElementType.ELEMENT)
            return;
        
        // Only nodes still typed ELEMENT reach this point. Names with no variable, and variables
        // that are themselves arguments, make the node a feature; other variables pass their
        // destination type on.
        MIRElementNode variableNode = this.variables.get( node);
        
        if ( variableNode == null || variableNode.getDestinationElementType() == MIRElementType.ARGUMENT)
            MIRParserHelper.SET_ELEMENT_NODE_TYPE( node, MIRElementType.FEATURE);
        else
            MIRParserHelper.SET_ELEMENT_NODE_TYPE( node, variableNode.getDestinationElementType());
    }
    
    /**
     * Builds the lookup options for output outputIndex. Statements of type 2 or 18 whose output
     * contains a generated element node look up by outputPosition; all others look up by
     * outputIndex + 1. When data types are applied, the data type is the first non-empty type
     * among the output's element nodes; otherwise it is the empty string.
     */
    private LookupOptions computeOptions( MIRStatementDecor statementDecor, int outputIndex, int outputPosition)
    {
        MIRStatementOutput output = statementDecor.getOutput( outputIndex);

        // Outputs made of generated features use the output position
        boolean useOutputPosition = false;
        
        if ( statementDecor.getStatementType() == 2 ||
                statementDecor.getStatementType() == 18)
        {
            for ( MIRExpressionNode feature : output.features)
                if ( feature.getElementType() == MIRElementType.ELEMENT_NODE &&
                        this.getDecor( feature).isGenerated( (MIRElementNode) feature))
                {
                    useOutputPosition = true;
                    break;
                }
        }
        
        String dataType = "";
  
        if ( this.analyzer.getApplyDataTypes())
        {    
            // Data type of the first element node that has one
            for ( MIRExpressionNode feature : output.features)
                if ( feature.getElementType() == MIRElementType.ELEMENT_NODE &&
                        dataType.isEmpty())
                {
                    dataType = feature.getDataType();
                }

        }
        
        // Example: a third output, index 2, with position counter 1 asks for slot 3, unless it
        // uses the output position, in which case it asks for position 1.
        LookupOptions options = new LookupOptions( output.getName(), 
                                                    dataType,
                                                    useOutputPosition ? outputPosition : outputIndex + 1, 
                                                    useOutputPosition, 
                                                    output.isQuoted(),
                                                    output.hasStar());
        return options;
    }

    /**
     * Finds the node in this statement that names the destination. Among the name parts
     * referencing the referencing statement's destination classifier, it returns the element node
     * of the first one whose decor belongs to this statement. It returns null when no statement
     * references this one or no part matches.
     */
    private MIRElementNode getDestinationElementNode( MIRStatementNode statement)
    {
        MIRStatementDecor statementDecor = this.getDecor( statement).getStatementDecor();
        
        MIRStatementNode dstStatement = statement.getReferencedByStatementNode();
        
        if ( dstStatement == null) return null;
        
        MIRClassifier dstClassifier = dstStatement.getExpression().getClassifierMap().getDestinationClassifier();

        for (Iterator<?> iterator = dstClassifier.getReferencedByElementNameParts().iterator(); iterator.hasNext();)
        {
            MIRElementNamePart namePart = (MIRElementNamePart) iterator.next();

            if (this.getDecor( namePart.getElementNode()).getStatementDecor() == statementDecor)
            {
                return namePart.getElementNode();
            }
        };
        
        return null;
    }
    
    /**
     * Expands a "*" delimiter holding one element node, which is detached and qualified as a
     * classifier. For data, features are first propagated from the qualified node. If that fails,
     * feature nodes are built either from the star-candidate features of the classifiers in scope
     * or, when outputCount is positive, as that many unnamed nodes. The original element is
     * deleted in every case.
     */
    private void processStarNode( MIRDelimiterNode node, boolean data, boolean condition, int outputCount)
    {
        // Star nodes holding a single element node are expanded
        if ( node.getExpressionNodeCount() == 1)
        {
            MIRElementNode elementNode = (MIRElementNode) node.getExpressionNodes().first();

            elementNode.removeDelimiterNode();
            
            MIRDelimiterNode starNode = node;
            
            MIRStatementDecor statementDecor = 
                this.getDecor( starNode).getStatementDecor();

            // The star is qualified as a classifier
            MIRElementNode qElemNode = statementDecor.qualifyClassifier( elementNode, this.variables, true);

            if (data)
            {
                if ( statementDecor.propagateFeatures( qElemNode, starNode, elementNode, false) == false)
                {
                    LinkedHashSet<MIRClassifier> qualifiers = new LinkedHashSet<MIRClassifier>();
                    
                    statementDecor.buildQualifierList( elementNode, qualifiers);
                    
                    // We need to decide whether or not to use all tables in scope
                    // or the output table
                    if ( outputCount <= 0)
                    {
                        // If any qualifier is unknown to the analyzer, all are dropped, and only
                        // the analyzer's destination classifier is used, when a classifier map
                        // exists. resolved then tells isStarCandidate which case applies.
                        boolean resolved = true;

                        for (Iterator<?> iterator = qualifiers.iterator(); iterator.hasNext();) 
                        {
                            MIRClassifier loopEntity = (MIRClassifier) iterator.next();
                            if (this.analyzer.isClassifierDefined( loopEntity) == false)
                            {
                                resolved = false;
                                break;
                            }
                        };

                        if (resolved == false)
                        {
                            qualifiers.clear();
                            
                            if (this.analyzer.getClassifierMap() != null)
                                qualifiers.add( this.analyzer.getClassifierMap().getDestinationClassifier());
                        };
                        
                        for (Iterator<?> iterator = qualifiers.iterator(); iterator.hasNext();) 
                        {
                            // One feature node for each star candidate
                            for ( MIRFeature feature : (List<MIRFeature>) (List) ((MIRClassifier) iterator.next()).getFeatureByPosition())
                            {
                                if ( this.analyzer.isStarCandidate( feature, resolved))
                                {
                                    // The physical name is preferred, with the logical name as
                                    // fallback when it is empty. The flag for lineage option 4096
                                    // is passed through to the new node.
                                    String columnName = feature.getPhysicalName();
                                    
                                    if ( columnName.isEmpty())
                                        columnName = feature.getName();
                                    
                                    statementDecor.buildFeatureNode( starNode, columnName,
                                                    feature.hasLineageOption( 4096), elementNode);
                                }
                            }
                        }
                    }else   
                        // With a known output count, that many unnamed feature nodes are built
                        for ( int index = 0; index < outputCount; index++)
                            statementDecor.buildFeatureNode( starNode, "", false, qElemNode).setPosition((short) index);
                }
            };
            
           elementNode.delete();
        }
    }
 
    /**
     * The defaults, data true and control false, only matter when the node has no decor yet.
     */
    private MIRDecor getDecor( MIRExpressionNode node) 
    {
        return this.getDecor( node, true,false);
    }
    
    /**
     * Returns the registered decor or builds one. Building registers it, which marks the node as
     * decorated for decorateExpressionNode.
     */
    private MIRDecor getDecor( MIRExpressionNode node, boolean data, boolean control) 
    {
        MIRDecor decor = this.decors.getDecor( node);

        if (decor == null)
            decor = this.decors.buildDecor( node, data, control);
        
        return decor;
    }
    
    /**
     * A node's own serialized type wins. Otherwise, branching and delimiter nodes fold the types
     * of all their children with convert; statement type 1 uses its SELECT clause and statement
     * type 17 its "*" clause. Any other node gives null.
     */
    private MIRExpressionDataType getDataType(MIRExpressionNode node)
    {
        if ( node == null)
            return null;
        
        if ( ! node.getDataType().isEmpty())
        {
            return MIRExpressionDataType.deserialize( node.getDataType());
        }
        
        MIRExpressionDataType dataType = null;
       
        List<?> elements = null;
        
        if ( node.getElementType() == MIRElementType.BRANCHING_NODE)
        {
            elements = ((MIRBranchingNode) node).getExpressionNodeByPosition();
        }else if ( node.getElementType() == MIRElementType.DELIMITER_NODE)
        {
            elements = ((MIRDelimiterNode) node).getExpressionNodeByPosition();
        }else if ( node.getElementType() == MIRElementType.STATEMENT_NODE)
        {
            if (  ((MIRStatementNode) node).getStatementType() == 1)
            {
                dataType = this.getDataType( ((MIRStatementNode) node).getExpressionNode( "SELECT"));
            }else if ( ((MIRStatementNode) node).getStatementType() == 17)
            {
                dataType = this.getDataType( ((MIRStatementNode) node).getExpressionNode( "*"));
            }
        };
        
        if ( elements != null)
        {
            for (Iterator<?> iterator = elements.iterator(); iterator.hasNext();)
            {
                MIRExpressionNode childNode = (MIRExpressionNode) iterator.next();
                
                dataType = MIRExpressionDataType.convert( dataType, this.getDataType( childNode), null);
            }
        };

        return dataType;
    }
    
    /**
     * Parses the catalog's return length, made of terms joined by "+". A term "$n" stands for the
     * length of the n-th argument, counted from 1, and a plain number is taken as is. Returns null
     * when there is no specification or no node, or when a referenced argument has no length.
     * Example: "$1+4" with a first argument of length 10 gives 14.
     */
    private Integer getFunctionReturnLength( FunctionImplementation impl, MIROperationNode node)
    {
        Integer returnLength = null;
                
        if ( impl == null || impl.getReturnLength().isEmpty() || node == null)
            return returnLength;
        
        List<?> arguments = node.getExpressionNodeByPosition();
        
        // j tracks the offset of the current term in the unsplit text, and before each later term
        // is added, the character at j must be "+". In "$1+4", j is 2 after "$1", the "+" check
        // passes, and j becomes 3 and then 4.
        String str[] = impl.getReturnLength().split( "[\\+]");
        
        int j = 0;
        
        for ( int i = 0; i < str.length; i++)
        {
            // An argument index that is not a number makes Integer.valueOf throw
            // NumberFormatException, which propagates to the caller.
            if ( str[i].startsWith( "$"))
            {
                // Without a length for the argument, no length is returned
                int len = Integer.valueOf( str[i].substring(1)) - 1; 

                MIRExpressionDataType argType = 
                        MIRExpressionDataType.deserialize( ((MIRExpressionNode) arguments.get( len)).getDataType());

                if ( argType == null || !argType.hasLength())
                    return null;
                else
                {
                    if ( returnLength == null)
                        returnLength = argType.getLength();
                    else  if ( !"+".equals( impl.getReturnLength().substring( j, j+1)))
                        return null;
                    else
                    {
                        returnLength += argType.getLength();
                        j++;
                    }
                };
            }else
            {
                if ( returnLength == null)
                    returnLength = Integer.valueOf( str[i]);
                else if ( !"+".equals( impl.getReturnLength().substring( j, j+1)))
                    return null;
                else
                {
                    returnLength += Integer.valueOf( str[i]);
                    j++;
                }
            };
            
            j += str[i].length();
        };
        
        return returnLength;
    }
}
