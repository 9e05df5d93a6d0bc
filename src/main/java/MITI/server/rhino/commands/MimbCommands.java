package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.integrationserver.MimbServer;
import MITI.server.services.log.LogException;
import MITI.sf.client.axis.LoggerStreamLog;
import MITI.sf.client.axis.gen.GetMimbExecutionStatusResponse;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.InterruptibleEnvironment;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.sf.client.mimb.RemoteMimbDriver;
import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;
import MITI.util.log.PrintStreamLogEventHandler;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.xml.sax.SAXException;

/**
 * The class that provides the JavaScript API for calling functions relating to metadata integration.
 */
public class MimbCommands {

    /**
     * A collection of remote Mimb drivers
     */
    private static HashMap<String, MimbDriver> mimbDrivers = new HashMap<String, MimbDriver>();

    /**
     * A local Mimb driver
     */
    private static MimbDriver localMimbDriver = null;

    /**
     * The path to the Meta Integration Bridge home directory
     */
    private static String mimbHomePath = System.getProperty("mimb.home");
    
    /**
     * Registers all supported MIRR functions with Rhino to make them available to JavaScript.
     */
    static {
        // Remote MIMB functions
        Util.registerJavaScriptFunction(MimbCommands.class, "startRemoteMimb", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "getMimbExecutionStatus", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "stopMimbExecution", RHNO.class);

        // Local MIMB functions
        Util.registerJavaScriptFunction(MimbCommands.class, "getMimbHomeDir", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "setMimbHomeDir", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "runLocalMimb", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "runRemoteMimb", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "createTempFile", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "createTempDir", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "deleteFile", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "deleteDir", RHNO.class);

        // Mimb server management
        Util.registerJavaScriptFunction(MimbCommands.class, "listIntegrationServers", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "createIntegrationServer", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "updateIntegrationServer", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "deleteIntegrationServer", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "setDefaultIntegrationServer", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "getDefaultIntegrationServer", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "assignIntegrationServer", RHNO.class);
        Util.registerJavaScriptFunction(MimbCommands.class, "getAssignedIntegrationServer", RHNO.class);
    }

    
    /**
     * Runs a transformation in Mimb. 
     *   
     * @param importMimbServerUrl
     *   The URL of the Mimb server to be used for the import operation. If the argument value is null or empty, the 
     *   local Mimb is used.
     * @param importBridge
     *   The identifier of the import bridge to be executed.
     * @param areImportFilesLocal
     *   Indicates whether files required for the import operation are local (true) or remote (false).
     * @param exportMimbServerUrl
     *   The URL of the Mimb server to be used for the export operation. If the argument value is null or empty, the 
     *   local Mimb is used.
     * @param exportBridge
     *   The identifier of the export bridge to be executed.
     * @param areExportFilesLocal
     *   Indicates whether files required for the export operation are local (true) or remote (false).
     * @param logFile
     *   The name of the log file. If the argument value is null or empty, no file is opened.
     *
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    private static boolean runMimb(
        String importMimbServerUrl,
        MimbTransformationParameter importBridge,
        boolean areImportFilesLocal,
        String exportMimbServerUrl,
        MimbTransformationParameter exportBridge,
        boolean areExportFilesLocal,
        String logFile,
        InterruptibleEnvironment environment) throws IOException, ParserConfigurationException, SAXException {
        
        // Prepare the Mimb driver for the import operation.
        MimbDriver importDriver = null;
        if (importMimbServerUrl == null || importMimbServerUrl.length() == 0) {
            importDriver = getLocalMimbDriver();
        }
        else {
            importDriver = getRemoteMimbDriver(importMimbServerUrl, environment);
        }

        // Prepare the Mimb driver for the export operation.
        MimbDriver exportDriver = null;
        if (exportMimbServerUrl == null ||exportMimbServerUrl.length() == 0) {
            exportDriver = getLocalMimbDriver();
        }
        else {
            exportDriver = getRemoteMimbDriver(exportMimbServerUrl, environment);
        }

        // Execute the transformation.
        PrintStream out = System.out;
        MIRLogger logger = MIRLogger.getLogger();
        int logLevel = 0;
        if (logFile != null && logFile.length() > 0) {
            out = new PrintStream(new FileOutputStream(logFile));
            logger = MIRLogger.getNullLogger();
            logger.addHandler(new PrintStreamLogEventHandler(out));
            logLevel = logger.getLevel();
        }
        boolean ok = MimbDriver.execute(
            importDriver,
            importBridge.getBridgeId(),
            null,
            areImportFilesLocal,
            importBridge.getParameters(),
            exportDriver,
            exportBridge.getBridgeId(),
            null,
            areExportFilesLocal,
            exportBridge.getParameters(),
            ValidationLevelType.BASIC,
            new LoggerStreamLog(logger), logLevel);
        if (out != System.out) {
            out.close();
        }
        return ok;
    }

    
    /**
     * Runs a transformation in a remote Mimb. 
     * 
     * @param thisObj
     *   The java script object.
     * @param in_arguments
     *   Argument values.
     * @param function
     *   Java script function being called.
     * @return
     *   Identifier of the started Mimb execution session.
     * 
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public static int startRemoteMimb(Context context, Scriptable thisObj, Object[] in_arguments, Function function) 
        throws IOException, ParserConfigurationException, SAXException {
        Util.updateCallingStatistics();
        String mimbServerUrl = Util.getStringParameterValue(in_arguments, 0, "mimbServerUrl", true);
        MimbTransformationParameter importBridge = (MimbTransformationParameter) Util.getParameterValue(in_arguments, 1, "importBridge", MimbTransformationParameter.class, true);
        MimbTransformationParameter exportBridge = (MimbTransformationParameter) Util.getParameterValue(in_arguments, 2, "exportBridge", MimbTransformationParameter.class, true);
        RemoteMimbDriver rmd = (RemoteMimbDriver) getRemoteMimbDriver(mimbServerUrl, (InterruptibleEnvironment) context);
        
        String mimbSessionId = rmd.startImportExport(
            importBridge.getBridgeId(),
            null,
            importBridge.getParameters(),
            exportBridge.getBridgeId(),
            null,
            exportBridge.getParameters(),
            ValidationLevelType.BASIC);
        return Integer.parseInt(mimbSessionId);
    }

    
    /**
     * Provides the status of the Mimb execution, identified by mimbSessionId, on the specified remote Mimb server.
     * The returned log messages are also forwarded to the logger of the current session.
     * 
     * @param context
     * @param thisObj
     *   The java script object.
     * @param in_arguments
     *   Argument values.
     * @param function
     *   Java script function being called.
     * @return 
     *   The status of the Mimb execution.
     * 
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws LogException 
     * @throws AuthorizationException 
     * @throws AuthenticationException 
     */
    public static GetMimbExecutionStatusResponse getMimbExecutionStatus(Context context, Scriptable thisObj, Object[] in_arguments, Function function) 
        throws IOException, ParserConfigurationException, SAXException, LogException, AuthenticationException, AuthorizationException {
        Util.updateCallingStatistics();
        String mimbServerUrl = Util.getStringParameterValue(in_arguments, 0, "mimbServerUrl", true);
        int mimbSessionId = Util.getIntParameterValue(in_arguments, 1, "mimbSessionId", true);
        int maxEvents = Util.getIntParameterValue(in_arguments, 2, "maxEvents", true);
        int maxWaitTime = Util.getIntParameterValue(in_arguments, 3, "maxWaitTime", true);
        RemoteMimbDriver rmd = (RemoteMimbDriver) getRemoteMimbDriver(mimbServerUrl, (InterruptibleEnvironment) context);
        if(maxEvents < 0) {
            maxEvents = 1000;
        }
        GetMimbExecutionStatusResponse gmesr = rmd.getMimbExecutionStatus(Integer.toString(mimbSessionId), maxEvents, maxWaitTime);
        if(gmesr.getLog()!=null && gmesr.getLog().getMessage()!=null) {
            for(MessageType msg : gmesr.getLog().getMessage()) {
                final SessionHandle currentSession = LogContext.getLogContext().getSessionId();
                final LogEvent logEvent = new LogEvent();
                logEvent.setThreadId(msg.getThreadId());
                logEvent.setCode(msg.getCode());
                logEvent.setLevel(MessageLiteral.parseLevel(msg.getType().getValue()));
                logEvent.setSessionId(currentSession);
                logEvent.setStackTrace(msg.getStackTrace());
                logEvent.setText(msg.get_value());
                logEvent.setTime(msg.getTimestamp().getTimeInMillis());
                MIRLogger.getLogger().log(logEvent);
            }
        }
        return gmesr;
    }

    
    /**
     * Sends a stop execution message for a Mimb execution identified by mimbSessionId.
     * 
     * @param context
     * @param thisObj
     *   The java script object.
     * @param in_arguments
     *   Argument values.
     * @param function
     *   Java script function being called.
     * 
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws AuthenticationException 
     * @throws LogException 
     */
    public static void stopMimbExecution(Context context, Scriptable thisObj, Object[] in_arguments, Function function) 
        throws IOException, ParserConfigurationException, SAXException, LogException, AuthenticationException {
        Util.updateCallingStatistics();
        String mimbServerUrl = Util.getStringParameterValue(in_arguments, 0, "mimbServerUrl", true);
        int mimbSessionId = Util.getIntParameterValue(in_arguments, 1, "mimbSessionId", true);
        RemoteMimbDriver rmd = (RemoteMimbDriver) getRemoteMimbDriver(mimbServerUrl, (InterruptibleEnvironment) context);
        rmd.stopMimbExecution(Integer.toString(mimbSessionId));
    }
    
    /**
     * Returns (and if necessary creates first) the local Mimb driver.
     *
     * @return
     *   The local Mimb driver. 
     * 
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    private static MimbDriver getLocalMimbDriver() throws IOException, ParserConfigurationException, SAXException {
        if (localMimbDriver == null) {
            localMimbDriver = new LocalMimbDriver(mimbHomePath, null);
        }
        return localMimbDriver;
    }

    
    /**
     * Returns (and if necessary creates first) the Mimb driver for the specified remote server.
     *
     * @param serverUrl
     *   The URL of the remote server.
     * @return
     *   The Mimb driver for the specified remote server. 
     * 
     * @throws IOException
     */
    private static MimbDriver getRemoteMimbDriver(String serverUrl, InterruptibleEnvironment environment) throws IOException {
        // Try to find the Mimb driver for the specified server.
        MimbDriver mimbDriver = mimbDrivers.get(serverUrl);
        if (null == mimbDriver) {
            // The Mimb driver for the specified server is not in the cache. Create it and put it in the cache.  
            mimbDriver = new RemoteMimbDriver(serverUrl, "Meta Integration Repository Management Web");
            ((RemoteMimbDriver)mimbDriver).setEnvironment((InterruptibleEnvironment) environment);
            mimbDrivers.put(serverUrl, mimbDriver);
        }
        return mimbDriver;
    }

    
    // 
    // Local Mimb functions.
    // 

    /**
     * Returns a Mimb home directory path.
     * 
     * @return
     *   Mimb home directory path.
     */
    public static String getMimbHomePath() {
        return mimbHomePath;
    }

    /**
     * Returns a Mimb home directory path.
     * 
     * @args
     *   n/a
     * @return
     *   Mimb home directory path.
     */
    public static String getMimbHomeDir(Context context, Scriptable thisObj, Object[] in_arguments, Function function) {
        Util.updateCallingStatistics();
        return mimbHomePath;
    }

    
    /**
     * Sets the Mimb home directory path.
     * 
     * @param in_arguments
     *   Argument values.
     */
    public static void setMimbHomeDir(Context context, Scriptable thisObj, Object[] in_arguments, Function function) {
        Util.updateCallingStatistics();
        String dir = Util.getStringParameterValue(in_arguments, 0, "dir", true);
        mimbHomePath = new File(dir).getAbsolutePath();
    }

    
    /**
     * Runs a transformation in local Mimb. 
     * 
     * @param in_arguments
     *   Argument values.
     * 
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public static boolean runLocalMimb(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws IOException, ParserConfigurationException, SAXException {
        Util.updateCallingStatistics();
        MimbTransformationParameter importBridge = (MimbTransformationParameter) Util.getParameterValue(in_arguments, 0, "importBridge", MimbTransformationParameter.class, true);
        MimbTransformationParameter exportBridge = (MimbTransformationParameter) Util.getParameterValue(in_arguments, 1, "exportBridge", MimbTransformationParameter.class, true);
        String logFile = Util.getStringParameterValue(in_arguments, 2, "logFile", false);
        return runMimb(
            null,
            importBridge,
            false,
            null,
            exportBridge,
            false,
            logFile,
            (InterruptibleEnvironment) context);
    }

    
    /**
     * Runs a transformation in a remote Mimb. 
     * 
     * @param in_arguments
     *   Argument values.
     * 
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public static boolean runRemoteMimb(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws IOException, ParserConfigurationException, SAXException {
        Util.updateCallingStatistics();
        String importMimbServerUrl = Util.getStringParameterValue(in_arguments, 0, "importMimbServerUrl", true);
        MimbTransformationParameter importBridge = (MimbTransformationParameter) Util.getParameterValue(in_arguments, 1, "importBridge", MimbTransformationParameter.class, true);
        boolean areImportFilesLocal = Util.getBooleanParameterValue(in_arguments, 2, "areImportFilesLocal", true);
        String exportMimbServerUrl = Util.getStringParameterValue(in_arguments, 3, "exportMimbServerUrl", true);
        MimbTransformationParameter exportBridge = (MimbTransformationParameter) Util.getParameterValue(in_arguments, 4, "exportBridge", MimbTransformationParameter.class, true);
        boolean areExportFilesLocal = Util.getBooleanParameterValue(in_arguments, 5, "areExportFilesLocal", true);
        String logFile = Util.getStringParameterValue(in_arguments, 6, "logFile", false);
        return runMimb(
            importMimbServerUrl,
            importBridge, 
            areImportFilesLocal,
            exportMimbServerUrl,
            exportBridge, 
            areExportFilesLocal,
            logFile,
            (InterruptibleEnvironment) context);
    }

    
    /**
     * Creates an empty temporary file. 
     * 
     * @param in_arguments
     *   Argument values.
     * 
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public static String createTempFile(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws IOException, ParserConfigurationException, SAXException {
        Util.updateCallingStatistics();
        String name = Util.getStringParameterValue(in_arguments, 0, "name", false);
        File tempFile = File.createTempFile("MIR_", name);
        tempFile.deleteOnExit();
        return tempFile.getAbsolutePath();
    }

    
    /**
     * Creates a temporary directory. 
     */
    public static String createTempDir(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws IOException, ParserConfigurationException, SAXException {
        Util.updateCallingStatistics();
        String name = Util.getStringParameterValue(in_arguments, 0, "name", false);
        File tempFile = File.createTempFile("MIR_", name);
        tempFile.delete();
        if (!tempFile.mkdirs()) {
            throw new IllegalArgumentException(RHNO.ERR_FAILED_TO_CREATE_TEMP_DIR.getMessage());
        }
        return tempFile.getAbsolutePath();
    }

    
    /**
     * Deletes a file. Returns false if the file was not deleted.
     */
    public static boolean deleteFile(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws IOException, ParserConfigurationException, SAXException {
        Util.updateCallingStatistics();
        String name = Util.getStringParameterValue(in_arguments, 0, "name", true);
        return new File(name).delete();
    }

    
    /**
     * Deletes a directory. Returns false if the directory was not deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null && children.length > 0) {
                for (File child: children) {
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }
    
    
    /**
     * Deletes a directory. Returns false if the directory was not deleted.
     */
    public static boolean deleteDir(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws IOException, ParserConfigurationException, SAXException {
        Util.updateCallingStatistics();
        String name = Util.getStringParameterValue(in_arguments, 0, "name", true);
        return deleteDir(new File(name));
    }

    
    /**
     * Lists available Mimb servers.
     * 
     * @param in_arguments
     *   Argument values.
     * 
     * @return
     *   The (possibly empty) array of ObjectDefinition objects describing available Mimb servers, if any.
     * 
     * @throws AuthenticationException
     *   If the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have privileges to list servers.
     * @throws ServiceException 
     */
    public static ObjectDefinition[] listIntegrationServers(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.

        final Collection<MimbServer> servers = sessionContext.getIntegrationServer().listServers();
        final ArrayList<ObjectDefinition> result = new ArrayList<ObjectDefinition>();
        for (MimbServer server: servers) {
            final ObjectDefinition objectDefinition = new ObjectDefinition(
                    server.getId(),
                    (short) 179,
                    server.getName());
            RHNO.MSG_PRINT.log(objectDefinition.toString());
            result.add(objectDefinition);
        }
        return result.toArray(new ObjectDefinition[result.size()]);
    }
    
    
    /**
     * Creates a Mimb server.
     * 
     * @return
     *   Identifier of the created Mimb server.
     * 
     * @throws AuthenticationException
     *   if the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have the privilege to create a server.
     * @throws ServiceException 
     */
    public static ObjectIdentifier createIntegrationServer(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.

        final String name = Util.getStringParameterValue(in_arguments, 0, "name", true);
        final String serverUrl = Util.getStringParameterValue(in_arguments, 1, "url", true);
        final String description = Util.getStringParameterValue(in_arguments, 2, "description", false);
        return sessionContext.getIntegrationServer().createServer(
                sessionContext.getSessionId(),
                name,
                serverUrl,
                description,
                false);
    }

    
    /**
     * Updates the specified Mimb server.
     *
     * @throws AuthenticationException
     *   if the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have the required privilege.
     * @throws ServiceException 
     */
    public static void updateIntegrationServer(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.

        final ObjectIdentifier id = Util.getIdParameterValue(in_arguments, 0, "id", true);
        final String newName = Util.getStringParameterValue(in_arguments, 1, "name", true);
        final String newServerUrl = Util.getStringParameterValue(in_arguments, 2, "url", true);
        final String newDescription = Util.getStringParameterValue(in_arguments, 3, "description", false);
        sessionContext.getIntegrationServer().updateServer(
                sessionContext.getSessionId(),
                id,
                newName,
                newServerUrl,
                newDescription,
                false);
    }

    
    /**
     * Deletes the specified Mimb server.
     *
     * @throws AuthenticationException
     *   if the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have the required privilege.
     * @throws ServiceException 
     */
    public static void deleteIntegrationServer(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.

        final ObjectIdentifier id = Util.getIdParameterValue(in_arguments, 0, "id", true);
        sessionContext.getIntegrationServer().deleteServer(
                sessionContext.getSessionId(),
                id);
    }

    
    /**
     * Designates the specified Mimb server as the default one.
     *
     * @throws AuthenticationException
     *   if the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have the required privilege.
     * @throws ServiceException 
     */
    public static void setDefaultIntegrationServer(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.

        final ObjectIdentifier id = Util.getIdParameterValue(in_arguments, 0, "id", true);
        sessionContext.getIntegrationServer().setDefaultServer(
                sessionContext.getSessionId(),
                id);
    }

    
    /**
     * Returns the identifier of the Mimb server designated as the default one.
     *
     * @throws AuthenticationException
     *   if the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have the required privilege.
     * @throws ServiceException 
     */
    public static ObjectIdentifier getDefaultIntegrationServer(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.
        
        final MimbServer defaultServer = sessionContext.getIntegrationServer().getDefaultServer();
        if (defaultServer != null) {
            return defaultServer.getId();
        }
        else {
            return null;
        }
    }

    
    /**
     * Assigns the specified Mimb server to the specified harvestable object or attribute.
     *
     * @throws AuthenticationException
     *   if the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have the privilege to modify the object.
     * @throws ServiceException 
     */
    public static void assignIntegrationServer(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.

        final ObjectIdentifier serverId = Util.getIdParameterValue(in_arguments, 0, "serverId", true);
        final ObjectIdentifier targetId = Util.getIdParameterValue(sessionContext, in_arguments, 1, false);
        sessionContext.getIntegrationServer().assignServerToHarvestableContent(
                sessionContext.getSessionId(),
                targetId,
                serverId);
    }

    
    /**
     * Returns the definition of the Mimb server assigned to the specified harvestable object or attribute.
     *
     * @throws AuthenticationException
     *   if the specified session is not open.
     * @throws AuthorizationException 
     *   If the user does not have the required privilege.
     * @throws ServiceException 
     */
    public static ObjectDefinition getAssignedIntegrationServer(Context context, Scriptable thisObj, Object[] in_arguments, Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        // The standard prolog. --
        final SessionContext sessionContext = Util.assertConnected(context);
        // -- The standard prolog.
        
        final ObjectIdentifier id = Util.getIdParameterValue(sessionContext, in_arguments, 0, false);
        return sessionContext.getRepository().getUnaryLink(sessionContext.getSessionId(), id, (short) 899, null);
    }
}
