/*
 * Sends GET and POST requests through Apache HttpClient and parses each whole response body as
 * JSON with json-simple. The constructor picks the authentication once. A non-blank krb5 path sets
 * JVM-wide Kerberos properties and registers SPNEGO; otherwise basic username and password
 * credentials apply to every host. Failures are logged and rethrown as MIRException.
 */
package MITI.bridges.atlas.api;

import MITI.MIRException;
import MITI.messages.MIRApacheAtlas.MBI_ATLAS;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.Principal;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthSchemeProvider;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.config.AuthSchemes;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.auth.SPNegoSchemeFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.simple.parser.JSONParser;

public class HttpClient {

	private CloseableHttpClient httpClient;
	private String login;
	private String pass;

	/**
	 * Empty Kerberos paths select basic authentication.
	 */
	public HttpClient(String login, String pass, String host) throws MIRException {
		this(login, pass, host, "", "");
	}

	public HttpClient(String login, String pass, String host, String krb5Path, String loginConfPath) throws MIRException {
		this.login = login;
		this.pass = pass;
		try {
			// Expects "host:port": the host is the text before the first colon and the port the
			// text after the last one, e.g. "atlas:21000" gives atlas and 21000. Without a colon,
			// the whole string is parsed as the port, and the NumberFormatException is rethrown as
			// MIRException.
			String atlasServiceHost = host.split(":")[0];
			BLIB.DBG_DEBUG.log("host:" + atlasServiceHost);
			Integer atlasServicePort = Integer.valueOf(host.substring(host.lastIndexOf(":") + 1));
			BLIB.DBG_DEBUG.log("port:" + atlasServicePort);

			BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();

			// A blank or whitespace-only path selects basic authentication in the else branch.
			if (!krb5Path.trim().equals("")) {
				BLIB.DBG_DEBUG.log("Trying to authentificate via kerberos...");
				boolean useCanonicalHostname = true;
				File krb5File = new File(krb5Path);
				File loginConfFile = new File(loginConfPath);

				// Both the krb5 file and the login configuration must exist; each missing file
				// logs its parameter name and aborts.
				if (!krb5File.exists()) {
					MBI_ATLAS.ERR_INCORRECT_PARAM.log(MBI_ATLAS.PRM_KRB5.getText());
					throw new MIRException("Import filed.");
				} else{
					BLIB.DBG_DEBUG.log("Loaded " + krb5File.getName() + " file");
				}
				if(!loginConfFile.exists()) {
					MBI_ATLAS.ERR_INCORRECT_PARAM.log(MBI_ATLAS.PRM_LOGIN_CONF.getText());
					throw new MIRException("Import filed.");
				} else{
					BLIB.DBG_DEBUG.log("Loaded " + loginConfFile.getName() + " file");
				}

				// These are system properties, so they affect every Kerberos use in the JVM after
				// this call. Setting useSubjectCredsOnly to false lets JGSS obtain its own
				// credentials through the login configuration.
				System.setProperty("java.security.krb5.conf", krb5File.getAbsolutePath().replace("\\", "\\\\"));
				System.setProperty("java.security.auth.login.config", loginConfFile.getAbsolutePath().replace("\\", "\\\\"));
				System.setProperty("sun.security.krb5.debug", "true");
				System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");
				BLIB.DBG_DEBUG.log("Set sun.security.krb5.debug: " + System.getProperty("sun.security.krb5.debug"));
				BLIB.DBG_DEBUG.log("Set javax.security.auth.useSubjectCredsOnly: " + System.getProperty("javax.security.auth.useSubjectCredsOnly"));
				BLIB.DBG_DEBUG.log("Set java.security.krb5.conf:" + System.getProperty("java.security.krb5.conf"));
				BLIB.DBG_DEBUG.log("Set java.security.auth.login.config:" + System.getProperty("java.security.auth.login.config"));
				Registry<AuthSchemeProvider> authSchemeRegistry = RegistryBuilder.<AuthSchemeProvider>create()
						.register(AuthSchemes.SPNEGO, new SPNegoSchemeFactory(useCanonicalHostname)).build();
				BLIB.DBG_DEBUG.log("Created auth scheme registry.");
				// SPNEGO in Apache HttpClient needs a Credentials entry to exist, but the ticket
				// comes from JAAS/GSS, so both values are null.
				Credentials credentials = new Credentials() {
					public String getPassword() {
						return null;
					}

					public Principal getUserPrincipal() {
						return null;
					}
				};
				BasicCredentialsProvider cp = credentialsProvider;
				// null host, port -1 and null realm match any host, port and realm.
				cp.setCredentials(new AuthScope(new AuthScope(null, -1, null)), credentials);
				BLIB.DBG_DEBUG.log("Set credentials provider.");
				httpClient = HttpClients.custom()
						.setDefaultAuthSchemeRegistry(authSchemeRegistry)
						.setDefaultCredentialsProvider(credentialsProvider)
						.build();
				BLIB.DBG_DEBUG.log("Http client created.");
			} else {
				// Basic credentials sent for any host and port.
				credentialsProvider.setCredentials(new AuthScope(null, -1, null), new UsernamePasswordCredentials(login, pass));
				httpClient = HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();
			}
		} catch (Throwable e) {
			MBI_ATLAS.ERR_INCORRECT_PARAM.log("URL or wrong kerberos configuration");
			throw new MIRException(e);
		}
	}

  /**
   * Sends strReq as a JSON body and joins the response lines without separators before parsing.
   * Depending on the body, the result is a JSONObject or a JSONArray; the API classes cast it to
   * JSONObject.
   */
  public Object post(String url, String strReq) throws MIRException {
    String bufferString = "";
    try {
      HttpPost httpPost = new HttpPost(url);
      StringEntity req = new StringEntity(strReq, ContentType.APPLICATION_JSON);
      httpPost.addHeader("Content-Type", "application/json");
      httpPost.setEntity(req);

      HttpResponse response = httpClient.execute(httpPost);

      BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));

      String line = "";
      while ((line = reader.readLine()) != null) {
        bufferString += line;
      }
      ((CloseableHttpResponse)response).close();
      // A body that is not JSON, such as an HTML error page, fails here and is logged with its
      // text by printRequestFailed.
      return new JSONParser().parse(bufferString);
    } catch (Throwable th) {
      printRequestFailed(th, bufferString);
      throw new MIRException(th);
    }
  }

  /**
   * Logs a generic error plus the raw body read so far, which is empty when the request itself
   * failed.
   */
  private void printRequestFailed(Throwable th, String bufferString) {
    MBI_ATLAS.ERR_WRONG_RESPONSE.log();
    BLIB.DBG_DEBUG.log("*******************************************************");
    BLIB.DBG_DEBUG.log("Server response:");
    BLIB.DBG_DEBUG.log(bufferString);
    BLIB.DBG_DEBUG.log("*******************************************************");
  }

	/**
	 * Same reading, parsing and error handling as post, without a request body.
	 */
	public Object get(String url) throws MIRException {
		String bufferString = "";
		try {
			HttpGet httpGet = new HttpGet(url);

			HttpResponse response = httpClient.execute(httpGet);

			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));

			String line = "";
			while ((line = reader.readLine()) != null) {
				bufferString += line;
			}
      ((CloseableHttpResponse)response).close();
			return new JSONParser().parse(bufferString);
		} catch (Throwable th) {
      printRequestFailed(th, bufferString);
      throw new MIRException(th);
		}
	}
}
