/*
 * A GenericDatabaseWriter that differs from the base writer only in taking its connection
 * properties from SAPHanaConnection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.hana;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SAPHanaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of SAP HANA, through its SAPHanaConnection.
 */
public class tSAPHanaOutput extends GenericDatabaseWriter {

	/**
	 * Builds a fresh SAPHanaConnection from the converter each time; nothing is cached on the
	 * component.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new SAPHanaConnection(converter);
	}
}
