package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

public class BWDataSource3x extends BWDataSourceBase
{
	private final String _delta;
	
	public BWDataSource3x(String name, String delta)
	{
		super(name, BWObjectType2.DATASOURCE3X);
		_delta = delta;
		// Only DELTA "X" marks a function-module source. Any other value, empty included, counts
		// as a DB table, and this is fixed once here.
		_isDbTable = !_delta.equals("X");
	}

	/**
	 *  in JCO result of RSA1_READ_METADATA, if field DELTA is X
	 *  then DataSource is based on function module, otherwise is based on DB table
	 */
	
	@Override
	public String getPhysicalTableName() {
		// the data source name must be long enough to strip its 4-character prefix
		if (_isDbTable && getDataSource() != null && getDataSource().length() > 4)
			return getDataSource().substring(4);
		else
			return "";
	}
}
