package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXExport;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs a bridge class in this process, loaded from its class path: an import writes the model it
 * builds into the model file, an export reads the model from that file, a test checks the options
 * and a browse writes what the data source holds. The bridge gets the options as BridgeOptions.
 */
public class JavaBridgeExec
{
	private MIRLogger logger;
	private String className;
	private ClassPath classPath;
	private BridgeEnvironment environment;
	private Map<String, String> javaProperties = new LinkedHashMap<String, String>();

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

	public void javaImport(File modelFile, MimbOptions options, BridgeSpecification specification) throws MIRException
	{
		Object bridge = createBridge(specification);
		BridgeOptions bridgeOptions = new BridgeOptions(options);
		Map<String, String> saved = setProperties();
		MIRModel model;
		try
		{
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
		writeModel(modelFile, model);
	}

	public void javaExport(File modelFile, MimbOptions options) throws MIRException
	{
		Object bridge = createBridge(null);
		BridgeOptions bridgeOptions = new BridgeOptions(options);
		MIRObject model = MIRMIXImport.load(modelFile);
		Map<String, String> saved = setProperties();
		try
		{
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
		Object bridge = createBridge(null);
		if (!(bridge instanceof ModelTest))
			throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(className, "test"));
		Map<String, String> saved = setProperties();
		try
		{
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
		Object bridge = createBridge(specification);
		if (!(bridge instanceof Browse))
			throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(className, "browse"));
		Map<String, String> saved = setProperties();
		MIRDirectoryStructureModel model;
		try
		{
			model = ((Browse) bridge).browse(objectName, new BridgeOptions(options));
		}
		finally
		{
			restoreProperties(saved);
		}
		if (model != null)
			writeModel(dataSourceFile, model);
	}

	private void writeModel(File modelFile, MIRObject model) throws MIRException
	{
		File parent = modelFile.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		new MIRMIXExport().run(modelFile, model);
	}

	private Object createBridge(BridgeSpecification specification) throws MIRException
	{
		try
		{
			ClassLoader loader = JavaBridgeExec.class.getClassLoader();
			if (classPath != null && !classPath.build().isEmpty())
				loader = new URLClassLoader(classPath.getUrls(), loader);
			Object bridge = Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
			if (bridge instanceof JavaBridge)
				((JavaBridge) bridge).setSpecification(specification);
			return bridge;
		}
		catch (ReflectiveOperationException | LinkageError | MalformedURLException e)
		{
			BLIB.ERR_CANNOT_LOAD_BRIDGE_CLASS.log(logger, className, e.toString());
			throw new MIRException(BLIB.ERR_CANNOT_LOAD_BRIDGE_CLASS.getMessage(className, e.toString()), e);
		}
	}

	private Map<String, String> setProperties()
	{
		Map<String, String> saved = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> property : javaProperties.entrySet())
			saved.put(property.getKey(), System.setProperty(property.getKey(), property.getValue()));
		return saved;
	}

	private void restoreProperties(Map<String, String> saved)
	{
		for (Map.Entry<String, String> property : saved.entrySet())
		{
			if (property.getValue() == null)
				System.clearProperty(property.getKey());
			else
				System.setProperty(property.getKey(), property.getValue());
		}
	}
}
