/*
 * Adds no behavior of its own: the constructor passes the start marker, end marker and separators
 * unchanged to MIRSimpleParameterFinder.
 */
package MITI.bridges.cloudera.navigator.postprocess;

import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;

/**
 * Finds the parameters written between a start and an end marker in Cloudera Navigator operation texts.
 */
public class ClouderaNavigatorSimpleParameterFinder extends MIRSimpleParameterFinder {

	public ClouderaNavigatorSimpleParameterFinder(String startMarker, String endMarker, String separators) {
		super(startMarker, endMarker, separators);
	}
}
