/*
 * Static helpers for the Data Integrator bridges. Debug messages go to the shared bridge debug
 * log.
 */
package MITI.bridges.oracle.odi.common.utils;

import MITI.messages.MIRModelBridge.BLIB;

/**
 * Helpers shared by the Data Integrator bridges of every version.
 */
public class BridgeUtils {

	/** Logs the text at debug level. */
	public static void debugMsg(String message) {
		BLIB.DBG_DEBUG.log(message);
	}
}
