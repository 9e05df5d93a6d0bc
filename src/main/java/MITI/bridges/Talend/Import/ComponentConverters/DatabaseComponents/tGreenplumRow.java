/*
 * Handles the Greenplum row component as a plain writer, built like tGreenplumOutput, with a fixed
 * GreenplumConnection in place of the factory lookup that tGenericRow uses.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.GreenplumConnection;

/**
 * The Greenplum SQL row component, written through its GreenplumConnection.
 */
public class tGreenplumRow extends GenericDatabaseWriter {

	/**
	 * Builds a new GreenplumConnection from the converter on every call.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new GreenplumConnection(converter);
	}
}
