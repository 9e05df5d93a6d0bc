/*
 * Describes the mappings export bridge to the bridge host and launches MIRIbmImwMapsExport through
 * a JavaBridgeExec. getParameters declares a mandatory install directory and a mandatory mapping
 * directory. configureClassPath combines the bridge's own jars with jars under the install
 * directory's ASBNode folder. run and test both build that class path before delegating to the
 * Java bridge, and browse always throws.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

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
import MITI.messages.MIRIbmImwMaps.MBC_IBMIMW;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRIbmImwMapsExportInterface implements BridgeInterface
{
    // Class Name

    private static final String CLASS_NAME =
         "MITI.bridges.ibmiis.workbench.Export.ImwMaps.MIRIbmImwMapsExport";
  
    //-----------------------------------------------------------------------------
    // Get Parameters
    //-----------------------------------------------------------------------------

    public Parameters getParameters() throws MIRException
    {
       // The install directory (read mode) feeds configureClassPath; the mapping directory is read
       // by the export's run method.
       Parameters params = new Parameters();
       params.addParameter(
    			MBC_IBMIMW.BP_IBM_INFORMATION_SERVER_INSTALL_DIRECTORY,        // ParameterId
                  true,                // Mandatory
                  null,                // Value
                  Parameter.OpenMode.READ,      // Type
                  false);           // HasFlag    	   
       params.addParameter(
           MBC_IBMIMW.BP_MAPPING_DIRECTORY,
               true,   // Mandatory
               null,   // Value
                Parameter.OpenMode.DEFAULT,           // Type
                true);            // HasFlag
       return params;
    }   



  //-----------------------------------------------------------------------------
    // Run Bridge
    //-----------------------------------------------------------------------------

    public boolean run(
          String               bridgeId,

          File                 file,
          MimbOptions          options,
          BridgeEnvironment    context,
          MIRLogger             log)
          throws MIRException
    {
        // Construct Class Path

        ClassPath classPath = configureClassPath(options, context, log);

        // Create Java Bridge

        String className = CLASS_NAME;

        // Runs the export class named by CLASS_NAME with the class path built above.
        JavaBridgeExec javaBridge = 
           new JavaBridgeExec(
               log,
               className,
               classPath,
               context);

       // Call Bridge

       File modelFile = MIRMixManager.getModelFile(file);
       File multiModelFile = MIRMixManager.getMultiModelFile(file);
       // The single-model file is used only when the multi-model file is absent and the model file
       // exists; otherwise the multi-model file is passed, even if it is missing.
       if (!multiModelFile.exists() && modelFile.exists())
       {
          javaBridge.javaExport(modelFile, options);
       }
       else
       {
          javaBridge.javaExport(multiModelFile, options);
       }

       // Always true; a failure surfaces only as a MIRException.
       return true;
    }

    //-----------------------------------------------------------------------------
    // Configure Class Path
    //-----------------------------------------------------------------------------

    private static final String[] JARS =
    {
	   "conf",
	   "eclipse/plugins/org.eclipse.emf.common_2.2.2.jar",
	   "eclipse/plugins/org.eclipse.emf.commonj.sdo_2.2.2.jar",
	   "eclipse/plugins/org.eclipse.emf.ecore_2.2.2.jar",
	   "eclipse/plugins/org.eclipse.emf.ecore.change_2.2.2.jar",
	   "eclipse/plugins/org.eclipse.emf.ecore.sdo_2.2.2.jar",
	   "eclipse/plugins/org.eclipse.emf.ecore.xmi_2.2.2.jar",
	   "lib/java/ASCLBI_api_gen_ecore.jar",
	   "lib/java/ASCLCT_api_gen_ecore.jar",
	   "lib/java/ASCLModel_api_gen_ecore.jar",
	   "lib/java/ASCLAnalysis_api_gen_ecore.jar",
	   "lib/java/common-2.2.2.jar",
	   "lib/java/commonj.sdo-2.2.2.jar",
	   "lib/java/ecore-2.2.2.jar",
	   "lib/java/ecore.change-2.2.2.jar",
	   "lib/java/ecore.sdo-2.2.2.jar",
	   "lib/java/ecore.xmi-2.2.2.jar",
	   "lib/java/framework.jar",
	   "lib/java/models_xmeta_api.jar",
	   "lib/java/log4j-1.2.8.jar",
	   "lib/java/models_xmeta_api.jar",
	   "lib/java/framework.jar"
   };
    /**
     * Adds three bridge jars from the Java directory, then the JARS entries resolved under the
     * ASBNode folder of the install directory. A missing jar only logs a warning, and the partial
     * class path is still returned.
     */
    public ClassPath configureClassPath(
           MimbOptions        options,
           BridgeEnvironment  environment,
           MIRLogger           log)
           throws MIRException
    {
        ClassPath classPath = new ClassPath();
        String iisInstallDir = options.getOptionValue(MBC_IBMIMW.BP_IBM_INFORMATION_SERVER_INSTALL_DIRECTORY.getParameterId(), true);
        
        File some = new File(iisInstallDir);
        File dir = new File(some, "ASBNode");
		File javaDir = environment.getJavaDirectory();
        boolean found = true;
        // found drops to false once any lookup fails and stays false after that.
        found &= classPath.appendRelativeFilePath(javaDir, "IbmImwMaps.jar", log, true);
        found &= classPath.appendRelativeFilePath(javaDir, "MIRStitchingUtil.jar", log, true);
        found &= classPath.appendRelativeFilePath(javaDir, "MIRSummaryUtil.jar", log, true);
        found &= classPath.appendRelativeFilePaths(dir, JARS, log);
        if (!found)
        {
        	BLIB.SOME_JARS_NOT_FOUND.log(log);
        	// Not an error now
        }

        // Return Class Path

        return classPath;
    }    

    //-----------------------------------------------------------------------------
    // Test Bridge
    //-----------------------------------------------------------------------------

    public boolean test(
           String              bridgeId,
           MimbOptions        options,
           BridgeEnvironment  context,
           MIRLogger           log)
           throws MIRException
    {
       // Construct Class Path

       ClassPath classPath = configureClassPath(options, context, log);

       // Create Java Bridge

       String className = CLASS_NAME;
       
       // Same class path and class as run, but it invokes the bridge's test instead of an export.
       JavaBridgeExec javaBridge = 
          new JavaBridgeExec(
             log,
             className,
             classPath,
             context);

       // Call Bridge

       javaBridge.javaTest(options);

       return true;
    }

    //-----------------------------------------------------------------------------
    // Browse Bridge
    //-----------------------------------------------------------------------------
    
    public boolean browse(
           String              bridgeId,
           File                file,
           String              browseName,
           MimbOptions        options,
           BridgeEnvironment  context,
           MIRLogger           log)
           throws MIRException
    {
       // Unsupported Browse

       throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("IbmImwMapsExport","browse"));
    }

    //-----------------------------------------------------------------------------
    // Get Specification
    //-----------------------------------------------------------------------------

    public BridgeSpecification getSpecification(String bridgeId)
           throws MIRException
    {
       // Return Specification

        return MIRModelBridges.buildSpecification(
               bridgeId,
               true,
               MBLST.BRIDGE_SPEC_IBMIMWMAPS_EXPORT,
               MBC_IBMIMW.prefix(),
               this.getClass());
    }
 }
