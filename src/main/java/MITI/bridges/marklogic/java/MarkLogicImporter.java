/*
 * Reads JSON documents from a MarkLogic database through the MarkLogic Java client, connecting
 * with digest authentication and the host, port and credentials from the import options. The
 * constructor opens the client that both query methods use. getAllCollectionsNames runs an empty
 * string search and turns each match location of the form fn:doc("...")/object-node() into a
 * directory name. saveJsonDocumentsToFile searches one such directory, reads each matched document
 * as text and writes them all to the writer as one JSON array.
 */
package MITI.bridges.marklogic.java;

import MITI.MIRException;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.marklogic.bridge.AbstractImporter;
import MITI.messages.MIRModelBridge.BLIB;

import com.marklogic.client.DatabaseClient;
import com.marklogic.client.DatabaseClientFactory;
import com.marklogic.client.document.JSONDocumentManager;
import com.marklogic.client.io.SearchHandle;
import com.marklogic.client.io.StringHandle;
import com.marklogic.client.query.MatchDocumentSummary;
import com.marklogic.client.query.MatchLocation;
import com.marklogic.client.query.QueryManager;
import com.marklogic.client.query.StringQueryDefinition;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to handle import of metadata from provided MarkLogic database. This extends
 * AbstractImporter class. And uses MarkLogic API's to import the metadata.
 */
public class MarkLogicImporter
	extends AbstractImporter
{
	/**
	 * Class constructor
	 * Create a new dbImporter with the provided bridge options.
	 * 
	 * @param options				bridge configuration options
	 * @throws MIRException			if an unexpected error occurs
	 */
	public MarkLogicImporter(JsonDatabaseImportOptionsCommon options)
		throws MIRException
	{
		// Let our super class initialize itself
		super(options);
		
		String host = options.getHost();
		int port = options.getPort();
		String username = options.getUser();
		String password = options.getPassword();
		
	    DatabaseClientFactory.Authentication authType =     DatabaseClientFactory.Authentication.valueOf("digest".toUpperCase());
		// Every password character is replaced with '*', so the log shows only its length.
		BLIB.DBG_DEBUG.log("Created client " + host + ":" + port + " user:" + username + " password:" + password.replaceAll(".", "*") + " auth:" + authType );
		this.client = DatabaseClientFactory.newClient(options.getHost(), options.getPort(), options.getUser(), options.getPassword(), authType);
	}
	
	// MarkLogic database client
	DatabaseClient client = null;
	
	///////////////////////////////////////
    //
    // AbstractImporter methods
    //
	///////////////////////////////////////

	String documentDirectoryTemplateText = "(fn:doc\\(\\\")(.*)\\\"\\)\\/object-node\\(\\)";
	/**
	 * Group 1 captures the fn:doc(" prefix and group 2 the document URI up to the closing
	 * ")/object-node().
	 */
	Pattern documentDirectoryTemplatePattern = Pattern.compile(documentDirectoryTemplateText);
	/**
	 * Page length for both searches: only the first 200 matches are processed, even when
	 * getTotalResults reports more.
	 */
	private static final long MaxDocsToLoad = 200L;

	@Override
	public Set<String> getAllCollectionsNames()
		throws MIRException
	{
		// A set, so several documents in one directory yield a single name.
		Set<String> directoryNames = new HashSet<String>(); 

		QueryManager qm;
		try 
		{
			qm = this.client.newQueryManager();
			StringQueryDefinition querydef = qm.newStringDefinition();
			SearchHandle handle = new SearchHandle();
			qm.setPageLength(MaxDocsToLoad);
			qm.search(querydef, handle);
			MatchDocumentSummary results[] = handle.getMatchResults();
			if(results != null)
			{
				BLIB.DBG_DEBUG.log("Processing " + results.length + " from " + handle.getTotalResults() + " documents ...");
				for(MatchDocumentSummary result:results) 
				{
					// Process each match document.
					for (MatchLocation location : result.getMatchLocations()) {
						BLIB.DBG_DEBUG.log("processing location " + location.getPath());
						if( location.getPath().endsWith("object-node()"))  {
							String path = location.getPath();
							// Example: for fn:doc("/sales/east/a.json")/object-node(), group 2 is
							// /sales/east/a.json. Dropping the last segment gives /sales/east, and
							// dropping the leading slash gives sales/east.
							Matcher matcher = documentDirectoryTemplatePattern.matcher(path);
							
							// keep the document's directory, without the leading slash and the file name
							if(matcher.matches() && matcher.groupCount() == 2)
								directoryNames.add(matcher.group(2).replaceFirst("\\/[^\\/]*$","").replaceFirst("^\\/",""));
						}
					}
				}
			}

		} 
		catch( Exception e) 
		{
			// If the handler returns without throwing, the names gathered so far are still
			// returned.
			handleSqlException(e, "load schemas");
		} 
		return directoryNames;
	}

	@Override
	protected void handleSqlException(Exception e, String action) 
		throws MIRException
	{
		// Logs the exception with the action name at debug level before the inherited handling
		// runs.
		BLIB.DBG_DEBUG.log(e, action);
		super.handleSqlException(e, action);
	}
	
	@Override
	public void saveJsonDocumentsToFile(final String directory, final PrintWriter sqlOut)
		throws MIRException
	{
		QueryManager qm = this.client.newQueryManager();
		StringQueryDefinition querydef = qm.newStringDefinition();
		// Restores the leading slash that getAllCollectionsNames removed, so sales/east becomes
		// /sales/east.
		querydef.setDirectory("/"+directory);
		BLIB.DBG_DEBUG.log("use directory " + directory);

		SearchHandle handle = new SearchHandle();
		qm.setPageLength(MaxDocsToLoad);
		qm.search(querydef, handle);
		MatchDocumentSummary results[] = handle.getMatchResults();

		// With no match results, nothing is written, not even the brackets.
		if(results != null)
		{
			BLIB.DBG_DEBUG.log("Processing " + results.length + " from " + handle.getTotalResults() + " documents ...");

			JSONDocumentManager docMgr = client.newJSONDocumentManager();
			sqlOut.println(String.format("["));

			// Index of the last result. Every document before it is followed by a comma, so three
			// documents give doc, doc, doc with no trailing comma.
			int MaxDocsToProcess = results.length-1;
			int pos = 0;
			for(MatchDocumentSummary result:results) 
			{
				StringHandle readHandle = new StringHandle();
				docMgr.read(result.getUri(), readHandle);
				sqlOut.print(readHandle);

				// separate the documents of the JSON array
				if(pos != MaxDocsToProcess)
					sqlOut.println(", ");
				pos++;
			}
			sqlOut.println();
			sqlOut.println(String.format("]"));
		}
	}
}
