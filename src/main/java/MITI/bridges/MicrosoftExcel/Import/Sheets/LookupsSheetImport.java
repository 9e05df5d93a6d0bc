/*
 * Adds each row as a lookup feature on the first target table of a mapping's SQL query, and puts
 * the lookup condition in a feature map. It resolves the mapping, then its query, then the named
 * source table, and logs a warning naming the table when any step fails.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryLookup;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Lookups sheet, read after the Mappings sheets: a lookup of a source table of a mapping, a
 * feature of its target table whose map holds the lookup condition. Columns: Map_Name,
 * Lookup_Name, Lookup_Table (by name or alias), Lookup_Condition.
 */
public class LookupsSheetImport extends GeneralSheetImport
{
	public LookupsSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Map_Name", "Lookup_Name", "Lookup_Table", "Lookup_Condition");
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		MIRDiModel mapping = (MIRDiModel) getModel(getRowValue(values, "Map_Name"), (short) 2);
		MIRSqlQuery query = mapping == null ? null : getSqlQuery(mapping, false);
		String tableName = getRowValue(values, "Lookup_Table");
		MIRQueryTable table = null;
		// The loop does not stop at a match, so when several inputs match by name or physical
		// name, the last one is used.
		if (query != null)
			for (MIRTransformationDataSet source : query.getInputTransformationDataSets())
				if (source.getName().equals(tableName) || physicalName(source).equals(tableName))
					table = (MIRQueryTable) source;
		// A null query always leaves table null, so the output count is read only when a query
		// exists.
		if (table == null || query.getOutputTransformationDataSetCount() == 0)
		{
			MBI_EXCL.WRN_UNKNOWN_OBJECT.log(getRowAddress(), tableName);
			return;
		}
		MIRQueryTable target = (MIRQueryTable) query.getOutputTransformationDataSets().first();
		MIRQueryLookup lookup = new MIRQueryLookup();
		String name = getRowValue(values, "Lookup_Name");
		// An empty name becomes "Lookup".
		lookup.setName(name.isEmpty() ? "Lookup" : name);
		lookup.addSourceQueryTable(table);
		target.addFeatureUniqueName(lookup);
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.setOperation(getRowValue(values, "Lookup_Condition"));
		featureMap.addDestinationFeature(lookup);
		// The condition goes into the same classifier map of the query and target that the joins
		// of that mapping use.
		getClassifierMap(query, target).addFeatureMap(featureMap);
	}
}
