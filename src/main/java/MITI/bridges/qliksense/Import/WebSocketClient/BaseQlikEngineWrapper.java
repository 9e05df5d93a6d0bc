/*
 * Gives engine request wrappers one shared reply check. A reply is parsed as JSON, its "result"
 * object goes to the subclass's parseResponse(JSONObject), and an "error" object becomes an
 * exception. Subclasses only build the request text, name the request and read the result.
 */
package MITI.bridges.qliksense.Import.WebSocketClient;

import MITI.MIRException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class BaseQlikEngineWrapper implements IQlikEngineWrapper{

	@Override
	public long parseResponse(String strMessage) throws MIRException {
		// -1 is returned only when the parser yields null, as it does for the text null.
		long qHandle = -1;
		JSONObject jsonMessage = null;
		JSONParser parser = new JSONParser();
		try {
			jsonMessage = (JSONObject)parser.parse(strMessage);
		} catch (ParseException e) {
			throw new MIRException(e);
		}
		if(jsonMessage != null){
			JSONObject result = (JSONObject)jsonMessage.get("result");
			if(result!=null)
			{
				qHandle = parseResponse(result);
			}else{
				result = (JSONObject)jsonMessage.get("error");
				// With getRequestName() returning "open" and error
				// {"message":"m","parameter":"p"}, the text becomes "Cannot open : Message=m
				// Parameter=p"; a reply with neither key gives just "Cannot open : ".
				String errorMessage = "Cannot "+getRequestName()+" : ";
				if(result!=null)
				{
					Object messageValue = result.get("message");
					Object parameterValue = result.get("parameter");
					String message = messageValue == null ? null : messageValue.toString();
					String parameter = parameterValue == null ? null : parameterValue.toString();
					if(message!=null)
						errorMessage+="Message="+message;
					if(parameter!=null)
						errorMessage+=" Parameter="+parameter;
				}
				throw new MIRException(errorMessage);
			}
			
		}
		
		return qHandle;
	}
	
	@Override
	public String prepareRequest(int requestId) {
		return prepareRequestInternal(requestId);
	}

	protected abstract String prepareRequestInternal(int requestId);

	protected abstract long parseResponse(JSONObject jsonMessage);

	protected abstract String getRequestName();

}
