package MITI.bridges.MicrosoftPowerBI.Common;

import MITI.MIRException;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Util class used for parsing JSON.
 *
 */
public class JsonUtil {
	
	/**
	 * Parse JSON string into JSONObject.
	 * @param jsonString
	 * @return parsed object, or null if the string is not a JSON object
	 */
	public static JSONObject parseJsonString(String jsonString) {
        JSONParser parser = new JSONParser();
        JSONObject json = null;
        try {
	        Object object = parser.parse(jsonString);
	        // A top-level array or scalar parses without error but still yields null, the same
	        // result as a parse failure.
	        if (object instanceof JSONObject) {
		        json = (JSONObject)object;
	        }
        }
        catch (ParseException e) {
        	// Parse errors are only logged, so callers see null and cannot tell malformed text
        	// from a non-object value.
        	BLIB.DBG_DEBUG.log("Error parsing json string: " + jsonString);
        }
        
        return json;
	}
	
	/**
	 * Read temporary JSON file into JSONObject.
	 * @param file
	 * @param url
	 * @return parsed object, or null if the file is missing, empty or not a JSON object
	 * @throws MIRException
	 */
	public static JSONObject parseJsonTemporaryFile(File file, String url) throws MIRException {
		JSONParser parser = new JSONParser();
		JSONObject json = null;
		FileReader reader = null;
		
		try {
			// A missing or zero-length file skips parsing and leaves the result null.
			if (file.exists() && file.length() > 0) {
				reader = new FileReader(file, StandardCharsets.UTF_8);
				Object object = parser.parse(reader);
				if (object instanceof JSONObject) {
			        json = (JSONObject)object;
		        }
			}
		}
		catch (IOException | ParseException e) {
			throw new MIRException(MBI_PWBI.ERROR_PARSING_RESPONSE_FROM_URL.getMessage(url, e.getMessage()), e);
		}
		finally {
			// Runs on every path, so the temporary file is consumed by a single read.
			cleanup(reader, file);
		}
			
        return json;
	}
	
	/**
	 * Cleanup streams and temporary files.
	 * @param reader
	 * @param file
	 * @throws MIRException
	 */
	public static void cleanup(FileReader reader, File file) throws MIRException {
		// Clean up streams.
        if (reader != null) {
	        try {
		        // A failed close is ignored so that deleting the file is still attempted.
		        reader.close();
	        }
	        catch (IOException e) {}
        }
        // Delete temporary file from local disk. 
        if (file != null) {
        	try {
        		Files.delete(file.toPath());
        	}
        	catch (IOException e) {
        		throw new MIRException(e.getMessage(), e);
        	}
        }
	}
}
