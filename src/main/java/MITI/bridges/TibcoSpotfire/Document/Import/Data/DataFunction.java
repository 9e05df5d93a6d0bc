/*
 * Represents a data function read from a document element: its name, an implementation object, and
 * collections of inputs and outputs. parse reads Name, then parses the FunctionImpl, Inputs and
 * Outputs children through DOMUtil, each only if present. The accessor pairs expose or replace
 * each part.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunction extends DocumentNode {
    private String name;
    private DataFunctionImpl functionImpl;
    private DataFunctionInputCollection inputs;
    private DataFunctionOutputCollection outputs;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        this.name = util.getFieldStringValue(element, "Name");
        // Each local variable has the same name as a field, so the this. prefix in the assignment
        // is what stores into the field.
        MIRDOMElement functionImpl = util.getChildFieldObject(element, "FunctionImpl");
        if (functionImpl != null) {
            this.functionImpl = (DataFunctionImpl)util.parseObject(functionImpl);
        }
        MIRDOMElement inputs = util.getChildFieldObject(element, "Inputs");
        if (inputs != null) {
            // Here Inputs and Outputs become DataFunctionInputCollection and
            // DataFunctionOutputCollection. DataFunctionImpl casts its same-named children to the
            // Impl variants instead.
            this.inputs = (DataFunctionInputCollection)util.parseObject(inputs);
        }
        MIRDOMElement outputs = util.getChildFieldObject(element, "Outputs");
        if (outputs != null) {
            this.outputs = (DataFunctionOutputCollection)util.parseObject(outputs);
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String s) {
        this.name = s;
    }

    public DataFunctionImpl getFunctionImpl() {
        return this.functionImpl;
    }

    public void setFunctionImpl(DataFunctionImpl functionImpl) {
        this.functionImpl = functionImpl;
    }

    public DataFunctionInputCollection getInputs() {
        return this.inputs;
    }

    public void setInputs(DataFunctionInputCollection inputs) {
        this.inputs = inputs;
    }

    public DataFunctionOutputCollection getOutputs() {
        return this.outputs;
    }

    public void setOutputs(DataFunctionOutputCollection outputs) {
        this.outputs = outputs;
    }
}
