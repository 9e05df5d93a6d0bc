/*
 * Describes the bridge to the launcher: its parameters are a required URL plus optional user and
 * password, and its class path is the file-system, JSON and bridge jars plus Hadoop and JSON
 * third-party libraries. Data-quality jars are added only when the miscellaneous option requests
 * profiling. Subclasses supply the jar name for the specific database bridge.
 */
package MITI.bridges.json.database.common;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.dataquality.DataQualityUtil;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public abstract class JsonDatabaseImportBridgeInterface extends ImportBridgeInterfaceCommon {
	/** The parameters the bridge supports */
	public Parameters getParameters() {
		Parameters params = new Parameters();

		// Only the URL is registered with true as the second argument; user and password pass
		// false.
		params.addParameter(MBI_JSONCOM.BP_URL, true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JSONCOM.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_JSONCOM.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);

		return params;
	}


	@Override
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment miEnvironment, MIRLogger log) throws MIRException {
		
		// The base class path comes first, and the jars below are appended after it.
		ClassPath classPath = super.configureClassPath(mimbOptions, miEnvironment, log);

		// add the file system bridge jar
		classPath.appendRelativeFilePath(miEnvironment.getJavaDirectory(), "FileSystem.jar", log, true);

		// add the json bridge jars and this bridge jar
		classPath.appendRelativeFilePath(miEnvironment.getJavaDirectory(), "JsonCommon.jar", log, true);
		classPath.appendRelativeFilePath(miEnvironment.getJavaDirectory(), "Json.jar", log, true);
		// The concrete bridge's own jar comes from the subclass through getBridgeJarName.
		classPath.appendRelativeFilePath(miEnvironment.getJavaDirectory(), getBridgeJarName(), log, true);

		// append local file system Hadoop dependencies
		classPath.appendRelativeFilePaths(miEnvironment.getJavaDirectory(), FileImportBridgeInterfaceCommon.localFsHadoopDependencies, log);
		// append third-party JSON dependencies
		classPath.appendRelativeFilePaths(miEnvironment.getJavaDirectory(), FileImportBridgeInterfaceCommon.jsonThirdPartyDependencies, log);

		// append DataQuality dependencies
		if (DataQualityOptions.hasProfilingOptions(mimbOptions.getOptionValue(MBI_FILEMCOM.BP_MISCELLANEOUS.getText(), false))) {
			DataQualityUtil.resolveExternalDependencies(miEnvironment, classPath, log);
			classPath.appendRelativeFilePath(miEnvironment.getJavaDirectory(), "DataQuality.jar", log, true);
		}		
		
		return classPath;

	}

	protected abstract String getBridgeJarName();
	
	protected File getMIRMixManagerModelFile(File javaDirectory) {
		// The model file is resolved from the Java directory through the MIX manager's multi-model
		// file.
		return MIRMixManager.getMultiModelFile(javaDirectory);
	}
}
