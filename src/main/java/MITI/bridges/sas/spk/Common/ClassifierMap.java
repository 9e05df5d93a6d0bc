/*
 * Holds the parts of a mapping: source and target classifier lists, feature maps, and columns
 * grouped by a subquery key. Getters return the stored collections themselves, so Root.setProperty
 * can add linked objects to the lists it finds through the getters named after an association.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A mapping of source classifiers to target classifiers, with its feature maps.
 */
public class ClassifierMap extends Transformation
{
    private List<Classifier> ClassifierSources = new ArrayList<Classifier>();

    private List<Classifier> ClassifierTargets = new ArrayList<Classifier>();

    private List<FeatureMap> FeatureMaps = new ArrayList<FeatureMap>();

    /**
     * Keyed by a string; setProperty never fills this map, since it adds only to lists returned by
     * getters.
     */
    private Map<String, List<Column>> SubquerySourceMap = new HashMap<String, List<Column>>();

    public List<Classifier> getClassifierSources()
    {
        return this.ClassifierSources;
    }

    public void setClassifierSources(List<Classifier> value)
    {
        this.ClassifierSources = value;
    }

    public List<Classifier> getClassifierTargets()
    {
        return this.ClassifierTargets;
    }

    public void setClassifierTargets(List<Classifier> value)
    {
        this.ClassifierTargets = value;
    }

    public List<FeatureMap> getFeatureMaps()
    {
        return this.FeatureMaps;
    }

    public void setFeatureMaps(List<FeatureMap> value)
    {
        this.FeatureMaps = value;
    }

    public Map<String, List<Column>> getSubquerySourceMap()
    {
        return this.SubquerySourceMap;
    }

    public void setSubquerySourceMap(Map<String, List<Column>> value)
    {
        this.SubquerySourceMap = value;
    }
}
