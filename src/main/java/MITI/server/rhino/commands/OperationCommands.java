package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SessionInfo;
import MITI.server.services.log.Log;
import MITI.server.services.log.LogException;
import MITI.server.services.operation.Operation;
import MITI.server.services.operation.ScriptDefinition;
import MITI.server.services.operation.internal.OperationThread;
import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * Rhino engine operation command implementations.
 *
 */
public class OperationCommands {
	
	static {
		// Each name is exposed to scripts and must match a public static method of this class.
		// wait and getNextEvents are not listed, so scripts can only wait through
		// waitOperationCompletion.
		Util.registerJavaScriptFunction(OperationCommands.class, "updateOperationStatus", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "abortOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "purgeOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "getOperationStatus", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "getOperationObject", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "listOperations", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "listScheduledOperations", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "saveModelImportOperationParameters", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startModelExportOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startModelExportXmiOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startModelImportOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startModelImportXmiOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startRestoreVersionOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startExportMappingAsExcel", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startImportMappingFromExcel", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startUserDefinedServerScript", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "isAbortRequested", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "listUserDefinedServerScripts", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "waitOperationCompletion", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startConfigurationValidationOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startConfigurationUpdateOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startImportLDAPUsersOperation", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startDatabaseMaintenance", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startRepositoryImport", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startRepositoryExport", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startApplyNamingStandards", RHNO.class);
		Util.registerJavaScriptFunction(OperationCommands.class, "startGenerateNamingStandards", RHNO.class);
	}
	
	/**
	 * Sets the specified operation status.
	 * @param args ID, status
	 */
	public static void updateOperationStatus(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		int opId = Util.getIntParameterValue(args, 0, "id", true);
		int status = Util.getIntParameterValue(args, 1, "status", true);
		// The status is narrowed to short, so values outside -32768..32767 wrap. For example,
		// 32768 becomes -32768.
		context.getAuthentication().updateOperationStatus(context.getSessionId(), opId, (short)status);
	}
	
	/**
	 * Aborts the local operation session with the specified session ID.
	 * @param args The operation session ID.
	 */
	public static void abortOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		int opId = Util.getIntParameterValue(args, 0, "operationSessionId", true);
		context.getOperation().abortOperation(context.getSessionId(),opId);
	}

	/**
	 * Purges the local operation session with the specified session ID.
	 * @param args The operation session ID.
	 */
	public static void purgeOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		int opId = Util.getIntParameterValue(args, 0, "operationSessionId", true);
		context.getOperation().purgeOperation(context.getSessionId(),opId);
	}

	/**
	 * Returns the operation status for the local operation session with the specified session ID.
	 * @param args The operation session ID.
	 * @return The operation status.
	 */
	public static short getOperationStatus(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		int opId = Util.getIntParameterValue(args, 0, "operationSessionId", true);
		return context.getOperation().getOperationStatus(context.getSessionId(),opId);
	}

	/**
	 * Returns the object the given operation is associated with, as reported by the authentication
	 * service.
	 */
	public static ObjectIdentifier getOperationObject(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		int operationId = Util.getIntParameterValue(args, 0, "operationId", true);
		// Reached through the authentication service, not the operation service used by most
		// commands here.
		return context.getAuthentication().getOperationObject(context.getSessionId(), operationId);
	}

	/**
	 * Lists all the operations for a given object ID and given type
	 * @param args The object ID and/or operation type
	 * @return Operation sessions
	 */
	public static SessionInfo[] listOperations(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 0, false);
		String type = Util.getStringParameterValue(args, 1, "type", false);
		// A missing or empty type is passed as null rather than as a one-element array holding "".
		String[] sType = null;
		if (type!=null && type.length()>0) {
			sType = new String[1];
			sType[0] = type;
		}
		// The object ID is optional, so this array can hold a single null element.
		SessionInfo[] results = context.getAuthentication().listOperationSessions(context.getSessionId(),sType,new ObjectIdentifier[]{objectID});
		if (results!=null) {
			for (SessionInfo result : results) {
				// Each session is printed for the script user before the array is returned. A null
				// result is returned as null without printing.
				RHNO.MSG_PRINT.log(result.toString());
			}
		}
		return results;
	}
	
	/**
	 * Lists all scheduled operations for a given user ID and/or object ID.
	 * @param args The user ID and the (optional) object ID
	 * @return Operation sessions
	 */
	public static SessionInfo[] listScheduledOperations(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier userID = Util.getIdParameterValue(context, args, 0, true);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 1, false);
		// The service takes the object ID before the user ID, which is the reverse of the script
		// argument order. The object ID may be null.
		SessionInfo[] results = context.getOperation().listScheduledOperations(context.getSessionId(),objectID,userID);
		if (results!=null) {
			for (SessionInfo result : results) {
				RHNO.MSG_PRINT.log(result.toString());
			}
		}
		return results;
	}
	
	/**
	 * Sets parameters for the automatic model import process.
	 * @param ctx The Rhino session context.
	 * @param args The (optional) server ID, the transformation parameters, the (optional) object ID.
	 */
	public static void saveModelImportOperationParameters(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier mimbServer = Util.getIdParameterValue(args, 0, "mimbServerId", false);
		// When no server ID is given, the integration server's default is looked up on every call.
		// The same fallback is used by the export and Excel mapping commands.
		if (mimbServer==null) {
			mimbServer = context.getIntegrationServer().getDefaultServer().getId();
		}
		MimbTransformationParameter mimbparams = (MimbTransformationParameter)Util.getParameterValue(args, 1, "parameters", MimbTransformationParameter.class, true);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 2, false);
		// The object ID may be null when argument 2 is omitted.
		context.getIntegrationServer().saveMimbTransformationParameter(context.getSessionId(), objectID, mimbServer, mimbparams, true);
	}
	
	/**
	 *
	 * Starts the MIMB-based export operation for the specified object ID.
	 * @param ctx The Rhino session context.
	 * @param args The server ID, parameters, and the optional object ID.
	 * @return The operation session ID.
	 */
	public static int startModelExportOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier mimbServer = Util.getIdParameterValue(args, 0, "mimbServerId", false);
		if (mimbServer==null) {
			mimbServer = context.getIntegrationServer().getDefaultServer().getId();
		}
		MimbTransformationParameter mimbparams = (MimbTransformationParameter)Util.getParameterValue(args, 1, "parameters", MimbTransformationParameter.class, true);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 2, false);
		// The byte constants and flags are fixed for this command, so scripts can choose only the
		// server, the parameters and the object.
		return context.getOperation().startModelExport(context.getSessionId(), objectID, (byte)2, (byte)0, null, false, mimbServer, mimbparams, false);
	}

	/**
	 *
	 * Starts the XMI export operation for the specified object ID.
	 * @param ctx The Rhino session context.
	 * @param args The xmiFilePath, the optional object ID.
	 * @param scope Scriptable object
	 * @param f Function object
	 * @return The operation session ID.
	 * @throws AuthenticationException authentication error
	 * @throws AuthorizationException authorization error
	 * @throws ServiceException any other error
	 */
	public static int startModelExportXmiOperation(Context ctx, Scriptable scope, Object args[], Function f)
			throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		String xmiFilePath = Util.getStringParameterValue(args, 0, "xmiFilePath", true);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 1, false);
		return context.getOperation().startModelExportXmi(context.getSessionId(), objectID, xmiFilePath);
	}

	/**
	 * Starts the automatic model import process for the specified object.
	 * @param ctx The Rhino session context.
	 * @param args The version attributes (or a version description), the (optional) object ID.
	 * @return The operation session ID.
	 */
	public static int startModelImportOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		AttributeValue[] attrs = null;
		// With no arguments at all, attrs stays null and the object ID is read as optional from
		// index 1.
		if (args.length>0) {
			try {
				// Any exception from reading argument 0 as an attribute array falls back to
				// reading it as a plain string. An argument that is neither still produces a
				// one-element array tagged 65, possibly holding a null description.
				AttributeValue[] attrs1 = (AttributeValue[])Util.getObjectArray(context, args, 0, true, "allAttributes", AttributeValue.class, true);
				attrs = attrs1;
			}
			catch (Exception ex) {
				// not an attribute array: treat the argument as the version description
				String desc = Util.getStringParameterValue(args, 0, "versionDescription", false);
				// The description becomes the only attribute, so no other version attributes are
				// sent on this path.
				attrs = new AttributeValue[]{new AttributeValue((short)65, desc)};
			}
		}
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 1, false);
		return context.getOperation().startModelImport(context.getSessionId(), objectID, attrs, true, false, null);
	}

	/**
	 * Arguments are the XMI file path, then the version attributes or a version description, then
	 * the optional setDefault flag, then the optional object ID.
	 */
	public static int startModelImportXmiOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		String xmiFilePath = Util.getStringParameterValue(args, 0, "xmiFilePath", true);
		AttributeValue[] attrs = null;
		if (args.length>0) {
			try {
				// Here the attributes come from index 1, because index 0 already holds the file
				// path.
				AttributeValue[] attrs1 = (AttributeValue[])Util.getObjectArray(context, args, 1, true, "allAttributes", AttributeValue.class, true);
				attrs = attrs1;
			}
			catch (Exception ex) {
				// not an attribute array: treat the argument as the version description
				String desc = Util.getStringParameterValue(args, 1, "versionDescription", false);
				attrs = new AttributeValue[]{new AttributeValue((short)65, desc)};
			}
		}
		boolean setAsDefault = Util.getBooleanParameterValue(args, 2, "setDefault", false);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 3, false);
		return context.getOperation().startModelImportXmi(context.getSessionId(), objectID, attrs, true, setAsDefault, xmiFilePath);
	}

	/**
	 * Starts the restore-version operation for the specified object ID.
	 * @param ctx The Rhino session context.
	 * @param args The object ID, all attributes, directory name, (optional) glossary ID
	 * @return The operation session ID.
	 */
	public static int startRestoreVersionOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 0, true);
		AttributeValue[] attrs = (AttributeValue[])Util.getObjectArray(context, args, 1, true, "allAttributes", AttributeValue.class, true);
		String dirName = Util.getStringParameterValue(args, 2, "dirName", true);
		// The glossary ID is read without the session context, so it is resolved differently from
		// the object ID at index 0.
		ObjectIdentifier glossary = Util.getIdParameterValue(args, 3, "glossaryId", false);
		// The directory name is resolved to a file through the session context. The current models
		// service is handed to the restore operation.
		return context.getOperation().startRestoreVersion(context.getSessionId(), objectID, attrs, context.getFile(dirName), glossary, context.getModels());
	}

	/**
	 * Starts the operation of exporting source mapping for the object tree, saving the result as an MS Excel file.
	 * @param ctx The Rhino session context.
	 * @param args The object tree ID, Excel file path, (optional) MIMB transformation server ID.
	 * @return The operation session ID.
	 */
	public static int startExportMappingAsExcel(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier mapping = Util.getIdParameterValue(context, args, 0, true);
		String fileLocation = Util.getStringParameterValue(args, 1, "excelFilePath", true);
		ObjectIdentifier mimbServer = Util.getIdParameterValue(args, 2, "mimbServerId", false);
		if (mimbServer==null) {
			mimbServer = context.getIntegrationServer().getDefaultServer().getId();
		}
		return context.getOperation().startMappingExportAsExcel(context.getSessionId(), mapping, mimbServer, fileLocation);
	}
	
	/**
	 * Starts importing source mappings from the Excel file provided to the specified target object tree.
	 * @param ctx The Rhino session context.
	 * @param args The object tree ID, Excel file path, (optional) MIMB transformation server ID.
	 * @return The operation session ID.
	 */
	public static int startImportMappingFromExcel(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier mapping = Util.getIdParameterValue(context, args, 0, true);
		String fileLocation = Util.getStringParameterValue(args, 1, "excelFilePath", true);
		ObjectIdentifier mimbServer = Util.getIdParameterValue(args, 2, "mimbServerId", false);
		if (mimbServer==null) {
			mimbServer = context.getIntegrationServer().getDefaultServer().getId();
		}
		// No source mapping is passed, so only the target tree, server and file drive the import.
		return context.getOperation().startMappingImportFromExcel(context.getSessionId(), mapping, null, mimbServer, fileLocation);
	}

	/**
	 * Executes the user-defined script with the specified name.
	 * @param ctx The Rhino context.
	 * @param args The script name, the object ID.
	 * @return The operation session ID.
	 */
	public static int startUserDefinedServerScript(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		String scriptName = Util.getStringParameterValue(args, 0, "scriptName", true);
		ObjectIdentifier objectID = Util.getIdParameterValue(context, args, 1, true);
		// The object ID is mandatory here, unlike the import and export commands, where it
		// defaults.
		return context.getOperation().startUserDefinedScript(context.getSessionId(), objectID, null, scriptName, null);
	}
	
	/**
	 * Checks if the user requested to abort the currently running operation.
	 * Currently executing scripts should check periodically and quit as soon as it becomes known the operation was aborted.
	 * @param ctx The Rhino context.
	 * @param args None.
	 * @return <em>true</em> if operation was requested to be aborted; <em>false</em> otherwise.
	 */
	public static boolean isAbortRequested(Context ctx, Scriptable scope, Object args[], Function f) {
		// Called directly because assertConnected, the usual entry step, is bypassed here.
		Util.updateCallingStatistics();
		// This command skips assertConnected, so it can be polled without a connected-session
		// check. The cast requires the Rhino context to be a SessionContext; any other context
		// throws ClassCastException.
		SessionContext context = (SessionContext)ctx;
		return context.isAbortRequested();
	}
	
	/**
	 * Returns an array of all user-defined scripts available for the given object type ID.
	 * @param ctx The Rhino context.
	 * @param args The object type ID, the event type.
	 * @return The user-defined scripts.
	 */
	public static ScriptDefinition[] listUserDefinedServerScripts(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		// The cast keeps only the low 16 bits, so 70000 becomes 4464.
		short objectType = (short)Util.getIntParameterValue(args, 0, "objectType", false);
		String operationID = Util.getStringParameterValue(args, 1, "eventType", false);
		ScriptDefinition[] results = context.getOperation().listUserDefinedScripts(context.getSessionId(), objectType, operationID);
		// The results are logged through MSG_PRINT and also returned to the script.
		for (ScriptDefinition result : results) {
			RHNO.MSG_PRINT.log(result.toString());
		}
		return results;
	}
	
	/**
	 * Waits for the specified operation to finish, relaying its log events; then returns the operation result.
	 * @param sessionId The session handle.
	 * @param operation The operation service.
	 * @param log The log service.
	 * @param opID The operation session ID.
	 * @return The operation result (the operation status value).
	 */
	public static short wait(SessionHandle sessionId, Operation operation, Log log, int opID) throws AuthenticationException, AuthorizationException, LogException, ServiceException {
		// Returns the first status that is neither 0 nor 1. This method blocks the calling thread
		// until then.
		short status = 0;
		long maxidLast = 0L;
		boolean bAbortRequested = false;
		SessionHandle session = null;
		// Relayed events are re-tagged with the caller's log session so they appear in the
		// caller's log. With no session in the log context, they are tagged with null.
		if (LogContext.getLogContext().getSessionId()!=null) {
			session = LogContext.getLogContext().getSessionId();
		}
		long ts = 1000L;
		long ms = System.currentTimeMillis();
		while (true) {
			Thread loop = Thread.currentThread();
			// Abort is forwarded only when the waiting thread is itself an OperationThread, so
			// aborting that thread also aborts the operation it waits on. The flag makes sure
			// abortOperation is sent at most once, even though polling goes on until the status
			// leaves 0 or 1.
			if (loop instanceof OperationThread) {
				OperationThread ct = (OperationThread)loop;
				if (ct.isAbortRequested() && !bAbortRequested) {
					operation.abortOperation(sessionId,opID);
					bAbortRequested = true;
				}
			}
			// Status is read before the events are fetched. Any events that land after this read
			// are still picked up, either on the next pass or by the drain loop below.
			status = operation.getOperationStatus(sessionId, opID);
			LogEvent[] events = getNextEvents(sessionId, log, opID, maxidLast);
			if (events!=null && events.length>0) {
				// Restarting the quiet-period clock here keeps the poll interval short while the
				// operation is still producing output.
				ms = System.currentTimeMillis();
				for (int i=0; i<events.length; i++) {
					// Each event is re-tagged before logging, so the event keeps the caller's
					// session rather than the operation's.
					events[i].setSessionId(session);
					MIRLogger.getLogger().log(events[i]);
				}
				// This takes the last element as the highest sequence number, so batches are
				// expected in ascending order. The next fetch starts after this value.
				maxidLast = events[events.length-1].getSequenceNumber();
			}
			// statuses 1 and 0 mean the operation is still in progress
			if (status!=1 && status!=0) {
				break;
			}
			try {
				// poll less often the longer no new events arrive
				long ct = System.currentTimeMillis();
				// The back-off is measured from the last time events arrived, not from the start.
				// With no events for 6 s the sleep is 3000 ms, for 12 s it is 5000 ms, and past 20
				// s it is 10000 ms. Once raised, ts drops back to 1000 only when a batch holds
				// more than 900 events, which is nearly a full page of 1000.
				if (ct-ms>20000L) {
					ts = 10000L;
				}
				else if (ct-ms>10000L) {
					ts = 5000L;
				}
				else if (ct-ms>5000L) {
					ts = 3000L;
				}
				else if (events!=null && events.length>900) {
					ts = 1000L;
				}
				// An interrupted sleep is swallowed and the loop goes on polling. Interruption
				// therefore neither ends the wait nor aborts the operation.
				Thread.sleep(ts);
			}
			catch (InterruptedException ex) {
				//ignore and continue;
			}
		}
		// Drain the log after the final status. Events written between the last fetch and the
		// status change would otherwise never be relayed. The loop stops only on a null or empty
		// batch.
		while (true) {
			LogEvent[] events = getNextEvents(sessionId, log, opID, maxidLast);
			if (events==null || events.length==0) {
				break;
			}
			for (int i=0; i<events.length; i++) {
				events[i].setSessionId(session);
				MIRLogger.getLogger().log(events[i]);
				// The drain loop advances the marker per event, so a failure while logging still
				// leaves it at the last event relayed.
				maxidLast = events[i].getSequenceNumber();
			}
		}
		return status;
	}
	
	private static LogEvent[] getNextEvents(SessionHandle sessionId, Log log, int opID, long maxidLast)
			throws LogException, AuthenticationException, AuthorizationException {
		// Each call returns at most 1000 events at DEBUG level or above that follow maxidLast. A
		// batch of exactly 1000 can mean more are pending, and the caller simply fetches again.
		LogEvent[] events = log.getNextEvents(sessionId, opID, MessageLiteral.DEBUG, maxidLast, 1000);
		return events;
	}

	public static boolean waitOperationCompletion(Context ctx, Scriptable scope, Object args[], Function f) throws ServiceException, LogException, AuthenticationException, AuthorizationException {
		SessionContext context = Util.assertConnected(ctx);
		int opId = Util.getIntParameterValue(args, 0, "opId", true);
		// Only a final status of exactly 3 yields true. Every other terminal status yields false,
		// and there is no timeout.
		return wait(context.getSessionId(), context.getOperation(), context.getLog(), opId)==3;
	}

	/**
	 * Starts a configuration validation operation for the selected configuration ID.
	 * @param ctx the Rhino context
	 * @param args the configuration ID
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception ServiceException any other exception

	 */
	public static int startConfigurationValidationOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier id = Util.getIdParameterValue(context, args, 0, true);
		// The configuration commands reach the operation service through getServices(), not
		// context.getOperation().
		return context.getServices().getOperation().startConfigurationValidate(context.getSessionId(), id);
	}

	/**
	 * Starts a configuration update operation for the selected configuration ID.
	 * @param ctx the Rhino context
	 * @param args the configuration ID
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception ServiceException any other exception

	 */
	public static int startConfigurationUpdateOperation(Context ctx, Scriptable scope, Object args[], Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier id = Util.getIdParameterValue(context, args, 0, true);
		return context.getServices().getOperation().startConfigurationUpdate(context.getSessionId(), id);
	}

	/**
	 * Starts an LDAP user import operation.
	 * @param ctx the Rhino context
	 * @param args unused
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception ServiceException any other exception
	 *  
	 */
	public static int startImportLDAPUsersOperation(Context ctx, Scriptable scope,
			Object[] args, Function f) throws AuthenticationException,
			AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		// The only input is the session, and any script arguments are ignored.
		return context.getOperation().startLDAPUsersImport(context.getSessionId());
	}

	/**
	 * Starts a repository database maintenance operation.
	 * @param ctx the Rhino context
	 * @param args the first argument designates if only index maintenance (true) or full (false) maintenance is requested; the second argument designates if the operation 
	 * should wait until all existing import operations are done being processed. 
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception ServiceException any other exception
	 */
	public static int startDatabaseMaintenance(Context ctx, Scriptable scope,
			Object[] args, Function f) throws AuthenticationException,
			AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		boolean indexOnly = Util.getBooleanParameterValue(args, 0, "buildOnlyIndices", true);
		// Omitting the second argument lets the service decide whether to wait for imports, using
		// whatever value the parameter reader returns when it is absent.
		boolean waitForOps = Util.getBooleanParameterValue(args, 1, "waitForImports", false);
		return context.getOperation().startRepositoryDbMaintenance(context.getSessionId(), indexOnly, waitForOps);
	}

	/**
	 * Starts a repository import operation.
	 * @param ctx the Rhino service context
	 * @param args the first parameter is the input directory path; the next value is the optional parent object ID for the objects being imported
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception LicenseException if any platform license violation occurred
	 * @exception ServiceException any other exception
	 */
	public static int startRepositoryImport(Context ctx, Scriptable scope, Object[] args, Function f)
			throws AuthenticationException, AuthorizationException, LicenseException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		String dirPath = Util.getStringParameterValue(args, 0, "dirPath", true);
		ObjectIdentifier objectId = Util.getIdParameterValue(context, args, 1, false);
		// A missing parent object ID is passed as null.
		return context.getServices().getOperation().startRepositoryImport(context.getSessionId(), objectId, dirPath);
	}
	
	/**
	 * Starts a repository export operation.
	 * @param ctx the Rhino context
	 * @param args first argument is the output directory path; second is exportSystemObjects flag; third is exportAllVersions flag; fourth designates the object to 
	 * export (default, if none provided)
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception ServiceException any other exception
	 */
	public static int startRepositoryExport(Context ctx, Scriptable scope, Object[] args, Function f)	throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		String outputPath = Util.getStringParameterValue(args, 0, "dirPath", true);
		boolean exportSystemVersions = Util.getBooleanParameterValue(args, 1, "exportSystemObjects", false);
		boolean exportAllVersions = Util.getBooleanParameterValue(args, 2, "exportAllVersions", false);
		ObjectIdentifier objectId = Util.getIdParameterValue(context, args, 3, false);
		// The service takes exportAllVersions before exportSystemVersions, the reverse of the
		// script argument order. A missing object ID is still wrapped as a one-element array
		// holding null.
		return context.getServices().getOperation().startRepositoryExport(context.getSessionId(), new ObjectIdentifier[]{objectId}, outputPath, exportAllVersions, exportSystemVersions, false, true);
	}
	
	/**
	 * Starts a repository apply naming standards operation.
	 * @param ctx the Rhino context
	 * @param args the object identifier to process; the second argument is the optional override flag
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception ServiceException any other exception
	 */
	public static int startApplyNamingStandards(Context ctx, Scriptable scope, Object[] args, Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier objectId = Util.getIdParameterValue(context, args, 0, true);
		// The script's "override" flag is passed through unchanged as the service's third
		// argument.
		boolean recursive = Util.getBooleanParameterValue(args, 1, "override", false);
		return context.getServices().getOperation().startApplyNamingStandards(context.getSessionId(), objectId, recursive);
	}

	/**
	 * Starts a repository generate naming standards operation.
	 * @param ctx the Rhino context
	 * @param args the object identifier to process; the algorithm identifier, prefix and suffix are accordingly the 2, 3 and 4th arguments; 
	 * only the object and algorithm identifiers are mandatory.
	 * @return the operation session ID
	 * @exception AuthenticationException if the session is invalid
	 * @exception AuthorizationException if the user does not have required privileges
	 * @exception ServiceException any other exception
	 */
	public static int startGenerateNamingStandards(Context ctx, Scriptable scope, Object[] args, Function f) throws AuthenticationException, AuthorizationException, ServiceException {
		SessionContext context = Util.assertConnected(ctx);
		ObjectIdentifier objectId = Util.getIdParameterValue(context, args, 0, true);
		ObjectIdentifier algorithmId = Util.getIdParameterValue(context, args, 1, true);
		String prefixId = Util.getStringParameterValue(args, 2, "prefix", false);
		String suffixId = Util.getStringParameterValue(args, 3, "suffix", false);
		// Prefix and suffix may be null when omitted. The object and algorithm IDs are required.
		return context.getServices().getOperation().startGenerateNamingStandards(context.getSessionId(), objectId, algorithmId, prefixId, suffixId);
	}
}
