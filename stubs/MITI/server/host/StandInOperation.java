/*
 * Stand-in for the operation and integration server services of the metadata repository server:
 * operations run in their own OperationThread and log to the log stand-in under their id. A
 * model import runs the content's saved import bridge through this program's own ImportAction
 * (as MimbExecutable builds it, behind the licence check) and keeps the model it wrote as a new
 * version; a repository import or a user defined script runs a script through the ScriptHost.
 * Integration servers are only kept. Other operations are refused.
 */
package MITI.server.host;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.events.ModelHarvestingEvent;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SessionInfo;
import MITI.server.services.integrationserver.IntegrationServer;
import MITI.server.services.integrationserver.MimbServer;
import MITI.server.services.operation.Operation;
import MITI.server.services.operation.OperationException;
import MITI.server.services.operation.OperationParameters;
import MITI.server.services.operation.ScriptDefinition;
import MITI.server.services.operation.ScriptDoesNotExistException;
import MITI.server.services.operation.internal.OperationThread;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInOperation implements Operation, IntegrationServer
{
	/** Operation statuses: running, succeeded, failed. */
	static final short RUNNING = 1, SUCCEEDED = 3, FAILED = 4;

	/** A running or ended operation. */
	private static class Run
	{
		String type;
		ObjectIdentifier objectId;
		volatile short status = RUNNING;
		OperationThread thread;
	}

	/** The body of an operation; it returns whether it succeeded. */
	private interface Body
	{
		boolean run(SessionHandle session) throws Exception;
	}

	private final StandInServer server;
	private final StandInLog log = new StandInLog();
	private final Map<Integer, Run> runs = new TreeMap<Integer, Run>();
	private final Map<ObjectIdentifier, MimbServer> servers = new TreeMap<ObjectIdentifier, MimbServer>();
	private final Map<ObjectIdentifier, MimbTransformationParameter> parameters = new TreeMap<ObjectIdentifier, MimbTransformationParameter>();
	private ObjectIdentifier defaultServer = null;
	private int lastServer = 0;

	StandInOperation(StandInServer server)
	{
		this.server = server;
	}

	StandInLog getLog()
	{
		return log;
	}

	private static OperationException refused(String what)
	{
		return new OperationException("The operation stand-in does not run " + what);
	}

	/** The folder of the server's user defined scripts and of its MIMB home: the mimb.home property, else "home". */
	static File home()
	{
		return new File(System.getProperty("mimb.home", "home"));
	}

	/** Starts an operation in its own thread and session, logging to the log under its id. */
	private synchronized int start(SessionHandle session, String type, ObjectIdentifier objectId, final Body body) throws AuthenticationException
	{
		final SessionHandle operationSession = server.openSession(server.user(session));
		final int id = runs.size() + 1;
		final Run run = new Run();
		run.type = type;
		run.objectId = objectId;
		run.thread = new OperationThread(() -> {
			MIRLogger.init(log.handler(id));
			boolean ok = false;
			try
			{
				ok = body.run(operationSession);
			}
			catch (Exception e)
			{
				MIRLogger.getLogger().log(new LogEvent(String.valueOf(e.getMessage()), MessageLiteral.ERROR, "OPERATION", null));
			}
			if (run.status == RUNNING)
				run.status = ok && !run.thread.isAbortRequested() ? SUCCEEDED : FAILED;
		}, type + " " + id);
		runs.put(id, run);
		run.thread.start();
		return id;
	}

	private synchronized Run run(int operationId) throws OperationException
	{
		Run run = runs.get(operationId);
		if (run == null)
			throw new OperationException("The operation " + operationId + " does not exist");
		return run;
	}

	void setStatus(ObjectIdentifier user, int operationId, short status) throws ServiceException
	{
		run(operationId).status = status;
	}

	ObjectIdentifier getObject(int operationId) throws ServiceException
	{
		return run(operationId).objectId;
	}

	synchronized SessionInfo[] list(String[] types, ObjectIdentifier[] objectIds)
	{
		List<SessionInfo> list = new ArrayList<SessionInfo>();
		for (Map.Entry<Integer, Run> entry : runs.entrySet())
		{
			Run run = entry.getValue();
			boolean typeWanted = types == null, objectWanted = objectIds == null || objectIds.length == 0;
			for (int i = 0; types != null && i < types.length; i++)
				typeWanted |= types[i].equals(run.type);
			for (int i = 0; objectIds != null && i < objectIds.length; i++)
				objectWanted |= objectIds[i] == null || objectIds[i].equals(run.objectId);
			if (typeWanted && objectWanted)
				list.add(new SessionInfo(entry.getKey(), run.type, run.objectId, run.status));
		}
		return list.toArray(new SessionInfo[list.size()]);
	}

	// ==== model imports

	@Override
	public int startModelImport(SessionHandle session, ObjectIdentifier contentId, AttributeValue[] versionAttributes, boolean createNewVersion, ObjectIdentifier serverId)
			throws AuthenticationException, OperationException
	{
		return startModelImport(session, contentId, versionAttributes, createNewVersion, true, serverId);
	}

	@Override
	public int startModelImport(SessionHandle session, final ObjectIdentifier contentId, final AttributeValue[] versionAttributes, boolean createNewVersion,
			boolean setAsDefault, ObjectIdentifier serverId) throws AuthenticationException, OperationException
	{
		final MimbTransformationParameter bridge = parameters.get(contentId);
		if (bridge == null)
			throw new OperationException("No import bridge parameters are saved for " + contentId);
		return start(session, "ModelImport", contentId, operationSession -> {
			MIRSetup setup = MIRSetup.loadSetup(home());
			MimbOptions options = new MimbOptions();
			for (Map.Entry<String, String> parameter : bridge.getParameters().entrySet())
				options.addOption(parameter.getKey(), parameter.getValue(), "");
			BridgeRunRequest request = new BridgeRunRequest();
			request.setBridgeId(bridge.getBridgeId());
			request.setBridgeDisplayName("");
			request.setDisableLog(false);
			request.setUserOptions(options);
			request.setUserIdentity("");
			ImportAction action = new ImportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()), request,
					MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
			action.execute();
			File model = MIRMixManager.getModelFile(action.getDirectory());
			if (action.getResult() != MimbExecutable.MIMBReturnCode.SUCCESS || model == null || !model.exists())
				return false;
			ObjectIdentifier version = server.repository().addVersion(contentId, "Version " + System.currentTimeMillis(), model);
			server.repository().set(operationSession, version, versionAttributes);
			return true;
		});
	}

	/** Harvests a content again, as a scheduled harvest of the server does: the host raises a ModelHarvestingEvent. */
	public int harvest(SessionHandle session, ObjectIdentifier contentId) throws Exception
	{
		return new ModelHarvestingEvent(session, contentId).execute(server.services());
	}

	// ==== scripts

	@Override
	public int startRepositoryImport(SessionHandle session, final ObjectIdentifier objectId, String directory) throws AuthenticationException, OperationException
	{
		final File script = new File(directory, "script.js");
		if (!script.isFile())
			throw new OperationException("No backup script in " + directory);
		return runScript(session, "RepositoryImport", objectId, script);
	}

	@Override
	public int startUserDefinedScript(SessionHandle session, ObjectIdentifier objectId, String operationType, String scriptName, OperationParameters parameters)
			throws AuthenticationException, ScriptDoesNotExistException, OperationException
	{
		File script = new File(new File(home(), "scripts"), scriptName);
		if (!script.isFile())
			throw new ScriptDoesNotExistException("The script '" + scriptName + "' does not exist");
		return runScript(session, operationType == null ? "UserDefinedScript" : operationType, objectId, script);
	}

	private int runScript(SessionHandle session, String type, final ObjectIdentifier objectId, final File script) throws AuthenticationException
	{
		return start(session, type, objectId, operationSession -> {
			int errors = ScriptHost.factory().getUncaughtExceptionsCount();
			ScriptHost.run(server.services(), operationSession, objectId, script, null);
			return ScriptHost.factory().getUncaughtExceptionsCount() == errors;
		});
	}

	// ==== status

	@Override
	public short getOperationStatus(SessionHandle session, int operationId) throws AuthenticationException, OperationException
	{
		server.check(session);
		return run(operationId).status;
	}

	@Override
	public void abortOperation(SessionHandle session, int operationId) throws AuthenticationException, OperationException
	{
		server.check(session);
		run(operationId).thread.requestAbort();
	}

	@Override
	public void purgeOperation(SessionHandle session, int operationId) throws AuthenticationException, OperationException
	{
		server.check(session);
		run(operationId);
		log.purgeLogEvents(session, operationId);
	}

	// ==== integration servers

	@Override
	public synchronized MimbServer getDefaultServer()
	{
		return defaultServer == null ? null : servers.get(defaultServer);
	}

	@Override
	public synchronized Collection<MimbServer> listServers()
	{
		return new ArrayList<MimbServer>(servers.values());
	}

	@Override
	public synchronized ObjectIdentifier createServer(SessionHandle session, String name, String url, String description, boolean secured) throws AuthenticationException
	{
		server.check(session);
		ObjectIdentifier id = new ObjectIdentifier(0, -(++lastServer));
		servers.put(id, new MimbServer(id, name, url, description, secured));
		if (defaultServer == null)
			defaultServer = id;
		return id;
	}

	private MimbServer mimbServer(ObjectIdentifier serverId) throws ServiceException
	{
		MimbServer mimbServer = servers.get(serverId);
		if (mimbServer == null)
			throw new ServiceException("The integration server " + serverId + " does not exist");
		return mimbServer;
	}

	@Override
	public synchronized void updateServer(SessionHandle session, ObjectIdentifier serverId, String name, String url, String description, boolean secured)
			throws AuthenticationException, ServiceException
	{
		server.check(session);
		mimbServer(serverId);
		servers.put(serverId, new MimbServer(serverId, name, url, description, secured));
	}

	@Override
	public synchronized void deleteServer(SessionHandle session, ObjectIdentifier serverId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		servers.remove(mimbServer(serverId).getId());
		if (serverId.equals(defaultServer))
			defaultServer = null;
	}

	@Override
	public synchronized void setDefaultServer(SessionHandle session, ObjectIdentifier serverId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		defaultServer = mimbServer(serverId).getId();
	}

	@Override
	public void assignServerToHarvestableContent(SessionHandle session, ObjectIdentifier contentId, ObjectIdentifier serverId) throws AuthenticationException, ServiceException
	{
		server.repository().set(session, contentId, new AttributeValue[] { new AttributeValue("server", mimbServer(serverId).getId().toString()) });
	}

	@Override
	public MimbTransformationParameter getMimbTransformationParameter(SessionHandle session, ObjectIdentifier contentId) throws AuthenticationException
	{
		server.check(session);
		return parameters.get(contentId);
	}

	@Override
	public void saveMimbTransformationParameter(SessionHandle session, ObjectIdentifier contentId, ObjectIdentifier serverId, MimbTransformationParameter parameter,
			boolean setDefault) throws AuthenticationException, ServiceException
	{
		server.repository().node(contentId);
		server.check(session);
		parameters.put(contentId, parameter);
		if (serverId != null)
			assignServerToHarvestableContent(session, contentId, serverId);
	}

	// ==== refused

	@Override
	public int startModelImportXmi(SessionHandle session, ObjectIdentifier objectId, AttributeValue[] versionAttributes, boolean createNewVersion, boolean setAsDefault,
			String xmiFilePath) throws OperationException
	{
		throw refused("XMI imports");
	}

	@Override
	public int startModelExport(SessionHandle session, ObjectIdentifier objectId, byte exportType, byte scope, String fileName, boolean wait, ObjectIdentifier serverId,
			MimbTransformationParameter parameters, boolean useXmi) throws OperationException
	{
		throw refused("model exports");
	}

	@Override
	public int startModelExportXmi(SessionHandle session, ObjectIdentifier objectId, String xmiFilePath) throws OperationException
	{
		throw refused("XMI exports");
	}

	@Override
	public int startBackupModel(SessionHandle session, ObjectIdentifier versionId, String fileName) throws OperationException
	{
		throw refused("model backups");
	}

	@Override
	public int startRestoreVersion(SessionHandle session, ObjectIdentifier objectId, AttributeValue[] versionAttributes, File directory, ObjectIdentifier glossaryId,
			Map<ObjectIdentifier, ObjectIdentifier> models) throws OperationException
	{
		throw refused("version restores");
	}

	@Override
	public int startGlossaryImportFromMIMB(SessionHandle session, ObjectIdentifier glossaryId, MimbTransformationParameter parameters, ObjectIdentifier modelVersionId)
			throws OperationException
	{
		throw refused("glossary imports");
	}

	@Override
	public int startGlossaryImportFromModel(SessionHandle session, ObjectIdentifier glossaryScope, ObjectIdentifier subject, ObjectIdentifier modelScope,
			String mappingVersionName, ObjectIdentifier serverId) throws OperationException
	{
		throw refused("glossary imports");
	}

	@Override
	public int startMappingExportAsExcel(SessionHandle session, ObjectIdentifier mappingId, ObjectIdentifier serverId, String fileName) throws OperationException
	{
		throw refused("mapping exports");
	}

	@Override
	public int startMappingImportFromExcel(SessionHandle session, ObjectIdentifier mappingId, ObjectIdentifier sourceId, ObjectIdentifier serverId, String fileName)
			throws OperationException
	{
		throw refused("mapping imports");
	}

	@Override
	public ScriptDefinition[] listUserDefinedScripts(SessionHandle session, short objectType, String eventType) throws OperationException
	{
		throw refused("script listings");
	}

	@Override
	public int startConfigurationValidate(SessionHandle session, ObjectIdentifier configurationId) throws OperationException
	{
		throw refused("configuration validations");
	}

	@Override
	public int startConfigurationUpdate(SessionHandle session, ObjectIdentifier configurationId) throws OperationException
	{
		throw refused("configuration updates");
	}

	@Override
	public int startLDAPUsersImport(SessionHandle session) throws OperationException
	{
		throw refused("LDAP imports");
	}

	@Override
	public int startRepositoryDbMaintenance(SessionHandle session, boolean indexOnly, boolean waitForOperations) throws OperationException
	{
		throw refused("database maintenance");
	}

	@Override
	public int startRepositoryExport(SessionHandle session, ObjectIdentifier[] objectIds, String directory, boolean exportAllVersions, boolean exportSystemObjects,
			boolean useXmi, boolean wait) throws OperationException
	{
		throw refused("repository exports");
	}

	@Override
	public int startApplyNamingStandards(SessionHandle session, ObjectIdentifier objectId, boolean override) throws OperationException
	{
		throw refused("naming standards");
	}

	@Override
	public int startGenerateNamingStandards(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier algorithmId, String prefixes, String suffixes)
			throws OperationException
	{
		throw refused("naming standards");
	}

	@Override
	public SessionInfo[] listScheduledOperations(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier userId) throws OperationException
	{
		throw refused("scheduled operations");
	}
}
