/*
 * Reads a column defined by an expression. The expression comes from ExpressionTexts when present.
 * Otherwise the plain Expression field is wrapped in a new PreprocessorNode, so expressionTexts is
 * never null after parse. Both name mappers are then read independently, so either, both or
 * neither may be set.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.NameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.QualifiedNameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ExpressionColumn  extends DocumentNode 
{
    private PreprocessorNode expressionTexts;
    private NameMapper nameMapper;
    private QualifiedNameMapper qualifiedNameMapper;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);

        
        // The expression is read before the mappers; the order has no effect, since each child is
        // looked up separately on the same node.
        MIRDOMElement expressionTextsNode = domUtil.getChildFieldObject (node, "ExpressionTexts");
        if( expressionTextsNode != null )
            this.expressionTexts = (PreprocessorNode)domUtil.parseObject (expressionTextsNode);
        else //fallback to the plain Expression field
        {
            String expr = domUtil.getFieldStringValue (node, "Expression");
            // Built here so getExpressionTexts gives a node even when the document only has the
            // plain Expression string.
            this.expressionTexts = new PreprocessorNode ();
            this.expressionTexts.setPreProcessedExpression (expr);
        }    

        MIRDOMElement qualifiedNameMapperNode = domUtil.getChildFieldObject (node, "QualifiedNameMapper");
        if( qualifiedNameMapperNode != null )
            this.qualifiedNameMapper = (QualifiedNameMapper)domUtil.parseObject (qualifiedNameMapperNode);

        // Unlike Axis, NameMapper is read even when QualifiedNameMapper exists. Example: with both
        // children present, both fields end up set.
        MIRDOMElement nameMapperNode = domUtil.getChildFieldObject (node, "NameMapper");
        if( nameMapperNode != null )
            this.nameMapper = (NameMapper)domUtil.parseObject (nameMapperNode);

    }

    public NameMapper getNameMapper()
    {
        return nameMapper;
    }

    public void setNameMapper( NameMapper nameMapper )
    {
        this.nameMapper = nameMapper;
    }

    public QualifiedNameMapper getQualifiedNameMapper()
    {
        return qualifiedNameMapper;
    }

    public void setQualifiedNameMapper( QualifiedNameMapper qualifiedNameMapper )
    {
        this.qualifiedNameMapper = qualifiedNameMapper;
    }  

    public PreprocessorNode getExpressionTexts()
    {
        return expressionTexts;
    }

    public void setExpressionTexts( PreprocessorNode expressionTexts )
    {
        this.expressionTexts = expressionTexts;
    }
}
