/*
 * Converts a job-calling node generically, after recording the called job's name from its PROCESS
 * parameter for getRaisedJobName. readContextParameters is static and separate: it turns the
 * CONTEXTPARAMS table into parameter definitions by walking the table's cells in document order.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import MITI.bridges.Talend.Common.Wrappers.ElementParameterTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.ElementValueTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRTransformation;

/**
 * Calls another job (its PROCESS parameter), handing it the context parameters of its CONTEXTPARAMS
 * table. The called job is imported on its own and embedded; the step itself is converted
 * generically.
 */
public class tRunJob extends GenericComponent {

	/**
	 * Empty before any conversion; each conversion overwrites it.
	 */
	private String _raisedJobName = "";

	@Override
	protected void internalConvert(MIRTransformation mirTransformation, INodeType node, MIRDiModel generatedModel) {
		INodeParameter process = node.getParameter("PROCESS");
		// A missing PROCESS parameter gives an empty name rather than null.
		_raisedJobName = process == null ? "" : process.getValue();
		super.internalConvert(mirTransformation, node, generatedModel);
	}

	/**
	 * The name of the job called by the node last converted.
	 */
	public String getRaisedJobName() {
		return _raisedJobName;
	}

	/**
	 * One parameter definition per row of the CONTEXTPARAMS table (PARAM_NAME_COLUMN,
	 * PARAM_VALUE_COLUMN).
	 */
	public static List<MIRParameterDefinition> readContextParameters(INodeType node) {
		List<MIRParameterDefinition> parameters = new ArrayList<MIRParameterDefinition>();
		INodeParameter table = node.getParameter("CONTEXTPARAMS");
		// The instanceof test also rejects a null parameter, so the result is an empty list.
		if (!(table instanceof ElementParameterTypeWrapper)) {
			return parameters;
		}
		MIRParameterDefinition current = null;
		// All elementValue elements below the table come back in document order, so each row's
		// cells arrive as one flat sequence.
		NodeList values = ((ElementParameterTypeWrapper) table).getElement().getElementsByTagName("elementValue");
		for (int i = 0; i < values.getLength(); i++) {
			ElementValueTypeWrapper value = new ElementValueTypeWrapper((Element) values.item(i));
			// A name cell opens a new definition and a value cell fills the latest one. Cells NAME
			// a, VALUE 1, NAME b give a=1 and b with no value. A value before any name is dropped,
			// and a second value for the same name replaces the first.
			if (value.getElementRef().equals("PARAM_NAME_COLUMN")) {
				current = new MIRParameterDefinition();
				current.setName(value.getValue());
				parameters.add(current);
			} else if (value.getElementRef().equals("PARAM_VALUE_COLUMN") && current != null) {
				current.setValue(value.getValue());
			}
		}
		return parameters;
	}
}
