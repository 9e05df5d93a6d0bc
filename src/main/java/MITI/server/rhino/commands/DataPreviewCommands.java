/*
 * Exposes data preview operations to Rhino scripts as JavaScript functions, all registered with
 * Util when the class is loaded. Every function first asserts that the script context is connected
 * to obtain the SessionContext, reads an object identifier from the first parameter, and delegates
 * to the session's data preview service along with the session id. Settings updates and
 * row-limited previews also read a second parameter. Most results pass straight back to the
 * script; testDataSource turns a DataPreviewException into its message string, and viewDataAsCSV
 * renders the preview rows as CSV text.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.datapreview.DataPreviewException;
import MITI.server.services.datapreview.DataPreviewResult;
import MITI.server.services.datapreview.DataPreviewSettings;
import MITI.server.services.datapreview.DataPreviewUtil;
import MITI.server.services.repository.RepositoryException;

import java.io.IOException;
import java.io.StringWriter;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * A set of JavaScript commands available in Rhino relating to data preview
 */
public class DataPreviewCommands {

	//Register commands when class is loaded
	static {
		//Add generic data preview functions
		Util.registerJavaScriptFunction(DataPreviewCommands.class, "testDataSource", RHNO.class);
		Util.registerJavaScriptFunction(DataPreviewCommands.class, "isDataPreviewEnabled", RHNO.class);
		Util.registerJavaScriptFunction(DataPreviewCommands.class, "canViewData", RHNO.class);
		Util.registerJavaScriptFunction(DataPreviewCommands.class, "getDataPreviewSettings", RHNO.class);
		Util.registerJavaScriptFunction(DataPreviewCommands.class, "updateDataPreviewSettings", RHNO.class);
		Util.registerJavaScriptFunction(DataPreviewCommands.class, "viewData", RHNO.class);
		Util.registerJavaScriptFunction(DataPreviewCommands.class, "viewDataAsCSV", RHNO.class);
	}
	
	/*
	 * Generic data preview methods
	 */
	
	public static String testDataSource(Context context, Scriptable scope, Object[] parms, Function fct) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException {
		SessionContext session = Util.assertConnected(context);
		ObjectIdentifier id = Util.getIdParameterValue(session, parms, 0, true);
		
		// Settings are fetched first so that the connection test uses the data source stored in
		// the object's saved settings, not one supplied by the script.
		DataPreviewSettings settings = session.getDataPreview().getDataPreviewSettings(session.getSessionId(), id);
		try {
			session.getDataPreview().testDataSourceConnection(session.getSessionId(), id, settings.getDataSource());
			// A null return signals that the connection succeeded.
			return null;
		}
		catch (DataPreviewException de) {
			// A failed test is reported as the exception message rather than thrown, so a script
			// checks for null to detect success. Exceptions raised while loading the settings
			// still propagate.
			return de.getMessage();
		}
	}
	
	public static boolean isDataPreviewEnabled(Context context, Scriptable scope, Object[] parms, Function fct) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException {
		SessionContext session = Util.assertConnected(context);
		ObjectIdentifier id = Util.getIdParameterValue(session, parms, 0, true);
		
		DataPreviewSettings settings = session.getDataPreview().getDataPreviewSettings(session.getSessionId(), id);
		// Missing settings count as disabled, so an object that was never configured yields false
		// instead of failing.
		return (settings != null && settings.isEnableDataPreview());
	}
	
	public static boolean canViewData(Context context, Scriptable scope, Object[] parms, Function fct) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException {
		SessionContext session = Util.assertConnected(context);
		ObjectIdentifier id = Util.getIdParameterValue(session, parms, 0, true);
		
		return session.getDataPreview().canViewData(session.getSessionId(), id);
	}

	public static DataPreviewSettings getDataPreviewSettings(Context context, Scriptable scope, Object[] parms, Function fct) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException {
		SessionContext session = Util.assertConnected(context);
		ObjectIdentifier id = Util.getIdParameterValue(session, parms, 0, true);
		
		return session.getDataPreview().getDataPreviewSettings(session.getSessionId(), id);
	}
	
	public static void updateDataPreviewSettings(Context context, Scriptable scope, Object[] parms, Function fct) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException {
		SessionContext session = Util.assertConnected(context);
		ObjectIdentifier id = Util.getIdParameterValue(session, parms, 0, true);
		// The second parameter is converted into a settings object, and the call marks it as
		// required, as it does for the identifier.
		DataPreviewSettings settings = Util.getDataPreviewSettingsValue(session, parms, 1, true);
		
		session.getDataPreview().updateDataPreviewSettings(session.getSessionId(), id, settings);
	}
	
	public static DataPreviewResult viewData(Context context, Scriptable scope, Object[] parms, Function fct) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException {
		SessionContext session = Util.assertConnected(context);
		ObjectIdentifier id = Util.getIdParameterValue(session, parms, 0, true);
		// The row limit comes from the second parameter and is passed unchanged to the service.
		int maxRows = Util.getIntParameterValue(parms, 1, "maxRows", true);

		return session.getDataPreview().viewData(session.getSessionId(), id, null, maxRows);
	}

	public static String viewDataAsCSV(Context context, Scriptable scope, Object[] parms, Function fct) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException {
		SessionContext session = Util.assertConnected(context);
		ObjectIdentifier id = Util.getIdParameterValue(session, parms, 0, true);
		int maxRows = Util.getIntParameterValue(parms, 1, "maxRows", true);

		// This retrieves the same preview as viewData, then serialises it rather than returning
		// the result object.
		DataPreviewResult result = session.getDataPreview().viewData(session.getSessionId(), id, null, maxRows);
		// The CSV is built entirely in memory, so the returned string grows with maxRows.
		StringWriter out = new StringWriter();
		try {
			DataPreviewUtil.exportToCSV(out, result, true, null, null, null, -1);
		}
		catch (IOException ioe) {
			// The IOException is wrapped so the method keeps to the exception types it declares;
			// the original is kept as the cause.
			throw new DataPreviewException(ioe.getMessage(), ioe);
		}
		// The whole CSV document is returned to the script as a single string.
		return out.toString();
	}
}
