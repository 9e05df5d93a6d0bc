/*
 * Holds a connection's connection string and type text, and maps the type text to a
 * CONNECTION_TYPE value.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

public class Connection  extends BaseQlikSenseObject {

	public enum CONNECTION_TYPE {
		FOLDER
		,ODBC
		,OLEDB
		,CUSTOM
	}
	private String qConnectionString;
	private String qType;
	
	public String getqConnectionString() {
		return qConnectionString;
	}
	public void setqConnectionString(String qConnectionString) {
		this.qConnectionString = qConnectionString;
	}
	public String getqType() {
		return qType;
	}
	public void setqType(String qType) {
		this.qType = qType;
	}
	
	/**
	 * Compares qType ignoring case, so "oledb" gives OLEDB; unmatched text such as "jdbc" falls
	 * back to ODBC. qType must be set first, since equalsIgnoreCase is called on it.
	 */
	public CONNECTION_TYPE getConnectionType() {
		CONNECTION_TYPE type = CONNECTION_TYPE.ODBC;
		if(qType.equalsIgnoreCase("ODBC"))
			type = CONNECTION_TYPE.ODBC;
		else if(qType.equalsIgnoreCase("OLEDB"))
			type = CONNECTION_TYPE.OLEDB;
		else if(qType.equalsIgnoreCase("QvOdbcConnectorPackage.exe"))
			type = CONNECTION_TYPE.CUSTOM;
		else if(qType.equalsIgnoreCase("folder"))
			type = CONNECTION_TYPE.FOLDER;
		return type;
	}
}
