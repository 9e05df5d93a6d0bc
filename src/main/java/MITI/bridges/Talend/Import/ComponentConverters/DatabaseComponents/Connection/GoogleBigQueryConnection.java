/*
 * Maps a BigQuery node to connection properties in one of two layouts. The layout is chosen once
 * in the constructor by whether the node has a BIGQUERY_DATASET parameter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class GoogleBigQueryConnection extends AbstractConnectionProperties {

	boolean isSpark = false;

	public GoogleBigQueryConnection(AbstractComponentConverter converter) {
		super(converter);
		// With BIGQUERY_DATASET present, only the server and table slots are filled, and name mask
		// 1 is used instead of 3.
		if (converter.getNode().isParameterExists("BIGQUERY_DATASET"))
			isSpark = true;
	}

	@Override
	protected PropertyMap getPropertyMap() {
		PropertyMap map = new PropertyMap();
		if (!isSpark) {
			map.Server = new Property("CLIENT_ID");
			map.Database = new Property("PROJECT_ID");
			map.Schema = new Property("DATASET");
			map.Table = new Property("TABLE");
		} else {
			map.Server = new Property("BIGQUERY_DATASET");
			map.Table = new Property("BIGQUERY_TABLE");
		}
		
		
		return map;
	}

	@Override
	protected int getConnectionNameMask() {
		return isSpark?1:3;
	}

	@Override
	public String GetSystemType() {
		return "GOOGLE BIGQUERY";
	}

}
