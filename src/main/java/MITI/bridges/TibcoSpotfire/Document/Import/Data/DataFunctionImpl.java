/*
 * Gathers the implementation parts of a data function: its definition, its input and output
 * collections, and its context. parse runs the DocumentNode base step, then looks up
 * FunctionDefinition, Inputs, Outputs and Context in that order. Each child that is present is
 * parsed through DOMUtil and cast to the expected type. Missing children leave the field null on a
 * fresh object, and the accessor pairs read or replace each part.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionImpl extends DocumentNode {
    private DataFunctionDefinition functionDefinition;
    private DataFunctionInputCollectionImpl inputs;
    private DataFunctionOutputCollectionImpl outputs;
    private DataFunctionContext context;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        // Each local has the same name as a field, so the this. prefix in the assignments is
        // needed to store into the field.
        MIRDOMElement functionDefinition = util.getChildFieldObject(element, "FunctionDefinition");
        if (functionDefinition != null) {
            // If parseObject yields an object of another type, the cast throws ClassCastException
            // and the later children are not read.
            this.functionDefinition = (DataFunctionDefinition)util.parseObject(functionDefinition);
        }
        MIRDOMElement inputs = util.getChildFieldObject(element, "Inputs");
        if (inputs != null) {
            this.inputs = (DataFunctionInputCollectionImpl)util.parseObject(inputs);
        }
        MIRDOMElement outputs = util.getChildFieldObject(element, "Outputs");
        if (outputs != null) {
            this.outputs = (DataFunctionOutputCollectionImpl)util.parseObject(outputs);
        }
        MIRDOMElement context = util.getChildFieldObject(element, "Context");
        if (context != null) {
            this.context = (DataFunctionContext)util.parseObject(context);
        }
    }

    public DataFunctionDefinition getFunctionDefinition() {
        return this.functionDefinition;
    }

    public void setFunctionDefinition(DataFunctionDefinition functionDefinition) {
        this.functionDefinition = functionDefinition;
    }

    public DataFunctionInputCollectionImpl getInputs() {
        return this.inputs;
    }

    public void setInputs(DataFunctionInputCollectionImpl inputs) {
        this.inputs = inputs;
    }

    public DataFunctionOutputCollectionImpl getOutputs() {
        return this.outputs;
    }

    public void setOutputs(DataFunctionOutputCollectionImpl outputs) {
        this.outputs = outputs;
    }

    public DataFunctionContext getContext() {
        return this.context;
    }

    public void setContext(DataFunctionContext context) {
        this.context = context;
    }
}
