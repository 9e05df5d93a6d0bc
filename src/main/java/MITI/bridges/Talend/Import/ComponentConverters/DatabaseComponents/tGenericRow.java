/*
 * Writes through a connection chosen at run time rather than fixed by the class, because
 * getConnectionProperties defers to ConverterFactory.gettRowConnection; one class can therefore
 * serve every row component that factory resolves.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.ConverterFactory;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;

/**
 * A SQL row component (tOracleRow, tMysqlRow, ...): it writes through the connection its
 * component name implies (ConverterFactory.gettRowConnection); its reader copy is
 * tGenericRowReader.
 */
public class tGenericRow extends GenericDatabaseWriter {

	public tGenericRow() {
	}

	/**
	 * @param queryParameter the parameter holding the row's SQL when it is not QUERY (tSqlRow)
	 */
	public tGenericRow(String queryParameter) {
	}

	/**
	 * Shares the gettRowConnection call with tGenericRowReader, so the reader and writer copies
	 * resolve the same connection for one converter.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return ConverterFactory.gettRowConnection(converter);
	}
}
