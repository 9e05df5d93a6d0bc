/*
 * Holds the product type and version strings read from the "ProductType" and "ProductVersion"
 * keys. A missing key gives null.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import org.json.simple.JSONObject;

/**
 * The report server's product type and version, read from the JSON object of its System call.
 */
public class SystemInfo {
	private String productType;
	private String productVersion;

	public SystemInfo(JSONObject json) {
		productType = (String)json.get("ProductType");
		productVersion = (String)json.get("ProductVersion");
	}

	public String getProductType() {
		return productType;
	}

	public String getProductVersion() {
		return productVersion;
	}
}
