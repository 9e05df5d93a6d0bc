/*
 * Runs an XML Schema (xsd) import through the bridge interface. getParameters declares a single
 * xsd-file parameter. run and test both call configureClassPath first to collect two jars from the
 * environment's Java directory. Each then hands off to a new JavaBridgeExec that executes the
 * class named in BRIDGE_CLASS. Only run also passes the specification from getSpecification, while
 * browse always throws.
 */
package MITI.bridges.W3cXmlSchema.Import;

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
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRW3cXmlSchema.MBI_XSD;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRW3cXmlSchemaImportInterface implements BridgeInterface
{

   /**
    * Java class implementing the bridge.
    */
   private static final String BRIDGE_CLASS = "MITI.bridges.W3cXmlSchema.Import.MIRW3cXmlSchemaImport";
  
  /**
    * Returns the needed parameters to run the bridge.
    */
   public Parameters getParameters()
   throws MIRException
   {
      final Parameters parameters = new Parameters();
      
      // only one parameter : the xsd file
      final String xsdExtention [] = {"xsd"}; 
	  parameters.addParameter(MBI_XSD.BP_FILE, true, xsdExtention, Parameter.OpenMode.DEFAULT, true);
      return parameters;
   }
  
   /**
    * Runs the bridge.
    */
   public boolean run(final String name,
                      final File output, 
                      final MimbOptions parameters, 
                      final BridgeEnvironment environment,
                      final MIRLogger logger)
   throws MIRException
   {   
	  // Get the jars
	  final ClassPath classpath = configureClassPath(parameters, environment, logger);
      
      // Run the bridge
	  final JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger,
            BRIDGE_CLASS,
            classpath,
            environment);
      // The import writes to the model file that MIRMixManager derives from output, not to output
      // itself. The true return is unconditional, so failures reach the caller only as a
      // MIRException.
      javaBridgeExec.javaImport(MIRMixManager.getModelFile(output), parameters, this.getSpecification(name));
      return true; 
   }
   
   
   /**
    * Find the jars needed by the bridge.
    */
   public ClassPath configureClassPath(final MimbOptions parameters,
		                                final BridgeEnvironment environment,
		                                final MIRLogger logger)
   throws MIRException
   {
	   final ClassPath classpath = new ClassPath();
	   
	   final File javaBridgeDir = environment.getJavaDirectory();
		  
	   // jars
	   boolean jarFound =  classpath.appendRelativeFilePath(javaBridgeDir, "W3cXmlSchema.jar", logger, true);
	   // The non-short-circuit &= means the second jar is still appended even when the first was
	   // not found, and jarFound stays false once any jar is missing.
	   jarFound &= classpath.appendRelativeFilePath(javaBridgeDir, "XMLSchema/xmlschema-core-2.2.3.jar", logger, true);
	   // A missing jar only logs a message and the partial class path is still returned, so the
	   // run goes on and may fail later when the bridge class loads.
	   if (!jarFound)
		   BLIB.SOME_JARS_NOT_FOUND.log(logger);
	   
       return classpath;
   }
   
   
   
   /**
    * Runs the test of the bridge.
    */
   public boolean test(final String name,
                       final MimbOptions parameters,
                       final BridgeEnvironment environment,
                       final MIRLogger logger)
   throws MIRException
   {
	   final ClassPath classpath = configureClassPath(parameters, environment, logger);
      
      // Run the bridge
      final JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger,
            BRIDGE_CLASS,
            classpath,
            environment);
      // Unlike run, the test path uses neither name nor a bridge specification, and only the
      // options reach javaTest.
      javaBridgeExec.javaTest(parameters);
      return true; 
   }
   
   
   
  

   /**
    * Runs the bridge browse mode.
    */
   public boolean browse(final String name,
                         final File model,
                         final String modelObjectPath,
                         final MimbOptions parameters,
                         final BridgeEnvironment environment,
                         final MIRLogger logger)
   throws MIRException
   {
      // Browsing is unsupported, so every call throws, with the bridge name and the operation in
      // the message.
      throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("W3cXmlSchemaImport","browse"));
   }
   

   /**
    * Builds the bridge specification.
    */
   public BridgeSpecification getSpecification(final String bridgeName)
   throws MIRException
   {
      // Built again on every run call from the given name, the W3C XML Schema import constant, the
      // MBI_XSD prefix and this class.
      return MIRModelBridges.buildSpecification(bridgeName,
                                                false,
            MBLST.BRIDGE_SPEC_W3CXMLSCHEMA_IMPORT,
                                                MBI_XSD.prefix(),
                                                this.getClass());
   }
   
}
