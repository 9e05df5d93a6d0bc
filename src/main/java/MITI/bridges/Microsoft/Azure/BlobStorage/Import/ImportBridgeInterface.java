/*
 * Describes the Azure Blob Storage import bridge to the bridge framework: the class to run, its
 * parameters, its class path and its specification. Most of the parameters registered here are
 * read back by ImportBridge.createOptions. configureClassPath adds the file system and Azure
 * bridge jars, the shared file-type and third-party jars, and COBOL and data quality dependencies,
 * then appends Hadoop HDFS and Azure libraries fetched through MavenLibrary.
 */
package MITI.bridges.Microsoft.Azure.BlobStorage.Import;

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
import MITI.messages.MIRMicrosoftAzureBlobStorage.MBI_MSAZBLOB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class ImportBridgeInterface extends ImportBridgeInterfaceCommon {

	protected String getBridgeClassName() {
		// Names the ImportBridge class of this package as a string rather than a class reference.
		return "MITI.bridges.Microsoft.Azure.BlobStorage.Import.ImportBridge";
	}
	
	/**
	 * Add bridge parameters to bridge specification
	 */
	protected void addCommonParameters(Parameters parameters) {
		// Storage account and access key together build the Hadoop account-key property and the
		// credentials used to list containers.
		parameters.addParameter(MBI_MSAZBLOB.BP_STORAGE_ACCOUNT, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MSAZBLOB.BP_ACCESS_KEY, false, null, Parameter.OpenMode.DEFAULT, false);
		// Read by ImportBridge as a single path, a ";"-separated list whose first entry is the
		// root, or "*" for every container of the account.
		parameters.addParameter(MBI_MSAZBLOB.BP_ROOT_DIR, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILEMCOM.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILEMCOM.BP_PARTITION_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILESYSM.BP_PARTITIONING_SAMPLE_SAIZE, false, null, Parameter.OpenMode.DEFAULT, false);		
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);		
		parameters.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);		
	}
	
	
	/**
	 * Return class path of bridge
	 */
	@Override
	public ClassPath configureClassPath(MimbOptions bridgeOptions, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		// Starts from the parent's class path and appends the bridge-specific entries to it.
		ClassPath classPath = super.configureClassPath(bridgeOptions, environment, logger);
		classPath.appendRelativeFilePath(environment.getJavaDirectory(), "FileSystem.jar", logger, true);
		classPath.appendRelativeFilePath(environment.getJavaDirectory(), "MicrosoftAzureBlobStorage.jar", logger, true);
		classPath.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.fileTypeBridgesJars, logger);
		classPath.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.commonThirdPartyDependencies, logger);
		
		// Cobol bridge dependencies
		appendCobolDependencies(classPath, environment, logger);
		
		// DQ API
		boolean existsQualityApiJar = appendDataQuolityDependencies(classPath, bridgeOptions, environment, logger);
		
		// The flag from the data quality step is passed to appendFilesToClassPathSuppressingSlf4j,
		// so that step must run before the Hadoop downloads.
		MavenLibrary library = MavenLibrary.get(environment.getSetup());
		classPath.appendFiles(library.download(false, new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.2.0")), logger);
		// The Hadoop Azure connectors provide the wasbs file system that ImportBridge reads
		// through.
		appendFilesToClassPathSuppressingSlf4j(classPath, library.download(true, new ArtifactId("org.apache.hadoop", "hadoop-azure",  "3.1.0"),
			                                                                      new ArtifactId("org.apache.hadoop", "hadoop-azure-datalake",  "3.1.0")), existsQualityApiJar, logger);
		return classPath;
	}
	
	/**
	 * Get bridge specification
	 */
	public BridgeSpecification getSpecification(String bridgeSpecificationVersion) throws MIRException {
		// Builds the specification from this bridge's message key and MBI_MSAZBLOB prefix, with
		// this class passed in.
		return MIRModelBridges.buildSpecification(bridgeSpecificationVersion, false, MBLST.BRIDGE_SPEC_MICROSOFTAZUREBLOBSTORAGE_IMPORT, MBI_MSAZBLOB.prefix(), this.getClass());
	}
	
	/**
	 * Locates the multi-model file in the given directory through MIRMixManager, which fits
	 * ImportBridge.run receiving a MIRMixManager.
	 */
	protected File getMIRMixManagerModelFile(File dir) {
		return MIRMixManager.getMultiModelFile(dir);
	}	
}
