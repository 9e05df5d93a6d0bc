/*
 * Declares the dialog parameters for the Teradata script import, adding a required utility choice
 * to the common options. It names MIRSqlScriptTeradataImport as the runtime class and supplies its
 * specification literal. Running, testing and browsing are inherited from the base interface.
 */
package MITI.bridges.sqlscript.Import;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.util.text.BridgeSpecificationLiteral;

public class MIRSqlScriptTeradataImportInterface extends MIRSqlScriptImportInterfaceBase {

	@Override
	public Parameters getParameters() {
		final Parameters parameters = new Parameters();
		parameters.addParameter(MBI_SQLSCRPT.BP_SCRIPT_DIRECTORY_PATH, true, null, Parameter.OpenMode.READ, true);        // 0
		// Required; MIRSqlScriptTeradataImport reads this into utility and maps it to tool type
		// 18, 19 or 20, with 18 for any other value.
		parameters.addParameter(MBI_SQLSCRPT.BP_TERADATA_UTILITY,      true, null, Parameter.OpenMode.DEFAULT, true);     // 1
		parameters.addParameter(MBI_SQLSCRPT.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true);         // 2
		parameters.addParameter(MBI_SQLSCRPT.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true);         // 3
		parameters.addParameter(MBI_SQLSCRPT.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);          // 4
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);         // 5
		return parameters;
	}

	@Override
	public String getClassName() {
		// Must equal the fully qualified name of the import class, since the base run method
		// passes this string to JavaBridgeExec.
		return "MITI.bridges.sqlscript.Import.MIRSqlScriptTeradataImport"; // $NON-NLS-1$
	}

	@Override
	public BridgeSpecificationLiteral getSpecificationLiteral() {
		// Read by the base getSpecification to build this bridge's specification.
		return MBLST.BRIDGE_SPEC_SQLSCRIPTTERADATA_IMPORT;
	}
}
