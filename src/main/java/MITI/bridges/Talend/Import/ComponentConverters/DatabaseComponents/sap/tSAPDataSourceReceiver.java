/*
 * Treats received SAP BW DataSource data as a database source handled by GenericDatabaseReader,
 * with SAPConnection as its connection properties.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SAPConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Receives the data of an SAP BW DataSource.
 */
public class tSAPDataSourceReceiver extends GenericDatabaseReader {

	/**
	 * The converter passed in is handed straight to the SAPConnection constructor.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new SAPConnection(converter);
	}
}
