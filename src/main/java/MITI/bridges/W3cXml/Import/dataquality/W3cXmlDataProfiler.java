package MITI.bridges.W3cXml.Import.dataquality;

import MITI.dataquality.DataAnalyzerType;
import MITI.dataquality.DataQualityException;
import MITI.dataquality.JsonDataSampler;
import MITI.dataquality.MIRDataProfiler;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;

import java.io.Closeable;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A data profiler for W3C XML import operation.
 */
public class W3cXmlDataProfiler implements Closeable {
	
	/**
	 * The profiled objects.
	 */
	private Map<MIRFeature, MIRDataProfiler> profiledObjects = new HashMap<>();	
	
	/**
	 * The profiled counters.
	 */
	private Map<MIRDataProfiler, Integer> profiledRecordsCount = new HashMap<>();
	
	/**
	 * The profiled classifiers.
	 */
	private Set<MIRClassifier> profiledClassifiers = new HashSet<>();

	/**
	 * JSON data sampler.
	 */
	private JsonDataSampler dataSampler = null;

	/**
	 * Flag: Do profile samples required.
	 */
	boolean isProfileSamplesRequired = false;
		
	/**
	 * Limits the number of profiled objects.
	 */
	private final long profileObjectsCountMax;
	
	/**
	 * Keeps the count of profiled objects.
	 */
	private long profileObjectsCount = 0; 

	/**
	 * current record sample.
	 */
	private String sample = "";
	
	/**
	 * Constructor.
	 *
	 * @param profileObjectsCountMax 
	 * - the maximum number of elements that participate in data profiling.
	 * @param sampleSize
	 * - the size of a sample, 0 if samples are not evaluated.
	 */
	public W3cXmlDataProfiler(long profileObjectsCountMax, int sampleSize) {
		this.profileObjectsCountMax = profileObjectsCountMax;
		this.isProfileSamplesRequired = sampleSize > 0;
		dataSampler = new JsonDataSampler(sampleSize, new Date());
	}

	/**
	 * Add value to the specified attribute.
	 *
	 * @param feature
	 * - the specified attribute.
	 * @param attributeValue
	 * - the attribute value
	 */
	public void addAttributeValue(MIRFeature feature, String attributeValue) {
		// A maximum of zero or less means no limit. Once the limit is reached, every later value
		// is dropped, even for features whose classifier is already counted.
		if (profileObjectsCountMax > 0 && profileObjectsCount == profileObjectsCountMax) {
			return;
		}
		// The limit counts distinct classifiers, not values, so several features of one classifier
		// count once.
		if(profiledClassifiers.add(feature.getClassifier())) {
			profileObjectsCount++;
		}
		MIRDataProfiler profiler = profiledObjects.get(feature);
		if (profiler == null) {
			profiler = new MIRDataProfiler(null, null, dataSampler, new DataAnalyzerType[0]) {
				@Override
				public MIRElement getProfilingContainer(MIRFeature feature) {
					return feature.getRootModel();
				}
			};
			// Only the first value of a feature is stored as its comment.
			feature.setComment(attributeValue);
			profiler.setFeatures(new MIRFeature[]{feature});
			profiledObjects.put(feature, profiler);
			// Values are counted per profiler and become its row count on close; three values give
			// 3.
			profiledRecordsCount.put(profiler, 1);
		} else {
			Integer integer = profiledRecordsCount.get(profiler);
			profiledRecordsCount.put(profiler, integer + 1);
		}
		
		try {
			profiler.analyze(new String[]{attributeValue});
		}
		catch(DataQualityException e) {
			// A failed analysis is only logged, and the value stays counted.
			BLIB.DBG_DEBUG.log(String.format("Failed to analyze data. Error:%s", e.getMessage()));
		}
	}

	/* (non-Javadoc)
	 * @see java.io.Closeable#close()
	 */
	@Override
	public void close() throws IOException {
		// The sample is passed on only when a positive sample size was given and a sample was set.
		if (dataSampler != null && isProfileSamplesRequired) {
			if (!sample.isEmpty()) {
				dataSampler.setSample(sample);
			}
		}
		/*
		 * propagate profiling info
		 */
		for (Map.Entry<MIRFeature, MIRDataProfiler> entry : profiledObjects.entrySet()) {
			try {
				MIRDataProfiler profiler = entry.getValue();
				profiler.setRowCount(profiledRecordsCount.get(profiler));
				profiler.close();
			} catch (DataQualityException e) {
				// A failure on one feature is logged, and the remaining profilers are still
				// closed.
				BLIB.DBG_DEBUG.log(String.format("Data profiling failed on:%s. Error: %s", entry.getKey().getPath(false), e.getMessage()));
			}
		}
	}

	public void setSample(String sample) {
		this.sample = sample; 
	}
}
