package MITI.bridges.MicrosoftSqlServerAs.Import;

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
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * This class is used to interface between the MIMB server and the MicrosoftSqlServerAsImport java bridge.
 * Imports a Microsoft Sql Server Analysis Services
 * 
 */
public class MicrosoftSqlServerAsImportInterface implements BridgeInterface
{
	/**
	 * Constructs the bridge parameters for a MicrosoftSqlServerAsImport  bridge.
	 * 
	 * @return The constructed {@link Parameters Parameters} passed to the Java Bridge Interface when running imports or exports.
	 */
	@Override
	public Parameters getParameters()
	{
		Parameters parameters = new Parameters();
		
		// The file parameter accepts only the asdatabase and bim extensions. The miscellaneous
		// parameter is given no extension filter.
		String[] fileExtensions = {"asdatabase","bim"};
		parameters.addParameter(MBC_SSASDX.BP_FILE_I, true, fileExtensions, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_SSASDX.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		
		return parameters;
	}
	
	/**
	 * Run the MicrosoftSqlServerAsImport Java Bridge.
	 * 
	 *@param bridgeName The name of the bridge being run.
	 *@param inputFile Input from the file selector
	 *@param options The MIMB options for this bridge
	 *@param environment The bridge environment
	 *@param logger Logs messages
	 *@return <code>true</code> for completion of the bridge run.
	 *@throws MIRException if an error occurs during the running of the bridge.
	 */
	@Override
	public boolean run(String bridgeName, File inputFile, MimbOptions options,
			BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		ClassPath classPath = configureClassPath(options, environment, logger);
		// The import class is loaded by its fully qualified name and the class path built below.
		// Renaming or moving MicrosoftSqlServerAsImport breaks this string without any compile
		// error.
		JavaBridgeExec exec = new JavaBridgeExec(logger, "MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport",classPath, environment);
		// The input file goes through MIRMixManager.getMultiModelFile before import. The
		// specification is rebuilt from bridgeName on every run.
		exec.javaImport(MIRMixManager.getMultiModelFile(inputFile), options, getSpecification(bridgeName));	
		
		// Always returns true. Failures reach the caller only as MIRException from the steps
		// above.
		return true;
	}
	
	
	/**
	 * Configure the Class Path
	 *@param options The MIMB options for this bridge
	 *@param environment The bridge environment
	 *@param logger Logs messages
	 * @returns The resulting ClassPath.
	 * @throws MIRException if unable to resolve the class path.
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
ClassPath classPath = new ClassPath();
		
		File javaDir = environment.getJavaDirectory();
		boolean pathResolved = classPath.appendRelativeFilePath(javaDir, "MicrosoftSqlServerAs.jar", logger, true);
		// The && short-circuits. Once one jar fails to resolve, the jars after it are not appended
		// at all.
		pathResolved = pathResolved && classPath.appendRelativeFilePath(javaDir, "MIRBiBridgeLib.jar", logger, true);
		pathResolved = pathResolved && classPath.appendRelativeFilePath(javaDir, "Json/json-simple-1.1.1.jar", logger, true);
		// A missing jar is only logged. The partial class path is still returned and used by run.
		if (!pathResolved)
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		
		return classPath;
	}


    /**
     * Tests a Java bridge.
     * 
     * @param bridgeName The name of the Java bridge.
     * @param options The MIMB options for this bridge
     * @param env Information the bridge should know about its running environment.
     * @param logger Logs messages
     * @return <code>true</code>
     * @throws MIRException if an error occurs during the test operation.
     */
    @Override
    public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException
    {
        // No check is performed, so the test always succeeds.
        return true;
    }
    
    /**
     * Browsing is not supported by this bridge.
     * 
     * @param bridgeName The name of the Java bridge.
     * @param file A file to be interacted with. (e.g., upload a configuration file).
     *@param server The name of the server.
     * @param options The MIMB options for this bridge.
     * @param env Information the bridge should know about its running environment.
     * @param logger Logs messages
     * @return never returns normally.
     * @throws MIRException always, as the browse operation is unsupported.
     */
    @Override
    public boolean browse(String bridgeName, File file, String server, MimbOptions options, BridgeEnvironment env, MIRLogger logger)
            throws MIRException
    {
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MicrosoftSqlServerAsImport", "browse"));
    }
        
	/**
	 * Returns the bridge specification for this bridge.
	 * 
	 *@param name The name of the bridge being run.
	 * @return The constructed {@link BridgeSpecification BridgeSpecification}
	 */
	@Override
	public BridgeSpecification getSpecification(String name)
			throws MIRException
	{ 
		// Passing this.getClass() means a subclass builds its specification against its own class.
		return MIRModelBridges.buildSpecification(name,
				false,
				MBLST.BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT,
				MBC_SSASDX.prefix(),
				this.getClass());
	}
}
