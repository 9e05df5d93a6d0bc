/*
 * Exports a model to a glossary file, picking the format from the output path's extension. Both
 * `run` overloads, one for a directory-structure model and one for a store model, hand off to
 * `process`. `process` reads the file path and four boolean options. A path ending in .xml is
 * serialized from `GlossaryConverter`'s result. A path ending in .csv is written by `CSVConverter`
 * with the options. Any other extension produces no output and no error.
 */
package MITI.bridges.MetaIntegrationGlossary.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.messages.MIRMetaIntegrationGlossary.MBE_GLCVT;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/** 
 * Export to MetaIntegration glossary XML / CSV.
 */
public class MIRMetaIntegrationGlossaryExport extends JavaBridge implements MultiModelExport, ModelExport, ModelTest
				{

				@Override
				public void run (MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager) throws MIRException
								{
								// The multi-model and single-model entry points share one code
								// path because `process` only needs the common `MIRModel` type.
								process (model, options, manager);
								}

				@Override
				public void run (MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException
								{
								process (model, options, manager);
								}

				private void process (final MIRModel model, BridgeOptions options, MIRMixManager manager) throws MIRException
								{
								String outputPathXML = options.getValue (MBE_GLCVT.BP_FILE, true);
								final boolean skipPhysicalObjects = options.getBooleanValue (MBE_GLCVT.BP_SKIP_PHYSICAL_OBJECTS);
								final boolean skipPhysicalObjectsNoDescription = options.getBooleanValue (MBE_GLCVT.BP_SKIP_PHYSICAL_OBJECTS_NO_DESCRIPTION);
								final boolean caseSensitive = options.getBooleanValue(MBE_GLCVT.BP_CASE_SENSITIVE);
								final boolean mergeTerms = options.getBooleanValue(MBE_GLCVT.BP_MERGE_TERMS);

								// Lower-casing first lets "Out.XML" or "OUT.CSV" match just as
								// "out.xml" does.
								if (outputPathXML.toLowerCase().endsWith(".xml"))
												{
												// The XML output ignores the four boolean options;
												// only the CSV branch uses them.
												MIRBridgeLib.serialize (new GlossaryConverter().convert(model, manager), MIRLogger.getLogger(), outputPathXML);
												}
								else if (outputPathXML.toLowerCase().endsWith(".csv"))
												{
												// The CSV converter receives the target file and all
												// four flags, so skipping physical objects, case
												// sensitivity and term merging apply only here.
												File csv=new File(outputPathXML);
												CSVConverter converter=new CSVConverter(csv, skipPhysicalObjects, skipPhysicalObjectsNoDescription, caseSensitive, mergeTerms);
												converter.convert(model, manager);
												}
								}

				@Override
				public boolean test (BridgeOptions options) throws MIRException
								{
								// Always reports success without inspecting any option, so a bad
								// output path only surfaces when `run` is called.
								return true;
								}

				}
