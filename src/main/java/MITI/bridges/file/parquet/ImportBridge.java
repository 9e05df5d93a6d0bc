/*
 * Supplies the shared import bridge with a Parquet file processor built from the inherited Hadoop
 * configuration and import options.
 */
package MITI.bridges.file.parquet;

import MITI.MIRException;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;

public class ImportBridge extends ImportBridgeCommon {
	@Override
	protected FileProcessorAbstract getFileProcessor() throws MIRException {
		return new FileProcessorParquet(hadoopConfiguration, options);
	}
}
