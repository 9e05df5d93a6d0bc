/*
 * Filter parameter of a data-on-demand implementation. After DataOnDemandParameter parses its
 * fields, it reads a data type, a prompt flag, a column id, a column signature and a required
 * flag. The data type and signature are child objects built by parseObject and stay null when
 * absent. The two flags and the column id are plain field values read straight from the element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnSignature;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataType;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents a parameter of a data-on-demand implementation that acts as a filter.
 */
public class DataOnDemandFilterParameter extends DataOnDemandParameter {
  private DataType dataType;
  private boolean hasDefinedPrompt;
  private String columnId;
  private DataColumnSignature signature;
  private boolean required;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "DataType");
    if (child != null) {
      dataType = (DataType) uDom.parseObject(child);
    }
    // Unlike the two object children, the flags and ColumnId are assigned on every parse with no
    // presence check, so whatever DOMUtil returns for a missing field is stored.
    hasDefinedPrompt = uDom.getFieldBooleanValue(e, "HasDefinedPrompt");
    columnId = uDom.getFieldStringValue(e, "ColumnId");
    child = uDom.getChildFieldObject(e, "Signature");
    if (child != null) {
      // The signature is cast to DataColumnSignature; a child of another type fails with
      // ClassCastException.
      signature = (DataColumnSignature) uDom.parseObject(child);
    }
    required = uDom.getFieldBooleanValue(e, "Required");
  }

  public DataType getDataType() {
    return dataType;
  }
  public void setDataType(DataType dataType) {
    this.dataType = dataType;
  }
  public boolean isHasDefinedPrompt() {
    return hasDefinedPrompt;
  }
  public void setHasDefinedPrompt(boolean hasDefinedPrompt) {
    this.hasDefinedPrompt = hasDefinedPrompt;
  }
  public String getColumnId() {
    return columnId;
  }
  public void setColumnId(String columnId) {
    this.columnId = columnId;
  }
  public DataColumnSignature getSignature() {
    return signature;
  }
  public void setSignature(DataColumnSignature signature) {
    this.signature = signature;
  }
  public boolean isRequired() {
    return required;
  }
  public void setRequired(boolean required) {
    this.required = required;
  }
}
