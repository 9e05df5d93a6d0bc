/*
 * Turns each row of the Constraints sheet into a named business rule of the store model that the
 * row names. Rows without a model or rule name are skipped, and a rule name the model already has
 * logs a warning and keeps the first rule.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRBusinessRuleType;
import MITI.sdk.MIRStoreModel;

import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Constraints sheet: a business rule of a store model a row, that the Constraint_ columns of
 * the Models sheets then attach to attributes. Columns: Model_Name, Constraint_Name,
 * Constraint_Type (Validation, Default Value or Derivation), Constraint_Value,
 * Constraint_Description.
 */
public class ConstraintsSheetImport extends GeneralSheetImport
{
	public ConstraintsSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		// Data rows start at index 2, so the captions are read from row index 1.
		super(workbook, sheet, 2);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Model_Name", "Constraint_Name", "Constraint_Type", "Constraint_Value", "Constraint_Description");
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		String name = getRowValue(values, "Constraint_Name");
		// The model is created before the name check, so a row with a model but no rule name still
		// creates an empty store model.
		MIRStoreModel model = (MIRStoreModel) createModel(getRowValue(values, "Model_Name"), (short) 1);
		if (model == null || name.isEmpty())
			return;
		if (model.getBusinessRule(name) != null)
		{
			MBI_EXCL.WRN_DUPLICATE_OBJECT.log(getRowAddress(), name);
			return;
		}
		MIRBusinessRule rule = new MIRBusinessRule();
		rule.setName(name);
		String type = getRowValue(values, "Constraint_Type");
		// An empty type means a validation rule. parseString returns a negative value for a type
		// it can't match, which also falls back to validation, so every kept row yields a rule
		// with a valid type.
		byte ruleType = type.isEmpty() ? MIRBusinessRuleType.VALIDATION : MIRBusinessRuleType.parseString(type);
		rule.setType(ruleType < 0 ? MIRBusinessRuleType.VALIDATION : ruleType);
		rule.setValue(getRowValue(values, "Constraint_Value"));
		rule.setDescription(getRowValue(values, "Constraint_Description"));
		model.addBusinessRule(rule);
	}
}
