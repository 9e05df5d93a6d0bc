/*
 * Describes the Excel import bridge to the bridge framework: the parameters it accepts, its
 * specification, the class that runs the import, its jar and the third-party libraries it depends
 * on.
 */
package MITI.bridges.file.excelfile;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRExcelFile.MBI_EXCL;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

public class ImportBridgeInterface extends FileImportBridgeInterfaceCommon
{
    public Parameters getParameters() throws MIRException
    {
        Parameters parameters = new Parameters();

        addCommonParameters(parameters);

        return parameters;
    }

    /**
     * Registers the file path as the one required parameter, offering an XLSX file filter, and the
     * header line number, sample row count and miscellaneous settings as optional.
     * ImportBridge.createOptions reads these same keys.
     */
    protected void addCommonParameters(Parameters parameters)
    {
        parameters.addParameter(MBI_FILEMCOM.BP_FILE_PATH, true, new String[]
        { "XLSX" }, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_EXCL.BP_HEADER_LINE_NUMBER, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_EXCL.BP_NUMBER_OF_ROWS, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
    }

    protected String getBridgeClassName()
    {
        // This is a plain string, so renaming or moving ImportBridge requires changing this value
        // too.
        return "MITI.bridges.file.excelfile.ImportBridge";
    }

    public BridgeSpecification getSpecification(String name) throws MIRException
    {
        return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_EXCELFILE_IMPORT, MBI_EXCL.prefix(), getClass());
    }

    protected File getMIRMixManagerModelFile(File dir)
    {
        return MIRMixManager.getModelFile(dir);
    }

    protected String getBridgeJarName()
    {
        return "ExcelFile.jar";
    }

    protected String[] getStandAloneFileTypeBridgeDependencies()
    {
        // Reuses the Excel dependency list defined in the common base class instead of declaring
        // its own.
        return FileImportBridgeInterfaceCommon.excelThirdPartyDependencies;
    }
}
