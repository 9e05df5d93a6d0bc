/*
 * Declares the export call: a bridge writes one store model, with the options and the mix manager.
 */
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * A bridge that exports one model.
 */
public interface ModelExport
{
	void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException;
}
