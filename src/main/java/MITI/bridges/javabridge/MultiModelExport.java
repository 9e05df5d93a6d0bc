/*
 * Declares the multi-model export call, which takes the repository's directory structure model,
 * the options and the mix manager.
 */
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * A bridge that exports a repository of several models, read through the mix manager.
 */
public interface MultiModelExport
{
	void run(MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager) throws MIRException;
}
