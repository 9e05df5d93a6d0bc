/*
 * Describes this SQL Server Integration Services catalog import to the host and starts it in a
 * separate Java process. getParameters lists the options the user supplies. run, test and browse
 * each build the same jar class path first, then create a JavaBridgeExec for the import class,
 * apply the miscellaneous option, and start import, test or browse. All three return true once the
 * exec call returns, so failures reach the caller only as a MIRException.
 */
package MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import;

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
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMicrosoftSqlServerRepositoryIsDb.MBC_SSRISDB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MicrosoftSqlServerRepositoryIsDbInterface implements BridgeInterface
{
	@Override
	public Parameters getParameters() {
		Parameters	parameters;

		parameters = new Parameters();
		// These extensions are passed only to the variable values file parameter; every other
		// parameter passes null in that position.
		String	filterList[] = {"txt", "ini", "var", "properties"};

		// The first boolean is true only for host, repository and project selection. The last
		// boolean is false only for the variable values file.
		parameters.addParameter(MBC_SSRISDB.BP_HOST,             true,        null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSRISDB.BP_USER,             false,       null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSRISDB.BP_PASSWORD,         false,       null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSRISDB.BP_REPOSITORY,       true,        null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSRISDB.BP_FOLDER_FILTER,    false,       null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSRISDB.BP_PROJECT_I,        true,        null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSRISDB.BP_VARIABLE_VALUES_FILE,            false,        filterList, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBC_SSRISDB.BP_ENCODING,         false,       null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSRISDB.BP_MISCELLANEOUS,    false,       null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	@Override
	public boolean run(String specificationName, File multiModelFile, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		JavaBridgeExec	javaBridgeExec;
		ClassPath		classPath;

		// run the bridge class
		classPath = this.configureClassPath(options, bridgeEnvironment, log);
		// The import class is named as a plain string, so the compiler won't catch a rename or
		// move. The same literal in test and browse must change with it.
		String bridgeClass = "MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import.MicrosoftSqlServerRepositoryIsDbImport";
		javaBridgeExec = new JavaBridgeExec(log, bridgeClass, classPath, bridgeEnvironment);
		// The miscellaneous option is applied before javaImport is called, so that call already
		// sees it.
		javaBridgeExec.configureMiscellaneousOptions(options, MBC_SSRISDB.BP_MISCELLANEOUS);
		javaBridgeExec.javaImport(MIRMixManager.getMultiModelFile(multiModelFile), options, this.getSpecification(specificationName));
		return true;
	}

	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		File	jarsDir;
		ClassPath classPath;

		classPath = new ClassPath();
		jarsDir = bridgeEnvironment.getJavaDirectory();
		// The && chain stops at the first jar that fails to append, and the jars after it are
		// never tried. For example, if MIRStitchingUtil.jar fails, MicrosoftSqlServerIs.jar,
		// Mimb.jar and the JDBC driver jar are never added. The then branch is empty because only
		// failure needs handling.
		if( classPath.appendRelativeFilePath(jarsDir, "MicrosoftSqlServerRepositoryIsDb.jar", log, true) &&
				classPath.appendRelativeFilePath(jarsDir, "MIREtlBridgeLib.jar", log, true) &&
				classPath.appendRelativeFilePath(jarsDir, "MIRSummaryUtil.jar", log, true) &&
				classPath.appendRelativeFilePath(jarsDir, "MIRStitchingUtil.jar", log, true) &&
				classPath.appendRelativeFilePath(jarsDir, "MicrosoftSqlServerIs.jar", log, true) &&
				classPath.appendRelativeFilePath(jarsDir, "Mimb.jar", log, true) &&
				classPath.appendRelativeFilePath(jarsDir, "Jdbc/mssql/sqljdbc42.jar", log, true)  ) {
		}else {
			// Only a warning is logged, and the partly built class path is still returned to the
			// caller.
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}

		return classPath;
	}

	@Override
	public boolean test(String specificationName, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		ClassPath classPath;
		JavaBridgeExec	javaBridgeExec;

		// run the bridge class for testing
		classPath = this.configureClassPath(options, bridgeEnvironment, log);
		String bridgeClass = "MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import.MicrosoftSqlServerRepositoryIsDbImport";
		javaBridgeExec = new JavaBridgeExec(log, bridgeClass, classPath, bridgeEnvironment);

		javaBridgeExec.configureMiscellaneousOptions(options, MBC_SSRISDB.BP_MISCELLANEOUS);

		// Unlike import and browse, the test call receives only the options and no specification.
		javaBridgeExec.javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String specificationName, File multiModelFile, String browseFilter, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger log) throws MIRException {
		JavaBridgeExec	javaBridgeExec;
		ClassPath		classPath;

		// run the bridge class
		classPath = this.configureClassPath(options, bridgeEnvironment, log);
		String bridgeClass = "MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import.MicrosoftSqlServerRepositoryIsDbImport";
		javaBridgeExec = new JavaBridgeExec(log, bridgeClass, classPath, bridgeEnvironment);

		javaBridgeExec.configureMiscellaneousOptions(options, MBC_SSRISDB.BP_MISCELLANEOUS);

		// The browse filter and model file go to javaBrowse unchanged, together with the
		// specification built for this source type.
		javaBridgeExec.javaBrowse(multiModelFile, options, this.getSpecification(specificationName), browseFilter);
		return true;
	}

	@Override
	public BridgeSpecification getSpecification(String sourceTypeName) throws MIRException {
		// A new specification is built on each call from the given source type name, with this
		// class passed as the last argument. Both run and browse use it.
		return MIRModelBridges.buildSpecification(sourceTypeName, false, MBLST.BRIDGE_SPEC_MICROSOFTSQLSERVERREPOSITORYIS_IMPORT, MBC_SSRISDB.prefix(), this.getClass());
	}
}
