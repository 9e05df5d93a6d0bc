package MITI.bridges.sas.spk.di;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;

/**
 * This class extends standard DesignTreeProcessor to change its existing code and add some extra logic
 *
 */
public class SasDiDesignTreeProcessor extends DesignTreeProcessor {

    /**
     * Constructor for bridges based on Design Tree (rather than bare metal)
     *
     */
    public SasDiDesignTreeProcessor(MIRLogger trace, MIRMixManager mmgr, ArrayList<MIRParameterFinder> finders, int parmResolution,
            MIRDirectoryStructureModel dirStruct, String bridgeName) {

        // Passes SqlOverrideType.BOTH to the base processor.
        super(trace, mmgr, finders, parmResolution, dirStruct, bridgeName, SqlOverrideType.BOTH);
    }

    /**
     * Here we change profile to Runtime for model
     */
    public void onRuntimeCompleted(MIRModel theModel, CallStackEntry cse) {
        // A null model is ignored.
        if (null != theModel) {
            theModel.getMetadataOrigin().setProfileId(ProfileIds.SAS__RUNTIME_JOB);
            if (null != theModel.getContent()) {
                // The native type is copied from the content only when a content exists.
                theModel.setNativeType(theModel.getContent().getNativeType());
            }
        }
    }
}
