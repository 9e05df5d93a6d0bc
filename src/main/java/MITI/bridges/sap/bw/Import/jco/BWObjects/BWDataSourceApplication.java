/*
 * Represents the application a DataSource belongs to. It has a flag for BI applications, set in
 * the constructor or later, and optional hierarchy, logical system, application name and technical
 * name that stay null until set. Equality and hashing go straight to BWObject, so none of these
 * extra fields changes how two instances compare.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

public class BWDataSourceApplication extends BWObject
{
	private String _hier;
	private String _logsys;
	private String _applnm;
	private String _techName;
	private boolean _isBiApplication;
	
	public BWDataSourceApplication(String name, boolean isBiApplication)
	{
		super(name, BWObjectType2.DSAPPLICATION);
		_isBiApplication = isBiApplication;
	}

	public void setIsBiApplication(boolean isBiApplication) {
		this._isBiApplication = isBiApplication;
	}
	public boolean getIsBiApplication() { return _isBiApplication; }
	
	public void setHier(String hier) {
		this._hier = hier;
	}
	public String getHier() { return _hier; }
	
	public void setLogsys(String logsys) {
		this._logsys = logsys;
	}
	public String getLogsys() { return _logsys; }
	
	public void setApplnm(String applnm) {
		this._applnm = applnm;
	}
	public String getApplnm() { return _applnm; }
	
	public void setTechName(String techName) {
		this._techName = techName;
	}
	public String getTechName() { return _techName; }
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
	@Override
	public String getNativeId()
	{
		// Joins type and name with an underscore, so it does not depend on the technical name.
		return String.format("%s_%s", getType(), getName());
	}
	
	@Override
	public String getTechnicalName()
	{
		// Falls back to the object name when no technical name was set. For example, null or ""
		// gives getName(), while "ZAPP" gives "ZAPP".
		return _techName != null && _techName.length() > 0 ? _techName : getName();
	}
	
	@Override
	public String getDescription()
	{
		return super.getDescription();
	}
}
