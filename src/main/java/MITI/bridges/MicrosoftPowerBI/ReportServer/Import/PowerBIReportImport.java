/*
 * Reads one Power BI report into a store model through RestClient. It calls
 * getPowerBIReportDataSources to get the report's data sources and getPowerBIReportContent to get
 * its .pbix file. The layout inside the .pbix is parsed as JSON into pages, fields, and data sets
 * keyed by the entity names the visuals query. Data source entries become store connections found
 * or created by name through the bridge's static getStoreConnection helper.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.MicrosoftPowerBI.Common.JsonUtil;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Builds the store model for one Power BI report: one "Report" design package holding one report
 * element, with the pages and fields of the report's content, plus one store connection per data
 * source.
 */
public class PowerBIReportImport
{
   private RestClient restClient;

   /**
    * Only the REST client is kept; the logger and cache are not used by this class.
    */
   public PowerBIReportImport(MIRLogger logger, RestClient restClient, MIMBCache cache)
   {
      this.restClient = restClient;
   }

   /**
    * Copies author, modifier and times from the catalog content. The model is attached to the
    * content before being filled, so the caller's saveModel sees the whole model.
    */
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
      reportStoreModel.setStoreType(MIRStoreType.REPORT);

      reportStoreContent.addModel(reportStoreModel);

      // MIRDesignPackage
      MIRDesignPackage designPackage = new MIRDesignPackage();
      designPackage.setName("Report");
      reportStoreModel.addDesignPackage(designPackage);

      MIRReport report = new MIRReport();
      report.setFrom(reportStoreModel);
      // The report element gets an empty native id rather than the catalog id, which stays on the
      // store content.
      report.setNativeId("");
      designPackage.addNamespaceElement(report);

      List<DataSource> dataSources = restClient.getPowerBIReportDataSources(reportDefinition);
      for(DataSource e : dataSources)
      {
         importPowerBiReportDataSource(e, reportStoreModel);
      }

      // Types are factorized after the connections are added and before the content is read.
      MIRTypeLib.factorizeTypes(reportStoreModel);

      MIMBCacheResourceFile fileResource = restClient.getPowerBIReportContent(reportDefinition);
      // Without a written .pbix file the model keeps its connections and an empty report.
      if(fileResource != null && fileResource.isWritten())
      {
         importPowerBiReportContent(fileResource.getFile(), report);
      }
      return reportStoreModel;
   }

   /**
    * Reads the layout of the .pbix file (its "Report/Layout" entry, JSON in UTF-16): a page a
    * section, and on each page a field for each column, measure or aggregated column its visuals
    * select. The fields stand for the attributes of a data set of the report for each table they
    * read.
    */
   private void importPowerBiReportContent(File pbix, MIRReport report) throws MIRException
   {
      JSONObject layout;
      try (ZipFile zip = new ZipFile(pbix))
      {
         ZipEntry entry = zip.getEntry("Report/Layout");
         if (entry == null)
            return;
         // Parsed while the zip is still open; a missing layout entry leaves the report without
         // pages.
         layout = (JSONObject) new JSONParser().parse(new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_16LE));
      }
      catch (IOException | ParseException e)
      {
         throw new MIRException(e.getMessage(), e);
      }
      // Shared across all pages, so each entity yields one data set per report and a column used
      // on several pages maps to one attribute.
      Map<String, MIRReportDataSet> dataSets = new HashMap<String, MIRReportDataSet>();
      for (Object section : array(layout, "sections"))
      {
         MIRReportPage page = new MIRReportPage();
         page.setName((String) ((JSONObject) section).get("displayName"));
         page.setPosition((short) report.getReportItemCount());
         report.addReportItem(page);
         for (Object visual : array((JSONObject) section, "visualContainers"))
         {
            JSONObject config = JsonUtil.parseJsonString((String) ((JSONObject) visual).get("config"));
            // Visuals whose config is missing or whose singleVisual has no prototypeQuery
            // contribute no fields.
            JSONObject query = config == null ? null : (JSONObject) ((JSONObject) config.getOrDefault("singleVisual", new JSONObject())).get("prototypeQuery");
            if (query == null)
               continue;
            Map<String, String> entities = new HashMap<String, String>();
            // Maps each query alias to its entity, for example {"Name":"s","Entity":"Sales"} gives
            // s to Sales, so a select's SourceRef "s" resolves to data set "Sales".
            for (Object from : array(query, "From"))
               entities.put((String) ((JSONObject) from).get("Name"), (String) ((JSONObject) from).get("Entity"));
            for (Object select : array(query, "Select"))
            {
               JSONObject item = (JSONObject) select;
               // For an aggregation, the column is inside Aggregation.Expression; otherwise the
               // select item itself holds Column, or Measure when Column is absent. Items with
               // neither are skipped.
               JSONObject column = (JSONObject) (item.containsKey("Aggregation") ? ((JSONObject) ((JSONObject) item.get("Aggregation")).get("Expression"))
                  : item).getOrDefault("Column", item.get("Measure"));
               if (column == null)
                  continue;
               String entity = entities.get(((JSONObject) ((JSONObject) column.get("Expression")).get("SourceRef")).get("Source"));
               MIRReportDataSet dataSet = dataSets.get(entity);
               if (dataSet == null)
               {
                  dataSet = new MIRReportDataSet();
                  dataSet.setName(entity);
                  report.addClassifier(dataSet);
                  dataSets.put(entity, dataSet);
               }
               String property = (String) column.get("Property");
               // Attributes are found or created by property name; a new one is positioned after
               // the data set's existing features.
               MIRFeature attribute = dataSet.getFeature(property);
               if (attribute == null)
               {
                  attribute = new MIRReportAttribute();
                  attribute.setName(property);
                  attribute.setPosition((short) dataSet.getFeatureCount());
                  dataSet.addFeature(attribute);
               }
               // A field is created for every select item, even a repeated one, and points at the
               // shared attribute. Positions follow page order, so a page's fields are numbered 0,
               // 1, 2.
               MIRReportField field = new MIRReportField();
               field.setName((String) item.get("Name"));
               field.setPosition((short) page.getChildReportItemCount());
               field.addFeature(attribute);
               page.addChildReportItem(field);
            }
         }
      }
   }

   /**
    * Returns an empty array when the key is missing or not an array, so the loops above simply do
    * nothing.
    */
   private static JSONArray array(JSONObject object, String key)
   {
      Object value = object.get(key);
      return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
   }

   private void importPowerBiReportDataSource(DataSource value, MIRStoreModel reportStoreModel)
   {
      String id = value.getId();
      String name = value.getName();
      String description = value.getDescription();
      String connectionString = value.getConnectionString();

      // A data source without a name is named from its "data source" and "initial catalog"
      // entries, joined by ';'.
      if(name==null || name.isEmpty())
      {
         Map<String, String> logicalProperties = MIRMicrosoftPowerBIReportServerImport.parseConnectionString(connectionString);
         String host = (String)logicalProperties.get("data source");
         String database = (String)logicalProperties.get("initial catalog");
         name = host + ";" + database;
      }

      // Data sources with the same name share one connection, and the later one's description, id
      // and connection string overwrite the earlier ones.
      MIRStoreConnection storeConnection = MIRMicrosoftPowerBIReportServerImport.getStoreConnection(reportStoreModel, name);

      // MIRConnectedComponent
      storeConnection.setDescription(description);
      storeConnection.setNativeId(id);

      // MIRStoreConnection
      storeConnection.setConnection(connectionString);
      storeConnection.setStoreType(MIRStoreType.DATABASE);
   }
}
