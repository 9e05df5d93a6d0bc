/*
 * Builds for a feature a text expression of where its value comes from, walking feature maps
 * backwards and memoizing each feature's result in featureSummaries. buildSummaryExpression
 * recurses into the sources of a map directly, or through SummaryPrinter, which converts a map's
 * expression and calls back into buildSummaryExpression for every feature it names. Each summary
 * also carries two flags, pass-through and aggregated, combined from its sources; pass-through
 * decides whether the text is wrapped in parentheses.
 */
package MITI.summary;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.converter.MIRExpressionConverter;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixCache;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.regex.Pattern;

/**
 * Base of the lineage summarizers: builds the summary expression of a feature from the feature
 * maps into it, each source feature replaced by its own summary, down to the features whose
 * summary is already known (the sources a summarizer puts in featureSummaries first) or that no
 * map feeds.
 */
public abstract class Summarizer {
	/**
	 * A letter or underscore, then letters, digits or underscores: ORDER_DATE matches, while order
	 * date and 1st do not.
	 */
	private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	protected MIRMixCache mixCache;
	protected boolean allowPartialNamespace;

	/**
	 * The summaries built so far, by feature. A summarizer clears it between two traces.
	 */
	protected Map<MIRFeature, SummaryExpression> featureSummaries = new HashMap<MIRFeature, SummaryExpression>();

	protected Summarizer(MIRMixCache mixCache, boolean allowPartialNamespace) {
		this.mixCache = mixCache;
		this.allowPartialNamespace = allowPartialNamespace;
	}

	public abstract int getModelProfileId(MIRModel model);

	/**
	 * A plain identifier is kept; any other name is put in double quotes, an inner quote doubled:
	 * order date gives "order date".
	 */
	protected String makeNameSafe(String name) {
		if (SAFE_NAME.matcher(name).matches())
			return name;
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Leaves in featureSummaries the summary of the feature. A map with an expression gives that
	 * expression with the summaries of the features it names; a map without one gives its
	 * operation, or the summary of its single source, or its sources joined by commas. Several
	 * maps are joined by semicolons. A feature no map feeds is summarized by its name, qualified by
	 * its classifier when printFullyQualifiedNames is set. The summary aggregates when a source's
	 * does or the feature belongs to the output of an aggregation.
	 */
	protected void buildSummaryExpression(MIRFeature feature, boolean printFullyQualifiedNames) {
		// A feature summarized once is never rebuilt, which also keeps a source shared by several
		// maps from being walked twice.
		if (featureSummaries.containsKey(feature))
			return;
		String name = getName(feature, printFullyQualifiedNames);
		// A feature met again on its own path is summarized by its name, which ends the recursion.
		featureSummaries.put(feature, new SummaryExpression(name, true, false));

		// A feature no map feeds keeps the placeholder, its name, as its final summary:
		// pass-through and not aggregated.
		SortedSet<MIRFeatureMap> maps = feature.getDestinationOfFeatureMaps();
		if (maps.isEmpty())
			return;

		StringBuilder expression = new StringBuilder();
		// Starts true only for a single map, so two maps joined by semicolons are never
		// pass-through.
		boolean passThrough = maps.size() == 1;
		// Aggregated from the start when the feature's classifier is the output of an aggregation
		// transformation.
		boolean aggregated = isAggregation(feature.getClassifier());
		for (MIRFeatureMap map : maps) {
			if (expression.length() > 0)
				expression.append("; ");
			if (map.getExpression() != null) {
				// A fresh printer per map, so its flags reflect only the features named by that
				// map's expression.
				SummaryPrinter printer = new SummaryPrinter(printFullyQualifiedNames);
				expression.append(printer.convertExpression(map));
				// Besides the named features being pass-through, the printer must also report the
				// expression simple.
				passThrough &= printer.isSimple() && printer.passThrough;
				aggregated |= printer.aggregated;
			}
			else if (!map.getOperation().isEmpty()) {
				expression.append(map.getOperation());
				// An operation alone hides the sources, so the result is never pass-through.
				passThrough = false;
			}
			else {
				int count = 0;
				for (MIRFeature source : map.getSourceFeatures()) {
					// Recursing first ensures featureSummaries holds the source, possibly only its
					// placeholder name when it is already being built further up the path.
					buildSummaryExpression(source, printFullyQualifiedNames);
					SummaryExpression summary = featureSummaries.get(source);
					// count++ > 0 puts a comma before every source but the first.
					expression.append(count++ > 0 ? ", " : "").append(summary.getExpression());
					passThrough &= summary.isPassThrough();
					aggregated |= summary.isAggregated();
				}
				// Several sources joined by commas are not pass-through; a map with no source
				// leaves count at 0 and also clears it.
				passThrough &= count == 1;
			}
		}
		// Replaces the placeholder. A single map with one pass-through source a stores a
		// unwrapped; two maps fed by a and b store (a; b).
		featureSummaries.put(feature, new SummaryExpression(passThrough ? expression.toString() : "(" + expression + ")", passThrough, aggregated));
	}

	private String getName(MIRFeature feature, boolean qualified) {
		// Each part is quoted on its own before qualifying: feature order date in classifier
		// Orders gives Orders."order date".
		String name = makeNameSafe(MIRBridgeLib.getPhysicalName(feature));
		MIRClassifier classifier = feature.getClassifier();
		if (qualified && classifier != null)
			name = makeNameSafe(MIRBridgeLib.getPhysicalName(classifier)) + "." + name;
		return name;
	}

	private static boolean isAggregation(MIRClassifier classifier) {
		// Only a transformation data set can aggregate; any other classifier, or null, gives
		// false.
		return classifier instanceof MIRTransformationDataSet
				&& ((MIRTransformationDataSet) classifier).getOutputOfAggregationTransformation() != null;
	}

	/**
	 * Prints an expression with each feature it names replaced by that feature's summary.
	 */
	private class SummaryPrinter extends MIRExpressionConverter {
		private final boolean printFullyQualifiedNames;
		boolean passThrough = true;
		boolean aggregated = false;

		SummaryPrinter(boolean printFullyQualifiedNames) {
			super(0, 0);
			this.printFullyQualifiedNames = printFullyQualifiedNames;
		}

		@Override
		protected String getElementName(MIRElement element) {
			// Non-feature elements print as their quoted physical name and leave the flags
			// unchanged.
			if (!(element instanceof MIRFeature))
				return makeNameSafe(MIRBridgeLib.getPhysicalName(element));
			// The recursion runs through expressions here: each named feature is summarized, or
			// its placeholder found, before its text is used.
			buildSummaryExpression((MIRFeature) element, printFullyQualifiedNames);
			SummaryExpression summary = featureSummaries.get(element);
			// The flags fold over every feature named, so one non-pass-through or aggregated
			// feature decides the map's result.
			passThrough &= summary.isPassThrough();
			aggregated |= summary.isAggregated();
			return summary.getExpression();
		}
	}
}
