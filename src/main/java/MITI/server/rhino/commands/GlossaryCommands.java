/*
 * Exposes glossary operations to server-side JavaScript: a static initializer registers each
 * public static method by name with Util, and each method follows the same pattern. It first
 * obtains the SessionContext from the Rhino Context through Util.assertConnected, then reads
 * positional script arguments from parameterValues with Util helpers. It forwards them with the
 * session id to the glossary service or, for the two import starters, the operation service. No
 * state is kept between calls; each call depends only on the connected session and its arguments.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.glossary.GlossaryConstants;
import MITI.util.csv.CSVOptions;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * JavaScript functions for server-side scripting on glossary.
 */
public class GlossaryCommands 
{
	/**
	 * Runs once when the class is initialized, so these script functions are registered only after
	 * something loads this class; each string is the exact name of a method declared below, and
	 * RHNO.class is given as the third argument every time.
	 */
	static
	{
		Util.registerJavaScriptFunction(GlossaryCommands.class, "createCategory", RHNO.class);
		Util.registerJavaScriptFunction(GlossaryCommands.class, "createTerm", RHNO.class);
		Util.registerJavaScriptFunction(GlossaryCommands.class, "createDomain", RHNO.class);
		
		Util.registerJavaScriptFunction(GlossaryCommands.class, "addSynonym", RHNO.class);
		Util.registerJavaScriptFunction(GlossaryCommands.class, "removeSynonym", RHNO.class);
		Util.registerJavaScriptFunction(GlossaryCommands.class, "listSynonyms", RHNO.class);
		Util.registerJavaScriptFunction(GlossaryCommands.class, "setPreferredSynonym", RHNO.class);
		
		Util.registerJavaScriptFunction(GlossaryCommands.class, "startGlossaryImportOperation", RHNO.class);
		Util.registerJavaScriptFunction(GlossaryCommands.class, "startGlossaryImportFromModelOperation", RHNO.class);
		
		Util.registerJavaScriptFunction(GlossaryCommands.class, "exportGlossaryObjectsCSV", RHNO.class);
		Util.registerJavaScriptFunction(GlossaryCommands.class, "importGlossaryObjectsCSV", RHNO.class);
		
		Util.registerJavaScriptFunction(GlossaryCommands.class, "createGlossaryVersion", RHNO.class);
		
		Util.registerJavaScriptFunction(GlossaryCommands.class, "addTermRelationship", RHNO.class);
	}
	
	/**
	 * Script call createCategory(name, parent): argument 0 is read as a string labelled name and
	 * argument 1 as an object identifier. The category is created with an empty string as the
	 * service's last argument, and the new category's identifier is returned to the script.
	 */
	public static ObjectIdentifier createCategory(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		String name = Util.getStringParameterValue(parameterValues, 0, "name", true);
		ObjectIdentifier parentId = Util.getIdParameterValue(sessionContext, parameterValues, 1, false);
		return sessionContext.getGlossary().createCategory(sessionContext.getSessionId(), parentId, name, "");
	}
		
	/**
	 * Same argument layout as createCategory, but the glossary createTerm call also receives an
	 * empty string and the fixed type "Business".
	 */
	public static ObjectIdentifier createTerm(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		String name = Util.getStringParameterValue(parameterValues, 0, "name", true);
		ObjectIdentifier parentId = Util.getIdParameterValue(sessionContext, parameterValues, 1, false);
		return sessionContext.getGlossary().createTerm(sessionContext.getSessionId(), parentId, name, "", "Business");
	}

	/**
	 * Domains go through the same createTerm service call as terms and differ only by the "Domain"
	 * type string.
	 */
	public static ObjectIdentifier createDomain(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		String name = Util.getStringParameterValue(parameterValues, 0, "name", true);
		ObjectIdentifier parentId = Util.getIdParameterValue(sessionContext, parameterValues, 1, false);
		return sessionContext.getGlossary().createTerm(sessionContext.getSessionId(), parentId, name, "", "Domain");
	}

	/**
	 * Argument 0 is the preferred term and argument 1 the synonym, and they reach addSynonyms in
	 * that order, so swapping the script arguments swaps their roles.
	 */
	public static void addSynonym(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier preferredTerm = Util.getIdParameterValue(sessionContext, parameterValues, 0, true);
		ObjectIdentifier synonym = Util.getIdParameterValue(sessionContext, parameterValues, 1, true);
		sessionContext.getGlossary().addSynonyms(sessionContext.getSessionId(), preferredTerm, synonym);
	}

	/**
	 * Mirrors addSynonym with the same argument order, handed to removeSynonyms.
	 */
	public static void removeSynonym(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier preferredTerm = Util.getIdParameterValue(sessionContext, parameterValues, 0, true);
		ObjectIdentifier synonym = Util.getIdParameterValue(sessionContext, parameterValues, 1, true);
		sessionContext.getGlossary().removeSynonyms(sessionContext.getSessionId(), preferredTerm, synonym);
	}

	public static Relationship[] listSynonyms(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier termId = Util.getIdParameterValue(sessionContext, parameterValues, 0, false);
		// Restricts the listing to two relationship kinds, the synonym link and the
		// preferred-synonym link, with null and false as the remaining arguments. Each result's
		// entity is printed through RHNO.MSG_PRINT before the whole array goes back to the script.
		Relationship[] relationships = sessionContext.getGlossary().list(sessionContext.getSessionId(), termId, new int[] {GlossaryConstants.TERM__SYNONYM__TERM_ID, GlossaryConstants.TERM__PREFERED_SYNONYM__TERM_ID}, null, false);
		for (Relationship result : relationships)
			RHNO.MSG_PRINT.log(result.getEntity().toString());
		return relationships;
	}

	/**
	 * Takes a single script argument; the service call receives only the session id and this
	 * identifier, with no term given alongside it.
	 */
	public static void setPreferredSynonym(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException 
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier synonymId = Util.getIdParameterValue(sessionContext, parameterValues, 0, false);
		sessionContext.getGlossary().setPreferredSynonym(sessionContext.getSessionId(), synonymId);
	}
	
	/**
	 * Scripts pass model version, bridge parameters, then parent, while
	 * startGlossaryImportFromMIMB takes parent, parameters, model version; its int result is
	 * returned to the script unchanged.
	 */
	public static int startGlossaryImportOperation(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier modelVersionId = Util.getIdParameterValue(sessionContext, parameterValues, 0, true);
		// The cast matches the class passed to Util.getParameterValue for argument 1.
		MimbTransformationParameter importBridgePrameters = (MimbTransformationParameter)Util.getParameterValue(parameterValues, 1, "importBridgePrameters", MimbTransformationParameter.class, true);
		ObjectIdentifier parentObject = Util.getIdParameterValue(sessionContext, parameterValues, 2, false);
		
		return sessionContext.getOperation().startGlossaryImportFromMIMB(sessionContext.getSessionId(), parentObject, importBridgePrameters, modelVersionId);
	}

	public static int startGlossaryImportFromModelOperation(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier subject = Util.getIdParameterValue(sessionContext, parameterValues, 0, true);
		ObjectIdentifier scope1 = Util.getIdParameterValue(sessionContext, parameterValues, 1, true);
		ObjectIdentifier scope2 = Util.getIdParameterValue(sessionContext, parameterValues, 2, false);
		String mappingVersionName = Util.getStringParameterValue(parameterValues, 3, "mappingVersionName", false);

		// The service receives scope1 before subject, unlike the script order of subject then
		// scope1, plus null as its final argument; keep both sides aligned when editing.
		return sessionContext.getOperation().startGlossaryImportFromModel(sessionContext.getSessionId(), scope1, subject, scope2, mappingVersionName, null);
	}

	/**
	 * Writes the objects given as argument 1 to the file named by argument 0, using a newly
	 * constructed CSVOptions.
	 */
	public static void exportGlossaryObjectsCSV(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		String fileName = Util.getStringParameterValue(parameterValues, 0, "fileName", true);
		ObjectIdentifier[] objectIds = Util.getObjectIdArray(sessionContext, parameterValues, 1, false, "objects", true);
		sessionContext.getGlossary().exportCSV(sessionContext.getSessionId(), objectIds, fileName, new CSVOptions());
	}

	/**
	 * Counterpart of the export: reads the file named by argument 0 into the parent given by
	 * argument 1, again with a new CSVOptions.
	 */
	public static void importGlossaryObjectsCSV(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		String fileName = Util.getStringParameterValue(parameterValues, 0, "fileName", true);
		ObjectIdentifier parentId = Util.getIdParameterValue(sessionContext, parameterValues, 1, false);
		sessionContext.getGlossary().importCSV(sessionContext.getSessionId(), parentId, fileName, new CSVOptions());
	}

	/**
	 * The script passes the version name first and glossary id second, but the service takes the
	 * glossary id before the name, plus null last; the new version's identifier is returned.
	 */
	public static ObjectIdentifier createGlossaryVersion(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		String versionName = Util.getStringParameterValue(parameterValues, 0, "versionName", true);
		ObjectIdentifier glossaryId = Util.getIdParameterValue(sessionContext, parameterValues, 1, false);
		return sessionContext.getGlossary().createGlossaryVersion(sessionContext.getSessionId(), glossaryId, versionName, null);
	}
	
	/**
	 * Links term1 to term2 through the attribute number given as argument 2, read as an int
	 * labelled linkId and passed straight to link.
	 */
	public static void addTermRelationship(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier term1 = Util.getIdParameterValue(sessionContext, parameterValues, 0, true);
		ObjectIdentifier term2 = Util.getIdParameterValue(sessionContext, parameterValues, 1, true);
		int attributeId = Util.getIntParameterValue(parameterValues, 2, "linkId", true);
		sessionContext.getGlossary().link(sessionContext.getSessionId(), term1, term2, attributeId);
	}

}
