/*
 * Logs in to a Tableau Server through its web vizportal JSON API and lists workbooks, keeping a
 * map from each workbook's repository URL to its id. authenticate first fetches an RSA public key
 * through init, encrypts the password with it, posts the login, then switches to the requested
 * site. Cookies returned by these calls are kept in one CookieManager and replayed, and
 * getConnection copies the XSRF-TOKEN cookie into a header on every request. queryWorkbooks relies
 * on that session, so it should run after authenticate, and getWorkbookId only answers for
 * workbooks it has already listed.
 */
package MITI.bridges.Tableau.Import.server.rest;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Import.server.http.TableauUser;
import MITI.bridges.Tableau.Import.server.xml.CookieManager;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.Tableau.Objects.TableauUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

class TableauServerConnectionRestVizportal extends TableauServerConnectionBase {

   /**
    * Shared by every request of this connection: login and site-switch responses are stored here,
    * and later requests resend them and take the XSRF header from them.
    */
   private final CookieManager cManager = new CookieManager();
   
   private static final String urlGeneratePublKey= "/vizportal/api/web/v1/generatePublicKey";
   private static final String urlLogin="/vizportal/api/web/v1/login";
   private static final String urlWorkbooks="/vizportal/api/web/v1/getWorkbooks";
   private static final String urlSwitchSite="/vizportal/api/web/v1/switchSite";
   /**
    * Filled by init from the server's hex modulus and exponent; together with keyId it is fetched
    * once and reused for later logins on this object.
    */
   private RSAPublicKeySpec publicKeySpec;
   private String keyId;
   /**
    * Keys are workbook repository URLs and values their ids; queryWorkbooks fills it across all
    * pages and getWorkbookId reads it.
    */
   private Map<String,String> workbookRepositoryUrlToId = new HashMap<>();
   TableauServerConnectionRestVizportal(String serverUrl) throws MIRException {
      super(serverUrl);
   }
   
   @Override
   public Collection<TableauBrowseObjectBase.TableauBrowseDatasource> queryDatasources(File TableauViews, ResponseWriter writer)
         throws MIRException {
      return null;
   }

   @Override
   public Collection<TableauBrowseObjectBase.TableauBrowseDatasource> queryDatasources(File TableauViews, ResponseWriter writer, TableauDataStoreTypes dataStoreType)
         throws MIRException {
      return null;
   }

   @Override
   public Collection<TableauBrowseObjectBase.TableauBrowseWorkbook> queryWorkbooks(File TableauViews, ResponseWriter writer) throws MIRException {
      URL url;
      try {
         url = new URL(getServer() + urlWorkbooks);
         // Pages of up to 1000 workbooks are requested until the server reports moreItems as false
         // or leaves it out.
         boolean moreItems=true;
         int startIndex=0;
         while(moreItems)
         {
            HttpURLConnection connection = this.getConnection(url);
            connection.setRequestMethod("POST");
            // Sends the session cookies from login, so the listing runs as the signed-in user on
            // the chosen site.
            cManager.setCookies(connection);
            try (DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
               // writeBytes keeps only the low byte of each char, which is enough here because the
               // body holds only ASCII text and digits.
               String body="{\"method\": \"getWorkbooks\", \"params\": {\"order\":[{\"field\": \"name\", \"ascending\": true }], \"page\": {\"startIndex\": "+startIndex+", \"maxItems\": 1000}}}";
               wr.writeBytes(body);
               wr.flush();
            }
            connection.connect();
            // Throws before the body is read if the status is not 200.
            handleHttpException(url, connection);
            Object jsonObject = null;
            try {
               jsonObject = new JSONParser().parse(new InputStreamReader(connection.getInputStream()));
            } catch (ParseException e) {
               throw new MIRException(e.getMessage(),e);
            }
            JSONObject jobj=(JSONObject)jsonObject;
            JSONObject resultObj=(JSONObject) jobj.get("result");
            Boolean moreItemsVal=(Boolean) resultObj.get("moreItems");
            // A missing moreItems is treated as the last page.
            moreItems=moreItemsVal!=null?moreItemsVal.booleanValue():false;
            JSONArray workbooks=(JSONArray)resultObj.get("workbooks");
            Iterator<?> it=workbooks.iterator();
            while(it.hasNext())
            {
               // Counted for every returned item, skipped ones too, so the next page's offset
               // equals the number of items seen; after two full pages startIndex is 2000.
               startIndex++;
               JSONObject workBook=(JSONObject)it.next();
               String repositoryUrl=(String) workBook.get("repositoryUrl");
               String id=(String) workBook.get("id");
               // Skipped only when both fields are absent; if just one is present the entry is
               // still stored, since HashMap accepts a null key or value.
               if(repositoryUrl==null && id==null) continue;
               workbookRepositoryUrlToId.put(repositoryUrl, id);
            }
         }
      } catch (IOException e1) {
         throw new MIRException(e1.getMessage(),e1);
      }
      
      return null;
   }

   @Override
   public boolean downloadDatasource(TableauBrowseObjectBase.TableauBrowseDatasource connection, File destination,
         int outputOption, MIRTableauImport.TableauInputType inputType) throws Exception {
      return false;
   }

   @Override
   public boolean downloadWorkbook(TableauBrowseObjectBase.TableauBrowseWorkbook workbook, File destination, int outputOption)
         throws Exception {
      return false;
   }

   @Override
   protected TableauUser authenticate(String username, String stodPassword, String contentUrl)
         throws MIRException {
      try {
         // The key id and public key are fetched lazily on the first login and reused afterwards.
         if(publicKeySpec==null || keyId==null){
      init();
         }
         KeyFactory factory = KeyFactory.getInstance("RSA");
         Cipher cipher = Cipher.getInstance("RSA");
         cipher.init(Cipher.ENCRYPT_MODE, (RSAPublicKey)factory.generatePublic(publicKeySpec));
         // The password is encrypted as UTF-8 bytes with the server's public key and sent
         // hex-encoded along with keyId, so the server can pick the matching private key.
         byte[] passwordBytes=cipher.doFinal(stodPassword.getBytes("UTF-8"));
         String encryptedPasswordhex=TableauUtil.encodeHexString(passwordBytes);
         URL url = new URL(getServer() + urlLogin);
         HttpURLConnection connection = this.getConnection(url);
         connection.setRequestMethod("POST");
         try (DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
            // JSONObject.escape keeps quotes or backslashes in the user name, the hex string or
            // the key id from breaking the JSON body.
            String body="{ \"method\": \"login\", \"params\": {\"username\": "+"\""+ JSONObject.escape(username)+"\""+",\"encryptedPassword\": "+"\""+ JSONObject.escape(encryptedPasswordhex)+"\""+",\"keyId\": "+"\""+ JSONObject.escape(keyId)+"\""+"}}";
            wr.write(body.getBytes("UTF-8"));
            wr.flush();
         }
         connection.connect();
         handleHttpException(url, connection);
         // Stored before the site switch because that request must carry the new session cookie
         // and XSRF token.
         cManager.storeCookies(connection);
         
         //Set site
         URL url2 = new URL(getServer() + urlSwitchSite);
         HttpURLConnection connection2 = this.getConnection(url2);
         cManager.setCookies(connection2);
         connection2.setRequestMethod("POST");
         try (DataOutputStream wr = new DataOutputStream(connection2.getOutputStream())) {
            // contentUrl names the target site.
            String body="{\"method\":\"switchSite\",\"params\":{\"urlName\":\""+JSONObject.escape(contentUrl)+"\"}}";
            wr.writeBytes(body);
            wr.flush();
         }
         connection2.connect();
         handleHttpException(url2, connection2);
         // Stores any cookies from the site-switch response so later calls such as queryWorkbooks
         // send the session for the selected site.
         cManager.storeCookies(connection2);
         return null;
      } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
         throw new MIRException(e.getMessage(),e);
      }
   }

   /**
    * Only HTTP 200 counts as success; any other status, including other 2xx codes, throws a
    * TableauHttpException carrying the code and URL. getResponseCode also sends the request if it
    * has not gone out yet.
    */
   private void handleHttpException(URL url, HttpURLConnection connection) throws IOException,TableauHttpException {
      int responseCode=connection.getResponseCode();
      if(responseCode!=HttpURLConnection.HTTP_OK)
      {
         throw new TableauHttpException("Tableau server returned http error '" + responseCode + "' for '" + url.toString() + "'."
               , responseCode);
      }
   }

   /**
    * Posts an empty generatePublicKey request and reads result.keyId plus result.key.n and
    * result.key.e, both parsed as base 16; for example an exponent string "10001" becomes 65537.
    */
   private void init() throws MalformedURLException, IOException, TableauHttpException, MIRException {
      URL url = new URL(getServer() + urlGeneratePublKey);
      HttpURLConnection connection = this.getConnection(url);
      connection.setRequestMethod("POST");
      cManager.setCookies(connection);
      try (DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
         wr.writeBytes("{\"method\": \"generatePublicKey\", \"params\": {}}");
         wr.flush();
      }
      connection.connect();
      handleHttpException(url, connection);
      Object jsonObject = null;
      try {
         jsonObject = new JSONParser().parse(new InputStreamReader(connection.getInputStream()));
      } catch (ParseException e) {
         throw new MIRException(e.getMessage(),e);
      }
      JSONObject jobj=(JSONObject)jsonObject;
      JSONObject resultObj=(JSONObject) jobj.get("result");
      keyId=(String) resultObj.get("keyId");
      JSONObject keyObj=(JSONObject) resultObj.get("key");
      String n= (String) keyObj.get("n");
      String e= (String) keyObj.get("e");
      BigInteger exponent = new BigInteger(e, 16);
	  BigInteger modulus = new BigInteger(n, 16);
	  publicKeySpec = new RSAPublicKeySpec(modulus, exponent);
   }
   
   /**
    * Returns null for a repository URL that queryWorkbooks has not seen, or when it has not run
    * yet.
    */
   public String getWorkbookId(String repositoryUrl)
   {
      return workbookRepositoryUrlToId.get(repositoryUrl);
   }

   @Override
   protected HttpURLConnection getConnection(URL url) throws IOException {
      // Every request goes through here: caching is off, output is enabled so a JSON body can be
      // posted, and the content type is JSON in UTF-8.
      HttpURLConnection connection =super.getConnection(url);
      connection.setUseCaches( false );
      connection.setDoInput( true );
      connection.setDoOutput( true );
      connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
      //set token
      String xsrfToken=cManager.getCookie(connection, "XSRF-TOKEN");
      // Once the server has set the XSRF-TOKEN cookie it is echoed as the X-XSRF-TOKEN header;
      // before login there is none and the header is left out.
      if(xsrfToken!=null) connection.setRequestProperty("X-XSRF-TOKEN", xsrfToken);
      return connection;
   }
   
}
