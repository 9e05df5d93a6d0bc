/*
 * Builds a predefined parameter finder that knows exactly one name, the variable passed to the
 * constructor.
 */
package MITI.bridges.Talend.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRPredefinedParameterFinder;

/**
 * Finds one global variable of the generated job code (jobName, jobVersion, projectName) where it
 * stands alone in an expression.
 */
public class TalendGlobalVariableFinder extends MIRPredefinedParameterFinder {

	public TalendGlobalVariableFinder(String variableName) {
		super(true);
		// Each global variable needs its own finder instance, because only this one name is
		// registered.
		addParameter(variableName);
	}
}
