/*
 * A GenericDatabaseReader whose only specific part is the connection: SAP HANA server details come
 * from an SAPHanaConnection, while reading and schema handling stay in the base class.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.hana;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SAPHanaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a table (or the result of its query) of SAP HANA, through its SAPHanaConnection.
 */
public class tSAPHanaInput extends GenericDatabaseReader {

	/**
	 * A new connection object is built from the converter on every call.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new SAPHanaConnection(converter);
	}
}
