/*
 * Front-end side of the DDL script export bridges, supplying the parameter list, a pre-run check
 * of the file option, the bridge specification and the launch. run builds a classpath from two
 * jars in the environment's Java directory, then has JavaBridgeExec export the model file found in
 * the output directory using the class named by getClassName. Subclasses choose that class and the
 * specification literal. browse is not supported.
 */
package MITI.bridges.ddlscript.Export;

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
import MITI.messages.MIRDdlScript.MBI_DDLEX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;

/**
 * Base interface class of the DDL script export bridges.
 */
public abstract class MIRDdlScriptExportInterfaceBase implements BridgeInterface {

	/**
	 * Default constructor.
	 */
	public MIRDdlScriptExportInterfaceBase() {
		super();
	}

	/**
	 * Default list: a required writable script file with extension sql, hql or ddl, plus optional
	 * miscellaneous settings; the subclasses shown replace it.
	 */
	@Override
	public Parameters getParameters() {
		final Parameters a_prms;

		a_prms = new Parameters();
		a_prms.addParameter(
				MBI_DDLEX.BP_DDL_FILE, true,
				new String[] { "sql", "hql", "ddl" },
				Parameter.OpenMode.WRITE, true);

		a_prms.addParameter(
				MBI_DDLEX.BP_MISCELLANEOUS, false, null,
				Parameter.OpenMode.DEFAULT, true);

		return a_prms;
	}

	/**
	 * Returns true whenever no exception is thrown; a_inputFile is not read.
	 */
	@Override
	public boolean run(final String a_inputFile, final File a_outDir,
			final MimbOptions a_options,
			final BridgeEnvironment a_environment,
			final MIRLogger a_logger) throws MIRException {
		final JavaBridgeExec a_exec;
		final ClassPath a_clpath;

		a_clpath = configureClassPath(a_options, a_environment, a_logger);

		a_exec = new JavaBridgeExec(
				a_logger, this.getClassName(),
				a_clpath, a_environment);

		a_exec.javaExport(MIRMixManager.getModelFile(a_outDir),
				a_options);

		return true;
	}

	/**
	 * Get the name of the actual bridge.
	 */
	public abstract String getClassName();

	/**
	 * Configure Java classpath.
	 *
	 * @param a_options The Bridge Options.
	 * @param a_bridgeEnv The Bridge Environment.
	 * @param a_logger The XMI Model Bridge Logger.
	 * @return The Bridge classpath.
	 * @throws MIRException Throws a XMI Model Bridge Exception.
	 */
	public ClassPath configureClassPath(final MimbOptions a_options,
			final BridgeEnvironment a_bridgeEnv,
			final MIRLogger a_logger) throws MIRException {
		final File a_topPath;
		final ClassPath a_clpath;

		a_clpath = new ClassPath();
		// Both jar names are resolved relative to the environment's Java directory.
		a_topPath = a_bridgeEnv.getJavaDirectory();

		// The non-short-circuit & makes both jars get appended even when the first is missing; a
		// single warning is logged if either is absent, and the classpath is returned anyway.
		if (!(a_clpath.appendRelativeFilePath(a_topPath,
				"DdlScript.jar", a_logger, true) & a_clpath
				.appendRelativeFilePath(a_topPath,
						"DdlScriptLib.jar", a_logger, true))) {
			BLIB.SOME_JARS_NOT_FOUND.log(a_logger);
		}
		return a_clpath;
	}

	/**
	 * Passes unless the DDL file path is a directory. A missing file passes, as the export run
	 * creates it.
	 */
	@Override
	public boolean test(final String a_bridgeName,
			final MimbOptions a_options,
			final BridgeEnvironment a_environment,
			final MIRLogger a_logger) throws MIRException {
		final String a_sourceDir;
		final File a_inputFile;

		a_sourceDir = a_options.getOption(
				MBI_DDLEX.BP_DDL_FILE.getParameterId())
				.getValue();

		a_inputFile = new File(a_sourceDir);

		if (a_inputFile.isDirectory()) {
			MBI_DDLEX.ERR_MISSING_REQUIRED_FILE.log(a_logger,
					a_sourceDir);
			return false;
		}

		return true;
	}

	@Override
	public boolean browse(final String arg0, final File arg1,
			final String arg2, final MimbOptions arg3,
			final BridgeEnvironment arg4, final MIRLogger arg5)
			throws MIRException {
		// Always throws, naming this bridge and the browse operation in the message.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION
				.getMessage("DdlScriptExport", "browse"));
	}

	abstract protected BridgeSpecificationLiteral getSpecificationLiteral();

	/**
	 * The specification is built from the subclass literal, the DDL message prefix and the runtime
	 * class, so each subclass yields its own.
	 */
	@Override
	public BridgeSpecification getSpecification(final String locale) throws MIRException {
		return MIRModelBridges.buildSpecification(locale, true,
				getSpecificationLiteral(), MBI_DDLEX.prefix(), this.getClass());
	}
}
