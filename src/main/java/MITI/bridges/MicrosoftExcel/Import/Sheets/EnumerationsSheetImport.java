/*
 * Collects each row's value into a validation business rule named by Enumeration_Name in the row's
 * store model, creating the rule at its first value. Rows without a model, name or value are
 * skipped, and a value already in the rule is ignored. For example, the rows Color/Red, Color/Blue
 * and Color/Red give one rule Color holding Red, then Blue.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRBusinessRuleType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTypeValue;

import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Enumerations sheet: a value a row, the values of a name making a validation rule of a store
 * model that lists them, which domains and attributes take as their allowed values. Columns:
 * Model_Name, Enumeration_Name, Enumeration_Value, Enumeration_Description.
 */
public class EnumerationsSheetImport extends GeneralSheetImport
{
	public EnumerationsSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Model_Name", "Enumeration_Name", "Enumeration_Value", "Enumeration_Description");
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		String name = getRowValue(values, "Enumeration_Name");
		String value = getRowValue(values, "Enumeration_Value");
		MIRStoreModel model = (MIRStoreModel) createModel(getRowValue(values, "Model_Name"), (short) 1);
		if (model == null || name.isEmpty() || value.isEmpty())
			return;
		// A rule of that name already in the model, from either sheet, is reused and keeps its
		// type.
		MIRBusinessRule rule = model.getBusinessRule(name);
		if (rule == null)
		{
			rule = new MIRBusinessRule();
			rule.setName(name);
			rule.setType(MIRBusinessRuleType.VALIDATION);
			model.addBusinessRule(rule);
		}
		if (rule.getTypeValue(value) != null)
			return;
		MIRTypeValue typeValue = new MIRTypeValue();
		// The cell text serves as both the name and the value, and that same text is what
		// getTypeValue is given above to catch duplicates.
		typeValue.setName(value);
		typeValue.setValue(value);
		typeValue.setDescription(getRowValue(values, "Enumeration_Description"));
		rule.addTypeValue(typeValue);
	}
}
