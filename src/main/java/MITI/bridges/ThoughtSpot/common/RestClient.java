/*
 * Wraps a remote analytics server's REST API: session login and logout, auth tokens, metadata
 * listings, pinboard data and per-object debug info. Each is one HttpURLConnection request whose
 * URL is baseUrl plus a fixed endpoint path. Every request follows the same steps: open a
 * connection with 60-second timeouts, set the method and headers, then write a form body or attach
 * session cookies. It then requires an expected status code and reads the body as text, which
 * json-simple parses where needed. Session state is the three cookie strings that publicLogin and
 * publicLogout capture from Set-Cookie headers and that configureCookies replays, so
 * cookie-bearing calls depend on publicLogin having run first. Listing results become BaseObject
 * subclasses built by reflection and keyed by id, and dependency entries are resolved through an
 * ObjectCache using the objectTypes map from server type names to classes.
 */
package MITI.bridges.ThoughtSpot.common;

import MITI.MIRException;
import MITI.bridges.ThoughtSpot.common.Objects.BaseObject;
import MITI.bridges.ThoughtSpot.common.Objects.DataSource;
import MITI.bridges.ThoughtSpot.common.Objects.DebugDependency;
import MITI.bridges.ThoughtSpot.common.Objects.DebugObjectInfo;
import MITI.bridges.ThoughtSpot.common.Objects.Filter;
import MITI.bridges.ThoughtSpot.common.Objects.LogicalColumn;
import MITI.bridges.ThoughtSpot.common.Objects.LogicalRelationship;
import MITI.bridges.ThoughtSpot.common.Objects.LogicalTable;
import MITI.bridges.ThoughtSpot.common.Objects.PhysicalColumn;
import MITI.bridges.ThoughtSpot.common.Objects.PhysicalTable;
import MITI.bridges.ThoughtSpot.common.Objects.PinboardAnswerBook;
import MITI.bridges.ThoughtSpot.common.Objects.PinboardAnswerSheet;
import MITI.bridges.ThoughtSpot.common.Objects.Principal;
import MITI.bridges.ThoughtSpot.common.Objects.QuestionAnswerBook;
import MITI.bridges.ThoughtSpot.common.Objects.QuestionAnswerSheet;
import MITI.bridges.ThoughtSpot.common.Objects.Tag;
import MITI.bridges.ThoughtSpot.common.Objects.Visualization;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRThoughtSpot.MBI_THSP;
import MITI.util.rest.RestUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Each instance carries the cookies of its last publicLogin or publicLogout, plus the set of
 * unknown type names it has already logged.
 */
public class RestClient {
	
	/**
	 * debug appends the object id directly after the trailing slash, so id abc gives
	 * .../debug/node/abc.
	 */
	private static final String URL_DEBUG = "/callosum/v1/admin/debug/node/";
	
	/**
	 * login posts to URL_LOGIN but records no cookies, and URL_AUTHENTICATION is used without
	 * cookies; these two calls stand apart from the cookie-based session.
	 */
	private static final String URL_LOGIN = "/callosum/v1/session/login";
	private static final String URL_LOGOUT = "/callosum/v1/session/logout";
	private static final String URL_AUTHENTICATION = "/callosum/v1/session/auth/token";
	
	/**
	 * publicLogin is the only call here that records session cookies; the cookie-bearing calls
	 * depend on it.
	 */
	private static final String URL_PUBLIC_LOGIN = "/callosum/v1/tspublic/v1/session/login";
	private static final String URL_PUBLIC_LOGOUT = "/callosum/v1/tspublic/v1/session/logout";
	
	private static final String URL_PINBOARDDATA = "/callosum/v1/tspublic/v1/pinboarddata";

	/**
	 * listObjects queries this with the type, subtypes, category, offset and batchsize query
	 * parameters, plus tagname when it is non-empty.
	 */
	private static final String URL_LISTOBJECT = "/callosum/v1/tspublic/v1/metadata/listobjectheaders";
	private static final String URL_LISTVIZ = "/callosum/v1/tspublic/v1/metadata/listvizheaders";
	private static final String URL_LISTUSER = "/callosum/v1/tspublic/v1/user/list";

	/**
	 * Root URL; each endpoint path is joined to it through RestUtil.appendURLPath.
	 */
	private String baseUrl;
	/**
	 * Used for URL-encoding form values, for encoding request body bytes and for decoding every
	 * response body.
	 */
	private String charset;
	/**
	 * These three hold a whole name=value cookie pair as cut by parseCookie, or null until a
	 * Set-Cookie header supplies one.
	 */
	private String jSessionId = null;
	private String clientId = null;
	private String route = null;

	/**
	 * Page size for batched listings; the paging loop advances the offset by the count actually
	 * returned, not by this value.
	 */
	private final static Integer batchSize = 200;
	
	/**
	 * Maps the type names in dependency entries to the classes that parseObject(DebugDependency,
	 * ...) instantiates; the constructor fills it once.
	 */
	private Map<String,Class<? extends BaseObject>> objectTypes = new HashMap<String, Class<? extends BaseObject>>();
	/**
	 * Type names already reported, so complainUnknownObjectType logs each one at most once per
	 * instance.
	 */
	private Set<String> unknownObjectTypes = new HashSet<String>();
	
	public RestClient(String baseUrl) {
		this.baseUrl = baseUrl;
		
		this.charset = "UTF-8";
		
		objectTypes.put("LOGICAL_TABLE", LogicalTable.class);
		objectTypes.put("LOGICAL_COLUMN", LogicalColumn.class);
		objectTypes.put("DATA_SOURCE", DataSource.class);
		objectTypes.put("PINBOARD_ANSWER_BOOK", PinboardAnswerBook.class);
		objectTypes.put("PINBOARD_ANSWER_SHEET", PinboardAnswerSheet.class);
		objectTypes.put("QUESTION_ANSWER_BOOK", QuestionAnswerBook.class);
		objectTypes.put("QUESTION_ANSWER_SHEET", QuestionAnswerSheet.class);
		objectTypes.put("VISUALIZATION", Visualization.class);
		objectTypes.put("TAG", Tag.class);
		
		// These types have no listing method in this class; they are reached here only through
		// dependency entries handled by parseObject(DebugDependency, ...).
		objectTypes.put("LOGICAL_RELATIONSHIP", LogicalRelationship.class);

		objectTypes.put("PHYSICAL_TABLE", PhysicalTable.class);
		objectTypes.put("PHYSICAL_COLUMN", PhysicalColumn.class);
		
		objectTypes.put("FILTER", Filter.class);
		
	}
	
	private String appendUrlPath(String baseUrl, String path) {
		return RestUtil.appendURLPath(baseUrl,path);
	}
	
	/**
	 * Returns a connection that is configured but not yet sent, so callers can still set the
	 * method and headers. Malformed URLs, I/O errors and GeneralSecurityException from RestUtil
	 * are all rethrown as MIRException, carrying the URL and an empty status field.
	 */
	private HttpURLConnection openConnection(String s) throws MIRException {
		HttpURLConnection conn = null;
		URL url = null;
		try {
			url = new URL(s);
			conn = RestUtil.openConnection(url);
			// 60 * 1000 ms gives 60 seconds for both connecting and each read; getResponseCode and
			// readStream are bounded by the read timeout.
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
		} catch (MalformedURLException e0) {
			throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s,"", e0.getMessage()), e0);
		} catch (IOException e1) {
			throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, "", e1.getMessage()), e1);
		} catch (GeneralSecurityException e2) {
			throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s,"", e2.getMessage()), e2);
		}
		return conn;
	}
	
	/**
	 * Concatenates lines without separators, so the response's line breaks are dropped. JSON stays
	 * parseable because raw newlines can only be whitespace between tokens there. Closing the
	 * reader also closes the underlying stream.
	 */
	private String readStream( InputStream err, String charset ) throws IOException {
		String line = "";
		StringBuilder builder = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(err, charset));
		while ((line = in.readLine()) != null) {
		  builder.append(line);
		}
		in.close();
		return builder.toString();
	}
	
	/**
	 * Takes name/value pairs alternately in params and writes them as an
	 * application/x-www-form-urlencoded body. A pair with a null value is skipped, and a trailing
	 * unpaired name is ignored by the i + 1 < length bound. Example: ("username","bob","id",null)
	 * yields username=bob. Opening the output stream starts the request, so this must run after
	 * setRequestMethod and setDoOutput and before getResponseCode.
	 */
	private void writeForm(HttpURLConnection conn, String... params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] == null) {
				continue;
			}
			if (form.length() > 0) {
				form.append('&');
			}
			// Names are written as given; only values are URL-encoded in charset, so a value a b&c
			// is sent as a+b%26c.
			form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], charset));
		}
		OutputStream os = conn.getOutputStream();
		try {
			os.write(form.toString().getBytes(charset));
		} finally {
			os.close();
		}
	}
	
	/**
	 * Returns null both for text that is not valid JSON, which is logged, and for valid JSON that
	 * is not an object, such as an array; callers cannot tell the two apart.
	 */
	private static JSONObject parseJsonObject(String json) {
		JSONParser parser = new JSONParser();
		JSONObject object;
		try {
			Object result = parser.parse(json);
			if (!(result instanceof JSONObject)) {
				return null;
			}
			object = (JSONObject) result;
		} catch (ParseException e) {
			BLIB.DBG_DEBUG.log("Error parsing json string: " + json);
			return null;
		}
		return object;
	}

	/**
	 * listObjects and listUsers turn a null result into MIRException, while listViz returns it to
	 * its caller unchanged.
	 */
	private static JSONArray parseJsonArray(String json) {
		JSONParser parser = new JSONParser();
		JSONArray array;
		try {
			Object result = parser.parse(json);
			if (!(result instanceof JSONArray)) {
				return null;
			}
			array = (JSONArray) result;
		} catch (ParseException e) {
			BLIB.DBG_DEBUG.log("Error parsing json string: " + json);
			return null;
		}
		return array;
	}
	
	
	/**
	 * Posts a form to the token endpoint without session cookies and returns the response body as
	 * raw, unparsed text. A null secretKey, username or accessLevel is simply left out of the
	 * form. A non-200 status becomes a MIRException carrying the status, the status message and
	 * any error-body text. Other I/O failures become ERROR_RECEIVED_FROM_URL.
	 */
	public String getAuthenticationToken (String secretKey, String username, String accessLevel, String id) throws MIRException {
		String s = this.appendUrlPath(baseUrl, URL_AUTHENTICATION);
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			
			this.writeForm(conn,
					"secret_key", secretKey,
					"username", username,
					"access_level", accessLevel,
					"id", (id != null && !id.isEmpty()) ? id : null);
			
			// Asking for the response code sends the request and waits for the status line.
			int rspCode = conn.getResponseCode();
			if (rspCode != 200) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				// getErrorStream returns null when the server sent no error body, hence the check
				// before reading it.
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			// Runs on success and on both exception paths, so the connection is released however
			// the request ends.
			conn.disconnect();
		}
		
		return message;
	}
	
	/**
	 * Fetches data for a pinboard, or for one visualization of it when vizId is non-empty. It uses
	 * a POST with every parameter in the query string and no body, and needs the session cookies.
	 * Batchsize, pagenumber and offset are sent as fixed -1 values with the COMPACT format.
	 * Returns the parsed object, or null when the body is not a JSON object.
	 */
	public JSONObject getPinboardData(String id, String vizId) throws MIRException {
		
		String s = this.appendUrlPath(baseUrl, URL_PINBOARDDATA);
		
		// id is concatenated without URL-encoding, so it must already be URL-safe.
		s += "?id=" + id;
		if (vizId != null && !vizId.isEmpty()){
			// vizId is wrapped in percent-encoded brackets: vizId abc gives &vizid=%5Babc%5D,
			// which the server decodes as [abc].
			s += "&vizid=%5B" + vizId + "%5D";
		}	
		s += "&batchsize=-1";
		s += "&pagenumber=-1";
		s += "&offset=-1";
		s += "&formattype=COMPACT";
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			// Cookies must be added before getResponseCode, because HttpURLConnection rejects new
			// request headers once the request is sent.
			this.configureCookies(conn);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
		
		JSONObject jsonObj = parseJsonObject(message);
		
		return jsonObj;
	}
	
	
	/**
	 * Fetches one page of object headers by GET with session cookies; all values go into the query
	 * string unencoded. Example: LOGICAL_TABLE, "", ALL, offset 200, batchsize 200 gives
	 * ?type=LOGICAL_TABLE&subtypes=&category=ALL&offset=200&batchsize=200. offset and batchsize
	 * must be non-null because toString is called on them. A body that is not a JSON array raises
	 * MIRException.
	 */
	private JSONArray listObjects(String type, String subtypes, String category, String tagname, Integer offset, Integer batchsize) throws MIRException {
		String s = this.appendUrlPath(baseUrl, URL_LISTOBJECT);
		
		s += "?type=" + type;
		s += "&subtypes=" + subtypes;
		s += "&category=" + category;
		s += "&offset=" + offset.toString();
		s += "&batchsize=" + batchsize.toString();
		if (tagname != null && !tagname.isEmpty()){
			s += "&tagname=" + tagname;
		}
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			this.configureCookies(conn);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
		
		JSONArray jsonObjArr = parseJsonArray(message);
		
		if (jsonObjArr == null) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, "Invalid JSON array: " + message));
		}
		return jsonObjArr;
	}

	/**
	 * Fills objects either with one request using offset and batchsize -1, or page by page with
	 * batchSize. Example of paging 450 headers: pages of 200, 200 and 50 arrive at offsets 0, 200
	 * and 400, then the request at offset 450 returns nothing, ending after four requests. A page
	 * larger than batchSize also ends the loop.
	 */
	private <T extends BaseObject> void listObjects(String type, String subtypes, String category, String tagname, Map<String, T> objects, Class<T> clazz, boolean batched) throws MIRException {
		if (batched) {
			Integer offset = 0;
			int numObj;
			// keep requesting pages until the server returns an empty one
			do {
				JSONArray jsonObjArr = listObjects(type, subtypes, category, tagname, offset, batchSize);
				numObj = jsonObjArr.size();
				// parseObject keeps the first instance for any id already in the map, so
				// overlapping pages do not create duplicates.
				this.parseObjects(jsonObjArr, objects, clazz);
				offset += numObj;
			} while (numObj > 0 && numObj <= batchSize);
		} else {
			JSONArray jsonObjArr = listObjects(type, subtypes, category, tagname, -1, -1);
			this.parseObjects(jsonObjArr, objects, clazz);
		}
	}
	
	/**
	 * Array entries that are not JSON objects are skipped silently.
	 */
	private <T extends BaseObject> void parseObjects(JSONArray jsonObjArr, Map<String, T> objects, Class<T> clazz) {
		for (Object object : jsonObjArr) {
			if (object instanceof JSONObject) {
				this.parseObject((JSONObject) object, objects, clazz);
			}
		}
	}

	/**
	 * Builds clazz through its no-argument constructor and lets the new instance parse its own
	 * JSON. It then stores the instance under the JSON's id field. When the id is already present,
	 * the new JSON is ignored and the earlier instance stays. An instantiation failure is logged
	 * and that entry is dropped.
	 */
	private <T extends BaseObject> void parseObject(JSONObject jsonObj, Map<String, T> objects, Class<T> clazz) {
		String id = (String)jsonObj.get("id");
		
		T obj = objects.get(id);
		if (obj == null) {
			try {
				obj = (T) ((Class<?>)clazz).newInstance();
				obj.parse(jsonObj);
				objects.put(id, obj);
			} catch (InstantiationException | IllegalAccessException e) {
				BLIB.DBG_DEBUG.log(e, "Error instanciating " + clazz.getCanonicalName());
			}			
		}
	}

	
	/**
	 * Resolves each dependency entry in order into the returned list, creating and registering the
	 * objects the cache lacks; a null input list yields an empty list.
	 */
	public <T extends BaseObject> List<T> parseObjects(List<DebugDependency> depobjs, ObjectCache objCache, Class<T> clazz) {
		List<T> objs = new ArrayList<T>();
		if (depobjs != null) {
			for (DebugDependency depobj : depobjs) {
				this.parseObject(depobj, objCache, objs, clazz);
			}
		}
		return objs;
	}

	/**
	 * Looks the id up in objCache first and builds an object only on a miss. It picks the class
	 * from objectTypes by the entry's declared type, falling back to clazz for unknown types.
	 * Fields are then copied with setFrom and the object is registered in the cache.
	 */
	public <T extends BaseObject> void parseObject(DebugDependency depobj, ObjectCache objCache, List<T> objs, Class<T> clazz) {
		
		BaseObject obj = objCache.getObject(depobj.getId());
		if (obj == null) {
			String type = depobj.getType();
			@SuppressWarnings("unchecked")
			Class<BaseObject> objClazz = (Class<BaseObject>) objectTypes.get(type);
			if (objClazz == null) {
				this.complainUnknownObjectType(type);
				objClazz = (Class<BaseObject>) clazz;
			} else if (objClazz != clazz){
				BLIB.DBG_DEBUG.log("Expected '" + clazz.getName() + "' but the object is declared as '" + type + "'");
			}
			
			try {
				obj = (BaseObject) objClazz.newInstance();
				obj.setFrom(depobj);
				objCache.registerObject(obj);
			} catch (InstantiationException | IllegalAccessException e) {
				BLIB.DBG_DEBUG.log(e, "Error instanciating " + objClazz.getCanonicalName());
			}
			
		}
		
		objs.add((T) obj);
	}
	
	/**
	 * Logs each unknown type name at most once per client instance, however many entries carry it.
	 */
	private void complainUnknownObjectType(String type) {
		if (!this.unknownObjectTypes.contains(type)) {
			this.unknownObjectTypes.add(type);
			BLIB.DBG_DEBUG.log("Unkown object type: '" + type + "'");
		}
	}

	/**
	 * Returns logical tables keyed by id in a TreeMap, so iteration follows id string order; they
	 * are fetched in pages of batchSize.
	 */
	public Map<String, LogicalTable> listLogicalTables() throws MIRException {
		Map<String, LogicalTable> objects = new TreeMap<String, LogicalTable>();
		this.listObjects("LOGICAL_TABLE", "", "ALL", null, objects, LogicalTable.class, true);
		return objects;
	}

	/**
	 * Same paged fetch as listLogicalTables, for logical columns.
	 */
	public Map<String, LogicalColumn> listLogicalColumns() throws MIRException {
		Map<String, LogicalColumn> objects = new TreeMap<String, LogicalColumn>();
		this.listObjects("LOGICAL_COLUMN", "", "ALL", null, objects, LogicalColumn.class, true);
		return objects;
	}
	
	/**
	 * A non-empty tag is sent as the tagname filter; null or empty lists pinboards of every tag.
	 */
	public Map<String, PinboardAnswerBook> listPinboardAnswerBooks(String tag) throws MIRException {
		Map<String, PinboardAnswerBook> objects = new TreeMap<String, PinboardAnswerBook>();
		this.listObjects("PINBOARD_ANSWER_BOOK", "", "ALL", tag, objects, PinboardAnswerBook.class, true);
		return objects;
	}

	/**
	 * Paged and unfiltered, returning pinboard sheets keyed by id in id order.
	 */
	public Map<String, PinboardAnswerSheet> listPinboardAnswerSheets() throws MIRException {
		Map<String, PinboardAnswerSheet> objects = new TreeMap<String, PinboardAnswerSheet>();
		this.listObjects("PINBOARD_ANSWER_SHEET", "", "ALL", null, objects, PinboardAnswerSheet.class, true);
		return objects;
	}

	
	/**
	 * Like listPinboardAnswerBooks, with the same optional tag filter.
	 */
	public Map<String, QuestionAnswerBook> listQuestionAnswerBooks(String tag) throws MIRException {
		Map<String, QuestionAnswerBook> objects = new TreeMap<String, QuestionAnswerBook>();
		this.listObjects("QUESTION_ANSWER_BOOK", "", "ALL", tag, objects, QuestionAnswerBook.class, true);
		return objects;
	}

	/**
	 * Tags are fetched in a single unpaged request, with offset and batchsize sent as -1.
	 */
	public Map<String, Tag> listTags() throws MIRException {
		Map<String, Tag> objects = new TreeMap<String, Tag>();
		this.listObjects("TAG", "", "ALL", null, objects, Tag.class, false);
		return objects;
	}


	/**
	 * Paged fetch of data sources keyed by id.
	 */
	public Map<String, DataSource> listDataSources() throws MIRException {
		Map<String, DataSource> objects = new TreeMap<String, DataSource>();
		this.listObjects("DATA_SOURCE", "", "ALL", null, objects, DataSource.class, true);
		return objects;
	}

	/**
	 * Lists the visualization headers of the object with the given id by GET with session cookies.
	 * Returns the parsed array, or null when the body is not a JSON array, rather than throwing as
	 * listObjects does.
	 */
	public JSONArray listViz(String id) throws MIRException {
		String s = this.appendUrlPath(baseUrl, URL_LISTVIZ);
		
		s += "?id=" + id;
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			this.configureCookies(conn);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
		
		JSONArray jsonObjArr = parseJsonArray(message);
		
		return jsonObjArr;
	}

	
	/**
	 * Fetches all users in one GET with session cookies and wraps each JSON-object entry in a
	 * Principal, keeping server order; other entries are skipped. A body that is not a JSON array
	 * raises MIRException.
	 */
	public List<Principal> listUsers() throws MIRException {
		String s = this.appendUrlPath(baseUrl, URL_LISTUSER);
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			this.configureCookies(conn);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
		
		JSONArray jsonObjArr = parseJsonArray(message);
		
		if (jsonObjArr == null) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, "Invalid JSON array: " + message));
		}
		List<Principal> principals = new ArrayList<Principal>();
		for (Object object : jsonObjArr) {
			if (object instanceof JSONObject) {
				principals.add(new Principal((JSONObject) object));
			}
		}
		
		return principals;
	}
	
	/**
	 * Posts username and password as a form to the internal login endpoint and returns the raw
	 * response body. It neither sends nor records cookies, so the cookie-bearing calls do not
	 * depend on it.
	 */
	public String login(String username, String password) throws MIRException {
		
		String s = this.appendUrlPath(baseUrl, URL_LOGIN);
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			this.writeForm(conn, "username", username, "password", password);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
		
		JSONObject jsonObj = parseJsonObject(message);
		
		return message;
	}
	
	/**
	 * Posts to the internal logout endpoint with no cookies and no body. Only status 204 counts as
	 * success; any other status, including 200, raises MIRException.
	 */
	public String logout() throws MIRException {
		String s = this.appendUrlPath(baseUrl, URL_LOGOUT);
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "application/json");
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 204) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
		return message;
	}
	
	/**
	 * Header names are compared case-insensitively because the map keeps the server's casing.
	 * Calling equalsIgnoreCase on the literal also copes with the null key that holds the status
	 * line.
	 */
	private void parseCookies(Map<String, List<String>> headerFields) {
		for (String key : headerFields.keySet()) {
			if("Set-Cookie".equalsIgnoreCase(key)) {
				List<String> cookies = headerFields.get(key);
				for (String cookie : cookies) {
					this.parseCookie(cookie);
				}
			}
		}
	}

	/**
	 * Keeps only the name=value part before the first semicolon, dropping attributes:
	 * JSESSIONID=ab12; Path=/; HttpOnly becomes JSESSIONID=ab12. Cookies with other names are
	 * ignored. A later cookie with the same name replaces the stored one.
	 */
	private void parseCookie(String cookie) {
		cookie = cookie.split(";\\s*")[0];
		if (cookie.startsWith("clientId=")) {
			clientId = cookie;
			BLIB.DBG_DEBUG.log("clientId cookie received");
		} else if (cookie.startsWith("JSESSIONID=")) {
			jSessionId = cookie;
			BLIB.DBG_DEBUG.log("JSESSIONID cookie received");
		} else if (cookie.startsWith("route=")) {
			route = cookie;
			BLIB.DBG_DEBUG.log(route);
		}
	}
	
	/**
	 * Each stored cookie goes into its own Cookie request header, with route added only when the
	 * server has set one.
	 */
	private void configureCookies(HttpURLConnection conn) {
		conn.addRequestProperty("Cookie", this.clientId);
		conn.addRequestProperty("Cookie", this.jSessionId);
		if (this.route != null) {
			conn.addRequestProperty("Cookie", this.route);
		}
	}
	
	/**
	 * Logs in through the public endpoint with a username/password form and no cookies, accepting
	 * 200 or 204. The body is read and then discarded. The clientId, JSESSIONID and route values
	 * from the Set-Cookie headers become the session that configureCookies replays.
	 */
	public void publicLogin(String username, String password) throws MIRException {
		
		String s = this.appendUrlPath(baseUrl, URL_PUBLIC_LOGIN);
		
		HttpURLConnection conn = this.openConnection(s);
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			this.writeForm(conn, "username", username, "password", password);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200 && rspCode != 204) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			String message = readStream(conn.getInputStream(), charset);
			
			// Headers are read after the body; any Set-Cookie values found here overwrite the
			// stored cookie fields.
			Map<String,List<String>> headerFields = conn.getHeaderFields();
			if (headerFields != null) {
				this.parseCookies(headerFields);
			}
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
	}
	
	/**
	 * Logs out through the public endpoint, sending the current cookies and accepting 200 or 204.
	 * Set-Cookie headers in the reply overwrite the matching stored cookies, and cookies not
	 * re-sent keep their previous values.
	 */
	public void publicLogout() throws MIRException {
		String s = this.appendUrlPath(baseUrl, URL_PUBLIC_LOGOUT);
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			this.configureCookies(conn);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200 && rspCode != 204) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
			Map<String,List<String>> headerFields = conn.getHeaderFields();
			if (headerFields != null) {
				this.parseCookies(headerFields);
			}
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Fetches debug info for one node by appending the raw, unencoded id to the debug path and
	 * sending a GET with session cookies. The parsed object, which is null for a non-object body,
	 * is passed straight to the DebugObjectInfo constructor.
	 */
	public DebugObjectInfo debug(String id) throws MIRException {
		String s = this.appendUrlPath(baseUrl, URL_DEBUG);
		
		s += id;
		
		HttpURLConnection conn = this.openConnection(s);
		String message = "";
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("X-Requested-By", "ThoughtSpot");
			
			this.configureCookies(conn);
			
			int rspCode = conn.getResponseCode();
			if (rspCode != 200) {
				String err = conn.getResponseMessage();
				String errmsg = "";
				InputStream is = conn.getErrorStream();
				if (is != null) {
					errmsg = readStream(is, charset);
				}
				throw new MIRException( MBI_THSP.ERROR_CONNECTING_TO_URL.getMessage(s, Integer.toString(rspCode), err + ": " + errmsg));
			}

			message = readStream(conn.getInputStream(), charset);
			
		} catch (IOException e) {
			throw new MIRException( MBI_THSP.ERROR_RECEIVED_FROM_URL.getMessage(s, e.getMessage()), e);
		} finally {
			conn.disconnect();
		}
		
		JSONObject jsonObj = parseJsonObject(message);
		
		DebugObjectInfo debugObjectInfo = new DebugObjectInfo(jsonObj);
		
		return debugObjectInfo;
	}


	
}
