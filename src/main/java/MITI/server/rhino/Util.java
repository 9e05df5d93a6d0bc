/*
 * Connects Rhino scripting sessions to the server's command classes. Command functions go into a
 * shared static registry through registerJavaScriptFunction, and registerFunctions installs them
 * on a script global scope. initContext prepares a new session by running the package imports
 * listed in CONTEXT_INIT_LINES. The parameter helpers turn script call arguments (wrapped Java
 * objects, script arrays, collections or path strings) into typed Java values, throwing
 * IllegalArgumentException on missing or wrong input. Help text comes from TextLiteral fields
 * found by reflection, and call counting works out the calling script function by walking the
 * thread's stack against the registered names.
 */
package MITI.server.rhino;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.commands.AuthorizationCommands;
import MITI.server.rhino.commands.BusinessViewCommands;
import MITI.server.rhino.commands.Commands;
import MITI.server.rhino.commands.ConfigurationCommands;
import MITI.server.rhino.commands.DataPreviewCommands;
import MITI.server.rhino.commands.DocumenterCommands;
import MITI.server.rhino.commands.GlossaryCommands;
import MITI.server.rhino.commands.LogCommands;
import MITI.server.rhino.commands.MappingCommands;
import MITI.server.rhino.commands.MimbCommands;
import MITI.server.rhino.commands.OperationCommands;
import MITI.server.rhino.commands.RepositoryCommands;
import MITI.server.rhino.commands.ScheduleCommands;
import MITI.server.rhino.commands.ScriptGenerationCommands;
import MITI.server.rhino.commands.UpgradeCommands;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.datapreview.DataPreviewSettings;
import MITI.util.text.TextLiteral;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptableObject;

public class Util
{
    /** List of SDK import statements executed new session creation (context initialization). */
    public static final String[] CONTEXT_INIT_LINES =
    {
        "importPackage(java.util)",
        "importPackage(java.io)",
        "importPackage(Packages.MITI.client)",
        "importPackage(Packages.MITI.sdk)",
        "importPackage(Packages.MITI.sdk.mix)",
        "importPackage(Packages.MITI.sdk.profiles)",
        "importPackage(Packages.MITI.sdk.mpath)",
        "importPackage(Packages.MITI.server.rhino)",
        "importPackage(Packages.MITI.server.services.authentication)",
        "importPackage(Packages.MITI.server.services.authorization)",
        "importPackage(Packages.MITI.server.services.common)",
        "importPackage(Packages.MITI.server.services.common.external)",
        "importPackage(Packages.MITI.server.services.common.filters)",
        "importPackage(Packages.MITI.server.services.common.mir)",
        "importPackage(Packages.MITI.server.services.comparison)",
        "importPackage(Packages.MITI.server.services.configuration)",
        "importPackage(Packages.MITI.server.services.connection)",
        "importPackage(Packages.MITI.server.services.diagramming)",
        "importPackage(Packages.MITI.server.services.fileaccess)",
        "importPackage(Packages.MITI.server.services.glossary)",
        "importPackage(Packages.MITI.server.services.datapreview)",
        "importPackage(Packages.MITI.server.services.integrationserver)",
        "importPackage(Packages.MITI.server.services.license)",
        "importPackage(Packages.MITI.server.services.lineage)",
        "importPackage(Packages.MITI.server.services.lineage.semantic)",
        "importPackage(Packages.MITI.server.services.log)",
        "importPackage(Packages.MITI.server.services.mapping)",
        "importPackage(Packages.MITI.server.services.operation)",
        "importPackage(Packages.MITI.server.services.repository)",
        "importPackage(Packages.MITI.server.services.schedule)",
        "importPackage(Packages.MITI.server.services.search)",
        "importPackage(Packages.MITI.server.services.documenter.pdm)",
        "importPackage(Packages.MITI.stitching.util)",
        "importPackage(Packages.MITI.messages.MIRShellClient)",
        "importPackage(Packages.MITI.messages.MIROperationImpl)",
        "importPackage(Packages.MITI.messages.MIRModelBridge)",
        "importPackage(Packages.MITI.messages.MIRRhino)",
    };

    public static void initContext(SessionContext cx, Commands commands)
    {
        // The global is set before any import line runs, so the imports act on the commands scope.
        cx.setGlobal(commands);

        for(String initLine : CONTEXT_INIT_LINES)
        {
            Script script = cx.compileString(initLine, "<init>", 1, null);
            if(script != null)
            {
                script.exec(cx, commands);
            }
        }
    }

    /**
     * Sorted by CommandDescription's own ordering, so registration and the help listing follow
     * that order, and a description that compares equal to one already stored is not added again.
     */
    private static TreeSet<CommandDescription> registeredFunctions = new TreeSet<>();
    /**
     * Holds "<literals class name>.<function name>" keys, for example "X.listObjects", so that
     * getJavaScripFunctionInStack can match a stack frame by its declaring class and method name.
     */
    private static TreeSet<String> registeredFunctionNames = new TreeSet<>();


    // statistical data: function name to number of times called
    private static HashMap<String, Integer> jsFunctionCalls = null;

    /**
     * Class.forName with only a name loads and initializes each command class when Util itself is
     * initialized; a missing class is only printed, and Util still finishes initializing.
     */
    static
    {
        try
        {
            Class.forName(AuthorizationCommands.class.getName());
            Class.forName(BusinessViewCommands.class.getName());
            Class.forName(Commands.class.getName());
            Class.forName(ConfigurationCommands.class.getName());
            Class.forName(DataPreviewCommands.class.getName());
            Class.forName(DocumenterCommands.class.getName());
            Class.forName(GlossaryCommands.class.getName());
            Class.forName(LogCommands.class.getName());
            Class.forName(MappingCommands.class.getName());
            Class.forName(MimbCommands.class.getName());
            Class.forName(OperationCommands.class.getName());
            Class.forName(RepositoryCommands.class.getName());
            Class.forName(ScheduleCommands.class.getName());
            Class.forName(ScriptGenerationCommands.class.getName());
            Class.forName(UpgradeCommands.class.getName());
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    public static void registerFunctions(ImporterTopLevel global)
    {
        // Rhino finds the implementing method by name on the class returned by
        // getCommandImplementation, so every registered name must match a method on that class.
        // DONTENUM keeps the functions out of property enumeration on the global.
        for(CommandDescription description : registeredFunctions)
        {
            global.defineFunctionProperties(new String[] { description.getName() },
                                            description.getCommandImplementation(),
                                            ScriptableObject.DONTENUM);
        }
    }

    public static void startRecordingCallStatistics()
    {
        // A new map replaces any earlier one, so starting again sets every count back to zero.
        jsFunctionCalls = new HashMap<String, Integer>();
        for(CommandDescription description : registeredFunctions)
        {
            String functionName = description.getName();
            // Seeding every registered name with 0 makes uncalled functions show up later in the
            // "was not called" list.
            jsFunctionCalls.put(functionName, 0);
        }
        // Counts the script function that started recording, if one is on the stack: a seeded name
        // goes from 0 to 1, while a name not already in the map, including null when no registered
        // frame is found, is stored as 0.
        updateCallingStatistics();
    }

    public static void printCallStatistics()
    {
        // The call to print is counted before printing, so it shows up in the output.
        updateCallingStatistics();

        if(jsFunctionCalls == null)
        {
            RHNO.MSG_PRINT.log(RHNO.ERR_CALL_STATISTICS_WAS_NOT_RECORDED.getMessage());
        }
        else
        {
            // A TreeSet in natural order cannot hold a null key, so the null entry from calls made
            // outside any registered function is left out here.
            TreeSet<String> functionNames = new TreeSet<String>();
            for(String name : jsFunctionCalls.keySet())
            {
                if(name != null)
                {
                    functionNames.add(name);
                }
            }

            // Two passes over the same sorted names: called functions with their counts first,
            // then the ones still at zero, each group in alphabetical order.
            for(String functionName : functionNames)
            {
                Integer count = jsFunctionCalls.get(functionName);
                if(count != null && count > 0)
                {
                    RHNO.MSG_PRINT.log(functionName + " -- " + count.toString());
                }
            }

            for(String functionName : functionNames)
            {
                Integer count = jsFunctionCalls.get(functionName);
                if(count == null || count <= 0)
                {
                    RHNO.MSG_PRINT.log(functionName + " -- was not called");
                }
            }
        }
    }
    
    public static void registerJavaScriptFunction(Class<?> literalsCollection, String jsFunctionName, Class<?> invocationDelegateCommands)
    {
        // The stack-lookup key is built from literalsCollection, not from
        // invocationDelegateCommands, so call statistics and argument error messages only see
        // frames of methods declared on the literals class.
        CommandDescription description = new CommandDescription(jsFunctionName,  invocationDelegateCommands, literalsCollection);
        registeredFunctions.add(description);
        registeredFunctionNames.add(literalsCollection.getName() + "." + jsFunctionName);
    }

    /** Finds TextLiteral value by field name. */
    private static TextLiteral findTextLiteral(Class<?> literalsCollection, String fieldName)
    {
        try
        {
            // Only fields declared directly on the class are searched, not inherited ones. The
            // first field whose name matches is read as a static value and cast to TextLiteral; if
            // no field matches, the method returns null.
            Field[] fields = literalsCollection.getDeclaredFields();

            for(Field field : fields)
            {
                if(field.getName().equals(fieldName))
                {
                    return (TextLiteral)field.get(null);
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            // Reflection failures, such as a field that cannot be accessed, become unchecked
            // IllegalStateException so that callers need no checked handling.
            throw new IllegalStateException(e.getMessage(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }

        return null;
    }

    /**
     * Prints a list of commands if no <tt>command</tt> is provided or help for a single command
     * if it is found.
     *
     * @param command name of the command to print help for. Can be <tt>null</tt>.
     *
     * @return list of command names of those of whom help was found.
     */
    public static ArrayList<String> contextHelp(String command)
    {
        ArrayList<String> result = new ArrayList<String>();

        // A null or empty command selects the summary listing of all registered functions.
        if(command == null || command.length() == 0)
        {
            RHNO.MSG_PRINT.log(RHNO.HELP_TITLE.toString());

            // output primary help for each registered function
            for(CommandDescription description : registeredFunctions)
            {
                String registeredCommandName = description.getName();

                // get help for the command
                String helpKey = registeredCommandName.toUpperCase() + "_HELP";
                TextLiteral helpString = findTextLiteral(description.getLiteralsCollection(), helpKey);
                if(helpString != null)
                {
                    RHNO.MSG_PRINT.log(helpString.toString());
                    result.add(registeredCommandName);
                }
                else
                {
                    RHNO.MSG_PRINT.log("Undefined: " + helpKey);
                    // A null entry stands for missing help, so the list keeps one entry per
                    // registered function.
                    result.add(null);
                }
            }
        }
        else
        {
            boolean helpFound = false;
            for(CommandDescription description : registeredFunctions)
            {
                // Matching is exact and case-sensitive, and the first match ends the search, so in
                // this branch the result always holds exactly one entry: the name, or null.
                if(command.equals(description.getName()))
                {
                    // get detailed help for the command
                    String helpKey = command.toUpperCase() + "_DETAILED_HELP";
                    TextLiteral helpString = findTextLiteral(description.getLiteralsCollection(), helpKey);
                    if(helpString != null)
                    {
                        RHNO.MSG_PRINT.log(helpString.toString());
                        result.add(description.getName());
                    }
                    else
                    {
                        RHNO.MSG_PRINT.log("Undefined: " + helpKey);
                        result.add(null);
                    }
                    helpFound = true;
                    break;
                }
            }
            if(! helpFound)
            {
                RHNO.MSG_PRINT.log(RHNO.ERR_NO_HELP.getMessage(command));
                result.add(null);
            }
        }

        return result;
    }

    public static Object getParameterValue(Object[] args, int parameterNumber, String parameterName, Class<?> clazz, boolean required)
    {
        // Reading past the end of args and reading an explicit null are handled the same way: both
        // count as a missing argument.
        if(args.length > parameterNumber && args[parameterNumber] != null)
        {
            Object obj = args[parameterNumber];
            // Rhino wraps Java objects handed back to scripts, so the underlying Java value is
            // unwrapped before its type is checked.
            if(obj instanceof NativeJavaObject)
            {
                obj = ((NativeJavaObject)obj).unwrap();
            }

            Class<?> objClazz = obj.getClass();
            // Walks the superclass chain using exact equality, so a Double matches Number through
            // its superclass. Interfaces never match, and neither does Object.class, because the
            // walk stops before reaching Object.
            while(objClazz != Object.class)
            {
                if(objClazz.equals(clazz))
                {
                    return obj;
                }
                else
                {
                    objClazz = objClazz.getSuperclass();
                }
            }
            // A value of the wrong type gets the same missing-argument message as an absent one
            // when the parameter is required; when it is optional, the method falls through to
            // return null.
            if(required)
            {
                throw new IllegalArgumentException(RHNO.ERR_MISSING_ARGUMENT.getMessage(
                     getJavaScripFunctionInStack(), parameterNumber + 1, parameterName));
            }
        }
        else
        {
            if(required)
            {
                throw new IllegalArgumentException(RHNO.ERR_MISSING_ARGUMENT.getMessage(
                        getJavaScripFunctionInStack(), parameterNumber + 1, parameterName));
            }
        }

        return null;
    }

    public static String getStringParameterValue(Object[] args, int parameterNumber, String parameterName, boolean required)
    {
        Object obj = getParameterValue(args, parameterNumber, parameterName, String.class, required);
        return (String)obj;
    }

    public static boolean getBooleanParameterValue(Object[] args, int parameterNumber, String parameterName, boolean required)
    {
        Boolean obj = (Boolean)getParameterValue(args, parameterNumber, parameterName, Boolean.class, required);
        // An absent optional argument, or one of the wrong type, reads as false.
        return (obj == null ? false : obj.booleanValue());
    }

    public static ObjectIdentifier getIdParameterValue(Object[] args, int parameterNumber, String parameterName, boolean required)
    {
        Object obj = getParameterValue(args, parameterNumber, parameterName, ObjectIdentifier.class, required);
        return (ObjectIdentifier)obj;
    }

    public static ObjectIdentifier getIdParameterValue(SessionContext cx, Object[] args, int parameterNumber, boolean required)
    throws
      AuthenticationException,
      AuthorizationException,
      ServiceException
    {
        if(args.length > parameterNumber && args[parameterNumber] != null)
        {
            Object obj = args[parameterNumber];
            if(obj instanceof NativeJavaObject)
            {
                obj = ((NativeJavaObject)obj).unwrap();
            }
            // A string is taken as a repository path and resolved through the session's object
            // context; a path that resolves to nothing is an error even when the parameter is
            // optional.
            if(obj instanceof String)
            {
                String path = (String)obj;
                ObjectIdentifier objectId = cx.getObjectContext().getId(cx, path);
                if(objectId == null)
                {
                    throw new IllegalArgumentException(RHNO.ERR_PATH_DOESNT_EXIST.getMessage(path));
                }
                return objectId;
            }
            if(obj instanceof ObjectIdentifier)
            {
                return (ObjectIdentifier) obj;
            }
            // Any other type is rejected whether or not the parameter is required.
            throw new IllegalArgumentException(RHNO.ERR_MISSING_ARGUMENT.getMessage(
                    getJavaScripFunctionInStack(), parameterNumber + 1, "id_or_name"));
        }

        if(required)
        {
            throw new IllegalArgumentException(RHNO.ERR_MISSING_ARGUMENT.getMessage(
                    getJavaScripFunctionInStack(), parameterNumber + 1, "id_or_path"));
        }

        // When an optional id is absent or null, the session's current repository object is used
        // as the default.
        return cx.getCurrentRepositoryObjectId();
    }

    public static DataPreviewSettings getDataPreviewSettingsValue(SessionContext cx, Object[] args, int parameterNumber, boolean required)
    {
        // The parameter name shown in error messages is always "settings".
        return (DataPreviewSettings)getParameterValue(args, parameterNumber, "settings", DataPreviewSettings.class, required);
    }

    public static int getIntParameterValue(Object[] args, int parameterNumber, String parameterName, boolean required)
    {
        // Number matches any boxed numeric type through the superclass walk, and intValue
        // truncates: a script value of 3.7 becomes 3. Absent optional input gives 0.
        Number obj = (Number)getParameterValue(args, parameterNumber, parameterName, Number.class, required);
        return (obj == null ? 0 : obj.intValue());
    }

    public static long getLongParameterValue(Object[] args, int parameterNumber, String parameterName, boolean required)
    {
        // As in the int version, but widened to long; absent optional input gives 0L.
        Number obj = (Number)getParameterValue(args, parameterNumber, parameterName, Number.class, required);
        return (obj == null ? 0L : obj.longValue());
    }

    public static int[] getIntArray(SessionContext cx, Object[] args, int argumentOffset, boolean declaredSingle,
                                    String parameterName, Class<?> parameterClass, boolean required)
    throws
      AuthenticationException,
      AuthorizationException,
      ServiceException
    {
        // The cast works only when parameterClass is Integer or Integer[], because getObjectArray
        // builds its result array with that component type.
        Integer[] integers = (Integer[])getObjectArray(cx, args, argumentOffset, declaredSingle,
                                                       parameterName, parameterClass, required);
        if(integers == null)
        {
            return null;
        }

        int[] ints = new int[integers.length];
        for(int intsPos = 0; intsPos < integers.length; ++intsPos)
        {
            // Elements are unboxed one by one into a new primitive array.
            ints[intsPos] = integers[intsPos].intValue();
        }
        return ints;
    }

    public static short[] getShortArray(SessionContext cx, Object[] args, int argumentOffset, boolean declaredSingle,
                                        String parameterName, Class<?> parameterClass, boolean required)
    throws
      AuthenticationException,
      AuthorizationException,
      ServiceException
    {
        // Like getIntArray, this needs Short or Short[] as parameterClass so that the cast of the
        // typed result succeeds.
        Short[] shorts = (Short[])getObjectArray(cx, args, argumentOffset, declaredSingle,
                                                 parameterName, parameterClass, required);
        if(shorts == null)
        {
            return null;
        }

        short[] primitives = new short[shorts.length];
        for(int intsPos = 0; intsPos < shorts.length; ++intsPos)
        {
            primitives[intsPos] = shorts[intsPos].shortValue();
        }
        return primitives;
    }

    public static String[] getStringArray(SessionContext cx, Object[] args, int argumentOffset, boolean declaredSingle,
                                          String parameterName, Class<?> parameterClass, boolean required)
    throws
      AuthenticationException,
      AuthorizationException,
      ServiceException
    {
        String[] objects = (String[])getObjectArray(cx, args, argumentOffset, declaredSingle,
                                                    parameterName, parameterClass, required);
        if(objects == null)
        {
            return null;
        }

        // The elements are copied into a new String array, so the caller gets an array separate
        // from the one getObjectArray built.
        String[] primitives = new String[objects.length];
        for(int intsPos = 0; intsPos < objects.length; ++intsPos)
        {
            primitives[intsPos] = objects[intsPos];
        }
        return primitives;
    }

    public static Object[] getObjectArray(SessionContext cx, Object[] args, int argumentOffset, boolean declaredSingle,
            String parameterName, Class<?> clazz, boolean required)
    throws
      AuthenticationException,
      AuthorizationException,
      ServiceException
    {
        // Only the first consumed argument is checked for null and for being present; when it is
        // missing the method skips to the required and optional handling at the end.
        if(args.length > argumentOffset && args[argumentOffset] != null)
        {
            // Both a component class and an array class are accepted; element checks always use
            // the component type.
            Class<?> componentType = clazz.isArray() ? clazz.getComponentType() : clazz;

            ArrayList<Object> l = new ArrayList<Object>();
            // Reads from argumentOffset onward. Each argument is flattened if it is a Java array,
            // a script array or a Collection, and added as a single element otherwise.
            for(int argumentPos = argumentOffset;; ++argumentPos)
            {
                Object obj = args[argumentPos];
                if(obj instanceof NativeJavaObject)
                {
                    obj = ((NativeJavaObject)obj).unwrap();
                }

                if(obj.getClass().isArray())
                {
                    Object[] objA = (Object[]) obj;
                    for(Object value : objA)
                    {
                        // Unlike getParameterValue, elements are checked with isAssignableFrom, so
                        // subclasses and interface implementations pass; null elements are kept.
                        if(value != null && ! componentType.isAssignableFrom(value.getClass()))
                        {
                            throw new IllegalArgumentException(RHNO.ERR_UNSUPPORTED_PARAM_TYPE.getMessage(
                                    argumentPos, value.getClass().getName(), clazz.getName()));
                        }
                        l.add(value);
                    }
                }
                else if(obj instanceof NativeArray)
                {
                    NativeArray objects = (NativeArray)obj;

                    // Script array ids are read as Integer indices, and elements come back in the
                    // order getIds returns them.
                    Object[] keys = objects.getIds();
                    for(Object key : keys)
                    {
                        Object value = objects.get(((Integer)key).intValue(), null);
                        if(value instanceof NativeJavaObject)
                        {
                            value = ((NativeJavaObject)value).unwrap();
                        }

                        if(value != null && ! componentType.isAssignableFrom(value.getClass()))
                        {
                            throw new IllegalArgumentException(RHNO.ERR_UNSUPPORTED_PARAM_TYPE.getMessage(
                                    argumentPos, value.getClass().getName(), clazz.getName()));
                        }
                        l.add(value);
                    }
                }
                else if(obj instanceof Collection)
                {
                    Collection<?> collection = (Collection<?>)obj;
                    for(Object value : collection)
                    {
                        if(value != null && ! componentType.isAssignableFrom(value.getClass()))
                        {
                            throw new IllegalArgumentException(RHNO.ERR_UNSUPPORTED_PARAM_TYPE.getMessage(
                                    argumentPos, value.getClass().getName(), clazz.getName()));
                        }
                        l.add(value);
                    }
                }
                else
                {
                    // Only when clazz is exactly ObjectIdentifier.class can a single argument be a
                    // path string, which is then resolved to an id. Strings found inside arrays or
                    // collections fail the type check instead.
                    if(clazz.equals(ObjectIdentifier.class))
                    {
                        l.add(getIdParameterValue(cx, args, argumentPos, true));
                    }
                    else
                    {
                        // A loose argument is required at this point, so a wrong type throws the
                        // missing-argument error.
                        obj = getParameterValue(args, argumentPos, parameterName, componentType, true);
                        if(! componentType.isAssignableFrom(obj.getClass()))
                        {
                            throw new IllegalArgumentException(RHNO.ERR_UNSUPPORTED_PARAM_TYPE.getMessage(
                                    argumentPos, obj.getClass().getName(), clazz.getName()));
                        }
                        l.add(obj);
                    }
                }

                // For example, args "a", ["b","c"], "d" with offset 0 and String give
                // ["a","b","c","d"], while with declaredSingle the result is ["a"], because only
                // the argument at the offset is read.
                if(declaredSingle)
                {
                    break;
                }

                // When declaredSingle is false, every remaining argument is used, up to the end of
                // args.
                if(args.length <= argumentPos + 1)
                {
                    break;
                }
            }
            // The array is created with the component type so that callers can cast it to a typed
            // array such as String[].
            Object[] result = (Object[]) Array.newInstance(componentType, l.size());
            l.toArray(result);
            return result;
        }

        if(required)
        {
            throw new IllegalArgumentException(RHNO.ERR_MISSING_ARGUMENT.getMessage(
                    getJavaScripFunctionInStack(), argumentOffset + 1, parameterName));
        }

        return null;
    }

    public static ObjectIdentifier[] getObjectIdArray(SessionContext cx, Object[] args, int argumentOffset, boolean declaredSingle,
                                                      String parameterName, boolean required)
    throws
      AuthenticationException,
      AuthorizationException,
      ServiceException
    {
        // Paths can be given only as separate arguments; a script array of path strings is
        // rejected as an unsupported type.
        return (ObjectIdentifier[])getObjectArray(cx, args, argumentOffset, declaredSingle,
                                                  parameterName, ObjectIdentifier.class, required);

    }

    public static String getJavaScripFunctionInStack()
    {
        // Frames run from innermost to outermost, so in nested calls the innermost registered
        // function is returned. Only class and method names are compared, so any overload matches.
        // The result is null when no registered frame is found.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for(StackTraceElement line : stackTrace)
        {
            String name = line.getClassName() + "." + line.getMethodName();
            if(registeredFunctionNames.contains(name))
            {
                return line.getMethodName();
            }
        }
        return null;
    }

    /**
     * Adds one to the count of the script function found on the stack; it does nothing while
     * recording is off.
     */
    public static void updateCallingStatistics()
    {
        if(jsFunctionCalls != null)
        {
            String jsFunction = Util.getJavaScripFunctionInStack();
            synchronized(jsFunctionCalls)
            {
                Integer currentCount = jsFunctionCalls.get(jsFunction);
                Integer newValue;
                if(currentCount == null)
                {
                    newValue = new Integer(0);
                }
                else
                {
                    newValue = new Integer(currentCount.intValue() + 1);
                }
                jsFunctionCalls.put(jsFunction, newValue);
            }
        }
    }

    public static SessionContext assertConnected(Context cx)
    {
        // The call is counted before the login check, so a failed call still appears in the
        // statistics.
        Util.updateCallingStatistics();
        // The Rhino context must be the server's SessionContext, or this cast throws.
        SessionContext mirContext = (SessionContext)cx;

        if(! mirContext.isLoggedIn())
        {
            throw new IllegalStateException(RHNO.ERR_NOT_LOGGED_IN.getMessage());
        }

        return mirContext;
    }

    public static List<String> loadFileScriptLines(File file) throws IOException
    {
        // try-with-resources closes the file even when reading fails.
        try(FileInputStream stream = new FileInputStream(file); )
        {
            return loadScriptLines(stream);
        }
    }

    public static List<String> loadScriptLines(InputStream stream) throws IOException
    {
        ArrayList<String> inlines = new ArrayList<String>();
        // Text is decoded as UTF-8 and line terminators are dropped. Closing the reader also
        // closes the caller's stream.
        try(BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8")); )
        {
            String line;
            while((line = reader.readLine()) != null)
            {
                inlines.add(line);
            }
        }
        return inlines;
    }

    /**
     * Returns all object IDs that have a specified type and are linked to an object specified by a path.
     *
     * @param cx context of the Rhino environment.
     * @param args call parameters. The only required argument is the object.
     *
     * @param linkedObjectType the type of the links object.
     *
     * @return all object IDs that have the specified type and are linked to an object specified by a path.
     */
    public static ObjectIdentifier[] listObjectLinks(SessionContext cx, Object[] args, short linkedObjectType)
    throws
            AuthenticationException,
            AuthorizationException,
            ServiceException
    {
        // The first argument is required and may be an id or a path.
        ObjectIdentifier objectId = getIdParameterValue(cx, args, 0, true);
        ArrayList<ObjectIdentifier> ids = new ArrayList<>();
        // Asks the repository for one object's links, limited to the single requested type.
        ObjectDefinition objectDefinition = cx.getRepository().singleList(cx.getSessionId(), objectId, new short[] { linkedObjectType }, null);
        // A missing definition or missing links gives an empty array, never null.
        if(objectDefinition != null && objectDefinition.getLinks() != null)
        {
            LinkedObject[] linkedObjects = objectDefinition.getLinks();
            for(LinkedObject linkedObject : linkedObjects)
            {
                // Ids are collected in the order the repository returns the links.
                ids.add(linkedObject.getObject());
            }
        }
        return ids.toArray(new ObjectIdentifier[ids.size()]);
    }
}
