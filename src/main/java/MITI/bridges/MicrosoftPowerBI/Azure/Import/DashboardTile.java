/*
 * Holds a dashboard tile's ids, titles and image URL, copied once at construction from six keys of
 * one JSON object and returned unchanged by the getters.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * Dashboard tile entry built from one JSON object of a Power BI response.
 */
public class DashboardTile {

	private String id;
	private String title;
	private String subTitle;
	private String datasetId;
	private String reportId;
	private String imageUrl;

	/**
	 * Each value is cast to String. A missing key gives null, and a value of another JSON type
	 * fails the cast with a ClassCastException.
	 */
	public DashboardTile(JSONObject jsonObject) {
		id = (String) jsonObject.get("id");
		title = (String) jsonObject.get("title");
		subTitle = (String) jsonObject.get("subTitle");
		datasetId = (String) jsonObject.get("datasetId");
		reportId = (String) jsonObject.get("reportId");
		imageUrl = (String) jsonObject.get("imageUrl");
	}

	public String getId( ) {
		return id;
	}

	public String getTitle( ) {
		return title;
	}

	public String getSubTitle( ) {
		return subTitle;
	}

	public String getDatasetId( ) {
		return datasetId;
	}

	public String getReportId( ) {
		return reportId;
	}

	public String getImageUrl( ) {
		return imageUrl;
	}
}
