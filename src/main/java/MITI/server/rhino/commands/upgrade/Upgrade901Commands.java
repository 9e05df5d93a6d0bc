/*
 * Registers UDP commands, backed by repository custom attributes, as Rhino global functions.
 * createUdp and getUdpId resolve an entity type either from a number or from an object id whose
 * type is looked up, then create or search attributes of that type. UDP ids reach scripts as
 * ObjectIdentifiers built by the private getUdpId helper, and deleteUdp reads back only their
 * object-id part. getUdp and setUdp read and write a UDP value on a single object through the
 * session's object context.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.MIRException;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.profiles.RepositoryProfiles;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJavaPackage;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class Upgrade901Commands
{
    public static void init(SessionContext session)
    {
        ImporterTopLevel scope = session.getGlobal();
        scope.importPackage(null, null, new Object[] { new NativeJavaPackage(Upgrade901Commands.class.getPackage().getName()) }, null);

        String[] commands = { "createUdp", "deleteUdp", "getUdpId", "getUdp", "setUdp" };
        scope.defineFunctionProperties(commands, Upgrade901Commands.class, ScriptableObject.DONTENUM);
    }

    private static ObjectIdentifier getUdpId(CustomAttribute attribute)
    {
        // Wraps the attribute id with 0 as the first component, so createUdp and the script-level
        // getUdpId return the same form for one attribute.
        return new ObjectIdentifier(0, attribute.getId());
    }

    // 0st   parameter: the udp name
    // If the 2nd parameter is a short, it defines the type of object.
    // If it is an ObjectIdentifier, the type of the object is found out first.
    // 1nd  parameter: the type of object / the objectId of any object having the type to which the UDP is assigned
    // 2rd  parameter: the data type
    // 3rd  parameter: the default value
    // 4th+ parameters: the possible values
    public static ObjectIdentifier createUdp(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);
        EntityType scope = null;
        // The length check avoids indexing past a one-argument call. A Number such as 3.7 is cut
        // by shortValue to entity type 3, and anything else, including a missing argument, goes to
        // the id lookup.
        if (parameter.length > 1 && parameter[1] instanceof Number)
            scope = RepositoryProfiles.getEntityType(((Number) parameter[1]).shortValue(), 0);
        else
        {
            ObjectIdentifier id = Util.getIdParameterValue(session, parameter, 1, false);
            // Here the scope is the entity type of the object itself.
            scope = session.getRepository().getTechnicalEntity(session.getSessionId(), id, null).getEntityType();
        }
        String datatype = Util.getStringParameterValue(parameter, 2, "dataType", false);
        if (datatype == null)
            datatype = "String";
        String defaultValue = Util.getStringParameterValue(parameter, 3, "defaultValue", false);
        if (defaultValue == null)
            defaultValue = "";
        String[] enumeratedValues = (String[]) Util.getObjectArray(session, parameter, 4, false, "enumeratedValues", String.class, false);

        CustomAttribute.DataType type = CustomAttribute.DataType.fromString(datatype);
        // An unknown type name is rejected here, before anything is created in the repository.
        if (type == null)
            throw new IllegalArgumentException("Invalid datatype: " + datatype);

        // The attribute gets exactly one scope, and it falls back to the String type and an empty
        // default value when those arguments came back null.
        CustomAttribute attribute = new CustomAttribute(0);
        attribute.setName(name);
        attribute.addScope(scope);
        attribute.setDataType(type);
        attribute.setDefaultValue(defaultValue);
        attribute.setPossibleValues(enumeratedValues);
        return getUdpId(session.getRepository().createCustomAttribute(session.getSessionId(), attribute));
    }

    public static void deleteUdp(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext session = Util.assertConnected(context);

        ObjectIdentifier id = Util.getIdParameterValue(session, parameter, 0, true);
        // Only the object-id part of the identifier is sent, matching how the getUdpId helper
        // wraps attribute ids.
        session.getRepository().deleteCustomAttribute(session.getSessionId(), id.getObjectId());
    }

    public static ObjectIdentifier getUdpId(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);
        int entityType = 0;
        if (parameter.length > 1 && parameter[1] instanceof Number)
            entityType = ((Number) parameter[1]).shortValue();
        else
        {
            ObjectIdentifier id = Util.getIdParameterValue(session, parameter, 1, false);
            // Unlike createUdp, this path takes the entity type of the object's parent technical
            // entity, not of the object itself.
            entityType = session.getRepository().getParentTechnicalEntity(session.getSessionId(), id).getEntityType().getId();
        }

        // Only attributes listed for that entity type are scanned. The first exact, case-sensitive
        // name match wins, and with no match the script gets null.
        for (CustomAttribute attribute : session.getRepository().listCustomAttributes(session.getSessionId(), entityType))
            if (attribute.getName().equals(name))
                return getUdpId(attribute);

        return null;
    }

    public static String getUdp(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);
        ObjectIdentifier id = Util.getIdParameterValue(session, parameter, 1, false);

        // The name is required and the object id is optional; how the value is found and formatted
        // is left to the object context.
        return session.getObjectContext().getUdpValue(session, id, name);
    }

    public static void setUdp(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException, MIRException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);
        String value = Util.getStringParameterValue(parameter, 1, "value", true);
        // Unlike getUdp, the object id comes third, after the required value.
        ObjectIdentifier id = Util.getIdParameterValue(session, parameter, 2, false);

        session.getObjectContext().setUdpValue(session, id, name, value);
    }
}
