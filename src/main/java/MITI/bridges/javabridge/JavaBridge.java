/*
 * Serves as the base class of the bridges that JavaBridgeExec runs, and main is the entry point
 * when a call runs in a process of its own. main reads the call's properties file, rebuilds the
 * log level, options and optional specification from its keys, and hands them to JavaBridgeExec
 * for the named operation. Its exit code reports the outcome. Instances keep the specification
 * that JavaBridgeExec sets, and generateMetadataOrigin adds its vendor and tool to the bridge name
 * and version.
 */
package MITI.bridges.javabridge;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRMetadataOrigin;
import MITI.util.VersionInfo;
import MITI.util.log.MIRLogger;
import MITI.util.log.PrintStreamLogEventHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * Base of the bridge classes that JavaBridgeExec runs. It knows the specification of the bridge
 * being run and makes the metadata origin that tells which bridge and tool a model comes from.
 */
public abstract class JavaBridge
{
	/** Keys of the data file of a call that JavaBridgeExec runs in a process of its own. */
	public static final String CALL_OPERATION = "operation";
	public static final String CALL_CLASS = "class";
	public static final String CALL_FILE = "file";
	public static final String CALL_OBJECT = "object";
	public static final String CALL_OPTION = "option.";
	public static final String CALL_SPECIFICATION = "specification.";
	/** The caller's log level, which the bridge's process logs at. */
	public static final String CALL_LOG_LEVEL = "logLevel";

	private BridgeSpecification specification;

	/**
	 * Runs the call of the data file given as "-r file" (further arguments are the caller's own):
	 * exit code 0 on success, 2 for a test that fails, 1 for an error, which is printed.
	 */
	public static void main(String[] args)
	{
		MIRLogger logger = MIRLogger.init(new PrintStreamLogEventHandler(System.out));
		// Starts as the error code, so an unknown operation or any exception ends the process with
		// 1.
		int exitCode = 1;
		try
		{
			// The data file is the argument after "-r", so other arguments may come before or
			// after the pair.
			int r = Arrays.asList(args).indexOf("-r");
			Properties call = new Properties();
			try (InputStream in = new FileInputStream(args[r + 1]))
			{
				call.load(in);
			}
			// The level is only changed when the key is present, and it must be an integer.
			if (call.getProperty(CALL_LOG_LEVEL) != null)
				MIRLogger.setGlobalLevel(Integer.parseInt(call.getProperty(CALL_LOG_LEVEL)));
			MimbOptions options = new MimbOptions();
			// Options are numbered from 0 and read until the first index with no name, so option.0
			// and option.1 are read but a gap at option.2 drops option.3 onward.
			for (int i = 0; call.getProperty(CALL_OPTION + i + ".name") != null; i++)
				options.addOption(call.getProperty(CALL_OPTION + i + ".name"), call.getProperty(CALL_OPTION + i + ".value"), "");
			BridgeSpecification specification = null;
			if (call.getProperty(CALL_SPECIFICATION + "0") != null)
			{
				// specification.0 to specification.8 map to the constructor's arguments in order.
				// Missing keys become "", and the last is parsed as a boolean, so anything but
				// "true" in any case gives false.
				String[] v = new String[9];
				for (int i = 0; i < v.length; i++)
					v[i] = call.getProperty(CALL_SPECIFICATION + i, "");
				specification = new BridgeSpecification(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], Boolean.parseBoolean(v[8]));
			}
			String file = call.getProperty(CALL_FILE);
			JavaBridgeExec exec = new JavaBridgeExec(logger, call.getProperty(CALL_CLASS), new ClassPath(), null);
			// Only a failing test returns 2; import, export and browse set 0 only after they
			// return without throwing.
			switch (call.getProperty(CALL_OPERATION))
			{
				case "import": exec.javaImport(new File(file), options, specification); exitCode = 0; break;
				case "export": exec.javaExport(new File(file), options); exitCode = 0; break;
				case "test": exitCode = exec.javaTest(options) ? 0 : 2; break;
				case "browse": exec.javaBrowse(new File(file), options, specification, call.getProperty(CALL_OBJECT)); exitCode = 0; break;
				default: break;
			}
		}
		catch (Exception e)
		{
			// The exception is both logged and printed to standard output, so the caller sees it
			// even at a log level that hides debug messages.
			BLIB.DBG_DEBUG.log(logger, e, e.toString(), "");
			System.out.println(e);
		}
		// The process always exits here, also after an error, so the caller reads the outcome from
		// the exit code.
		System.exit(exitCode);
	}

	/**
	 * The tool type of the expressions the bridge parses (MIRExpressionToolType); generic by default.
	 */
	public int getToolType()
	{
		return 0;
	}

	/**
	 * Set by JavaBridgeExec before the bridge is called.
	 */
	public void setSpecification(BridgeSpecification specification)
	{
		this.specification = specification;
	}

	/**
	 * The origin of a model made by this bridge: the bridge class and version, and the tool of the
	 * bridge's specification.
	 */
	public MIRMetadataOrigin generateMetadataOrigin()
	{
		MIRMetadataOrigin origin = generateMetadataOrigin(getClass());
		// Without a specification, the origin names only the bridge class and its jar version.
		if (specification != null)
		{
			origin.setVendorName(specification.getProductCompany());
			origin.setToolName(specification.getProductName());
			origin.setToolVersion(specification.getProductVersion());
		}
		return origin;
	}

	public static MIRMetadataOrigin generateMetadataOrigin(Class<?> bridgeClass)
	{
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setBridgeName(bridgeClass.getName());
		VersionInfo versionInfo = VersionInfo.loadMitiJar(bridgeClass);
		// A class whose jar has no version info leaves the bridge version unset.
		if (versionInfo != null)
			origin.setBridgeVersion(versionInfo.getVersionString());
		return origin;
	}

	/**
	 * Logs the version of the jar each class comes from.
	 */
	public static void printVersionInfo(Class<?>[] classes, MIRLogger logger)
	{
		for (Class<?> c : classes)
		{
			VersionInfo versionInfo = VersionInfo.loadMitiJar(c);
			BLIB.DBG_DEBUG.log(logger, c.getName(), versionInfo != null ? versionInfo.toString() : "");
		}
	}
}
