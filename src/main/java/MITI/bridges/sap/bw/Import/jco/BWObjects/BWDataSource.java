/*
 * A DATASOURCE object with no physical table: getPhysicalTableName always returns the empty
 * string.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

public class BWDataSource extends BWDataSourceBase
{
	
	public BWDataSource(String name)
	{
		super(name, BWObjectType2.DATASOURCE);
	}

	@Override
	public String getPhysicalTableName() {
		return "";
	}
}
