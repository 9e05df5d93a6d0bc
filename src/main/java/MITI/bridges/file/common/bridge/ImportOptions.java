/*
 * Holds import settings, most of them parsed from one miscellaneous option string: thread count,
 * memory and Java options, a time limit, a file-count limit, an incremental debug flag and Hadoop
 * key/value pairs. setMiscellaneous fills these fields and passes the same string to the
 * data-quality options, whose profiling settings most of the other getters return. A value that is
 * missing or does not parse leaves its field at its previous value.
 */
package MITI.bridges.file.common.bridge;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.util.Exec;

import java.util.HashMap;
import java.util.Map;

public class ImportOptions {

    protected String filePath = null;

    protected String memoryOption = null;
    protected HashMap<String, String> hadoopOptions = new HashMap<String, String> ();
    protected String javaOptions = null;
    protected String misc = null;
    /**
     * Stays 0 unless -fl parses as an integer.
     */
    protected int filesCountLimit = 0;
    /**
     * Held in seconds, and stays 0 unless -tl parses.
     */
    protected int timeLimit = 0;
    protected DataQualityOptions profileOptions = new DataQualityOptions();
    private boolean simpleMidelName;
    /**
     * Stays 30 unless -tps parses as an integer; Integer.valueOf on a missing value throws, and
     * the exception is swallowed.
     */
    private int threadsCount = 30;


    public int getThreadsCount() {
        return threadsCount;
    }
    private boolean isIncementalDebugMode;
    /**
     * Null until setMiscellaneous runs.
     */
    private Map<String,String> miscOptionsMap= null; 
    
    public Map<String,String> getMiscOptionsMap() {
        return miscOptionsMap;
    }


    /**
     * Must be called before the parsed getters mean anything. Each option is read in its own try
     * block, so one bad value does not stop the others from being parsed.
     */
    public void setMiscellaneous(String misc) throws MIRException {
        this.misc = misc;
        miscOptionsMap= Exec.getMiscellaneousArguments(misc);
        
        try {
            threadsCount = Integer.valueOf(miscOptionsMap.get("-tps"));
        }
        catch (Exception e) {

        }

        memoryOption = miscOptionsMap.get("-m");
        javaOptions = miscOptionsMap.get("-j");
        try {
            String timerOpts = miscOptionsMap.get("-tl");
            // The last character is the unit and the rest is the number: "90m" gives 5400 seconds,
            // "2h" gives 7200 and "45s" gives 45. Any other unit leaves the limit unchanged, and a
            // value needs at least two characters.
            if (timerOpts != null && timerOpts.length() > 1) {
                String timerOptsLower = timerOpts.toLowerCase();
                char last = timerOptsLower.charAt(timerOptsLower.length()-1);
                String timerValy = timerOptsLower.substring(0, timerOptsLower.length()-1);
                if (last == 's') {
                    timeLimit = Integer.valueOf(timerValy);
                }
                if (last == 'm') {
                    timeLimit = Integer.valueOf(timerValy)*60;
                }
                if (last == 'h') {
                    timeLimit = Integer.valueOf(timerValy)*60*60;
                }
               
            }
           
        }
        catch (Exception e) {

        }
        
        try {
            filesCountLimit = Integer.valueOf(miscOptionsMap.get("-fl"));
        }
        catch (Exception e) {

        }
        try {
            
            // Only the presence of the option counts; its value is ignored.
            isIncementalDebugMode = miscOptionsMap.get("-incrementalDebug")!= null;
        }
        catch (Exception e) {

        }
              
        // The value holds pairs separated by semicolons, for example "a=1;b=2".
        parseHadoopOptions(miscOptionsMap.get("-hadoop"));

        profileOptions.setMiscellaneous(misc);
    }

    /**
     * Entries without "=" are skipped. The key is the text before the first "=" and the value is
     * the text up to the next "=". A repeated key overwrites the earlier one, and entries build up
     * across calls.
     */
    private void parseHadoopOptions(String hadoopOptions) {
        if(hadoopOptions!=null && !hadoopOptions.equals("")){
            String[] options=hadoopOptions.split(";");
            String key,value;
            for(String option:options){
                if(option.contains("=")){

                    key=option.split("=")[0];
                    value=option.split("=")[1];
                    this.hadoopOptions.put(key,value);
                }
            }
        }

    }
    public HashMap<String, String> getHadoopOptions() {
        return hadoopOptions;
    }
    
    public String getMisc() {
        return misc;
    }
    public int getTimeLimit () {
        return timeLimit;
    }
    public int getFilesCountLimit () {
        return filesCountLimit;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMemoryOption() {
        return memoryOption;
    }

    public String getJavaOptions() {
        return javaOptions;
    }

    public boolean isDataProfilingEnabled() {
        return profileOptions.isImportProfilngData();
    }

    public int getProfileSamplesCount() {
        return profileOptions.getProfileSamplesCount();
    }

    public String getProfileOptionsHash() {
        return profileOptions.getProfileOptionsHash();
    }

    public long getProfileRecordsCount() {
        return profileOptions.getProfileRecordsCount();
    }

    public long getDataQualityVolume() {
        return profileOptions.getDataQualityVolume();
    }

    public long getDataQualityTimeLimit () {
        return profileOptions.getProfileTimeLimit();
    }
    
    public boolean isDataQualityObjectFiltered(String type, String cmd, String name) {
        // Both filter methods go straight to the directory filter of the data-quality options.
        return profileOptions.dirFilter.isFiltered(type, cmd, name);
    }

    public boolean isDataQualityProfiletAll() {
        return profileOptions.dirFilter.isProfileAllObjects();

    }
    
    public void setSimpleModelName (boolean simpleMidelName) {
        this.simpleMidelName = simpleMidelName;
    }
    public boolean isSimpleModelName () {
        return this.simpleMidelName;
    }
    
    /**
     * Removes at most one leading and one trailing slash or backslash: "/a/b/" becomes "a/b", and
     * "//a" becomes "/a".
     */
    protected String trimSlashes(String path) {
        if (path.startsWith("/") || path.startsWith("\\"))
            path = path.substring(1);
        if (path.endsWith("/") || path.endsWith("\\"))
            path = path.substring(0, path.length()-1);

        return path;
    }
    
    protected String replaceSlashes(String path) {
        // Turns Windows separators into forward slashes, so "a\b" becomes "a/b".
        return path.replace("\\", "/");
    }

    public boolean isIncementalDebugMode() {
        return isIncementalDebugMode;
    }
}
