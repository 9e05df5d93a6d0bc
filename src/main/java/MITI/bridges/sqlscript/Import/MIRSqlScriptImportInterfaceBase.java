package MITI.bridges.sqlscript.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;

/**
 * Shared bridge entry points. Subclasses supply the runtime class name and the specification
 * literal. Browsing is never supported.
 */
public abstract class MIRSqlScriptImportInterfaceBase implements BridgeInterface {
	private static final String BRIDGE_NAME = "SqlScriptImport";
	private static final String JAR_NAME = "SqlScript.jar";
	
	@Override
	public Parameters getParameters() {
		// generate all of the configuration dialog box items that we want the 
		// user to see.
		Parameters parameters = new Parameters();
		// Default parameter set. Each concrete interface in this package overrides it with its own
		// list.
		parameters.addParameter(MBI_SQLSCRPT.BP_SCRIPT_DIRECTORY_PATH, true, null, Parameter.OpenMode.READ, true);    // 0
		parameters.addParameter(MBI_SQLSCRPT.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true); // 1
		parameters.addParameter(MBI_SQLSCRPT.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true); // 2
		parameters.addParameter(MBI_SQLSCRPT.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true); // 3
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	@Override
	public boolean run(String _runtimeBridgeName, File _bridgeDirectory,
			MimbOptions _options, BridgeEnvironment _environment, MIRLogger _logger)
			throws MIRException {
		// generate the class path that tells Java where to find everything
		ClassPath classPath = configureClassPath(_options, _environment, _logger);

		// run the Java bridge operation
		(new JavaBridgeExec(
				_logger, 
				getClassName(),
				classPath,
				_environment)).javaImport(MIRMixManager.getMultiModelFile(_bridgeDirectory), 
				_options, 
				getSpecification(_runtimeBridgeName));
		return true;
	}

	public abstract String getClassName();

	@Override
	public ClassPath configureClassPath(MimbOptions _options, BridgeEnvironment _environment, MIRLogger _logger) 
			throws MIRException {
		ClassPath classPath = new ClassPath();
		File dir = _environment.getJavaDirectory();
		boolean foundAllJars = true;
				
		// get the path of the jar files
		foundAllJars &= classPath.appendRelativeFilePath(dir, JAR_NAME, _logger, true);
		foundAllJars &= classPath.appendRelativeFilePath(dir, "MIRSummaryUtil.jar", _logger, true);
		foundAllJars &= classPath.appendRelativeFilePath(dir, "MIRStatisticsUtil.jar", _logger, true);

		if (!foundAllJars) {
			BLIB.SOME_JARS_NOT_FOUND.log(_logger);
			return classPath;
		}
		
		return classPath;
	}

	@Override
	public boolean test(String _runtimeBridgeName, MimbOptions _options,
			BridgeEnvironment _environment, MIRLogger _logger)
			throws MIRException {
		// check directory for existence
		String scriptDirectoryPath = _options.getOption(MBI_SQLSCRPT.BP_SCRIPT_DIRECTORY_PATH.getParameterId()).getValue();
		// An empty path and a path that does not exist both log the same error. A plain file
		// passes this existence check.
		if (scriptDirectoryPath.isEmpty()) {
			MBI_SQLSCRPT.ERR_MISSING_REQUIRED_DIRECTORY.log(_logger, scriptDirectoryPath);
			return false;
		}
			
		File dirFile = new File(scriptDirectoryPath);
		if (!dirFile.exists()) {
			MBI_SQLSCRPT.ERR_MISSING_REQUIRED_DIRECTORY.log(_logger, scriptDirectoryPath);
			return false;
		}
			
		return true;

	}

	@Override
	public boolean browse(String _runtimeBridgeName, File _bridgeDirectory,
			String _browseName, MimbOptions _options,
			BridgeEnvironment _environment, MIRLogger _logger)
			throws MIRException {
		// browsing is not supported by this bridge
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(BRIDGE_NAME, "browse"));
	}

	protected abstract BridgeSpecificationLiteral getSpecificationLiteral();

	/**
	 * Generate a BridgeSpecification data structure from the current 
	 * bridge configuration parameters. 
	 * @param runtimeBridgeName the name of the bridge
	 * @return generated bridge specification
	 * @throws MIRException thrown if there are internal logic errors in constructing
	 * and writing the BridgeSpecification structure
	 */
	public BridgeSpecification getSpecification(String runtimeBridgeName) throws MIRException {
		// getClass() gives the concrete subclass, so the specification reflects the bridge
		// actually in use.
		return MIRModelBridges.buildSpecification(
				runtimeBridgeName, 
				false, 
				getSpecificationLiteral(), 
				MBI_SQLSCRPT.prefix(),
				getClass());
	}
	
}
