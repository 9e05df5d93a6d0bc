/*
 * Declares the dialog parameters for the generic script import, adding a required language choice
 * to the base set. It names MIRSqlScriptImport as the class that the base run method passes to
 * JavaBridgeExec.
 */
package MITI.bridges.sqlscript.Import;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.util.text.BridgeSpecificationLiteral;

public class MIRSqlScriptImportInterface extends MIRSqlScriptImportInterfaceBase {

	@Override
	public Parameters getParameters() {
		final Parameters parameters = new Parameters();
		parameters.addParameter(MBI_SQLSCRPT.BP_SCRIPT_DIRECTORY_PATH, true, null, Parameter.OpenMode.READ, true); // 0
		// Required; its value is what MIRSqlScriptImport.processOptions reads into lang.
		parameters.addParameter(MBI_SQLSCRPT.BP_LANGUAGE, true, null, Parameter.OpenMode.DEFAULT, true); // 1
		parameters.addParameter(MBI_SQLSCRPT.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true); // 2
		parameters.addParameter(MBI_SQLSCRPT.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true); // 3
		parameters.addParameter(MBI_SQLSCRPT.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true); // 4
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true); // 5
		return parameters;
	}

	@Override
	public String getClassName() {
		// Must equal the fully qualified name of the import class, because it is passed as a
		// string to JavaBridgeExec; renaming that class requires changing this.
		return "MITI.bridges.sqlscript.Import.MIRSqlScriptImport"; // $NON-NLS-1$
	}

	@Override
	public BridgeSpecificationLiteral getSpecificationLiteral() {
		// Read by the base getSpecification to build the bridge specification.
		return MBLST.BRIDGE_SPEC_SQLSCRIPT_IMPORT;
	}

}
