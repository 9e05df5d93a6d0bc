/*
 * Runs the file-based Tableau importer on one downloaded workbook or datasource and writes the
 * result as a model to the content file. internalCall parses the downloaded file, adjusts its
 * datasources through patchWorkbook, and imports it with the option flags given at construction.
 * It then copies the content's description, modification time, author and native ID onto the
 * model. For workbooks it also rewrites report page paths and records Tableau connections on the
 * browse object. The outcome is reported through the browse object's status (Imported,
 * Imported_WithWarnings or Corrupted) rather than through the return value.
 */
package MITI.bridges.Tableau.Import.server;

import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectStatus;
import MITI.bridges.Tableau.Objects.TableauDataSource;
import MITI.bridges.Tableau.Objects.TableauWorkbook;
import MITI.bridges.concurrent.Task;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXExport;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.SortedSet;

/**
 * Calls the Tableau importer on a downloaded workbook or datasource
 * and saves the resulting model to the content file.
 */
public class TableauImportTask extends Task
{
  /**
   * The browse object whose downloaded file is imported; internalCall sets its status, and for a
   * workbook patchWorkbookModel adds its connections.
   */
  TableauBrowseObjectBase object;
  /**
   * Supplies the name for the start message, the metadata copied onto the model and the native ID
   * used in error messages.
   */
  MIRStoreContent content;
  File contentFile;

  private boolean importUnused;
  private boolean importOLAP;
  private boolean mergeDs;
  private boolean importSheets;

  public TableauImportTask(MIRStoreContent content, TableauBrowseObjectBase object, File contentFile,
    MIRLogger logger, boolean importUnused, boolean importOLAP, boolean mergeDs, boolean importSheets)
  {
    this.logger = logger;
    this.object = object;
    this.content = content;
    this.contentFile = contentFile;
    this.importUnused = importUnused;
    this.importOLAP = importOLAP;
    this.mergeDs = mergeDs;
    this.importSheets = importSheets;
  }

  @Override
  public void displayStartMessage()
  {
    MBI_TABLEAU.STS_SERVER_IMPORT_MODEL.log(content.getName());
  }

  /**
   * @return always true; failures are reported through the object status and error message
   */
  @Override
  public Boolean internalCall()
  {
    boolean ok = false;
    try
    {
      MIRTableauImport importer = new MIRTableauImport();
      TableauWorkbook workbook = importer.parse(object.getFile());
      String systemType = patchWorkbook(workbook);
      // importUnused is passed for two separate flags of importWorkbook, so both follow the same
      // option.
      MIRStoreModel model = importer.importWorkbook(workbook, object.getName(), importUnused, importUnused,
        importOLAP, importSheets);
      model.setSystemType(systemType);
      model.setDescription(content.getDescription());
      model.setModificationTime(content.getLastModificationTime());
      model.setAuthor(content.getAuthor());
      model.setComment(content.getNativeId());
      // Patch reports and connection for workbook paths
      if (object instanceof TableauBrowseObjectBase.TableauBrowseWorkbook)
        patchWorkbookModel(model, (TableauBrowseObjectBase.TableauBrowseWorkbook) object);
      new MIRMIXExport().run(contentFile, model);
      // The in-memory model is only needed until it has been exported, so it is deleted right
      // after the export.
      model.delete();
      object.setStatus(
        importer.containsWarnings() ? TableauBrowseObjectStatus.Imported_WithWarnings : TableauBrowseObjectStatus.Imported);
      ok = true;
    }
    catch (Exception ex)
    {
      // Any failure, including one during export, marks the object Corrupted; the stored exception
      // is what displayErrorMessage reports.
      this.exception = ex;
      object.setStatus(TableauBrowseObjectStatus.Corrupted);
    }
    finally
    {
      if (!ok)
        displayErrorMessage();
    }
    return true;
  }

  /**
   * Patches a Tableau workbook with proper connection directory and properties.
   * @return the repository URLs of the workbook's known datasources, each followed by ';'
   */
  private String patchWorkbook(TableauWorkbook workbook)
  {
    StringBuilder systemType = new StringBuilder();
    for (TableauDataSource ds : workbook.getDatasources())
    {
      // A workbook gets its published datasources merged; a datasource gets its index and repository directory
      if (object instanceof TableauBrowseObjectBase.TableauBrowseWorkbook)
      {
        TableauBrowseObjectBase.TableauBrowseDatasource bds = ((TableauBrowseObjectBase.TableauBrowseWorkbook) object).getDatasource(ds.getId());
        // Workbook datasources that the browse workbook cannot match by ID are skipped and add
        // nothing to the system type. Example: two matched datasources with repository URLs Sales
        // and HR give Sales;HR;.
        if (bds == null)
          continue;
        if (mergeDs)
          ds.merge(bds.getIndex());
        systemType.append(bds.getRepositoryUrl() + ";");
      }
      else
      {
        TableauBrowseObjectBase.TableauBrowseDatasource bds = (TableauBrowseObjectBase.TableauBrowseDatasource) object;
        bds.setIndex(ds);
        ds.getConnection().setRepositoryDirectory(bds.getProjectName(), bds.getName());
      }
    }

    // For a datasource object nothing is appended, so the result is the empty string.
    return systemType.toString();
  }

  @Override
  public void displayErrorMessage()
  {
    // Only an exception stored by internalCall produces a message; the message kind depends on
    // whether the object is a workbook or a datasource.
    if (exception != null)
    {
      if (object instanceof TableauBrowseObjectBase.TableauBrowseWorkbook)
        MBI_TABLEAU.ERR_ERROR_IMPORTING_WORKBOOK.log(logger, exception, content.getNativeId(), exception.toString());
      else
        MBI_TABLEAU.ERR_ERROR_IMPORTING_DATASOURCE.log(logger, exception, content.getNativeId(), exception.toString());
    }
  }

  /**
   * Patch workbook's name, report pages or/and connections with the repository folder/name
   * holding the workbook. 
   */
  private void patchWorkbookModel(MIRStoreModel model, TableauBrowseObjectBase.TableauBrowseWorkbook object)
  {
    model.setName(object.getName());
    // Only the design package named Report is searched; when the model has none, page comments
    // stay as they are and only connections are processed.
    MIRDesignPackage pkg = model.getDesignPackage("Report");
    if (pkg != null)
    {
      for (MIRNamespaceElement nse : (SortedSet<MIRNamespaceElement>) (SortedSet) pkg.getNamespaceElements())
      {
        if (nse instanceof MIRReport)
        {
          for (MIRReportItem item : (SortedSet<MIRReportItem>) (SortedSet) ((MIRReport) nse).getReportItems())
          {
            // Only report pages with a non-empty comment are rewritten. Example: comment Sheet1 in
            // a workbook with repository URL Sales becomes /views/Sales/Sheet1.
            if (item.getComment() != null && !item.getComment().isEmpty() && item instanceof MIRReportPage)
              item.setComment("/views/" + object.getRepositoryUrl() + "/" + item.getComment());
          }
        }
      }
    }
    for (MIRStoreConnection conn : (SortedSet<MIRStoreConnection>) (SortedSet) model.getStoreConnections())
    {
      // Only connections whose system type is TABLEAU are recorded on the browse workbook, by name
      // and physical name.
      if (conn.getSystemType().equals("TABLEAU"))
        object.addConnection(new TableauBrowseObjectBase.TableauBrowseDataConnection(conn.getName(), conn.getPhysicalName()));
    }
  }
}
