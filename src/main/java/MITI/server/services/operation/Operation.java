/*
 * Declares the calls that start and control server operations. Every start call takes the caller's
 * SessionHandle and returns an int operation id. That id is the only handle abortOperation,
 * purgeOperation and getOperationStatus take, and the one Log.getOperationStatus reads events for,
 * so it is valid only after a start call has returned it. User scripts are found with
 * listUserDefinedScripts and run by name with startUserDefinedScript.
 */
package MITI.server.services.operation;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SessionInfo;
import java.io.File;
import java.util.Map;

/**
 * Starts operations (imports, exports, restores, scripts ...) in their own threads and reports their status: 0 or 1 while they run, 3 once they succeed, another value when they fail. Each returns the id of the operation it starts.
 */
public interface Operation
{
	/**
	 * Differs from the next overload by its setAsDefault flag; both end with a serverId naming the
	 * integration server to use.
	 */
	int startModelImport(SessionHandle session, ObjectIdentifier objectId, AttributeValue[] versionAttributes, boolean createNewVersion, boolean setAsDefault, ObjectIdentifier serverId) throws AuthenticationException, AuthorizationException, OperationException;

	/** Harvests a content again with its saved bridge parameters, into a new version when createNewVersion is set. */
	int startModelImport(SessionHandle session, ObjectIdentifier contentId, AttributeValue[] versionAttributes, boolean createNewVersion, ObjectIdentifier serverId) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Imports from an XMI file path instead of through an integration server, so no serverId is
	 * taken.
	 */
	int startModelImportXmi(SessionHandle session, ObjectIdentifier objectId, AttributeValue[] versionAttributes, boolean createNewVersion, boolean setAsDefault, String xmiFilePath) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Takes the export type and scope as bytes, and a MimbTransformationParameter that overrides
	 * the saved one. The wait and useXmi flags are passed through; the result is still an
	 * operation id.
	 */
	int startModelExport(SessionHandle session, ObjectIdentifier objectId, byte exportType, byte scope, String fileName, boolean wait, ObjectIdentifier serverId, MimbTransformationParameter parameters, boolean useXmi) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Counterpart of startModelImportXmi; only an object id and the XMI file path are taken.
	 */
	int startModelExportXmi(SessionHandle session, ObjectIdentifier objectId, String xmiFilePath) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Backs up one version into fileName.
	 */
	int startBackupModel(SessionHandle session, ObjectIdentifier versionId, String fileName) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Takes the directory as a java.io.File where the other calls take String paths. The glossary
	 * id and the ObjectIdentifier-to-ObjectIdentifier map are passed along with it.
	 */
	int startRestoreVersion(SessionHandle session, ObjectIdentifier objectId, AttributeValue[] versionAttributes, File directory, ObjectIdentifier glossaryId, Map<ObjectIdentifier, ObjectIdentifier> models) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Imports into a glossary from bridge parameters plus a model version id.
	 */
	int startGlossaryImportFromMIMB(SessionHandle session, ObjectIdentifier glossaryId, MimbTransformationParameter parameters, ObjectIdentifier modelVersionId) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Takes glossary and model scope ids, a subject id and a mapping version name, along with a
	 * serverId.
	 */
	int startGlossaryImportFromModel(SessionHandle session, ObjectIdentifier glossaryScope, ObjectIdentifier subject, ObjectIdentifier modelScope, String mappingVersionName, ObjectIdentifier serverId) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Exports a mapping to the Excel file fileName through the given server.
	 */
	int startMappingExportAsExcel(SessionHandle session, ObjectIdentifier mappingId, ObjectIdentifier serverId, String fileName) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Reverse of startMappingExportAsExcel, with a sourceId as well.
	 */
	int startMappingImportFromExcel(SessionHandle session, ObjectIdentifier mappingId, ObjectIdentifier sourceId, ObjectIdentifier serverId, String fileName) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * The only start call that also declares ScriptDoesNotExistException. The script name is the
	 * one a ScriptDefinition from listUserDefinedScripts holds.
	 */
	int startUserDefinedScript(SessionHandle session, ObjectIdentifier objectId, String operationType, String scriptName, OperationParameters parameters) throws AuthenticationException, AuthorizationException, ScriptDoesNotExistException, OperationException;

	/**
	 * Filters by a short object type and a String event type, the same types as ScriptDefinition's
	 * lists, such as ScriptDefinition.EVENT_ADMIN_MENU.
	 */
	ScriptDefinition[] listUserDefinedScripts(SessionHandle session, short objectType, String eventType) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Validate and update both take only the configuration id.
	 */
	int startConfigurationValidate(SessionHandle session, ObjectIdentifier configurationId) throws AuthenticationException, AuthorizationException, OperationException;

	int startConfigurationUpdate(SessionHandle session, ObjectIdentifier configurationId) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Takes nothing but the session.
	 */
	int startLDAPUsersImport(SessionHandle session) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * indexOnly and waitForOperations are passed through as given.
	 */
	int startRepositoryDbMaintenance(SessionHandle session, boolean indexOnly, boolean waitForOperations) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Reads from a String directory under objectId.
	 */
	int startRepositoryImport(SessionHandle session, ObjectIdentifier objectId, String directory) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Exports several ids to one directory. The four flags are passed through as given.
	 */
	int startRepositoryExport(SessionHandle session, ObjectIdentifier[] objectIds, String directory, boolean exportAllVersions, boolean exportSystemObjects, boolean useXmi, boolean wait) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * override is passed through as given.
	 */
	int startApplyNamingStandards(SessionHandle session, ObjectIdentifier objectId, boolean override) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * prefixes and suffixes are each passed as one String.
	 */
	int startGenerateNamingStandards(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier algorithmId, String prefixes, String suffixes) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Needs the id returned by a start call.
	 */
	void abortOperation(SessionHandle session, int operationId) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Needs the id returned by a start call.
	 */
	void purgeOperation(SessionHandle session, int operationId) throws AuthenticationException, AuthorizationException, OperationException;

	/**
	 * Declares no AuthorizationException, unlike the other calls. The short it returns is the
	 * status code described in the interface's comment.
	 */
	short getOperationStatus(SessionHandle session, int operationId) throws AuthenticationException, OperationException;

	/**
	 * Filters scheduled operations by an object id and a user id.
	 */
	SessionInfo[] listScheduledOperations(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier userId) throws AuthenticationException, AuthorizationException, OperationException;

}
