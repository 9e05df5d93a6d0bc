/*
 * Describes the glossary export bridge to its host and launches it in a separate Java execution.
 * `getParameters` declares the output file and four boolean options. `configureClassPath` resolves
 * two jars under the environment's Java directory, and `run` and `test` both build that class path
 * before passing `MAIN_CLASS` to `JavaBridgeExec`. `run` derives a single-model file and a
 * multi-model file from the given file and exports whichever exists, preferring the single model.
 * `browse` is unsupported and always throws.
 */
package MITI.bridges.MetaIntegrationGlossary.Export;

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
import MITI.messages.MIRMetaIntegrationGlossary.MBE_GLCVT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/** 
 * Export to MetaIntegration glossary XML / CSV.
 */
public class MIRMetaIntegrationGlossaryExportInterface implements BridgeInterface
				{
				/**
				 * Fully qualified name of `MIRMetaIntegrationGlossaryExport`, which
				 * `JavaBridgeExec` loads by name. Renaming or moving that class without updating
				 * this string breaks both `run` and `test`.
				 */
				private static final String MAIN_CLASS = "MITI.bridges.MetaIntegrationGlossary.Export.MIRMetaIntegrationGlossaryExport";

				@Override
				public Parameters getParameters() throws MIRException
								{
								Parameters params = new Parameters();
								// These extensions match the two formats the export's `process`
								// method handles. Allowing another extension would let a path
								// through that produces no output.
								String[] extensions = { "csv", "xml" };
								params.addParameter (MBE_GLCVT.BP_FILE, true, extensions, Parameter.OpenMode.DEFAULT, true);
								params.addParameter (MBE_GLCVT.BP_SKIP_PHYSICAL_OBJECTS, false, null, Parameter.OpenMode.DEFAULT, false);
								params.addParameter (MBE_GLCVT.BP_SKIP_PHYSICAL_OBJECTS_NO_DESCRIPTION, false, null, Parameter.OpenMode.DEFAULT, false);
								params.addParameter (MBE_GLCVT.BP_CASE_SENSITIVE, false, null, Parameter.OpenMode.DEFAULT, false);
								params.addParameter (MBE_GLCVT.BP_MERGE_TERMS, false, null, Parameter.OpenMode.DEFAULT, false);
								return params;
								}

				@Override
				public boolean run (String bridgeCode, File file, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
								{
								ClassPath cp = configureClassPath (options, env, log);
								JavaBridgeExec jb = new JavaBridgeExec (log, MAIN_CLASS, cp, env);
								File modelFile = MIRMixManager.getModelFile (file);
								File multiModelFile = MIRMixManager.getMultiModelFile (file);
								// The single-model file is checked first, so if both files exist
								// the multi-model file is ignored.
								if (modelFile.exists())
												{
												jb.javaExport (modelFile, options);
												return true;
												}
								else if (multiModelFile.exists())
												{
												jb.javaExport (multiModelFile, options);
												return true;
												}
								else
												{
												// The warning names only the single-model path, even
												// though the multi-model path was also tried.
												BLIB.WRN_FILE_NOT_FOUND.log (log, modelFile.getPath());
												return false;
												}
								}

				/**
				 * Relative to the environment's Java directory, as resolved in
				 * `configureClassPath`.
				 */
				private static final String[] JARS =
								new String[] { "MetaIntegrationGlossary.jar", "MIRProfiler.jar" };

				@Override
				public ClassPath configureClassPath (MimbOptions o, BridgeEnvironment e, MIRLogger log) throws MIRException
								{
								ClassPath cp = new ClassPath();
								// `appendRelativeFilePaths` returns false when some jar was not
								// found. That case is only logged, and the partial class path is
								// still returned and used for the launch.
								boolean missing = !cp.appendRelativeFilePaths (e.getJavaDirectory(), JARS, log);
								if (missing)
												BLIB.SOME_JARS_NOT_FOUND.log (log);
								return cp;
								}

				@Override
				public boolean test (String bridgeCode, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
								throws MIRException
								{
								final ClassPath classPath = configureClassPath (options, environment, logger);
								JavaBridgeExec jb = new JavaBridgeExec (logger, MAIN_CLASS, classPath, environment);
								// Returns true whenever `javaTest` completes without throwing, so
								// failures reach the caller as a `MIRException`, not as false.
								jb.javaTest (options);
								return true;
								}

				@Override
				public boolean browse (String bridgeCode, File xmlFile, String objectPath, MimbOptions options,
												BridgeEnvironment environment, MIRLogger logger) throws MIRException
								{
								// Throws no matter what arguments are passed, so hosts must treat
								// this bridge as non-browsable.
								throw new MIRException (MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage ("MetaIntegrationGlossaryExport", "browse"));
								}

				@Override
				public BridgeSpecification getSpecification (String bridgeCode) throws MIRException
								{
								return MIRModelBridges.buildSpecification (bridgeCode, true, MBLST.BRIDGE_SPEC_METAINTEGRATIONGLOSSARY_EXPORT, MBE_GLCVT.prefix(),
												this.getClass());
								}
				}
