package MITI.server.rhino.commands;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.ConfigurationObjectContext;
import MITI.server.rhino.GlossaryObjectContext;
import MITI.server.rhino.ModelObjectContext;
import MITI.server.rhino.RepositoryObjectContext;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.ShellContextFactory;
import MITI.server.rhino.Util;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.mir.AttributeIdentifier;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SearchText;
import MITI.server.services.repository.ModelInfo;
import MITI.util.Encryption;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.FunctionObject;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import MITI.sdk.MIRAttributeType;

/**
 * Registers a set of commands into RHINO.
 */
public class Commands extends ImporterTopLevel
{
   private static final long serialVersionUID = 1L;

   /**
    * Register commands implemented in this source into RHINO
    */
   static
   {
      // Every method named here uses the (Context, Scriptable, Object[], Function) form.
      Util.registerJavaScriptFunction(Commands.class, "startRecordingCallStatistics", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "printCallStatistics", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getUncaughtExceptionsCount", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getErrorsCount", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getWarningsCount", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "resetErrorWarningExceptionCounters", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "help", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getSession", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getServices", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "printError", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "printWarning", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "printStatus", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "print", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setLogLevel", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getPath", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getId", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "ls", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "hasContent", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "createFolder", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "cd", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setRootToModel", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setRootToRepository", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "restoreRoot", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "deleteObject", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getAttribute", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setAttribute", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "link", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "unlink", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "listObjects", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "listRelationships", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getType", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getCustomAttribute", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setCustomAttribute", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getName", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setName", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getDescription", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setDescription", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getNativeId", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getNativeType", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getPublishedVersion", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "setPublishedVersion", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "loadProperties", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "exec", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "retrieve", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "move", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "search", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "email", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "call", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getScriptFilePath", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "getScriptFileDirectory", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "useInfoForStatus", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "logout", RHNO.class);
      Util.registerJavaScriptFunction(Commands.class, "login", RHNO.class);
   }

   /**
    * Constructor
    * 
    * @param cx
    *           the context
    */
   public Commands(Context cx)
   {
      super();
      // Standard objects must exist before the commands are added to this scope by
      // registerFunctions.
      initStandardObjects(cx, false);

      Util.registerFunctions(this);
   }

   /**
    * Start recording information on the built-in commands being called. Details can be written
    * to stdout with printCallStatistics
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static void startRecordingCallStatistics(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.startRecordingCallStatistics();
   }

   /**
    * Print call statistics to stdout
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static void printCallStatistics(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.printCallStatistics();
   }

   /**
    * Return the number of uncaught exceptions since the last reset or since the program started
    */
   public static int getUncaughtExceptionsCount(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      // The counters are held on the ShellContextFactory, so all contexts made by that factory
      // share them.
      Util.updateCallingStatistics();
      return ((ShellContextFactory) cx.getFactory()).getUncaughtExceptionsCount();
   }

   /**
    * Return the number of errors counted through printError since the last reset or since the program started
    */
   public static int getErrorsCount(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      return ((ShellContextFactory) cx.getFactory()).getErrorsCount();
   }

   /**
    * Return the number of warnings counted through printWarning since the last reset or since the program started
    */
   public static int getWarningsCount(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      return ((ShellContextFactory) cx.getFactory()).getWarningsCount();
   }

   /**
    * Reset the counters for uncaught exceptions, errors and warnings
    */
   public static void resetErrorWarningExceptionCounters(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      ((ShellContextFactory) cx.getFactory()).setUncaughtExceptionsCount(0);
      ((ShellContextFactory) cx.getFactory()).setErrorsCount(0);
      ((ShellContextFactory) cx.getFactory()).setWarningsCount(0);
   }

   /**
    * Print help for a java object to the console
    * 
    * @param obj
    *           the object to look for help - either a java object or a Class
    */
   private static void objectHelp(Object obj)
   {
      // A wrapped script value is unwrapped first, so the Java class is described, not the Rhino
      // wrapper.
      if (obj instanceof NativeJavaObject)
         obj = ((NativeJavaObject) obj).unwrap();

      Class<?> clazz = null;
      // A Class argument describes that class itself. Any other object describes its runtime
      // class.
      if (obj instanceof Class<?>)
         clazz = (Class<?>) obj;
      else
         clazz = obj.getClass();

      RHNO.MSG_PRINT.log("class " + clazz.getName() + " {");

      // Print fields
      for (Field field : clazz.getDeclaredFields())
      {
         StringBuffer prefix = new StringBuffer();
         prefix.append("    ").append(decodeModifiers(field.getModifiers()));
         prefix.append(getClassName(field.getType())).append(' ').append(field.getName()).append(';');
         RHNO.MSG_PRINT.log(prefix.toString());
      }

      // Print methods
      for (Method method : clazz.getDeclaredMethods())
      {
         StringBuffer prefix = new StringBuffer();
         prefix.append("    ").append(decodeModifiers(method.getModifiers()));
         prefix.append(getClassName(method.getReturnType())).append(' ').append(method.getName()).append('(');
         int i = 0;
         for (Class<?> parm : method.getParameterTypes())
         {
            if (i > 0)
               prefix.append(',');
            // Parameters are named p1, p2 and so on by position. For example, "public static int
            // max(int p1,int p2);".
            prefix.append(getClassName(parm)).append(" p").append(++i);
         }

         prefix.append(");");
         RHNO.MSG_PRINT.log(prefix.toString());
      }

      RHNO.MSG_PRINT.log("}");
   }

   private static String getClassName(Class<?> aClass)
   {
      // Only the outer array level is unwrapped. For example, String[] prints as
      // "java.lang.String[]".
      if (aClass.isArray())
         return aClass.getComponentType().getName() + "[]";

      return aClass.getName();
   }

   /**
    * Decode modifiers
    * 
    * @param modifiers
    *           to decode
    * @return string representing modifiers
    */
   private static String decodeModifiers(int modifiers)
   {
      StringBuffer str = new StringBuffer();
      // Access modifiers exclude each other, hence else-if; package-private adds nothing. Each
      // word ends with a space so the type can follow directly. Modifiers other than those tested
      // here are not shown.
      if (Modifier.isPublic(modifiers))
         str.append("public ");
      else if(Modifier.isPrivate(modifiers))
         str.append("private ");
      else if(Modifier.isProtected(modifiers))
         str.append("protected ");
      
      if (Modifier.isNative(modifiers))
         str.append("native ");
      if (Modifier.isSynchronized(modifiers))
         str.append("synchronized ");
      if (Modifier.isStatic(modifiers))
         str.append("static ");
      if (Modifier.isFinal(modifiers))
         str.append("final ");
      return str.toString();
   }

   /**
    * Command: help - Prints a brief help for the available operations.
    * 
    * @param cx
    *           - the context.
    * @param thisObj
    *           - the scope of the command, in our case the ROOT, since this method is just a convenience one.
    * @param args
    *           - command arguments, each is either a string or a java object. If a string is passed then the context is searched, otherwise the java object is searched as
    *           well as the methods/properties it may be parent or scope to.
    * @param funObj
    *           - the invoked function.
    */
   public static String[] help(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      ArrayList<String> descriptions = new ArrayList<String>();
      if (args == null || args.length == 0)
         descriptions.addAll(Util.contextHelp(null));
      else
         for (Object o : args)
         {
            if (o instanceof NativeJavaObject)
               o = ((NativeJavaObject) o).unwrap();

            // A null argument is treated like no argument and asks for the full command help.
            if (o == null || o instanceof String)
               descriptions.addAll(Util.contextHelp((String) o));
            else if (o instanceof FunctionObject)
            {
               FunctionObject fObj = (FunctionObject) o;
               // Functions whose scope class lives under "MITI." are looked up by name in the
               // command help. Any other function object is described by reflection like a plain
               // Java object.
               if (fObj.getParentScope().getClass().getName().startsWith("MITI."))
                  descriptions.addAll(Util.contextHelp(fObj.getFunctionName()));
               else
                  objectHelp(o);
            } else
               objectHelp(o);
         }

      String[] result = new String[descriptions.size()];
      descriptions.toArray(result);
      return result;
   }

   /**
    * Command: getSession
    * 
    * @param cx
    *           - the context.
    * @param thisObj
    *           - the scope of the command, in our case the ROOT, since this method is just a convenience one.
    * @param args
    *           - command arguments, each is either a string or a java object. If a string is passed then the context is searched, otherwise the java object is searched as
    *           well as the methods/properties it may be parent or scope to.
    * @param funObj
    *           - the invoked function.
    * @return the session handle
    */
   public static SessionHandle getSession(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
	   SessionHandle handle=Util.assertConnected(cx).getSessionId();
      return handle;
   }

   /**
    * Program JavaScript API : getServices - Return the main API allowing access to all methods of the MIR
    * services
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static Services getServices(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Services services = Util.assertConnected(cx).getServices();
      return services;
   }

   /**
    * Output an object or objects
    * 
    * @param loggerInstance
    *           - the logger instance used to output the message
    * @param args
    *           - an array of objects, all of which will be logged. If they are several composed in a single string.
    */
   private static void _print(RHNO.MessageInstance_String loggerInstance, Object[] args)
   {

      // A null argument array prints an empty line. An empty array leaves str empty and prints
      // nothing.
      if (args == null)
         loggerInstance.log("");
      else
      {
         StringBuffer str = new StringBuffer();
         LogEvent logEvent = null;
         for (Object o : args)
         {
            if (o instanceof NativeJavaObject)
               o = ((NativeJavaObject) o).unwrap();
            if (o != null)
            {
               // Only a LogEvent met before any text has been appended is kept. It is logged
               // through MIRLogger in addition to being printed as text, and a LogEvent appearing
               // later in the arguments is only printed.
               if (o instanceof LogEvent && str.length() == 0)
                  logEvent = (LogEvent) o;
               // Arguments are concatenated without separators. For example, print("a", 1, null)
               // logs "a1null".
               str.append(o.toString());
            } else
               str.append("null");
         }
         if (logEvent != null)
            MIRLogger.getLogger().log(logEvent);
         if (str.length() > 0)
            loggerInstance.log(str.toString());
      }
   }

   /**
    * Program JavaScript API : Output an error
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static void printError(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      ((ShellContextFactory) cx.getFactory()).incrementErrorsCount();
      _print(RHNO.MSG_PRINT_ERROR, args);
   }

   /**
    * Program JavaScript API : Output a warning
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static void printWarning(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      ((ShellContextFactory) cx.getFactory()).incrementWarningsCount();
      _print(RHNO.MSG_PRINT_WARNING, args);
   }

   /**
    * Program JavaScript API : Output a status message
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static void printStatus(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      _print(RHNO.MSG_PRINT_STATUS, args);
   }

   /**
    * Program JavaScript API : Output an info messages
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static void print(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      _print(RHNO.MSG_PRINT, args);
   }

   /**
    * Program JavaScript API : Set the logging level
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    */
   public static void setLogLevel(Context cx, Scriptable thisObj, Object[] args, Function funObj)
   {
      Util.updateCallingStatistics();
      int level = Util.getIntParameterValue(args, 0, "level", true);
      MIRLogger.getLogger().setLocalLevel(level);
   }

   /**
    * Program JavaScript API to retrieve the path of an id object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getPath(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier oId = Util.getIdParameterValue(ctx, args, 0, false);

      return ctx.getObjectContext().getPath(ctx, oId);
   }

   /**
    * Program JavaScript API to retrieve an object id of an object based on its path
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier getId(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      String path = Util.getStringParameterValue(args, 0, "path", true);

      return ctx.getObjectContext().getId(ctx, path);
   }

   /**
    * Program JavaScript API : ls - list the objects associated to the given object in the current
    * context and print them to the console
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier[] ls(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      ObjectIdentifier[] ret = ctx.getObjectContext().ls(ctx, id);
      // A null listing is returned as is, without printing anything.
      if (ret != null)
         for (ObjectIdentifier i : ret)
            RHNO.MSG_PRINT.log(i.toString());

      return ret;
   }

   /**
    * Program JavaScript API : hasContent - Check if the object has content associated to it
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static boolean hasContent(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      return ctx.getRepository().hasContent(ctx.getSessionId(), id);
   }

   /**
    * Program JavaScript API : createFolder - Create a folder in the repository
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @return the identifier of the new object
    * @throws ServiceException
    * @throws LicenseException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier createFolder(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, LicenseException, ServiceException, MIRException
   {
      SessionContext ctx = Util.assertConnected(cx);
      String name = Util.getStringParameterValue(args, 0, "name", true);
      ObjectIdentifier parentId = Util.getIdParameterValue(ctx, args, 1, false);

      return ctx.getObjectContext().createFolder(ctx, parentId, name);
   }

   /**
    * Program JavaScript API : cd - Move into the current context on some object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @return the identifier of the new current object
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier cd(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      // cd requires an id argument, unlike most commands, where the id is optional.
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, true);

      return ctx.getObjectContext().setCurrentObject(id);
   }

   /**
    * Set the repository root to be a model - this is required in order to perform model operations
    * on a given model such as looking fo attributes of model elements and/or filtering search
    * results.
    * 
    * @param cx
    *           - the invocation context.
    * @param thisObj
    *           - the scope of the command.
    * @param args
    *           - the command parameters.
    * @param funObj
    *           - the invoked function.
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier setRootToModel(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      ObjectIdentifier contentVersionId = null;
      // When the object has a represented version, that version replaces the id and serves as the
      // content version. Otherwise the object's own version id is the content version, and the
      // model info is looked up on the original id.
      ObjectIdentifier representedVersionId = ctx.getRepository().getRepresentedVersion(ctx.getSessionId(), id);
      if (representedVersionId != null)
      {
         contentVersionId = representedVersionId;
         id = representedVersionId;
      } else
         contentVersionId = ctx.getRepository().getVersionId(ctx.getSessionId(), id);

      ModelInfo info = ctx.getRepository().getModelInfo(ctx.getSessionId(), id);
      if (info == null)
         throw new IllegalArgumentException(RHNO.ERR_UNSUPPORTED_OBJECT_TYPE.getMessage(id.toString(), "<Unknown>"));
      // The model type selects the context pushed. Only the 302 branch receives the content
      // version; 303 and every other type are built from the model info alone.
      if (info.getType() == 302)
         ctx.pushObjectContext(new ConfigurationObjectContext(contentVersionId, info));
      else if (info.getType() == 303)
         ctx.pushObjectContext(new GlossaryObjectContext(info));
      else
         ctx.pushObjectContext(new ModelObjectContext(info));

      // ModelInfo is returned where an ObjectIdentifier is declared, so it is usable as one.
      return info;
   }

   /**
    * Program JavaScript API: setRootToRepository – Restore the context model root back to the repository
    * 
    * @param cx
    *           - the invocation context.
    * @param thisObj
    *           - the scope of the command.
    * @param args
    *           - the command parameters.
    * @param funObj
    *           - the invoked function.
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier setRootToRepository(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);

      // Pops every pushed model context until a RepositoryObjectContext is on top, whatever the
      // depth of nested setRootToModel calls.
      while (!(ctx.getObjectContext() instanceof RepositoryObjectContext))
         ctx.popObjectContext();

      return ctx.getObjectContext().getCurrentObject();
   }

   /**
    * Program JavaScript API : restoreRoot - Restore the previous context root
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier restoreRoot(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);

      // Removes exactly one level, so each setRootToModel is undone by one restoreRoot. The return
      // value is the current object of the context now on top.
      ctx.popObjectContext();
      return ctx.getObjectContext().getCurrentObject();
   }

   /**
    * Program JavaScript API : deleteObject - delete the given object from the repository
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws LicenseException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void deleteObject(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, MIRException, LicenseException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, true);

      ctx.getObjectContext().delete(ctx, id);
   }

   /**
    * Program JavaScript API : getAttribute
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getAttribute(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      short attrType = 0;
      // The attribute may be given as a script number, narrowed to short, or as an
      // AttributeIdentifier whose type is used.
      if (args.length > 0 && args[0] instanceof Number)
         attrType = ((Number) args[0]).shortValue();
      else
         attrType = ((AttributeIdentifier) Util.getParameterValue(args, 0, "attrId", AttributeIdentifier.class, true)).getType();
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 1, false);

      return ctx.getObjectContext().getAttributeValue(ctx, id, attrType);
   }

   /**
    * Program JavaScript API : setAttribute
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws LicenseException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void setAttribute(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, LicenseException, ServiceException, MIRException
   {
      SessionContext ctx = Util.assertConnected(cx);
      int attrId = Util.getIntParameterValue(args, 0, "attrId", true);
      String attrValue = Util.getStringParameterValue(args, 1, "value", true);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 2, false);

      // The int is narrowed to short, so values outside the short range wrap. For example, 70000
      // becomes 4464.
      ctx.getObjectContext().setAttributeValue(ctx, id, (short) attrId, attrValue);
   }

   /**
    * Program JavaScript API : link - link two objects of the repository
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws AuthenticationException
    * @throws AuthorizationException
    * @throws MIRException
    * @throws ServiceException
    */
   public static void link(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException, MIRException
   {
      SessionContext ctx = Util.assertConnected(cx);

      ObjectIdentifier oId1 = Util.getIdParameterValue(ctx, args, 0, true);
      ObjectIdentifier oId2 = Util.getIdParameterValue(ctx, args, 1, true);
      int linkId = Util.getIntParameterValue(args, 2, "linkId", true);

      ctx.getObjectContext().link(ctx, oId1, oId2, linkId);
   }

   /**
    * Program JavaScript API : unlink - unlink two objects of the repository
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    * @throws MIRException
    */
   public static void unlink(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException, MIRException
   {
      SessionContext ctx = Util.assertConnected(cx);

      ObjectIdentifier oId1 = Util.getIdParameterValue(ctx, args, 0, true);
      ObjectIdentifier oId2 = Util.getIdParameterValue(ctx, args, 1, true);
      // Narrowed to short here, while link passes the int unchanged.
      short linkId = (short) Util.getIntParameterValue(args, 2, "linkId", true);
      ctx.getObjectContext().unlink(ctx, oId1, oId2, linkId);
   }

   /**
    * List objects of a repository object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws AuthenticationException
    * @throws AuthorizationException
    * @throws ServiceException
    */
   public static ObjectDefinition[] listObjects(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);

      ObjectIdentifier oId = Util.getIdParameterValue(ctx, args, 0, true);
      short[] links = Util.getShortArray(ctx, args, 1, false, "links", Short.class, false);

      ArrayList<ObjectDefinition> result = new ArrayList<ObjectDefinition>();

      ObjectDefinition singleList = ctx.getRepository().singleList(ctx.getSessionId(), oId, links, null);
      // Returns null rather than an empty array when the object has no links. Each linked object
      // is also printed.
      if (singleList != null && singleList.getLinks() != null && singleList.getLinks().length != 0)
      {
         for (LinkedObject lo : singleList.getLinks())
         {
            result.add(lo.getObject());
            RHNO.MSG_PRINT.log(lo.getObject().toString());
         }
         return (ObjectDefinition[]) result.toArray(new ObjectDefinition[result.size()]);
      } else
         return null;
   }

   /**
    * Program JavaScript API : listRelationships - retrieve a list of all technical relationships
    * from the given object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static Entity[] listRelationships(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, true);

      ArrayList<Entity> entities = new ArrayList<Entity>();
      Relationship[] relationships = ctx.getRepository().listAllTechnicalRelationships(ctx.getSessionId(), id, null);

      // Returns null, not an empty array, when there are no relationships.
      if (relationships == null || relationships.length == 0)
         return null;

      for (Relationship relationship : relationships)
      {
         entities.add(relationship.getEntity());
         RHNO.MSG_PRINT.log(relationship.getEntity().toString());
      }

      return (Entity[]) entities.toArray(new Entity[entities.size()]);
   }

   /**
    * Program JavaScript API : getType - get object type of object of id
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getType(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      // Returns the display name of the entity type, not a type code.
      return ctx.getRepository().getMirEntity(ctx.getSessionId(), id, null).getEntityType().getDisplayName();
   }

   /**
    * Get custom attribute of object of objectId
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getCustomAttribute(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      String udpName = Util.getStringParameterValue(args, 0, "name", true);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 1, false);

      return ctx.getObjectContext().getUdpValue(ctx, id, udpName);
   }

   /**
    * Program JavaScript API : setCustomAttribute
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws LicenseException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void setCustomAttribute(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, LicenseException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      String udpName = Util.getStringParameterValue(args, 0, "name", true);
      String udpValue = Util.getStringParameterValue(args, 1, "value", true);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 2, false);

      ctx.getObjectContext().setUdpValue(ctx, id, udpName, udpValue);
   }

   /**
    * Program JavaScript API : getName - Get the name of an id object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getName(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      return ctx.getObjectContext().getAttributeValue(ctx, id, MIRAttributeType.OBJECT__NAME);
   }

   /**
    * Program JavaScript API : setName - Set/rename the name of an id object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws LicenseException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void setName(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, LicenseException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      String name = Util.getStringParameterValue(args, 0, "name", true);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 1, false);

      // getName and setName both use attribute type 174; changing one requires changing the other.
      // The current repository object id is then flagged as changed.
      ctx.getObjectContext().setAttributeValue(ctx, id, MIRAttributeType.OBJECT__NAME, name);
      ctx.getObjectContext().setCurrentRepositoryObjectIdChanged(true);
   }

   /**
    * Program JavaScript API : getDescription - Get the description of an id object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getDescription(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      return ctx.getObjectContext().getAttributeValue(ctx, id, MIRAttributeType.ELEMENT__DESCRIPTION);
   }

   /**
    * Program JavaScript API : setDescription - Set/change the description of an id object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws LicenseException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void setDescription(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, LicenseException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      String description = Util.getStringParameterValue(args, 0, "description", true);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 1, false);

      // getDescription reads the same attribute type 65 written here.
      ctx.getObjectContext().setAttributeValue(ctx, id, MIRAttributeType.ELEMENT__DESCRIPTION, description);
   }

   /**
    * Program JavaScript API : getNativeId - Get the native id of an id object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getNativeId(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);
      return ctx.getObjectContext().getAttributeValue(ctx, id, MIRAttributeType.ELEMENT__NATIVE_ID);
   }

   /**
    * Program JavaScript API : getNativeType - Get the native type of an id object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static String getNativeType(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      return ctx.getObjectContext().getAttributeValue(ctx, id, MIRAttributeType.ELEMENT__NATIVE_TYPE);
   }

   /**
    * Retrieve the default version of the given version object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static ObjectIdentifier getPublishedVersion(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      // The published version is the default version of the given object.
      return ctx.getRepository().getDefaultVersion(ctx.getSessionId(), id);
   }

   /**
    * Program JavaScript API : setPublishedVersion - Set the default version of a version object
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void setPublishedVersion(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);

      // Only a version has a content id. The content is linked to this version with link type 811,
      // and an object without content is rejected as not a version.
      ObjectIdentifier contentId = ctx.getRepository().getContentId(ctx.getSessionId(), id);
      if (contentId != null)
         ctx.getRepository().link(ctx.getSessionId(), contentId, id, (short) 811);
      else
         throw new IllegalArgumentException(RHNO.ERR_NOT_A_VERSION.getMessage());
   }

   /**
    * Program JavaScript API : loadProperties - load all properties from the provided file.
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws IOException
    */
   public static Properties loadProperties(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws IOException
   {
      Util.updateCallingStatistics();
      String filePath = Util.getStringParameterValue(args, 0, "file", true);

      // A relative path resolves against the JVM working directory, not the script's directory. A
      // missing file throws FileNotFoundException.
      FileInputStream is = new FileInputStream(filePath);
      Properties props = new Properties();
      try
      {
         props.load(is);
      } finally
      {
         // The stream is closed even when load fails. Properties.load on a stream reads ISO 8859-1
         // text.
         is.close();
      }
      return props;
   }

   /**
    * Run a command line return its exit code and print its standard and error streams to the
    * console. This command blocks until the process terminates.
    * 
    * @param cx
    * @param thisObj
    * @param args
    *           an array of 2 parameters: the command line to execute and a boolean flag indicating
    *           if stdErr should be printed as standard output instead of errors - we can not know
    *           that all stderr messages reprsent actual errors.
    * @param funObj
    * @return the exit value.
    */
   public static int exec(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws IOException
   {
      Util.updateCallingStatistics();
      String cmdLine = Util.getStringParameterValue(args, 0, "cmd", true);
      boolean stdErrAsOut = Util.getBooleanParameterValue(args, 1, "stdErrAsOut", false);
      Process process = Runtime.getRuntime().exec(cmdLine);
      InputStreamReader stdOut = new InputStreamReader(process.getInputStream());
      InputStreamReader stdErr = new InputStreamReader(process.getErrorStream());
      boolean alive = true;
      int exitCode = 0;
      StringBuffer outStr = new StringBuffer();
      StringBuffer errStr = new StringBuffer();

      // Polls rather than calling waitFor so that output can be printed while the process runs.
      // exitValue throws IllegalThreadStateException until the process ends, and the empty catch
      // keeps the loop going. The exit check comes before the drain, so the pass that sees the
      // process finished still drains whatever output is ready at that moment.
      while (alive)
      {
         try
         {
            exitCode = process.exitValue();
            alive = false;
         } catch (IllegalThreadStateException e)
         {
         }

         try
         {

            while (stdOut.ready())
            {
               char c = (char) stdOut.read();
               // Either CR or LF ends a line, and an empty buffer is never logged. A CRLF pair
               // therefore yields one line, and blank lines in the output are dropped. For
               // example, "a\r\n\r\nb\n" prints "a" and "b".
               if (c == '\n' || c == '\r')
               {
                  if (outStr.length() > 0)
                  {
                     RHNO.MSG_PRINT.log(outStr.toString());
                     outStr = new StringBuffer();
                  }
               } else
                  outStr.append(c);
            }
            while (stdErr.ready())
            {
               char c = (char) stdErr.read();
               if (c == '\n' || c == '\r')
               {
                  if (errStr.length() > 0)
                  {
                     // stdErrAsOut only chooses the message kind. Error-stream lines still go
                     // through their own buffer, so their relative order with stdout lines depends
                     // on poll timing.
                     if (stdErrAsOut)
                        RHNO.MSG_PRINT.log(errStr.toString());
                     else
                        RHNO.MSG_PRINT_ERROR.log(errStr.toString());
                     errStr = new StringBuffer();
                  }
               } else
                  errStr.append(c);
            }
         } catch (IOException e)
         {
         }
         try
         {
            // Pause of 200 ms between polls. Output produced faster than this waits in the process
            // pipes until the next pass.
            Thread.sleep(200L);
         } catch (InterruptedException e)
         {
         }
      }

      // Flushes a last line that had no trailing newline, after the loop has ended.
      if (outStr.length() > 0)
         RHNO.MSG_PRINT.log(outStr.toString());
      if (errStr.length() > 0)
      {
         if (stdErrAsOut)
            RHNO.MSG_PRINT.log(errStr.toString());
         else
            RHNO.MSG_PRINT_ERROR.log(errStr.toString());
      }

      return exitCode;
   }

   /**
    * Program JavaScript API to retrieve content and save it into a file
    * 
    * @param cx
    *           - the context
    * @param thisObj
    *           - the scope
    * @param args
    *           - file path and id
    * @param funObj
    *           - invoked function
    * @throws IOException
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void retrieve(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException, IOException
   {
      SessionContext ctx = Util.assertConnected(cx);
      String filePath = Util.getStringParameterValue(args, 0, "filePath", true);
      ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 1, false);

      // With no id argument, the content is retrieved for the current repository object.
      if (id == null)
         id = ctx.getCurrentRepositoryObjectId();

      ctx.getRepository().restoreContent(ctx.getSessionId(), id, filePath);
   }

   /**
    * Program JavaScript API : move - Move objects of the model
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void move(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      SessionContext ctx = Util.assertConnected(cx);
      ObjectIdentifier from = Util.getIdParameterValue(ctx, args, 0, true);
      ObjectIdentifier to = Util.getIdParameterValue(ctx, args, 1, true);

      ctx.getObjectContext().move(ctx, from, to);
   }

   /**
    * Collect the models reachable from the given object, recursing through its relationships
    * when the object is not itself a model
    * 
    * @param ctx
    * @param id
    * @param considerRoot
    * @param repositoryModels
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   private static void collectModels(SessionContext ctx, ObjectIdentifier id, boolean considerRoot, Set<ObjectIdentifier> repositoryModels)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      ModelInfo info = ctx.getRepository().getModelInfo(ctx.getSessionId(), id);
      if (info != null)
      {
         // With considerRoot false, a model found here is replaced by its root model id, so scopes
         // inside the same root collapse to one entry in the set.
         if (considerRoot)
            repositoryModels.add(id);
         else
            repositoryModels.add(ctx.getRepository().getRootModelId(ctx.getSessionId(), id));
      } else
      {
         // A non-model object is expanded through relationships of types 893 and 395, and each
         // related entity is searched recursively. The Set keeps each model once even when it is
         // reached by several paths.
         Relationship[] relationships = ctx.getRepository().listMirRelationships(ctx.getSessionId(), id, new int[]
         {
            893, 395
         }, null);
         for (Relationship relationship : relationships)
            collectModels(ctx, relationship.getEntity().getId(), considerRoot, repositoryModels);
      }
   }

   /**
    * Program JavaScript API - search - Search the repository
    * 
    * @param cx
    *           - the context of the command.
    * @param thisObj
    *           - the scope of the command.
    * @param args
    *           - the command parameters.
    * @param funObj
    *           - the invoked function.
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static Entity[] search(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException, InterruptedException, MIRException
   {
      SessionContext ctx = Util.assertConnected(cx);
      SearchText searchText = null;
      // The first argument is either a SearchText or plain text. The IllegalArgumentException from
      // the typed lookup is the signal to wrap the string in a new SearchText instead.
      try
      {
         searchText = (SearchText) Util.getParameterValue(args, 0, "text", SearchText.class, true);
      } catch (IllegalArgumentException e)
      {
         searchText = new SearchText(Util.getStringParameterValue(args, 0, "text", true));
      }

      ObjectIdentifier[] scopeIds = Util.getObjectIdArray(ctx, args, 1, false, "scopeIds", true);

      Entity[] entities = null;
      // A single scope object of type 169 searches the whole current context with a null model
      // filter. Any other scope list is narrowed to the model ids collected below.
      if (scopeIds.length == 1 && scopeIds[0] instanceof ObjectDefinition && ((ObjectDefinition) scopeIds[0]).getObjectType() == 169)
         entities = ctx.getObjectContext().search(ctx, searchText, null);
      else
      {
         HashSet<ObjectIdentifier> repositoryModels = new HashSet<ObjectIdentifier>();
         for (ObjectIdentifier model : scopeIds)
            collectModels(ctx, model, false, repositoryModels);

         // The array length equals the set size, so each collected model fills exactly one slot.
         // Duplicates were already removed by the HashSet.
         Integer[] modelIds = new Integer[repositoryModels.size()];
         int i = 0;
         for (ObjectIdentifier model : repositoryModels)
            modelIds[i++] = model.getModelId();
         entities = ctx.getObjectContext().search(ctx, searchText, modelIds);
      }

      if (entities != null)
         for (Entity e : entities)
            RHNO.MSG_PRINT.log(e.toString());

      return entities;
   }

   /**
    * Program JavaScript APi to send an email
    * 
    * @param cx
    *           - the context
    * @param thisObj
    *           - the scope for this command
    * @param args
    * @param funObj
    * @throws AuthorizationException
    * @throws ServiceException
    * @throws AuthenticationException
    * @throws MessagingException
    */
   public static void email(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws MessagingException, AuthenticationException, AuthorizationException, ServiceException
   {
      Util.updateCallingStatistics();
      String smptServer = Util.getStringParameterValue(args, 0, "smptServer", true);
      int smptPort = Util.getIntParameterValue(args, 1, "smptPort", true);
      boolean useSSL = Util.getBooleanParameterValue(args, 2, "useSSL", true);
      String smtpUser = Util.getStringParameterValue(args, 3, "smtpUser", true);
      String smptPassword = Util.getStringParameterValue(args, 4, "smptPassword", true);
      String from = Util.getStringParameterValue(args, 5, "from", true);
      String[] to = (String[]) Util.getObjectArray(null, args, 6, true, "to", String.class, true);
      String subject = Util.getStringParameterValue(args, 7, "subject", true);
      String text = Util.getStringParameterValue(args, 8, "text", true);
      String contentType = Util.getStringParameterValue(args, 9, "type", false);
      boolean debug = Util.getBooleanParameterValue(args, 10, "debug", false);

      // The text is sent as plain text unless a content type is given.
      if (contentType == null)
         contentType = "text/plain";

      // Set property values
      Properties props = new Properties();
      SMTPAuthenticator auth = null;
      props.put("mail.smtp.host", smptServer);
      props.put("mail.smtp.port", Integer.toString(smptPort));
      // SMTP authentication is enabled, and an authenticator created, only when a user name is
      // present.
      if (smtpUser != null)
      {
         props.put("mail.smtp.auth", "true");
         auth = new SMTPAuthenticator(smtpUser, smptPassword);
      }
      if (useSSL)
      {
         // SSL is done through the socket factory. With fallback disabled, a failed SSL connection
         // is not retried in plain text.
         props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
         props.put("mail.smtp.socketFactory.fallback", "false");
      }
      if (debug)
         props.put("mail.debug", "true");

      // Session.getDefaultInstance returns the JVM-wide default session. The properties and
      // authenticator of the first call stay in effect for later calls.
      Session session = Session.getDefaultInstance(props, auth);

      Message msg = new MimeMessage(session);
      // -- Set the FROM and TO fields --
      msg.setFrom(new InternetAddress(from));
      // Each recipient is parsed separately. A malformed address raises an AddressException, a
      // MessagingException, before anything is sent.
      InternetAddress[] toAddresses = new InternetAddress[to.length];
      for (int idx = 0; idx < to.length; idx++)
         toAddresses[idx] = new InternetAddress(to[idx]);
      msg.setRecipients(Message.RecipientType.TO, toAddresses);
      msg.setSubject(subject);
      msg.setContent(text, contentType);

      // Send message
      Transport transport = session.getTransport("smtp");
      // Connects with explicit credentials, so the send also authenticates on this transport.
      transport.connect(smptServer, smptPort, smtpUser, smptPassword);
      // saveChanges updates the message headers before sendMessage, which sends the message
      // without doing this itself.
      msg.saveChanges();
      transport.sendMessage(msg, msg.getAllRecipients());
      transport.close();
   }

   /**
    * Hands the fixed user name and password to JavaMail whenever the session asks for
    * authentication.
    */
   private static class SMTPAuthenticator extends Authenticator
   {
      private String userName = null;
      private String password = null;

      public SMTPAuthenticator(String userName, String password)
      {
         this.userName = userName;
         this.password = password;
      }

      @Override
      protected PasswordAuthentication getPasswordAuthentication()
      {
         return new PasswordAuthentication(userName, password);
      }
   }

   /**
    * Call another script file
    * 
    * @param cx
    *           - the context
    * @param thisObj
    *           - the scope for this command
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws IOException
    */
   public static void call(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws ServiceException, IOException
   {
      // The cast relies on commands running under a SessionContext. Unlike most commands, call
      // does not require a connection.
      SessionContext ctx = (SessionContext) cx;
      Util.updateCallingStatistics();
      String path = Util.getStringParameterValue(args, 0, "file", true);

      File script = new File(path);
      List<String> commands = Util.loadFileScriptLines(script);

      // The caller's script file is captured before it is replaced. The finally block restores it,
      // so nested calls unwind correctly and getScriptFilePath reports the caller's file again
      // after a return or an exception.
      File currentScript = ctx.getScriptFile();
      ctx.setScriptFile(script);

      try
      {
         ctx.call(thisObj, commands, path);
      } finally
      {
         ctx.setScriptFile(currentScript);
      }
   }

   /**
    * Program JavaScript API that return the path of the running JavaScript template file
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws IOException
    */
   public static String getScriptFilePath(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws ServiceException, IOException
   {
      SessionContext ctx = (SessionContext) cx;
      Util.updateCallingStatistics();
      if (ctx.getScriptFile() == null)
         return null;
      return ctx.getScriptFile().getAbsolutePath();
   }

   /**
    * Program JavaScript API that return the directory of the running JavaScript template file
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws IOException
    */
   public static String getScriptFileDirectory(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws ServiceException, IOException
   {
      SessionContext ctx = (SessionContext) cx;
      Util.updateCallingStatistics();
      if (ctx.getScriptFile() == null)
         return null;
      String logLocation = ctx.getScriptFile().getAbsolutePath();
      // Directory is everything before the last separator. For example, "/opt/scripts/run.js"
      // gives "/opt/scripts". With no separator the whole path is returned unchanged.
      int idx = logLocation.lastIndexOf(File.separator);
      if (idx < 0)
         return logLocation;
      return logLocation.substring(0, idx);
   }

   /**
    * Program JavaScript API : useInfoForStatus - define the information messages to be used as
    * status messages
    * 
    * @param cx
    * @param thisObj
    * @param args
    * @param funObj
    * @throws ServiceException
    * @throws AuthorizationException
    * @throws AuthenticationException
    */
   public static void useInfoForStatus(Context cx, Scriptable thisObj, Object[] args, Function funObj)
         throws AuthenticationException, AuthorizationException, ServiceException
   {
      Util.updateCallingStatistics();
      boolean useInfo = Util.getBooleanParameterValue(args, 0, "use", true);

      MIRLogger.getLogger().useInfoForStatus(useInfo);
   }

   /**
    * Disconnect from the MIR Server
    * 
    * @param cx
    *           where the command is run from
    * @param thisObj
    *           is the scope for this command
    * @param args
    *           the command parameters
    * @param funObj
    *           is the invoked function
    * @throws AuthenticationException
    */
   public static void logout(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws AuthenticationException
   {
      // Logging out requires a live connection; assertConnected runs first.
      SessionContext ctx = Util.assertConnected(cx);
      Util.updateCallingStatistics();

      ctx.logout();
   }

   /**
    * Connect to the MIR Server
    * 
    * @param cx
    *           where the command is run from
    * @param thisObj
    *           is the scope for this command
    * @param args
    *           define the parameters for the connection
    * @param funObj
    *           is the invoked function
    * @throws AuthenticationException
    */
	public static SessionHandle login(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws AuthenticationException
	{
		SessionContext ctx = (SessionContext) cx;
		Util.updateCallingStatistics();
		String userName = Util.getStringParameterValue(args, 0, "user", true);
		String password = Util.getStringParameterValue(args, 1, "password", true);

		String encryptedPassword;
		try
		{
			// The password is encoded as UTF-8 bytes, encrypted, and sent as hex text. Only this
			// encrypted form reaches loginEncrypted.
			encryptedPassword = Encryption.bytesToHex(Encryption.encrypt(password.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e)
		{
			// Rewrapped so that callers only see the declared AuthenticationException.
			throw new AuthenticationException(e.getMessage());
		}
		SessionHandle sessionId = ctx.getAuthentication().loginEncrypted(userName, encryptedPassword, null, false);
		// Stored on the context so that later assertConnected calls find the session.
		ctx.setSessionId(sessionId);
		return sessionId;
	}
}
