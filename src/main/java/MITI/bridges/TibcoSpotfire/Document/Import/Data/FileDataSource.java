/*
 * Abstract base for file-backed data sources. parse reads the shared DataSource fields, then the
 * file path and the stream-origin flag; ExcelFileDataSource and Excel2FileDataSource call it
 * first, before reading their settings.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public abstract class FileDataSource extends DataSource {
	
	private String filePath;
	private boolean dataOriginIsStream;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		filePath = util.getFieldStringValue(data, "FilePath");
		dataOriginIsStream = util.getFieldBooleanValue(data, "DataOriginIsStream");
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isDataOriginIsStream() {
		return dataOriginIsStream;
	}

	public void setDataOriginIsStream(boolean dataOriginIsStream) {
		this.dataOriginIsStream = dataOriginIsStream;
	}
	
	

}
