package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.Parameter;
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
import MITI.mimb.executable.requests.SaveBridgeParametersRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.util.Encryption;
import MITI.util.log.MIRLogger;

import java.io.IOException;

/**
 * Save user options for a bridge to the configuration file.  Password
 * values are stored encrypted.  If the bridge cannot be loaded into
 * memory, the request is forwarded to the external bridge interface.
 */
public class SaveBridgeParametersAction extends Action {

    /**
     * The identifier of the bridge whose parameters are to be saved.
     */
    protected String bridgeId;

    /**
     * The human-readable display name of the bridge.  If empty, the
     * display name of the bridge library is used.
     */
    protected String bridgeDisplayName;

    /**
     * If {@code true} save parameters for an export tool; otherwise
     * save parameters for an import tool.
     */
    protected boolean isExport;

    /**
     * The language specified in the command line.
     */
    protected String language;

    /**
     * Create an action for saving bridge parameters for the user.
     *
     * @param bridgeLoader the {@linkplain BridgeLoader} that will be
     * used to access bridges.
     * @param setup the MIR directory setup for MIMB.
     * @param modelBridges interface for accessing MIR bridges.
     * @param request the request to be executed.
     * @param oemCode the MIMB oem tool
     */
    public SaveBridgeParametersAction(BridgeLoader bridgeLoader, MIRSetup setup,
                                      MIRModelBridges modelBridges,
                                      SaveBridgeParametersRequest request,
                                      OEMCode oemCode) {
        super(bridgeLoader, setup, modelBridges, request.getUserIdentity(), oemCode);
        bridgeId = request.getBridgeId();
        bridgeDisplayName = "";
        isExport = request.isExport();
        this.userOptions = request.getUserOptions();
        this.language = request.getLanguage();
    }

    /**
     * Apply the user options to the bridge options and save them to
     * the configuration.  A user identity is required.
     */
    @Override
    public void run() {
       MIRLogger logger = MIRLogger.getLogger();

        // A missing or empty user identity fails the save before any bridge library or bridge is
        // loaded.
        if (this.userIdentity == null || this.userIdentity.isEmpty()) {
            MIMB.TOOL_MISSING_USER_NAME.log(logger);
            this.result = MIMBReturnCode.ERROR_EXE;
            this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE); 
            return;
        }
            
        try {
            // A null library means no bridge with this id exists for the requested direction, so
            // the import or export variant of the message is logged.
            BridgeLibrary library = this.modelBridges.loadBridgeLibrary(this.bridgeId, this.isExport);

            if (library == null) {
                if (this.isExport) {
                    MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED.log(logger, this.bridgeId);
                }else {
                    MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED.log(logger, this.bridgeId);
                }
                this.result = MIMBReturnCode.ERROR_EXE;
                this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
                return;
            }

            // use name provided on request, but if not set use bridge library name
            if (this.bridgeDisplayName.isEmpty()) {
                // The constructor always sets the display name to an empty string, so here it
                // always becomes the library's display name.
                this.bridgeDisplayName = library.getDisplayName();
            }

            // A null interface means the bridge cannot run in this process. The save is then
            // forwarded as a new request carrying the user options unchanged.
            this.bridgeInterface = this.bridgeLoader.loadBridge(this.bridgeId, this.isExport);
            
            if (this.bridgeInterface == null) {
                SaveBridgeParametersRequest request = new SaveBridgeParametersRequest();

                request.setUserIdentity(this.userIdentity);
                request.setLanguage(this.language);
                request.setBridgeId(this.bridgeId);
                request.setIsExport(this.isExport);
                request.setUserOptions(this.userOptions);

                final String requestString = request.toString();
                
                // Output the external interface prints is routed into the logger.
                final MimbUtf8PrintStream printStream = new MimbUtf8PrintStream(new MimbMessageLogOutputStream(logger));
                String responseString = "";
                try {
                    responseString = MIRModelBridgeInterface.execute(requestString, this.language, printStream, setup.getHomeDirectory(), this.getOemToken());
                } catch (IOException ex) {
                    BLIB.DBG_DEBUG.log(logger, ex, ex.toString());
                    this.result = MIMBReturnCode.ERROR_EXE;
                    this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
                    return;
                }

                // Response.parse may return null. In that case a generic error response is
                // substituted so the caller always gets a response.
                this.response = Response.parse(responseString, logger);
                if (this.response == null) {
                    this.result = MIMBReturnCode.ERROR_EXE;
                    this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE); 
                    return;
                }

                // An error response from the external interface is kept as returned, and only the
                // return code is set.
                if (this.response instanceof ErrorResponse) {
                    this.result = MIMBReturnCode.ERROR_EXE;
                    return;
                }

                // This return still runs the finally block, which unloads the interface even
                // though it is null here.
                this.result = MIMBReturnCode.SUCCESS_SAVE_OPTIONS;
                return;
            }

            // The bridge's own options are loaded first so the user options below overlay them.
            // All of them, not only those the user supplied, are then saved.
            this.getBridgeOptions(this.bridgeId, this.isExport, logger);

            for (MimbOption option: this.userOptions) {
                this.setBridgeOption(option);
            }

            for (MimbOption option: this.bridgeOptions) {
                Parameter parameter = option.getParameter();
                String name = option.getName();
                String value = option.getValue();
                if (parameter.getType() == Parameter.Type.PASSWORD) {
                    // Passwords are stored as the encrypted value, never the plain text.
                    value = Encryption.encrypt(option.getValue());
                }
                else if ((parameter.getType() == Parameter.Type.FILE ||
                                 parameter.getType() == Parameter.Type.DIRECTORY) &&
                                !option.getClientSpecifiedText().isEmpty()) {
                    // For a file or directory, the text the client typed is stored in place of the
                    // option value when it is not empty.
                    value = option.getClientSpecifiedText();
                }
                config.setSavedValue(name, value);
            }
            // The configuration is saved once, after every value is set. An exception on any
            // option skips the save entirely.
            this.config.save();

        } catch (Throwable ex) {
            // Any Throwable, including errors, becomes ERROR_EXE with an error response.
            MIMB.GENERAL_ERROR.log(logger, ex, ex.getMessage());
            this.result = MIMBReturnCode.ERROR_EXE;
            this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE); 
            return;
        } finally {
            // The bridge is unloaded on every path, including each early return.
            this.bridgeLoader.unloadBridge(this.bridgeInterface);
        }
        // This is reached only when the try block finishes without returning.
        this.result = MIMBReturnCode.SUCCESS_SAVE_OPTIONS;
    }

    @Override
    public void printCommandLine(StringBuilder builder) {
    }
}
