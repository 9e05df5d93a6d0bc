/*
 * Imports Atlas metadata into a directory-structure model. It reads the connection options, picks
 * the V1 or V2 Atlas API client from the miscellaneous arguments, and lets ProcessesBuilder fill
 * the root folder. It then saves each content model through the mix manager and runs a design-tree
 * post-processor over the result. The store connections collected by the builder go to that
 * post-processor, which copies their system type onto store models with the same name. Models are
 * saved and deleted from memory before post-processing starts.
 */
package MITI.bridges.atlas;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.MIRException;
import MITI.bridges.atlas.api.AtlasApiV1;
import MITI.bridges.atlas.api.AtlasApiV2;
import MITI.bridges.atlas.builders.ProcessesBuilder;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRApacheAtlas.MBI_ATLAS;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.SortedSet;

public class MIRAtlasImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {
    static final String V2_API_NAME = "V2";
    static final String V1_API_NAME = "V1";

    /**
     * Builds processes only when the process-type option is not "none". Otherwise
     * processesStoreModels stays null, and the post-processor then leaves system types untouched.
     */
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
        // parameters
        String atlasURL = options.getValue(MBI_ATLAS.PRM_URL, true);
        String atlasLogin = options.getValue(MBI_ATLAS.PRM_LOGIN, true);
        String atlasPassword = options.getValue(MBI_ATLAS.PRM_PASSWORD, true);
        String processesTypeValue = options.getValue(MBI_ATLAS.PRM_PROCESS_TYPE, false);
        String krb5Path = options.getValue(MBI_ATLAS.PRM_KRB5, false);
        String loginPath = options.getValue(MBI_ATLAS.PRM_LOGIN_CONF, false);
        boolean load_columns = options.getBooleanValue(MBI_ATLAS.PRM_LOAD_COLUMNS);
        String miscellaneous = options.getValue(MBI_ATLAS.PRM_MISCELLANEOUS, false);

        // inner variables
        ArrayList<MIRStoreConnection> processesStoreModels = null;
        Map<String, String> arguments = Exec.getMiscellaneousArguments(miscellaneous);
        // The page limit stays 100 when "-request.limit" is absent or not an integer, because
        // Integer.valueOf throws NumberFormatException on both and the catch drops it.
        int limit = 100;
        // Any value other than exactly "V1" or "V2", including an absent one, falls back to V2.
        // One of the two branches below therefore always sets processBuilder.
        String apiName = arguments.get("-api.version");
        if (!(V2_API_NAME.equals(apiName) || V1_API_NAME.equals(apiName))) {
            apiName = V2_API_NAME;
        }
        try {
            limit = Integer.valueOf(arguments.get("-request.limit"));
        } catch (Throwable ignore) {

        }

        MIRDirectoryStructureModel dirStrModel = new MIRDirectoryStructureModel();
        MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
        metadataOrigin.setProfileId(ProfileIds.ATLAS__REPOSITORY);

        // The model is named after the Atlas URL, so separate imports from different servers get
        // distinct names.
        dirStrModel.setName(atlasURL);
        dirStrModel.addMetadataOrigin(metadataOrigin);
        dirStrModel.setNativeType("FileStore");

        MIRFolder rootFolder = new MIRFolder();
        rootFolder.setName("Root");
        rootFolder.setNativeId("Root folder");
        dirStrModel.addFolderContent(rootFolder);

        // Setting the process type to "none" skips all Atlas requests, leaving the root folder
        // empty.
        if (!(processesTypeValue.equals("none"))) {
            ProcessesBuilder processBuilder = null;
            if (apiName.equals(V1_API_NAME)) {
                processBuilder = new ProcessesBuilder(new AtlasApiV1(atlasURL, atlasLogin, atlasPassword, processesTypeValue, null, krb5Path, loginPath, limit), rootFolder, load_columns);
            }
            if (apiName.equals(V2_API_NAME)) {
                processBuilder = new ProcessesBuilder(new AtlasApiV2(atlasURL, atlasLogin, atlasPassword, processesTypeValue, null, krb5Path, loginPath, limit), rootFolder, load_columns);
            }
            processBuilder.build();
            processesStoreModels = processBuilder.getProcessStoreConnections();
        }

        // Saving runs before post-processing, so the post-processor sees saved partial models
        // rather than in-memory ones.
        saveModels(mixManager, rootFolder);

        //postprocessor
        BLIB.DBG_DEBUG.log("Starting postprocessor...");
        ArrayList<MIRParameterFinder> parameterFinders = new ArrayList<>();
        parameterFinders.add(new AtlasSimpleParameterFinder("#", "#", " ,()[]+-*/|\\\"'!`~%^&#@?<>\t\n\r="));
        // The post-processor gets the builder's store connections, or null when processes were
        // skipped.
        new AtlasDesignTreeProcessor(processesStoreModels, MIRLogger.getLogger(), mixManager, null, dirStrModel, miscellaneous).execute();

        return dirStrModel;
    }

    /**
     * Walks the tree recursively. A folder recurses into its sorted contents. A content that holds
     * a model saves it as a partial model, records a key, and deletes the in-memory model. A
     * content without a model is skipped.
     */
    private void saveModels(MIRMixManager mixManager, MIRFolderContent rootFolder) throws MIRException {
        // 157: folder, 159: content
        if (rootFolder.isInstanceOf(MIRElementType.FOLDER)) {
            MIRFolder folder = (MIRFolder) rootFolder;
            SortedSet contents = folder.getFolderContents();
            for (Object content : contents) {
                saveModels(mixManager, (MIRFolderContent) content);
            }
        } else if (rootFolder.isInstanceOf(MIRElementType.CONTENT)) {
            MIRContent content = (MIRContent) rootFolder;
            MIRModel model = content.getModel();
            if (model != null) {
                File modelFile = mixManager.savePartialModel((model).getContent());
                // The model key is the saved file's last-modified time in milliseconds, written as
                // a decimal string.
                content.setModelKey(Long.toString(modelFile.lastModified()));
                model.delete();
            }
        }
    }

    public MIRDirectoryStructureModel browse(String connectionName, BridgeOptions options) throws MIRException {
        return null;
    }

    public boolean test(BridgeOptions options) throws MIRException {
        // Reports success without contacting Atlas.
        return true;
    }

    /////////////////////////********POST PROCESSOR*********////////////////////////////////////////

    protected static class AtlasDesignTreeProcessor extends DesignTreeProcessor {
        /**
         * Connections gathered by ProcessesBuilder; this is null when the processes step was
         * skipped.
         */
        ArrayList<MIRStoreConnection> processStoreConnections = null;

        public AtlasDesignTreeProcessor(ArrayList<MIRStoreConnection> processsStoreConnectionss, MIRLogger logger, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, MIRDirectoryStructureModel dirStrModel, String miscellaneous) {
            super(logger, mixManager, parameterFinders, 0, dirStrModel, miscellaneous);
            processStoreConnections = processsStoreConnectionss;
        }

        public int getTransformationExpressionDbType(MIRFeatureMap featureMap) {
            // Both overloads return the same fixed type 11, whatever map is given.
            return 11;
        }

        public int getTransformationExpressionDbType(MIRClassifierMap featureMap) {
            return 11;
        }

        @Override
        protected int getModelProfileId(MIRModel model) {
            // Only models whose native type is "Processes" get the Atlas DI profile; all others
            // use the base rule.
            if (model.getNativeType().equals("Processes")) {
                return ProfileIds.ATLAS__DI_MODEL;
            } else {
                return super.getModelProfileId(model);
            }
        }

        @Override
        protected boolean processStoreModel(MIRStoreModel model) throws MIRException {
            // Base processing runs first. Then every connection whose name equals the model's name
            // overwrites its system type, so with duplicate names the last match wins.
            boolean result = super.processStoreModel(model);
            if (processStoreConnections != null) {
                for (MIRStoreConnection con : processStoreConnections) {
                    if (con.getName().equals(model.getName())) {
                        model.setSystemType(con.getSystemType());
                        BLIB.DBG_DEBUG.log(model.getName());
                    }
                }
            }
            return result;
        }
    }

    protected static class AtlasSimpleParameterFinder extends MIRSimpleParameterFinder {
        public AtlasSimpleParameterFinder(String left, String right, String delim) {
            super(left, right, delim);
        }

        @Override
        public String findParameter(String text, MIRParameterFinder.Positions positions) {
            String initSubstring = super.findParameter(text, positions);
            // Strips the wrapper from the base result: "#name#" becomes "name", "@name" becomes
            // "name", and other text is returned unchanged.
            if (initSubstring.startsWith("#") && initSubstring.endsWith("#")) {
                initSubstring = initSubstring.substring(1, initSubstring.length() - 1);
            } else if (initSubstring.startsWith("@")) {
                initSubstring = initSubstring.substring(1, initSubstring.length());
            }
            return initSubstring;
        }
    }
}
