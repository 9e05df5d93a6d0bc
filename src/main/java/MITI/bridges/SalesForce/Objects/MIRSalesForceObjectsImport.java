/*
 * Builds a relational store model from the object catalogue of a Salesforce org over its REST API,
 * and also answers test and browse requests. The entry points run, test and browse each read the
 * same connection options and default an empty login server. Each then gets an access token and an
 * instance URL, first from the miscellaneous arguments and otherwise by a password-grant POST to
 * the login server. The token is URL-decoded and sent as a bearer header through RestRequest, a
 * small HttpURLConnection wrapper. run hands it to doImport, which lists the objects, filters them
 * by a glob and describes each match into a class with typed attributes, then adds Id primary keys
 * and reference foreign keys once all classes exist; browse only lists object names and test only
 * checks that the listing call succeeds.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.Exec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class MIRSalesForceObjectsImport extends JavaBridge implements ModelImport, ModelTest, Browse {

    /**
     * Base path of the REST data API; data requests append "/sobjects" or
     * "/sobjects/<name>/describe" to it, and RestRequest.send places the result after the instance
     * URL and a slash.
     */
    static final String URL_SERVICES = "/services/data/v41.0";

    /**
     * Returns the decimal value of s, or 0 for any text Integer.parseInt rejects, null included
     * since it throws NumberFormatException there too; for example "42" gives 42 and "4x" gives 0.
     */
    public static int parseInt( String s ) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Hides a secret value in log output.
    private static String maskSecret( String iiSecret) {
        // A null or empty value logs as an empty string so an absent secret is visible as absent;
        // any other value logs as a fixed eight-star mask that does not reveal its length.
        return (iiSecret == null || iiSecret.isEmpty()) ? "" : "********";
    }

    /**
     * Holds only a base URL, so one instance can serve several send calls in a row, as doImport
     * does for the catalogue and every describe request.
     */
    protected static class RestRequest {

        /**
         * Key/value pair used both for request headers and for URL-encoded form fields.
         */
        public static class Entry {
            protected String imvKey, imvValue;

            public Entry( String imvKey, String imvValue) {
                this.imvKey = imvKey;
                this.imvValue = imvValue;
            }

        }

        /**
         * Base URL of the server; send joins it to each relative path with a "/".
         */
        protected String imvUrl;

        public RestRequest( String iiUrl) throws Exception {
            imvUrl = iiUrl;
        }

        /**
         * Appends the whole stream to the builder in chunks of up to 1024 bytes, decoding each
         * chunk as UTF-8, and closes it; a null stream is skipped, which is what getErrorStream
         * returns when there is no error body.
         */
        private void readStream( StringBuilder vioOutput, InputStream iiStream) throws IOException {
            if (iiStream != null) {
                int liSize;
                byte vabVector[] = new byte[1024];

                while ((liSize = iiStream.read(vabVector)) != -1) {
                    vioOutput.append(new String( vabVector, 0, liSize, "UTF-8"));
                }
                iiStream.close();
            }
        }

        /**
         * Opens one connection to imvUrl + "/" + iiUrl, sends the headers and optional form body,
         * copies the response headers and trace into the caller's containers when given, and
         * returns the body text. A status other than 200 or 302 throws, as does a URL that yields
         * a non-HTTP connection.
         */
        public String send( String iiUrl, String iiMethod, Entry[] iiHeaders, Entry[] iiFormData,
                Map<String, String> ioResponseFields, StringBuilder ioTrace) throws IOException, MIRException {
            URL vdURL = new URL( imvUrl + "/" + iiUrl);
            URLConnection vdConnection = vdURL.openConnection();

            if (vdConnection instanceof HttpURLConnection) {
                HttpURLConnection vdHTTP = (HttpURLConnection) vdConnection;

                // Send request headers
                vdHTTP.setRequestMethod(iiMethod);
                vdHTTP.setDoInput(true);
                vdHTTP.setDoOutput(true);
                // Redirects are not followed, so a 302 reply reaches the status check below, where
                // it is accepted.
                vdHTTP.setInstanceFollowRedirects(false);
                // Set headers
                if (iiHeaders != null && iiHeaders.length > 0) {
                    // Header keys are URL-encoded and values are sent as given, so a value such as
                    // "Bearer abc" keeps its space.
                    for ( int i = 0; i < iiHeaders.length; i++) {
                        vdHTTP.setRequestProperty( URLEncoder.encode(iiHeaders[i].imvKey, "UTF-8"), iiHeaders[i].imvValue);
                    }
                }
                if (iiFormData != null && iiFormData.length > 0) {
                    // Opening the output stream already connects; pairs are written as key=value
                    // joined by "&", both sides URL-encoded, so grant_type=password and
                    // username="a b" become "grant_type=password&username=a+b".
                    OutputStream vdFormData = vdHTTP.getOutputStream();

                    for (int i = 0; i < iiFormData.length; i++) {
                        String vsFormData = (i > 0 ? "&" : "") + URLEncoder.encode(iiFormData[i].imvKey, "UTF-8")
                                + "=" + URLEncoder.encode(iiFormData[i].imvValue, "UTF-8");
                        vdFormData.write(vsFormData.getBytes());
                    }
                }
                // Opens the connection when no body was written; after a body it has no effect
                // because the connection is already open.
                vdHTTP.connect();

                // Get response headers
                if (ioResponseFields != null) {
                    // The map is emptied first so it holds only this response's headers; repeated
                    // values of one header are joined with commas, and the status line, whose key
                    // is null, is stored under the empty key.
                    ioResponseFields.clear();
                    for (Map.Entry<String, List<String>> vdHdrEntry : vdHTTP.getHeaderFields().entrySet()) {
                        String vsValue = "";

                        String vsKey = vdHdrEntry.getKey();
                        for (String vsVal : vdHdrEntry.getValue()) {
                            vsValue += ( vsValue.isEmpty() ? "" : ",") + vsVal;
                        }

                        ioResponseFields.put( (vsKey != null ? vsKey : ""), vsValue);
                    }
                }

                if (ioTrace != null) {
                    // The trace is reset, then gets the response message on its own line followed
                    // by the error body, which is only present for a failing response.
                    ioTrace.setLength(0);
                    ioTrace.append( vdHTTP.getResponseMessage() + "\n");
                    readStream( ioTrace, vdHTTP.getErrorStream());
                }

                // Both 200 and 302 (Moved Temporarily) are treated as success.
                if (vdHTTP.getResponseCode() != 200 && vdHTTP.getResponseCode() != 302) {
                    // The exception text is the full trace when the caller asked for one,
                    // otherwise only the status message.
                    throw new MIRException( (ioTrace != null ? ioTrace.toString() : vdHTTP.getResponseMessage()));
                }

                StringBuilder vdContent = new StringBuilder();

                // Only reached for 200 or 302; the body is read from the normal input stream.
                readStream( vdContent, vdHTTP.getInputStream());

                return vdContent.toString();
            }

            // Reached when the URL opens a non-HTTP connection, for example a file: URL.
            throw new MIRException( "Wrong URL: " + imvUrl.toString());
        }

    }

    /**
     * Makes one catalogue GET and returns, in response order, the "name" of each "sobjects" entry
     * that is a JSON object with a string name. Any other response shape gives an empty list
     * rather than an error; browse uses this list.
     */
    protected List<String> retrieveListOfObjects( String iiInstanceURL, String iiAccessToken) throws Exception {
        List<String> vdResult = new ArrayList<String>();
        RestRequest vdRequest = new RestRequest( iiInstanceURL);
        RestRequest.Entry[] vdHeaders =
        {
            new RestRequest.Entry( "Authorization", "Bearer " + iiAccessToken)
        };

        // No header map or trace is passed, so a failing status throws with only the status
        // message.
        String vsResponse = vdRequest.send(URL_SERVICES + "/sobjects", "GET", vdHeaders, null, null, null);

        JSONParser vdParser = new JSONParser();
        Object vdListOfObjects = vdParser.parse(vsResponse);

        if (vdListOfObjects instanceof JSONObject) {
            Object vdObjects = ((JSONObject) vdListOfObjects).get("sobjects");

            if (vdObjects instanceof JSONArray) {
                for (Object vdObject : ((JSONArray) vdObjects)) {
                    if (vdObject instanceof JSONObject) {
                        JSONObject vdObjectDescr = (JSONObject) vdObject;
                        if (vdObjectDescr.containsKey("name")) {
                            Object vdName = vdObjectDescr.get("name");
                            if (vdName instanceof String) {
                                vdResult.add( (String) vdName);
                            }
                        }
                    }
                }
            }
        }

        return vdResult;
    }

    /**
     * Works in three passes over shared state. The first creates one class per matching object and
     * one attribute per field, recording each attribute's referenceTo list. The second gives each
     * class with an "Id" field a primary key. The third turns references to imported classes into
     * foreign keys. Keys need all classes present first, because a field may reference an object
     * described later in the catalogue.
     */
    protected MIRStoreModel doImport( String iiInstanceURL, String iiAccessToken, MIRBridgeLib.GlobMatcher iiMatcher) throws Exception {
        RestRequest vdRequest = new RestRequest( iiInstanceURL);
        RestRequest.Entry[] vdHeaders =
        {
            new RestRequest.Entry( "Authorization", "Bearer " + iiAccessToken)
        };

        String vsListOfObjects = vdRequest.send(URL_SERVICES + "/sobjects", "GET", vdHeaders, null, null, null);

        // The version and converter both name the source system, so getImportType maps field types
        // by the "SALESFORCE" type tables.
        MIRDataStoreVersion vdVersion = new MIRDataStoreVersion( "SALESFORCE", 40, 0, 0);
        MIRDataTypeConverter vdTypeConverter = new MIRDataTypeConverter( vdVersion, "SALESFORCE");

        // Attribute to referenceTo list, filled in the first pass and read in the third, once
        // every target class exists in the schema.
        Map<MIRAttribute, JSONArray> vdReferences = new TreeMap<MIRAttribute, JSONArray>();

        MIRMetadataOrigin vdImportOrigin = generateMetadataOrigin();
        // Marks the model as a relational database for the profile-based handling of the result.
        vdImportOrigin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE);

        MIRStoreModel vdStoreModel = new MIRStoreModel();

        vdStoreModel.setName(iiInstanceURL);
        vdStoreModel.addMetadataOrigin(vdImportOrigin);
        vdStoreModel.setCreationTime(MIRDate.getCurrentDate());
        vdStoreModel.setSystemType("Salesforce");

        MIRDatabaseSchema vdSchema = new MIRDatabaseSchema();

        vdStoreModel.addDataPackage(vdSchema);

        JSONParser vdParser = new JSONParser();
        Object vdListOfObjects = vdParser.parse(vsListOfObjects);

        if (vdListOfObjects instanceof JSONObject) {
            Object vdObjects = ((JSONObject) vdListOfObjects).get("sobjects");

            if (vdObjects instanceof JSONArray) {
                for (Object vdObject : ((JSONArray) vdObjects)) {
                    if (vdObject instanceof JSONObject) {
                        JSONObject vdObjectDescr = (JSONObject) vdObject;
                        if (vdObjectDescr.containsKey("name")) {
                            Object vdName = vdObjectDescr.get("name");
                            // Objects whose name fails the glob get no class and no describe
                            // request, so with "*" every listed object is described.
                            if (vdName instanceof String && iiMatcher.match((String) vdName)) {
                                MIRClass vdClass = new MIRClass();

                                vdClass.setName((String) vdName);
                                vdSchema.addNamespaceElement(vdClass);

                                // One describe request per matching object; the variable that held
                                // the catalogue text is reused because the catalogue was already
                                // parsed into vdListOfObjects.
                                vsListOfObjects = vdRequest
                                        .send(URL_SERVICES + "/sobjects/" + vdClass.getName() + "/describe", "GET", vdHeaders, null, null,
                                                null)
                                        .toString();
                                vdObject = vdParser.parse(vsListOfObjects);

                                if (vdObject instanceof JSONObject) {
                                    vdObjectDescr = (JSONObject) vdObject;
                                    Object vdFields = vdObjectDescr.get("fields");

                                    if (vdFields instanceof JSONArray) {
                                        for (Iterator vdIter = ((JSONArray) vdFields).iterator(); vdIter.hasNext(); ) {
                                            // Each field entry is read for its type, SOAP type,
                                            // scale and precision, which drive the type built
                                            // below.
                                            vdObjectDescr = (JSONObject) vdIter.next();

                                            String vsType = (String) vdObjectDescr.get("type");
                                            String vsSoapType = (String) vdObjectDescr.get("soapType");
                                            Long viScale = (Long) vdObjectDescr.get("scale");
                                            Long viPrecision = (Long) vdObjectDescr.get("precision");

                                            // Compound address and location fields are skipped, so
                                            // they get neither an attribute nor a reference entry.
                                            if (vsType.equals("address") || vsType.equals("location")) {
                                                continue;
                                            }

                                            MIRAttribute vdAttribute = new MIRAttribute();

                                            vdAttribute.setName((String) vdObjectDescr.get("name"));
                                            vdClass.addFeature(vdAttribute);

                                            // The field type is passed as both the first and the
                                            // last argument, with precision and scale as numbers;
                                            // the SOAP type becomes the physical name, and the
                                            // derived type is tied to the base type matching its
                                            // logical data type.
                                            MIRDerivedType vdType =
                                                    vdTypeConverter.getImportType( vsType, viPrecision.intValue(), viScale.intValue(), vsType);
                                            vdType.setPhysicalName(vsSoapType);
                                            vdType.addDerivedFromConcreteType( MIRTypeLib.getBaseType( vdStoreModel,
                                                    MIRBaseTypeList.getLogicalName(vdType.getDataType())));

                                            vdAttribute.addType(vdType);
                                            vdStoreModel.addType(vdType);

                                            // Every kept field is recorded, including those with
                                            // an empty referenceTo list, which add nothing in the
                                            // third pass.
                                            vdReferences.put(vdAttribute, (JSONArray) vdObjectDescr.get("referenceTo"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Second pass: runs after all classes exist, so each imported object is checked once.
        for (Iterator vdIter = vdSchema.getNamespaceElements().iterator(); vdIter.hasNext(); ) {
            MIRNamespaceElement vdElement = (MIRNamespaceElement) vdIter.next();

            // Only class elements get a primary key on their "Id" field.
            if (vdElement.isInstanceOf(MIRElementType.CLASS)) {
                MIRClass vdClass = (MIRClass) vdElement;

                // The attribute named "Id" becomes a unique primary candidate key, also named
                // "Id"; a class without that field, or with a primary key already set, is left
                // unchanged.
                MIRAttribute vdPKAttribute = (MIRAttribute) vdClass.getFeature("Id");
                if (vdPKAttribute != null && vdClass.getPrimaryCandidateKey() == null) {
                    MIRCandidateKey vdPKey = new MIRCandidateKey();

                    vdPKey.setUniqueKey(true);
                    vdPKey.setName(vdPKAttribute.getName());
                    vdPKey.addAttribute(vdPKAttribute);
                    vdClass.addKey(vdPKey);
                    vdClass.addPrimaryCandidateKey(vdPKey);
                }
            }
        }

        // Third pass: walks the recorded attributes and links each to the classes named in its
        // referenceTo list.
        for (Iterator<MIRAttribute> vdIter = vdReferences.keySet().iterator(); vdIter.hasNext(); ) {
            MIRAttribute vdAttribute = vdIter.next();

            // A target gets a foreign key only when it was imported in this run, so it is in the
            // schema, and has a primary key from the second pass; other names are ignored.
            for (Iterator<Object> vdIterRefs = vdReferences.get(vdAttribute).iterator(); vdIterRefs.hasNext(); ) {
                Object vdReference = vdIterRefs.next();
                if (vdReference instanceof String) {
                    MIRClass vdClass = (MIRClass) vdSchema.getNamespaceElement( (String) vdReference);

                    if (vdClass != null) {
                        MIRAttribute vdPKAttribute = (MIRAttribute) vdClass.getFeature("Id");
                        MIRCandidateKey vdPKey = vdClass.getPrimaryCandidateKey();

                        if (vdPKey != null) {
                            MIRClass vdFKClass = (MIRClass) vdAttribute.getParent();

                            if (vdFKClass != null) {
                                MIRAttribute vdFKAttribute = vdAttribute;
                                // The foreign key is named and looked up by the target class name,
                                // so a class holds at most one foreign key per target. If fields A
                                // and B both reference the same object, only the first one visited
                                // gets the key and the second finds it and adds nothing.
                                MIRForeignKey vdFKey = (MIRForeignKey) vdFKClass.getKey(vdClass.getName());

                                if (vdFKey == null) {
                                    vdFKey = new MIRForeignKey();

                                    vdFKey.setName(vdClass.getName());
                                    vdFKey.addAttribute(vdFKAttribute);
                                    vdFKey.addCandidateKey(vdPKey);
                                    vdFKClass.addKey(vdFKey);

                                    // Maps the referencing attribute as destination to the
                                    // target's Id attribute as source.
                                    MIRAssociationRoleNameMap vdMap = new MIRAssociationRoleNameMap();

                                    vdMap.addDestinationAttribute(vdFKAttribute);
                                    vdMap.addSourceAttribute(vdPKAttribute);
                                    vdFKey.addAssociationRoleNameMap(vdMap);

                                    // The referencing attribute drops its own type and takes the
                                    // target Id's type, so both ends of the key share one type.
                                    vdFKAttribute.removeType();
                                    vdFKAttribute.addType(vdPKAttribute.getType());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs only after the last type change, which happens when foreign-key attributes are
        // retyped above.
        MIRTypeLib.factorizeTypes(vdStoreModel);

        return vdStoreModel;
    }

    /**
     * Retrieve access token from miscellaneous options if it exists. Resulting string will be empty in case of absence of proper option.
     */
    String retrieveAccessToken( String ioMiscellaneous, StringBuilder ioInstanceURL) throws MIRException {
        // Yields an empty string when "-access_token" is absent, which tells the caller to log in
        // with credentials.
        String vsAccessToken = "";
        Map<String, String> vdArguments = Exec.getMiscellaneousArguments(ioMiscellaneous);

        vsAccessToken = vdArguments.get("-access_token");
        if (vsAccessToken == null) {
            vsAccessToken = "";
        }
        if (!vsAccessToken.isEmpty()) {
            // With a token present, the buffer's whole content is replaced by the "-instance_url"
            // value; without a token the buffer is left unchanged.
            ioInstanceURL.replace(0, ioInstanceURL.length(), (String) vdArguments.get("-instance_url"));
            // An empty instance URL is rejected, since every data request is built on it.
            if (ioInstanceURL.length() <= 0) {
                throw new MIRException( MBC_SLFS.SLFC_INSTANCE_URL_NOT_FOUND.getMessage());
            }
            // The token is logged only in masked form, next to the instance URL.
            MBC_SLFS.SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL.log(maskSecret(vsAccessToken), ioInstanceURL.toString());
        }

        return vsAccessToken;
    }

    /**
     * Retrieve access token by requesting it from the login server.
     */
    String retrieveAccessToken( String iiServerLoginURL, String iiUsername, String iiPassword, String iiConsumerKey, String iiConsumerSecret,
            StringBuilder ioInstanceURL) throws Exception {
        // Posts an OAuth password-grant form to "/services/oauth2/token" on the login server, then
        // reads "access_token" and "instance_url" from the JSON reply, writing the URL into the
        // caller's buffer.
        String vsAccessToken = "";
        RestRequest.Entry[] vabFormData =
        {
            new RestRequest.Entry( "grant_type", "password"),
            new RestRequest.Entry( "username", iiUsername),
            new RestRequest.Entry( "password", iiPassword),
            new RestRequest.Entry( "client_id", iiConsumerKey),
            new RestRequest.Entry( "client_secret", iiConsumerSecret)
        };
        // A header map and a trace builder are passed, so a failing status throws with the
        // server's error body in the message.
        Map<String, String> vabResponseFields = new TreeMap<String, String>();
        StringBuilder vdResponse = new StringBuilder();
        String vsResponse = new RestRequest(iiServerLoginURL).send("/services/oauth2/token", "POST", null, vabFormData, vabResponseFields, vdResponse);
        JSONParser vdParser = new JSONParser();
        Object vdListOfObjects = vdParser.parse(vsResponse);

        // A reply that is not a JSON object leaves the token empty and the buffer unchanged, and
        // the caller then reports that no token was found.
        if (vdListOfObjects instanceof JSONObject) {
            JSONObject vdObjectDescr = (JSONObject) vdListOfObjects;

            vsAccessToken = (String) vdObjectDescr.get("access_token");
            ioInstanceURL.replace(0, ioInstanceURL.length(), (String) vdObjectDescr.get("instance_url"));
        }
        MBC_SLFS.SLFC_RETRIVIE_ACCESS_TOKEN.log(maskSecret(vsAccessToken), ioInstanceURL.toString());

        return vsAccessToken;
    }

    /**
     * Tries the miscellaneous arguments first and logs in only when they give no token, so a token
     * supplied there means the user name, password, consumer key and secret are never sent.
     */
    String retrieveAccessToken( String iiServerLoginURL, String iiUsername, String iiPassword, String iiConsumerKey, String iiConsumerSecret,
            String ioMiscellaneous, StringBuilder ioInstanceURL) throws Exception {
        String vsAccessToken = retrieveAccessToken(ioMiscellaneous, ioInstanceURL);

        if (vsAccessToken.isEmpty()) {
            MBC_SLFS.SLFC_ACCESS_TOKEN_IS_EMPTY.log();
            vsAccessToken = retrieveAccessToken(iiServerLoginURL, iiUsername, iiPassword, iiConsumerKey, iiConsumerSecret, ioInstanceURL);
        }

        return vsAccessToken;
    }

    @Override
    public MIRStoreModel run( BridgeOptions options) throws MIRException {
        String vsServerLoginURL = "";

        try {
            vsServerLoginURL = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
            String vsUsername = options.getValue(MBC_SLFS.SLFS_USER, false);
            String vsPassword = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
            String vsConsumerKey = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
            String vsConsumerSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
            String vsObjects = options.getValue(MBC_SLFS.SLFS_OBJECTS, false);
            String vsMiscellaneous = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);

            String vsInstanceURL;

            // A blank or whitespace-only login server falls back to the public login host.
            if (vsServerLoginURL.trim().isEmpty()) {
                vsServerLoginURL = "https://login.salesforce.com";
            }
            if (vsObjects.isEmpty()) {
                // An empty object list becomes "*", so by default every object in the catalogue is
                // imported.
                vsObjects = "*";
            }

            // Forms objects search specification.
            MIRBridgeLib.GlobMatcher vdObjectsMatcher = new MIRBridgeLib.GlobMatcher(vsObjects);

            MBC_SLFS.SLFC_CONNECTING.log();

            StringBuilder vdInstanceURL = new StringBuilder();
            String vsAccessToken = retrieveAccessToken( vsServerLoginURL, vsUsername, vsPassword, vsConsumerKey, vsConsumerSecret,
                    vsMiscellaneous, vdInstanceURL);
            vsInstanceURL = vdInstanceURL.toString();

            if (vsAccessToken.isEmpty()) {
                throw new MIRException(MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage());
            }
            // The token is URL-decoded before it goes into the bearer header, so "ab%21c" becomes
            // "ab!c"; a "+" also becomes a space.
            vsAccessToken = URLDecoder.decode(vsAccessToken, "UTF-8");

            MBC_SLFS.SLFC_RETRIEVING_OBJECTS.log();

            return doImport( vsInstanceURL, vsAccessToken, vdObjectsMatcher);
        } catch (Exception e) {
            throw new MIRException( MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage(), e);
        }
    }

    @Override
    public boolean test( BridgeOptions options) throws MIRException {
        String vsServerLoginURL;

        try {
            vsServerLoginURL = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
            String vsUsername = options.getValue(MBC_SLFS.SLFS_USER, false);
            String vsPassword = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
            String vsConsumerKey = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
            String vsConsumerSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
            String vsMiscellaneous = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);
            String vsInstanceURL;

            if (vsServerLoginURL.trim().isEmpty()) {
                vsServerLoginURL = "https://login.salesforce.com";
            }

            MBC_SLFS.SLFC_CONNECTING.log();

            StringBuilder vdInstanceURL = new StringBuilder();
            String vsAccessToken = retrieveAccessToken( vsServerLoginURL, vsUsername, vsPassword, vsConsumerKey, vsConsumerSecret,
                    vsMiscellaneous, vdInstanceURL);
            vsInstanceURL = vdInstanceURL.toString();

            if (vsAccessToken.isEmpty()) {
                throw new MIRException(MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage());
            }
            vsAccessToken = URLDecoder.decode(vsAccessToken, "UTF-8");

            MBC_SLFS.SLFC_USE_ACCESS_TOKEN.log(maskSecret(vsAccessToken), vsInstanceURL);

            RestRequest vdRequest = new RestRequest( vsInstanceURL);
            RestRequest.Entry[] vdHeaders =
            {
                new RestRequest.Entry( "Authorization", "Bearer " + vsAccessToken)
            };

            vdRequest.send(URL_SERVICES + "/sobjects", "GET", vdHeaders, null, null, null);
        } catch (Exception e) {
            throw new MIRException( MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage(), e);
        }

        return true;
    }

    @Override
    public MIRDirectoryStructureModel browse( String iiLocation, BridgeOptions iiOptions) throws MIRException {
        MIRDirectoryStructureModel vdContentModel = new MIRDirectoryStructureModel();
        MIRMetadataOrigin vdImportOrigin = generateMetadataOrigin();
        vdImportOrigin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING);
        vdContentModel.addMetadataOrigin(vdImportOrigin);

        try {
            String vsServerLoginURL = iiOptions.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
            String vsUsername = iiOptions.getValue(MBC_SLFS.SLFS_USER, false);
            String vsPassword = iiOptions.getValue(MBC_SLFS.SLFS_PASSWORD, false);
            String vsConsumerKey = iiOptions.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
            String vsConsumerSecret = iiOptions.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
            String vsMiscellaneous = iiOptions.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);
            String vsInstanceURL;

            if (vsServerLoginURL.trim().isEmpty()) {
                vsServerLoginURL = "https://login.salesforce.com";
            }
            MBC_SLFS.SLFC_CONNECTING.log();

            StringBuilder vdInstanceURL = new StringBuilder();
            String vsAccessToken = retrieveAccessToken( vsServerLoginURL, vsUsername, vsPassword, vsConsumerKey, vsConsumerSecret,
                    vsMiscellaneous, vdInstanceURL);
            vsInstanceURL = vdInstanceURL.toString();

            if (vsAccessToken.isEmpty()) {
                throw new MIRException(MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage());
            }

            vsAccessToken = URLDecoder.decode(vsAccessToken, "UTF-8");

            vdContentModel.setImportDate(MIRDate.getCurrentDate());
            vdContentModel.setName(vsInstanceURL);

            List<String> vdListOfObjects = retrieveListOfObjects(vsInstanceURL, vsAccessToken);
            for (String vsObject : vdListOfObjects) {
                MIRStoreContent vdStoreContent = new MIRStoreContent();
                vdStoreContent.setName(vsObject);
                vdStoreContent.setNativeId(vsObject);
                vdStoreContent.setNativeType("Object");
                vdContentModel.addFolderContent(vdStoreContent);
            }

            return vdContentModel;
        } catch (Exception e) {
            throw new MIRException( MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage(), e);
        }
    }

}
