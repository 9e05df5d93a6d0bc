/*
 * Connects to a MongoDB server with the bridge options and writes sampled documents from a
 * collection as a JSON array. Values can optionally be masked, and each document can be checked to
 * see that it parses. The constructor opens the client and selects the authentication database.
 * Callers then set the validated database list, call switchDatabase for each database and call
 * saveJsonDocumentsToFile for each collection, all through the shared db field. A collection with
 * more documents than the sample size is sampled at random distinct offsets; otherwise its first
 * documents are written in cursor order.
 */
package MITI.bridges.mongodb.java;

import MITI.MIRException;
import MITI.bridges.json.database.common.IJsonDocumentsLoader;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRMongoDB.MBI_MONGODB;
import MITI.util.ssl.SSLUtil;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.bson.Document;
import org.bson.codecs.BsonTypeClassMap;
import org.bson.codecs.DocumentCodec;
import org.bson.codecs.configuration.CodecRegistries;
import org.bson.codecs.configuration.CodecRegistry;

public class MongoDbImporter implements IJsonDocumentsLoader
{
	private MongoDbImportOptions options;
	private MongoClient client;
	/**
	 * Read by collection listing and document reads; it starts as the authentication database and
	 * changes with switchDatabase.
	 */
	private MongoDatabase db;
	/**
	 * Set from outside after construction, and null until then.
	 */
	private Set<String> validatedDatabases;
	
	/**
	 * Matches a quoted key without '$' or ':', then ' : ' and a quoted string value, capturing the
	 * parts around the value so the value alone can be replaced.
	 */
	private static String textualValues = "(\"[^$\":]*\"\\s:\\s\")[^\"]*(\")";
	
	private static String arrayTextualValues = "\\[\"[^\\[]*\\]";
	
	private static String dateValues = "(\\{\\s\"\\$date\"\\s:\\s)\\d{13}(\\s\\})";
	
	private static Pattern textualValuesPattern = Pattern. compile(textualValues);
	
	private static Pattern arrayTextualValuesPattern = Pattern. compile(arrayTextualValues);
	
	private static Pattern dateValuesPattern = Pattern. compile(dateValues);
	
	/**
	 * Replaces string values, string arrays and 13-digit $date numbers with '.', e.g. { "name" :
	 * "Bob" } becomes { "name" : "." } and ["a", "b"] becomes ["."]. Escaped quotes are turned
	 * into '~' first so they cannot end a value match early, and they stay '~' in the output.
	 */
	private static String maskJsonValues(String json) {
		String escapedIntermediateValue = json.replace("\\\"", "~");
		
		String matcherResult = textualValuesPattern.matcher(escapedIntermediateValue).replaceAll("$1.$2");
		matcherResult = arrayTextualValuesPattern.matcher(matcherResult).replaceAll("[\".\"]");
		return dateValuesPattern.matcher(matcherResult).replaceAll("$1\".\"$2");
	}
	
	
	/**
	 * Any exception, including the unsupported-mode one, is logged, then thrown as a MIRException,
	 * so callers never get an instance whose client is null.
	 */
	public MongoDbImporter(JsonDatabaseImportOptionsCommon options, String authDatabase) throws MIRException
	{
		// save options
		this.options = (MongoDbImportOptions)options;
		
		try
		{
			// init connection
			String host = options.getHost();
			int port = options.getPort();
			MongoClientOptions sslOptions = null;
			
			if(options.isSslEnabled())
			{
				// Defaults apply only on this path, where an address is needed for the SSL
				// context: an empty host becomes localhost and port 0 becomes 27017.
				BLIB.DBG_DEBUG.log("Trying SSL connection ...");
				
				if (isNullOrEmpty(host))
					host = "localhost";
				
				if (port == 0)
					port = 27017;
				
				SSLContext sslContext = SSLUtil.getSslContext(new URL(String.format("https://%s:%s", host, port)), true, false);
				SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
				sslOptions = MongoClientOptions.builder().sslEnabled(true).socketFactory(sslSocketFactory).build();
			}
					
			ServerAddress server = new ServerAddress(host, port);
			MongoCredential crentials = MongoCredential.createCredential(options.getUser(), authDatabase, options.getPassword().toCharArray());
			
			String logFormat = "Connecting %s:%s (" + this.options.getAuthMode() + (sslOptions != null ? "/SSL" : "") + ") ...";
			BLIB.DBG_DEBUG.log(String.format(logFormat, server.getHost(), server.getPort()));
			// was authtype specified
			switch (this.options.getAuthMode())
			{
			case "None":
				// The non-SSL branches without credentials pass the configured host and port as
				// they are, and leave a missing host or a zero port to the driver's constructor
				// defaults.
				if (sslOptions != null)
					this.client = new MongoClient(server, sslOptions);
				else if (isNullOrEmpty(this.options.getHost()))
					this.client = new MongoClient();
				else if (this.options.getPort() == 0)
					this.client = new MongoClient(this.options.getHost());
				else
					this.client = new MongoClient(this.options.getHost(), this.options.getPort());
				break;
			
			case "Basic (MONGODB-CR or SCRAM-SHA-1)":
				if (sslOptions != null)
					this.client = new MongoClient(server, Collections.singletonList(crentials), sslOptions);
				else
					this.client = new MongoClient(server, Arrays.asList(crentials));
				break;
				
			case "X.509":
			case "Kerberos":
			case "LDAP":
				throw new MIRException("Selected authentication mechanizm '" + this.options.getAuthMode() + "' is not supported yet");
			}
			
			// The client is still null here when the auth mode matched none of the cases, e.g. an
			// unknown label. A null mode throws in the switch itself.
			if (this.client == null)
				throw new MIRException("Can't connect to MongoDb database server");
			
			// Starting on the authentication database gives testConnection a non-empty name right
			// after construction.
			this.db = client.getDatabase(authDatabase);
			
			server = this.client.getAddress();
			MBI_MONGODB.DBG_CONNECTED.log(server.getHost() + ":" + server.getPort());
		}
		catch(Exception e)
		{
			MBI_MONGODB.MSG_CONNECTION_FAILED.log(options.getHost(), e.getMessage());	
			throw new MIRException(e.getMessage(), e);
		}
	}
	
	 
	public void switchDatabase(String dbName)
	{
		this.db = client.getDatabase(dbName);
		BLIB.DBG_DEBUG.log(String.format("Use database '%s'", dbName));
	}
	
	
	private boolean isNullOrEmpty(String value)
	{
		return value == null || value.isEmpty();
	}
	
	
	public Set<String> getAllDatabasesNames() throws MIRException
	{
		// get admin database
		this.client.getDatabase("admin");
		
		Set<String> databases = new HashSet<String>();
		MongoCursor<String> cursor = this.client.listDatabaseNames().iterator();
		while(cursor.hasNext())
			databases.add(cursor.next());
		
		return databases;
	}
	
	
	public Set<String> getAllCollectionsNames() throws MIRException
	{
		Set<String> collections = new HashSet<String>();
		MongoCursor<String> cursor = this.db.listCollectionNames().iterator();
		while(cursor.hasNext())
			collections.add(cursor.next());
		
		return collections;
	}
	

	public void saveJsonDocumentsToFile(String collectionName, PrintWriter targetJsonWriter)
	{
		try
		{
			// start array for collection
			targetJsonWriter.println(String.format("["));
					
			MongoCollection<Document> mongodbCollection = this.db.getCollection(collectionName);
			
			// The count is cast to int, and comparing it with the sample size picks the mode, e.g.
			// 100 samples out of 1000 documents take the random path, while 100 out of 80 write
			// all 80 through the cursor.
			int max = (int)mongodbCollection.count();
			int samples = this.options.getSampleDocumentsNumber();
			
			if (samples < max)
			{
				BLIB.DBG_DEBUG.log("Analysing " + samples + " documents from " + max + " documents ... ");
				
				List<Integer> skips = generateRandomNubmers(samples, max);
				
				int count = skips.size();
				int n = 1;
				for (Integer skip : skips)
				{
					// Each sample is read by skipping to its offset and taking one document; the
					// offsets are sorted, so documents come out in increasing offset order.
					Document doc = mongodbCollection.find().limit(1).skip(skip).first();
					saveToJson(targetJsonWriter, doc);
					// Separators go only between documents, so the output stays a valid JSON
					// array.
					if (n != count)
						targetJsonWriter.println(", ");
					n++;
				}
				
				BLIB.DBG_DEBUG.log("Completed");
			}
			else
			{
				MongoCursor<Document> mongodbCursor = mongodbCollection.find().limit(samples).iterator();
				while (mongodbCursor.hasNext())
				{
					Document doc = mongodbCursor.next();
					saveToJson(targetJsonWriter, doc);
					
					if (mongodbCursor.hasNext())
						targetJsonWriter.println(", ");
				}
			}
		}
		catch (Exception e)
		{

			// A driver failure is logged and not rethrown, and the documents already written stay
			// in the file.
			BLIB.DBG_DEBUG.log(e, "MongoDb exception: " + e.getMessage());
		}
		finally
		{
			// end array for collection
			targetJsonWriter.println();
			// Runs even after a failure, so the file always ends with ']'.
			targetJsonWriter.println(String.format("]"));
		}
	}
	
	
	private JsonFactory jsonFactory = new JsonFactory();

	
	private boolean saveToJson(PrintWriter targetJsonWriter, Document doc)
	{
		boolean result = true;
		
		CodecRegistry codecRegistry = CodecRegistries.fromRegistries(MongoClient.getDefaultCodecRegistry());
		
		// Encodes with a DocumentCodec built from the driver's default codec registry and a
		// default BSON type map.
		String jsonString = doc.toJson(new DocumentCodec(codecRegistry, new BsonTypeClassMap()));
		if (options.isMaskJsonValues())
			jsonString = maskJsonValues(jsonString);

		if (options.isJsonDocValidate())
		{
			if (this.validateJson(jsonString))
				targetJsonWriter.print(jsonString);
			else
			{
				BLIB.DBG_DEBUG.log(String.format("Failed to parse a JSON object started with '%s' ...", jsonString.substring(0, Math.min(50, jsonString.length()))));
				// An invalid document is replaced by an empty object so the array stays valid, and
				// the method returns false.
				targetJsonWriter.print("{}");
				result = false;
			}
		}
		else
			targetJsonWriter.print(jsonString);
		
		return result;
	}

	
	private boolean validateJson(String jsonString)
	{
	    try
	    {
	        final JsonParser parser = jsonFactory.createParser(jsonString);
	        // Reading every token forces a full parse; Jackson reports malformed input as an
	        // IOException, which is treated as invalid.
	        while (parser.nextToken() != null) {/* nop */}
	        return true;
	    }
	    catch (IOException e)
	    {
	        return false;
	    }
	}

	
	/**
	 * Draws distinct random integers in [0, maxNumber) until there are maxNumberSize of them, and
	 * returns them in ascending order, e.g. (3, 10) may give [2, 5, 9]. It never ends unless
	 * maxNumberSize <= maxNumber; saveJsonDocumentsToFile calls it only when the sample size is
	 * below the count.
	 */
	List<Integer> generateRandomNubmers(int maxNumberSize, int maxNumber)
	{
		HashSet<Integer> hashSet = new HashSet<Integer>();
		
		while (hashSet.size() != maxNumberSize)
		{
	    	hashSet.add(ThreadLocalRandom.current().nextInt(0, maxNumber));
		}
	    
	    List<Integer> al = new ArrayList<Integer>(hashSet);
	    Collections.sort(al);
	    
	    return al;
	}
	
	
	/*
	 * Checks that a database is selected.
	 */
	public boolean testConnection()
	{
		return db.getName() != null && !db.getName().isEmpty();
	}
	
	
	public void setValidatedDatabases(Set<String> validatedDatabases)
	{
		this.validatedDatabases = validatedDatabases;
	}
	
	
	Set<String> getValidatedDatabases()
	{
		return validatedDatabases;
	}
	
	
	
	
}
