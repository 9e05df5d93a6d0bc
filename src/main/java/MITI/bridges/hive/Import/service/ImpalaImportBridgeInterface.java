/*
 * Defines an Impala import bridge on top of the Hive import bridge: it declares its parameter
 * list, chooses which Java bridge class to run, and builds its specification. getParameters lists
 * the options a user can set. createJavaBridge reads the Impala URL from those options and, for a
 * URL containing ":hive2:", copies it into the Hive URL option so that the Hive bridge class can
 * run; other URLs go to the Impala bridge class. Either way, the miscellaneous option is then
 * applied to the created bridge.
 */
package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

public class ImpalaImportBridgeInterface extends HiveImportBridgeInterface
{

    /** Return bridge parameters */
    @Override
    public Parameters getParameters()
    { 
        // A new Parameters object is built on every call, so callers never share or alter one
        // list.
        Parameters  parameters = new Parameters();
        
        // add Cloudera Impala import parameters
        parameters.addParameter(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR,        true,  null, Parameter.OpenMode.DEFAULT, false);
        // Only the driver directory and this URL pass true as the second argument; every other
        // entry passes false.
        parameters.addParameter(MBI_APCHHIVE.BP_CLOUDERA_IMPALA_URL,    true,  null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_USER,              false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_PASSWORD,               false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_SCHEMA,            false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_TABLE,             false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_SERDE_JARS,        false, null, Parameter.OpenMode.DEFAULT, false);
        
        // add kerberos support parameters
        parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE,   false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE,   false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY,    false, null, Parameter.OpenMode.DEFAULT, false);
        
        // add generic bridge parameters
        parameters.addParameter(BLIB.BP_WORKER_THREADS,                 false, null, Parameter.OpenMode.DEFAULT, false);
        // This is the option later handed to configureMiscellaneousOptions in createJavaBridge.
        parameters.addParameter(MBI_APCHHIVE.BP_MISCELLANEOUS,          false, null, Parameter.OpenMode.DEFAULT, false);
        
        return(parameters);
    }

    /** Create Java bridge to use for Cloudera Impala import */
    @Override
    protected JavaBridgeExec createJavaBridge(MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException
    {
        // Declared final and assigned exactly once in each branch below, so the compiler checks
        // that both paths choose a class name.
        final String    javaBridgeClassName;
        
        // configure class path
        ClassPath   classPath = configureClassPath(options, bridgeEnv, logger);
        
        // get impala url
        String      urlStr = options.getOptionValue(MBI_APCHHIVE.BP_CLOUDERA_IMPALA_URL.getText(), true);
        
        if (urlStr.contains(":hive2:")) {
            
            // set hive url option to impala url
            options.getOption(MBI_APCHHIVE.BP_HIVE_URL.getText()).setValue(urlStr);
            
            // use Hive java bridge
            javaBridgeClassName = "MITI.bridges.hive.Import.service.HiveImportBridge";
        }
        else {

            // use Impala java bridge
            javaBridgeClassName = "MITI.bridges.hive.Import.service.ImpalaImportBridge";
        }
        
        // create Java bridge
        JavaBridgeExec  javaBridge = new JavaBridgeExec(logger, javaBridgeClassName, classPath, bridgeEnv);

        // configure hive miscellaneous options
        javaBridge.configureMiscellaneousOptions(options, MBI_APCHHIVE.BP_MISCELLANEOUS);

        // The bridge is only created and configured here, not run.
        return(javaBridge);
    }

    /** Return the specification for this bridge */
    @Override
    public BridgeSpecification getSpecification(String solutionDir) throws MIRException
    {
        // Passes this.getClass() rather than a fixed class, so a subclass gets a specification
        // under its own runtime class, together with the Hive message prefix.
        return(MIRModelBridges.buildSpecification(solutionDir, false, MBLST.BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT, 
                                                  MBI_APCHHIVE.prefix(), this.getClass()));
    }
  
}
