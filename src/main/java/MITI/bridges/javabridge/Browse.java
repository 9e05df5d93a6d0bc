/*
 * Declares the browse call: given an object name and the options, a bridge returns a directory
 * structure model.
 */
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;

/**
 * A bridge that lists what a data source holds under the given object.
 */
public interface Browse
{
	MIRDirectoryStructureModel browse(String objectName, BridgeOptions options) throws MIRException;
}
