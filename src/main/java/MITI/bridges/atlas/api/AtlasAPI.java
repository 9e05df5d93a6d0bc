package MITI.bridges.atlas.api;

import MITI.MIRException;
import MITI.bridges.atlas.builders.BuilderBase;
import MITI.messages.MIRApacheAtlas.MBI_ATLAS;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Atlas API extraction communication handler
 */
public class AtlasAPI {

    private HttpClient httpClient;

    private String dslSerachUrl = "discovery/search/dsl?query=";

    private ArrayList<String> processTypes = new ArrayList<>();

    private ArrayList<String> assetsTypes = new ArrayList<>();

    private String processTypeQueryParam  = "Process";

    private Boolean isAllProcessesLoaded = false;

    private enum Processes {
        HIVE(BuilderBase.AtlasTypes.hive_process.toString()),
        SQOOP(BuilderBase.AtlasTypes.sqoop_process.toString()),
        STORM(BuilderBase.AtlasTypes.storm_bolt.toString()),
        FALCON(BuilderBase.AtlasTypes.falcon_process.toString());

        private final String param;

        Processes(String param) {
            this.param = param;
        }

        public String getParamName() {
            return param;
        }

        /**
         * Matches enum constant names such as "HIVE", not Atlas type names, and is case sensitive.
         */
        public static boolean isValid(String name) {
            for (Processes process : Processes.values()) {
                if (process.toString().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Apache Atlas Extractor, Atlas API constructor
     * @param atlasURL - Apache Atlas URL
     * @param userName - Apache Atlas login user name
     * @param password - Apache Atlas login password
     * @param processesParam - Processes types to extract
     * @param assetsParam - Asset types to extract (not used)
     * @throws MIRException
     */
    public AtlasAPI(String atlasURL, String userName, String password, String processesParam, String assetsParam) throws MIRException {
        String host = atlasURL.replace("http://","").replace("https://","").replaceAll("/","");
        httpClient = new HttpClient(userName, password, host);
        // Runs before the URLs are built, so an unknown process type makes construction fail with
        // MIRException.
        extractProcessTypes(processesParam);
        String url =  atlasURL + ((atlasURL.endsWith("/")) ? "" : "/") + "api/atlas/";
        dslSerachUrl = url + "discovery/search/dsl?query=";
    }

    /**
     * Extract all Processes (corresponding to the query "Process")
     * @throws MIRException
     */
    public JSONArray getProcesses() throws MIRException {
        String url = dslSerachUrl + processTypeQueryParam;
        BLIB.DBG_DEBUG.log(url);
        // Assumes the reply is a JSON object holding a "results" array; any other shape fails the
        // casts.
        return (JSONArray) ((JSONObject) httpClient.get(url)).get("results");
    }

    /**
     * Extract all Processes Inputs (corresponding to the query "Process" & "inputs")
     * @throws MIRException
     */
    public JSONArray getProcessesInputs() throws MIRException {
        // "%20" is an encoded space, so the DSL query sent is "Process, inputs".
        String url = dslSerachUrl + processTypeQueryParam+ ",%20inputs";
        BLIB.DBG_DEBUG.log(url);
        return (JSONArray) ((JSONObject) httpClient.get(url)).get("results");
    }

    /**
     * Extract all Processes Outputs (corresponding to the query "Process" & "outputs")
     * @throws MIRException
     */
    public JSONArray getProcessesOutputs() throws MIRException {
        String url = dslSerachUrl + processTypeQueryParam+ ",%20outputs";
        BLIB.DBG_DEBUG.log(url);
        return (JSONArray) ((JSONObject) httpClient.get(url)).get("results");
    }
    /**
     * Extract process type names from the user request. If nothing will be specified,
     * all custom process types will be loaded
     * @param param - process types divided by the comma.
     */
    public void extractProcessTypes(String param) throws MIRException {
        // A null or empty value leaves processTypes empty, so isProcessTypeRequested is false for
        // every type.
        if (param == null || param.equals("")) {
            isAllProcessesLoaded = true;
            return;
        }
        for(String processName : param.split(",")) {
            // Upper-casing and trimming lets " hive" match HIVE.
            processName = processName.toUpperCase().trim();
            if(!Processes.isValid(processName)){
                throw new MIRException(MBI_ATLAS.ERR_INCORRECT_PARAM.getMessage("Process"));
            }
            // Stores the Atlas type name, so isProcessTypeRequested must be given Atlas type
            // names, not enum names.
            processTypes.add(Processes.valueOf(processName).getParamName());
        }
    }

    /**
     * Return specified asset types to load
     */
    public ArrayList<String> getAssetTypes() {
        return this.assetsTypes;
    }
    /**
     * Check if process type is marked by user to load detailed information.
     * @param processType - checking process type name
     * @return (True/False)
     */
    public Boolean isProcessTypeRequested(String processType){
        return this.processTypes.contains(processType);
    }

    public Boolean isAllProcessTypesLoaded() { return isAllProcessesLoaded; }
}
