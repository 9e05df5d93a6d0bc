/*
 * Writes an SAP BW InfoObject through the generic database writer, which is given SAPConnection
 * for its connection properties.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SAPConnection;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;

/**
 * Writes an SAP BW InfoObject.
 */
public class tSAPInfoObjectOutput extends GenericDatabaseWriter {

	/**
	 * A fresh SAPConnection per call, built from the converter passed in.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new SAPConnection(converter);
	}
}
