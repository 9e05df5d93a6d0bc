/*
 * Talks to the Tableau REST API over HttpURLConnection. authenticate signs in and keeps the
 * returned token, which goes in the X-Tableau-Auth header of every later request, so it must run
 * before any query or download. Datasource, workbook and user listings are fetched page by page
 * and parsed by SAX handlers through parseXmlResponse, which also turns non-200 answers into
 * TableauHttpException. A Vizportal connection runs alongside for sign-in and workbook short ids,
 * and its failures are only logged. Downloads save content to a unique file, unpack it and retry
 * on status 500 or 400.
 */
package MITI.bridges.Tableau.Import.server.rest;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Import.server.http.TableauUser;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.Tableau.Objects.TableauUtil;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.util.XmlUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Scanner;

import org.xml.sax.helpers.DefaultHandler;

/**
 * The Rest of the server connection; to make API calls Tableau REST API is used. If some info is missing - it takes it from Vizportal.
 */
public class TableauServerConnectionRest extends TableauServerConnectionBase {

	/**
	 * Page size sent with every listing request and used by the paging loops to decide when all
	 * items are read.
	 */
	private final static int pageSize = 1000;
	/**
	 * Format patterns: %s takes the site id, then the user id for workbooks or the object id for
	 * downloads; listing URLs get the page number appended before formatting.
	 */
	private final static String 
		 urlAuthentication = "/api/2.2/auth/signin",
		 urlDatasources = "/api/2.2/sites/%s/datasources?pageSize="+String.valueOf(pageSize)+"&pageNumber=",
		 urlUsers = "/api/2.2/sites/%s/users?pageSize="+String.valueOf(pageSize)+"&pageNumber=",
		 urlWorkbooks = "/api/2.2/sites/%s/users/%s/workbooks?pageSize="+String.valueOf(pageSize)+"&pageNumber=",
		 urlDownloadWorkbook = "/api/2.2/sites/%s/workbooks/%s/content",
		 urlDownloadDatasource = "/api/2.2/sites/%s/datasources/%s/content";
	/**
	 * Sign-in body carrying name, password and site content URL; values are XML-escaped before
	 * being inserted.
	 */
	private final static String 
		 SigninRequest = "<tsRequest>" +
		"  <credentials name=\"%s\" password=\"%s\" >" +
		"    <site contentUrl=\"%s\" />" +
		"  </credentials>" +
		"</tsRequest>";

	/**
	 * Session token from the last successful sign-in; null until authenticate runs.
	 */
	private String token;
	
	TableauServerConnectionRestVizportal vizportal;
	
	
	/**
	 * Filled on first use by loadUsers and reused for the connection's lifetime, even when that
	 * load was partial.
	 */
	private Map<String, String> usersBuffer;//map userId -> LoginName
	
	public TableauServerConnectionRest(String serverUrl) throws MIRException {
		super( serverUrl );
		try {
			// If this fails, vizportal stays null; later calls on it then throw and land in catch
			// blocks that only log.
			vizportal = new TableauServerConnectionRestVizportal( serverUrl );
		}catch(Exception e)
		{
			MBI_TABLEAU.DBG_GENERAL.log( "Vizportal is not accessible." + print(e));
		}
	}
	@Override
	public TableauUser authenticate(String userName, String password, String contentUrl) throws MIRException {
		try {
			// Vizportal sign-in goes first; its failure, including a null vizportal, is logged
			// without stopping the REST sign-in.
			vizportal.authenticate(userName, password, contentUrl );
		} catch (Exception e) {
			MBI_TABLEAU.DBG_GENERAL.log( "Vizportal: cannot authenticate." + print(e));
		}
		try {
			URL url = new URL( getServer() + urlAuthentication );
			HttpURLConnection httpc = getConnection(url);
	        
	        httpc.setRequestMethod("POST");
	        httpc.setUseCaches(false);
	        httpc.setDoInput(true);
	        httpc.setDoOutput(true);
	        httpc.setRequestProperty("Content-Type", "text/xml");
	        
	        // The body is written and the writer closed before connect, so the request goes out
	        // with its full content.
	        try (BufferedWriter wr = new BufferedWriter( new OutputStreamWriter( httpc.getOutputStream(), "UTF-8"))) {
				wr.write( String.format( SigninRequest, XmlUtil.escapeXml( userName ), XmlUtil.escapeXml(password), XmlUtil.escapeXml( contentUrl ) ) );
				wr.flush();
			}
	        
			httpc.connect();

			LoginResponseHandler loginResponseHandler = new LoginResponseHandler( userName );
			// Non-200 answers throw here, so the token and user below come only from a successful
			// response.
			parseXmlResponse( httpc, loginResponseHandler );
			token = loginResponseHandler.getToken();
			return loginResponseHandler.getResults();
		} catch (IOException ex) {
			throw new MIRException( ex.getMessage(), ex );
		}
	}

	@Override
	public Collection<TableauBrowseDatasource> queryDatasources(File dataBaseFolder, ResponseWriter writeSite) throws MIRException {
		// A LinkedList lets the filtering overload below drop entries through the iterator
		// cheaply.
		final Collection<TableauBrowseDatasource> _result = new LinkedList<TableauBrowseDatasource>();
		final Map<String, String> users = loadUsers( );

		try {
			int pageNr = 0;
			int pageCapacity = 0;
			for (;;) {
				// pageNr is increased before formatting, so requests go to pages 1, 2, 3 and so
				// on.
				String url = getServer() + String.format( urlDatasources + String.valueOf( ++pageNr ), currentUser.getSiteId() );
				HttpURLConnection httpc = getConnection( new URL(url) );
		
		        httpc.setRequestProperty("X-Tableau-Auth", this.token);
		        httpc.setRequestMethod("GET");
		        
				httpc.connect();
				
				// A new handler is used for each page, while the shared users map resolves owner
				// names.
				DataSourceResponseHandler dataSourceHandler = new DataSourceResponseHandler( users );
				parseXmlResponse( httpc, dataSourceHandler );
				_result.addAll( dataSourceHandler.getResults() );
				// Stops once the pages read cover the reported total: with 2500 items, page 1
				// gives 1000 < 2500, page 2 gives 2000 < 2500 and page 3 gives 3000 >= 2500, so
				// three requests; a total of 0 ends after the first page.
				if (pageNr * pageSize >= dataSourceHandler.total) 
				{
					break;
				}
			}
			return _result;
		} catch (IOException ex) {
			throw new MIRException( ex.getMessage(), ex );
		}
	}
	
	@Override
	public Collection<TableauBrowseDatasource> queryDatasources(File dataBaseFolder, ResponseWriter writeSite, TableauDataStoreTypes storeType) throws MIRException {
		Collection<TableauBrowseDatasource> result = queryDatasources(dataBaseFolder, writeSite );
		
		// A null storeType keeps every datasource; otherwise only those whose type equals the
		// store type's Tableau id remain.
		if( storeType != null ) {
			for( Iterator<TableauBrowseDatasource> it= result.iterator(); it.hasNext(); ){
				TableauBrowseDatasource ds = it.next();
				if( !storeType.getTableauId().equals( ds.getType() ) ){
					it.remove();//remove ds if not the required type
				}			
			}
		}
		return result;
	}

	@Override
	public Collection<TableauBrowseWorkbook> queryWorkbooks(File dataBaseFolder, ResponseWriter writeSite) throws MIRException {
		final Map<String, String> users = loadUsers();
		
		final Collection<TableauBrowseWorkbook> _result = new ArrayList<TableauBrowseWorkbook>();
		
		try {
			int pageNr = 0, pageTotal = 0;
			for (;;) {
				// Workbooks are listed for the signed-in user on the site, not for the whole site.
				String url = getServer() + String.format( urlWorkbooks + String.valueOf( ++pageNr ), currentUser.getSiteId(), currentUser.getId() );
				HttpURLConnection httpc = getConnection( new URL(url) );
		
		        httpc.setRequestProperty("X-Tableau-Auth", this.token);
		        httpc.setRequestMethod("GET");
		        
				httpc.connect();

				WorkbooksResponseHandler wbResponseHandler = new WorkbooksResponseHandler( users );
				parseXmlResponse( httpc, wbResponseHandler );
				_result.addAll( wbResponseHandler.getResults() );
				if (pageNr * pageSize >= wbResponseHandler.total) 
				{
					break;
				}
			}
		} catch (IOException ex) {
			throw new MIRException( ex.getMessage(), ex );
		}
	
		//adding shortid to Workbooks:
		try {
			// Vizportal data is loaded first so that each workbook's repository URL can be mapped
			// to a short id; any failure leaves the REST results without short ids and is only
			// logged.
			vizportal.queryWorkbooks( dataBaseFolder, writeSite );
			for( TableauBrowseWorkbook wb: _result) {
				String repUrl = wb.getRepositoryUrl();
				String shId = vizportal.getWorkbookId( repUrl );
				wb.setShortId( shId );
			}
		}catch(Exception e)
		{
			MBI_TABLEAU.DBG_GENERAL.log( "Vizportal: cannot query workbooks." + print(e));
		}

		
		return _result;
	}

	@Override
	public boolean downloadDatasource(TableauBrowseDatasource ds, File targetFolder, int loops, TableauInputType target) throws Exception {
		File file = null;
		// Needs currentUser and the token from a prior sign-in.
		final String urlStr = String.format( urlDownloadDatasource, currentUser.getSiteId(), ds.getId() );
		URL url = new URL(getServer() + urlStr);
		
		HttpURLConnection c = null;
        Exception ex = null;
		try
		{
			c = getConnection(url);
	        c.setRequestProperty("X-Tableau-Auth", this.token);
	        c.setRequestMethod("GET");
			c.connect();

			// The file name is derived from the first response, with the repository URL plus .tds
			// supplied; getFileUniqueName then picks a name unique within targetFolder.
			String fileName = getDownloadingFileName( c, ds.getRepositoryUrl() + ".tds" );
			file = TableauUtil.getFileUniqueName(targetFolder, fileName);

			printDownloadDetailsMessage(file.getName(), c);
			int loop = 0;
			int status;

			// retry while the server answers 500 or 400 and attempts remain
			do {				
				// loop counts attempts: with loops = 3 there are at most three requests, with a
				// one-second sleep before the second and third; loops of 1 or less gives a single
				// attempt.
				loop++;
				if (loop > 1) {
					MBI_TABLEAU.STS_SERVER_REDOWNLOAD_DATASOURCE.log( ds.getName(), ds.getId(), String.valueOf(loop) );
					// sleep before 2nd and other attempts
					Thread.sleep(1000);
					// The old connection is closed and a new one opened, because an
					// HttpURLConnection serves a single request.
					c.disconnect();
					c = getConnection(url);
					c.setRequestProperty("X-Tableau-Auth", this.token);
					c.setRequestMethod("GET");
					c.connect();
				}
				
				try {
		        	InputStream inputStream = c.getInputStream();
		        	TableauUtil.persistResponse(inputStream, file);
		        	// unpackFile may return a different file, and that is the path later stored on
		        	// the datasource.
		        	file = TableauUtil.unpackFile( targetFolder, file, target );
		        	// Cleared on success, so a failure from an earlier attempt does not cause a
		        	// throw.
		        	ex = null;
		        } catch(IOException  excp) {
					ex = excp;
		        } finally {
		        	// Read in finally so the retry test has a status whether the attempt succeeded
		        	// or threw.
		        	status = c.getResponseCode();
		        }
		    } while ((status == 500 || status == 400) && loop < loops);
			// Only the last attempt's IOException is thrown; a success after retries returns
			// normally.
			if (ex != null) {
    			throw ex; // unrecoverable error, or number of attempts specified is reached
    		}
		} finally {
			if (c != null)
				c.disconnect();
		}
       	
       	ds.setFile( file.getAbsolutePath() );
		return true;
	}

	@Override
	public boolean downloadWorkbook(TableauBrowseWorkbook wb, File targetFolder, int loops) throws Exception {
		File file = null;
		final String urlStr = String.format( urlDownloadWorkbook, currentUser.getSiteId(), wb.getId() );
		URL url = new URL(getServer() + urlStr);
		
		HttpURLConnection c = null;
        Exception ex = null;
		try
		{
			c = getConnection(url);
	        c.setRequestProperty("X-Tableau-Auth", this.token);
	        c.setRequestMethod("GET");
			c.connect();

			// Same flow as downloadDatasource, but with a .twb suffix and the content always
			// unpacked as a workbook.
			String fileName = getDownloadingFileName( c, wb.getRepositoryUrl() + ".twb" );
			file = TableauUtil.getFileUniqueName(targetFolder, fileName);

			printDownloadDetailsMessage(file.getName(), c);
			int loop = 0;
			int status;

			// retry while the server answers 500 or 400 and attempts remain
			do {				
				loop++;
				if (loop > 1) {
					MBI_TABLEAU.STS_SERVER_REDOWNLOAD_WORKBOOK.log(wb.getName(), wb.getRepositoryUrl(), String.valueOf(loop));
					// sleep before 2nd and other attempts
					Thread.sleep(1000);
					c.disconnect();
					c = getConnection(url);
					c.setRequestProperty("X-Tableau-Auth", this.token);
					c.setRequestMethod("GET");
					c.connect();
				}
				
				try {
		        	InputStream inputStream = c.getInputStream();
		        	TableauUtil.persistResponse(inputStream, file);
					file = TableauUtil.unpackFile( targetFolder, file, TableauInputType.Workbook );
		        	ex = null;
		        } catch(IOException  excp) {
					ex = excp;
		        } finally {
		        	status = c.getResponseCode();
		        }
		    } while ((status == 500 || status == 400) && loop < loops);
			if (ex != null) {
    			throw ex; // unrecoverable error, or number of attempts specified is reached
    		}
		} finally {
			if (c != null)
				c.disconnect();
		}
       	
       	wb.setFile( file.getAbsolutePath() );
		return true;
	}

	/**
	 * Loads the users of the current site from the server and caches them in usersBuffer
	 */
	private Map<String, String> loadUsers() throws MIRException {
		// A cached map, even a partial or empty one left by an error, is returned without new
		// requests.
		if (usersBuffer != null) {
			return usersBuffer;
		}
		// The map is assigned before paging, so it stays cached even if a page fails.
		usersBuffer = new HashMap<String, String>();
	
		try {
			int pageNr = 0, pageNrTotal = 0;
			for (;;) {
				String url = getServer() + String.format( urlUsers + String.valueOf( ++pageNr ), currentUser.getSiteId() );
				HttpURLConnection httpc = getConnection( new URL(url) );
		
		        httpc.setRequestProperty("X-Tableau-Auth", this.token);
		        httpc.setRequestMethod("GET");
		        
				httpc.connect();

				UsersResponseHandler responseHandler = new UsersResponseHandler();
				parseXmlResponse( httpc, responseHandler );
				// Entries from later pages overwrite earlier ones that have the same user id.
				usersBuffer.putAll( responseHandler.getResults() );
				if (pageNr * pageSize >= responseHandler.total) 
				{
					break;
				}
			}
		}catch (IOException ex) {
			// Errors are logged rather than thrown, so owner names may be missing but the calling
			// query continues.
			MBI_TABLEAU.DBG_GENERAL.log( ex.getMessage() );
		}catch (TableauHttpException ex) {
			MBI_TABLEAU.WRN_CANNOT_QUERY_USERS.log( ex.getMessage() );
			MBI_TABLEAU.DBG_GENERAL.log( print(ex) );
		}
		return usersBuffer;
	}
	
	/**
	 * Parses a successful response with the given handler; error responses are reported as TableauHttpException.
	 */
	private void parseXmlResponse(HttpURLConnection httpc, DefaultHandler handler) throws MIRException, IOException {
		// getResponseCode sends the request if it has not been sent yet, and blocks until the
		// status line arrives.
		int code = httpc.getResponseCode();
		
		if ( code == HttpURLConnection.HTTP_OK) {//code 200
			try( InputStream is = httpc.getInputStream() ) {
				// Delegates to the stream-based overload, which feeds the body to the handler.
				parseXmlResponse(is, handler);
			}
		}else 	if (code == 404) {// 404
			throw new TableauHttpException( MBI_TABLEAU.ERR_SERVER.getMessage( "HTTP 404", "API is not available.", 
					"Please make sure that option 'api.server.enabled' is set to true on the Tableau server."), code );
		}else {
			String contentType = httpc.getHeaderField("Content-Type");
			boolean isXmlResponse = contentType != null && contentType.startsWith("application/xml");
			if (!isXmlResponse) {
				String details = "";
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// error body as one token; an empty body gives an empty string.
				try( Scanner s = new Scanner( httpc.getErrorStream(), "UTF-8" ) ) {
					s.useDelimiter("\\A");
			        details = s.hasNext() ? s.next() : "";
			        if( details == null) {
			        	details = "";
			        }
				}
				throw new TableauHttpException( MBI_TABLEAU.ERR_SERVER.getMessage( 
						String.valueOf( code ), "unrecognised server error", details ), code );
			}else {
				// An XML error body is parsed into code, summary and detail; if no error element
				// is found, the method returns normally without throwing.
				ErrorResponseHandler errorHandler = new ErrorResponseHandler();
				try( InputStream is = httpc.getErrorStream() ) {
					parseXmlResponse(is, errorHandler);
				}
				if (errorHandler.getResults() != null) {
					ErrorResponseHandler.RestError err = errorHandler.getResults();
					throw new TableauHttpException( MBI_TABLEAU.ERR_SERVER.getMessage( err.code, err.summary, err.detail ), code );
				}
			}
		}

	}
	
	/**
	 * Converts an exception to string format.
	 * @param t1 - throwable that needs to be converted
	 * @return error message that contains the exception description
	 */
	private String print(Throwable t1) {
		StringBuilder errorDetails = new StringBuilder();
        Throwable t = t1;
        // The message comes first, followed by the full stack trace captured through a
        // StringWriter.
        errorDetails.append( "Error: '" + t.getMessage() + "'. " );
        final StringWriter sw = new StringWriter();
        t.printStackTrace( new PrintWriter(sw) );
        errorDetails.append( sw.toString() );

        return errorDetails.toString();
	}
}
