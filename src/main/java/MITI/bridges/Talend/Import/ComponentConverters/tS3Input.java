/*
 * Converts an Amazon S3 read as a generic database reader, with connection properties from an
 * AmazonS3Connection built on the converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AmazonS3Connection;

/**
 * Reads an Amazon S3 object.
 */
public class tS3Input extends GenericDatabaseReader {

	/**
	 * A new AmazonS3Connection is made per call; this hook receives no node type.
	 */
	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter) {
		return new AmazonS3Connection(converter);
	}
}
