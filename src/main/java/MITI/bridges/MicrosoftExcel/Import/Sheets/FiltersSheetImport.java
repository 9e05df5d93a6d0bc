/*
 * For each row, adds a filter to the target table of an existing mapping model. The filter becomes
 * a feature of that table. A feature map whose operation is the condition joins the query's map
 * into the table. The mapping is only looked up, never created, so the Mappings sheets must
 * already have built it with an output table; otherwise the row logs a warning naming the map and
 * is skipped.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;

import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Filters sheet, read after the Mappings sheets: a filter of the rows a mapping loads, a
 * feature of its target table whose map holds the condition. Columns: Map_Name, Filter_Name,
 * Filter_Condition, Filter_Description.
 */
public class FiltersSheetImport extends GeneralSheetImport
{
	public FiltersSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Map_Name", "Filter_Name", "Filter_Condition", "Filter_Description");
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		MIRDiModel mapping = (MIRDiModel) getModel(getRowValue(values, "Map_Name"), (short) 2);
		MIRSqlQuery query = mapping == null ? null : getSqlQuery(mapping, false);
		if (query == null || query.getOutputTransformationDataSetCount() == 0)
		{
			MBI_EXCL.WRN_UNKNOWN_OBJECT.log(getRowAddress(), getRowValue(values, "Map_Name"));
			return;
		}
		// Only the first output data set takes the filter, even when the query has several.
		MIRQueryTable target = (MIRQueryTable) query.getOutputTransformationDataSets().first();
		MIRQueryFilter filter = new MIRQueryFilter();
		String name = getRowValue(values, "Filter_Name");
		// An unnamed filter is called "Filter", so several unnamed rows all arrive with that name
		// at addFeatureUniqueName.
		filter.setName(name.isEmpty() ? "Filter" : name);
		filter.setDescription(getRowValue(values, "Filter_Description"));
		target.addFeatureUniqueName(filter);
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.setOperation(getRowValue(values, "Filter_Condition"));
		featureMap.addDestinationFeature(filter);
		// getClassifierMap creates the table's map when the query has none for it yet.
		getClassifierMap(query, target).addFeatureMap(featureMap);
	}
}
