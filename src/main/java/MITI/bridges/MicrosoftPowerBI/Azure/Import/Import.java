/*
 * Holds an import's created and updated times, and the report and dataset entries built from the
 * arrays under the "reports" and "datasets" keys. Each array item that is a JSON object becomes
 * one entry and other items are skipped. A missing key, or one whose value is not an array, leaves
 * that list empty but never null. The getters return the lists themselves, so changes made by
 * callers show up here.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Import entry built from one JSON object of a Power BI response, with the reports and datasets
 * it brought in.
 */
public class Import {

	private String createdDateTime;
	private String updatedDateTime;
	private List<PowerBIReport> reports = new ArrayList<PowerBIReport>();
	private List<DataSet> datasets = new ArrayList<DataSet>();

	public Import(JSONObject jsonObject) {
		createdDateTime = (String) jsonObject.get("createdDateTime");
		updatedDateTime = (String) jsonObject.get("updatedDateTime");
		Object value = jsonObject.get("reports");
		if (value instanceof JSONArray) {
			for (Object item : (JSONArray) value) {
				if (item instanceof JSONObject) {
					reports.add(new PowerBIReport((JSONObject) item));
				}
			}
		}
		value = jsonObject.get("datasets");
		if (value instanceof JSONArray) {
			for (Object item : (JSONArray) value) {
				if (item instanceof JSONObject) {
					datasets.add(new DataSet((JSONObject) item));
				}
			}
		}
	}

	public String getCreatedDateTime( ) {
		return createdDateTime;
	}

	public String getUpdatedDateTime( ) {
		return updatedDateTime;
	}

	public List<PowerBIReport> getReports( ) {
		return reports;
	}

	public List<DataSet> getDatasets( ) {
		return datasets;
	}
}
