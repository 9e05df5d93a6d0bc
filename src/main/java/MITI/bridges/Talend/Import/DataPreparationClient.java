/*
 * Wraps a JAX-RS client around the data preparation server's REST API and turns its JSON replies
 * into entity objects with Jackson. doLogin must run first: it builds the shared client and
 * stores, in static fields, an "api" target that later requests extend. When a login is given, it
 * posts the credentials to "login" and registers a filter that copies the returned Authorization
 * header onto each request sent through that target. doGetData issues each GET under that target
 * and maps the body to the requested class, returning null before login, on a non-OK status or on
 * a parse error. The getters only add the resource paths for the folder tree, a folder's
 * preparations, a preparation's details and a dataset's metadata.
 */
package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Import.entity.DatasetMetadata;
import MITI.bridges.Talend.Import.entity.Folder;
import MITI.bridges.Talend.Import.entity.PreparationDetails;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalendDataPreparation.MBI_TALENDDP;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class DataPreparationClient {
	
	/**
	 * Shared by every static method; each doLogin call replaces the client and the api target, so
	 * only the latest login is in effect.
	 */
	static Client client = null;
	static String autorization = null;
	static WebTarget apiWebTarget = null;
	
	static final String AUTHORIZATION = "Authorization";
	
	/**
	 * Request filter that adds the stored token, unchanged, as an Authorization header to each
	 * request made through the target it is registered on.
	 */
	public static class AuthFilter implements ClientRequestFilter {
	 private String authKey;

	 public AuthFilter(String authKey) {
	    this.authKey = authKey;
	 }

	 public void filter(ClientRequestContext requestContext) throws IOException {
	    requestContext.getHeaders().add(AUTHORIZATION, authKey);
	 }
	}

	public static boolean doLogin(String url, String login, String pwd) {
		Response response;

		client = ClientBuilder.newBuilder().build();
		
		WebTarget baseWebTarget = client.target(url);
		
		// No login given: use the API without authentication
		if (login.isEmpty()) {
			apiWebTarget = baseWebTarget.path("api");
			return true;
		}
		
		// Credentials go as a URL-encoded form with fields "username" and "password".
		WebTarget loginWebTarget = baseWebTarget.path("login");
		
		Form form = new Form();
		form.param("username", login);
		form.param("password", pwd);
		
		response = loginWebTarget.request().post(Entity.entity(form, MediaType.APPLICATION_FORM_URLENCODED_TYPE));
		if (response.getStatus() == 200) {
			// On 200 the server's Authorization response header becomes the token, and the api
			// target with the filter registered is what later GETs use.
			autorization = response.getHeaderString(AUTHORIZATION);
			apiWebTarget = baseWebTarget.path("api").register(new AuthFilter(autorization));
		} else {
			MBI_TALENDDP.ERROR_COULD_NOT_LOGIN.log(Integer.toString(response.getStatusInfo().getStatusCode()),response.getStatusInfo().getReasonPhrase());
		}
		
		// True only for status OK, the same case as the branch that stores the token.
		return (response.getStatusInfo().equals(Response.Status.OK));
	}
	
	/**
	 * Generic GET helper: appends method to the api target, asks for JSON and maps the body to
	 * dataClass with a fresh ObjectMapper. It returns null before login, on a non-OK status
	 * (logged with code and reason) and on a parse error (logged with the raw body), so every
	 * caller must handle null.
	 */
	public static <T> T doGetData(String method, Class<T> dataClass) {
		Response response;
		T dataObject = null;
		
		if (apiWebTarget == null) {
			return null;
		}
		
		BLIB.DBG_DEBUG.log("Sending GET request to '" + method + "'");
		// Send request to server
		response = apiWebTarget.path(method).request(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
		
		if (response.getStatusInfo().equals(Response.Status.OK)) {
			String responseString = response.readEntity(String.class);
			if (responseString != null) {
				ObjectMapper obMapper = new ObjectMapper();
				try {
					dataObject = obMapper.readValue(responseString, dataClass);
				} catch (IOException e) {
					MBI_TALENDDP.ERROR_READING_RESPONSE_VALUE.log("GET", method, responseString, e.toString());
					e.printStackTrace();
				}
			}
		} else {
			MBI_TALENDDP.ERROR_SERVICE_REQUEST_FAILED.log("GET", method, Integer.toString(response.getStatusInfo().getStatusCode()),response.getStatusInfo().getReasonPhrase());
		}
		return dataObject;
	}

	public static Folder getFolders() {
		// Root of the folder tree, or null when the request fails.
		Folder folder = doGetData("folders/tree", Folder.class);
		return folder;
	}
 
	/**************************************************************************************************************
	 * The methods below are called for each folder in order to get the list of preparation IDs within each folder
	 **************************************************************************************************************/

	@JsonIgnoreProperties(ignoreUnknown = true)
	private static class FolderPreparations {
		/**
		 * Filled by Jackson through setFolder from the "preparations" array; other JSON fields are
		 * ignored by the class annotation. Example: [{"id":"a"},{"id":"b"}] gives ["a","b"], and
		 * an entry without an id adds null.
		 */
		List<String> ids = new ArrayList<>();
		
		@JsonProperty("preparations")
		 public void setFolder(List<Map<String, Object>> preparationIds) {
			 // Each map is one preparation object, and only its "id" value is kept.
			 for (Map<String, Object> nameMap : preparationIds) {
				 ids.add((String) nameMap.get("id"));
			 }
		 }
		}
	
	/**
	 * Returns an empty list instead of null when the request fails, so callers can loop over the
	 * result directly.
	 */
	public static List<String> getFolderPreparationsIds(String folderId) {
		FolderPreparations folderPreparations = doGetData("folders/" + folderId +"/preparations", FolderPreparations.class);
		if (folderPreparations == null) {
			return new ArrayList<>();
		}
		return folderPreparations.ids;
	}

	/*********************************************************************************************************************
	 * The methods below are called for each preparation in order to get its details
	 ********************************************************************************************************************/

	public static PreparationDetails getPreparationDetails(String preparationId) {
		// Null when the details request fails.
		PreparationDetails details = doGetData("preparations/" + preparationId + "/details", PreparationDetails.class);
		return details;
	}
	
	/*********************************************************************************************************************
	 * The methods below give data set metadata
	 ********************************************************************************************************************/

	public static DatasetMetadata getDatasetMetadata(String datasetId)  {
		// Null when the metadata request fails; PreparationImport stops building the model in that
		// case.
		DatasetMetadata metadata = doGetData("datasets/" + datasetId + "/metadata", DatasetMetadata.class);		
		return metadata;
	}

}
