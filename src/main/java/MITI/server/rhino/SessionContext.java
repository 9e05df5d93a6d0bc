package MITI.server.rhino;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.services.Services;
import MITI.server.services.audit.Audit;
import MITI.server.services.authentication.Authentication;
import MITI.server.services.authorization.Authorization;
import MITI.server.services.businessview.BusinessView;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.comparison.Comparison;
import MITI.server.services.configuration.Configuration;
import MITI.server.services.connection.Connection;
import MITI.server.services.datapreview.DataPreview;
import MITI.server.services.documenter.Documenter;
import MITI.server.services.documenter.ldm.LogicalDataModel;
import MITI.server.services.documenter.pdm.PhysicalDataModel;
import MITI.server.services.fileaccess.FileAccess;
import MITI.server.services.glossary.Glossary;
import MITI.server.services.integrationserver.IntegrationServer;
import MITI.server.services.lineage.Lineage;
import MITI.server.services.log.Log;
import MITI.server.services.operation.Operation;
import MITI.server.services.repository.Repository;
import MITI.server.services.schedule.Schedule;
import MITI.server.services.search.Search;
import MITI.sf.client.mimb.InterruptibleEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.WrappedException;

/**
 * Represents context of scripts sessions.
 */
public class SessionContext extends Context implements InterruptibleEnvironment
{
	private SessionHandle sessionId = null;
	/**
	 * The bottom entry is never popped, so peek always finds a context: the constructor pushes one
	 * and init replaces it in the same call.
	 */
	private Stack<ObjectContext> objectContextStack = new Stack<ObjectContext>();
	private ExitAction exitAction = null;
	private boolean isTerminated = false;
	private Services services = null;
	private File scriptFile = null;
	private ImporterTopLevel global = null;
	private ScriptUpgrader upgrader = null;
	/**
	 * Handed out as is by getModels, so callers share and change this map; as a ConcurrentHashMap
	 * it rejects null keys and values.
	 */
	private Map<ObjectIdentifier,ObjectIdentifier> models = new ConcurrentHashMap<ObjectIdentifier,ObjectIdentifier>();
	
	/**
	 * Initializes instance. 
	 */
	public SessionContext()
	{
		// Starts at the root so an object context exists before init is called.
		objectContextStack.push(new RepositoryObjectContext(Repository.ROOT));
	}
	
	/**
	 * Returns global (top level) scope for script files compilation. 
	 * 
	 * @return Global (top level) scope for script files compilation or null if not defined.
	 */
	public ImporterTopLevel getGlobal()
	{
		return global;
	}
	
	/**
	 * Sets global (top level) scope for script files compilation. 
	 * 
	 * @param global Global (top level) scope for script files compilation.
	 */
	public void setGlobal(ImporterTopLevel global)
	{
		this.global = global;
	}
	
	/**
	 * Sets {@link ScriptUpgrader} to be applied on each input line before it is executed.
	 * 
	 * @param upgrader {@link ScriptUpgrader} to be applied on each input line before it is executed.
	 */
	public void setScriptUpgrader(ScriptUpgrader upgrader)
	{
		this.upgrader = upgrader;
	}
	
	/**
	 * Returns map of model ids.
	 * 
	 * @return Map of model ids.
	 */
	public Map<ObjectIdentifier,ObjectIdentifier> getModels()
	{
		return models;
	}
	
	/**
	 * Calls (executes) script contained in source code lines.
	 * 
	 * @param scope Scope (script environment/context).
	 * @param script Script source code.
	 * @param sourceName Script source name.
	 */
	public void call(Scriptable scope, List<String> script, String sourceName)
	{
		int lineno = 0;
		StringBuffer l = new StringBuffer();
		// Lines still buffered as an incomplete statement when the list ends are never compiled.
		for (String line : script)
		{
			// Checked before each line so that an exit flagged by an earlier statement stops the
			// rest of the script.
			if (isTerminated())
			{
				// exit requested from within the script
				break;
			}
			
			lineno++;
			
			// apply script upgrader
			if (upgrader != null)
			{
				line = upgrader.processLine(line);
			}
			
			// Lines gather in the buffer until they form a complete statement; a function spanning
			// three lines is compiled once, when its third line arrives.
			l.append(line).append("\n");
			
			String lineSrc = l.toString();
			if (!stringIsCompilableUnit(lineSrc))
			{
				// if the statement is not complete (e.g. function definition spans multiple lines) then
				// defer execution until we get the rest of the statement
				continue;
			}
			// reset buffer for next statement
			l = new StringBuffer();

			try
			{
				Script jscript = compileString(lineSrc, sourceName, lineno, null);
				if (jscript != null)
				{
					jscript.exec(this, scope);
				}
			}
			catch (ScriptTerminationException e)
			{
				// exit requested
				break;
			}
			catch (WrappedException e)
			{
				// An exit thrown from Java code that the script called arrives wrapped, so the
				// cause is unwrapped before the check; the match is on the exact class, not
				// subclasses.
				Throwable t = e.getCause();
				if (t == null)
				{
					t = e;
				}
				if (t.getClass().equals(ScriptTerminationException.class))
				{
					// exit requested
					break;
				}
				((ShellContextFactory)getFactory()).incrementUncaughtExceptionsCount();
				// Any other failure is counted and logged, and execution goes on with the next
				// statement.
				RHNO.ERR_SCRIPT_ERROR.log(t, t.getMessage());
			}
			catch (Exception e)
			{
				((ShellContextFactory)getFactory()).incrementUncaughtExceptionsCount();
				RHNO.ERR_SCRIPT_ERROR.log(e, e.getMessage());
			}
		}
	}
	
	public static class ScriptTerminationException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Initializes session.
	 * 
	 * @param sessionId Session handle.
	 * @param workingFolderId Working folder.
	 * @param services Services to be used in script.
	 */
	public void init(SessionHandle sessionId, ObjectIdentifier workingFolderId, Services services)
	{
		this.sessionId = sessionId;
		this.services = services;
		// Clearing drops contexts pushed during an earlier session, leaving the new working folder
		// as the sole base.
		objectContextStack.clear();
		objectContextStack.push(new RepositoryObjectContext(workingFolderId));
	}
	
	/**
	 * Makes given object context the current one.
	 * 
	 * @param objCtx Object context.
	 */
	public void pushObjectContext(ObjectContext objCtx)
	{
		objectContextStack.push(objCtx);
	}
	
	/**
	 * Reverts to the previous object context.
	 * 
	 * @return Removed object context, or null if only the base context is left.
	 */
	public ObjectContext popObjectContext()
	{
		// Keeps the base context so getObjectContext never meets an empty stack.
		if(objectContextStack.size() > 1)
		{
			return objectContextStack.pop();
		}
		return null;
	}
	
	/**
	 * Gets current object context.
	 * 
	 * @return Current object context.
	 */
	public ObjectContext getObjectContext()
	{
		return objectContextStack.peek();
	}
	
	/**
	 * Ends session.
	 * 
	 * @throws AuthenticationException
	 */
	public void logout() throws AuthenticationException
	{
		try
		{
			if (sessionId != null)
			{
				services.getAuthentication().logout(sessionId);
			}
		}
		finally
		{
			// The handle is cleared even when the logout call throws, so isLoggedIn reports false
			// afterwards.
			sessionId = null;
		}
	}
	
	/**
	 * Indicates if there is active session.
	 * @return true - if there is active session,
	 *         false - otherwise.  
	 */
	public boolean isLoggedIn()
	{
		return (sessionId != null);
	}
	
	/**
	 * Indicates if abort operation is requested.
	 * @return Always false.
	 */
	public boolean isAbortRequested()
	{
		return false;
	}
	
	/**
	 * Gets object's MIR path.
	 * 
	 * @param objectId Object id.
	 * @return MIR path or null if not found.
	 * 
	 * @throws AuthenticationException
	 * @throws AuthorizationException
	 * @throws ServiceException
	 */
	public String getMirPath(ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException
	{
		// The root gets "/" without a repository call.
		if (Repository.ROOT.equals(objectId))
		{
			// shortcut for root object
			return "/";
		}
		Entity[] path = services.getRepository().getTechnicalEntityPath(sessionId, objectId);
		if (path == null)
		{
			// object path not found
			return null;
		}
		
		StringBuffer result = new StringBuffer();
		for (Entity entity : path)
		{
			// Each entity adds "/" and its name; entities A then B give "/A/B".
			result.append("/").append(entity.getName());
		}
		return result.toString();
	}
	
	/**
	 * Sets current object's id.
	 * 
	 * @param currentReposObjectId Current object id. 
	 */
	public void setCurrentRepositoryObjectId(ObjectIdentifier currentReposObjectId)
	{
		this.objectContextStack.peek().setCurrentObject(currentReposObjectId);
	}
	
	/**
	 * Gets current object's id.
	 * 
	 * @return Current object's id.
	 */
	public ObjectIdentifier getCurrentRepositoryObjectId()
	{
		return this.objectContextStack.peek().getCurrentObject();
	}
	
	// ======================================================================================================================
	// Properties
	
	public Audit getAudit()
	{
		// These getters need services, which stays null until init or setServices supplies it.
		return services.getAudit();
	}
	
	public Authentication getAuthentication()
	{
		return services.getAuthentication();
	}
	
	public Authorization getAuthorization()
	{
		return services.getAuthorization();
	}
	
	public FileAccess getFileAccess()
	{
		return services.getFileAccess();
	}
	
	public Log getLog()
	{
		return services.getLog();
	}
	
	public Repository getRepository()
	{
		return services.getRepository();
	}
	
	public Glossary getGlossary()
	{
		return services.getGlossary();
	}
	
	public Configuration getConfiguration()
	{
		return services.getConfiguration();
	}
	
	public DataPreview getDataPreview()
	{
		return services.getDataPreview();
	}
	
	public Documenter getDocumenter()
	{
		return services.getDocumenter();
	}
	
	public LogicalDataModel getLogicalDataModel()
	{
		return services.getLogicalDataModel();
	}
	
	public PhysicalDataModel getPhysicalDataModel()
	{
		return services.getPhysicalDataModel();
	}
	
	public SessionHandle getSessionId()
	{
		return sessionId;
	}
	
	public void setSessionId(SessionHandle sessionId)
	{
		this.sessionId = sessionId;
	}

	public ExitAction getExitAction()
	{
		return exitAction;
	}

	public void setExitAction(ExitAction exitAction)
	{
		this.exitAction = exitAction;
	}

	public boolean isTerminated()
	{
		return isTerminated;
	}

	public void setTerminated(boolean isShuttedDown)
	{
		this.isTerminated = isShuttedDown;
	}

	public Services getServices()
	{
		return services;
	}

	public void setServices(Services services)
	{
		this.services = services;
	}

	public File getScriptFile()
	{
		return scriptFile;
	}

	public void setScriptFile(File script)
	{
		this.scriptFile = script;
	}

	public BusinessView getBusinessView()
	{
		return services.getBusinessView();
	}

	public IntegrationServer getIntegrationServer()
	{
		return services.getIntegrationServer();
	}

	public Operation getOperation()
	{
		return services.getOperation();
	}

	public Search getSearch()
	{
		return services.getSearch();
	}

	public Lineage getLineage()
	{
		return services.getLineage();
	}

	public Comparison getComparison()
	{
		return services.getComparison();
	}

	public Connection getConnection()
	{
		return services.getConnection();
	}
	
	public Schedule getSchedule()
	{
		return services.getSchedule();
	}

	public File getFile(String pathName)
	{
		File file = new File(pathName);
		// relative paths are resolved against the script's folder
		if (!file.isAbsolute() && scriptFile != null)
		{
			// If scriptFile has no parent folder, getParentFile is null and the path stays
			// relative to the working directory.
			file = new File(scriptFile.getParentFile(), pathName);
		}
		return file;
	}
}
