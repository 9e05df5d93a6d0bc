/*
 * Runs one conversion that imports the JSON files of a folder through the Json bridge, with the
 * given miscellaneous text, and exports a MetaIntegrationMultiModelXml model into that same
 * folder. ImportBridgeCommon.runJsonImport builds this task and reads model.xml afterwards.
 */
package MITI.bridges.json.common;

import MITI.MIRException;
import MITI.bridges.concurrent.MIMBTask;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRJson.MBI_JSON;

public class JsonBridgeMimbTask extends MIMBTask {
  private BridgeOptions options = null;
  private String jsonExchangeFolder = null;
  private String miscOptionText = "";

  /**
   * Create a new Mimb task.
   */
  public JsonBridgeMimbTask(String jsonPath, String sMisc, BridgeOptions options) {
    super(null);
    this.options = options;
    this.jsonExchangeFolder=jsonPath;
    this.miscOptionText = sMisc;
  }

  @Override
  public void prepareParameters() throws MIRException {
    // Define the import.
    setImportBridge("Json");
    // With null options, both import options are skipped and only the bridges and the export
    // folder are set.
    if (this.options != null) {
      addImportOption(MBI_JSON.BP_JSON_DIRECTORY.getParameterId(), jsonExchangeFolder);
      addImportOption(MBI_JSON.BP_MISCELLANEOUS.getParameterId(), miscOptionText);
    }
    // Define the export.
    String optionName = "Directory";
     setExportBridge("MetaIntegrationMultiModelXml");
    addExportOption(optionName, jsonExchangeFolder);
  }

}
