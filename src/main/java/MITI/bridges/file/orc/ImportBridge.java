/*
 * Plugs the ORC file processor into the shared import bridge, handing it the inherited Hadoop
 * configuration.
 */
package MITI.bridges.file.orc;

import MITI.MIRException;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;

public class ImportBridge extends ImportBridgeCommon {
	
	/* (non-Javadoc)
	 * @see MITI.bridges.file.common.mimb.ImportBridgeCommon#getFileProcessor()
	 */
	@Override
	protected FileProcessorAbstract getFileProcessor() throws MIRException {

		// Each call builds a fresh processor with no current folder.
		return new FileProcessorOrc(this.hadoopConfiguration);
		
	}
	
}
