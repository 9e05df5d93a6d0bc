/*
 * Turns a raw reply string into a long. parseResponse parses the JSON, takes its result member and
 * passes it to the abstract parseResponse overload, while prepareRequest simply delegates to
 * prepareRequestInternal.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.WebSocketClient.IQlikEngineWrapper;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class BaseQlikEngineWrapper implements IQlikEngineWrapper{
	
	@Override
	public long parseResponse(String response)
	{
		JSONParser parser = new JSONParser();
		JSONObject object = null;
		try {
			object = (JSONObject)parser.parse(response);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		if(object != null)
		{
			JSONObject result = (JSONObject)object.get("result");
			if(result != null)
			return parseResponse(result);
		}
		// Reached when parsing fails, since the exception is only printed, or when the reply has
		// no result member, as in a JSON-RPC error reply.
		return -1;		
	};
	protected abstract long parseResponse(JSONObject responseObject);
	protected abstract String prepareRequestInternal(int id);
	@Override
	public String prepareRequest(int id)
	{
			return prepareRequestInternal(id);
	};

	
}
