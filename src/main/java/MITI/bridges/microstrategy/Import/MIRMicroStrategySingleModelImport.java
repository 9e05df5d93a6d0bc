/*
 * Imports the schema of MicroStrategy projects as a single store model. It fetches the repository
 * structure through a MimbDriver, then writes an XML request file into a temporary directory for
 * each Project store content. A cached XMI file is looked up by project name and last modification
 * time. If that file is not yet written, a nested MIMB import-export runs the "MicroStrategyC"
 * bridge with schema-only forced on and marks the cache entry written when it succeeds. The store
 * model is then read from the cache file. A failed nested import makes run return null; otherwise
 * the model of the last project read is returned.
 */
package MITI.bridges.microstrategy.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.messages.MIRMicroStrategy.MBI_MSTR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.MimbDriver;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;

/**
 * The Class MIRMicroStrategySingleModelImport.
 */
public class MIRMicroStrategySingleModelImport extends MIRMicroStrategyImport implements ModelImport {

	/**
	 * Run the bridge.
	 * 
	 * @param options
	 *            the bridge options
	 * @return the MIR store model
	 * @throws MIRException
	 *             the mIR exception
	 */
	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		// This stays null when no store content has native type "Project"; each Project found
		// overwrites it, so the last one read is returned.
		MIRStoreModel retValue = null;
		decodeOptions(options);
		File projectFile = MIRBridgeLib.makeTempFile("browse", ".xml");

		try {
			MimbDriver driver = createDriver();

			MBI_MSTR.MSTR_I_RETRIVING_PROJECT_STRUCTURE.log(log);

			getProjectsStructure(projectFile, driver,
					MBI_MSTR.BP_BROWSE_MICROSTRATEGY_REPOSITORY.getParameterId());

			createMIMBCache();

			MIRMixManager mixMgr = new MIRMixManager(projectFile);
			repository = mixMgr.loadDirectoryStructure();
			for (MIRFolderContent fc : (SortedSet<MIRFolderContent>) (SortedSet) repository.getFolderContents()) {
				// folder content
				ObjectCollector projectCollector = new ObjectCollector(new short[]{MIRElementType.STORE_CONTENT});
				fc.depthTraversal(projectCollector);

				cleanUpStatistics();

				MBI_MSTR.MSTR_I_IMPORTING_PROJECT.log(log, fc.getName());

				for (MIRStoreContent o : (Set<MIRStoreContent>) (Set) projectCollector.getObjects()) {
					// project content

					if (o.getNativeType().equals("Project")) {
						// name of the project
						String oName = o.getName();
						String projectName = oName;

						// The request holder gathers the project name, native type, cache paths
						// and request file for saveRequestXml.
						MSTRRequest oRequestHolder = new MSTRRequest();
						oRequestHolder.nativeId = projectName;

						oRequestHolder.nativeType = o.getNativeType();

						// xmi model file
						MIMBCacheResourceFile cacheFile = cache
								.getXmiFile(projectName, o.getLastModificationTime());
						// The success and cache-hit branches both read the store model back from
						// this file.
						oRequestHolder.cacheFilePath = cacheFile.getFile()
								.getCanonicalPath();


						// The properties file is optional. A failure here is logged at debug
						// level, and the request is written without a properties path.
						MIMBCacheResourceFile cachePropFile = null;
						try {
							cachePropFile = cache      
									.getNativeFile(projectName, o.getLastModificationTime(),
											"properties");
						} catch (RuntimeException e) {
							
							BLIB.DBG_DEBUG.log(log, "Cannot get property file for " + projectName);
						}

						if (cachePropFile != null) {
							oRequestHolder.properiesFilePath = cachePropFile
									.getFile().getCanonicalPath();
						}
						// temporary directory holding the request file
						File todoDirectory = MIRBridgeLib.makeTempDir("MstrTodoDir");
						// The directory is only registered in dirToDelete here, because the nested
						// import is pointed at it through BP_TODO_DIRECTORY.
						dirToDelete.add(todoDirectory);

						// Every character other than a letter, digit, dot or hyphen becomes an
						// underscore; for example "Sales Project/2" gives "Sales_Project_2.xml".
						File requestFile = new File(todoDirectory, projectName.replaceAll("[^a-zA-Z0-9.-]", "_")
								+ ".xml");
						oRequestHolder.requestFile = requestFile;
						oRequestHolder.propertiesResource = cachePropFile;
						saveRequestXml(oRequestHolder, requestFile);

						// When the cache file is already written for this name and modification
						// time, the nested import is skipped entirely.
						if (!cacheFile.isWritten())
						{
							// Any exception while building or running the nested import is dropped
							// by the empty catch and leaves success false, which leads to the
							// failure branch.
							boolean success = false;
							try {
								
								String bridgeNameString = "MicroStrategyC";
								
								HashMap<String, String> bridgeOptionsMap =  new HashMap<String, String>();
									
								// The login and project options are forwarded from the values set
								// by decodeOptions.
								bridgeOptionsMap.put(MBI_MSTR.BP_VERSION.getParameterId(), bo_version);
								bridgeOptionsMap.put(MBI_MSTR.BP_LOGIN_PROJECT_SOURCE_NAME.getParameterId(), bo_projectSourceName);
								bridgeOptionsMap.put(MBI_MSTR.BP_LOGIN_USER.getParameterId(), bo_loginUser);
								bridgeOptionsMap.put(MBI_MSTR.BP_LOGIN_PASSWORD.getParameterId(), bo_loginPassword);
								bridgeOptionsMap.put(MBI_MSTR.BP_LOGIN_PROJECT_NAME.getParameterId(), bo_projects);

								// set the request directory
								bridgeOptionsMap.put(MBI_MSTR.BP_TODO_DIRECTORY.getParameterId(), todoDirectory.getAbsolutePath());

								// Schema-only is forced to true for the nested import, whatever
								// the caller chose.
								bridgeOptionsMap.put(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY.getParameterId(),MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId());
								// A design level of 0 maps to logical and physical; any other
								// value maps to physical only.
								if (bo_tdesignLevel == 0)
								{
									bridgeOptionsMap.put(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL.getParameterId(), MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL.getId());
								}
								else
								{
									bridgeOptionsMap.put(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL.getParameterId(), MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_PHYSICAL.getId());
								}
								bridgeOptionsMap.put(MBI_MSTR.BP_DEFAULT_LANGUAGE.getParameterId(),bo_defaultLanguageString);
								// The boolean settings are turned into the true or false enum ids
								// that the nested bridge expects.
								bridgeOptionsMap.put(MBI_MSTR.BP_IMPORT_JOINS.getParameterId(),(bo_joins? MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId():MBCM.BOOLEAN_ENUM_VALUE_FALSE.getId()));
								bridgeOptionsMap.put(MBI_MSTR.BP_IMPORT_HIERARCHIES.getParameterId(),(bo_hierarchies? MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId():MBCM.BOOLEAN_ENUM_VALUE_FALSE.getId()));

								
								// The export half writes to a throwaway temporary file, which is
								// deleted after a call that does not throw; the model itself is
								// read from the cache file.
								String exportBridgeName = "MetaIntegrationXml";
								HashMap<String, String> exportOptions =  new HashMap<String, String>();
									
								File outputFile = MIRBridgeLib.makeTempFile("result", ".xml");
								exportOptions.put("File", outputFile.getAbsolutePath());
								
								success = driver.executeImportExport(bridgeNameString, driver.getBridgeInfo(bridgeNameString, DirectionType.IMPORT), bridgeOptionsMap, exportBridgeName, driver.getBridgeInfo(exportBridgeName, DirectionType.EXPORT), exportOptions, ValidationLevelType.BASIC, new MIMBDriverLog(log), MessageLiteral.NONE);
								
								outputFile.delete();
							} catch (Exception e) {
							}
							
							
							// Info-level status logging is switched off before the result is
							// checked, on both outcomes.
							log.useInfoForStatus(false);

							// On failure, the driver is shut down and null is returned at once, so
							// any remaining projects are not processed; the finally block still
							// removes the project file.
							if (!success)
							{
								MBI_MSTR.SCHEMA_IMPORT_ERROR.log(oName);
								driver.deinit();
								return null;
							}
							else
							{
								try {
									// Marking the cache entry written makes a later run with the
									// same project name and modification time take the cached
									// branch.
									cacheFile.setWritten();
									retValue = (MIRStoreModel) new MIRMixManager().readFile(cacheFile.getFile());
								} catch (IOException e) {
									throw new MIRException(e);
								}
							}
						}
						else
						{
							// model is in the cache
							retValue = (MIRStoreModel) new MIRMixManager().readFile(cacheFile.getFile());
						}

						MBI_MSTR.MSTR_I_IMPORT_SCHEMA_SUCCESSFULLY.log(oName);

					}

				}
			}
			// The driver is shut down here only on normal completion; the failure branch above
			// does its own deinit.
			driver.deinit();
		} catch (MimbErrorResponse e) {
			throw new MIRException(e.getErrorCode(), e);
		} catch (Exception e) {
			StringWriter strw = new StringWriter();
			e.printStackTrace(new PrintWriter(strw));
			MBI_MSTR.EXCEPTION.log(log, strw.toString());
			throw new MIRException(e);
		} finally {
			// The temporary structure file is cleaned up on every path, including the early null
			// return.
			cleanupTmpFiles(projectFile);
		}
		return retValue;
	}

}
