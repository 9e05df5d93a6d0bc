/*
 * Models a feature that belongs to a classifier, with two plain properties (a lineage-option
 * bitset and a short position) and links to feature maps, summary maps, join conditions, report
 * fields, SQL view attributes, a connection element and a type. Each link is kept on both ends: an
 * add method validates its argument, records the other object here, then writes the back reference
 * on that object, and the matching remove method clears both ends. Relation collections start as
 * null, and the remove paths set them back to null when they empty, on this side and on the other.
 * Renames and name checks go through the name-keyed collections of the linked objects. The static
 * meta class describes the same two properties and fourteen links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

/** 
 * This class acts as the base object for all 
 * Feature specialization classes.
 * <br>
 * A feature belongs to a classifier and can be linked to feature maps,
 * summary maps, join conditions, report fields, SQL view attributes,
 * a domain connection element and a type.
 */
public abstract class MIRFeature extends MIRModelObject
{
    /** @exclude **/ @Override public short getElementType() { return MIRElementType.FEATURE; }
    /** @exclude **/ @Override public void setFrom(final MIR_Object other)
    {
        // The base state is copied first; the two feature properties are copied only afterwards
        // and only for a feature source. This override copies no links.
        super.setFrom(other);
        // The type check guards the casts below, so copying from a non-feature object copies only
        // the base state and leaves lineage options and position unchanged.
        if (other.isInstanceOf(MIRElementType.FEATURE))
        {
            // Goes through the public setter, which replaces the whole bitset, so the target ends
            // with exactly the source's flags and not a union with its own.
            this.setLineageOptions(((MIRFeature)other).getLineageOptions());
            this.setPosition(((MIRFeature)other).getPosition());
        }
    }
    /** @exclude **/ @Override public MIRObject getParent() { return (this.hasClassifier != null) ? this.hasClassifier : super.getParent(); }
    /** @exclude **/ @Override public int getParentCount() { return ((this.hasClassifier != null) ? 1 : 0) + super.getParentCount(); }

    // linked object property
    /** 
     * This attribute is a bitset with flags indicating how the lineage contents are computed and managed.
     * <br>
     * 
     */
    
    
    protected transient int aLineageOptions = 0;
    /**
     * Replaces every flag at once; setLineageOption, unsetLineageOption and hasLineageOption work
     * on single bits. For example, options 0b0101 after setLineageOption(0b0010) become 0b0111;
     * unsetLineageOption(0b0100) then gives 0b0011; hasLineageOption(0b1100) is then false because
     * no bit overlaps.
     */
    public final void setLineageOptions(final int pLineageOptions) { this.aLineageOptions  = pLineageOptions; }
    /**
     * Returns the raw bitset, which starts at 0 (no flags) and matches the default value
     * registered for this attribute in the meta class.
     */
    public final int getLineageOptions() { return this.aLineageOptions; }

    // linked object property
    /** 
     * this attribute acts as a sub-ordination method for the container objects where they are used,
     * since they need to be ordered
     * <br>
     * 
     */
    
    
    protected transient short aPosition = 0;
    /**
     * The position is what the ByPosition comparator orders on; every feature starts at 0, so
     * features whose position was never set compare as equal.
     */
    public final void setPosition(final short pPosition) { this.aPosition  = pPosition; }
    public final short getPosition() { return this.aPosition; }

    // default link
    protected transient MIRClassifier hasClassifier = null;
    /**
     * Links this feature to its owning classifier. The checks run in a fixed order: null argument,
     * self, an existing classifier link, then a name clash in the classifier's features. Only
     * after all of them pass are both ends written.
     */
    public final void addClassifier(final MIRClassifier pHasClassifier)
    {
        if (pHasClassifier == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","Classifier")); } //$NON-NLS-1$ //$NON-NLS-2$
        // Rejects an argument for which _equals reports this same object, so a feature cannot be
        // its own classifier.
        if (pHasClassifier._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","Classifier")); } //$NON-NLS-1$ //$NON-NLS-2$
        // There is no replace: a feature that already has a classifier must first call
        // removeClassifier, otherwise one of the two exceptions below is thrown.
        if (hasClassifier != null)
        {
            // The same classifier passed again gives CANNOT_ADD_TWICE; a different classifier
            // gives ALREADY_LINKED. Either way the existing link stays as it was.
            if (hasClassifier._equals(pHasClassifier)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","Classifier")); } //$NON-NLS-1$ //$NON-NLS-2$
            else { throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Feature","Classifier")); } //$NON-NLS-1$ //$NON-NLS-2$
        }
        // A null features collection means the classifier has no features yet, so the name check
        // is skipped as there is nothing to clash with.
        if (pHasClassifier.features != null)
        {
            // The classifier decides through _allowName whether this feature's name may join its
            // features collection. On refusal the message carries the classifier path and this
            // feature's name, and nothing is linked.
            if (!pHasClassifier._allowName(pHasClassifier.features,this)) { throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Classifier",pHasClassifier.getPath(),"Feature","Object",this.getName())); } //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        // The field is set before the feature is added to the classifier's collection, so if that
        // add throws, this side already points to the classifier.
        this.hasClassifier = pHasClassifier;
        // The back link goes through getFeatureCollection rather than the features field, because
        // that field is null while the classifier has no features.
        this.hasClassifier.getFeatureCollection().add(this);
    }
    public final MIRClassifier getClassifier() { return this.hasClassifier; }
    /**
     * Returns true only when a classifier link existed. It then clears both ends, so getParent
     * falls back to the superclass result.
     */
    public final boolean removeClassifier()
    {
        if (this.hasClassifier != null)
        {
            this.hasClassifier.features.remove(this);
            // Keeps the rule that an empty relation collection is held as null. Other code, such
            // as the name check in addClassifier, reads null as "no features".
            if (this.hasClassifier.features.isEmpty()) { this.hasClassifier.features = null; }
            this.hasClassifier = null;
            return true;
        }
        return false;
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRFeatureMap> controlOfFeatureMaps = null;
    /**
     * The add path takes the collection from here, not from the field. The field is replaced with
     * what MIRObjectCollections.get returns for the current value, which may be null.
     */
    protected MIRObjectCollection<MIRFeatureMap> getControlOfFeatureMapCollection()
    {
        controlOfFeatureMaps = MIRObjectCollections.get(controlOfFeatureMaps,MIRSdkCollection.Type.OBJECT);
        return controlOfFeatureMaps;
    }
    public SortedSet<MIRFeatureMap> getControlOfFeatureMaps() { return MIRObjectCollections.sortedSet(controlOfFeatureMaps); }

    /**
     * Many-to-many link: the feature map keeps its own collection of control features, so the same
     * map may control many features and a feature may control many maps.
     */
    public final void addControlOfFeatureMap(final MIRFeatureMap pControlOfFeatureMap)
    {
        // check if the parameter element is null
        if (pControlOfFeatureMap == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","ControlOfFeatureMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pControlOfFeatureMap._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","ControlOfFeatureMap")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if double inclusion
        if (controlOfFeatureMaps != null)
        {
            // Duplicate check against this side only. A map that is not in this feature's
            // collection is added even if the other side's collection disagrees.
            if(controlOfFeatureMaps.contains(pControlOfFeatureMap)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","ControlOfFeatureMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getControlOfFeatureMapCollection().add(pControlOfFeatureMap);
        // Writes the back reference into the map's control-feature collection through its
        // collection getter, because that collection may still be null.
        pControlOfFeatureMap.getControlFeatureCollection().add(this);
    }

    /**
     * Reports 0 for a null collection, in line with the rule that empty relations are stored as
     * null.
     */
    public final int getControlOfFeatureMapCount()
    {
        if (this.controlOfFeatureMaps != null) { return this.controlOfFeatureMaps.size(); }
        else { return 0; }
    }

    public final boolean containsControlOfFeatureMap(final MIRFeatureMap pControlOfFeatureMap)
    {
        // A null argument or an empty (null) collection both give false, never an exception.
        if ((pControlOfFeatureMap != null) && (controlOfFeatureMaps != null)) { return this.controlOfFeatureMaps.contains(pControlOfFeatureMap); }
        return false;
    }

    /**
     * Looks the map up by name in this feature's collection; it returns null when there is no
     * match or when the collection is null.
     */
    public final MIRFeatureMap getControlOfFeatureMap(final String pName)
    {
        if (controlOfFeatureMaps != null) { return this.controlOfFeatureMaps.get(pName); }
        return null;
    }

    /**
     * When the collection is null it returns an iterator over an empty set, so callers can loop
     * without a null check.
     */
    public final Iterator<MIRFeatureMap> getControlOfFeatureMapIterator()
    {
        if (controlOfFeatureMaps != null) { return this.controlOfFeatureMaps.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns true only if the map was actually in this feature's collection. In that case it also
     * removes this feature from the map's control features.
     */
    public final boolean removeControlOfFeatureMap(final MIRFeatureMap pControlOfFeatureMap)
    {
        if ((pControlOfFeatureMap != null) && (controlOfFeatureMaps != null))
        {
            if (this.controlOfFeatureMaps.remove(pControlOfFeatureMap))
            {
                // remove foreward links
                pControlOfFeatureMap.controlFeatures.remove(this);
                // Both sides are nulled independently once empty. For example, a map that
                // controlled two features keeps a one-element collection here and only drops to
                // null when the second link is removed.
                if (pControlOfFeatureMap.controlFeatures.isEmpty()) { pControlOfFeatureMap.controlFeatures = null; }
                if (controlOfFeatureMaps.isEmpty()) { this.controlOfFeatureMaps = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every link of this kind. The loop changes only the other side's collections and never
     * this collection while iterating over it; the whole collection is then dropped by assigning
     * null.
     */
    public final void removeControlOfFeatureMaps()
    {
        if (controlOfFeatureMaps != null)
        {
            for (final MIRFeatureMap cObject : controlOfFeatureMaps)
            {
                // remove references
                cObject.controlFeatures.remove(this);
                // The map's control-feature collection goes back to null once this feature was its
                // last member, in the same way as the single-remove path.
                if (cObject.controlFeatures.isEmpty()) { cObject.controlFeatures = null; }
            }
            // clear
            controlOfFeatureMaps = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRSummaryMap> controlOfSummaryMaps = null;
    /**
     * Same lazy-collection helper as for control feature maps, used only by
     * addControlOfSummaryMap.
     */
    protected MIRObjectCollection<MIRSummaryMap> getControlOfSummaryMapCollection()
    {
        controlOfSummaryMaps = MIRObjectCollections.get(controlOfSummaryMaps,MIRSdkCollection.Type.OBJECT);
        return controlOfSummaryMaps;
    }
    public SortedSet<MIRSummaryMap> getControlOfSummaryMaps() { return MIRObjectCollections.sortedSet(controlOfSummaryMaps); }

    /**
     * Many-to-many link to summary maps that mirrors the control feature map link; the back
     * reference goes into the summary map's control-feature collection.
     */
    public final void addControlOfSummaryMap(final MIRSummaryMap pControlOfSummaryMap)
    {
        // check if the parameter element is null
        if (pControlOfSummaryMap == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","ControlOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pControlOfSummaryMap._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","ControlOfSummaryMap")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if double inclusion
        if (controlOfSummaryMaps != null)
        {
            if(controlOfSummaryMaps.contains(pControlOfSummaryMap)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","ControlOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getControlOfSummaryMapCollection().add(pControlOfSummaryMap);
        pControlOfSummaryMap.getControlFeatureCollection().add(this);
    }

    public final int getControlOfSummaryMapCount()
    {
        if (this.controlOfSummaryMaps != null) { return this.controlOfSummaryMaps.size(); }
        else { return 0; }
    }

    public final boolean containsControlOfSummaryMap(final MIRSummaryMap pControlOfSummaryMap)
    {
        if ((pControlOfSummaryMap != null) && (controlOfSummaryMaps != null)) { return this.controlOfSummaryMaps.contains(pControlOfSummaryMap); }
        return false;
    }

    public final MIRSummaryMap getControlOfSummaryMap(final String pName)
    {
        if (controlOfSummaryMaps != null) { return this.controlOfSummaryMaps.get(pName); }
        return null;
    }

    public final Iterator<MIRSummaryMap> getControlOfSummaryMapIterator()
    {
        if (controlOfSummaryMaps != null) { return this.controlOfSummaryMaps.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Mirrors removeControlOfFeatureMap: returns true only if the summary map was present, and
     * both sides are nulled once empty.
     */
    public final boolean removeControlOfSummaryMap(final MIRSummaryMap pControlOfSummaryMap)
    {
        if ((pControlOfSummaryMap != null) && (controlOfSummaryMaps != null))
        {
            if (this.controlOfSummaryMaps.remove(pControlOfSummaryMap))
            {
                // remove foreward links
                pControlOfSummaryMap.controlFeatures.remove(this);
                if (pControlOfSummaryMap.controlFeatures.isEmpty()) { pControlOfSummaryMap.controlFeatures = null; }
                if (controlOfSummaryMaps.isEmpty()) { this.controlOfSummaryMaps = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Bulk clear of the summary-map control links. Each summary map loses this feature from its
     * control features before this side is dropped.
     */
    public final void removeControlOfSummaryMaps()
    {
        if (controlOfSummaryMaps != null)
        {
            for (final MIRSummaryMap cObject : controlOfSummaryMaps)
            {
                // remove references
                cObject.controlFeatures.remove(this);
                if (cObject.controlFeatures.isEmpty()) { cObject.controlFeatures = null; }
            }
            // clear
            controlOfSummaryMaps = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRSummaryMap> dataControlOfSummaryMaps = null;
    /**
     * Data-control links are a separate collection from control links, with their own duplicate
     * check, so a summary map can appear in both for the same feature.
     */
    protected MIRObjectCollection<MIRSummaryMap> getDataControlOfSummaryMapCollection()
    {
        dataControlOfSummaryMaps = MIRObjectCollections.get(dataControlOfSummaryMaps,MIRSdkCollection.Type.OBJECT);
        return dataControlOfSummaryMaps;
    }
    public SortedSet<MIRSummaryMap> getDataControlOfSummaryMaps() { return MIRObjectCollections.sortedSet(dataControlOfSummaryMaps); }

    /**
     * Many-to-many link; the back reference is written to the summary map's data-control features,
     * never to its control features.
     */
    public final void addDataControlOfSummaryMap(final MIRSummaryMap pDataControlOfSummaryMap)
    {
        // check if the parameter element is null
        if (pDataControlOfSummaryMap == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","DataControlOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pDataControlOfSummaryMap._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","DataControlOfSummaryMap")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if double inclusion
        if (dataControlOfSummaryMaps != null)
        {
            if(dataControlOfSummaryMaps.contains(pDataControlOfSummaryMap)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","DataControlOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getDataControlOfSummaryMapCollection().add(pDataControlOfSummaryMap);
        pDataControlOfSummaryMap.getDataControlFeatureCollection().add(this);
    }

    public final int getDataControlOfSummaryMapCount()
    {
        if (this.dataControlOfSummaryMaps != null) { return this.dataControlOfSummaryMaps.size(); }
        else { return 0; }
    }

    public final boolean containsDataControlOfSummaryMap(final MIRSummaryMap pDataControlOfSummaryMap)
    {
        if ((pDataControlOfSummaryMap != null) && (dataControlOfSummaryMaps != null)) { return this.dataControlOfSummaryMaps.contains(pDataControlOfSummaryMap); }
        return false;
    }

    public final MIRSummaryMap getDataControlOfSummaryMap(final String pName)
    {
        if (dataControlOfSummaryMaps != null) { return this.dataControlOfSummaryMaps.get(pName); }
        return null;
    }

    public final Iterator<MIRSummaryMap> getDataControlOfSummaryMapIterator()
    {
        if (dataControlOfSummaryMaps != null) { return this.dataControlOfSummaryMaps.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes only from the data-control relation on both ends; any control link to the same
     * summary map is left as it is.
     */
    public final boolean removeDataControlOfSummaryMap(final MIRSummaryMap pDataControlOfSummaryMap)
    {
        if ((pDataControlOfSummaryMap != null) && (dataControlOfSummaryMaps != null))
        {
            if (this.dataControlOfSummaryMaps.remove(pDataControlOfSummaryMap))
            {
                // remove foreward links
                pDataControlOfSummaryMap.dataControlFeatures.remove(this);
                if (pDataControlOfSummaryMap.dataControlFeatures.isEmpty()) { pDataControlOfSummaryMap.dataControlFeatures = null; }
                if (dataControlOfSummaryMaps.isEmpty()) { this.dataControlOfSummaryMaps = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every data-control link. Each summary map's dataControlFeatures drops this feature
     * and is nulled when it empties; this side is then set to null.
     */
    public final void removeDataControlOfSummaryMaps()
    {
        if (dataControlOfSummaryMaps != null)
        {
            for (final MIRSummaryMap cObject : dataControlOfSummaryMaps)
            {
                // remove references
                cObject.dataControlFeatures.remove(this);
                if (cObject.dataControlFeatures.isEmpty()) { cObject.dataControlFeatures = null; }
            }
            // clear
            dataControlOfSummaryMaps = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRFeatureMap> destinationOfFeatureMaps = null;
    /**
     * Lazy-collection helper for the destination links. Unlike the many-to-many relations, the
     * other side here is one field on the feature map.
     */
    protected MIRObjectCollection<MIRFeatureMap> getDestinationOfFeatureMapCollection()
    {
        destinationOfFeatureMaps = MIRObjectCollections.get(destinationOfFeatureMaps,MIRSdkCollection.Type.OBJECT);
        return destinationOfFeatureMaps;
    }
    public SortedSet<MIRFeatureMap> getDestinationOfFeatureMaps() { return MIRObjectCollections.sortedSet(destinationOfFeatureMaps); }

    /**
     * Many-to-one link: a feature map has at most one destination feature, held in its
     * hasDestinationFeature field, while a feature can be the destination of many maps.
     */
    public final void addDestinationOfFeatureMap(final MIRFeatureMap pDestinationOfFeatureMap)
    {
        // check if the parameter element is null
        if (pDestinationOfFeatureMap == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","DestinationOfFeatureMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pDestinationOfFeatureMap._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","DestinationOfFeatureMap")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if allready linked
        if (pDestinationOfFeatureMap.hasDestinationFeature != null)
        {
            // This check comes before the duplicate check, so adding a map that already points
            // here also ends here. For example, calling addDestinationOfFeatureMap(m) twice on the
            // same feature throws ALREADY_LINKED the second time, not CANNOT_ADD_TWICE.
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FeatureMap","DestinationFeature")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // check if double inclusion
        if (destinationOfFeatureMaps != null)
        {
            if(destinationOfFeatureMaps.contains(pDestinationOfFeatureMap)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","DestinationOfFeatureMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getDestinationOfFeatureMapCollection().add(pDestinationOfFeatureMap);
        // The back reference is a plain field assignment; together with the check above it keeps
        // each map pointing to one destination feature.
        pDestinationOfFeatureMap.hasDestinationFeature = this;
    }

    public final int getDestinationOfFeatureMapCount()
    {
        if (this.destinationOfFeatureMaps != null) { return this.destinationOfFeatureMaps.size(); }
        else { return 0; }
    }

    public final boolean containsDestinationOfFeatureMap(final MIRFeatureMap pDestinationOfFeatureMap)
    {
        if ((pDestinationOfFeatureMap != null) && (destinationOfFeatureMaps != null)) { return this.destinationOfFeatureMaps.contains(pDestinationOfFeatureMap); }
        return false;
    }

    public final MIRFeatureMap getDestinationOfFeatureMap(final String pName)
    {
        if (destinationOfFeatureMaps != null) { return this.destinationOfFeatureMaps.get(pName); }
        return null;
    }

    public final Iterator<MIRFeatureMap> getDestinationOfFeatureMapIterator()
    {
        if (destinationOfFeatureMaps != null) { return this.destinationOfFeatureMaps.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears the map's destination field only when the map was in this feature's collection, so a
     * map that points to another feature is left alone.
     */
    public final boolean removeDestinationOfFeatureMap(final MIRFeatureMap pDestinationOfFeatureMap)
    {
        if ((pDestinationOfFeatureMap != null) && (destinationOfFeatureMaps != null))
        {
            if (this.destinationOfFeatureMaps.remove(pDestinationOfFeatureMap))
            {
                // remove foreward links
                pDestinationOfFeatureMap.hasDestinationFeature = null;
                if (destinationOfFeatureMaps.isEmpty()) { this.destinationOfFeatureMaps = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Every map in the collection has its destination field reset to null before this side's
     * collection is dropped.
     */
    public final void removeDestinationOfFeatureMaps()
    {
        if (destinationOfFeatureMaps != null)
        {
            for (final MIRFeatureMap cObject : destinationOfFeatureMaps)
            {
                // clear foreward link
                cObject.hasDestinationFeature = null;
            }
            // clear
            destinationOfFeatureMaps = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRSummaryMap> destinationOfSummaryMaps = null;
    protected MIRObjectCollection<MIRSummaryMap> getDestinationOfSummaryMapCollection()
    {
        destinationOfSummaryMaps = MIRObjectCollections.get(destinationOfSummaryMaps,MIRSdkCollection.Type.OBJECT);
        return destinationOfSummaryMaps;
    }
    public SortedSet<MIRSummaryMap> getDestinationOfSummaryMaps() { return MIRObjectCollections.sortedSet(destinationOfSummaryMaps); }

    /**
     * Same many-to-one pattern as destination feature maps: a summary map has one destination
     * feature field, and it must be null before the link is made.
     */
    public final void addDestinationOfSummaryMap(final MIRSummaryMap pDestinationOfSummaryMap)
    {
        // check if the parameter element is null
        if (pDestinationOfSummaryMap == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","DestinationOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pDestinationOfSummaryMap._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","DestinationOfSummaryMap")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if allready linked
        if (pDestinationOfSummaryMap.hasDestinationFeature != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SummaryMap","DestinationFeature")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // check if double inclusion
        if (destinationOfSummaryMaps != null)
        {
            if(destinationOfSummaryMaps.contains(pDestinationOfSummaryMap)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","DestinationOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getDestinationOfSummaryMapCollection().add(pDestinationOfSummaryMap);
        // Sets the summary map's single destination field; the earlier check means this never
        // overwrites a link to another feature.
        pDestinationOfSummaryMap.hasDestinationFeature = this;
    }

    public final int getDestinationOfSummaryMapCount()
    {
        if (this.destinationOfSummaryMaps != null) { return this.destinationOfSummaryMaps.size(); }
        else { return 0; }
    }

    public final boolean containsDestinationOfSummaryMap(final MIRSummaryMap pDestinationOfSummaryMap)
    {
        if ((pDestinationOfSummaryMap != null) && (destinationOfSummaryMaps != null)) { return this.destinationOfSummaryMaps.contains(pDestinationOfSummaryMap); }
        return false;
    }

    public final MIRSummaryMap getDestinationOfSummaryMap(final String pName)
    {
        if (destinationOfSummaryMaps != null) { return this.destinationOfSummaryMaps.get(pName); }
        return null;
    }

    public final Iterator<MIRSummaryMap> getDestinationOfSummaryMapIterator()
    {
        if (destinationOfSummaryMaps != null) { return this.destinationOfSummaryMaps.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns true only if the summary map was present here; its destination field is then cleared
     * and this side is nulled when empty.
     */
    public final boolean removeDestinationOfSummaryMap(final MIRSummaryMap pDestinationOfSummaryMap)
    {
        if ((pDestinationOfSummaryMap != null) && (destinationOfSummaryMaps != null))
        {
            if (this.destinationOfSummaryMaps.remove(pDestinationOfSummaryMap))
            {
                // remove foreward links
                pDestinationOfSummaryMap.hasDestinationFeature = null;
                if (destinationOfSummaryMaps.isEmpty()) { this.destinationOfSummaryMaps = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the destination field of each summary map in the collection, then drops the
     * collection.
     */
    public final void removeDestinationOfSummaryMaps()
    {
        if (destinationOfSummaryMaps != null)
        {
            for (final MIRSummaryMap cObject : destinationOfSummaryMaps)
            {
                // clear foreward link
                cObject.hasDestinationFeature = null;
            }
            // clear
            destinationOfSummaryMaps = null;
        }
    }

    // default link
    protected transient MIRConnectionElement hasDomainConnectionElement = null;
    /**
     * Single-valued link with the same null, self, twice and already-linked checks as
     * addClassifier, but without a name-collision check against the connection element's features.
     */
    public final void addDomainConnectionElement(final MIRConnectionElement pHasDomainConnectionElement)
    {
        if (pHasDomainConnectionElement == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","DomainConnectionElement")); } //$NON-NLS-1$ //$NON-NLS-2$
        if (pHasDomainConnectionElement._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","DomainConnectionElement")); } //$NON-NLS-1$ //$NON-NLS-2$
        if (hasDomainConnectionElement != null)
        {
            if (hasDomainConnectionElement._equals(pHasDomainConnectionElement)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","DomainConnectionElement")); } //$NON-NLS-1$ //$NON-NLS-2$
            else { throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Feature","DomainConnectionElement")); } //$NON-NLS-1$ //$NON-NLS-2$
        }
        this.hasDomainConnectionElement = pHasDomainConnectionElement;
        // The back reference goes through getDomainOfFeatureCollection because domainOfFeatures
        // may be null while the connection element has no features.
        this.hasDomainConnectionElement.getDomainOfFeatureCollection().add(this);
    }
    public final MIRConnectionElement getDomainConnectionElement() { return this.hasDomainConnectionElement; }
    /**
     * Clears both ends and nulls the element's domainOfFeatures once this feature was its last
     * member; returns false when no element is linked.
     */
    public final boolean removeDomainConnectionElement()
    {
        if (this.hasDomainConnectionElement != null)
        {
            this.hasDomainConnectionElement.domainOfFeatures.remove(this);
            if (this.hasDomainConnectionElement.domainOfFeatures.isEmpty()) { this.hasDomainConnectionElement.domainOfFeatures = null; }
            this.hasDomainConnectionElement = null;
            return true;
        }
        return false;
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRJoinCondition> leftOfJoinConditions = null;
    /**
     * Lazy-collection helper for the left side of join conditions. Each join condition holds its
     * left feature in one field.
     */
    protected MIRObjectCollection<MIRJoinCondition> getLeftOfJoinConditionCollection()
    {
        leftOfJoinConditions = MIRObjectCollections.get(leftOfJoinConditions,MIRSdkCollection.Type.OBJECT);
        return leftOfJoinConditions;
    }
    public SortedSet<MIRJoinCondition> getLeftOfJoinConditions() { return MIRObjectCollections.sortedSet(leftOfJoinConditions); }

    /**
     * Many-to-one link to join conditions. A join condition whose hasLeftFeature is already set is
     * rejected, even when it is set to this feature.
     */
    public final void addLeftOfJoinCondition(final MIRJoinCondition pLeftOfJoinCondition)
    {
        // check if the parameter element is null
        if (pLeftOfJoinCondition == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","LeftOfJoinCondition")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pLeftOfJoinCondition._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","LeftOfJoinCondition")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if allready linked
        if (pLeftOfJoinCondition.hasLeftFeature != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinCondition","LeftFeature")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // check if double inclusion
        if (leftOfJoinConditions != null)
        {
            if(leftOfJoinConditions.contains(pLeftOfJoinCondition)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","LeftOfJoinCondition")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getLeftOfJoinConditionCollection().add(pLeftOfJoinCondition);
        // The left field is written directly; left and right are separate fields, so this code
        // does not stop one feature from being both sides of the same condition.
        pLeftOfJoinCondition.hasLeftFeature = this;
    }

    public final int getLeftOfJoinConditionCount()
    {
        if (this.leftOfJoinConditions != null) { return this.leftOfJoinConditions.size(); }
        else { return 0; }
    }

    public final boolean containsLeftOfJoinCondition(final MIRJoinCondition pLeftOfJoinCondition)
    {
        if ((pLeftOfJoinCondition != null) && (leftOfJoinConditions != null)) { return this.leftOfJoinConditions.contains(pLeftOfJoinCondition); }
        return false;
    }

    public final MIRJoinCondition getLeftOfJoinCondition(final String pName)
    {
        if (leftOfJoinConditions != null) { return this.leftOfJoinConditions.get(pName); }
        return null;
    }

    public final Iterator<MIRJoinCondition> getLeftOfJoinConditionIterator()
    {
        if (leftOfJoinConditions != null) { return this.leftOfJoinConditions.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * On success it nulls the condition's left field and leaves its right field untouched.
     */
    public final boolean removeLeftOfJoinCondition(final MIRJoinCondition pLeftOfJoinCondition)
    {
        if ((pLeftOfJoinCondition != null) && (leftOfJoinConditions != null))
        {
            if (this.leftOfJoinConditions.remove(pLeftOfJoinCondition))
            {
                // remove foreward links
                pLeftOfJoinCondition.hasLeftFeature = null;
                if (leftOfJoinConditions.isEmpty()) { this.leftOfJoinConditions = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the left field of every join condition in the collection, then drops the collection.
     */
    public final void removeLeftOfJoinConditions()
    {
        if (leftOfJoinConditions != null)
        {
            for (final MIRJoinCondition cObject : leftOfJoinConditions)
            {
                // clear foreward link
                cObject.hasLeftFeature = null;
            }
            // clear
            leftOfJoinConditions = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRReportField> reportFields = null;
    /**
     * Lazy-collection helper for report fields. Each report field points back to one feature
     * through its hasFeature field.
     */
    protected MIRObjectCollection<MIRReportField> getReportFieldCollection()
    {
        reportFields = MIRObjectCollections.get(reportFields,MIRSdkCollection.Type.OBJECT);
        return reportFields;
    }
    public SortedSet<MIRReportField> getReportFields() { return MIRObjectCollections.sortedSet(reportFields); }

    /**
     * Many-to-one link: a report field may belong to only one feature, so a report field whose
     * hasFeature is already set is rejected before the duplicate check.
     */
    public final void addReportField(final MIRReportField pReportField)
    {
        // check if the parameter element is null
        if (pReportField == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","ReportField")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pReportField._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","ReportField")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if allready linked
        if (pReportField.hasFeature != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReportField","Feature")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // check if double inclusion
        if (reportFields != null)
        {
            if(reportFields.contains(pReportField)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","ReportField")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getReportFieldCollection().add(pReportField);
        pReportField.hasFeature = this;
    }

    public final int getReportFieldCount()
    {
        if (this.reportFields != null) { return this.reportFields.size(); }
        else { return 0; }
    }

    public final boolean containsReportField(final MIRReportField pReportField)
    {
        if ((pReportField != null) && (reportFields != null)) { return this.reportFields.contains(pReportField); }
        return false;
    }

    public final MIRReportField getReportField(final String pName)
    {
        if (reportFields != null) { return this.reportFields.get(pName); }
        return null;
    }

    public final Iterator<MIRReportField> getReportFieldIterator()
    {
        if (reportFields != null) { return this.reportFields.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns true only if the report field was present; its hasFeature is then cleared, and this
     * side is nulled when it empties.
     */
    public final boolean removeReportField(final MIRReportField pReportField)
    {
        if ((pReportField != null) && (reportFields != null))
        {
            if (this.reportFields.remove(pReportField))
            {
                // remove foreward links
                pReportField.hasFeature = null;
                if (reportFields.isEmpty()) { this.reportFields = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Every report field in the collection has its hasFeature reset before this side is dropped.
     */
    public final void removeReportFields()
    {
        if (reportFields != null)
        {
            for (final MIRReportField cObject : reportFields)
            {
                // clear foreward link
                cObject.hasFeature = null;
            }
            // clear
            reportFields = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRJoinCondition> rightOfJoinConditions = null;
    protected MIRObjectCollection<MIRJoinCondition> getRightOfJoinConditionCollection()
    {
        rightOfJoinConditions = MIRObjectCollections.get(rightOfJoinConditions,MIRSdkCollection.Type.OBJECT);
        return rightOfJoinConditions;
    }
    public SortedSet<MIRJoinCondition> getRightOfJoinConditions() { return MIRObjectCollections.sortedSet(rightOfJoinConditions); }

    /**
     * Same pattern as the left join link but for hasRightFeature; its duplicate and already-linked
     * checks are independent of the left relation.
     */
    public final void addRightOfJoinCondition(final MIRJoinCondition pRightOfJoinCondition)
    {
        // check if the parameter element is null
        if (pRightOfJoinCondition == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","RightOfJoinCondition")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pRightOfJoinCondition._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","RightOfJoinCondition")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if allready linked
        if (pRightOfJoinCondition.hasRightFeature != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinCondition","RightFeature")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // check if double inclusion
        if (rightOfJoinConditions != null)
        {
            if(rightOfJoinConditions.contains(pRightOfJoinCondition)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","RightOfJoinCondition")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getRightOfJoinConditionCollection().add(pRightOfJoinCondition);
        pRightOfJoinCondition.hasRightFeature = this;
    }

    public final int getRightOfJoinConditionCount()
    {
        if (this.rightOfJoinConditions != null) { return this.rightOfJoinConditions.size(); }
        else { return 0; }
    }

    public final boolean containsRightOfJoinCondition(final MIRJoinCondition pRightOfJoinCondition)
    {
        if ((pRightOfJoinCondition != null) && (rightOfJoinConditions != null)) { return this.rightOfJoinConditions.contains(pRightOfJoinCondition); }
        return false;
    }

    public final MIRJoinCondition getRightOfJoinCondition(final String pName)
    {
        if (rightOfJoinConditions != null) { return this.rightOfJoinConditions.get(pName); }
        return null;
    }

    public final Iterator<MIRJoinCondition> getRightOfJoinConditionIterator()
    {
        if (rightOfJoinConditions != null) { return this.rightOfJoinConditions.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeRightOfJoinCondition(final MIRJoinCondition pRightOfJoinCondition)
    {
        if ((pRightOfJoinCondition != null) && (rightOfJoinConditions != null))
        {
            if (this.rightOfJoinConditions.remove(pRightOfJoinCondition))
            {
                // remove foreward links
                pRightOfJoinCondition.hasRightFeature = null;
                if (rightOfJoinConditions.isEmpty()) { this.rightOfJoinConditions = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the right field of every join condition in the collection and leaves their left
     * fields unchanged.
     */
    public final void removeRightOfJoinConditions()
    {
        if (rightOfJoinConditions != null)
        {
            for (final MIRJoinCondition cObject : rightOfJoinConditions)
            {
                // clear foreward link
                cObject.hasRightFeature = null;
            }
            // clear
            rightOfJoinConditions = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRFeatureMap> sourceOfFeatureMaps = null;
    /**
     * Lazy-collection helper for source links. Unlike the destination link, the feature map keeps
     * a whole collection of source features.
     */
    protected MIRObjectCollection<MIRFeatureMap> getSourceOfFeatureMapCollection()
    {
        sourceOfFeatureMaps = MIRObjectCollections.get(sourceOfFeatureMaps,MIRSdkCollection.Type.OBJECT);
        return sourceOfFeatureMaps;
    }
    public SortedSet<MIRFeatureMap> getSourceOfFeatureMaps() { return MIRObjectCollections.sortedSet(sourceOfFeatureMaps); }

    /**
     * Many-to-many link. A map may have many source features but only one destination feature; the
     * two relations are checked separately, so the same map may have this feature as both source
     * and destination.
     */
    public final void addSourceOfFeatureMap(final MIRFeatureMap pSourceOfFeatureMap)
    {
        // check if the parameter element is null
        if (pSourceOfFeatureMap == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","SourceOfFeatureMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pSourceOfFeatureMap._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","SourceOfFeatureMap")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if double inclusion
        if (sourceOfFeatureMaps != null)
        {
            if(sourceOfFeatureMaps.contains(pSourceOfFeatureMap)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","SourceOfFeatureMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getSourceOfFeatureMapCollection().add(pSourceOfFeatureMap);
        // The back reference is added to the map's source-feature collection through its getter,
        // which handles the case where that collection is still null.
        pSourceOfFeatureMap.getSourceFeatureCollection().add(this);
    }

    public final int getSourceOfFeatureMapCount()
    {
        if (this.sourceOfFeatureMaps != null) { return this.sourceOfFeatureMaps.size(); }
        else { return 0; }
    }

    public final boolean containsSourceOfFeatureMap(final MIRFeatureMap pSourceOfFeatureMap)
    {
        if ((pSourceOfFeatureMap != null) && (sourceOfFeatureMaps != null)) { return this.sourceOfFeatureMaps.contains(pSourceOfFeatureMap); }
        return false;
    }

    public final MIRFeatureMap getSourceOfFeatureMap(final String pName)
    {
        if (sourceOfFeatureMaps != null) { return this.sourceOfFeatureMaps.get(pName); }
        return null;
    }

    public final Iterator<MIRFeatureMap> getSourceOfFeatureMapIterator()
    {
        if (sourceOfFeatureMaps != null) { return this.sourceOfFeatureMaps.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes the link on both ends; the map's sourceFeatures and this side's collection are each
     * nulled when they empty.
     */
    public final boolean removeSourceOfFeatureMap(final MIRFeatureMap pSourceOfFeatureMap)
    {
        if ((pSourceOfFeatureMap != null) && (sourceOfFeatureMaps != null))
        {
            if (this.sourceOfFeatureMaps.remove(pSourceOfFeatureMap))
            {
                // remove foreward links
                pSourceOfFeatureMap.sourceFeatures.remove(this);
                if (pSourceOfFeatureMap.sourceFeatures.isEmpty()) { pSourceOfFeatureMap.sourceFeatures = null; }
                if (sourceOfFeatureMaps.isEmpty()) { this.sourceOfFeatureMaps = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every source link. Each map's sourceFeatures drops this feature, and this collection
     * is then set to null.
     */
    public final void removeSourceOfFeatureMaps()
    {
        if (sourceOfFeatureMaps != null)
        {
            for (final MIRFeatureMap cObject : sourceOfFeatureMaps)
            {
                // remove references
                cObject.sourceFeatures.remove(this);
                if (cObject.sourceFeatures.isEmpty()) { cObject.sourceFeatures = null; }
            }
            // clear
            sourceOfFeatureMaps = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRSQLViewAttribute> sourceOfSQLViewAttributes = null;
    protected MIRObjectCollection<MIRSQLViewAttribute> getSourceOfSQLViewAttributeCollection()
    {
        sourceOfSQLViewAttributes = MIRObjectCollections.get(sourceOfSQLViewAttributes,MIRSdkCollection.Type.OBJECT);
        return sourceOfSQLViewAttributes;
    }
    public SortedSet<MIRSQLViewAttribute> getSourceOfSQLViewAttributes() { return MIRObjectCollections.sortedSet(sourceOfSQLViewAttributes); }

    /**
     * Many-to-one link: an SQL view attribute has one source feature, so one whose
     * hasSourceFeature is already set is rejected before the duplicate check.
     */
    public final void addSourceOfSQLViewAttribute(final MIRSQLViewAttribute pSourceOfSQLViewAttribute)
    {
        // check if the parameter element is null
        if (pSourceOfSQLViewAttribute == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","SourceOfSQLViewAttribute")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pSourceOfSQLViewAttribute._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","SourceOfSQLViewAttribute")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if allready linked
        if (pSourceOfSQLViewAttribute.hasSourceFeature != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SQLViewAttribute","SourceFeature")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // check if double inclusion
        if (sourceOfSQLViewAttributes != null)
        {
            if(sourceOfSQLViewAttributes.contains(pSourceOfSQLViewAttribute)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","SourceOfSQLViewAttribute")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getSourceOfSQLViewAttributeCollection().add(pSourceOfSQLViewAttribute);
        pSourceOfSQLViewAttribute.hasSourceFeature = this;
    }

    public final int getSourceOfSQLViewAttributeCount()
    {
        if (this.sourceOfSQLViewAttributes != null) { return this.sourceOfSQLViewAttributes.size(); }
        else { return 0; }
    }

    public final boolean containsSourceOfSQLViewAttribute(final MIRSQLViewAttribute pSourceOfSQLViewAttribute)
    {
        if ((pSourceOfSQLViewAttribute != null) && (sourceOfSQLViewAttributes != null)) { return this.sourceOfSQLViewAttributes.contains(pSourceOfSQLViewAttribute); }
        return false;
    }

    public final MIRSQLViewAttribute getSourceOfSQLViewAttribute(final String pName)
    {
        if (sourceOfSQLViewAttributes != null) { return this.sourceOfSQLViewAttributes.get(pName); }
        return null;
    }

    public final Iterator<MIRSQLViewAttribute> getSourceOfSQLViewAttributeIterator()
    {
        if (sourceOfSQLViewAttributes != null) { return this.sourceOfSQLViewAttributes.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns true only if the attribute was present here; its hasSourceFeature is then cleared.
     */
    public final boolean removeSourceOfSQLViewAttribute(final MIRSQLViewAttribute pSourceOfSQLViewAttribute)
    {
        if ((pSourceOfSQLViewAttribute != null) && (sourceOfSQLViewAttributes != null))
        {
            if (this.sourceOfSQLViewAttributes.remove(pSourceOfSQLViewAttribute))
            {
                // remove foreward links
                pSourceOfSQLViewAttribute.hasSourceFeature = null;
                if (sourceOfSQLViewAttributes.isEmpty()) { this.sourceOfSQLViewAttributes = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Resets hasSourceFeature on every attribute in the collection before dropping it.
     */
    public final void removeSourceOfSQLViewAttributes()
    {
        if (sourceOfSQLViewAttributes != null)
        {
            for (final MIRSQLViewAttribute cObject : sourceOfSQLViewAttributes)
            {
                // clear foreward link
                cObject.hasSourceFeature = null;
            }
            // clear
            sourceOfSQLViewAttributes = null;
        }
    }

    // relation object of property
    protected transient MIRObjectCollection<MIRSummaryMap> sourceOfSummaryMaps = null;
    protected MIRObjectCollection<MIRSummaryMap> getSourceOfSummaryMapCollection()
    {
        sourceOfSummaryMaps = MIRObjectCollections.get(sourceOfSummaryMaps,MIRSdkCollection.Type.OBJECT);
        return sourceOfSummaryMaps;
    }
    public SortedSet<MIRSummaryMap> getSourceOfSummaryMaps() { return MIRObjectCollections.sortedSet(sourceOfSummaryMaps); }

    /**
     * Many-to-many link to summary maps as a source. It is kept apart from the control and
     * data-control relations, each with its own collection and duplicate check.
     */
    public final void addSourceOfSummaryMap(final MIRSummaryMap pSourceOfSummaryMap)
    {
        // check if the parameter element is null
        if (pSourceOfSummaryMap == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","SourceOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        // check if self reference
        if (pSourceOfSummaryMap._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","SourceOfSummaryMap")); } //$NON-NLS-1$ //$NON-NLS-2$
        // check if double inclusion
        if (sourceOfSummaryMaps != null)
        {
            if(sourceOfSummaryMaps.contains(pSourceOfSummaryMap)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","SourceOfSummaryMap")); }  //$NON-NLS-1$ //$NON-NLS-2$
        }
        // add link
        this.getSourceOfSummaryMapCollection().add(pSourceOfSummaryMap);
        pSourceOfSummaryMap.getSourceFeatureCollection().add(this);
    }

    public final int getSourceOfSummaryMapCount()
    {
        if (this.sourceOfSummaryMaps != null) { return this.sourceOfSummaryMaps.size(); }
        else { return 0; }
    }

    public final boolean containsSourceOfSummaryMap(final MIRSummaryMap pSourceOfSummaryMap)
    {
        if ((pSourceOfSummaryMap != null) && (sourceOfSummaryMaps != null)) { return this.sourceOfSummaryMaps.contains(pSourceOfSummaryMap); }
        return false;
    }

    public final MIRSummaryMap getSourceOfSummaryMap(final String pName)
    {
        if (sourceOfSummaryMaps != null) { return this.sourceOfSummaryMaps.get(pName); }
        return null;
    }

    public final Iterator<MIRSummaryMap> getSourceOfSummaryMapIterator()
    {
        if (sourceOfSummaryMaps != null) { return this.sourceOfSummaryMaps.iterator(); }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes this feature from the summary map's sourceFeatures and nulls either side once it is
     * empty; returns false when the map was not linked here.
     */
    public final boolean removeSourceOfSummaryMap(final MIRSummaryMap pSourceOfSummaryMap)
    {
        if ((pSourceOfSummaryMap != null) && (sourceOfSummaryMaps != null))
        {
            if (this.sourceOfSummaryMaps.remove(pSourceOfSummaryMap))
            {
                // remove foreward links
                pSourceOfSummaryMap.sourceFeatures.remove(this);
                if (pSourceOfSummaryMap.sourceFeatures.isEmpty()) { pSourceOfSummaryMap.sourceFeatures = null; }
                if (sourceOfSummaryMaps.isEmpty()) { this.sourceOfSummaryMaps = null; }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every source summary-map link on both ends, then sets this side to null.
     */
    public final void removeSourceOfSummaryMaps()
    {
        if (sourceOfSummaryMaps != null)
        {
            for (final MIRSummaryMap cObject : sourceOfSummaryMaps)
            {
                // remove references
                cObject.sourceFeatures.remove(this);
                if (cObject.sourceFeatures.isEmpty()) { cObject.sourceFeatures = null; }
            }
            // clear
            sourceOfSummaryMaps = null;
        }
    }

    // default link
    protected transient MIRType hasType = null;
    /**
     * Single-valued type link with the same guard order as addClassifier. Each type keeps a
     * features collection of the features that use it, and this method adds this feature to it.
     */
    public final void addType(final MIRType pHasType)
    {
        if (pHasType == null) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Feature","Type")); } //$NON-NLS-1$ //$NON-NLS-2$
        if (pHasType._equals(this)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Feature","Type")); } //$NON-NLS-1$ //$NON-NLS-2$
        if (hasType != null)
        {
            if (hasType._equals(pHasType)) { throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Feature","Type")); } //$NON-NLS-1$ //$NON-NLS-2$
            else { throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Feature","Type")); } //$NON-NLS-1$ //$NON-NLS-2$
        }
        this.hasType = pHasType;
        // The field is set before the back add, and the add uses getFeatureCollection so a type
        // with no features yet still works.
        this.hasType.getFeatureCollection().add(this);
    }
    public final MIRType getType() { return this.hasType; }
    /**
     * Returns false when no type is set; otherwise it removes this feature from the type's
     * features, nulls that collection if it empties, and clears the field.
     */
    public final boolean removeType()
    {
        if (this.hasType != null)
        {
            this.hasType.features.remove(this);
            if (this.hasType.features.isEmpty()) { this.hasType.features = null; }
            this.hasType = null;
            return true;
        }
        return false;
    }

    // meta definition
    private static MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Builds the meta description the first time and returns the cached instance after that. The
     * static field initializer calls it while the class loads, so the description exists before
     * any instance asks for it.
     */
    public static MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null)
        {
            // The parent meta class comes from MIRModelObject.staticGetMetaClass, so the base
            // description is in place before this one is built on top of it.
            metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(),MIRElementType.FEATURE,"Feature",true); //$NON-NLS-1$
            // attributes
            new MIRMetaAttribute(metaClass,MIRAttributeType.FEATURE__POSITION,"Position","java.lang.Short",null,new Short((short)0)); //$NON-NLS-1$ //$NON-NLS-2$
            // The registered defaults (0 for Position and 0 for LineageOptions) match the initial
            // values of aPosition and aLineageOptions.
            new MIRMetaAttribute(metaClass,MIRAttributeType.FEATURE__LINEAGE_OPTIONS,"LineageOptions","java.lang.Integer",null,new Integer(0)); //$NON-NLS-1$ //$NON-NLS-2$
            // link definitions
            new MIRMetaLink(metaClass,(short)115,"Classifier",true,(byte)2,MIRElementType.CLASSIFIER,(short)65); //$NON-NLS-1$
            // One link is registered for each relation managed above. The boolean argument is true
            // only for Classifier, DomainConnectionElement and Type, the three links this class
            // stores in a single field.
            new MIRMetaLink(metaClass,(short)548,"ControlOfFeatureMap",false,(byte)1,MIRElementType.FEATURE_MAP,(short)547); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)574,"ControlOfSummaryMap",false,(byte)1,MIRElementType.SUMMARY_MAP,(short)573); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)1016,"DataControlOfSummaryMap",false,(byte)1,MIRElementType.SUMMARY_MAP,(short)1017); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)113,"DestinationOfFeatureMap",false,(byte)1,MIRElementType.FEATURE_MAP,(short)119); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)683,"DestinationOfSummaryMap",false,(byte)3,MIRElementType.SUMMARY_MAP,(short)684); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)1041,"DomainConnectionElement",true,(byte)1,MIRElementType.CONNECTION_ELEMENT,(short)1040); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)1122,"LeftOfJoinCondition",false,(byte)0,MIRElementType.JOIN_CONDITION,(short)1125); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)317,"ReportField",false,(byte)0,MIRElementType.REPORT_FIELD,(short)319); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)1123,"RightOfJoinCondition",false,(byte)0,MIRElementType.JOIN_CONDITION,(short)1126); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)112,"SourceOfFeatureMap",false,(byte)1,MIRElementType.FEATURE_MAP,(short)118); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)116,"SourceOfSQLViewAttribute",false,(byte)1,MIRElementType.SQL_VIEW_ATTRIBUTE,(short)228); //$NON-NLS-1$
            new MIRMetaLink(metaClass,(short)679,"SourceOfSummaryMap",false,(byte)1,MIRElementType.SUMMARY_MAP,(short)680); //$NON-NLS-1$
            // Type is the last of the fourteen link registrations; their order follows the
            // alphabetical order of the link names.
            new MIRMetaLink(metaClass,(short)114,"Type",true,(byte)0,MIRElementType.TYPE,(short)252); //$NON-NLS-1$
        }
        // Later calls skip the block above and return the same instance, so the attributes and
        // links are registered only once.
        return metaClass;
    }
    /** @exclude **/ @Override public MIRMetaClass getMetaClass() { return MIRFeature.staticGetMetaClass(); }

    // Comparator definitions
    protected static final Comparator<MIRFeature> ByPosition = new Comparator<MIRFeature>(){ @Override public int compare(final MIRFeature pObj, final MIRFeature pOther){ return (pObj.getPosition() - pOther.getPosition()); }};


    // overwritten link methods
    /**
     * Get the Feature Map object instance of the
     * 'Destination Of Feature Map' link, looked up with a null name.
     * @return FeatureMap object or null if nothing it found.
     */
    public MIRFeatureMap getDestinationOfFeatureMap() { return this.getDestinationOfFeatureMap(null); }

    // property over loads
    /**
     * Put's an additional option into the lineage options for a feature,
     * producing an "inclusive or" of the passed optionFlag 
     * with the existing ones.
     * <br>
     * Use this to set options without effecting the others as in
     *  metaFeature.setLineageOptions(metaFeature.getLineageOptions() | aLineageOption);
     * @param aOption - the bit flag(s) to set.
     */
    public void setLineageOption(final int aOption){ this.aLineageOptions |= aOption; }
    /**
     * Remove an option from the lineage options for a feature,
     * producing an "and" with the complement of the passed optionFlag,
     * removing the "on" state of the given bit(s).
     * <br>
     * Use this to unset options without effecting the others as in
     *  metaFeature.setLineageOptions(metaFeature.getLineageOptions() & ~aLineageOption);
     * @param aOption - the bit flag(s) to clear.
     */
    public void unsetLineageOption(final int aOption){ this.aLineageOptions &= ~aOption; }
    /**
     * Check to see if a specific lineage option is set.
     * @param aOption - the bit flag(s) to check.
     *        If the optional flag passed is not a single bit, then
     *        the result is "true" if the result of an "and" produces
     *        a non-zero result.
     * @return true, if any of the given bit(s) of the optional flag passed are set.
     */
    public boolean hasLineageOption(final int aOption){ return (this.aLineageOptions & aOption) != 0; }

    // internal methods
    /** @exclude **/ @Override protected boolean _isValidName()
    {
        // check if the book of names does have an conflicting name when relating to a parent
        if (this.hasClassifier != null)
        {
            // Only the classifier's features collection is consulted here; a name clash in any
            // other linked collection does not make the name invalid.
            if (!this.hasClassifier._allowName(this.hasClassifier.features,this)) return false;
        }
        // check the super class name
        return super._isValidName();
    }
    /** @exclude **/ @Override protected void _rename(final String pName)
    {
        // Each name-keyed collection that holds this feature on the other side is told the new
        // name: classifier, control and data-control maps, connection element, source maps and
        // type.
        if (this.hasClassifier != null) this.hasClassifier.features.rename(this, pName);
        if (this.controlOfFeatureMaps != null)
        {
            // Each map that this feature controls has its controlFeatures collection updated for
            // the new name.
            for (final MIRFeatureMap cValue : this.controlOfFeatureMaps){ cValue.controlFeatures.rename(this,pName); }
        }
        if (this.controlOfSummaryMaps != null)
        {
            for (final MIRSummaryMap cValue : this.controlOfSummaryMaps){ cValue.controlFeatures.rename(this,pName); }
        }
        if (this.dataControlOfSummaryMaps != null)
        {
            for (final MIRSummaryMap cValue : this.dataControlOfSummaryMaps){ cValue.dataControlFeatures.rename(this,pName); }
        }
        // Destination, join, report-field and SQL-view links are not visited here, because those
        // objects refer to this feature through a single field, not a named collection.
        if (this.hasDomainConnectionElement != null) this.hasDomainConnectionElement.domainOfFeatures.rename(this, pName);
        if (this.sourceOfFeatureMaps != null)
        {
            for (final MIRFeatureMap cValue : this.sourceOfFeatureMaps){ cValue.sourceFeatures.rename(this,pName); }
        }
        if (this.sourceOfSummaryMaps != null)
        {
            for (final MIRSummaryMap cValue : this.sourceOfSummaryMaps){ cValue.sourceFeatures.rename(this,pName); }
        }
        // The type's features collection is updated last among the linked collections, just before
        // the superclass rename.
        if (this.hasType != null) this.hasType.features.rename(this, pName);
        // The superclass rename runs after every linked collection has been updated, so the other
        // sides are handled before the base rename runs.
        super._rename(pName);
    }

}
