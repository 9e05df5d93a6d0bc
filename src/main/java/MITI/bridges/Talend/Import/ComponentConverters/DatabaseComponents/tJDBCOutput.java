/*
 * Binds the JDBC connection to the shared writer converter; no state is kept, and all writing
 * logic stays in GenericDatabaseWriter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.JDBCConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes a table of a JDBC database, through its JDBCConnection.
 */
public class tJDBCOutput extends GenericDatabaseWriter {

	/**
	 * Builds a new JDBCConnection on each call, matching tJDBCInput.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new JDBCConnection(converter);
	}
}
