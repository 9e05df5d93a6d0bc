package MITI.bridges.json.Import.mimb;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJson.MBI_JSON;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * Import bridge interface for the JSON bridge
 */
public class JsonImportBridgeInterface extends FileImportBridgeInterfaceCommon {

    /**
     * Return the bridge specification
     * 
     * @param options Options to tailor the specification, or null
     * @return BridgeSpecification
     * @throws MIRException If an error occurs
     */
    public BridgeSpecification getSpecification(String options) throws MIRException {
        return MIRModelBridges.buildSpecification(options, false, MBLST.BRIDGE_SPEC_JSON_IMPORT,
                MBI_JSON.prefix(), getClass());
    }

    /**
     * Get the bridge class name
     * 
     * @return String
     */
    @Override
    protected String getBridgeClassName() {
        // The bridge class is given as a string, so the compiler will not catch a rename or move
        // of that class.
        return "MITI.bridges.json.Import.JsonImport";
    }

    /**
     * Get the MIRMixManager model file
     *
     * @return File
     */
    @Override
    protected File getMIRMixManagerModelFile(File inputArtifact) {
        return MIRMixManager.getModelFile(inputArtifact);
    }

    /**
     * Get the bridge jar file name
     * 
     * @return String
     */
    @Override
    protected String getBridgeJarName() {
        // Must match the name of the built jar, or the bridge cannot be found in it.
        return "Json.jar";
    }

    @Override
    protected String[] getStandAloneFileTypeBridgeDependencies() {
        // Returns the array itself, not a copy.
        return jsonThirdPartyDependencies;
    }
}
