/*
 * Sets up the library's simple parameter finder with the context. prefix and a set of delimiter
 * characters, then trims the prefix off each name it reports.
 */
package MITI.bridges.Talend.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;

/**
 * Finds the context parameters of a job's Java expressions ("context.inputDir"). The span covers
 * "context." too, and the parameter found is the name without it, as the job's parameter
 * definitions are named.
 */
public class TalendContextParameterFinder extends MIRSimpleParameterFinder {

	private static final String PREFIX = "context.";

	public TalendContextParameterFinder() {
		super(PREFIX, "", " .,;()[]{}+-=*/|\\\"'!`~%^&$#?<>:\t\n\r");
	}

	@Override
	public String findParameter(String text, Positions positions) {
		String found = super.findParameter(text, positions);
		// An empty result means nothing was found and is returned as is. Otherwise the eight
		// characters of context. are cut, so context.inputDir gives inputDir.
		return found.isEmpty() ? found : found.substring(PREFIX.length());
	}
}
