/*
 * Models sending SAP IDocs as a database write: GenericDatabaseWriter does the conversion, and
 * SAPConnection gives the connection properties.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SAPConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Sends SAP IDocs.
 */
public class tSAPIDocOutput extends GenericDatabaseWriter {

	/**
	 * A new SAPConnection is made from the converter whenever one is requested.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new SAPConnection(converter);
	}
}
