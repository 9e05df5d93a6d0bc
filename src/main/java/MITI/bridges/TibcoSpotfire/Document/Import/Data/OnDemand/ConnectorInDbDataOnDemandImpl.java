/*
 * Data-on-demand implementation for in-database connectors that adds four data function contexts
 * to the shared metadata and input references. parse calls BaseDataOnDemandImpl first. It then
 * reads ValueContext, SelectionContext, DefinitionContext and TransformationsContext in that
 * order, and each is parsed by uDom.parseObject and cast to DataFunctionContext. A missing child
 * leaves its field null, so the getters return null for contexts the document omits.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionContext;
import MITI.bridges.dom.MIRDOMElement;

public class ConnectorInDbDataOnDemandImpl extends BaseDataOnDemandImpl {
  /**
   * The four contexts are set independently; none is required, and nothing here ties one to
   * another.
   */
  private DataFunctionContext valueContext;
  private DataFunctionContext selectionContext;
  private DataFunctionContext definitionContext;
  private DataFunctionContext transformationsContext;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    // Reads the shared metadata and input references before the four contexts below.
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "ValueContext");
    if (child != null) {
      valueContext = (DataFunctionContext) uDom.parseObject(child);
    }

    child = uDom.getChildFieldObject(e, "SelectionContext");
    if (child != null) {
      selectionContext = (DataFunctionContext) uDom.parseObject(child);
    }

    child = uDom.getChildFieldObject(e, "DefinitionContext");
    if (child != null) {
      definitionContext = (DataFunctionContext) uDom.parseObject(child);
    }

    child = uDom.getChildFieldObject(e, "TransformationsContext");
    if (child != null) {
      transformationsContext = (DataFunctionContext) uDom.parseObject(child);
    }
  }

  public DataFunctionContext getValueContext() {
    return valueContext;
  }
  public void setValueContext(DataFunctionContext valueContext) {
    this.valueContext = valueContext;
  }
  public DataFunctionContext getSelectionContext() {
    return selectionContext;
  }
  public void setSelectionContext(DataFunctionContext selectionContext) {
    this.selectionContext = selectionContext;
  }
  public DataFunctionContext getDefinitionContext() {
    return definitionContext;
  }
  public void setDefinitionContext(DataFunctionContext definitionContext) {
    this.definitionContext = definitionContext;
  }
  public DataFunctionContext getTransformationsContext() {
    return transformationsContext;
  }
  public void setTransformationsContext(DataFunctionContext transformationsContext) {
    this.transformationsContext = transformationsContext;
  }
}
