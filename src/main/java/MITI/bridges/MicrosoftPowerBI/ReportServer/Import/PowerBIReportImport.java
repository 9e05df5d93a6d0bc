package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.util.List;
import java.util.Map;

/**
 * Builds the store model for one Power BI report: one "Report" design package holding one report
 * element, plus one store connection per data source.
 */
public class PowerBIReportImport
{
   private RestClient restClient;

   public PowerBIReportImport(MIRLogger logger, RestClient restClient, MIMBCache cache)
   {
      this.restClient = restClient;
   }

   public MIRStoreModel importPowerBiReport(MIRStoreContent reportStoreContent, PowerBIReport reportDefinition) throws MIRException
   {
      MIRStoreModel reportStoreModel = new MIRStoreModel();

      // MIRModel
      reportStoreModel.setFrom(reportStoreContent);

      // MIRCreateable
      reportStoreModel.setAuthor(reportStoreContent.getAuthor());
      reportStoreModel.setCreationTime(reportStoreContent.getCreationTime());
      reportStoreModel.setModifier(reportStoreContent.getModifier());
      reportStoreModel.setModificationTime(reportStoreContent.getLastModificationTime());

      // StoreModel
      reportStoreModel.setStoreType((byte) 4);

      // Attached to its content before any children are added.
      reportStoreContent.addModel(reportStoreModel);

      // MIRDesignPackage
      MIRDesignPackage designPackage = new MIRDesignPackage();
      designPackage.setName("Report");
      reportStoreModel.addDesignPackage(designPackage);

      MIRReport report = new MIRReport();
      report.setFrom(reportStoreModel);
      report.setNativeId("");
      designPackage.addNamespaceElement(report);

      List<DataSource> dataSources = restClient.getPowerBIReportDataSources(reportDefinition);
      for(DataSource e : dataSources)
      {
         importPowerBiReportDataSource(e, reportStoreModel);
      }

      // Runs after all connections exist, so types added by them are included.
      MIRTypeLib.factorizeTypes(reportStoreModel);

      MIMBCacheResourceFile fileResource = restClient.getPowerBIReportContent(reportDefinition);
      if(fileResource != null && fileResource.isWritten())
      {}
      return reportStoreModel;
   }

   private void importPowerBiReportDataSource(DataSource value, MIRStoreModel reportStoreModel)
   {
      String id = value.getId();
      String name = value.getName();
      String description = value.getDescription();
      String connectionString = value.getConnectionString();

      // Unnamed sources are named "host;database" from the exact lowercase keys. "data
      // source=srv;initial catalog=db" gives "srv;db"; differently cased or missing keys give
      // "null" parts, e.g. "null;db".
      if(name==null || name.isEmpty())
      {
         Map<String, String> logicalProperties = MIRMicrosoftPowerBIReportServerImport.parseConnectionString(connectionString);
         String host = (String)logicalProperties.get("data source");
         String database = (String)logicalProperties.get("initial catalog");
         name = host + ";" + database;
      }

      // Sources sharing a name share one connection, and the last one's description, ID and
      // connection string win.
      MIRStoreConnection storeConnection = MIRMicrosoftPowerBIReportServerImport.getStoreConnection(reportStoreModel, name);

      // MIRConnectedComponent
      storeConnection.setDescription(description);
      storeConnection.setNativeId(id);

      // MIRStoreConnection
      storeConnection.setConnection(connectionString);
      storeConnection.setStoreType((byte) 0);
   }
}
