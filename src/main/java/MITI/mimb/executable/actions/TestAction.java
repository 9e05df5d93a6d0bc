package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.mimb.MimbMessageLogOutputStream;
import MITI.bridges.mimb.MimbUtf8PrintStream;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.TestRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.MachineInfo;
import MITI.util.VersionInfo;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.IOException;

/**
 * Perform the "test" action, which runs the test method of a bridge
 * with the user settings provided at execution time.  If the bridge
 * cannot be loaded, the request is forwarded to the external bridge
 * interface on Windows.
 */
public class TestAction extends Action {

    /**
     * The identifier of the bridge to be tested.
     */
    protected String bridgeId;

    /**
     * The display name of the bridge, used for documentation and
     * display purposes.
     */
    protected String bridgeDisplayName;

    /**
     * If {@code true} the tool to be tested is an export tool;
     * otherwise the tool to be tested is an import tool.
     */
    protected boolean isExport;

    /**
     * Log level for logging.
     */
    protected String logLevel;

    /**
     * The language specified in the command line.
     */
    protected String language;

    /**
     * Create a test action to be performed.
     *
     * @param bridgeLoader the {@link BridgeLoader} that will be used
     * to access bridges.
     * @param setup the MIR directory setup for MIMB.
     * @param modelBridges interface for accessing MIR bridges.
     * @param request the request to be executed.
     * @param oemCode the MIMB oem tool
     */
    public TestAction(BridgeLoader bridgeLoader, MIRSetup setup,
                      MIRModelBridges modelBridges, TestRequest request,
                      OEMCode oemCode) {
        super(bridgeLoader, setup, modelBridges, request.getUserIdentity(), oemCode);
        this.bridgeId = request.getBridgeId();
        // The request may supply a display name. An empty one is replaced by the library name
        // below.
        this.bridgeDisplayName = request.getBridgeDisplayName();
        this.isExport = request.isExport();
        this.userOptions = request.getUserOptions();
        this.disableLog = request.getDisablelog();
        this.logLevel = request.getLogLevel();
        this.language = request.getLanguage();
    }

    /**
     * Run the test action.
     */
    @Override
    public void run() {
        MIRLogger logger = MIRLogger.getLogger();
            
        try {

            BridgeLibrary library = this.modelBridges.loadBridgeLibrary(this.bridgeId, this.isExport);

            // A null library means no bridge with this id exists for the requested direction. The
            // error code is ERROR_TEST, not ERROR_EXE.
            if (library == null) {
                if (this.isExport) {
                    MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED.log(logger, this.bridgeId);
                } else {
                    MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED.log(logger, this.bridgeId);
                }
                this.result = MIMBReturnCode.ERROR_TEST;
                this.response = new ErrorResponse(MIMBReturnCode.ERROR_TEST);
                return;
            }

            // use name provided on request, but if not set use bridge library name
            if (this.bridgeDisplayName.isEmpty()) {
                this.bridgeDisplayName = library.getDisplayName();
            }

            this.bridgeInterface = this.bridgeLoader.loadBridge(this.bridgeId, this.isExport);
            if (this.bridgeInterface == null){
                // Forwarding to the external bridge interface happens only on Windows. On any
                // other system, a bridge that cannot be loaded is reported as unavailable for that
                // operating system.
                if (MachineInfo.isWindows()) {
                    // The forwarded request also carries the display name, the log-disabling flag
                    // and the log level, so the external run uses the same settings.
                    TestRequest request = new TestRequest();

                    request.setUserIdentity(this.userIdentity);
                    request.setLanguage(this.language);
                    request.setBridgeId(this.bridgeId);
                    request.setBridgeDisplayName(this.bridgeDisplayName);
                    request.setDisableLog(this.disableLog);
                    request.setUserOptions(this.userOptions);
                    request.setIsExport(this.isExport);
                    request.setLogLevel(this.logLevel);

                    final String requestString = request.toString();
                
                    final MimbUtf8PrintStream printStream = new MimbUtf8PrintStream(new MimbMessageLogOutputStream(logger));
                    String responseString = "";
                    try {
                        responseString = MIRModelBridgeInterface.execute(requestString, this.language, printStream, setup.getHomeDirectory(), this.getOemToken()); 
                    } catch (IOException ex) {
                        BLIB.DBG_DEBUG.log(logger, ex, ex.toString());
                        this.result = MIMBReturnCode.ERROR_TEST;
                        this.response = new ErrorResponse(MIMBReturnCode.ERROR_TEST);
                        return;
                    }

                    // If parsing yields null, a generic test error response is substituted.
                    this.response = Response.parse(responseString, logger);
                    if (this.response == null) {
                        this.result = MIMBReturnCode.ERROR_TEST;
                        this.response = new ErrorResponse(MIMBReturnCode.ERROR_TEST); 
                        return;
                    }

                    // An error response from the external interface is kept as returned, and only
                    // the return code is set.
                    if (this.response instanceof ErrorResponse) {
                        this.result = MIMBReturnCode.ERROR_TEST;
                        return;
                    }

                    // This return still runs the finally block, which unloads the interface even
                    // though it is null here.
                    this.result = MIMBReturnCode.SUCCESS;
                    return;
                } else {
                    MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(logger,
                                                                       this.bridgeId,
                                                                       MachineInfo.getOperatingSystemName());
                    this.result = MIMBReturnCode.ERROR_TEST;
                    this.response = new ErrorResponse(MIMBReturnCode.ERROR_TEST); 
                    return;
                }
            }

            // The bridge's own options are loaded first, then overlaid with the user options.
            // Mandatory options are checked against the merged set.
            this.getBridgeOptions(this.bridgeId, this.isExport, logger);

            for (MimbOption option: this.userOptions) {
                this.setBridgeOption(option);
            }

            // A missing mandatory option stops the test before bridge information is displayed or
            // the bridge is called.
            if (!this.checkMandatoryOptions(true)) {
                this.result = MIMBReturnCode.ERROR_TEST;
                this.response = new ErrorResponse(MIMBReturnCode.ERROR_TEST); 
                return;
            }

            // Version information comes from the class of the loaded bridge, so it describes the
            // bridge actually being tested.
            VersionInfo versionInfo = VersionInfo.loadMitiJar(this.bridgeInterface.getClass());
            BridgeSpecificationLiteral specification =
                MIRModelBridges.getBridgeSpecificationLiteral(this.bridgeId, this.isExport);

            displayBridgeInfo(this.bridgeParameters, this.bridgeId, this.bridgeDisplayName,
                              this.isExport, specification, versionInfo, logger);


            // Call the bridge's test method
            MIMB.CALLING_TEST_METHOD.log(logger);
            // The environment is built with validation level NONE.
            BridgeEnvironment environment = new BridgeEnvironment(this.setup,
                                                                  this.getOemToken(),
                                                                  MIRValidationLevel.NONE);
            boolean testResult = this.bridgeInterface.test(this.bridgeId, this.bridgeOptions,
                                                           environment, logger);

            // A true result sets SUCCESS and leaves the response untouched. Only a false result
            // sets an error response.
            if (testResult) { 
                this.result = MIMBReturnCode.SUCCESS;
            } else {
                this.result = MIMBReturnCode.ERROR_TEST;
                this.response = new ErrorResponse(MIMBReturnCode.ERROR_TEST); 
            }
           
            

        } catch (Throwable ex) {
            // Any Throwable, including an exception thrown by the bridge's test method, becomes
            // ERROR_TEST with an error response.
            MIMB.GENERAL_ERROR.log(logger, ex, ex.getMessage());
            this.result = MIMBReturnCode.ERROR_TEST;
            this.response = new ErrorResponse(MIMBReturnCode.ERROR_TEST); 
        } finally {
            // The bridge is unloaded on every path, including each early return.
            this.bridgeLoader.unloadBridge(this.bridgeInterface);
        }
    }

    @Override
    public void printCommandLine(StringBuilder builder) {
    }

}
