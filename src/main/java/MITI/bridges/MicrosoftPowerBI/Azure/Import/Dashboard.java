/*
 * Holds one dashboard read from a JSON object: id, display name, read-only flag and embed URL,
 * each with a getter and setter. The constructor casts each value straight from the map, so an
 * absent key leaves the field null and a value of another JSON type throws ClassCastException.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

public class Dashboard {

	private String id;
	private String displayName;
	private Boolean isReadOnly;
	private String embedUrl;

	public Dashboard(JSONObject jsonObject) {

		id = (String) jsonObject.get("id");
		displayName = (String) jsonObject.get("displayName");
		// Kept as a Boolean so that a missing isReadOnly stays null instead of failing on
		// unboxing.
		isReadOnly = (Boolean) jsonObject.get("isReadOnly");
		embedUrl = (String) jsonObject.get("embedUrl");
	}

	public String getId( ) {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public String getDisplayName( ) {
		return displayName;
	}

	public void setDisplayName( String displayName ) {
		this.displayName = displayName;
	}

	public Boolean isReadOnly( ) {
		return isReadOnly;
	}

	public void setReadOnly( Boolean isReadOnly ) {
		this.isReadOnly = isReadOnly;
	}

	public String getEmbedUrl( ) {
		return embedUrl;
	}

	public void setEmbedUrl( String embedUrl ) {
		this.embedUrl = embedUrl;
	}
}
