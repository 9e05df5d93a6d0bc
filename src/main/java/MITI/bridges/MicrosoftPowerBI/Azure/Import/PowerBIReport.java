/*
 * Holds one report's fields as read from a JSON object, with plain getters and setters that do no
 * checks. The constructor reads each key once: a key absent from the object leaves its field null,
 * and a value of another JSON type raises ClassCastException at its cast.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

public class PowerBIReport {

  private String id;
  private String name;
  private String webUrl;
  private String embedUrl;
  /**
   * Kept as Boolean wrappers, so a missing flag stays null; unboxing isOwnedByMe() or
   * isOriginalPbixReport() into a boolean then throws NullPointerException.
   */
  private Boolean isOwnedByMe;
  private Boolean isOriginalPbixReport;
  private String datasetId;

  public PowerBIReport(JSONObject object) {
    this.id = (String) object.get("id");
    this.name = (String) object.get("name");
    this.webUrl = (String) object.get("webUrl");
    this.embedUrl = (String) object.get("embedUrl");
    this.isOwnedByMe = (Boolean) object.get("isOwnedByMe");
    this.isOriginalPbixReport = (Boolean) object.get("isOriginalPbixReport");
    this.datasetId = (String) object.get("datasetId");
  }


  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getWebUrl() {
    return webUrl;
  }

  public void setWebUrl(String webUrl) {
    this.webUrl = webUrl;
  }

  public String getEmbedUrl() {
    return embedUrl;
  }

  public void setEmbedUrl(String embedUrl) {
    this.embedUrl = embedUrl;
  }

  public Boolean isOwnedByMe() {
    return isOwnedByMe;
  }

  public void setOwnedByMe(Boolean ownedByMe) {
    isOwnedByMe = ownedByMe;
  }

  public Boolean isOriginalPbixReport() {
    return isOriginalPbixReport;
  }

  public void setOriginalPbixReport(Boolean originalPbixReport) {
    isOriginalPbixReport = originalPbixReport;
  }

  public String getDatasetId() {
    return datasetId;
  }

  public void setDatasetId(String datasetId) {
    this.datasetId = datasetId;
  }
}
