/*
 * Converts a joblet node generically and remembers its component name, which getRaisedJobName
 * returns afterwards.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRTransformation;

/**
 * A joblet node: its component name is the joblet, imported on its own and embedded; the node
 * itself is converted generically.
 */
public class tJoblet extends GenericComponent {

	/**
	 * Empty until a node is converted. One converter instance holds only the latest name, so each
	 * conversion overwrites it.
	 */
	private String _raisedJobName = "";

	@Override
	protected void internalConvert(MIRTransformation mirTransformation, INodeType node, MIRDiModel generatedModel) {
		// The name is set before the generic conversion runs, so it is already recorded if that
		// conversion fails.
		_raisedJobName = node.getComponentName();
		super.internalConvert(mirTransformation, node, generatedModel);
	}

	/**
	 * The joblet of the node last converted.
	 */
	public String getRaisedJobName() {
		return _raisedJobName;
	}
}
