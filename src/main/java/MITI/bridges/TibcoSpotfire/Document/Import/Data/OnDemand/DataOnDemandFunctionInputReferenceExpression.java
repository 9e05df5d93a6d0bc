/*
 * Binds a data function input to a data-on-demand parameter through an expression. After the
 * inherited DocumentNode parsing, parse reads four things in order. These are the Parameter child
 * as a DataOnDemandFilterParameter, the Value child as a DataOnDemandParameterValue, the
 * FunctionArgument string and the Expression child as a ManagedExpression.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedExpression;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents information on how a data function's input parameter is bound to the parameter of an external data-on-demand function, through an expression.
 */
public class DataOnDemandFunctionInputReferenceExpression extends DataOnDemandFunctionInputReference {
  /**
   * Typed as the filter parameter, so a Parameter child that parses to any other type fails the
   * cast.
   */
  private DataOnDemandFilterParameter parameter;
  private DataOnDemandParameterValue value;
  private String functionArgument;
  private ManagedExpression expression;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "Parameter");
    if (child != null) {
      parameter = (DataOnDemandFilterParameter) uDom.parseObject(child);
    }

    child = uDom.getChildFieldObject(e, "Value");
    if (child != null) {
      value = (DataOnDemandParameterValue) uDom.parseObject(child);
    }

    // Assigned on every parse with no presence check, unlike the three object children, which stay
    // null when absent.
    functionArgument = uDom.getFieldStringValue(e, "FunctionArgument");

    child = uDom.getChildFieldObject(e, "Expression");
    if (child != null) {
      expression = (ManagedExpression) uDom.parseObject(child);
    }
  }

  public DataOnDemandFilterParameter getParameter() {
    return parameter;
  }

  public void setParameter(DataOnDemandFilterParameter parameter) {
    this.parameter = parameter;
  }

  public DataOnDemandParameterValue getValue() {
    return value;
  }

  public void setValue(DataOnDemandParameterValue value) {
    this.value = value;
  }

  public String getFunctionArgument() {
    return functionArgument;
  }

  public void setFunctionArgument(String functionArgument) {
    this.functionArgument = functionArgument;
  }

  public ManagedExpression getExpression() {
    return expression;
  }

  public void setExpression(ManagedExpression expression) {
    this.expression = expression;
  }
}
