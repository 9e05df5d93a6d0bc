/*
 * Sets the description and UDP values of a package that already exists in a store model. It
 * resolves the model, then walks the path from a top-level design package down through the
 * namespace elements under it. A row whose model or path step cannot be resolved is logged and
 * skipped.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;

import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Packages sheet, read after the Models sheets: the description and user defined properties
 * of a package the Models sheets made, by path ("Sales/Orders": a top-level package, then the
 * packages under it). Columns: Model_Name, Package_Path, Package_Description, Package_UDP_1 ...
 */
public class PackagesSheetImport extends GeneralSheetImport
{
	public PackagesSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Model_Name", "Package_Path", "Package_Description");
		// Adds Package_UDP_1, Package_UDP_2 and so on until addColumnToHeadline returns false, so
		// the first missing number ends the list.
		for (int index = 1; addColumnToHeadline("Package_UDP_" + index); index++)
			;
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		MIRStoreModel model = (MIRStoreModel) getModel(getRowValue(values, "Model_Name"), (short) 1);
		// "Sales/Orders" gives ["Sales", "Orders"]. A trailing slash adds nothing, because split
		// drops trailing empty strings, and an empty cell gives [""], so path[0] always exists.
		String[] path = getRowValue(values, "Package_Path").split("/");
		MIRDesignPackage designPackage = model == null ? null : model.getDesignPackage(path[0]);
		for (int i = 1; designPackage != null && i < path.length; i++)
		{
			MIRNamespaceElement element = designPackage.getNamespaceElement(path[i]);
			// An element at some step that is not a design package ends the walk with null.
			designPackage = element instanceof MIRDesignPackage ? (MIRDesignPackage) element : null;
		}
		if (designPackage == null)
		{
			MBI_EXCL.WRN_UNKNOWN_OBJECT.log(getRowAddress(), getRowValue(values, "Package_Path"));
			return;
		}
		designPackage.setDescription(getRowValue(values, "Package_Description"));
		createUDP(values, model, designPackage, "Package_UDP_");
	}
}
