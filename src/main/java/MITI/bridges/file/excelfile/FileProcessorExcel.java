/*
 * Reads one XLSX file from the Hadoop file system into folder metadata for the file bridge.
 * processFile opens the inherited target file through MetadataReader and hands the stream to an
 * ExcelReader configured by the import options, then adds the resulting FolderData to the
 * inherited collection. The processor also supplies the Excel format recognizer used to check
 * files before they are processed.
 */
package MITI.bridges.file.excelfile;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.excelfile.format.ExcelReader;
import MITI.bridges.file.excelfile.format.FileFormatRecognizerExcel;
import MITI.messages.MIRExcelFile.MBI_EXCL;

import java.io.InputStream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;

public class FileProcessorExcel extends FileProcessorAbstract
{
    final String serverName;
    private ExcelFileImportOptions options = null;
    int headerRowCount = 0;

    /**
     * Static, so every instance shares one reader slot and each processFile call replaces it.
     */
    private static ExcelReader reader = null;

    public FileProcessorExcel(String serverName, Configuration hadoopConf, ExcelFileImportOptions options)
    {
        this.serverName = serverName;
        this.hadoopConfiguration = hadoopConf;
        this.options = options;
    }

    /**
     * Returns true once the workbook's sheets are added. Any exception, including an unreadable
     * stream, is logged with the file name and becomes false instead of propagating.
     */
    public boolean processFile()
    {
        String currentFileName = "";
        try
        {
            currentFileName = targetFile.getName();
            int headerLineNumber = options.getHeaderLineNumber();
            int rowNumber = options.getRowNumber();
            FileSystem hdfs = FileSystem.get(hadoopConfiguration);
            InputStream stream = MetadataReader.getStream(hdfs, targetFile);
            reader = new ExcelReader(targetFile, stream, rowNumber, headerLineNumber, options);
            reader.read();
            reader.close();
            stream.close();
            addFolderData(reader.getFolderData());
            return true;
        }
        catch (Exception e)
        {
            MBI_EXCL.MSG_FILE_IO_ERROR.log(currentFileName, e.getMessage());
            return false;
        }
    }

    @Override
    public void preProcessFolder(String dir)
    {
    }

    @Override
    public FileFormatRecognizer getFileFormatRecognizer()
    {
        return new FileFormatRecognizerExcel();
    }
}
