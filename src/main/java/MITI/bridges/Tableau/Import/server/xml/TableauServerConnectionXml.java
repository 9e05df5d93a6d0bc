/*
 * Signs in to a Tableau server over its XML web interface, lists published datasources and
 * workbooks, and downloads their definition files. The code has an order. `init` fetches the
 * server's RSA public key, form token, version, SSL flag and endpoint paths. `authenticate`
 * encrypts the password with that key and posts the login. The query and download methods then
 * reuse the session cookies kept in `cManager`. Listing requests go through `queryTableauServer`,
 * which reads either a saved response file or a live HTTP response and parses it with a
 * type-specific handler.
 */
package MITI.bridges.Tableau.Import.server.xml;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseConnection;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Import.server.http.TableauUser;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;
import MITI.bridges.Tableau.Objects.TableauUtil;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.util.Tuple;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class TableauServerConnectionXml extends TableauServerConnectionBase {
  /**
   * Shared session store: cookies are saved from the `init` and login responses and put on every
   * later request, so the server sees one session.
   */
  private final CookieManager cManager = new CookieManager();

  private final static String urlAuthentication = "/auth?format=xml";
  /**
   * The defaults in these non-final paths are replaced by `initializeUris` once `init` has run.
   */
  private String urlLogin = "/auth/login.xml";
  private final static String urlWorkbooksParams_8x = "?format=xml&query=%2A%20and%20type%3Aworkbook&intent=open&all=true";
  /**
   * The paged query ends with `startIndex=`, so `queryWorkbooks` appends the number of workbooks
   * already collected.
   */
  private final static String urlWorkbooksParams = "?format=xml&query=%2A%20and%20type%3Aworkbook&intent=open&sortColumn=projectName:asc&startIndex=";
  private String urlWorkbooks = "/vizportal/api/clientxml/searches";
  private String urlDataSources = "/published/datasources.xml";
  private String urlConnections = "/data_connections.xml?dbclass=";
    private final static String urlDownloadDatasource = "%s/%s.tds";
    private final static String urlDownloadWorkbook = "%s/%s.twb";
  private static final String codepage = "UTF-8";

  /**
   * Filled by `init` from the authentication response; `authenticate` encrypts the password with
   * it.
   */
  private java.security.spec.RSAPublicKeySpec pubKeySpec;
  private String token;

  public TableauServerConnectionXml(String server) throws MIRException {
    super(server);
  }

  @Override
  public TableauUser authenticate(String userName, String password, String site) throws MIRException {
    try {
      if(pubKeySpec == null || token == null)
        init();

      KeyFactory factory = KeyFactory.getInstance("RSA");
      Cipher cipher = Cipher.getInstance("RSA");
      cipher.init(Cipher.ENCRYPT_MODE, (RSAPublicKey) factory.generatePublic(pubKeySpec));
      // `getBytes()` uses the platform default charset, and the RSA block is later sent
      // hex-encoded in the `crypted` field.
      byte[] encrypted = cipher.doFinal(password.getBytes());

      String urlParameters;

      URL url = new URL(getServer() + urlLogin);

      HttpURLConnection connection = getConnection(url);
      cManager.setCookies(connection);
      connection.setRequestMethod("POST");
      connection.setDoInput(true);
      connection.setDoOutput(true);

      Map<String, String> urlParams = new HashMap<String, String>();
      urlParams.put("username", userName);
      urlParams.put("authenticity_token", token);
      urlParams.put("crypted", TableauUtil.encodeHexString(encrypted));
      urlParams.put("target_site", site);
      urlParams.put("format", "xml");
      // The form body's parameter order follows `HashMap` iteration, which is unspecified.
      urlParameters = encodeParameters(urlParams);

      // After encoding, every value is plain ASCII, so the byte count equals the character count
      // that `writeBytes` sends.
      connection.setRequestProperty("Content-Length", Integer.toString(urlParameters.getBytes().length));
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;");
      DataOutputStream out = new DataOutputStream(connection.getOutputStream());
      out.writeBytes(urlParameters);
      out.flush();
      out.close();

      connection.connect();

      cManager.storeCookies(connection);

      LoginResponseHandler handler = new LoginResponseHandler();
      parseXmlResponse(connection.getInputStream(), handler);
      // When the login yields no user but the server lists sites, the requested site was not
      // accepted. For sites `a` and `b` the error text carries `'a', 'b'`. With no user and no
      // sites, null is returned.
      if(handler.getResults() == null && handler.getSites().size() > 0){
        StringBuilder bldr = new StringBuilder();
        for (String s:handler.getSites()
             ) {
          if(bldr.length() > 0)
            bldr.append(", ");
          bldr.append("'" + s + "'");
        }
        throw new MIRException(MBI_TABLEAU.ERR_SITE.getMessage(bldr.toString()));
      }
      return handler.getResults();
    } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
      throw new MIRException(e.getMessage(), e);
    }
  }

  /**
   * Fails with `TableauHttpException` on any status other than 200, before any cookie or key is
   * stored.
   */
  public void init() throws MalformedURLException, IOException, TableauHttpException, MIRException {
    URL url = new URL(getServer() + urlAuthentication);

    HttpURLConnection connection = getConnection(url);
    connection.connect();

    int responseCode = connection.getResponseCode();
    if (responseCode != 200)
    {
      throw new TableauServerConnectionBase.TableauHttpException("Tableau server returned http error '" + String.valueOf(responseCode) + "' for '" + url.toString() + "'.", responseCode);
    }
    cManager.storeCookies(connection);

    AuthenticateResponseHandler handler = new AuthenticateResponseHandler();
    parseXmlResponse(connection.getInputStream(), handler);

    pubKeySpec = handler.getResults();
    token = handler.getToken();
      product_version = handler.productVersion;
    if(Boolean.TRUE.toString().equalsIgnoreCase(handler.ssl) && !getServer().startsWith("https")) {
      int schemeIndex = getServer().indexOf("://");
        if(schemeIndex > 0) {
          String scheme = "https";
          setServer(scheme + getServer().substring(schemeIndex));
        }
    }

    initializeUris(handler);
  }

  /**
   * Overwrites the login, search and datasource paths with those the server advertised, so later
   * calls use server-specific endpoints.
   */
  private void initializeUris(AuthenticateResponseHandler handler) {
    urlLogin = handler.urlLogin;
    urlWorkbooks = handler.urlSearches;
      String datasourcesurl = handler.urlDatasources;
      // Without a datasources URL from the server, derive it from the workbooks URL
      if(datasourcesurl == null || datasourcesurl.length() == 0) {
          // For example, `/workbooks.xml` becomes `/published/datasources.xml`.
          datasourcesurl = handler.urlWorkbooks.replace("/workbooks", "/published/datasources");
      }

    urlDataSources = datasourcesurl;
  }

  @Override
  public Collection<TableauBrowseDatasource> queryDatasources(File savedDataSourcesResult, ResponseWriter writer) throws MIRException {
    // `?format=xml` is appended because `urlDataSources` may hold a server-supplied path without
    // parameters.
    return queryTableauServer(urlDataSources + "?format=xml", new DataSourceResponseHandler(), savedDataSourcesResult, writer);
  }

  @Override
  public Collection<TableauBrowseDatasource> queryDatasources(File dataSourcesFile, ResponseWriter writer, TableauDataStoreTypes tableauDataStoreType) throws MIRException {
    // Keeps only datasources whose id matches the key of a connection of the given store type.
    // With a null type the full list is returned, and with no matching connections the list
    // becomes empty.
    Collection<TableauBrowseDatasource> collection = queryDatasources(dataSourcesFile, writer);
    if(tableauDataStoreType != null) {
      Set<String> dbIds = new HashSet<String>();
      DataConnectionResponseHandler handler = new DataConnectionResponseHandler();
      // The connections are always asked of the server: the saved file and the writer are the
      // datasources response's.
      Collection<TableauBrowseConnection> conns = queryTableauServer(urlConnections + tableauDataStoreType.getTableauId(), handler, null, null);
      for (TableauBrowseConnection c : conns) {
        dbIds.add(c.getKey());
      }
      Iterator<TableauBrowseDatasource> it = collection.iterator();
      while (it.hasNext()) {
        TableauBrowseDatasource ds = it.next();
        if (!dbIds.contains(ds.getId()))
          it.remove();
      }
    }
    return collection;
  }

  @Override
  public Collection<TableauBrowseWorkbook> queryWorkbooks(File savedWorkbooksResult, ResponseWriter writer) throws MIRException {
    Collection<TableauBrowseWorkbook> resutls = new ArrayList<>();
    WorkbooksResponseHandler handler = null;
    // Pages until the collected count reaches the server's total, or a page comes back empty. For
    // example, with a total of 250 and pages of 100, requests go out with `startIndex` 0, 100 and
    // 200.
    while (handler == null || handler.getTotalCount() > resutls.size()) {
      handler = new WorkbooksResponseHandler();
      // A missing version or one starting with `8` selects the unpaged query with `all=true`
      // instead of `startIndex`.
      resutls.addAll(queryTableauServer(urlWorkbooks + (product_version == null || product_version.startsWith("8") ? urlWorkbooksParams_8x : urlWorkbooksParams + String.valueOf(resutls.size())), handler, savedWorkbooksResult, writer));
      if (handler.getResults().size() == 0)
        break;
    }

    return resutls;
  }

  /**
   * Browser-style User-Agent header sent with every download request.
   */
  private final static Tuple<String, String> userAgentProperty = new Tuple<String, String>("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.94 Safari/537.36");

  @Override
  public boolean downloadDatasource(TableauBrowseDatasource datasource, File importDir, int maxDownloadAttempts, TableauInputType inputType) throws Exception {
    String downloadUrlParameter  = datasource.getRepositoryUrl();
    // Without a repository URL there is no file name to request, so the datasource is skipped with
    // a warning and false is returned.
    if (downloadUrlParameter == null || downloadUrlParameter.isEmpty()){
      MBI_TABLEAU.WRN_SERVER_EMPTY_REPOSITORYURL.log(downloadUrlParameter, datasource.getName());
      return false;
    }
    // Builds `<path>/<repositoryUrl>.tds`; for example, path `P` and repository URL `sales` give
    // `P/sales.tds`.
    String resource = String.format(urlDownloadDatasource, datasource.getPath(), downloadUrlParameter);
    URL url = new URL(getServer() + resource);
    IOException bEx = null;

    HttpURLConnection connection = null;
    File written = null;
    try {
      connection = getConnection(url);
      cManager.setCookies(connection);
      connection.setRequestProperty(userAgentProperty.obj1, userAgentProperty.obj2);
      connection.connect();
      // The datasource's repository URL plus `.tds` is passed as the fallback name for the saved
      // file.
      String filename = getDownloadingFileName(connection, datasource.getRepositoryUrl() + ".tds");
      File targetFile = TableauUtil.getFileUniqueName(importDir, filename);
      printDownloadDetailsMessage(targetFile.getName(), connection);

      int err = 0;
      int attempt = 0;
      // Retry while the server answers with an internal error
      do {
        // Only the second and later attempts reconnect. Each one logs, waits a second, and opens a
        // fresh connection carrying the same cookies and header.
        if (++attempt > 1) {
          MBI_TABLEAU.STS_SERVER_REDOWNLOAD_DATASOURCE.log(datasource.getName(), datasource.getId(), String.valueOf(attempt));
          Thread.sleep(1000);
          connection.disconnect();
          connection = getConnection(url);
          cManager.setCookies(connection);
          connection.setRequestProperty(userAgentProperty.obj1, userAgentProperty.obj2);
          connection.connect();
        }
        try {
          TableauUtil.persistResponse(connection.getInputStream(), targetFile);
          written = TableauUtil.unpackFile(importDir, targetFile, inputType);
          bEx = null;
        } catch (IOException e) {
          bEx = e;
        } finally {
          // The status is read even when reading the body failed, so a 500 still drives another
          // attempt.
          err = connection.getResponseCode();
        }
      } while (err == 500 && attempt < maxDownloadAttempts);
      // The exception from the last attempt is rethrown; one from an earlier attempt is cleared
      // once a later attempt succeeds.
      if (bEx != null)
        throw bEx;

    } finally {
      if (connection != null)
        connection.disconnect();
    }

    // Records the unpacked file's absolute path on the datasource for the import that follows.
    datasource.setFile(written.getAbsolutePath());
    return true;
  }

    @Override
    public boolean downloadWorkbook(TableauBrowseWorkbook workbook, File importDir, int maxDownloadAttempts) throws Exception {
        String downloadUrlParameter  = workbook.getRepositoryUrl();
        // Skips workbooks with no repository URL, logging the id and name, and returns false.
        if (downloadUrlParameter == null || downloadUrlParameter.isEmpty()){
            MBI_TABLEAU.WRN_SERVER_EMPTY_REPOSITORYURL.log(workbook.getId(), workbook.getName());
            return false;
        }

        // Builds `<path>/<repositoryUrl>.twb` from the workbook's path and repository URL.
        String resource = String.format(urlDownloadWorkbook, workbook.getPath(), downloadUrlParameter);
        URL url = new URL(getServer() + resource);
        IOException bEx = null;

        HttpURLConnection connection = null;
        File written = null;
        try {
            connection = getConnection(url);
            cManager.setCookies(connection);

            connection.setRequestProperty(userAgentProperty.obj1, userAgentProperty.obj2);
            connection.connect();
            String filename = getDownloadingFileName(connection, workbook.getRepositoryUrl() + ".twb");
            File targetFile = TableauUtil.getFileUniqueName(importDir, filename);
            printDownloadDetailsMessage(targetFile.getName(), connection);

            int err = 0;
            int attempt = 0;
            // Retry while the server answers with an internal error
            do {
                // Same retry scheme as for datasources: each attempt after the first reconnects,
                // after a one-second pause, with cookies and header.
                if (++attempt > 1) {
                    MBI_TABLEAU.STS_SERVER_REDOWNLOAD_WORKBOOK.log(workbook.getName(), workbook.getRepositoryUrl(), String.valueOf(attempt));
                    Thread.sleep(1000);
                    connection.disconnect();
                    connection = getConnection(url);
                    cManager.setCookies(connection);
                    connection.setRequestProperty(userAgentProperty.obj1, userAgentProperty.obj2);
                    connection.connect();
                }
                try {
                    TableauUtil.persistResponse(connection.getInputStream(), targetFile);
                    // The unpack type is fixed to `Workbook` here, unlike datasources, whose input
                    // type comes from the caller.
                    written = TableauUtil.unpackFile(importDir, targetFile, TableauInputType.Workbook);
                    bEx = null;
                } catch (IOException e) {
                    bEx = e;
                } finally {
                    err = connection.getResponseCode();
                }
            } while (err == 500 && attempt < maxDownloadAttempts);
            if (bEx != null)
                throw bEx;

        } finally {
            if (connection != null)
                connection.disconnect();
        }

        workbook.setFile(written.getAbsolutePath());
        return true;
    }

    <T extends TableauBrowseObjectBase> Collection<T> queryTableauServer(String resource, TableauServerHandlerBase<Collection<T>> handler, File savedResponse, ResponseWriter writer) throws MIRException {
    // A saved response file that exists is parsed in place of a server request, which lets a run
    // be replayed offline.
    Collection<T> resutls = new ArrayList<>();

    InputStream inputStream = null;
    try {
      if (savedResponse != null && savedResponse.exists()) {
        inputStream = new FileInputStream(savedResponse);
      } else {
          // The live path prefixes the resource with `currentUser`'s site prefix, so a user must
          // be signed in first.
          URL url = new URL(getServer() + currentUser.getSitePrefix() + resource);
        HttpURLConnection con = getConnection(url);
        cManager.setCookies(con);
        con.connect();
        inputStream = con.getInputStream();
        // The writer receives the live stream and returns the stream to parse, so a response can
        // be recorded while it is read.
        if (writer != null)
          inputStream = writer.write(inputStream);
      }
      parseXmlResponse(inputStream, handler);
      return handler.getResults();
    } catch (IOException e) {
      throw new MIRException(e.getMessage(), e);
    } finally {
      // A failure to close the stream is logged, not thrown, so it cannot hide the parsed result
      // or an earlier exception.
      if (inputStream != null)
        try {
          inputStream.close();
        } catch (IOException e) {
          MBI_TABLEAU.ERR_GENERIC_ERROR.log(e, e.toString());
        }
    }
  }

  /**
   * Joins `key=value` pairs with `&`. Only values are URL-encoded as UTF-8; keys are used as
   * given. For example, `username` = `a b` becomes `username=a+b`.
   */
  private static String encodeParameters(Map<String, String> urlParameters) {
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<String, String> entry: urlParameters.entrySet()) {
      String key = null;
      try {
        key = entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), codepage);
      } catch (UnsupportedEncodingException e) {
        MBI_TABLEAU.ERR_GENERIC_ERROR.log(e, e.toString());
      }
      if(builder.length() > 0)
        builder.append("&");
      builder.append(key);
    }
    return builder.toString();
  }
}
