package MITI.bridges.json.Import.mimb;

import MITI.bridges.file.common.bridge.ImportOptions;

/**
 * Class used for binding input JSON bridge command parameters
 */
public class JsonImportOptions extends ImportOptions {

	/**
	 * Flattening stays on unless the command sets this option to true.
	 */
	private boolean disableFlattening = false;

	public void setDisableFlattening(boolean disableFlattening) {
		this.disableFlattening = disableFlattening;
	}



	public boolean getDisableFlattening() {
		return disableFlattening;
	}
}
