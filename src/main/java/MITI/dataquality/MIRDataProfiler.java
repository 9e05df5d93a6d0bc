/*
 * A caller constructs a profiler, optionally sets the features or the row count, feeds rows to
 * analyze and then calls close once. Nothing is written before close. analyze keeps one
 * ColumnProfile per column position and adds profiles as longer rows arrive. close pairs profiles
 * with features by index and stops at the shorter of the two. Each value goes through set, which
 * fetches the property type from the feature's model and stores the value on the feature.
 */
package MITI.dataquality;

import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyType;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Profiles the values of the columns of a classifier, one row at a time, and writes what it found
 * as user defined properties of the features when it is closed: the number of rows and of empty
 * values, the lowest and highest value and length, the number of distinct values and sample
 * values, as the analyzers ask. The properties are declared in the model that
 * getProfilingContainer gives for a feature.
 */
public class MIRDataProfiler
{
	/** The group of the properties a profiler writes. */
	public static final String PROPERTY_GROUP = "Data Profiling";
	/**
	 * Caps the distinct set: once it holds this many values no more are added, and close then
	 * reports the count as 10000+.
	 */
	private static final int DISTINCT_LIMIT = 10000;

	private MIRClassifier classifier;
	private String logicalName;
	private int samplesCount;
	private EnumSet<DataAnalyzerType> analyzers;
	private JsonDataSampler sampler;
	private MIRFeature[] features;
	private Integer rowCount;
	/**
	 * Counts every row passed to analyze; close reports it unless setRowCount supplied another
	 * number.
	 */
	private int rows = 0;
	private ColumnProfile[] columns = new ColumnProfile[0];

	public MIRDataProfiler(MIRClassifier classifier, String logicalName, int samplesCount, DataAnalyzerType[] analyzers)
	{
		this.classifier = classifier;
		this.logicalName = logicalName;
		this.samplesCount = samplesCount;
		// EnumSet.copyOf fails on an empty collection, so the empty and null cases are turned into
		// all analyzers before it is reached.
		this.analyzers = analyzers == null || analyzers.length == 0 ? EnumSet.allOf(DataAnalyzerType.class) : EnumSet.copyOf(Arrays.asList(analyzers));
	}

	public MIRDataProfiler(MIRClassifier classifier, String logicalName, JsonDataSampler sampler, DataAnalyzerType[] analyzers)
	{
		// A null sampler gives a sample count of zero, which suppresses Sample Values in close.
		this(classifier, logicalName, sampler == null ? 0 : sampler.getSamplesLimit(), analyzers);
		this.sampler = sampler;
	}

	public MIRDataProfiler(MIRClassifier classifier, String logicalName, JsonDataSampler sampler)
	{
		this(classifier, logicalName, sampler, null);
	}

	public void setClassifier(MIRClassifier classifier)
	{
		this.classifier = classifier;
	}

	/**
	 * The features the columns of a row stand for; by default the classifier's features in order.
	 */
	public void setFeatures(MIRFeature[] features)
	{
		this.features = features;
	}

	/**
	 * The number of rows to report, when it is not the number of rows analyzed.
	 */
	public void setRowCount(Integer rowCount)
	{
		this.rowCount = rowCount;
	}

	/**
	 * The model whose property types hold the profile of the feature.
	 */
	public MIRElement getProfilingContainer(MIRFeature feature)
	{
		return feature.getRootModel();
	}

	/**
	 * Adds a row: its values in column order, null or "" for an empty value.
	 */
	public void analyze(String[] row) throws DataQualityException
	{
		if (row == null)
			throw new DataQualityException("No row to analyze for " + getName());
		// Profiles are only ever added. A row of 5 values after rows of 3 adds profiles for
		// positions 3 and 4, and those profiles never saw the earlier rows.
		if (columns.length < row.length)
		{
			ColumnProfile[] grown = Arrays.copyOf(columns, row.length);
			for (int i = columns.length; i < row.length; i++)
				grown[i] = new ColumnProfile();
			columns = grown;
		}
		for (int i = 0; i < row.length; i++)
			columns[i].add(row[i]);
		rows++;
	}

	private String getName()
	{
		return logicalName != null ? logicalName : classifier != null ? classifier.getName() : "";
	}

	private MIRFeature[] getFeatures() throws DataQualityException
	{
		if (features != null)
			return features;
		if (classifier == null)
			throw new DataQualityException("No classifier or features to profile " + getName());
		// Without setFeatures, columns are paired with the classifier's features in position
		// order, so row values must follow that order.
		List<MIRFeature> list = classifier.getFeatureByPosition();
		return list.toArray(new MIRFeature[list.size()]);
	}

	/**
	 * Writes the profile of every analyzed column onto its feature.
	 */
	public void close() throws DataQualityException
	{
		MIRFeature[] profiled = getFeatures();
		// One number for every feature, whether or not that column appeared in every row.
		String count = Integer.toString(rowCount != null ? rowCount : rows);
		for (int i = 0; i < profiled.length && i < columns.length; i++)
		{
			MIRFeature feature = profiled[i];
			ColumnProfile column = columns[i];
			set(feature, "Row Count", count);
			// minLength stays -1 when every value of the column was empty and is then written as
			// an empty string; Min Value and Max Value stay null and are written empty by set.
			if (analyzers.contains(DataAnalyzerType.STATISTICS))
			{
				set(feature, "Empty Count", Integer.toString(column.empty));
				set(feature, "Min Value", column.min);
				set(feature, "Max Value", column.max);
				set(feature, "Min Length", column.minLength < 0 ? "" : Integer.toString(column.minLength));
				set(feature, "Max Length", Integer.toString(column.maxLength));
			}
			// The reported count stops at the cap because values past it were never tracked; for
			// example, 12000 distinct values show as 10000+.
			if (analyzers.contains(DataAnalyzerType.DISTINCT_VALUES))
				set(feature, "Distinct Count", column.distinct.size() >= DISTINCT_LIMIT ? DISTINCT_LIMIT + "+" : Integer.toString(column.distinct.size()));
			// The samples are the first distinct values in the order they were first seen, at most
			// samplesCount of them, joined with a comma and a space.
			if (analyzers.contains(DataAnalyzerType.SAMPLE_VALUES) && samplesCount > 0)
				set(feature, "Sample Values", String.join(", ", column.distinct.stream().limit(samplesCount).toList()));
			// The same sample text is written onto every feature of the classifier.
			if (sampler != null && !sampler.getSample().isEmpty())
				set(feature, "Data Sample", sampler.getSample());
		}
	}

	private void set(MIRFeature feature, String name, String value) throws DataQualityException
	{
		MIRElement container = getProfilingContainer(feature);
		// getProfilingContainer can be overridden, and anything it returns that is not a model
		// stops close with an exception.
		if (!(container instanceof MIRModel))
			throw new DataQualityException("No model to hold the profile of " + feature.getName());
		MIRPropertyType type = MIRUdpLib.fetchPropertyType((MIRModel) container, feature.getElementType(), name, (byte) 0,
			"DATA_PROFILING", PROPERTY_GROUP, "SQL_VARCHAR", true);
		// Null values, such as the extremes of an all-empty column, are stored as empty strings.
		MIRUdpLib.setPropertyValue(type, value == null ? "" : value, feature);
	}

	/**
	 * What is known of the values of one column.
	 */
	private static class ColumnProfile
	{
		int empty = 0;
		String min = null;
		String max = null;
		/**
		 * -1 marks that no non-empty value has been seen yet; maxLength needs no marker because 0
		 * is already the smallest length.
		 */
		int minLength = -1;
		int maxLength = 0;
		LinkedHashSet<String> distinct = new LinkedHashSet<String>();

		void add(String value)
		{
			// Empty values count only toward empty and never reach the distinct set, the lengths
			// or the extremes.
			if (value == null || value.isEmpty())
			{
				empty++;
				return;
			}
			// Values past the cap are not stored but still update the lengths, min and max.
			if (distinct.size() < DISTINCT_LIMIT)
				distinct.add(value);
			minLength = minLength < 0 ? value.length() : Math.min(minLength, value.length());
			maxLength = Math.max(maxLength, value.length());
			if (min == null || compare(value, min) < 0)
				min = value;
			if (max == null || compare(value, max) > 0)
				max = value;
		}

		/**
		 * Numbers compare by value, other text as text.
		 */
		private static int compare(String a, String b)
		{
			try
			{
				// A numeric comparison needs both values to parse after trimming. For example, 9
				// and 10 compare as 9 < 10, but 9 and abc fall back to text order. As text, "9"
				// sorts above "10", so a mixed column's extremes depend on which values met.
				return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
			}
			catch (NumberFormatException e)
			{
				return a.compareTo(b);
			}
		}
	}
}
