/*
 * Converts a Salesforce read through the generic database reading conversion; the only thing it
 * supplies is the connection that GenericDatabaseReader asks for.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DBConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;

/**
 * Reads a Salesforce module.
 */
public class tSalesforceInput extends GenericDatabaseReader {

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		// There is no Salesforce connection class here, so the plain DBConnection describes the
		// source, built fresh from the converter on every call.
		return new DBConnection(converter);
	}
}
