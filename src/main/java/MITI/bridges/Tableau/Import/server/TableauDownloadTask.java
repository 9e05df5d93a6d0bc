/*
 * Defines the download step for one Tableau Server object in the concurrent download framework.
 * Each subclass keeps a workbook or a datasource and, when run, asks the shared server connection
 * to fetch it into the temporary directory with the fixed attempt count. The subclasses also log a
 * start message naming the object and an error message carrying the text of the stored exception.
 */
package MITI.bridges.Tableau.Import.server;

import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.concurrent.DownloadTask;
import MITI.messages.MIRTableau.MBI_TABLEAU;

import java.io.File;

/**
 * Tableau Download Task
 */
public abstract class TableauDownloadTask extends DownloadTask
{
  /**
   * Passed as the attempt count to every download call on the connection; it is 3 for all tasks.
   */
  final int attempts = 3;
  final File temporaryDirectory;
  final TableauServerConnectionBase reader;

  public TableauDownloadTask(File temporaryDirectory, TableauServerConnectionBase reader)
  {
    this.temporaryDirectory = temporaryDirectory;
    this.reader = reader;
  }

  static class TableauWorkbookDownloadTask extends TableauDownloadTask
  {
    private final TableauBrowseObjectBase.TableauBrowseWorkbook workbook;

    TableauWorkbookDownloadTask(File temporaryDirectory, TableauBrowseObjectBase.TableauBrowseWorkbook workbook,
      TableauServerConnectionBase reader)
    {
      super(temporaryDirectory, reader);
      this.workbook = workbook;
    }

    @Override
    public void displayStartMessage()
    {
      MBI_TABLEAU.STS_SERVER_DOWNLOAD_WORKBOOK.log(workbook.getName(), workbook.getRepositoryUrl());
    }

    @Override
    public void displayErrorMessage()
    {
      // The detail text stays empty when no exception was recorded, so the error message is still
      // logged with the workbook name.
      String info = "";
      if (this.exception != null)
        info = this.exception.toString();
      MBI_TABLEAU.ERR_ERROR_DOWNLOADING_WORKBOOK.log(logger, exception, workbook.getName(), info);
    }

    @Override
    public boolean download() throws Exception
    {
      return (reader.downloadWorkbook(workbook, temporaryDirectory, attempts));
    }
  }

  public static class TableauDatasourceDownloadTask extends TableauDownloadTask
  {
    private final TableauBrowseObjectBase.TableauBrowseDatasource datasource;
    /**
     * Forwarded unchanged to the connection's datasource download.
     */
    private MIRTableauImport.TableauInputType inputType;

    public TableauDatasourceDownloadTask(File temporaryDirectory, TableauBrowseObjectBase.TableauBrowseDatasource datasource,
      TableauServerConnectionBase reader, MIRTableauImport.TableauInputType inputType)
    {
      super(temporaryDirectory, reader);
      this.datasource = datasource;
      this.inputType = inputType;
    }

    @Override
    public void displayStartMessage()
    {
      MBI_TABLEAU.STS_SERVER_DOWNLOAD_DATASOURCE.log(datasource.getName(), datasource.getId());
    }

    @Override
    public void displayErrorMessage()
    {
      String info = "";
      if (this.exception != null)
        info = this.exception.toString();
      MBI_TABLEAU.ERR_ERROR_DOWNLOADING_DATASOURCE.log(logger, exception, datasource.getName(), info);
    }

    @Override
    public boolean download() throws Exception
    {
      // The result of downloadDatasource is returned as is; the workbook task does the same with
      // downloadWorkbook.
      return (reader.downloadDatasource(datasource, temporaryDirectory, attempts, inputType));
    }
  }
}
