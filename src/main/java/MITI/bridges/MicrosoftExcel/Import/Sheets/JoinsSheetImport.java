/*
 * Turns each row into a join feature on the first target table of a mapping's SQL query, with a
 * feature map whose operation is the condition text. createModel resolves the mapping, its query
 * and both source tables before calling join. automaticallyToBuildJoins is a separate pass over
 * every mapping model, and it chains the source tables of queries that still have no join. Both
 * need the queries and their tables to exist already, and both put the condition map into the
 * classifier map that getClassifierMap gives for the query and target.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.bridges.MicrosoftExcel.common.Common;
import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoinType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Joins sheet, read after the Mappings sheets: a join of two source tables of a mapping, a
 * feature of its target table whose map holds the condition. Columns: Map_Name, Join_Name,
 * Join_Type (Inner, Left Outer, Right Outer, Full Outer, Cross), Left_Table, Right_Table (by name
 * or alias), Join_Condition. The mappings left with several source tables and no join get them
 * joined in the order they were met, with no condition.
 */
public class JoinsSheetImport extends GeneralSheetImport
{
	public JoinsSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Map_Name", "Join_Name", "Join_Type", "Left_Table", "Right_Table", "Join_Condition");
	}

	/**
	 * Returns the first input data set whose name or physical name equals the cell text, or null
	 * when none matches; createModel reports that null as an unknown object.
	 */
	private static MIRQueryTable sourceTable(MIRSqlQuery query, String name)
	{
		for (MIRTransformationDataSet table : query.getInputTransformationDataSets())
			if (table.getName().equals(name) || physicalName(table).equals(name))
				return (MIRQueryTable) table;
		return null;
	}

	/** A join of two tables of a query, in the query's target table, with a map holding its condition. */
	private static MIRQueryJoin join(MIRSqlQuery query, String name, byte type, MIRQueryTable left, MIRQueryTable right, String condition)
	{
		// Only the first output data set receives the join, and every caller checks first that the
		// query has an output.
		MIRQueryTable target = (MIRQueryTable) query.getOutputTransformationDataSets().first();
		MIRQueryJoin join = new MIRQueryJoin();
		join.setName(name);
		join.setJoinType(type);
		join.addLeftQueryTable(left);
		join.addRightQueryTable(right);
		// The join is kept as a feature of the target table, which is how
		// automaticallyToBuildJoins later tells that a mapping already has one.
		target.addFeatureUniqueName(join);
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.setOperation(condition);
		featureMap.addDestinationFeature(join);
		getClassifierMap(query, target).addFeatureMap(featureMap);
		return join;
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		MIRDiModel mapping = (MIRDiModel) getModel(getRowValue(values, "Map_Name"), (short) 2);
		MIRSqlQuery query = mapping == null ? null : getSqlQuery(mapping, false);
		// Each lookup short-circuits on a null from the step before, so a missing mapping, query
		// or table all end in the same warning, and that warning names the mapping.
		MIRQueryTable left = query == null ? null : sourceTable(query, getRowValue(values, "Left_Table"));
		MIRQueryTable right = query == null ? null : sourceTable(query, getRowValue(values, "Right_Table"));
		if (left == null || right == null || query.getOutputTransformationDataSetCount() == 0)
		{
			MBI_EXCL.WRN_UNKNOWN_OBJECT.log(getRowAddress(), getRowValue(values, "Map_Name"));
			return;
		}
		String type = getRowValue(values, "Join_Type");
		// An empty cell means INNER. A negative result from parseString is treated below as
		// unrecognised and also becomes INNER, so an unknown type never drops the row.
		byte joinType = type.isEmpty() ? MIRJoinType.INNER : MIRJoinType.parseString(type);
		String name = getRowValue(values, "Join_Name");
		join(query, name.isEmpty() ? "Join" : name, joinType < 0 ? MIRJoinType.INNER : joinType, left, right, getRowValue(values, "Join_Condition"));
	}

	/** Joins the source tables of each mapping with several and no join, in the order they were met. */
	public static void automaticallyToBuildJoins()
	{
		for (MIRModel model : getModels(Common.MODEL_TYPE_MAPPING))
		{
			MIRSqlQuery query = ((MIRDiModel) model).getSqlQuery();
			if (query == null || query.getInputTransformationDataSetCount() < 2 || query.getOutputTransformationDataSetCount() == 0)
				continue;
			// One join on any output table, including one added from a sheet row, turns off
			// automatic joining for the whole mapping.
			boolean joined = false;
			for (MIRTransformationDataSet target : query.getOutputTransformationDataSets())
				for (MIRFeature feature : target.getFeatures())
					joined |= feature instanceof MIRQueryJoin;
			if (joined)
				continue;
			ArrayList<MIRTransformationDataSet> tables = new ArrayList<MIRTransformationDataSet>(query.getInputTransformationDataSets());
			MIRQueryTable left = (MIRQueryTable) tables.get(0);
			for (int i = 1; i < tables.size(); i++)
			{
				MIRQueryJoin join = join(query, "Join", MIRJoinType.INNER, left, (MIRQueryTable) tables.get(i), "");
				// From the second join on, the left side is the previous join rather than a table,
				// so the null left table that join set is removed again below.
				left = null;
				if (i > 1)
				{
					join.removeLeftQueryTable();
					// Picks the last join of the first target table, other than the new one, that
					// is not yet the left side of another join. With inputs A, B, C, the join at i
					// = 2 takes the A-B join as its left side, giving (A join B) join C.
					MIRQueryJoin previous = null;
					for (MIRFeature feature : ((MIRQueryTable) query.getOutputTransformationDataSets().first()).getFeatures())
						if (feature instanceof MIRQueryJoin && feature != join && ((MIRQueryJoin) feature).getLeftOfQueryJoin() == null)
							previous = (MIRQueryJoin) feature;
					join.addLeftQueryJoin(previous);
				}
			}
		}
	}
}
