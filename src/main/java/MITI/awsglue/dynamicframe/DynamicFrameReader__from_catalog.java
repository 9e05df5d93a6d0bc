/*
 * Reads a catalog table entirely through the from_options reader it extends; apart from its class,
 * it adds no behaviour.
 */
package MITI.awsglue.dynamicframe;

import MITI.bridges.glue.Import.MIRAwsGlueClient;

/**
 * create_dynamic_frame.from_catalog(database, table_name): a reader of a Glue catalog table, which
 * the reader of from_options builds when it is given a database.
 */
public class DynamicFrameReader__from_catalog extends DynamicFrameReader__from_options {
	public DynamicFrameReader__from_catalog(MIRAwsGlueClient client) {
		super(client);
	}
}
