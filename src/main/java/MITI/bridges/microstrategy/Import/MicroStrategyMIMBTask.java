/*
 * Runs one MicroStrategy import through the import bridge "MicroStrategyC", which exports to a
 * MetaIntegrationMultiModelXml directory, for a batch of store contents that share one
 * MIRMicroStrategyImport bridge object. Setters fill the connection and option fields,
 * prepareParameters turns them into bridge options, and displayStartMessage logs what the batch
 * covers. After the superclass run succeeds, internalCall checks each content's request file to
 * decide whether it succeeded or failed. Success counts, failed-id lists and the schemaSuccess
 * flag live on the shared bridge object, and the batch's first content decides which summary
 * message is logged.
 */
package MITI.bridges.microstrategy.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.bridges.microstrategy.Import.MIRMicroStrategyImport.MSTRRequest;
import MITI.messages.MIRMicroStrategy.MBI_MSTR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;

public class MicroStrategyMIMBTask extends MIMBTask {
	private String projectSourceName;
	private String loginUser;
	private String loginPassword;
	private String projects;
	private String defaultLanguageString;
	/**
	 * Only zero versus nonzero matters: zero selects the logical-and-physical tables design level,
	 * and any other value selects physical only.
	 */
	private byte tdesignLevel;
	private boolean schemaOnly = false;
	private File todoDir;
	private File tmpOutputDir;
	
	private MIRMicroStrategyImport bridge;
	/**
	 * Each content is paired with its request, which holds the request file and the property and
	 * cache resources; the map's first key stands for the kind of the whole batch in the start and
	 * summary messages.
	 */
	private Map<MIRStoreContent,MSTRRequest> contents;
	private boolean joins = false;
	private boolean hierarchies = false;
	private String version;
	
	public MicroStrategyMIMBTask (MIMBCacheResourceFile file, Map<MIRStoreContent,MSTRRequest> contents, MIRMicroStrategyImport bridge) {
		super(file);
		this.contents = contents;
		this.bridge = bridge;
	}
	
	@Override
	public Boolean internalCall () {
		// When the superclass run returns false, no content is reconciled or deleted and that
		// false is returned as is.
		boolean superResult = super.internalCall();
		if (superResult) {
			for (Entry<MIRStoreContent,MSTRRequest> contentEntry : contents.entrySet()) {
				MSTRRequest mstrRequest = contentEntry.getValue();
				MIRStoreContent content = contentEntry.getKey();
				File requestFile = mstrRequest.requestFile;
				// a request file still present means the bridge did not process this object
				if (! requestFile.exists()) {
					try {
						// On any exception the content is recorded as failed, removed from the
						// store with its supplier connections, and logged with the exception's
						// message.
						processStoreContent(bridge.mirManager, content, mstrRequest);
					} catch (Exception e) {
						addToFailedObject(content);
						deleteContent(content);
						MBI_MSTR.MSTR_I_ERROR_IMPORTING_REPORT.log(content.getName(), e.getMessage());
					}
				} else {
					// This failure is logged with an empty detail, and the leftover request file
					// is deleted after the content is recorded as failed and removed.
					MBI_MSTR.MSTR_I_ERROR_IMPORTING_REPORT.log(content.getName(), "");
					BLIB.DBG_DEBUG.log("Delete request File for " + content.getName() + "(" + content.getNativeId() + ")");
					addToFailedObject(content);
					deleteContent(content);
					requestFile.delete();
				}
			}

			// The counts read here are the totals held on the bridge object, not only this task's.
			// For example, with a report batch and reportSuccessCount at 3, the log says 3 reports
			// were imported; if the count is 0, no summary is logged.
			if (contents.size() > 0) {
				MIRStoreContent content = contents.entrySet().iterator().next().getKey();
				if (MIRMicroStrategyImport.isReport(content) && getReportCount() > 0) {
					MBI_MSTR.MSTR_I_IMPORTED_REPORT.log(getReportCount(), projects);
				} else if (MIRMicroStrategyImport.isDocument(content) && getDocumentCount() > 0) {
					MBI_MSTR.MSTR_I_IMPORTED_DOCUMENT.log(getDocumentCount(), projects);
				} else if (content.getNativeType().equals("Project") && bridge.schemaSuccess) {
					MBI_MSTR.MSTR_I_IMPORT_SCHEMA_SUCCESSFULLY.log(projects);
				}
			}
		}
		return superResult;
	}
	
	private synchronized int getReportCount () {
		return bridge.reportSuccessCount;
	}
	
	private synchronized int getDocumentCount () {
		return bridge.documentSuccessCount;
	}
	
	private synchronized void addReportCount() {
		bridge.reportSuccessCount++;
	}
	
	private synchronized void addDocumentCount() {
		bridge.documentSuccessCount++;
	}

	/**
	 * Supplier connections are removed first, then the content itself is deleted from the store.
	 */
	private synchronized void deleteContent (MIRStoreContent content) {
		BLIB.DBG_DEBUG.log("Delete content for " + content.getName());
		MIRMicroStrategyImport.deleteSupplierConnections(content);
		content.delete();
	}
	
	/**
	 * Reports and documents add their native id to the bridge's failed lists; a project is only
	 * logged as a schema import error, and any other type records nothing.
	 */
	private synchronized void addToFailedObject (MIRStoreContent content) {
		if (MIRMicroStrategyImport.isReport(content)) {
			bridge.failedReports.add(content.getNativeId());
		} else if (MIRMicroStrategyImport.isDocument(content)) {
			bridge.failedDocuments.add(content.getNativeId());
		} else if (content.getNativeType().equals("Project")) {
			MBI_MSTR.SCHEMA_IMPORT_ERROR.log(content.getName());
		}
	}

	public void prepareParameters () {
		setImportBridge("MicroStrategyC");
		addImportOption(MBI_MSTR.BP_VERSION.getParameterId(), version);
		addImportOption(MBI_MSTR.BP_LOGIN_PROJECT_SOURCE_NAME.getParameterId(), projectSourceName);
		addImportOption(MBI_MSTR.BP_LOGIN_USER.getParameterId(), loginUser);
		addImportOption(MBI_MSTR.BP_LOGIN_PASSWORD.getParameterId(), loginPassword);
		addImportOption(MBI_MSTR.BP_LOGIN_PROJECT_NAME.getParameterId(), projects);
		addImportOption(MBI_MSTR.BP_TODO_DIRECTORY.getParameterId(), todoDir.getAbsolutePath());
		if (schemaOnly) {
			addImportOption(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY.getParameterId(), MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId());
		} else {
			addImportOption(MBI_MSTR.BP_IMPORT_SCHEMA_ONLY.getParameterId(), MBCM.BOOLEAN_ENUM_VALUE_FALSE.getId());
		}
		if (tdesignLevel == 0) {
			addImportOption(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL.getParameterId(), MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL.getId());
		} else {
			addImportOption(MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL.getParameterId(), MBI_MSTR.BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_PHYSICAL.getId());
		}
		addImportOption(MBI_MSTR.BP_DEFAULT_LANGUAGE.getParameterId(), defaultLanguageString);
		// The joins and hierarchies flags become the boolean enum ids "true" or "false", just as
		// schemaOnly does above.
		addImportOption(MBI_MSTR.BP_IMPORT_JOINS.getParameterId(), joins ? MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId() : MBCM.BOOLEAN_ENUM_VALUE_FALSE.getId());
		addImportOption(MBI_MSTR.BP_IMPORT_HIERARCHIES.getParameterId(), hierarchies ? MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId() : MBCM.BOOLEAN_ENUM_VALUE_FALSE.getId());
		setExportBridge("MetaIntegrationMultiModelXml");
		addExportOption("Directory", tmpOutputDir.getAbsolutePath());
	}
	
	/**
	 * Schema-only mode always logs the schema message; otherwise the first content's kind picks
	 * the report or document message with the batch size, and an empty batch or another kind logs
	 * nothing.
	 */
	public void displayStartMessage () {
		if (schemaOnly) {
			MBI_MSTR.MSTR_I_IMPORTING_SCHEMA.log(projects);
		} else {
			if (contents.size() > 0) {
				MIRStoreContent content = contents.entrySet().iterator().next().getKey();
				if (MIRMicroStrategyImport.isReport(content)) {
					MBI_MSTR.MSTR_I_IMPORTING_REPORTS_TASK.log(contents.size(), projects);					
				} else if (MIRMicroStrategyImport.isDocument(content)){
					MBI_MSTR.MSTR_I_IMPORTING_DOCUMENTS_TASK.log(contents.size(), projects);					
				}
			}
		}
	}

	/**
	 * Without a stored exception the message text is empty, but the log call still runs.
	 */
	public void displayErrorMessage () {
		String errorMessage = "";
		if (exception != null) {
			errorMessage = exception.toString();
		}
		MBI_MSTR.MSTR_I_ERROR_RUNNIG_TASK.log(logger, exception, errorMessage);
	}
	
	/**
	 * Both cache resources are marked as written before any connection is made. A failure on the
	 * properties resource is only logged at debug level, while a failure on the cache resource
	 * propagates to internalCall, which then records the content as failed.
	 */
	private synchronized void processStoreContent (MIRMixManager mirManager, MIRStoreContent content, MSTRRequest request) throws MIRException, IOException {
		MIMBCacheResourceFile propertyResource = request.propertiesResource;
		MIMBCacheResourceFile cacheResource = request.cacheResource;
		try {
			propertyResource.setWritten();
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log(logger, "SetWritten is failed for " + cacheResource.getFile() + ". " + e.getMessage());
		}
		cacheResource.setWritten();
		// The counter is raised only after the connection call returns, so a throwing connection
		// call leaves the count unchanged.
		if (MIRMicroStrategyImport.isReport(content)) {
			bridge.createConnectionForReport(content, propertyResource);
			addReportCount();
		} else if (MIRMicroStrategyImport.isDocument(content)){
			bridge.createConnectionForDocument(content, propertyResource);
			addDocumentCount();
		} else if (content.getNativeType().equals("Project")) {
			bridge.createConnectionToDB(mirManager, content, propertyResource);
			bridge.schemaSuccess = true;
		}
		// The copy into the output directory runs last for every kind, including a content that
		// matches none of the branches.
		bridge.copyFileToOutputDir(mirManager, content, cacheResource);
	}

	/**
	 * @param tmpOutputDir the tmpOutputDir to set
	 */
	public void setTmpOutputDir(File tmpOutputDir) {
		this.tmpOutputDir = tmpOutputDir;
	}

	/**
	 * @return the todoDir
	 */
	public File getTodoDir() {
		return todoDir;
	}

	/**
	 * @param todoDir the todoDir to set
	 */
	public void setTodoDir(File todoDir) {
		this.todoDir = todoDir;
	}


	/**
	 * @param projectSourceName the projectSourceName to set
	 */
	public void setProjectSourceName(String projectSourceName) {
		this.projectSourceName = projectSourceName;
	}


	/**
	 * @param loginUser the loginUser to set
	 */
	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}


	/**
	 * @param loginPassword the loginPassword to set
	 */
	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}


	/**
	 * @param projects the projects to set
	 */
	public void setProjects(String projects) {
		this.projects = projects;
	}


	/**
	 * @param defaultLanguageString the defaultLanguageString to set
	 */
	public void setDefaultLanguageString(String defaultLanguageString) {
		this.defaultLanguageString = defaultLanguageString;
	}


	/**
	 * @param tdesignLevel the tdesignLevel to set
	 */
	public void setTdesignLevel(byte tdesignLevel) {
		// Stored as given; prepareParameters compares it only with zero.
		this.tdesignLevel = tdesignLevel;
	}

	/**
	 * @param schemaOnly the schemaOnly to set
	 */
	public void setSchemaOnly(boolean schemaOnly) {
		this.schemaOnly = schemaOnly;
	}

	/**
	 * @return the schemaOnly
	 */
	public boolean getSchemaOnly() {
		return schemaOnly;
	}

	/**
	 * @param joins the joins to set
	 */
	public void setJoins(boolean joins) {
		this.joins = joins;
	}

	/**
	 * @param hierarchies the hierarchies to set
	 */
	public void setHierarchies(boolean hierarchies) {
		this.hierarchies = hierarchies;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		// Passed on as the BP_VERSION import option.
		this.version = version;
	}
}
