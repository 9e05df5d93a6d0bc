/*
 * Holds the setup shared by the Atlas lineage readers: the constructor builds the HttpClient and
 * parses the requested process types, then subclasses implement resolveProcesses. Subclasses read
 * processTypes and isAllProcessesLoaded to decide which processes to fetch or keep.
 */
package MITI.bridges.atlas.api;

import MITI.MIRException;
import MITI.bridges.atlas.builders.BuilderBase;
import MITI.bridges.atlas.metadata.objects.AtlasProcess;
import MITI.messages.MIRApacheAtlas.MBI_ATLAS;

import java.util.ArrayList;

public abstract class AbstractAtlasApi {

  protected enum Processes{
    /**
     * Each constant name is what users type, after upper-casing. Each param is the Atlas type name
     * that gets stored in processTypes.
     */
    HIVE(BuilderBase.AtlasTypes.hive_process.toString()), SQOOP(BuilderBase.AtlasTypes.sqoop_process.toString()),STORM(BuilderBase.AtlasTypes.storm_bolt.toString()), FALCON(BuilderBase.AtlasTypes.falcon_process.toString());
    private final String param;
    Processes(String param) {
      this.param = param;
    }

    public String getParamName(){
      return this.param;
    }

    /**
     * Compares against the constant names, so "HIVE" matches and "hive" does not; callers must
     * upper-case first.
     */
    public static boolean isValid(String processName) {
      for (Processes p : Processes.values()) {
        if (p.toString().equals(processName)) {
          return true;
        }
      }
      return false;
    }
  }

  protected HttpClient httpClient;

  protected ArrayList<String> processTypes = new ArrayList<String>();
  protected ArrayList<String> assetsTypes = new ArrayList<String>();
  protected Boolean isAllProcessesLoaded = false;
  protected int requestLimit;

  public abstract ArrayList<AtlasProcess> resolveProcesses() throws MIRException;

  public AbstractAtlasApi(String urlPath, String login, String passwd, String processTypesParam, String dataModelPath, String krbFilePath, String krbLoginPath, int limit) throws MIRException {
    this.requestLimit = limit;
    httpClient = new HttpClient(login, passwd, urlPath.replace("http://", "").replace("https://", "").replaceAll("/", ""), krbFilePath, krbLoginPath);
    extractProcessTypes(processTypesParam);
  }

  protected void putIfNotNull(ArrayList<AtlasProcess> processes, AtlasProcess process) {
    if (process == null) {
      return;
    }
    processes.add(process);
  }

  /**
   * A null or empty parameter means no filter, so isAllProcessesLoaded becomes true and
   * processTypes stays empty. Otherwise each comma-separated token is trimmed and upper-cased,
   * e.g. " hive,Sqoop" adds the hive_process and sqoop_process type names. The first invalid token
   * throws, after earlier tokens were already added.
   */
  public void extractProcessTypes(String processTypesParam) throws MIRException {
    if (processTypesParam != null && !processTypesParam.equals("")) {
      String[] arrStr = processTypesParam.split(",");
      for (String str : arrStr) {
        str = str.toUpperCase().trim();
        if (!Processes.isValid(str)) {
          throw new MIRException(MBI_ATLAS.ERR_INCORRECT_PARAM.getMessage("Process"));
        }
        processTypes.add(Processes.valueOf(str).getParamName());
      }
    } else {
      isAllProcessesLoaded = true;
    }
  }

  public ArrayList<String> getAssetTypes() {
    return assetsTypes;
  }

  /**
   * Exact, case-sensitive match against Atlas type names, not against the enum constant names.
   */
  public Boolean isProcessTypeRequested(String type) {
    return processTypes.contains(type);
  }

  public Boolean isAllProcessTypesLoaded() {
    return isAllProcessesLoaded;
  }
}
