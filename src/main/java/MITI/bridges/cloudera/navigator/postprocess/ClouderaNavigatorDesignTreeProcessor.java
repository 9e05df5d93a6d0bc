/*
 * Adapts the generic design-tree processing to the Navigator bridge. Every feature and classifier
 * map reports the fixed expression DB type 11, and models of native type "Operations" get the
 * Navigator DI profile. After the base class processes each store model, its system type is copied
 * from the process store connection with the same name.
 */
package MITI.bridges.cloudera.navigator.postprocess;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.MIRException;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;

public class ClouderaNavigatorDesignTreeProcessor extends DesignTreeProcessor {

	
	ArrayList<MIRStoreConnection> processStoreConnections = null;

	public ClouderaNavigatorDesignTreeProcessor(ArrayList<MIRStoreConnection> processStoreConnections, MIRLogger diLogger, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders,  MIRDirectoryStructureModel directoryStructureModel, String app) {
		super(diLogger, mixManager, null, 0, directoryStructureModel);
		this.processStoreConnections = processStoreConnections;
	}

	public int getTransformationExpressionDbType(MIRFeatureMap featureMap) {	
		return 11;
	}

	public int getTransformationExpressionDbType(MIRClassifierMap classifierMap) {	
		return 11;
	}
	
	/**
	 * Only the "Operations" native type is singled out, and the match is exact and case-sensitive.
	 * Other models keep the base profile.
	 */
	protected int getModelProfileId(MIRModel model) {
		if (model.getNativeType().equals("Operations"))
			return ProfileIds.CLOUDERANAVIGATOR__DI_MODEL;
		else
			return super.getModelProfileId(model);
	}

	@Override
	protected boolean processStoreModel(MIRStoreModel storeModel) throws MIRException {
		// Base processing runs first, so the system type set below is not overwritten by it, and
		// its result is what is returned.
		boolean processStoreModel = super.processStoreModel(storeModel);
		// A null connection list skips the copy.
		if(this.processStoreConnections != null){
			for (MIRStoreConnection connection : this.processStoreConnections) {
				// Matching is by exact name. If several connections match, the last one's system
				// type is kept.
				if(connection.getName().equals(storeModel.getName())){
					storeModel.setSystemType(connection.getSystemType());
					BLIB.DBG_DEBUG.log(storeModel.getName());
				}
			}
		}
		return processStoreModel;
	}

}
