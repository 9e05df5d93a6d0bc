package MITI.bridges.apache.couchdb.rest;

import MITI.MIRException;
import MITI.bridges.apache.couchdb.rest.json.objects.DatabaseAllDocuments;
import MITI.bridges.apache.couchdb.rest.json.objects.DocumentDesign;
import MITI.bridges.json.database.common.IJsonDocumentsLoader;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.json.rest.http.HttpTransport;
import MITI.bridges.json.rest.http.MultiThreadedHttpTransport;
import MITI.messages.MIRModelBridge.BLIB;

import flexjson.JSONDeserializer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CouchDbImporter implements IJsonDocumentsLoader
{
  HttpTransport http = null;

  public CouchDbImporter(JsonDatabaseImportOptionsCommon options) throws MIRException
  {
    http = new MultiThreadedHttpTransport(options.getConnectionString(), options.getUser(), options.getPassword());
  }

  /**
   * Clears and closes the transport, then reports the failure to the caller as a MIRException.
   */
  protected void handleException(Exception ex, String errorMessage) throws MIRException
  {
    http.clear();
    http.close();
    throw new MIRException("Cannot " + errorMessage + ": " + ex.getMessage(), ex);
  }

  public Set<String> getAllCollectionsNames() throws MIRException
  {
    Set<String> databases = new HashSet<>();

    try
    {
      http.clear();
      http.addTask("_all_dbs");
      http.run();

      ArrayList<String> results = http.getResponsesText();

      // Only the first response is read, since "_all_dbs" returns a single JSON array.
      if (results.size() > 0)
      {
        String response = results.get(0);
        // *** strip brackets and line breaks from the JSON array response ***
        response = response.replaceAll("\\[|\\]", "");
        response = response.replaceAll("\\n", "");

        // *** convert to database names array (names are still quoted) ***
        String[] names = response.split(",");

        // Drops the surrounding quotes, e.g. "\"users\"" becomes "users". An empty array leaves
        // one empty string, which is skipped, so the set comes back empty.
        for (String name : names)
          if (!name.trim().isEmpty())
            databases.add(name.trim().substring(1, name.trim().length()-1));
      }
    }
    catch (Exception ex)
    {
      handleException(ex, "load databases");
    }

    return databases;
  }

  @Override
  public void saveJsonDocumentsToFile(String databaseName, PrintWriter writer)
  {
    try
    {
      // *** step #1 ... load document IDs from all_docs ***

      // *** load document IDs to parse as JSON array ***
      http.clear();
      // Encoding makes the database name one path segment, so "a/b" is sent as "a%2Fb".
      http.addTask(java.net.URLEncoder.encode(databaseName, "UTF-8") + "/_all_docs");
      int tasksCount = http.getTasksCount();

      BLIB.DBG_DEBUG.log("Started " + tasksCount + " loading tasks to import " + "document identifiers");

      http.run();

      ArrayList<String> results = http.getResponsesText();
      BLIB.DBG_DEBUG.log("Completed " + results.size() + " tasks");

      // Tasks that produced no response text count as failed; this is only logged.
      int failedTasksCount = tasksCount - results.size();

      if (failedTasksCount > 0)
        BLIB.DBG_DEBUG.log("Failed " + failedTasksCount + " tasks");

      // *** step #2 go through list of obtained IDs and create URLs to load documents ***
      ArrayList<String> urls = new ArrayList<>();
      for (String jsonContent : results)
      {
        DatabaseAllDocuments jsonIds = (DatabaseAllDocuments) new JSONDeserializer().deserialize(jsonContent, DatabaseAllDocuments.class);
        if (jsonIds.total_rows == 0)
        {
          BLIB.DBG_DEBUG.log("Skipped empty database '" + databaseName + "'");
          // Returns before anything is written, so that file stays empty.
          return;
        }
        for (DocumentDesign id : jsonIds.getRows())
          urls.add(databaseName + "/" + java.net.URLEncoder.encode(id.id, "UTF-8").replace("+", "%20"));
      }

      // *** step #3 start another batch of tasks to load all documents ***
      http.clear();
      results.clear();

      for (String url : urls)
        http.addTask(url);

      tasksCount = http.getTasksCount();
      BLIB.DBG_DEBUG.log("Started " + tasksCount + " tasks to import documents JSON content");

      http.run();

      writer.println("[");

      results = http.getResponsesText();

      for (String jsonContent : results)
        writer.println(jsonContent.replaceFirst("\n", "") + ",");

      // The trailing "{}" absorbs the comma after the last document, e.g. [doc1, doc2, {}].
      writer.println("{}]");
      http.close();

    }
    catch (IOException ex)
    {
      BLIB.DBG_DEBUG.log(ex, "IO Exception");
    }
  }

  public boolean testConnection()
  {
    http.clear();
    http.addTask("_all_dbs");

    try
    {
      http.run();

      ArrayList<String> results = http.getResponsesText();
      http.close();

      // Any response counts as a working connection; its content is not checked.
      return results.size() > 0;
    }
    catch (IOException ex)
    {
      ex.printStackTrace();

      return false;
    }
  }
}
