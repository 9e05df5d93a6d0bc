package MITI.bridges.alteryxrepository.restapi;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Class responsible for generating API calls to an Alteryx server
 */
public class APIWrapper 
{
	private String baseUrl = null;
	private String apiKey = null;
	private String apiSecret = null;

	private final String oAuthVersion = "1.0";

	private final String oAuthConsumerKey = "oauth_consumer_key";
	private final String oAuthVersionKey = "oauth_version";
	private final String oAuthSignatureMethodKey = "oauth_signature_method";
	private final String oAuthSignatureKey = "oauth_signature";
	private final String oAuthTimestampKey = "oauth_timestamp";
	private final String oAuthNonceKey = "oauth_nonce";

	private final String apiMethodPrefix = "api/v1/";

	/**
	 * The same buffer size serves the download and the zip extraction.
	 */
	private final int bufferSize = 1024;

	/**
	 * Per-request state overwritten by each call, so one instance must not serve concurrent
	 * requests.
	 */
	private String url = "";
	private String sBase = "";
	private String signature = "";

	/**
	 * Constructor for APIWrapper
	 * @param baseUrl The server URL
	 * @param apiKey The API key
	 * @param apiSecret The API secret
	 * @throws MIRException if invalid or empty server credentials
	 */
	public APIWrapper(String baseUrl, String apiKey, String apiSecret) throws MIRException
	{	
		// A null argument throws NullPointerException here instead of MIRException.
		if(baseUrl.isEmpty() || apiKey.isEmpty() || apiSecret.isEmpty()) 
		{
			throw new MIRException("Invalid or empty server credentials...");
		}
		else {
			this.baseUrl = baseUrl;
			this.apiKey = apiKey;
			this.apiSecret = apiSecret;
		}
	}

	/**
	 * Generates a signature from signature base and API secret to be used for sending a request to the server
	 * @param signatureBase The signature base
	 * @return A new signature
	 * @throws UnsupportedEncodingException 
	 * @throws IllegalStateException 
	 * @throws GeneralSecurityException
	 */
	public String computeSignature(String signatureBase) throws GeneralSecurityException, IllegalStateException, UnsupportedEncodingException
	{
		StringBuilder sb = new StringBuilder();

		String apiSecret = this.apiSecret;

		if (apiSecret != null)
		{
			sb.append(apiSecret);
		}
		// The OAuth 1.0 HMAC-SHA1 key is consumer secret, '&', token secret; no token is used, so
		// the key always ends with '&'.
		sb.append('&');

		String signature = sb.toString();

		SecretKeySpec secret = null;

		secret = new SecretKeySpec(signature.getBytes("UTF-8"), "HmacSHA1");

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(secret);
		byte[] digest = mac.doFinal(signatureBase.getBytes("ASCII"));
		signature = Base64.encodeBytes(digest);
		return signature;
	}

	/**
	 * Percent-encodes every character outside the unreserved set
	 * @param value String to be encoded
	 * @return The encoded string
	 */
	protected String UrlEncode(String value)
	{
		StringBuilder result = new StringBuilder();
		String allowedAlpha = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String allowedDigit = "0123456789";
		String allowedPunctuation = "-_.~";
		String allowed = allowedAlpha + allowedDigit + allowedPunctuation;

		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			// Only letters, digits and "-_.~" pass through unchanged; everything else is
			// percent-encoded.
			if (allowed.indexOf(c) != -1)
			{
				result.append(c);
			}
			else
			{
				// A character is encoded by its char value, e.g. a space (32) becomes %20.
				int ord = c;
				String hex = String.format("%02X", ord);
				result.append("%" + hex);
			}
		}

		return result.toString();
	}

	/**
	 * Generates a URL to be used for sending a request to the server
	 * @param method API method
	 */
	public void generateUrl(String method)
	{
		// Generate nonce
		String nonce = GenerateNonce();

		// Generate timestamp
		String timeStamp = GenerateTimeStamp();

		// Generate URL
		url = oAuthConsumerKey + "=" + this.apiKey + "&" +
				oAuthNonceKey + "=" + nonce + "&" +
				oAuthSignatureMethodKey + "=HMAC-SHA1&" +
				oAuthTimestampKey + "=" + timeStamp + "&" +
				oAuthVersionKey + "=" + oAuthVersion;

		// Generate signature base
		sBase = "GET&";
		// This must equal the URL later requested, baseUrl + method, or the server computes a
		// different signature.
		sBase += UrlEncode(this.baseUrl + method) + "&";
		// The parameter string is encoded as a whole, so its '=' and '&' become %3D and %26; the
		// keys are listed in sorted order, which the OAuth 1.0 signature base requires.
		sBase += UrlEncode(url);
	}

	/**
	 * Generates a signature to be used for sending a request to the server and appends to URL
	 * @param method API method
	 * @throws GeneralSecurityException 
	 * @throws UnsupportedEncodingException 
	 * @throws IllegalStateException 
	 */
	public void generateSignature(String method) throws IllegalStateException, UnsupportedEncodingException, GeneralSecurityException
	{
		// Sets the url and sBase fields that computeSignature and the callers read, so it must run
		// first; each retry gets a new nonce and timestamp.
		generateUrl(method);
		// Generate signature
		this.signature = computeSignature(sBase);
		// The signature is appended unencoded, so retry with a new nonce while it contains '+'
		if(this.signature.contains("+")) generateSignature(method);
	}

	/**
	 * Lists the workflows available to the user account
	 * @return Array list of all workflows to the user account
	 * @throws Exception An Exception
	 */
	public ArrayList<Workflow> listWorkflows() throws Exception
	{
		// API method
		String method = apiMethodPrefix + "workflows/subscription/";
		// Generate URL and signature
		generateSignature(method);

		// Generate url with signature
		this.url = this.baseUrl + method + "?" + this.url + "&" + oAuthSignatureKey + "=" + this.signature;

		// Send get request
		HttpURLConnection conn = sendGet(this.url);

		// Instantiate a BufferedReader
		BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

		// Skip the byte order mark the response starts with (its three bytes are one character)
		br.mark(1);
		if (br.read() != '\uFEFF') br.reset();

		// Read from JSON Value
		JSONArray response = (JSONArray) JSONValue.parseWithException(br);

		// Close
		br.close();

		// An empty JSON array yields an empty list.
		ArrayList<Workflow> results = new ArrayList<Workflow>();

		for(int i = 0 ; i < response.size() ; i++)
		{
			JSONObject wfJson = (JSONObject) response.get(i);
			// A missing "id" or "fileName" key gives null, and a non-string value fails the cast.
			String id = (String) wfJson.get("id");
			String fileName = (String) wfJson.get("fileName");
			results.add(new Workflow(id, fileName));
		}

		return results;
	}

	/**
	 * Downloads a workflow by using the workflow ID to the provided location
	 * @param workflow A Workflow
	 * @param workflowsFolder Folder to export workflow to
	 * @return The workflow file extracted to the provided location
	 * @throws Exception An Exception
	 */
	public File loadWorkflow(Workflow workflow, File workflowsFolder) throws Exception
	{
		String zipWorkflowName = workflow.fileName + ".zip"; //the name of .zip file exported from the server
		// Both the extracted file and the temporary zip are checked before any request is sent or
		// anything is written.
		checkInFolder(workflowsFolder, new File(workflowsFolder.getPath(), workflow.fileName));
		checkInFolder(workflowsFolder, new File(workflowsFolder.getPath(), zipWorkflowName));
		String apiMethod =  apiMethodPrefix + workflow.id + "/package/";
		generateSignature(apiMethod);

		// Generate url with signature
		url = baseUrl + apiMethod + "?" + url + "&" + oAuthSignatureKey + "=" + signature;

		// Send get request
		HttpURLConnection conn = sendGet(url);

		//write response on a .zip file
		BufferedInputStream response = new BufferedInputStream(conn.getInputStream());
		FileOutputStream outputStream = new FileOutputStream(workflowsFolder.getPath() + "\\" + zipWorkflowName);
		byte byteArr[] = new byte[bufferSize];
		int len;
		while ((len = response.read(byteArr)) != -1) outputStream.write(byteArr, 0, len);

		outputStream.close();

		//extract the workflow entry from the .zip
		ZipFile workflowZip = new ZipFile(workflowsFolder.getPath() + "\\"  + zipWorkflowName);
		// The entry name must match the workflow file name exactly.
		ZipEntry zipEntry = workflowZip.getEntry(workflow.fileName);
		File workflowFile = new File(workflowsFolder.getPath(), workflow.fileName);
		// An existing file is not an error; the stream below truncates and overwrites it.
		workflowFile.createNewFile();
		FileOutputStream fileoutputStream = new FileOutputStream(workflowFile);
		InputStream inputStream = workflowZip.getInputStream(zipEntry);
		copyStream(inputStream, fileoutputStream);
		inputStream.close();
		fileoutputStream.close();
		workflowZip.close();

		//delete .zip file
		File zipFile = new File(workflowsFolder.getPath() + "\\" + workflow.fileName + ".zip");
		// The result is ignored, so a failed delete leaves the zip in the folder.
		zipFile.delete();

		// Return extracted workflow file
		return workflowFile;
	}

	/**
	 * Ensures that a file lies inside the given folder
	 * @param folder The folder
	 * @param target The file
	 * @throws IOException if the paths cannot be resolved
	 * @throws MIRException if the file lies outside the folder
	 */
	private void checkInFolder(File folder, File target) throws IOException, MIRException
	{
		String base = folder.getCanonicalPath();
		// The trailing separator keeps a sibling folder with the same prefix from passing, e.g.
		// base "/data/wf/" rejects "/data/wf2/x"; a target equal to the folder itself also fails.
		if (!base.endsWith(File.separator)) base += File.separator;
		if (!target.getCanonicalPath().startsWith(base))
		{
			throw new MIRException("Invalid workflow file name: " + target.getName());
		}
	}

	/**
	 * Copy one stream to another
	 * @param in InputStream
	 * @param out OutputStream
	 * @throws MIRException if unable to transfer input to the OutputSteam
	 */
	public void copyStream(InputStream in, OutputStream out) throws MIRException
	{
		try
		{
			// Copies until end of stream; the caller closes both streams.
			byte[] byteArr = new byte[bufferSize];
			int len = 0;
			while ((len = in.read(byteArr, 0, bufferSize)) != -1) out.write(byteArr, 0, len);
		}
		catch (IOException e)
		{
			// Only the message is kept; the original exception is not attached.
			throw new MIRException(e.getMessage());
		}
	}

	/**
	 * Generates a time stamp to be used for sending a request to the server
	 * @return A new time stamp
	 */
	public String GenerateTimeStamp()
	{
		// Generate unix time
		long unixTime = System.currentTimeMillis() / 1000L;

		// Generate time stamp string
		return Long.valueOf(unixTime).toString();
	}

	/**
	 * Generates a nonce to be used for sending a request to the server
	 * @return A new nonce
	 */
	public String GenerateNonce()
	{
		Random generator = new Random();
		// nextInt(9876600) yields 0 to 9876599, so the nonce ranges from 123400 to 9999999, six or
		// seven digits.
		int r = generator.nextInt(9876600) + 123400;
		return Integer.valueOf(r).toString();
	}

	// HTTP GET request
	/**
	 * Sends an HTTP GET request
	 * @param url URL on which the request will be sent to
	 * @return An open URL connection
	 * @throws Exception An exception
	 */
	private HttpURLConnection sendGet(String url) throws Exception
	{		
		// Get URL
		URL objUrl = new URL(url);
		// Open connection
		HttpURLConnection con = (HttpURLConnection) objUrl.openConnection();

		// By default it is GET request
		con.setRequestMethod("GET");

		// This call sends the request; an error status is only logged here, and getInputStream
		// later throws IOException for codes of 400 and above.
		int responseCode = con.getResponseCode();
		BLIB.DBG_DEBUG.log("Sending 'GET' request to URL : " + url);
		BLIB.DBG_DEBUG.log("Response code: " + responseCode);

		return con;
	}
}
