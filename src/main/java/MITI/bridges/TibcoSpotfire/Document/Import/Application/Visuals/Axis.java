/*
 * Base reader for chart axes. parse takes the axis name and then picks one name mapper:
 * QualifiedNameMapper wins, and NameMapper is read only when the qualified one is absent. It then
 * reads the expression, preferring the ExpressionTexts node. When that node is absent, it wraps
 * the plain Expression field in a new PreprocessorNode. After parse, expressionTexts is therefore
 * never null, and at most one of the two mappers is set.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.NameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.QualifiedNameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class Axis   extends DocumentNode 
{
    private String name;
    private NameMapper nameMapper;
    private QualifiedNameMapper qualifiedNameMapper;
    /**
     * After parse this is always set, either parsed from ExpressionTexts or built from the
     * Expression string.
     */
    private PreprocessorNode expressionTexts;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);

        this.name = domUtil.getFieldStringValue (node, "Name");

        MIRDOMElement qualifiedNameMapperNode = domUtil.getChildFieldObject (node, "QualifiedNameMapper");
        // Example: an axis with both QualifiedNameMapper and NameMapper children ends with
        // qualifiedNameMapper set and nameMapper still null.
        if( qualifiedNameMapperNode != null )
            this.qualifiedNameMapper = (QualifiedNameMapper)domUtil.parseObject (qualifiedNameMapperNode);
        else 
        {
            MIRDOMElement nameMapperNode = domUtil.getChildFieldObject (node, "NameMapper");
            if( nameMapperNode != null ) //fallback when there is no QualifiedNameMapper
                this.nameMapper = (NameMapper)domUtil.parseObject (nameMapperNode);
        }

        MIRDOMElement expressionTextsNode = domUtil.getChildFieldObject (node, "ExpressionTexts");
        if( expressionTextsNode != null )
            this.expressionTexts = (PreprocessorNode)domUtil.parseObject (expressionTextsNode);
        else //fallback to the plain Expression field
        {
            String expr = domUtil.getFieldStringValue (node, "Expression");
            // A fresh node is built so callers can always call getExpressionTexts without a null
            // check; the wrapped string is whatever the Expression field yields.
            this.expressionTexts = new PreprocessorNode ();
            this.expressionTexts.setPreProcessedExpression (expr);
        }    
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

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public NameMapper getNameMapper()
    {
        return nameMapper;
    }

    public void setNameMapper( NameMapper nameMapper )
    {
        this.nameMapper = nameMapper;
    }

}
