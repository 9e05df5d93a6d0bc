/*
 * Exposes physical data model editing to scripts. The static initializer registers ten methods,
 * and each one asserts a connected SessionContext, reads positional arguments through Util and
 * forwards them with the session id to session.getPhysicalDataModel(). Names and data types are
 * changed by building an Attribute keyed by a PhysicalDataModelConstants id, and diagrams are
 * copied between the model and a UTF-8 file. Naming standards are set, tested and deleted per
 * category. The class holds no state; every call depends on the session stored in the Context.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.constants.PhysicalDataModelConstants;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.documenter.NamingStandards;
import MITI.util.file.FileUtil;

import java.io.File;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * Module which implements JavaScript functions and others method for MIRRhino physical data model functionality.
 */
@SuppressWarnings("javadoc")
public class DocumenterCommands
{
	/**
	 * Runs once at class initialization. Each string has to match a public static method below
	 * with the script-function signature.
	 */
	static 
    {
    	Util.registerJavaScriptFunction(DocumenterCommands.class, "deleteEditableObject", RHNO.class);
    	Util.registerJavaScriptFunction(DocumenterCommands.class, "createTable", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "createColumn", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "setPhysicalName", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "setType", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "backupDiagram", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "restoreDiagram", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "setNamingStandards", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "hasNamingStandards", RHNO.class);
		Util.registerJavaScriptFunction(DocumenterCommands.class, "deleteNamingStandards", RHNO.class);
    }

	public static void deleteEditableObject(Context cx, Scriptable scope, Object[] args, Function thisObj)
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier version = Util.getIdParameterValue(session, args, 0, true);
		// Only one identifier is read and passed straight to delete, so the object removed is
		// whatever argument 0 identifies.
		session.getPhysicalDataModel().delete(session.getSessionId(), version);
	}
	
	public static ObjectIdentifier createTable(Context cx, Scriptable scope, Object[] args, Function thisObj)
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier folder = Util.getIdParameterValue(session, args, 0, true);
		String name = Util.getStringParameterValue(args, 1, "physicalName", true);
		// The physical name fills both name arguments and an empty string fills the last. For
		// example, createTable(folder, "ORDERS") passes "ORDERS" twice.
		return session.getPhysicalDataModel().createTable(session.getSessionId(), folder, name, name, "");
	}

	public static ObjectIdentifier createColumn(Context cx, Scriptable scope, Object[] args, Function thisObj)
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier table = Util.getIdParameterValue(session, args, 0, true);
		String name = Util.getStringParameterValue(args, 1, "physicalName", true);
		String type = Util.getStringParameterValue(args, 2, "typeName", false);

		// A missing or empty type name falls back to the literal "undefined", so createColumn
		// always receives a type string. As with tables, the physical name fills both name
		// arguments.
		if(type == null || type.isEmpty()) 
		{
			type = "undefined";
		}
		
		return session.getPhysicalDataModel().createColumn(
			session.getSessionId(), table, name, name, "", type);
	}
	
	public static void setPhysicalName(Context cx, Scriptable scope, Object[] args, Function thisObj)
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier object = Util.getIdParameterValue(session, args, 0, true);
		String physicalName = Util.getStringParameterValue(args, 1, "physicalName", true);
		// The change is expressed as an Attribute keyed by the PHYSICAL_NAME constant's id and
		// written through setAttribute with a null final argument. setType follows the same
		// pattern with DATA_TYPE.
		Attribute attribute = new Attribute(PhysicalDataModelConstants.PHYSICAL_NAME.getId(), physicalName);
		session.getPhysicalDataModel().setAttribute(session.getSessionId(), object, attribute, null);
	}

	public static void setType(Context cx, Scriptable scope, Object[] args, Function thisObj)
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier object = Util.getIdParameterValue(session, args, 0, true);
		String dataType = Util.getStringParameterValue(args, 1, "typeName", true);
		Attribute attribute = new Attribute(PhysicalDataModelConstants.DATA_TYPE.getId(), dataType);
		session.getPhysicalDataModel().setAttribute(session.getSessionId(), object, attribute, null);
	}
	
	public static void backupDiagram(Context cx, Scriptable scope, Object[] args, Function thisObj ) 
			throws AuthenticationException, AuthorizationException, ServiceException 
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier object = Util.getIdParameterValue(session, args, 0, true);
		String filePath = Util.getStringParameterValue(args, 1, "filePath", true);
		File file = new File(filePath);
		// The diagram is fetched as one string and written to the given path in UTF-8, the same
		// encoding restoreDiagram reads with, so a backup file can be read back unchanged.
		String diagramString = session.getPhysicalDataModel().loadDiagramString(session.getSessionId(), object);
		FileUtil.writeContent(file, diagramString, FileUtil.UTF8);
	}

	public static void restoreDiagram(Context cx, Scriptable scope, Object[] args, Function thisObj ) 
			throws AuthenticationException, AuthorizationException, LicenseException, ServiceException 
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier object = Util.getIdParameterValue(session, args, 0, true);
		String filePath = Util.getStringParameterValue(args, 1, "filePath", true);
		File file = new File(filePath);
		// The file is read before any service call, so an unreadable path fails without loading or
		// saving the diagram.
		String diagramString = FileUtil.readContent(file, FileUtil.UTF8);
		
		// load the current diagram before saving the restored content
		session.getPhysicalDataModel().loadDiagramString(session.getSessionId(), object);
		// The value returned by the preceding load is discarded; only the file content is saved.
		session.getPhysicalDataModel().saveDiagramString(session.getSessionId(), object, diagramString);
		
	}
	
	public static void setNamingStandards(Context cx, Scriptable scope, Object[] args, Function thisObj ) 
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier object = Util.getIdParameterValue(session, args, 0, true);
		// Arguments are read in fixed positions: 0 object, 1 category, 2 capitalize, 3 prefixes, 4
		// suffixes, 5 commonPrefix, 6 supervisedLearning. A script must pass them in this order.
		NamingStandards ns = new NamingStandards();
		ObjectIdentifier category = Util.getIdParameterValue(session, args, 1, false);
		ns.setCategory(category);
		boolean capitalize = Util.getBooleanParameterValue(args, 2, "capitalize", true);
		ns.setCapitalize(capitalize);
		String prefixes = Util.getStringParameterValue(args, 3, "prefixes", true);
		// Prefixes arrive as one string and are converted to a list by NamingStandards.toList;
		// suffixes are handled the same way.
		ns.setPrefixes(NamingStandards.toList(prefixes));
		String suffixes = Util.getStringParameterValue(args, 4, "suffixes", true);
		ns.setSuffixes(NamingStandards.toList(suffixes));
		boolean commonPrefix = Util.getBooleanParameterValue(args, 5, "commonPrefix", true);
		ns.setCommonPrefix(commonPrefix);
		boolean supervisedLearning = Util.getBooleanParameterValue(args, 6, "supervisedLearning", true);
		ns.setSupervisedLearning(supervisedLearning);

		// The assembled standards are stored against argument 0, while the category travels inside
		// the NamingStandards object.
		session.getPhysicalDataModel().setNamingStandards(session.getSessionId(), object, ns);
	}
	
	public static boolean hasNamingStandards(Context cx, Scriptable scope, Object[] args, Function thisObj ) 
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier category = Util.getIdParameterValue(session, args, 0, true);
		NamingStandards namingStandards = session.getPhysicalDataModel().getNamingStandards(session.getSessionId(), category);
		// Existence is judged only by whether getNamingStandards returns non-null for the
		// category; the standards themselves are not returned to the script.
		return namingStandards != null;
	}
		
	public static void deleteNamingStandards(Context cx, Scriptable scope, Object[] args, Function thisObj ) 
			throws AuthenticationException, AuthorizationException, ServiceException, LicenseException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier category = Util.getIdParameterValue(session, args, 0, true);

		session.getPhysicalDataModel().deleteNamingStandards(session.getSessionId(), category);
	}
}
