/*
 * Imports a directory of Spark scripts as a directory-structure model. run reads the bridge
 * options and the miscellaneous argument string, then walks the directory and adds one executable
 * design content for each accepted file. processScripts parses every file with a Python or Scala
 * parser chosen by the language option, then builds, analyzes, prunes and saves one
 * data-integration model per parsed file, linking it to connection store contents shared by name
 * across the whole model. The charset and the per-file parameter map are instance state that
 * processMiscellaneous fills before processScripts reads them.
 */
package MITI.bridges.spark.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.filefilter.DirectoryTraversal;
import MITI.bridges.filefilter.FileFilter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.code.ParserBase;
import MITI.code.PythonParser;
import MITI.code.ScalaParser;
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.Stack;

public class MIRSparkImport extends JavaBridge implements MultiModelImport {

    /**
     * Set at the start of run; traversDirectory, processMiscellaneous and the final design tree
     * step read it afterwards.
     */
    private Options options;
    /**
     * Starts as UTF-8 and is replaced by a supported "-e" value; it is used to parse and read
     * scripts and to read the "-p" file, so the parameter file uses whichever charset is in effect
     * when "-p" is handled.
     */
    private String misc_charset = StandardCharsets.UTF_8.name();
    private MIRMixManager mixManager;
    private String directoryPath;
    private String language;

    /**
     * Keyed by file name, then module name, then parameter name. Scripts look it up by their
     * absolute path, so a file without an entry passes null to the parser.
     */
    Map<String, Map<String, Map<String, String>>> inputParameters = new HashMap<>();

    public MIRSparkImport() {
    }

    /**
     * Holds the raw miscellaneous string and the directory and file filters built from the bridge
     * options.
     */
    static class Options {

        String misc;
        protected FileFilter filterFile;
        protected FileFilter filterDirectory;

        Options(BridgeOptions options) throws MIRException {
            misc = options.getValue(MBI_SPRK.BP_MISCELLANEOUS);
            filterFile = FileFilter.getInstance(options.getValue(MBI_SPRK.BP_FILE_FILTER));
            filterDirectory = FileFilter.getInstance(options.getValue(MBI_SPRK.BP_DIRECTORY_FILTER));
        }

    }

    /**
     * counter counts the design contents added; folder is the folder of the most recently visited
     * directory and receives the files that follow.
     */
    static class ScriptDirectoryTraversal extends DirectoryTraversal {

        private int counter;
        MIRDirectoryStructureModel model;
        MIRFolder folder;

        public ScriptDirectoryTraversal(FileFilter filterDirectory, FileFilter filterFile, MIRDirectoryStructureModel model) {
            super(filterDirectory, filterFile);
            this.model = model;
        }

        @Override
        protected void processFile(File file) {
            MIRDiDesignContent content = createDesignContent(file);
            // Files seen before any directory callback go directly under the model root.
            if (folder == null) {
                model.addFolderContent(content);
            } else {
                folder.addFolderContent(content);
            }
            ++counter;
        }

        @Override
        protected void processDirectory(String name) {
            // Each directory becomes a new folder added at the model root, not under the previous
            // folder, and replaces the target for later files.
            folder = new MIRFolder();
            folder.setName(name);
            model.addFolderContent(folder);
        }

        private MIRDiDesignContent createDesignContent(File file) {
            MBI_SPRK.DBG_PROCESSING_FILE.log(file.getAbsolutePath());
            MIRDiDesignContent content = new MIRDiDesignContent();
            content.setName(file.getName());
            // The absolute path kept here is the key that processScripts uses to parse the file,
            // look up its parameters and read its text.
            content.setDescription(file.getAbsolutePath());
            content.setLastModificationTime(MIRDate.getCurrentDate());
            content.setExecutable(true);
            return content;
        }

    }

    private void processOptions(BridgeOptions options) throws MIRException {
        this.directoryPath = options.getValue(MBI_SPRK.BP_DIRECTORY_PATH);
        this.language = options.getValue(MBI_SPRK.BP_LANGUAGE);
    }

    /**
     * Returns the number of files added, which run only logs.
     */
    private int traversDirectory(MIRDirectoryStructureModel model, String directoryPath) {
        File directory = new File(directoryPath);
        ScriptDirectoryTraversal d
                = new ScriptDirectoryTraversal(options.filterDirectory, options.filterFile, model);
        d.traverse(directory);
        return d.counter;
    }

    @Override
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
        // Options must be built before processMiscellaneous, which reads options.misc. Charset and
        // parameters must be set before processScripts parses anything.
        this.options = new Options(options);
        processOptions(options);
        this.mixManager = mixManager;
        processMiscellaneous();

        MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
        model.setName(this.directoryPath);
        model.setType(MIRDirectoryStructureType.DATA_INTEGRATION);

        model.addMetadataOrigin(generateMetadataOrigin());

        MBI_SPRK.STS_PROCESSING_DIRECTORY.log(directoryPath);
        int count = traversDirectory(model, this.directoryPath);
        MBI_SPRK.STS_PARSING.log(String.valueOf(count));

        processScripts(model);
        // Runs after the scripts are processed and removes top-level folders that have no
        // contents.
        cleanup(model);

        // Each model's profile id is taken from its own metadata origin, which is the profile id
        // set on it (a store model gets the ETL summary data store profile).
        new DesignTreeProcessor(MIRLogger.getLogger(), mixManager, null, 0, model, this.options.misc) {
            protected int getModelProfileId(MIRModel model) {
                return model.getMetadataOrigin().getProfileId();
            }

        }.execute();

        return model;
    }

    /**
     * Lines are joined with CRLF and no trailing separator, so "a\nb\n" becomes "a\r\nb". On a
     * read error the failure is logged and the text read so far is returned, possibly empty.
     */
    private String getScriptText(String path) {
        StringBuilder sb = new StringBuilder();
        try (var reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), misc_charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append(line);
            }
        } catch (IOException ex) {
            MBI_SPRK.ERR_FAILED_LOAD_FILE.log(path);
        }
        return sb.toString();
    }

    /**
     * Works in two passes: first every design content is parsed, then each successfully parsed one
     * is analyzed into its own model.
     */
    private void processScripts(MIRDirectoryStructureModel model) throws MIRException {
        ParserBase parser = null;
        File tempDir = MIRBridgeLib.makeTempDir("Spark");
        if (MBI_SPRK.BP_LANGUAGE_ENUM_PYTHON.getId().equals(language)) {
            parser = new PythonParser(tempDir);
            SparkUtil.registerTransformationHandlers((PythonParser) parser);
        } else if (MBI_SPRK.BP_LANGUAGE_ENUM_SCALA.getId().equals(language)) {
            parser = new ScalaParser(tempDir);
            SparkUtil.registerTransformationHandlers((ScalaParser) parser);
        } else {
            // For any other language value no script is parsed, and the design contents stay
            // without data-integration models.
            return;
        }

        List<MIRContent> contentList = new LinkedList<>();
        // Folders are expanded in place on the stack, so nested contents at any depth are reached,
        // in no defined order.
        Stack<MIRFolderContent> stack = new Stack<>();
        stack.addAll(model.getFolderContents());
        while (stack.isEmpty() == false) {
            MIRFolderContent folderContent = stack.pop();
            // 157: folder
            if (folderContent.getElementType() == MIRElementType.FOLDER) {
                stack.addAll(((MIRFolder) folderContent).getFolderContents());
                continue;
            }

            // 278: design content
            if (folderContent.getElementType() == MIRElementType.DI_DESIGN_CONTENT) {

                // The description still holds the absolute path set during traversal.
                String sourceFileName = folderContent.getDescription();
                try {
                    MBI_SPRK.STS_PARSING_FILE.log(sourceFileName);
                    parser.parse(folderContent.getDescription(), misc_charset,
                            inputParameters.get(sourceFileName));
                    contentList.add((MIRContent) folderContent);
                } catch (Exception ex) {
                    MBI_SPRK.ERR_FILE_CORRUPTED.log(sourceFileName);
                    StringWriter sw = new StringWriter();
                    ex.printStackTrace(new PrintWriter(sw));
                    MBI_SPRK.DBG_FILE_CORRUPTED.log(ex.getMessage(), sw.toString());
                }
            }
        }

        for (MIRContent content : contentList) {
            MIRDiModel diModel = new MIRDiModel();

            // Each script model gets its own origin whose source is the file path.
            MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
            metadataOrigin.setSource(content.getDescription());

            diModel.setName(content.getName());
            diModel.setSystemType("Script");
            diModel.addMetadataOrigin(metadataOrigin);
            content.addModel(diModel);

            // Stores the complete script text on the model as a "Script" property of SQL_VARCHAR
            // type.
            MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(
                    diModel,
                    diModel.getElementType(),
                    "Script",
                    (byte) 0,
                    "",
                    "",
                    "SQL_VARCHAR",
                    true
            ), getScriptText(content.getDescription()), diModel);
            
            String sourceFileName = content.getDescription();
            MBI_SPRK.STS_ANALYZING_FILE.log(sourceFileName);
            parser.analyze(sourceFileName, diModel, inputParameters.get(sourceFileName));
            // After analysis the path is no longer needed, and the saved content carries an empty
            // description.
            content.setDescription("");

            // Connections are created from the analyzed model before cleanup prunes its store
            // connections.
            createConnections(content, model, diModel);
            MIRTypeLib.factorizeTypes(diModel);
            cleanup(diModel);

            // Once the content has been saved, the in-memory model is deleted, so only one script
            // model is held at a time.
            mixManager.saveModel(content);

            diModel.delete();
        }
    }

    /**
     * Gives the content one client connection per distinct store connection name, and attaches it
     * as a supplier of a store content that is shared by name across the whole directory model.
     */
    private void createConnections(MIRContent content,
            MIRDirectoryStructureModel model,
            MIRModel data) throws MIRException {

        for (MIRStoreConnection diConnection : data.getStoreConnections()) {
            String connectionName = diConnection.getName();

            // A name already connected on this content is skipped, so repeated store connections
            // add no duplicate.
            if (content.getClientOfConnection(connectionName) != null) {
                continue;
            }

            MIRConnection connection = new MIRConnection();
            connection.setName(connectionName);

            // 2: both directions, 1: out, 0: in
            var usage = diConnection.getSourceOfMappingModel() != null && diConnection.getDestinationOfMappingModel() != null
                    ? (byte) 2
                    : diConnection.getDestinationOfMappingModel() != null
                    ? (byte) 1
                    : (byte) 0;

            // For example, a store connection used only as a mapping source has no destination
            // model and gets 0, and one with both gets 2.
            connection.setUsage(usage);
            content.addClientOfConnection(connection);

            MIRStoreContent storeContent = model.getConnectionStoreContent(connectionName);
            // The first script that refers to a name creates the store content and saves it
            // partially. Later scripts reuse it and only add their connection as a supplier.
            if (storeContent == null) {
                storeContent = new MIRStoreContent();
                storeContent.setLastModificationTime(MIRDate.getCurrentDate());

                storeContent.setName(connectionName);
                storeContent.setNativeType("Connection");
                model.addConnectionStoreContent(storeContent);

                MIRStoreModel storeModel = new MIRStoreModel();
                MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();

                metadataOrigin.setEncoding("UTF-8");

                storeModel.addMetadataOrigin(metadataOrigin);
                metadataOrigin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);

                storeModel.setName(connectionName);
                storeModel.setSystemType(diConnection.getSystemType());
                storeModel.setStoreType(diConnection.getStoreType());

                storeContent.addModel(storeModel);
                mixManager.savePartialModel(storeContent);
            }

            storeContent.addSupplierOfConnection(connection);
        }
    }

    /**
     * Recognizes "-e" (charset), "-p" (parameter file) and "-ppus" (ignored). Any other key is
     * logged as a warning together with its value.
     */
    private void processMiscellaneous() throws MIRException {
        if (options.misc == null || options.misc.isEmpty()) {
            return;
        }

        Map<String, String> arguments = Exec.getArguments(options.misc);
        for (Map.Entry<String, String> argument : arguments.entrySet()) {
            String key = argument.getKey();
            String value = argument.getValue();
            if ("-e".equals(key)) {
                // An unsupported charset name is warned about and the previous charset stays in
                // effect.
                if (Charset.isSupported(value)) {
                    misc_charset = value;
                } else {
                    MBI_SPRK.WRN_UNSUPPORTED_ENCODING.log(value);
                }
            } else if ("-p".equals(key)) {
                loadParameters(value);
            } else if ("-ppus".equals(key)) {
                ; // accepted, nothing to do here
            } else {
                MBI_SPRK.WRN_UNSUPPORTED_MISC_PARAM.log(key + (value != null ? " " + value : ""));
            }
        }
    }

    /**
     * Reads the parameter file into inputParameters. Header lines start at column one, and
     * indented lines give "name: value" pairs for the last header. Read errors are logged and the
     * entries loaded so far are kept.
     */
    private void loadParameters(String file) {
        try (var reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), misc_charset))) {
            String line;
            Map<String, String> values = null;
            while ((line = reader.readLine()) != null) {
                String l = line.trim();
                if (l.isEmpty()) {
                    continue;
                }
                // indented lines hold "name: value" pairs of the last header line
                if (line.charAt(0) <= ' ') {
                    if (values != null) {
                        int i = l.indexOf(':');
                        // A line without a colon, or with a colon first, is ignored. "  mode:
                        // full" stores mode=full, and a later line with the same name overwrites
                        // it.
                        if (i > 0) {
                            values.put(l.substring(0, i).trim(), l.substring(i + 1).trim());
                        }
                    }
                } else {
                    String fileName = "";
                    String moduleName = l;
                    // The header is split at its last dot, so "/data/job.py.main" gives file
                    // "/data/job.py" and module "main". Without a dot, or with only a leading one,
                    // the file is "" and the whole line is the module.
                    int i = l.lastIndexOf('.');
                    if (i > 0) {
                        fileName = l.substring(0, i);
                        moduleName = l.substring(i + 1);
                    }
                    Map<String, Map<String, String>> inputParametersMap = new HashMap<>();
                    Map<String, Map<String, String>> module2param = inputParameters.get(fileName);
                    if (module2param == null) {
                        module2param = new HashMap<>();
                        inputParameters.put(fileName, module2param);
                    }

                    // A repeated header reuses its existing map, so its values accumulate.
                    values = module2param.get(moduleName);
                    if (values == null) {
                        values = new HashMap<>();
                        module2param.put(moduleName, values);
                    }
                }
            }
        } catch (IOException ex) {
            MBI_SPRK.ERR_FAILED_LOAD_FILE.log(file);
        }
    }

    /**
     * Only direct children of the model are checked. Candidates are collected first and deleted
     * afterwards, so the collection being iterated is not changed.
     */
    private void cleanup(MIRDirectoryStructureModel model) {
        List<MIRFolderContent> deadCandidates = new ArrayList<>();
        for (MIRFolderContent fc : model.getFolderContents()) {
            if (fc.getElementType() == MIRElementType.FOLDER
                    && ((MIRFolder) fc).getFolderContentCount() == 0) {
                deadCandidates.add(fc);
            }
        }
        for (MIRFolderContent fc : deadCandidates) {
            fc.delete();
        }
    }

    /**
     * Prunes in order: unused control classifiers, then classifier maps with no destination and
     * transformations without maps, then store connections that are left with no packages and no
     * namespaces.
     */
    private void cleanup(MIRDiModel model) {
        cleanupConditionalClassifiers(model);
        List<MIRObject> deadCandidates = new ArrayList<>();
        for (MIRClassifierMap cm : model.getClassifierMaps()) {
            if (cm.getDestinationClassifier() == null) {
                deadCandidates.add(cm);
            }
        }

        // This also catches transformations whose maps were removed by
        // cleanupConditionalClassifiers or by the loop above.
        for (MIRTransformation transformation : model.getTransformations()) {
            if (transformation.getClassifierMapCount() == 0) {
                deadCandidates.add(transformation);
            }
        }
        for (Iterator<MIRObject> i = deadCandidates.iterator(); i.hasNext();) {
            MIRObject x = i.next();
            x.delete();
            // Emptying the list lets it be reused for the connection candidates below.
            i.remove();
        }

        for (MIRStoreConnection conn : model.getStoreConnections()) {
            // Empty connection packages are removed first, so the count test below sees what
            // remains.
            cleanup(conn);
            if (conn.getConnectionPackageCount() == 0
                    && conn.getConnectionNamespaceCount() == 0) {
                deadCandidates.add(conn);
            }
        }
        for (Iterator<MIRObject> i = deadCandidates.iterator(); i.hasNext();) {
            MIRObject x = i.next();
            x.delete();
            i.remove();
        }
    }

    /**
     * Keeps a control classifier on a map only if a feature of it is a control or source feature
     * of one of that map's feature maps. For example, with control classifiers A and B where only
     * features of A are used, B is removed. A map left with no source or control classifier is
     * deleted.
     */
    private void cleanupConditionalClassifiers(MIRDiModel model) {
        List<MIRObject> deadCandidates = new ArrayList<>();
        for (MIRTransformation transformation : model.getTransformations()) {
            for (MIRClassifierMap classifierMap : transformation.getClassifierMaps()) {
                Set<MIRClassifier> controlClassifiers = new HashSet<>(classifierMap.getControlClassifiers());
                for (MIRFeatureMap featureMap : classifierMap.getFeatureMaps()) {
                    for (MIRFeature feature : featureMap.getControlFeatures()) {
                        controlClassifiers.remove(feature.getClassifier());
                    }
                    for (MIRFeature feature : featureMap.getSourceFeatures()) {
                        controlClassifiers.remove(feature.getClassifier());
                    }
                }
                for (MIRClassifier controlClassifier : controlClassifiers) {
                    classifierMap.removeControlClassifier(controlClassifier);
                }
                if (classifierMap.getSourceClassifierCount() == 0
                        && classifierMap.getControlClassifierCount() == 0) {
                    deadCandidates.add(classifierMap);
                }
            }
            // The count is taken before this method's map deletions, so it only finds
            // transformations that were already empty.
            if (transformation.getClassifierMapCount() == 0) {
                deadCandidates.add(transformation);
            }
        }
        for (MIRObject x : deadCandidates) {
            x.delete();
        }
    }

    /**
     * Deletes packages that have no namespace elements, imported namespace elements or
     * classifiers.
     */
    private void cleanup(MIRStoreConnection model) {
        List<MIRObject> deadCandidates = new ArrayList<>();
        for (MIRConnectionPackage cp : model.getConnectionPackages()) {
            if (cp.getNamespaceElementCount() == 0
                    && cp.getImportedNamespaceElementCount() == 0
                    && cp.getClassifierCount() == 0) {
                deadCandidates.add(cp);
            }
        }
        for (MIRObject x : deadCandidates) {
            x.delete();
        }
    }

}
