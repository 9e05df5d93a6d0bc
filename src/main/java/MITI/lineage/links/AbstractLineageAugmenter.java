/*
 * Finds lineage that a model's SQL queries hold without feature maps to their columns, and reports
 * it through two callbacks that subclasses define. First, every source of the feature map into a
 * filter, join or lookup feature gets a control link to each column that feature controls. Then,
 * for each union that has a top query, the output columns of each side get pass-through data links
 * to the top query's outputs at the same position. A subclass must call run itself; the
 * constructor does not.
 */
package MITI.lineage.links;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryUnion;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the dependencies that the SQL queries of a model hold without a feature map to their
 * columns, and hands each one to the subclass: the features a filter, join or lookup reads
 * control every column of the query table it belongs to (or, for the top join of a query, every
 * output column of the query), and the output columns of the two sides of a union feed the output
 * columns of the union's query at the same position.
 */
public abstract class AbstractLineageAugmenter {
	protected MIRModel model;

	protected AbstractLineageAugmenter(MIRModel model) {
		this.model = model;
	}

	protected void run() {
		// One collector gathers all three kinds of control features in a single pass over the
		// model.
		ObjectCollector<MIRFeature> controls = new ObjectCollector<MIRFeature>(MIRElementType.QUERY_FILTER, MIRElementType.QUERY_JOIN, MIRElementType.QUERY_LOOKUP);
		controls.process(model);
		for (MIRFeature control : controls.getObjects()) {
			// A control feature that no feature map feeds has no sources, so it adds no links.
			MIRFeatureMap map = control.getDestinationOfFeatureMap();
			if (map == null)
				continue;
			// Every source is paired with every controlled column: a filter with 2 sources on a
			// table of 3 columns yields 6 control links.
			for (MIRFeature dependent : getControlledColumns(control))
				for (MIRFeature dependency : map.getSourceFeatures())
					addControlLink(dependency, dependent);
		}

		ObjectCollector<MIRQueryUnion> unions = new ObjectCollector<MIRQueryUnion>(MIRElementType.QUERY_UNION);
		unions.process(model);
		for (MIRQueryUnion union : unions.getObjects()) {
			MIRSqlQuery top = union.getTopOfSqlQuery();
			if (top == null)
				continue;
			List<MIRFeature> columns = getOutputColumns(top);
			// A missing side is skipped, and the other side is still linked.
			for (MIRSqlQuery side : new MIRSqlQuery[] { union.getLeftSqlQuery(), union.getRightSqlQuery() }) {
				if (side == null)
					continue;
				List<MIRFeature> sideColumns = getOutputColumns(side);
				// Pairing stops at the shorter list, so a top query of 3 columns over a side of 2
				// columns links positions 0 and 1 only.
				for (int i = 0; i < columns.size() && i < sideColumns.size(); i++)
					addDataLink(sideColumns.get(i), columns.get(i), true);
			}
		}
	}

	private List<MIRFeature> getControlledColumns(MIRFeature control) {
		MIRClassifier classifier = control.getClassifier();
		// A control that belongs to a classifier controls that classifier's columns. Only a join
		// without one falls back to its top query's outputs, and anything else controls nothing.
		if (classifier != null)
			return getColumns(classifier);
		if (control.getElementType() == MIRElementType.QUERY_JOIN && ((MIRQueryJoin) control).getTopOfSqlQuery() != null)
			return getOutputColumns(((MIRQueryJoin) control).getTopOfSqlQuery());
		return new ArrayList<MIRFeature>();
	}

	private static List<MIRFeature> getOutputColumns(MIRSqlQuery query) {
		List<MIRFeature> columns = new ArrayList<MIRFeature>();
		// Columns from several output data sets are joined in the order the query returns the
		// sets, each set sorted by position, and union pairing uses this joined list.
		for (MIRTransformationDataSet output : query.getOutputTransformationDataSets())
			columns.addAll(getColumns(output));
		return columns;
	}

	/**
	 * The query columns of a classifier, in position order.
	 */
	private static List<MIRFeature> getColumns(MIRClassifier classifier) {
		List<MIRFeature> columns = new ArrayList<MIRFeature>();
		for (Iterator<MIRFeature> iterator = classifier.getFeatures().iterator(); iterator.hasNext();) {
			MIRFeature feature = iterator.next();
			if (feature.getElementType() == MIRElementType.QUERY_COLUMN)
				columns.add(feature);
		}
		// List.sort is stable, so columns at the same position keep the order the classifier gave
		// them.
		columns.sort((a, b) -> Short.compare(a.getPosition(), b.getPosition()));
		return columns;
	}

	protected abstract void addControlLink(MIRFeature dependency, MIRFeature dependent);

	protected abstract void addDataLink(MIRFeature dependency, MIRFeature dependent, boolean isPassThrough);
}
