/*
 * Holds the settings built by ImportBridge.createOptions. These are the connection values, the
 * load folder, the workflow name filter, and the miscellaneous string together with the memory and
 * Java options parsed from it.
 */
package MITI.bridges.alteryxrepository.Import;

import MITI.MIRException;
import MITI.util.Exec;

import java.util.ArrayList;
import java.util.Map;

/**
 * Options.
 * This class stores the command options.
 */
public class ImportOptions {

    private String serverUrl = null;
    private String apiKey = null;
    private String apiSecret = null;
    private String memoryOption = null;
    private String javaOptions = null;
    private String loadDir= null;
    private String misc = null;
    private ArrayList<String> workflows = new ArrayList<String>();
    /**
     * This is true only after setWorkflowNames has found no non-empty names.
     */
    private boolean importAllWorkflows = false;

    public boolean ImportAllWorkflows(){ return importAllWorkflows;}
    /**
     * Splits on ";" and drops empty pieces, so "a;;b;" yields [a, b], while "" or ";;" yields
     * nothing and turns on import-all. Names are not trimmed, so " a" keeps its space. Repeated
     * calls append to the list, and once importAllWorkflows is true it stays true.
     */
    public void setWorkflowNames(String wf){
        String[] workflowNames=wf.split(";");
        for (String name : workflowNames)
        {
            if (!name.isEmpty())
                workflows.add(name);    
        }
        if (workflows.size() == 0) importAllWorkflows=true;
        }
    
    public ArrayList<String> getWorkflows(){return workflows;}
    
    
    


    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
    public String getLoadDir() { return loadDir; }
    public void setLoadDir(String loadDir) { this.loadDir = loadDir; }
    public String getServerUrl() { return serverUrl; }
    public void setApiKey(String apiKey) { this.apiKey = apiKey; }
    public String getApiKey() { return apiKey; }
    public void setApiSecret(String apiSec) { this.apiSecret = apiSec; }
    public String getApiSecret() { return apiSecret; }

    public void setMiscellaneous(String misc) throws MIRException {
        this.misc = misc;
        // Reads the "-m" and "-j" entries from the parsed arguments, and Map.get leaves a field
        // null when its key is absent.
        Map arguments = Exec.getMiscellaneousArguments(misc);
        memoryOption = (String) arguments.get("-m");
        javaOptions = (String) arguments.get("-j");
    }

    public String getMiscellaneous() throws MIRException {
        return misc;
    }
    
    public String getMemoryOption() {
        return memoryOption;
    }
    public String getJavaOptions() {
        return javaOptions;
    }


}
