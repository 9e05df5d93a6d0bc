/*
 * Sends GET and POST requests to a report server and writes each successful response body to a
 * caller-supplied file through RestUtil. The constructor picks one of two authentication modes,
 * fixed for the client's lifetime. With no authUrl it installs a JVM-wide default Authenticator
 * holding the user and password. Otherwise it fetches an Azure AD token once, and both request
 * methods send that token as a bearer header. prepareUrl builds full URLs from the stored server
 * base, and callers then pass those URLs to the request methods.
 */
package MITI.bridges.MicrosoftPowerBI.Common;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Azure.Import.AzureADClient;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.util.rest.RestUtil;

import com.microsoft.aad.adal4j.AuthenticationResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.GeneralSecurityException;

public class RestClient {
	private String server;
	/**
	 * Null in the Authenticator mode; when set, its token is read on every request and is never
	 * refreshed by this class.
	 */
	private AuthenticationResult azureAuthentication;
	
	public RestClient(String server, String user, String password, String authUrl) throws MIRException {
		super();
		this.server = server;
		
		// A null or empty authUrl selects basic credentials; Authenticator.setDefault replaces the
		// default for every connection in the JVM, not just for this client's.
		if(authUrl == null || authUrl.isEmpty()) {
			// SSRS Authentication
			Authenticator.setDefault(new MyAuthenticator(user, password));
		}
		else {
			try {
				// Azure AD Authentication
				azureAuthentication = AzureADClient.getAccessTokenFromUserCredentials(user, password, authUrl);
			}
			catch(Exception e) {
				// Any failure from the token request, checked or unchecked, is rewrapped as a
				// MIRException with the same message.
				throw new MIRException(e.getMessage(),e);
			}
		}
		
	}
	
	private class MyAuthenticator extends Authenticator {
		private String username;
		private String password;
		
		public MyAuthenticator(String username, String password) {
			this.username = username;
			this.password = password;
		}
		
	    @Override
        public PasswordAuthentication getPasswordAuthentication() {
	        // Builds a fresh char array on each challenge, so the stored password must be non-null
	        // by the time a server asks for credentials.
	        return new PasswordAuthentication(username, password.toCharArray());
        }
	}
	
	/**
	 * Prepares URL with given url path.
	 * @param urlPath
	 * @return prepared URL
	 */
	public String prepareUrl(String urlPath) {
		return RestUtil.appendURLPath(server, urlPath);
	}

	/**
	 * Handles GET operation towards ReportServer and dumps the content to temporary file
	 *
	 * @param url
	 * @param File to which content is to be writen in case of successful GET
	 *
	 */
	public void executeGetRequest(String url, File dumpFile) throws MIRException {
		String charset = "UTF-8";
		HttpURLConnection connection = null;
		InputStream in = null;
		
		try {
			URL cis = new URL(url);
			
			connection = RestUtil.openConnection(cis);
	        connection.setDoOutput(true);
	        connection.setDoInput(true);
	        connection.setRequestMethod("GET");
	        connection.setRequestProperty("Accept-Charset", charset);
	        if (azureAuthentication != null) {
	        	connection.setRequestProperty("Authorization", "Bearer " + azureAuthentication.getAccessToken());
	        }
	        
	        int responseCode = connection.getResponseCode();
			// Only 200 counts as success; any other status, including other 2xx codes, ends in a
			// MIRException whose message carries the code, the reason phrase and the error stream
			// body when the server sent one.
			if (responseCode == 200) {
				in = connection.getInputStream();
			}
			else {
				String responseMessage = connection.getResponseMessage();
				String errorStreamContent = "";
				InputStream errorStream = connection.getErrorStream();
				if (errorStream != null) {
					errorStreamContent = RestUtil.readStream(errorStream, charset);
				}
				throw new MIRException(MBI_PWBI.ERROR_CONNECTING_TO_URL.getMessage(url, responseCode + " " + responseMessage + ": " + errorStreamContent));
			}
			
			// downloadFile is reached only after a 200, so dumpFile receives nothing from a failed
			// request.
			RestUtil.downloadFile(in, dumpFile);
		}
		catch (IOException | GeneralSecurityException e) {
			throw new MIRException(MBI_PWBI.ERROR_CONNECTING_TO_URL.getMessage(url, e.getMessage()), e);
		}
		finally {
			// Disconnect runs on success and failure alike, after the body has been downloaded or
			// the error stream read.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	/**
	 * Handles POST operation of given input parameters towards ReportServer and dumps the content to temporary file
	 *
	 * @param url
	 * @param inputJsonAsString
	 * @param File to which content is to be writen in case of successful POST
	 * @param expected response code
	 *
	 */
	public void executePostRequest(String url, String inputJsonAsString, File dumpFile, int expectedResponseCode) throws MIRException {
		String charset = "UTF-8";
		HttpURLConnection connection = null;
		InputStream in = null;
		
		try {
			URL cis = new URL(url);
			
			connection = RestUtil.openConnection(cis);
	        connection.setDoOutput(true);
	        connection.setDoInput(true);
	        connection.setUseCaches(false);
            connection.setRequestMethod("POST");
	        connection.setRequestProperty("Accept-Charset", charset);
	        connection.setRequestProperty("Content-Type", "application/json");
	        // The length is the UTF-8 byte count, not the character count: a body of {"a":"é"} has
	        // 9 characters but is sent as 10 bytes.
	        connection.setRequestProperty("Content-Length", Integer.toString(inputJsonAsString.getBytes(charset).length));
	        if (azureAuthentication != null) {
	        	connection.setRequestProperty("Authorization", "Bearer " + azureAuthentication.getAccessToken());
	        }
	        
	        // The whole body is written and the stream closed before the status is read, because
	        // reading the response code ends the request and no more body can follow.
	        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.write(inputJsonAsString.getBytes(charset));
			wr.flush();
			wr.close();
	        
			// Success is whatever code the caller expects, such as 200 or 201; unlike the GET
			// path, the error message here holds the reason phrase and error body but not the
			// numeric code.
			if (connection.getResponseCode() == expectedResponseCode) {
				in = connection.getInputStream();
			}
			else {
				String responseMessage = connection.getResponseMessage();
				String errorStreamContent = "";
				InputStream errorStream = connection.getErrorStream();
				if (errorStream != null) {
					errorStreamContent = RestUtil.readStream(errorStream, charset);
				}
				throw new MIRException(MBI_PWBI.ERROR_CONNECTING_TO_URL.getMessage(url, responseMessage + ": " + errorStreamContent));
			}
			
			RestUtil.downloadFile(in, dumpFile);
		}
		catch (IOException | GeneralSecurityException e) {
			throw new MIRException(MBI_PWBI.ERROR_CONNECTING_TO_URL.getMessage(url, e.getMessage()), e);
		}
		finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
