/*
 * Connects the flat-file processor to the common import bridge. createOptions turns the bridge
 * parameters into a FlatFileImportOptions, and getFileProcessor builds a FileProcessorCsv from the
 * Hadoop configuration and those options. The cast in getFileProcessor requires options to hold a
 * FlatFileImportOptions, which is the type createOptions returns.
 */
package MITI.bridges.file.flatfile;

import MITI.MIRException;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFlatFile.MBI_FLAT;
import MITI.messages.MIRModelBridge.BLIB;

public class ImportBridge extends ImportBridgeCommon
{
	@Override
	protected FileProcessorAbstract getFileProcessor() throws MIRException {
		return new FileProcessorCsv(hadoopConfiguration, (FlatFileImportOptions)options);
	}
	
	@Override
	protected FlatFileImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException
	{
		String topSkipRowsValue = bridgeOptions.getValue(MBI_FLAT.BP_TOP_SKIP_ROWS, false);
		// An empty value becomes "0" so Integer.valueOf can parse it; any other non-numeric value
		// makes Integer.valueOf throw NumberFormatException.
		String topSkipRows = "".equals(topSkipRowsValue) ? "0" : topSkipRowsValue;
		String encodingValue = bridgeOptions.getValue(MBI_FLAT.BP_ENCODING, false);
		String delimiterValue = bridgeOptions.getValue(MBI_FLAT.BP_DELIMITER, false);
		int topSkipRowsCount = Integer.valueOf(topSkipRows);
		String filePath = bridgeOptions.getValue(MBI_FILEMCOM.BP_FILE_PATH, true);
		String miscellaneous = bridgeOptions.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
		boolean simpleModelName = bridgeOptions.getBooleanValue(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME); 
		
		FlatFileImportOptions options = new FlatFileImportOptions();		
		
		if (options.isDataProfilingEnabled())
		{
			BLIB.DBG_DEBUG.log("Data profiling enabled - " + miscellaneous);
		}

		// A row count of 10 is always used; the top-rows value of 0 is replaced further down by
		// the parsed parameter.
		options.setRowNumber(10);
		options.setTopRowsToSkip(0);
		// trim requires a non-null encoding value; only a blank one is replaced by a platform
		// default.
		encodingValue = encodingValue.trim();
		if(encodingValue.isEmpty())
		{
			String osName = System.getProperty("os.name");
			// For example, "Windows 10" gives windows-1252 and "Linux" matches "nux" and gives
			// ISO-8859-1; a name matching no test leaves the encoding empty.
			if(osName.indexOf("Windows") >= 0)
			{
				encodingValue = "windows-1252";
			}
			else if((osName.indexOf("nix")>=0) || (osName.indexOf("nux")>=0) || (osName.indexOf("aix") > 0 ))
			{
				encodingValue = "ISO-8859-1";
			}
		}
		options.setEncoding(encodingValue);

		options.setTopRowsToSkip(topSkipRowsCount);
		// Stored as given; a null or empty delimiter is resolved later by FileProcessorCsv from
		// the detected delimiters.
		options.setColumnSeparator(delimiterValue);
		options.setFilePath(filePath);
		options.setMiscellaneous(miscellaneous);
		options.setSimpleModelName(simpleModelName);

		return options;
	}	
}
