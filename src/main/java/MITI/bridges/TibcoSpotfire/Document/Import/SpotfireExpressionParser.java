/*
 * Resolves column references found while analysing a Spotfire expression, using the same
 * MIRExpressionAnalyzer callbacks as the SQL parser but without creating schemas or tables. Which
 * of cm and fm is set decides the path. A column is either found or created on the context
 * classifiers, or looked up on the data set given to setContext, which must be set before that
 * path runs.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

public class SpotfireExpressionParser extends MIRExpressionAnalyzer {
	private MIRTibcoSpotfireImport bridge= null;
	private MIRDataSet contextDataSet= null;

	public SpotfireExpressionParser(MIRLogger logger, MIRTibcoSpotfireImport bridge) {
		super(logger, 0, 0);
		this.bridge= bridge;
	}
	
	public void setContext(MIRDataSet dataSet) {
		this.contextDataSet= dataSet;
	}

	/**
	 * A position lookup returns null past the end of the feature list; a name lookup returns
	 * whatever getFeature finds.
	 */
	@Override
	public MIRFeature getDstFeature(MIRClassifier dst, LookupOptions lookUp) {
		MIRFeature attribute= null;

		if (lookUp.isPositionBased()) {
			List<MIRFeature> children= dst.getFeatureByPosition();
			if (children.size() > lookUp.getPosition()) {
				attribute= children.get(lookUp.getPosition());
			}
		} else {
			attribute= dst.getFeature(lookUp.getName());
		}
		return attribute;
	}

	/**
	 * A feature named SQL CONDITION is reused only when it is a condition; otherwise a new
	 * condition is added, and its position is the feature count read after the add call.
	 */
	@Override
	public MIRFeature getDstCondition(MIRClassifier dst) {
		// assume there is a single condition on any element without children
		MIRFeature feature=  dst.getFeature("SQL CONDITION");

		if (feature == null || !feature.isInstanceOf(MIRElementType.CONDITION)) {
			// create a filter to represent this expression
			MIRCondition condition= new MIRCondition();
			condition.setName("SQL CONDITION");
			dst.addFeatureUniqueName(condition, '_');
			condition.setPosition((short) dst.getFeatureCount());
			feature= condition;
		}
		return feature;
	}

	@Override
	public void getSrcElements(MIRElementNode ep, Collection<MIRClassifier> dst, Collection<MIRElement> result) {
		List<MIRElementNamePart> names= ep.getElementNamePartByPosition();
		int namesCount= names.size();

        // Only column references are resolved; a reference of any other element type adds nothing
        // to the result.
        if(ep.getDestinationElementType() == MIRElementType.FEATURE) {
			String columnName= "";
			if(namesCount > 1) {
				columnName= names.get(1).getName();
			} else if(namesCount == 1) {
				columnName= names.get(0).getName();
			}
			// With cm set and fm unset, a missing column is created, but only on classifiers of
			// type CLASS. With fm set, the column is only looked up on contextDataSet and nothing
			// is created; this throws NullPointerException if setContext was never called.
			if(this.cm != null && this.fm == null) {
				for(MIRClassifier context : dst) {
					MIRFeature element= context.getFeature(columnName);
					// create a column
					if(element == null && context.getElementType() == MIRElementType.CLASS) {
						element= bridge.createColumn(context, columnName, null);
					}
					if(element != null) {
						result.add(element);
					}
				}
			} else if(this.fm != null) {
				MIRFeature feature = contextDataSet.getFeature(columnName);
				if(feature != null) {
					result.add(feature);
				}
			}
		}
	}

	@Override
	public boolean isStarCandidate(MIRFeature column, boolean column1) {
		boolean isCalculated= this.bridge.isCalculated(column);
		boolean isCondition= column.getElementType() == MIRElementType.CONDITION; // exclude pseudo columns SQL_CONDITION
		return !isCalculated && !isCondition;
	}

    public boolean isClassifierDefined(MIRClassifier dst) {
		return false;
	}
}
