/*
 * Holds one dataset read from a JSON object: id, name, the account it was configured by, its web
 * URL and four boolean flags. Each field has a plain getter and setter; none are derived, and
 * nothing here checks or links them to one another.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

public class DataSet {

	private String id;
	private String name;

	private String configuredBy;
	private Boolean isRefreshable;
	private Boolean isEffectiveIdentityRequired;
	private Boolean isEffectiveIdentityRolesRequired;
	private Boolean addRowsAPIEnabled;
	private String webUrl;

	/**
	 * Reads each field by its exact JSON key and casts it directly, so a key absent from the
	 * object leaves the field null, while a present value of the wrong JSON type, such as a number
	 * under name, throws ClassCastException.
	 */
	public DataSet(JSONObject jsonObject) {

		id = (String) jsonObject.get("id");
		name = (String) jsonObject.get("name");

		configuredBy = (String) jsonObject.get("configuredBy");
		// The flags are Boolean objects, so callers of the is methods get null, not false, when
		// the JSON omits a flag; unboxing that result into a boolean would throw.
		isRefreshable = (Boolean) jsonObject.get("isRefreshable");
		isEffectiveIdentityRequired = (Boolean) jsonObject.get("isEffectiveIdentityRequired");
		isEffectiveIdentityRolesRequired = (Boolean) jsonObject.get("isEffectiveIdentityRolesRequired");
		addRowsAPIEnabled = (Boolean) jsonObject.get("addRowsAPIEnabled");
		webUrl = (String) jsonObject.get("webUrl");
	}

	public String getId( ) {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public String getName( ) {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getConfiguredBy( ) {
		return configuredBy;
	}

	public void setConfiguredBy( String configuredBy ) {
		this.configuredBy = configuredBy;
	}

	public Boolean isRefreshable( ) {
		return isRefreshable;
	}

	public void setRefreshable( Boolean isRefreshable ) {
		this.isRefreshable = isRefreshable;
	}

	public Boolean isEffectiveIdentityRequired( ) {
		return isEffectiveIdentityRequired;
	}

	public void setEffectiveIdentityRequired( Boolean isEffectiveIdentityRequired ) {
		this.isEffectiveIdentityRequired = isEffectiveIdentityRequired;
	}

	public Boolean isEffectiveIdentityRolesRequired( ) {
		return isEffectiveIdentityRolesRequired;
	}

	public void setEffectiveIdentityRolesRequired( Boolean isEffectiveIdentityRolesRequired ) {
		this.isEffectiveIdentityRolesRequired = isEffectiveIdentityRolesRequired;
	}

	public Boolean isAddRowsAPIEnabled( ) {
		return addRowsAPIEnabled;
	}

	public void setAddRowsAPIEnabled( Boolean addRowsAPIEnabled ) {
		this.addRowsAPIEnabled = addRowsAPIEnabled;
	}

	public String getWebUrl( ) {
		return webUrl;
	}

	public void setWebUrl( String webUrl ) {
		this.webUrl = webUrl;
	}
}
