package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.dataquality.DataQualityUtil;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Base Class for Model Interface Bridges for Data Sources that extend JDBC
 */
public abstract class AbstractJdbcBridgeInterface implements BridgeInterface
{	
	/**
	 * Jar folder name looked up under the Jdbc folder of the Java directory when no user driver
	 * location is given; null means there is no such fallback.
	 */
	private String defaultJarFolder = null;
	
	/**
	 * Initializes a new instance of the 
	 * {@link MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface} class.
	 */
	public AbstractJdbcBridgeInterface(String defaultJarFolder) {
		super();
		this.defaultJarFolder = defaultJarFolder;
	}

	/**
	 * Gets the name of the Java class for the bridge.
	 * 
	 * @param bMultiModel true for the multi-model bridge, false for the single-model bridge.
	 */
	protected abstract String getBridgeClass(boolean bMultiModel);

	/**
	 * Gets the dependencies for this bridge.
	 * 
	 * @return the names of the additional jar files.
	 */
	protected abstract String[] getDependencies();
	
	/**
	 * Appends the user class path to the specified {@link ClassPath}.
	 * @param defaultUserDriverDirectory 
	 * @param strUserDriverLocationPath 
	 * @param javaDirectory 
	 * @param logger 
	 * 
	 * @return true if no errors were found, false otherwise.
	 * @throws MIRException
	 */
	public boolean appendUserClassPath(ClassPath classPath,String defaultUserDriverDirectory, String strUserDriverLocationPath, File javaDirectory, MIRLogger logger) throws MIRException
	{
		
    	File userDriverLocation = null; 
    	// strUserDriverLocationPath must not be null. An explicit path wins over the default
    	// folder, and a path that does not exist throws instead of returning false.
    	if (!strUserDriverLocationPath.isEmpty())
		{
    		userDriverLocation = new File(strUserDriverLocationPath);
    		
        	if(!userDriverLocation.exists())
            {
        		throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(strUserDriverLocationPath, "Path does not exist"));
            }
		}
		else if(defaultUserDriverDirectory != null)
    	{
           	// For example, a Java directory "/java" and a default folder "drv" give
           	// "/java/Jdbc/drv".
           	userDriverLocation = new File(new File(javaDirectory, "Jdbc"), defaultUserDriverDirectory);
        	
        	if(!userDriverLocation.exists())
            {
        		throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(userDriverLocation.getPath(), "Path does not exist"));
            }
    	}
    	
		// Stays false when neither source is given, or when the location is neither a file nor a
		// directory, so the caller logs that some jars were not found.
		boolean bSuccess = false;
		
		if(userDriverLocation != null)
		{
			if(userDriverLocation.isFile())
			{
				bSuccess = classPath.appendFilePath(userDriverLocation.getPath(), logger);
			}
			else if(userDriverLocation.isDirectory())
			{
				bSuccess = classPath.appendFilesInDirectory(userDriverLocation, logger);
			}
		}
    
		return bSuccess;
	}
	

    /**
     * Configures the default class path.    
     * @param options The options. 
     * @param environment 
     * @param logger The logger to use.
     * 
     * @return The configured {@link ClassPath}.
     * @throws MIRException 
     */
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
    {
        final String strUserDriverLocationPath = getUserDriverLocationPath(options);

        // Find the JdbcCommon.jar		
        final ClassPath classPath = new ClassPath();
		File theJavaDirectory = environment.getJavaDirectory();
		// Results are combined with &= so that one missing jar does not stop the remaining jars
		// from being added.
		boolean bSuccess = classPath.appendRelativeFilePath(theJavaDirectory, "JdbcCommon.jar", logger, true);
        bSuccess &= classPath.appendRelativeFilePath(theJavaDirectory, "DdlScriptLib.jar", logger, true);
		
		// Check for profiling options and additional required libraries
		String strMiscellaneousOptions = options.getOptionValue(MBI_JDBC4.BP_MISCELLANEOUS.getParameterId(), false);			
		// DataQuality.jar and its external dependencies are added only when the miscellaneous
		// options ask for profiling.
		if(DataQualityOptions.hasProfilingOptions(strMiscellaneousOptions)) {
	        bSuccess &= classPath.appendRelativeFilePath(theJavaDirectory, "DataQuality.jar", logger, true);

	        // Add external dependencies for data quality profiling
	        DataQualityUtil.resolveExternalDependencies(environment, classPath, logger);
		}		
		
		// The non-short-circuit & makes appendUserClassPath run even after a required jar was not
		// found; with && the user drivers would be left off the class path.
		if(!(bSuccess & appendUserClassPath(classPath, defaultJarFolder, strUserDriverLocationPath, theJavaDirectory, logger))) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
		
		return classPath;   
    }
    
    /**
     * Gets the user driver location path.
     * @param options The importer options.
     * @return The user driver location path.
     * @throws MIRException 
     */
    protected abstract String getUserDriverLocationPath(MimbOptions options) throws MIRException;   
    
    /**
     * Configures the default class path.    
     * @param options The options. 
     * @param environment 
     * @param logger The logger to use.
     * @param strAdditionalFiles List of the names of additional files.
     * 
     * @return The configured {@link ClassPath}.
     * @throws MIRException 
     */
    protected ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger, 
    		String[] strAdditionalFiles) throws MIRException
    {
		// The additional files are appended after the base class path, and any that are missing
		// only log a warning.
		ClassPath classPath = configureClassPath(options, environment, logger);
		
		if(!classPath.appendRelativeFilePaths(
			environment.getJavaDirectory(), 
			strAdditionalFiles, 
			logger))
		{
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
		return classPath;
    }


	/**
	 * Run the Java Import process.
	 * 
	 * @param bridgeSpecification
	 * @param modelFile
	 * @param options
	 * @param environment
	 * @param logger
	 * 
	 * @return true if successful.
	 * @throws MIRException 
	 */
	public boolean run(String bridgeSpecification, File modelFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{		
		// Only whether "-multiModel" yields a non-null value matters; the value itself is not
		// read.
		String multiModelOption = Exec.getMiscellaneousArguments(options.getOptionValue(MBI_JDBC4.BP_MISCELLANEOUS.getParameterId(), false)).get("-multiModel");
		String bridgeClassName = null;

		File mixFile = null;
		if (multiModelOption != null)
		{
			mixFile = MIRMixManager.getMultiModelFile(modelFile);
			bridgeClassName = getBridgeClass(true);
		} 
		else
		{
			mixFile = MIRMixManager.getModelFile(modelFile);
			bridgeClassName = getBridgeClass(false);
		}

		ClassPath classPath = configureClassPath(options, environment, logger, getDependencies());			

		JavaBridgeExec javaExec = new JavaBridgeExec(logger, bridgeClassName, classPath, environment);			
		javaExec.configureMiscellaneousOptions(options, MBI_JDBC4.BP_MISCELLANEOUS);
		javaExec.javaImport(mixFile, options, getSpecification(bridgeSpecification));

		// This method never returns false.
		return true;
	}
	
	
	/**
	 * Run the Java Test process.	
	 * @param bridgeSpecification
	 * @param options
	 * @param environment
	 * @param logger
	 * 
	 * @return true if successful.
	 * @throws MIRException 
	 */
	public boolean test(String bridgeSpecification, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{        	   
		ClassPath classPath = configureClassPath(options, environment, logger, getDependencies());
		// Test and browse always use the multi-model bridge class, whatever "-multiModel" says.
		JavaBridgeExec javaExec = new JavaBridgeExec(logger, getBridgeClass(true), classPath, environment);
		javaExec.configureMiscellaneousOptions(options, MBI_JDBC4.BP_MISCELLANEOUS);
		javaExec.javaTest(options);

		return true;
	}



	/**
	 * Run the Java Browse process.
	 * 
	 * @param bridgeSpecification
	 * @param modelFile
	 * @param searchParameter
	 * @param options
	 * @param environment
	 * @param logger
	 * 
	 * @return true if successful.
	 * @throws MIRException 
	 */
	public boolean browse(String bridgeSpecification, File modelFile, String searchParameter, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{	    
		ClassPath classPath = configureClassPath(options, environment, logger, getDependencies());			

		JavaBridgeExec javaExec = new JavaBridgeExec(logger, getBridgeClass(true), classPath, environment);			
		javaExec.configureMiscellaneousOptions(options, MBI_JDBC4.BP_MISCELLANEOUS);
		javaExec.javaBrowse(modelFile, options, getSpecification(bridgeSpecification), searchParameter);

		return true;
	}
	
	
	/**
	 * Add parameters common to all JDBC bridges
	 * @param parameters
	 */
	public void addCommonParams(Parameters parameters) 
	{
		parameters.addParameter(MBI_JDBC4.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);		
	}
}
