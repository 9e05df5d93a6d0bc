/*
 * Binds the Oracle connection to GenericSCD; the class keeps no state and overrides only the
 * method that picks the connection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.OracleConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericSCD;

/**
 * Maintains a slowly changing dimension table of Oracle, through its OracleConnection.
 */
public class tOracleSCD extends GenericSCD {

	/**
	 * Builds a new OracleConnection on each call with false as the second argument, matching
	 * tOracleInput and tOracleOutput.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new OracleConnection(converter, false);
	}
}
