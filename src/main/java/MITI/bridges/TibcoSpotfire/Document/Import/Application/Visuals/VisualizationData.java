/*
 * Reads what a visualization shows: after DocumentNode.parse, four optional child fields are each
 * parsed by util and cast, DataTable to DataTable, WhereClauseExpression to ManagedExpression,
 * WhereClauseNameMapper to QualifiedNameMapper and Filterings to VisualizationFilteringCollection.
 * Visualization reaches this object through its Data child.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedExpression;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.QualifiedNameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The data of a visualization: its data table, the where clause that limits it and the filterings
 * it follows.
 */
public class VisualizationData extends DocumentNode {
	private DataTable dataTable;
	private ManagedExpression whereClauseExpression;
	private QualifiedNameMapper whereClauseNameMapper;
	private VisualizationFilteringCollection filterings;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// A missing DataTable child leaves dataTable null; nothing here looks the table up or
		// checks it against the filterings.
		MIRDOMElement dataTableElement = util.getChildFieldObject(element, "DataTable");
		if (dataTableElement != null)
			dataTable = (DataTable)util.parseObject(dataTableElement);
		// The where clause expression and its name mapper come from separate children, so either
		// can be present without the other; callers that need both must check both for null.
		MIRDOMElement whereClauseExpressionElement = util.getChildFieldObject(element, "WhereClauseExpression");
		if (whereClauseExpressionElement != null)
			whereClauseExpression = (ManagedExpression)util.parseObject(whereClauseExpressionElement);
		MIRDOMElement whereClauseNameMapperElement = util.getChildFieldObject(element, "WhereClauseNameMapper");
		if (whereClauseNameMapperElement != null)
			whereClauseNameMapper = (QualifiedNameMapper)util.parseObject(whereClauseNameMapperElement);
		// filterings stays null when the Filterings child is absent, rather than becoming an empty
		// collection.
		MIRDOMElement filteringsElement = util.getChildFieldObject(element, "Filterings");
		if (filteringsElement != null)
			filterings = (VisualizationFilteringCollection)util.parseObject(filteringsElement);
	}

	public DataTable getDataTable() {
		return dataTable;
	}

	public ManagedExpression getWhereClauseExpression() {
		return whereClauseExpression;
	}

	public QualifiedNameMapper getWhereClauseNameMapper() {
		return whereClauseNameMapper;
	}

	public VisualizationFilteringCollection getFilterings() {
		return filterings;
	}
}
