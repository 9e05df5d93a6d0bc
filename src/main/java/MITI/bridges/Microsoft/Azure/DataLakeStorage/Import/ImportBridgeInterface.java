/*
 * Describes the Azure Data Lake Storage import bridge to the bridge framework. It gives the name
 * of the class that runs the import, and it declares the parameters that
 * `ImportBridge.createOptions` and `browse` later read. It also assembles the class path that
 * bridge needs: local bridge jars, shared file-format and COBOL dependencies, optional
 * data-quality jars, and Hadoop libraries downloaded through Maven. Finally, it builds the bridge
 * specification and points to the multi-model file form used for the saved model.
 */
package MITI.bridges.Microsoft.Azure.DataLakeStorage.Import;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.messages.MIRMicrosoftAzureDataLakeStorage.MBI_MSAZDLS;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/** Bridge interface. Provides the information needed for bridge initialization. */
public class ImportBridgeInterface extends ImportBridgeInterfaceCommon {
    @Override
    protected String getBridgeClassName() { return "MITI.bridges.Microsoft.Azure.DataLakeStorage.Import.ImportBridge"; }

    @Override
    protected void addCommonParameters(Parameters p) {
        // The five account and root parameters pass `true` as the second argument, while the
        // filters, sample size, incremental and miscellaneous parameters pass `false`.
        p.addParameter(MBI_MSAZDLS.BP_STORAGE_ACCOUNT, true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_MSAZDLS.BP_CLIENT_ID,      true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_MSAZDLS.BP_CLIENT_KEY, true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_MSAZDLS.BP_TOKEN_ENDPOINT, true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_MSAZDLS.BP_ROOT_DIR,          true, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_FILEMCOM.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_FILEMCOM.BP_EXCLUDE_FILTER,          false, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_FILEMCOM.BP_PARTITION_FILTER,   false, null, Parameter.OpenMode.DEFAULT, false);
        p.addParameter(MBI_FILESYSM.BP_PARTITIONING_SAMPLE_SAIZE, false, null, Parameter.OpenMode.DEFAULT, false);

        // Incremental import is the only parameter passing `true` as its last argument.
        p.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
    }

    @Override
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // Builds on the common class path, then adds the file-system bridge jar and this bridge's
        // own jar from the Java directory.
        ClassPath bridgeClassPath = super.configureClassPath(options, environment, logger);
        bridgeClassPath.appendRelativeFilePath(environment.getJavaDirectory(), "FileSystem.jar", logger, true);
        bridgeClassPath.appendRelativeFilePath(environment.getJavaDirectory(), "MicrosoftAzureDataLakeStorage.jar", logger, true);
        // File-type bridge jars and shared third-party jars are added so that files found during
        // the walk can be parsed.
        bridgeClassPath.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.fileTypeBridgesJars, logger);
        bridgeClassPath.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.commonThirdPartyDependencies, logger);

        appendCobolDependencies(bridgeClassPath, environment, logger);

 // data quality is activated
        boolean dataQualityActivated = appendDataQuolityDependencies(bridgeClassPath, options, environment, logger);

        MavenLibrary library = MavenLibrary.get(environment.getSetup());
        // Hadoop HDFS 2.2.0 is downloaded with `false` as the first argument and appended
        // directly.
        bridgeClassPath.appendFiles(library.download(false, new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.2.0")), logger);
        appendFilesToClassPathSuppressingSlf4j(bridgeClassPath, library.download(true, 
            new ArtifactId("org.apache.hadoop", "hadoop-azure", "3.1.0"), 
            new ArtifactId("org.apache.hadoop", "hadoop-azure-datalake", "3.1.0")), dataQualityActivated, logger);

        return bridgeClassPath;
    }

    @Override
    public BridgeSpecification getSpecification(String version) throws MIRException {
        // The specification comes from the requested version, this bridge's specification message
        // and its message-key prefix.
        return MIRModelBridges.buildSpecification(
                version, 
                false, 
                MBLST.BRIDGE_SPEC_MICROSOFTAZUREDATALAKESTORAGE_IMPORT, 
                MBI_MSAZDLS.prefix(), 
                getClass());
    }

      @Override
      protected File getMIRMixManagerModelFile(File fileName) {
          // Models are saved in multi-model file form, matching the directory-structure model that
          // the import returns.
          return MIRMixManager.getMultiModelFile(fileName);
      }
}
