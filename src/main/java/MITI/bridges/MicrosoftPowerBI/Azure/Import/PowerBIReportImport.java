/*
 * Builds a report-type store model from a store content. It copies authorship and times from the
 * content and attaches the model to it. It sets the model's datastore from the .NET data type
 * converter and adds a "Report" package holding one report. When a dataset was given, it also adds
 * a store connection naming that dataset. Type factorizing runs last, on the finished model.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

public class PowerBIReportImport {

  private MIRDataTypeConverter dotNetDataTypeConverter;

  private DataSet dataset;

  /**
   * Only the converter and the dataset are kept; the logger, REST client, cache, import and report
   * arguments are not stored.
   */
  public PowerBIReportImport(MIRLogger logger, RestClient restClient, MIMBCache cache, MIRDataTypeConverter dotNetDataTypeConverter, MIRMicrosoftPowerBIImport powerBIImport, PowerBIReport powerBIReport, DataSet dataset) {
    this.dotNetDataTypeConverter = dotNetDataTypeConverter;
    this.dataset = dataset;
  }

  public MIRStoreModel importPowerBiReport(MIRStoreContent content) throws MIRException {
    // 1. Create Model
    MIRStoreModel model = new MIRStoreModel();
    model.setFrom(content);
    model.setAuthor(content.getAuthor());
    model.setCreationTime(content.getCreationTime());
    model.setModifier(content.getModifier());
    model.setModificationTime(content.getLastModificationTime());
    model.setStoreType(MIRStoreType.REPORT);
    content.addModel(model);

    // 2. Assign the converter's target datastore to the model
    MIRDataTypeLib.setDataStore(model, dotNetDataTypeConverter.getTargetDataStore());

    MIRDesignPackage designPackage = new MIRDesignPackage();
    designPackage.setName("Report");
    model.addDesignPackage(designPackage);

    MIRReport report = new MIRReport();
    report.setFrom(model);
    report.setNativeId("");
    designPackage.addNamespaceElement(report);

    // With a null dataset the model gets no store connection, but the report and package are still
    // built and returned.
    if (dataset != null) {
      MIRStoreConnection connection = new MIRStoreConnection();
      connection.setName(dataset.getName());
      connection.setNativeType("DataSet");
      connection.setNativeId(dataset.getId());
      model.addStoreConnection(connection);
    }

    // Runs after every element has been added, so whatever it factorizes covers the complete
    // model.
    MIRTypeLib.factorizeTypes(model);
    return model;
  }
}
