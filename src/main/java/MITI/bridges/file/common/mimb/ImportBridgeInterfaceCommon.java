/*
 * Launches the file import bridges from the MIMB engine through JavaBridgeExec. It declares the
 * file path and miscellaneous parameters, and builds a class path that subclasses extend from the
 * FileMetadataCommon.jar base. run, test and browse each build a new class path and JavaBridgeExec
 * through createJavaBridge before they delegate. Helpers add data quality, Cobol and other files
 * to the class path, some of them dropping slf4j jars.
 */
package MITI.bridges.file.common.mimb;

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
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

/**
 * Delegates import metadata to Java bridge.
 */
public abstract class ImportBridgeInterfaceCommon implements BridgeInterface
{
  protected abstract String getBridgeClassName();
  
  /**
   * Registers the file path as required and the miscellaneous string as optional, neither with a
   * default value.
   */
  protected void addCommonParameters(Parameters parameters) 
  {
	parameters.addParameter(MBI_FILEMCOM.BP_FILE_PATH, true, null, Parameter.OpenMode.DEFAULT, false);
	parameters.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);  
  }
  
  /**
   * Returns Parameters for specific bridge.
   */
  @Override
  public Parameters getParameters() throws MIRException
  {
    Parameters parameters = new Parameters();
    addCommonParameters(parameters);
    return parameters;
  }

  /**
   * Creates JavaBridgeExec object.
   */
  protected JavaBridgeExec createJavaBridge(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
  {
    // The class path is built before the executor is created, because the constructor takes it.
    // Miscellaneous options are applied to the new executor.
    ClassPath classpath = configureClassPath(mimbOptions, bridgeEnvironment, logger);
    JavaBridgeExec javaBridge = new JavaBridgeExec(logger, getBridgeClassName(), classpath, bridgeEnvironment);
    javaBridge.configureMiscellaneousOptions(mimbOptions, MBI_FILEMCOM.BP_MISCELLANEOUS);
    return javaBridge;
  }

  /**
   * It's used by MIMB engine to run import bridge.
   */
  @Override
  public boolean run(String specificationId, File inputFile, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
  {
    JavaBridgeExec javaBridge = createJavaBridge(mimbOptions, bridgeEnvironment, logger);
    // Returns true whenever javaImport returns, so failures reach the engine only as exceptions.
    javaBridge.javaImport(getMIRMixManagerModelFile(inputFile), mimbOptions, getSpecification(specificationId));
    return true;
  }

  protected abstract File getMIRMixManagerModelFile(File inputFile); 

  public void appendFilesToClassPathSuppressingSlf4j(ClassPath classpath, Collection<File> files, boolean supSlf4j, MIRLogger logger)
  {
	for (File file: files) {
		// This reduces to skipping a file only when supSlf4j is true and its name starts with
		// slf4j; entries are added by absolute path.
		if (!supSlf4j || (supSlf4j && !file.getName().startsWith("slf4j")))
		   classpath.appendFilePath(file.getAbsolutePath(), logger);			
	}
  }
  
  /**
   * Configure the Class Path for the current bridge.
   */
  public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
  {
    // Holds only FileMetadataCommon.jar, and subclasses append their own jars after it.
    ClassPath classpath = new ClassPath();
    classpath.appendRelativeFilePath(bridgeEnvironment.getJavaDirectory(), "FileMetadataCommon.jar", logger, true);
    return classpath;
  }

  public boolean appendDataQuolityDependencies(ClassPath classpath, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException 
  {
	  boolean appendDataQuolityDependencies = false;
	  String miscellaneousOptions = mimbOptions.getOptionValue(MBI_FILEMCOM.BP_MISCELLANEOUS.getText(), false);
	  // Profiling libraries are added only when the miscellaneous string has profiling options.
	  // The external libraries go on before DataQuality.jar. The returned flag lets callers drop
	  // their own slf4j jars.
	  if (DataQualityOptions.hasProfilingOptions(miscellaneousOptions)) 
	  {
		  appendDataQuolityDependencies = true;
		  // append external libs needed for Data Quality
		  DataQualityUtil.resolveExternalDependencies(bridgeEnvironment, classpath, logger);    	
		  // append data quality bridge jar
		  classpath.appendRelativeFilePath(bridgeEnvironment.getJavaDirectory(), "DataQuality.jar", logger, true);		  
	  }
	  return appendDataQuolityDependencies;
  }
  
  public void appendCobolDependencies(ClassPath classpath, BridgeEnvironment bridgeEnvironment, MIRLogger logger)
  {
	    // Resolves the Cobol jar against the Java directory and adds it only if the file exists. A
	    // missing jar is skipped silently.
	    File cobolDependency = new File(bridgeEnvironment.getJavaDirectory(), FileImportBridgeInterfaceCommon.cobolThirdPartyDependencies[0]);
	    if (cobolDependency.exists())
	    {
	    	classpath.appendFilePath(cobolDependency.getAbsolutePath(), logger);
	    }  	
  }
  
  /**
   * It's used by MIMB engine to test import bridge.
   */
  @Override
  public boolean test(String specificationId, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
  {
    JavaBridgeExec javaBridge = createJavaBridge(mimbOptions, bridgeEnvironment, logger);
    javaBridge.javaTest(mimbOptions);
    return true;
  }

  @Override
  public boolean browse(String specificationId, File selectedBridge, String browseMode, MimbOptions mimbOptions,
                        BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
  {
    JavaBridgeExec javaBridge = createJavaBridge(mimbOptions, bridgeEnvironment, logger);
    javaBridge.javaBrowse(selectedBridge, mimbOptions, getSpecification(specificationId), browseMode);
    return true;
  }
  
  /**
   * Builds a new Parameters holding the entries of params in order, inserting the new parameter
   * just after each one named afterParameterName. If no name matches, the new parameter is not
   * added. params itself is not changed.
   */
  protected Parameters addParameterAfter(BridgeOptionLiteral afterParameterName, Parameters params , BridgeOptionLiteral param, boolean required, String defValues[], Parameter.OpenMode openMode, boolean dnd) {
	  Parameters newParams = new Parameters();
	  for (Iterator<Parameter> it = params.iterator(); it.hasNext();) {
		  Parameter p = it.next();
		  if(p.getName().equals(afterParameterName.getText())) {
			  newParams.addParameter(p);
			  newParams.addParameter(param, required, defValues, openMode, dnd);
		  } else {
			  newParams.addParameter(p);
		  }
	  }
	  return newParams;
  }
  

}
