/*
 * Converts an Amazon S3 write as a generic database writer, with connection properties from an
 * AmazonS3Connection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AmazonS3Connection;

/**
 * Writes an Amazon S3 object.
 */
public class tS3Output extends GenericDatabaseWriter {

	/**
	 * A new AmazonS3Connection is built per call from the converter alone.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AmazonS3Connection(converter);
	}
}
