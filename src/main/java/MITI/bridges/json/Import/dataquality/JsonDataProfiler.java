/*
 * Profiles JSON attribute values per feature and collects whole JSON object texts as samples. Each
 * value passed to addAttributeValue goes to a MIRDataProfiler created on first use for its
 * feature, and all profilers share one JsonDataSampler, while object texts arrive through
 * onObjectTextPrepared. close must run after all values and samples are in: it hands the joined
 * samples to the sampler, then sets each profiler's row count and closes it.
 */
package MITI.bridges.json.Import.dataquality;

import MITI.dataquality.DataQualityException;
import MITI.dataquality.JsonDataSampler;
import MITI.dataquality.MIRDataProfiler;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonDataProfiler implements Closeable,IDataSamplesConsumer {

	/**
	 * One profiler per feature, created lazily; profiledRecordsCount holds how many values each
	 * profiler received, which becomes its row count on close.
	 */
	private Map<MIRFeature,MIRDataProfiler> profiledObjects = new HashMap<MIRFeature,MIRDataProfiler>();
	private Map<MIRDataProfiler,Integer> profiledRecordsCount = new HashMap<MIRDataProfiler,Integer>();
	private Set<MIRClassifier> profiledClassifiers = new HashSet<MIRClassifier>();
	private JsonDataSampler dSampler = null;
	boolean isProfileSamplesRequired = false;
	
	private final long profileObjectsCountMax;
	private long profileObjectsCount = 0;
	
	public JsonDataProfiler(long dataAnalyzeDocCountMax,int dataAnalyzeSamplesLimit){
		profileObjectsCountMax = dataAnalyzeDocCountMax;
		isProfileSamplesRequired = dataAnalyzeSamplesLimit > 0;
		dSampler = new JsonDataSampler(dataAnalyzeSamplesLimit,new Date());
	}
	
	public void addAttributeValue(MIRFeature feature, String value) {
		// A max of zero or less means no limit; otherwise values stop once that many distinct
		// classifiers were seen, e.g. with max 2, after classifiers A and B every later value is
		// skipped, A's and B's included.
		if(profileObjectsCountMax<=0||profileObjectsCount < profileObjectsCountMax){
			if(profiledClassifiers.add(feature.getClassifier())){
				profileObjectsCount++;
			}
			// Keeps the latest value on the feature's comment, where later steps can read it back
			// with getComment.
			feature.setComment(value);
			MIRDataProfiler profiler = profiledObjects.get(feature);
			
			if(profiler == null){

				profiler = new MIRDataProfiler(null,null,dSampler) {
					@Override public MIRElement getProfilingContainer(MIRFeature feature) {
						return (MIRElement) feature.getRootModel();
					}};
				profiler.setFeatures(new MIRFeature[]{feature});
				profiledObjects.put(feature, profiler);
				profiledRecordsCount.put(profiler, 1);
			} else{
				Integer integer = profiledRecordsCount.get(profiler);
				profiledRecordsCount.put(profiler, ++integer);
			}
			try {
				profiler.analyze(new String[]{value});
			} catch (DataQualityException e) {
				BLIB.DBG_DEBUG.log("Failed to analyze data. Error:"+e.getMessage());
			}
		}
		
	}

	@Override
	public void close() throws IOException {

		if(dSampler!=null && isProfileSamplesRequired ){
			dSampler.setSample(getFormattedSamples());
		}
		for (Map.Entry<MIRFeature, MIRDataProfiler> entry : profiledObjects.entrySet()) {
			try {
				MIRDataProfiler analyzer = entry.getValue();
				analyzer.setRowCount(profiledRecordsCount.get(analyzer));
				// A failing profiler is only logged, so the remaining profilers are still closed.
				analyzer.close();
			} catch (DataQualityException e) {
				BLIB.DBG_DEBUG.log(
						String.format("Data profiling failed on:%s. Error: %s",
								entry.getKey().getPath(false),
								e.getMessage()));
			}
		}
		
	}
	private String getFormattedSamples() {
		StringBuilder builder = new StringBuilder();
		// A single sample is passed as is; otherwise the samples are joined into a JSON array,
		// e.g. samples a and b give [a,b], and no samples give [].
		if(samples.size() == 1){
			builder.append(samples.get(0));
		} else {
			builder.append("[");
			samples.forEach(s->builder.append(s+","));
			// drop the trailing comma, if any sample was appended
			if(!samples.isEmpty()){
				builder.setLength(builder.length()-1);
			}
			builder.append("]");
		}
		return builder.toString();
	}
	private List<String>samples = new ArrayList<>();
	@Override
	public void onObjectTextPrepared(String jsonObject) {
		samples.add(jsonObject);
		BLIB.DBG_DEBUG.log(String.format("Loaded sample #%d: %s",samples.size(),jsonObject));
	}

}
