/*
 * Configures a bridge task that imports a PowerCenter repository subset through the
 * InformaticaPowerCenterRepository import bridge and writes it with the
 * MetaIntegrationMultiModelXml export bridge into destFolder. The constructor only stores the
 * caller's BridgeOptions, subset and folder. prepareParameters later copies the connection
 * settings from those options into import options, so the options must hold those settings before
 * it runs.
 */
package MITI.bridges.oracle.dac.Import;

import MITI.MIRException;
import MITI.bridges.concurrent.MIMBTask;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;

/**
 * Imports an Informatica PowerCenter repository subset and exports it as
 * multi-model XML into the destination folder.
 */
public class InformaticaRepositoryBridgeMIMBTask extends MIMBTask
{
    private BridgeOptions options;
    private String destFolder = null;
    private String subset;

    public InformaticaRepositoryBridgeMIMBTask(BridgeOptions options, String subset, String destFolder)
    {
        super(null);
        this.options = options;
        this.destFolder = destFolder;
        this.subset = subset;
    }

    /**
     * Both display overrides are empty, so this class itself shows no start or error message.
     */
    @Override
    public void displayStartMessage()
    {
    }

    @Override
    public void displayErrorMessage()
    {
    }

    public void prepareParameters() throws MIRException
    {
        // Import setup
        setImportBridge("InformaticaPowerCenterRepository");
        addImportOption(MBI_IPCR.BP_REPOSITORY_SUBSET.getParameterId(), this.subset);
        // The same destFolder is used both as the import's variable-values directory and as the
        // export directory set below.
        addImportOption(MBI_IPC.BP_VARIABLE_VALUES_DIR.getParameterId(), destFolder);
        // Always requests every supported object type rather than a caller-chosen set.
        addImportOption(MBI_IPCR.BP_OBJECT_TYPES.getParameterId(), MBI_IPCR.BP_OBJECT_TYPES_ENUM_ALL_SUPPORTED_OBJECTS.getText());

        // The folder filter is pinned to the bridge's own default value instead of being taken
        // from options.
        addImportOption(MBI_IPCR.BP_FOLDER_NAME_FILTER.getParameterId(), MBI_IPCR.BP_FOLDER_NAME_FILTER.getDefaultValue().getText());

        // Informatica domain options
        String informaticaDomain = options.getValue(MBI_IPCR.BP_INFORMATICA_DOMAIN);
        String securityDomain = options.getValue(MBI_IPCR.BP_SECURITY_DOMAIN);
        String gatewayHostNameOrAddress = options.getValue(MBI_IPCR.BP_GATEWAY_HOST_NAME_OR_ADDRESS);
        String gatewayPortNumber = options.getValue(MBI_IPCR.BP_GATEWAY_PORT_NUMBER);
        String repositoryName = options.getValue(MBI_IPCR.BP_REPOSITORY_NAME);

        String repositoryUserName = options.getValue(MBI_IPCR.BP_REPOSITORY_USER_NAME);
        String repositoryUserPassword = options.getValue(MBI_IPCR.BP_REPOSITORY_USER_PASSWORD);

        // Each domain, gateway, repository and credential value is passed through unchanged under
        // its matching parameter id.
        addImportOption(MBI_IPCR.BP_INFORMATICA_DOMAIN.getParameterId(), informaticaDomain);
        addImportOption(MBI_IPCR.BP_SECURITY_DOMAIN.getParameterId(), securityDomain);
        addImportOption(MBI_IPCR.BP_GATEWAY_HOST_NAME_OR_ADDRESS.getParameterId(), gatewayHostNameOrAddress);
        addImportOption(MBI_IPCR.BP_GATEWAY_PORT_NUMBER.getParameterId(), gatewayPortNumber);
        addImportOption(MBI_IPCR.BP_REPOSITORY_NAME.getParameterId(), repositoryName);
        addImportOption(MBI_IPCR.BP_REPOSITORY_USER_NAME.getParameterId(), repositoryUserName);
        addImportOption(MBI_IPCR.BP_REPOSITORY_USER_PASSWORD.getParameterId(), repositoryUserPassword);
        addImportOption(MBI_IPCR.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES.getParameterId(),
                options.getValue(MBI_IPCR.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES));

        // Export setup
        setExportBridge("MetaIntegrationMultiModelXml");
        // The export option is named by the literal "Directory" rather than a parameter id
        // constant.
        addExportOption("Directory", destFolder);
    }
}
