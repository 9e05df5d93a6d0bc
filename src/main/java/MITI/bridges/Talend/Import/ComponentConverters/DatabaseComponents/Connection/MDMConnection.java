/*
 * Describes an MDM connection whose database name is the node's DATACLUSTER value unless
 * overrideDatabaseName has supplied a non-empty replacement.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.DirectoryProcessor;

public class MDMConnection extends AbstractConnectionProperties {

	/**
	 * There is one map per instance: each getPropertyMap call sets Database on this same object
	 * and returns it.
	 */
	AbstractConnectionProperties.PropertyMap map = new AbstractConnectionProperties.PropertyMap();
	public MDMConnection( AbstractComponentConverter converter)
	{
		super( converter);		
	}
	
	String dbName = "";
	
	public void overrideDatabaseName(String dbName)
	{
		this.dbName = dbName;
	}

	
	@Override
	protected PropertyMap getPropertyMap() {
		
		map.Database = new Property( "DATACLUSTER", Property.Scope.Node);
		return map;
	}
	
	
	@Override
	public String getDatabaseName() {
		
		// dbName must not be null, since isEmpty is called on it. An empty value falls back to the
		// DATACLUSTER mapping.
		if (!dbName.isEmpty())
			return dbName;
		
		return super.getDatabaseName();
	}
	
	@Override
	protected int getConnectionNameMask() {
		return 2;
	}


	@Override
	public String GetSystemType() {
		return "TALEND";
	}
	
	@Override
	protected String getFolderType() {
		return DirectoryProcessor.TalendFolderType.MDMConnection.toString();
	}
}
