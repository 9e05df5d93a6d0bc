/*
 * Design tree processor that passes a logger, mix manager and directory structure model to its
 * base class and adds nothing of its own.
 */
package MITI.bridges.cloudera.navigator;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * 
 * Design tree processor for the Cloudera Navigator bridge.
 * 
 */
public class CldrNrDesignTreeProcessor extends DesignTreeProcessor {

	public CldrNrDesignTreeProcessor(MIRLogger logger, MIRMixManager mixManager, MIRDirectoryStructureModel dsModel) {
		// The third and fourth base arguments are fixed at null and 0.
		super(logger, mixManager, null, 0, dsModel);
	}

}
