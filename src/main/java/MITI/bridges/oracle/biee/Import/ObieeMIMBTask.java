/*
 * Configures a metadata import run for one downloaded catalog item. prepareParameters picks the
 * import bridge and its options from the content's native type, then sets a MetaIntegrationXml
 * export to the task's XMI resource file. The variables-file, large-model and miscellaneous
 * setters must be called before prepareParameters to take effect. Start messages are logged only
 * for reports, and error messages only for reports and RPDs.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.messages.MIROracleBIAnswers.MBI_OBIA;
import MITI.messages.MIROracleBIEE11.MBI_OBIEE;
import MITI.messages.MIROracleBIServer.MBI_OBI;
import MITI.sdk.MIRFolderContent;

public class ObieeMIMBTask extends MIMBTask {
	
	private MIRFolderContent content;

	private String nativeFile;
	private String variablesFile = null;
	private String optimizeForLargeModels = null; 
	private String misc = null;

	public ObieeMIMBTask(MIRFolderContent content, String nativeFile, MIMBCacheResourceFile resource) {		        
		super(resource);
		this.content = content;
		this.nativeFile = nativeFile;
	}

	public void setVariablesFile(String variablesPath) {
		variablesFile = variablesPath;
	}

	public void setOptimizeForLargeModels(String opt) {
		optimizeForLargeModels = opt;
	}

	public void setMiscellaneous(String misc) {
		this.misc = misc;
	}

	public void prepareParameters() {
		
		String nativeType = content.getNativeType();
		// Reports and KPIs both use the OracleBIAnswers bridge, with the report name taken from
		// the content. misc is passed even when null, unlike in the RPD branch.
		if (nativeType.equals(ObieeConstants.NATIVE_TYPE_REPORT) || nativeType.equals(ObieeConstants.NATIVE_TYPE_KPI)) {

			setImportBridge("OracleBIAnswers");
			addImportOption(MBI_OBIA.BP_FILE.getParameterId(), nativeFile);
			addImportOption(MBI_OBIA.BP_REPORT_NAME.getParameterId(), content.getName());
			addImportOption(MBI_OBIA.BP_MISCELLANEOUS.getParameterId(), misc);

		} else {

			// Any type other than report, KPI or RPD gets no import bridge or import options here,
			// only the export settings below.
			if (nativeType.equals(ObieeConstants.NATIVE_TYPE_RPD)) {

				// RPD bridge
				setImportBridge("OracleBIServer");

				// RPD file path
				addImportOption(MBI_OBI.BP_FILE.getParameterId(), nativeFile);

				// Variables file
				if (variablesFile != null && !variablesFile.isEmpty())
					addImportOption(MBI_OBI.BP_VARIABLE_VALUES_FILE.getParameterId(), variablesFile);

				// OptimizeForLargeModels
				if (optimizeForLargeModels != null)
					addImportOption(MBI_OBI.BP_OPTIMIZE_FOR_LARGE_MODELS.getParameterId(), optimizeForLargeModels);

				// Miscellaneous
				if (misc != null)
					addImportOption(MBI_OBI.BP_MISCELLANEOUS.getParameterId(), misc);

			}// RPD

		}
		
		setExportBridge("MetaIntegrationXml");
		addExportOption("File", xmiResource.getFile().getAbsolutePath());

	}
	
	public void displayStartMessage() {
		// log start
		if (content.getNativeType().equals(ObieeConstants.NATIVE_TYPE_REPORT)) {
			MBI_OBIEE.STS_IMPORTING_REPORT.log(logger, content.getNativeId());
		} 
	}

	public void displayErrorMessage() {
		String errorText = "";
		if (exception != null) {
			errorText = exception.toString();
		}

		String nativeType = content.getNativeType();

		if (nativeType.equals(ObieeConstants.NATIVE_TYPE_REPORT)) {
			MBI_OBIEE.ERR_ERROR_IMPORTING_REPORT.log(logger, exception, content.getNativeId(), errorText);
		} else if (nativeType.equals(ObieeConstants.NATIVE_TYPE_RPD)) {
			// Unlike the report case, the RPD error is logged with the native file path rather
			// than the native id, and without the task's logger.
			MBI_OBIEE.ERR_IMPORTING_RPD.log(exception, nativeFile);
		}
	}
}
