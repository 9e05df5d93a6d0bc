/*
 * Data profiler for file stores that hands all constructor arguments to MIRDataProfiler and uses
 * each feature's root model as the profiling container.
 */
package MITI.bridges.file.common.bridge;

import MITI.dataquality.DataAnalyzerType;
import MITI.dataquality.MIRDataProfiler;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;

public class FileSystemDataProfiler extends MIRDataProfiler {

    public FileSystemDataProfiler(MIRClassifier classifier, String logicalName,int defaultProfileId, DataAnalyzerType[] dataAnalyzers) {
        super(classifier, logicalName, defaultProfileId, dataAnalyzers);
    }
    
    /**
     * Every feature maps to its root model, so features from one model share one container.
     */
    @Override
    public MIRElement getProfilingContainer(MIRFeature feature) {

        return feature.getRootModel();
    }
}
