/*
 * Connects the Avro processor to the common import bridge by creating a FileProcessorAvro with the
 * inherited Hadoop configuration.
 */
package MITI.bridges.file.avro;

import MITI.MIRException;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;

public class ImportBridge extends ImportBridgeCommon {

    @Override
    protected FileProcessorAbstract getFileProcessor() throws MIRException {
        return new FileProcessorAvro(hadoopConfiguration);
    }

}
