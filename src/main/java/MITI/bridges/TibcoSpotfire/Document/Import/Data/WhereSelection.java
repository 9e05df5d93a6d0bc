/*
 * Selection that adds a where clause string, read after the Selection fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Selection that holds a where clause.
 *
 */
public class WhereSelection extends Selection {
  private String whereClause;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    // Reads the field named whereClause, in lower camel case; the clause is stored as the raw
    // string and is not parsed.
    whereClause = uDom.getFieldStringValue(e, "whereClause");
  }

  public String getWhereClause() {
    return whereClause;
  }

  public void setWhereClause(String whereClause) {
    this.whereClause = whereClause;
  }
}
