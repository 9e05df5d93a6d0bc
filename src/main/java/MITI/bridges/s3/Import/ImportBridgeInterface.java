/*
 * Describes the S3 import bridge to the bridge framework. It names the class that performs the
 * import, declares the parameters a user can set, assembles the runtime class path including
 * Hadoop libraries downloaded through Maven, and builds the bridge specification from the S3
 * message prefix.
 */
package MITI.bridges.s3.Import;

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
import MITI.messages.MIRAmazonS3.MBI_AMAZONS3;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * This class provides the configuration of the Amazon S3 import bridge:
 * parameters, class path and specification.
 **/
public class ImportBridgeInterface extends ImportBridgeInterfaceCommon {
    @Override
    protected String getBridgeClassName() {
        // Must match ImportBridge's package and class name exactly, since a string is not checked
        // at compile time.
        return "MITI.bridges.s3.Import.ImportBridge";
    }

    @Override
    protected void addCommonParameters(Parameters parameters) {
        parameters.addParameter(MBI_AMAZONS3.BP_ACCESS_KEY, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_AMAZONS3.BP_SECRET_KEY, false, null, Parameter.OpenMode.DEFAULT, false);
        // The root directory accepts "*" for all buckets or a ';'-separated list of paths, which
        // ImportBridge parses into a main root and additional roots.
        parameters.addParameter(MBI_AMAZONS3.BP_ROOT_DIR, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_FILEMCOM.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_FILESYSM.BP_PARTITIONING_SAMPLE_SAIZE, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_FILEMCOM.BP_PARTITION_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
    }

    @Override
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // Starts from the common class path, then appends the bridge's own jars plus the
        // file-format and third-party libraries from the Java directory.
        ClassPath classPath = super.configureClassPath(options, environment, logger);

        classPath.appendRelativeFilePath(environment.getJavaDirectory(), "FileSystem.jar", logger, true);
        classPath.appendRelativeFilePath(environment.getJavaDirectory(), "AmazonS3.jar", logger, true);
        classPath.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.commonThirdPartyDependencies, logger);
        classPath.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.fileTypeBridgesJars, logger);
        appendCobolDependencies(classPath, environment, logger);
        // The returned flag is passed on to the method that appends the Hadoop downloads below.
        boolean wasDQPerformed = appendDataQuolityDependencies(classPath, options, environment, logger);


        MavenLibrary actualLibs = MavenLibrary.get(environment.getSetup());

        ArtifactId[] sparkArtifactIds = new ArtifactId[]{
                new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.2.0")
        };

        classPath.appendFiles(actualLibs.download(false, sparkArtifactIds), logger);

        // hadoop-aws supplies the s3a file system that ImportBridge configures, and it needs
        // hadoop-common from the same release, here 3.1.0 for both.
        ArtifactId[] mavenArtifactIds = new ArtifactId[]{
                new ArtifactId("org.apache.hadoop", "hadoop-aws", "3.1.0"),
                new ArtifactId("org.apache.hadoop", "hadoop-common", "3.1.0")

        };

        appendFilesToClassPathSuppressingSlf4j(classPath, actualLibs.download(true, mavenArtifactIds), wasDQPerformed, logger);
        return classPath;
    }

    /**
     * Builds the bridge specification.
     */
    @Override
    public BridgeSpecification getSpecification(String extensionPackDir) throws MIRException {
        //Use MIRModelBridges.buildSpecification for multi model file formats
        return MIRModelBridges.buildSpecification(extensionPackDir,
                false,
                MBLST.BRIDGE_SPEC_AMAZONS3_IMPORT,
                MBI_AMAZONS3.prefix(),
                this.getClass());

    }

    @Override
    protected File getMIRMixManagerModelFile(File dummy)
    {
        // Returns the multi-model file for the given file, in line with the multi-model
        // specification built above.
        return MIRMixManager.getMultiModelFile(dummy);
    }

}
