/*
 * Runs the OMG UML 2 XMI export by launching a separate Java bridge class with its own classpath,
 * and declares the parameters and specification the bridge host reads. Both run and test first
 * build the classpath from one jar in the Java directory, then hand it to a JavaBridgeExec for
 * that bridge class; browse is refused.
 */
package MITI.bridges.OmgUml2Xmi.Export;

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
import MITI.messages.MIROmgUml2Xmi.MBE_UML2XMI;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * OMG UML 2 XSD/XMI Export bridge agent Java interface
 */
public class MIROmgUml2XmiExportInterface implements BridgeInterface
{
	/** 
	 * Format bridge specification parameters.
	 */
	@Override
	@SuppressWarnings({"boxing"})
	public Parameters getParameters()
	{
		Parameters params = new Parameters();
		String[] xmlExtensions = {"xml"};
		// Only the file parameter gets an extension list, limited to xml; the UML version
		// parameter passes null in that position.
		params.addParameter(MBE_UML2XMI.BP_FILE, true, xmlExtensions, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBE_UML2XMI.BP_UML_VERSION, true, null, Parameter.OpenMode.DEFAULT, false);
		return params;
	}

	
	/** 
	 * Run operation
	 */
	@Override
	public boolean run(String clazzname, File mbfile, MimbOptions options, BridgeEnvironment env, MIRLogger wd)
		throws MIRException
	{
		// Configure Java classpath
		ClassPath classpath = configureClassPath(options, env, wd);
		// Create/Instance the bridge
		JavaBridgeExec exec = new JavaBridgeExec(wd, "MITI.bridges.OmgUml2Xmi.Export.MIROmgUml2XmiExport", classpath, env);
		
		// Run the bridge
		File model = MIRMixManager.getModelFile(mbfile);
		// When the single-model file for mbfile is absent, the multi-model file replaces it
		// without a further existence check.
		if(!model.exists())
			// fall back to the multi-model file
			model = MIRMixManager.getMultiModelFile(mbfile);
		
		// Export failures surface as MIRException, so reaching the return means the export call
		// completed.
		exec.javaExport(model, options);
		return true;
	}

	/** 
	 * Configure JVM classpath
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger wd)
		throws MIRException
	{
		// found starts true and is ANDed with each append result, so one missing jar makes it
		// false for good.
		boolean found = true;
		
		ClassPath classpath = new ClassPath();
		found &= classpath.appendRelativeFilePath(env.getJavaDirectory(), "OmgUml2Xmi.jar", wd, true);
		
		// A missing jar is only logged; the partial classpath is still returned and the later
		// launch proceeds with it.
		if(!found)
			BLIB.SOME_JARS_NOT_FOUND.log(wd);

		return classpath;
	}
	
	@Override
	public boolean test(String clazzname, MimbOptions options, BridgeEnvironment env, MIRLogger wd)
		throws MIRException
	{
		ClassPath classpath = configureClassPath(options, env, wd);
		
		// Test launches the same bridge class as run, so both depend on the same jar.
		JavaBridgeExec exec = new JavaBridgeExec(wd, "MITI.bridges.OmgUml2Xmi.Export.MIROmgUml2XmiExport", classpath, env);
		exec.javaTest(options);
		
		return true;
	}

	@Override
	public boolean browse(String clazzname, File modelfile, String browser, MimbOptions options, BridgeEnvironment env, MIRLogger wd)
		throws MIRException
	{
		// Browse is never supported and always throws, naming the bridge and operation.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MIROmgUml2XmiExport", "browse"));
	}

	public BridgeSpecification getSpecification(String clazzname)
		throws MIRException
	{
		return MIRModelBridges.buildSpecification(clazzname, true,
			MBLST.BRIDGE_SPEC_OMGUML2XMI_EXPORT, MBE_UML2XMI.prefix(), this.getClass());
	}
	
}
