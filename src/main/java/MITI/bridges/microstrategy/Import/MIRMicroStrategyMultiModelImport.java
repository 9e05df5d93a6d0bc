/*
 * Imports every project of a MicroStrategy repository into a multi-model directory structure. run
 * fetches the repository structure through a MimbDriver into a temporary XML file and loads it.
 * For each top-level folder content, it sorts the store contents into projects, reports and
 * documents, then imports them in two passes: schema and report requests first, then document
 * requests. After all folders, empty contents and unused folders are removed, the structure is
 * saved and a BI summary is run. browse only fetches and returns the structure for a given path,
 * with no cache and no imports.
 */
package MITI.bridges.microstrategy.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.concurrent.Task;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRMicroStrategy.MBI_MSTR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.mimb.MimbDriver;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * The Class MIRMicroStrategyMultiModelImport.
 */
public class MIRMicroStrategyMultiModelImport extends MIRMicroStrategyImport implements MultiModelImport, Browse {

	/**
	 * Run the bridge.
	 * 
	 * @param options
	 *            the bridge options
	 * @param mixManager
	 *            the mix manager
	 * @return the directory structure model
	 * @throws MIRException
	 *             the mIR exception
	 */
	public MIRDirectoryStructureModel run(BridgeOptions options,
			MIRMixManager mixManager) throws MIRException {
		decodeOptions(options);
		File projectFile = MIRBridgeLib.makeTempFile("browse", ".xml");
		// The mix manager goes into the instance field before any import helper runs, so the
		// inherited helpers work on the same manager passed to this call.
		this.mirManager = mixManager;
		try {
			MimbDriver driver = createDriver();

			MBI_MSTR.MSTR_I_RETRIVING_PROJECT_STRUCTURE.log(log);

			getProjectsStructure(projectFile, driver,
					MBI_MSTR.BP_BROWSE_MICROSTRATEGY_REPOSITORY.getParameterId());

			// The cache is created after the structure is fetched and before any request is
			// prepared, since request preparation happens inside the loop below.
			createMIMBCache();

			MIRMixManager mixMgr = new MIRMixManager(projectFile);
			repository = mixMgr.loadDirectoryStructure();
			// The raw cast is needed because getFolderContents is loosely typed; each folder
			// content is handled and logged as one project.
			for (MIRFolderContent fc : (SortedSet<MIRFolderContent>) (SortedSet) repository.getFolderContents()) {
				// folder content
				ObjectCollector projectCollector = new ObjectCollector(new short[]{MIRElementType.STORE_CONTENT});
				// The depth traversal collects STORE_CONTENT elements at any depth under this
				// folder, not just its direct children.
				fc.depthTraversal(projectCollector);

				Collection<Task> schemaImportRequests = new ArrayList<Task>();
				ArrayList<MSTRReportUtil> reportRequests = new ArrayList<MSTRReportUtil>();
				ArrayList<MSTRReportUtil> disconnectedReportRequests = new ArrayList<MSTRReportUtil>();
				List<MIRStoreContent> reports = new ArrayList<MIRStoreContent>();
				List<MIRStoreContent> disconnectedReports = new ArrayList<MIRStoreContent>();

				cleanUpStatistics();

				MBI_MSTR.MSTR_I_IMPORTING_PROJECT.log(log, fc.getName());

				for (MIRStoreContent o : (Set<MIRStoreContent>) (Set) projectCollector.getObjects()) {
					// project content

					if (o.getNativeType().equals("Project")) {
						// A Project entry gets its schema import request first; then
						// schemaContents is replaced by a new map that holds only this project
						// under its name, so a later Project in the same folder would replace the
						// map.
						prepareSchemaImport(mixManager, fc, schemaImportRequests, reportRequests, o);
						schemaContents = new HashMap<String, MIRContent>();
						schemaContents.put(o.getName(), o);
					}
					else  if (isReport(o)) {
						reports.add(o);
					}
					else  if (isDocument(o)) {
						disconnectedReports.add(o);
					}
				}


				int index = 1;

				int count = reports.size(); 
				BLIB.DBG_DEBUG.log(log, "Reports count is " + count);

				int disConnectedStotalCount = disconnectedReports.size();
				BLIB.DBG_DEBUG.log(log, "Documents count is " + disConnectedStotalCount);

				// createRequests runs only when there are reports, but importObjects below always
				// runs, so schema requests prepared from Project entries are imported even with no
				// reports.
				if (count > 0) {
					MBI_MSTR.MSTR_I_IMPORTING_REPORTS.log(log);
					// prepare the report requests
					createRequests(mixManager, fc, schemaImportRequests, reportRequests, reports, index, count);
				}
				
				importObjects(mixManager, schemaImportRequests, reportRequests);
				// The schema requests are cleared after the first pass so the document pass does
				// not run them again; documents use their own request list.
				schemaImportRequests.clear();
				
				// The index restarts at 1 for the document pass, just as for the reports.
				index = 1;
				if (disConnectedStotalCount > 0) {
					MBI_MSTR.MSTR_I_IMPORTING_DOCUMENTS.log(log);
					// prepare the document requests
					createRequests(mixManager, fc, schemaImportRequests, disconnectedReportRequests, disconnectedReports, index, disConnectedStotalCount);
				}

				importObjects(mixManager, schemaImportRequests, disconnectedReportRequests);

				MBI_MSTR.MSTR_I_FAILED_REPORT.log(log, failedReports.size(), fc.getName());
				MBI_MSTR.MSTR_I_FAILED_DOCUMENT.log(log, failedDocuments.size(), fc.getName());

			}

			// This clean-up runs once, after every folder content has been imported.
			deleteEmptyContents(mixManager);
			MIRBridgeLib.stripUnusedFolders(repository);
			mixManager.saveDirectoryStructure(repository);

			// The summarizer runs only after the structure has been saved.
			new MIRBiSummarizer().run(repository, mixManager);

		} catch (MimbErrorResponse e) {
			// A MimbErrorResponse keeps its own error code. Any other exception is logged with its
			// full stack trace and then wrapped.
			throw new MIRException(e.getErrorCode(), e);
		} catch (Exception e) {
			StringWriter strw = new StringWriter();
			e.printStackTrace(new PrintWriter(strw));
			MBI_MSTR.EXCEPTION.log(log, strw.toString());
			throw new MIRException(e);
		} finally {
			// The temporary project file is cleaned up on both success and failure.
			cleanupTmpFiles(projectFile);
		}
		return repository;
	}

	/**
	 * Browse.
	 * 
	 * @param path
	 *            the path
	 * @param options
	 *            the options
	 * @return the mIR directory structure model
	 * @throws MIRException
	 *             the mIR exception
	 */
	public MIRDirectoryStructureModel browse(String path, BridgeOptions options)
			throws MIRException {
		decodeOptions(options);
		File projectFile = MIRBridgeLib.makeTempFile("browse", ".xml");

		try {

			MimbDriver driver = createDriver();

			// The caller's path is passed where run passes the BP_BROWSE_MICROSTRATEGY_REPOSITORY
			// parameter id.
			getProjectsStructure(projectFile, driver, path);

			MIRMixManager mixMgr = new MIRMixManager(projectFile);
			MIRDirectoryStructureModel model = mixMgr.loadDirectoryStructure();
			return model;

		} catch (MimbErrorResponse ere) {

			throw new MIRException(ere.getErrorCode(), ere);
		} catch (Exception e) {
			StringWriter strw = new StringWriter();
			e.printStackTrace(new PrintWriter(strw));
			MBI_MSTR.EXCEPTION.log(strw.toString());
			throw new MIRException(e);
		} finally {
			// The temporary structure file is deleted whether the load succeeds or throws.
			projectFile.delete();
		}

	}
}
