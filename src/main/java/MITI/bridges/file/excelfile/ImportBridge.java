/*
 * Turns user bridge parameters into ExcelFileImportOptions and creates the Excel file processor
 * that consumes them.
 */
package MITI.bridges.file.excelfile;

import MITI.MIRException;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRExcelFile.MBI_EXCL;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;

public class ImportBridge extends ImportBridgeCommon
{
    protected FileProcessorAbstract getFileProcessor() throws MIRException
    {
        return new FileProcessorExcel("XLSX", hadoopConfiguration, (ExcelFileImportOptions) options);
    }

    public static String bridgeName = "";

    /**
     * Only the file path is required, and blank row and header values fall back to defaults. A
     * value that is not an integer makes Integer.parseInt throw NumberFormatException out of this
     * method.
     */
    protected ExcelFileImportOptions createOptions(BridgeOptions bopts) throws MIRException
    {
        String filePath = bopts.getValue(MBI_FILEMCOM.BP_FILE_PATH, true);
        String numHeaderLines = bopts.getValue(MBI_EXCL.BP_HEADER_LINE_NUMBER, false);
        String numNumberofRows = bopts.getValue(MBI_EXCL.BP_NUMBER_OF_ROWS, false);

        String misc = bopts.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
        boolean modelName = bopts.getBooleanValue(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME);

        ExcelFileImportOptions options = new ExcelFileImportOptions();
        String numberofRows = numNumberofRows.trim();
        // For example, an empty or all-space value gives 10 sample rows, and " 25 " gives 25.
        int numberOfRows = numberofRows.equals("") ? 10 : Integer.parseInt(numberofRows);
        options.setRowNumber(numberOfRows);
        String headerLines = numHeaderLines.trim();
        int headerLineNumber = headerLines.isEmpty() ? 1 : Integer.parseInt(headerLines);
        options.setHeaderLineNumber(headerLineNumber);
        options.setFilePath(filePath);
        options.setMiscellaneous(misc);
        options.setSimpleModelName(modelName);

        return options;
    }
}
