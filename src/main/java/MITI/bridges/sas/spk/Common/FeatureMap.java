/*
 * Links a list of source features to a list of target features as a transformation. Both lists
 * start empty.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

public class FeatureMap extends AbstractTransformation
{
    private List<Feature> FeatureSources = new ArrayList<Feature>();

    private List<Feature> FeatureTargets = new ArrayList<Feature>();

    /**
     * The getters return the live lists; the setters store the caller's list reference unchanged.
     */
    public List<Feature> getFeatureSources()
    {
        return this.FeatureSources;
    }

    public void setFeatureSources(List<Feature> value)
    {
        this.FeatureSources = value;
    }

    public List<Feature> getFeatureTargets()
    {
        return this.FeatureTargets;
    }

    public void setFeatureTargets(List<Feature> value)
    {
        this.FeatureTargets = value;
    }

}
