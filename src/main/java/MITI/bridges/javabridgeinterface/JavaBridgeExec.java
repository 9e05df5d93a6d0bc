package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.util.config.MimbConfiguration;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Runs a bridge class: an import writes the model it builds into the model file, an export reads
 * the model from that file, a test checks the options and a browse writes what the data source
 * holds. The bridge gets the options as BridgeOptions. A bridge whose class path names jars (a
 * JDBC driver, a vendor's library), or that needs another java executable or other environment
 * variables (setJavaExe, setEnvironmentProperty), runs in a separate Java process whose class path
 * is this program's followed by the bridge's: the call is written to a data file that
 * JavaBridge.main reads ("-r file") and runs the same way there. Any other bridge runs in this
 * process.
 */
public class JavaBridgeExec
{
	private MIRLogger logger;
	private String className;
	private ClassPath classPath;
	private BridgeEnvironment environment;
	private Map<String, String> javaProperties = new LinkedHashMap<String, String>();
	private Map<String, String> environmentProperties = new LinkedHashMap<String, String>();
	private boolean sdkCaseSensitive;
	private String javaExe = null;

	public JavaBridgeExec(MIRLogger logger, String className, ClassPath classPath, BridgeEnvironment environment)
	{
		this.logger = logger;
		this.className = className;
		this.classPath = classPath;
		this.environment = environment;
	}

	/**
	 * The version is the lowest java version the bridge needs; this process runs a newer one.
	 */
	public JavaBridgeExec(MIRLogger logger, String className, ClassPath classPath, BridgeEnvironment environment, String javaVersion)
	{
		this(logger, className, classPath, environment);
	}

	/**
	 * A system property set while the bridge runs.
	 */
	public void addJavaProperty(String name, String value)
	{
		javaProperties.put(name, value);
	}

	/**
	 * The java executable the bridge runs with, in a process of its own.
	 */
	public void setJavaExe(String javaExe)
	{
		this.javaExe = javaExe;
	}

	/**
	 * An environment variable of the process the bridge then runs in.
	 */
	public void setEnvironmentProperty(String name, String value)
	{
		environmentProperties.put(name, value);
	}

	private boolean isExternal()
	{
		return javaExe != null || !environmentProperties.isEmpty() || classPath != null && !classPath.build().isEmpty();
	}

	/**
	 * Reads the bridge's miscellaneous option: the -Dname=value settings of its java options (-j)
	 * become system properties while the bridge runs.
	 */
	public void configureMiscellaneousOptions(MimbOptions options, MITI.util.text.BridgeOptionLiteral literal) throws MIRException
	{
		String java = MITI.util.Exec.getMiscellaneousArguments(options.getOptionValue(literal.getParameterId(), false)).get("-j");
		if (java == null)
			return;
		for (String word : java.trim().split("\\s+"))
		{
			int equals = word.indexOf('=');
			if (word.startsWith("-D") && word.length() > 2)
				addJavaProperty(equals < 0 ? word.substring(2) : word.substring(2, equals), equals < 0 ? "" : word.substring(equals + 1));
		}
	}

	public void javaImport(File modelFile, MimbOptions options, BridgeSpecification specification) throws MIRException
	{
		if (isExternal())
		{
			runExternal("import", modelFile, options, specification, null);
			MIRObject model = MIRMIXImport.load(modelFile);
			if (environment != null && environment.getValidationLevel() != null && model instanceof MIRModel
				&& !((MIRModel) model).validate(environment.getValidationLevel()))
				throw new MIRException(MBCM.ERR_VALIDATION_ERROR.getMessage());
			return;
		}
		Map<String, String> saved = setProperties();
		Object bridge;
		MIRModel model;
		try
		{
			bridge = createBridge(specification);
			BridgeOptions bridgeOptions = new BridgeOptions(options);
			if (bridge instanceof ModelImport)
				model = ((ModelImport) bridge).run(bridgeOptions);
			else if (bridge instanceof MultiModelImport)
				model = ((MultiModelImport) bridge).run(bridgeOptions, new MIRMixManager(modelFile));
			else
				throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(className, "import"));
		}
		finally
		{
			restoreProperties(saved);
		}
		if (model == null)
			throw new MIRException(MBCM.ERR_IMPORT_ERROR.getMessage());
		if (environment != null && environment.getValidationLevel() != null && !model.validate(environment.getValidationLevel()))
			throw new MIRException(MBCM.ERR_VALIDATION_ERROR.getMessage());
		// the model file carries the checksum of the model, the bridge's own when it computes one
		writeModel(modelFile, model, bridge instanceof ModelChecksum ? ((ModelChecksum) bridge).compute(model) : null);
	}

	public void javaExport(File modelFile, MimbOptions options) throws MIRException
	{
		if (isExternal())
		{
			runExternal("export", modelFile, options, null, null);
			return;
		}
		MIRObject model = MIRMIXImport.load(modelFile);
		Map<String, String> saved = setProperties();
		try
		{
			Object bridge = createBridge(null);
			BridgeOptions bridgeOptions = new BridgeOptions(options);
			if (bridge instanceof MultiModelExport && model instanceof MIRDirectoryStructureModel)
				((MultiModelExport) bridge).run((MIRDirectoryStructureModel) model, bridgeOptions, new MIRMixManager(modelFile));
			else if (bridge instanceof ModelExport && model instanceof MIRStoreModel)
				((ModelExport) bridge).run((MIRStoreModel) model, bridgeOptions, new MIRMixManager(modelFile));
			else
				throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(className, "export"));
		}
		finally
		{
			restoreProperties(saved);
		}
	}

	public boolean javaTest(MimbOptions options) throws MIRException
	{
		if (isExternal())
			return runExternal("test", null, options, null, null) == 0;
		Map<String, String> saved = setProperties();
		try
		{
			Object bridge = createBridge(null);
			if (!(bridge instanceof ModelTest))
				throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(className, "test"));
			return ((ModelTest) bridge).test(new BridgeOptions(options));
		}
		finally
		{
			restoreProperties(saved);
		}
	}

	/**
	 * Browses the object of the data source and writes what it holds into the file.
	 */
	public void javaBrowse(File dataSourceFile, MimbOptions options, BridgeSpecification specification, String objectName) throws MIRException
	{
		if (isExternal())
		{
			runExternal("browse", dataSourceFile, options, specification, objectName);
			return;
		}
		Map<String, String> saved = setProperties();
		MIRDirectoryStructureModel model;
		try
		{
			Object bridge = createBridge(specification);
			if (!(bridge instanceof Browse))
				throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(className, "browse"));
			model = ((Browse) bridge).browse(objectName, new BridgeOptions(options));
		}
		finally
		{
			restoreProperties(saved);
		}
		if (model != null)
			writeModel(dataSourceFile, model, null);
	}

	/**
	 * The command line that runs the call written in the data file: the java executable, the java
	 * properties, the bridge's class path followed by this program's (so that the libraries the bridge
	 * was given, a JDBC driver for one, come before any of the same name in the program), then
	 * JavaBridge -r file.
	 */
	protected List<String> buildCommandLine(File dataFile, MimbOptions options, Map<String, String> javaProperties) throws MIRException
	{
		List<String> commandLine = new ArrayList<String>();
		commandLine.add(javaExe != null ? javaExe
			: environment != null && environment.getSetup() != null ? environment.getSetup().getJavaExecutable()
			: new File(System.getProperty("java.home"), "bin" + File.separator + "java").getPath());
		if (environment != null && environment.getSetup() != null)
			commandLine.add("-D" + MimbConfiguration.MIMB_HOME_PROPERTY + "=" + environment.getHomeDirectory().getPath());
		// the program's own settings (mimb.*, such as a service's address, and the trust store that
		// javax.net.ssl.trustStore* names) hold in the bridge's process too
		for (String name : System.getProperties().stringPropertyNames())
			if ((name.startsWith("mimb.") || name.startsWith("javax.net.ssl.trustStore")) && !name.equals(MimbConfiguration.MIMB_HOME_PROPERTY) && !javaProperties.containsKey(name))
				commandLine.add("-D" + name + "=" + System.getProperty(name));
		for (Map.Entry<String, String> property : javaProperties.entrySet())
			commandLine.add("-D" + property.getKey() + "=" + property.getValue());
		String bridgeClassPath = classPath == null ? "" : classPath.build();
		commandLine.add("-cp");
		commandLine.add((bridgeClassPath.isEmpty() ? "" : bridgeClassPath + File.pathSeparator) + System.getProperty("java.class.path"));
		commandLine.add(JavaBridge.class.getName());
		commandLine.add("-r");
		commandLine.add(dataFile.getPath());
		return commandLine;
	}

	/**
	 * Writes the call into a data file, runs it in a process of its own and logs what the process
	 * prints. The exit code is 0 on success and 2 for a test that fails; any other code throws.
	 */
	private int runExternal(String operation, File file, MimbOptions options, BridgeSpecification specification, String objectName) throws MIRException
	{
		Properties call = new Properties();
		call.setProperty(JavaBridge.CALL_OPERATION, operation);
		call.setProperty(JavaBridge.CALL_CLASS, className);
		call.setProperty(JavaBridge.CALL_LOG_LEVEL, String.valueOf(MIRLogger.getGlobalLevel()));
		if (file != null)
			call.setProperty(JavaBridge.CALL_FILE, file.getAbsolutePath());
		if (objectName != null)
			call.setProperty(JavaBridge.CALL_OBJECT, objectName);
		int index = 0;
		for (MimbOption option : options)
		{
			call.setProperty(JavaBridge.CALL_OPTION + index + ".name", option.getName());
			call.setProperty(JavaBridge.CALL_OPTION + index++ + ".value", option.getValue());
		}
		if (specification != null)
		{
			String[] values = { specification.getProductWeb(), specification.getProductCompany(), specification.getProductName(),
				specification.getProductVersion(), specification.getProductMethodology(), specification.getBridgeId(),
				specification.getBridgeVersion(), specification.getBridgeToolTip(), Boolean.toString(specification.getMultiModel()) };
			for (int i = 0; i < values.length; i++)
				call.setProperty(JavaBridge.CALL_SPECIFICATION + i, values[i] == null ? "" : values[i]);
		}
		File dataFile = null;
		List<String> commandLine = null;
		try
		{
			dataFile = Files.createTempFile("bridge", ".properties").toFile();
			try (OutputStream out = new FileOutputStream(dataFile))
			{
				call.store(out, className);
			}
			commandLine = buildCommandLine(dataFile, options, javaProperties);
			ProcessBuilder builder = new ProcessBuilder(commandLine).redirectErrorStream(true);
			builder.environment().putAll(environmentProperties);
			Process process = builder.start();
			try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)))
			{
				for (String line = output.readLine(); line != null; line = output.readLine())
					BLIB.MSG_PROCESS_STDOUT.log(logger, line);
			}
			int exitCode = process.waitFor();
			if (exitCode != 0 && exitCode != 2)
				throw new MIRException(BLIB.ERR_PROCESS_FAILED.getMessage(commandLine.get(0), exitCode));
			return exitCode;
		}
		catch (IOException e)
		{
			throw new MIRException(BLIB.ERR_FAILED_TO_SPAWN_PROCESS.getMessage(commandLine == null ? className : commandLine.get(0), "", e.getMessage()), e);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw new MIRException(BLIB.ERR_PROCESS_FAILED.getMessage(className, e.toString()), e);
		}
		finally
		{
			if (dataFile != null)
				dataFile.delete();
		}
	}

	private void writeModel(File modelFile, MIRObject model, MixChecksum checksum) throws MIRException
	{
		new MIRMixManager().writeFile(modelFile, model, checksum);
	}

	private Object createBridge(BridgeSpecification specification) throws MIRException
	{
		try
		{
			Object bridge = Class.forName(className).getDeclaredConstructor().newInstance();
			if (bridge instanceof JavaBridge)
				((JavaBridge) bridge).setSpecification(specification);
			return bridge;
		}
		catch (ReflectiveOperationException | LinkageError e)
		{
			BLIB.ERR_CANNOT_LOAD_BRIDGE_CLASS.log(logger, className, e.toString());
			throw new MIRException(BLIB.ERR_CANNOT_LOAD_BRIDGE_CLASS.getMessage(className, e.toString()), e);
		}
	}

	/**
	 * Sets the java properties for a bridge run in this process, and gives the run the SDK's
	 * process-wide setting as a process of its own starts with it (names compared with case).
	 */
	private Map<String, String> setProperties()
	{
		sdkCaseSensitive = MIRObjectCollections.__getSdkCaseSensitive();
		MIRObjectCollections.__setSdkCaseSensitive(true);
		Map<String, String> saved = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> property : javaProperties.entrySet())
			saved.put(property.getKey(), System.setProperty(property.getKey(), property.getValue()));
		return saved;
	}

	private void restoreProperties(Map<String, String> saved)
	{
		MIRObjectCollections.__setSdkCaseSensitive(sdkCaseSensitive);
		for (Map.Entry<String, String> property : saved.entrySet())
		{
			if (property.getValue() == null)
				System.clearProperty(property.getKey());
			else
				System.setProperty(property.getKey(), property.getValue());
		}
	}
}
