/*
 * Turns each row of the Domains sheet into a derived type of the row's store model, with its data
 * type, length, scale and a copy of an enumeration's values. The parent domain is not linked here.
 * Its name is only recorded under "model.domain" in a static table, which the base constructor
 * clears for a new workbook and getParentDomainName reads. Enumeration values are found by rule
 * name, so they appear only if the Enumerations sheet was read first.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.bridges.MicrosoftExcel.common.Common;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTypeValue;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Domains sheet: a domain (a derived type) of a store model a row, which the Models sheets
 * type attributes with by name and which derives from its parent domain. Columns: Model_Name,
 * Domain_Name, Domain_Business_Name, Domain_Parent, Data_Type, Data_Type_Length, Data_Type_Scale,
 * Domain_Enumeration (the allowed values, from the Enumerations sheet), Domain_Description.
 */
public class DomainsSheetImport extends GeneralSheetImport
{
	/** "model.domain" to the name of its parent domain. */
	private static final HashMap<String, String> parents = new HashMap<String, String>();

	public DomainsSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);
	}

	/**
	 * The base constructor calls this when the workbook changes, so parents never mixes names from
	 * two workbooks.
	 */
	static synchronized void clear()
	{
		parents.clear();
	}

	static synchronized String parentDomainName(String fullName)
	{
		return parents.get(fullName);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Model_Name", "Domain_Name", "Domain_Business_Name", "Domain_Parent", "Data_Type", "Data_Type_Length", "Data_Type_Scale",
			"Domain_Enumeration", "Domain_Description");
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		String name = getRowValue(values, "Domain_Name");
		MIRStoreModel model = (MIRStoreModel) createModel(getRowValue(values, "Model_Name"), (short) 1);
		// A name that is already a derived type of the model is skipped without a warning, so the
		// first row of a name wins; the model is still created even when the row is then skipped.
		if (model == null || name.isEmpty() || Common.getType(model, "", name, MIRElementType.DERIVED_TYPE) != null)
			return;
		MIRDerivedType domain = new MIRDerivedType();
		String businessName = getRowValue(values, "Domain_Business_Name");
		// A business name, when given, becomes the name and Domain_Name stays the physical name;
		// both data type fields get the sheet text as it stands.
		domain.setName(businessName.isEmpty() ? name : businessName);
		domain.setPhysicalName(name);
		domain.setDescription(getRowValue(values, "Domain_Description"));
		String dataType = getRowValue(values, "Data_Type");
		domain.setDataType(dataType);
		domain.setNativeDataType(dataType);
		String length = getRowValue(values, "Data_Type_Length");
		String scale = getRowValue(values, "Data_Type_Scale");
		try
		{
			// The max marker gives length -1. Other text is parsed, so "20" gives 20, while an
			// empty or non-numeric cell throws and leaves the length unset; scale works the same
			// way without the marker.
			domain.setLength(length.equals(Common.STR_DATATYPE_LENGTH_MAX) ? -1 : Integer.parseInt(length));
		}
		catch (NumberFormatException e)
		{
		}
		try
		{
			domain.setScale(Integer.parseInt(scale));
		}
		catch (NumberFormatException e)
		{
		}
		MIRBusinessRule enumeration = model.getBusinessRule(getRowValue(values, "Domain_Enumeration"));
		if (enumeration != null)
		{
			for (MIRTypeValue value : enumeration.getTypeValues())
			{
				// Each value is copied, so the domain owns its own type values while the rule
				// keeps its own.
				MIRTypeValue copy = new MIRTypeValue();
				copy.setName(value.getName());
				copy.setValue(value.getValue());
				copy.setDescription(value.getDescription());
				domain.addTypeValue(copy);
			}
		}
		model.addType(domain);
		String parent = getRowValue(values, "Domain_Parent");
		if (!parent.isEmpty())
		{
			synchronized (DomainsSheetImport.class)
			{
				// The key uses the model name, which createModel set to the sheet's model text:
				// model Sales, domain Amount and parent Money give "Sales.Amount" to "Money".
				parents.put(model.getName() + "." + name, parent);
			}
		}
	}
}
