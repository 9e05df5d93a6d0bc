/*
 * Gives typed access to the OFSAA bridge options. Today it only turns the directory path option
 * into a File.
 */
package MITI.bridges.oracle.fsaa.Import.utils;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIROracleFSAA.MBI_OFSAA;

import java.io.File;

/**
 * Typed access to the options of the OFSAA bridges.
 */
public class BridgeOptionsWrapper
{
	private final BridgeOptions options;

	public BridgeOptionsWrapper(BridgeOptions options) {
		this.options = options;
	}

	/**
	 * Wraps the option value in a File as-is; whether it exists is not checked here.
	 */
	public File getSourceDirectory() throws MIRException {
		return new File(options.getValue(MBI_OFSAA.BP_DIRECTORY_PATH));
	}
}
