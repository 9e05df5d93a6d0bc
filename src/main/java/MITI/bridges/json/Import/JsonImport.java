/*
 * Imports one JSON file from a local, HDFS or S3A path into a store model through Hadoop's
 * FileSystem API. run first fills the options through init, then resolves a Hadoop configuration.
 * It rejects directories and checks the file's syntax with FileFormatRecognizerJson. Only then
 * does it stream the file into JsonMetadataLoader, which builds the model. I/O failures are
 * logged, not thrown, so a failed import ends with a null model. That null is replaced by an empty
 * file model only when the caller is JavaBridge. The profile id and Hadoop configuration can be
 * injected through the setters before run is called.
 */
package MITI.bridges.json.Import;

import MITI.MIRException;
import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;
import MITI.bridges.file.json.format.FileFormatRecognizerJson;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.json.Import.mimb.JsonImportOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.conf.Configuration;

public class JsonImport extends ImportBridgeCommon {

    public JsonImport() {
    }


    public int getModelProfileId() {
        return this.profileId;
    }

    /**
     * Returns system type, in this case: "FILE" for file systems
     */
    public String getSystemType() {
        return "FILE";
    }

    public byte getStoreType()
    {
        return 2;
    }

    @Override
    public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {

        MIRStoreModel model = null;
        this.init(bridgeOptions);

        // The cast holds because init fills options through createImportOptionsInstance, which
        // builds a JsonImportOptions.
        JsonImportOptions json_options = (JsonImportOptions) options;
        String importPath = json_options.getFilePath();
        Configuration configuration = this.hadoopConfiguration;

        if (configuration == null) {
            configuration = new Configuration(true);
            if (importPath.startsWith("hdfs://")) {
                final String fs = MetadataProcessorAbstract.extractHDFSDefaultFS(importPath);
                configuration.set("fs.defaultFS", String.format("hdfs://%s/", fs));
                // Makes the HDFS client reach datanodes by hostname instead of the IP address the
                // namenode reports.
                configuration.set("dfs.client.use.datanode.hostname", "true");
            } else if (importPath.startsWith("s3a://")) {
                final String fs = MetadataProcessorAbstract.extractS3DefaultFS(importPath);
                configuration.set("fs.defaultFS", String.format("s3a://%s/", fs));
            }
        }

        try {
            org.apache.hadoop.fs.FileSystem fs = org.apache.hadoop.fs.FileSystem.get(configuration);
            org.apache.hadoop.fs.Path targetPath = new org.apache.hadoop.fs.Path(importPath);

            // A directory raises IllegalStateException. Only IOException is caught below, so this
            // error reaches the caller.
            org.apache.hadoop.fs.FileStatus fileStat = fs.getFileStatus(targetPath);
            if (fileStat.isDirectory()) {
                throw new IllegalStateException("Json bridge: import from a directory is not supported.");
            }
            if (!fs.exists(targetPath)) {
                // Log a warning - we can't throw an exception, but we simply can't create a model
                BLIB.DBG_DEBUG.log("Target file '" + targetPath + "' doesn't exist");
            } else {
                // Check the format
                FileFormatRecognizerJson formatRecognizerJson = new FileFormatRecognizerJson();
                // Validation opens its own stream, so a file that passes is read twice: once by
                // the parser check and once by the loader.
                if (formatRecognizerJson.validateFormat(new MetadataReader(org.apache.hadoop.fs.FileSystem.get(configuration), targetPath))) {
                    try {
                        InputStream stream = MetadataReader.getStream(fs, targetPath);
                        // Load Json Model
                        JsonMetadataLoader loader = new JsonMetadataLoader(this, targetPath.toString(),
                                json_options);
                        model = loader.load(stream);
                        stream.close();
                    } catch (IOException e) {
                        // A read or load failure is logged and model stays null, which leads to
                        // the empty-model fallback below.
                        BLIB.DBG_DEBUG.log(e, "IO Exception");
                    }
                }
            }
        } catch (IOException e) {
            BLIB.DBG_DEBUG.log(e, "IO Exception");
        }

        // Create blank model for non-existent file
        if (model == null) {
            // Element 0 of the trace is run itself and element 1 is its direct caller. An empty
            // model is built only when that caller's source file name starts with "JavaBridge";
            // any other caller gets null back.
            StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
            if (stackTraceElements[1].getFileName().startsWith(JavaBridge.class.getSimpleName())) {
                model = FileSystemProcessorAbstract.createEmptyModel(importPath);
            }
        }
        return model;
    }

    @Override
    public MIRDirectoryStructureModel browse(String mirServerUri, BridgeOptions systemInfo) throws MIRException {
        return null;
    }

    @Override
    protected FileProcessorAbstract getFileProcessor() throws MIRException {
        return null;
    }

    @Override
    public boolean test(BridgeOptions bridgeOptions) throws MIRException {
        return true;
    }

    /**
     * Creates options structure to read the input parameters
     */
    @Override
    protected ImportOptions createImportOptionsInstance(){
        return new JsonImportOptions();
    }

    @Override
    public ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
        JsonImportOptions options = (JsonImportOptions) super.createOptions(bridgeOptions);
        // Flattening is switched off whatever the incoming bridge options say.
        options.setDisableFlattening(true);
        return options;
    }


    public void setHadoopConfiguration(Configuration configuration) {
        this.hadoopConfiguration = configuration;
    }

    /**
     * The value stored here is what getModelProfileId returns.
     */
    public void setDefaultProfileId(int newProfileId) {profileId = newProfileId;}
}
