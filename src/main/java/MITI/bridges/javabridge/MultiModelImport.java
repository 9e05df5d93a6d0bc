/*
 * Declares the multi-model import call, which returns the directory structure model of a
 * repository and writes its models through the mix manager.
 */
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * A bridge that imports a repository of several models, written through the mix manager.
 */
public interface MultiModelImport
{
	MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException;
}
