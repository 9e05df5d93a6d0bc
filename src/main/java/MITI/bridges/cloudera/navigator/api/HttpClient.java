/*
 * Wraps an Apache HttpClient that sends basic-auth GET requests to one Navigator host and returns
 * the parsed JSON of each reply. The constructor scopes the credentials to the host and port
 * parsed from its argument. get reuses that client for every request and wraps any failure in
 * MIRException.
 */
package MITI.bridges.cloudera.navigator.api;

import MITI.MIRException;
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.simple.parser.JSONParser;

public class HttpClient {
	private CloseableHttpClient httpClient;
	private String login;
	private String pass;
	
	public HttpClient(String username, String pass, String url) throws MIRException {
		this.login = username;
		this.pass = pass;
		try {
			// Expects "host:port"; without a colon, or with a non-numeric port, the parsing
			// throws, and that is logged as an incorrect URL and rethrown.
			int pos = url.lastIndexOf(":");
			String host = url.substring(0, pos).replaceAll("http://", "").replaceAll("https://", "");
			BLIB.DBG_DEBUG.log("host:" + host);
			Integer port = Integer.valueOf(url.substring(pos + 1).replaceAll("/", ""));
			BLIB.DBG_DEBUG.log("port:" + port);
			CredentialsProvider credsProvider = new BasicCredentialsProvider();
			// Credentials are offered only to requests for this exact host and port.
			credsProvider.setCredentials(new AuthScope(host, port), new UsernamePasswordCredentials(this.login, this.pass));
			httpClient = HttpClients.custom().setDefaultCredentialsProvider(credsProvider).build();
		} catch (Throwable t) {
			CLDR_NR.ERR_INCORRECT_PARAM.log("URL");
			throw new MIRException(t);
		}
	}

	/**
	 * @param request - complete RESTFull query 
	 * @return response from ClouderaNavigatorServer
	 * @throws MIRException
	 */
	public Object get(String request) throws MIRException {
		BLIB.DBG_DEBUG.log(request);
		
		String result = "";
		try {
			HttpGet getHeaderMessage = new HttpGet(request);
			CloseableHttpResponse response = httpClient.execute(getHeaderMessage);
			
			// The body is read fully before the response is closed; lines are joined without
			// separators, which JSON parsing tolerates.
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
			
			String line = "";
			while ((line = rd.readLine()) != null) {
				result += line;
			}			
			response.close();
			JSONParser parser = new JSONParser();
			// json-simple returns a JSONArray, a JSONObject or a plain value, depending on the
			// reply.
			return parser.parse(result);
		} catch (Throwable t) {
			CLDR_NR.ERR_WRONG_RESPONSE.log();
			BLIB.DBG_DEBUG.log("*******************************************************");
			BLIB.DBG_DEBUG.log("Server response:");
			// Logs whatever part of the body was read before the failure; it is empty if the
			// request itself failed.
			BLIB.DBG_DEBUG.log(result);
			BLIB.DBG_DEBUG.log("*******************************************************");
			
			throw new MIRException(t);
		}
	}
}
