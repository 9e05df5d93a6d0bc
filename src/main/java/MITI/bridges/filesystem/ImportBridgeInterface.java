/*
 * Describes the file-system import bridge to its host: the parameters it accepts, its
 * specification, the bridge class name and the class path it needs. The class path combines the
 * inherited entries with this bridge's jar, the shared file-type and third-party jars, COBOL and
 * data-quality dependencies, and the local Hadoop jars.
 */
package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class ImportBridgeInterface extends ImportBridgeInterfaceCommon {

	@Override
	public Parameters getParameters() throws MIRException {
		final Parameters parameters = new Parameters();

		addCommonParameters(parameters);

		return parameters;
	}

	/**
	 * Registers the seven parameters that ImportBridge.createOptions and extractSampleSize read;
	 * subclasses can reuse this set.
	 */
	protected void addCommonParameters(final Parameters parameters)
	{
		parameters.addParameter(MBI_FILESYSM.BP_LOCAL_ROOT_DIR,true,null,Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_FILEMCOM.BP_INCLUDE_FILTER,false,null,Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_FILEMCOM.BP_EXCLUDE_FILTER,false,null,Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_FILEMCOM.BP_PARTITION_FILTER,false,null,Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_FILESYSM.BP_PARTITIONING_SAMPLE_SAIZE,false,null,Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT,false,null,Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS,false,null,Parameter.OpenMode.DEFAULT,false);

	}

	@Override
	public BridgeSpecification getSpecification(String mbype) throws MIRException {
		// Builds the specification from the bridge type, the file-system import spec constant,
		// this bridge's message prefix and this class.
		return MIRModelBridges.buildSpecification(mbype,false, MBLST.BRIDGE_SPEC_FILESYSTEM_IMPORT, MBI_FILESYSM.prefix(),getClass());
	}

	@Override
	protected String getBridgeClassName() {
		// Must stay equal to ImportBridge's fully qualified name if that class is moved or
		// renamed.
		return "MITI.bridges.filesystem.ImportBridge";
	}

	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		ClassPath classPath = super.configureClassPath(options, environment, logger);

		classPath.appendRelativeFilePath(environment.getJavaDirectory(), "FileSystem.jar", logger, true);

		classPath.appendRelativeFilePaths(environment.getJavaDirectory(),
				FileImportBridgeInterfaceCommon.fileTypeBridgesJars, logger);

		classPath.appendRelativeFilePaths(environment.getJavaDirectory(),
				FileImportBridgeInterfaceCommon.commonThirdPartyDependencies, logger);

		appendCobolDependencies(classPath, environment, logger);
		// Its result decides below whether slf4j jars from the Hadoop list are skipped.
		boolean appendDataQuolityDependencies = appendDataQuolityDependencies(
				classPath, options, environment, logger);

		for (String dependency : FileImportBridgeInterfaceCommon.localFsHadoopDependencies) {
			// A Hadoop dependency is skipped only when data-quality jars were added and its file
			// name starts with slf4j. For example, slf4j-api.jar is dropped in that case; with no
			// data-quality jars, every entry is appended.
			boolean ignoreOldJars = appendDataQuolityDependencies && FileNameParser.parse(dependency).getFileName()
					.startsWith("slf4j");

			if (!appendDataQuolityDependencies || !ignoreOldJars) {
				classPath.appendRelativeFilePath(environment.getJavaDirectory(), dependency, logger, true);
			}
		}

		return classPath;
	}

	protected File getMIRMixManagerModelFile(final File file) {
		return MIRMixManager.getMultiModelFile(file);
	}
}
