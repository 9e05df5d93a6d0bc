/*
 * Reads through a connection picked at run time, since getConnectionProperties asks
 * ConverterFactory.gettRowConnection instead of building a fixed type.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.ConverterFactory;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseReader;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;

/**
 * The reader copy of a SQL row component: the rows its query returns, through the connection its
 * component name implies.
 */
public class tGenericRowReader extends GenericDatabaseReader {

	/**
	 * Makes the same factory call as tGenericRow, so the reader and writer copies of one row
	 * component get the same connection kind.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return ConverterFactory.gettRowConnection(converter);
	}
}
