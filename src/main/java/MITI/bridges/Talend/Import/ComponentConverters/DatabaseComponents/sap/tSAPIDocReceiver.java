/*
 * Models receiving SAP IDocs as a database read handled by GenericDatabaseReader, with
 * SAPConnection giving the connection properties.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SAPConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Receives SAP IDocs.
 */
public class tSAPIDocReceiver extends GenericDatabaseReader {

	/**
	 * Creates the SAPConnection for the given converter; nothing else is overridden.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new SAPConnection(converter);
	}
}
