/*
 * Models a summary map element that links one destination feature to sets of source, control and
 * data-control features, and carries five plain attributes. Every link is kept on both ends: each
 * add method checks its argument, stores the feature here and then adds this map to the matching
 * collection on the feature, and each remove method undoes both sides. Collections stay null until
 * first used and are set back to null when they become empty, so the count, contains, lookup and
 * iterator methods treat null as empty. The destination feature, when set, is reported as the
 * parent, and a rename pushes the new name into every feature-side collection before the
 * superclass renames.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRSummaryMap
extends MIRElement
{
	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	public MIRSummaryMap()
	{
		super();
	}

	/**
	 * Copy constructor: starts from the field initializer defaults and then overwrites them
	 * through setFrom, so in this class's code the new map gets the source's attributes but none
	 * of its feature links.
	 */
	public MIRSummaryMap(MIRSummaryMap aObject)
	{
		super();
		setFrom(aObject);
	}

	/**
	 * Clones through the copy constructor, so the clone carries the attributes but no feature
	 * links set up by this class.
	 */
	public Object clone()
	{
		return new MIRSummaryMap(this);
	}

	public short getElementType()
	{
		return MIRElementType.SUMMARY_MAP;
	}

	/**
	 * Calls the superclass first, then copies the five attributes only when the source is a
	 * summary map; for any other element type only the inherited state is copied.
	 */
	public void setFrom(MIR_Object aObject)
	{
		super.setFrom(aObject);
		if (aObject.isInstanceOf(MIRElementType.SUMMARY_MAP))
		{
			setAggregated(((MIRSummaryMap)aObject).getAggregated());
			setBulk(((MIRSummaryMap)aObject).getBulk());
			setDecorations(((MIRSummaryMap)aObject).getDecorations());
			setExternalContentId(((MIRSummaryMap)aObject).getExternalContentId());
			setOperation(((MIRSummaryMap)aObject).getOperation());
		}
	}

	/**
	 * The destination feature, when linked, is the parent; otherwise the superclass decides.
	 */
	public MIRObject getParent()
	{
		if (hasDestinationFeature != null)
		{
			return hasDestinationFeature;
		}
		else
		{
			return super.getParent();
		}
	}

	/**
	 * Counts a linked destination feature as one extra parent; for example, with a destination and
	 * a superclass count of 1 the result is 2.
	 */
	public int getParentCount()
	{
		int count = 0;
		if (hasDestinationFeature != null)
		{
			count +=1;
		}
		return count + super.getParentCount();
	}

	///////////////////////////////////////////////////////////////////////////
	// Attributes
	///////////////////////////////////////////////////////////////////////////
	
	//Aggregated:boolean
	protected transient boolean aAggregated = false;
	public final void setAggregated(boolean aAggregated)
	{
		this.aAggregated = aAggregated;
	}
	public final boolean getAggregated()
	{
		return aAggregated;
	}
	
	//Bulk:boolean
	protected transient boolean aBulk = false;
	public final void setBulk(boolean aBulk)
	{
		this.aBulk = aBulk;
	}
	public final boolean getBulk()
	{
		return aBulk;
	}
	
	//Decorations:String
	protected transient String aDecorations = "";
	/**
	 * Stores an empty string in place of null, so getDecorations never returns null for values set
	 * through here; the ExternalContentId and Operation setters follow the same rule.
	 */
	public final void setDecorations(String aDecorations)
	{
		if (aDecorations == null)
		{
			this.aDecorations = "";
		}
		else
		{
			this.aDecorations = aDecorations;
		}
	}
	public final String getDecorations()
	{
		return aDecorations;
	}
	
	//ExternalContentId:String
	protected transient String aExternalContentId = "";
	public final void setExternalContentId(String aExternalContentId)
	{
		if (aExternalContentId == null)
		{
			this.aExternalContentId = "";
		}
		else
		{
			this.aExternalContentId = aExternalContentId;
		}
	}
	public final String getExternalContentId()
	{
		return aExternalContentId;
	}
	
	//Operation:String
	protected transient String aOperation = "";
	public final void setOperation(String aOperation)
	{
		if (aOperation == null)
		{
			this.aOperation = "";
		}
		else
		{
			this.aOperation = aOperation;
		}
	}
	public final String getOperation()
	{
		return aOperation;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Forward associations
	///////////////////////////////////////////////////////////////////////////
	
	// ControlFeature:Feature
	protected transient MIRObjectCollection<MIRFeature> controlFeatures = null;
	/**
	 * Replaces the field with what MIRObjectCollections.get returns for it, so an add can reach a
	 * collection even while the field is still null; add paths must go through this method rather
	 * than the raw field.
	 */
	protected MIRObjectCollection<MIRFeature> getControlFeatureCollection()
	{
		controlFeatures = MIRObjectCollections.get(controlFeatures, MIRSdkCollection.Type.OBJECT);
		return controlFeatures;
	}
	/**
	 * Builds a sorted set from the current field, which is null while no control feature is
	 * linked.
	 */
	public SortedSet<MIRFeature> getControlFeatures()
	{
		return MIRObjectCollections.sortedSet(controlFeatures);
	}
	/**
	 * Adds the given feature to the ControlFeature<br>
	 * set. The object cannot be null, cannot be the<br>
	 * current object, and cannot exist already in this<br>
	 * set.
	 */
	public final void addControlFeature(MIRFeature aControlFeature)
	{
		// Checks run in the order null, self, duplicate, and each throws IllegalArgumentException
		// with a message naming SummaryMap and ControlFeature; nothing is stored until all three
		// pass.
		if (aControlFeature == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SummaryMap", "ControlFeature"));
		}

		if (aControlFeature._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SummaryMap", "ControlFeature"));
		}
		
		// The duplicate check is skipped for a null collection, since then no feature can be
		// linked yet.
		if (controlFeatures != null && controlFeatures.contains(aControlFeature))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SummaryMap", "ControlFeature"));
		}
		
		// Adds on this side first and then adds this map to the feature's control-of collection,
		// so both ends list each other.
		getControlFeatureCollection().add(aControlFeature);
		aControlFeature.getControlOfSummaryMapCollection().add(this);
	}
	/**
	 * A null collection means no links, so the count is zero.
	 */
	public final int getControlFeatureCount()
	{
		if (controlFeatures != null)
		{
			return controlFeatures.size();
		}
		else
		{
			return 0;
		}
	}
	public final boolean containsControlFeature(MIRFeature aControlFeature)
	{
		if (aControlFeature != null && controlFeatures != null)
		{
			return controlFeatures.contains(aControlFeature);
		}
		else
		{
			return false;
		}
	}
	/**
	 * Looks up a linked feature by name, returning null when nothing is linked.
	 */
	public final MIRFeature getControlFeature(String aName)
	{
		if (controlFeatures != null)
		{
			return controlFeatures.get(aName);
		}
		else
		{
			return null;
		}
	}
	/**
	 * Hands back an iterator over an empty set when nothing is linked, so callers never receive
	 * null.
	 */
	public final Iterator<MIRFeature> getControlFeatureIterator()
	{
		if (controlFeatures != null)
		{
			return controlFeatures.iterator();
		}
		else
		{
			return MIRObjectCollections.<MIRFeature>emptySet().iterator();
		}
	}
	/**
	 * remove the given feature from the ControlFeature<br>
	 * set, returns false if it was not currently in the set.
	 */
	public final boolean removeControlFeature(MIRFeature aControlFeature)
	{
		// The short-circuit order matters: the feature's back link is only touched when this side
		// really removed the feature, and a false result leaves both sides unchanged.
		if (aControlFeature != null && controlFeatures != null && controlFeatures.remove(aControlFeature))
		{
			aControlFeature.controlOfSummaryMaps.remove(this);
			// An emptied feature-side collection is reset to null, keeping the null-means-empty
			// rule on that side as well.
			if (aControlFeature.controlOfSummaryMaps.isEmpty())
			{
				aControlFeature.controlOfSummaryMaps = null;
			}
			// Resetting to null here sends the count, contains, lookup and iterator methods back
			// to their empty branches.
			if (controlFeatures.isEmpty())
			{
				controlFeatures = null;
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Removes this map from each linked feature's back collection, then drops this side's whole
	 * collection at once, so the loop never changes the set it is iterating.
	 */
	public final void removeControlFeatures()
	{
		if (controlFeatures != null)
		{
			Iterator<MIRFeature> iter = controlFeatures.iterator();
			while (iter.hasNext())
			{
				MIRFeature aControlFeature = (MIRFeature)iter.next();
				aControlFeature.controlOfSummaryMaps.remove(this);
				if (aControlFeature.controlOfSummaryMaps.isEmpty())
				{
					aControlFeature.controlOfSummaryMaps = null;
				}
			}
			controlFeatures = null;
		}
	}
	
	// DataControlFeature:Feature
	protected transient MIRObjectCollection<MIRFeature> dataControlFeatures = null;
	/**
	 * Same lazy creation as the ControlFeature collection; the DataControlFeature methods below
	 * mirror the ControlFeature ones but pair with the feature's dataControlOfSummaryMaps
	 * collection.
	 */
	protected MIRObjectCollection<MIRFeature> getDataControlFeatureCollection()
	{
		dataControlFeatures = MIRObjectCollections.get(dataControlFeatures, MIRSdkCollection.Type.OBJECT);
		return dataControlFeatures;
	}
	public SortedSet<MIRFeature> getDataControlFeatures()
	{
		return MIRObjectCollections.sortedSet(dataControlFeatures);
	}
	/**
	 * Adds the given feature to the DataControlFeature<br>
	 * set. The object cannot be null, cannot be the<br>
	 * current object, and cannot exist already in this<br>
	 * set.
	 */
	public final void addDataControlFeature(MIRFeature aDataControlFeature)
	{
		// Rejects null, this map itself and a feature already in the set, before anything is
		// stored.
		if (aDataControlFeature == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SummaryMap", "DataControlFeature"));
		}

		if (aDataControlFeature._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SummaryMap", "DataControlFeature"));
		}
		
		if (dataControlFeatures != null && dataControlFeatures.contains(aDataControlFeature))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SummaryMap", "DataControlFeature"));
		}
		
		getDataControlFeatureCollection().add(aDataControlFeature);
		// Records the back link on the feature so that either end can reach the other.
		aDataControlFeature.getDataControlOfSummaryMapCollection().add(this);
	}
	public final int getDataControlFeatureCount()
	{
		if (dataControlFeatures != null)
		{
			return dataControlFeatures.size();
		}
		else
		{
			return 0;
		}
	}
	public final boolean containsDataControlFeature(MIRFeature aDataControlFeature)
	{
		if (aDataControlFeature != null && dataControlFeatures != null)
		{
			return dataControlFeatures.contains(aDataControlFeature);
		}
		else
		{
			return false;
		}
	}
	public final MIRFeature getDataControlFeature(String aName)
	{
		if (dataControlFeatures != null)
		{
			return dataControlFeatures.get(aName);
		}
		else
		{
			return null;
		}
	}
	public final Iterator<MIRFeature> getDataControlFeatureIterator()
	{
		if (dataControlFeatures != null)
		{
			return dataControlFeatures.iterator();
		}
		else
		{
			return MIRObjectCollections.<MIRFeature>emptySet().iterator();
		}
	}
	/**
	 * remove the given feature from the DataControlFeature<br>
	 * set, returns false if it was not currently in the set.
	 */
	public final boolean removeDataControlFeature(MIRFeature aDataControlFeature)
	{
		// Returns true only when the feature was linked; for example, removing the same feature
		// twice gives true and then false.
		if (aDataControlFeature != null && dataControlFeatures != null && dataControlFeatures.remove(aDataControlFeature))
		{
			aDataControlFeature.dataControlOfSummaryMaps.remove(this);
			if (aDataControlFeature.dataControlOfSummaryMaps.isEmpty())
			{
				aDataControlFeature.dataControlOfSummaryMaps = null;
			}
			if (dataControlFeatures.isEmpty())
			{
				dataControlFeatures = null;
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Clears every feature's back link first, then drops this side's collection in one step.
	 */
	public final void removeDataControlFeatures()
	{
		if (dataControlFeatures != null)
		{
			Iterator<MIRFeature> iter = dataControlFeatures.iterator();
			while (iter.hasNext())
			{
				MIRFeature aDataControlFeature = (MIRFeature)iter.next();
				aDataControlFeature.dataControlOfSummaryMaps.remove(this);
				if (aDataControlFeature.dataControlOfSummaryMaps.isEmpty())
				{
					aDataControlFeature.dataControlOfSummaryMaps = null;
				}
			}
			dataControlFeatures = null;
		}
	}
	
	// DestinationFeature:Feature
	protected transient MIRFeature hasDestinationFeature = null;
	/**
	 * Adds the given feature as the DestinationFeature<br>
	 * of this object. The object cannot be null, cannot<br>
	 * be the current object, and cannot already have a<br>
	 * DestinationFeature.
	 */
	public final void addDestinationFeature(MIRFeature aDestinationFeature)
	{
		// Unlike the set-valued links, the destination is single: a second call throws
		// CANNOT_ADD_TWICE if it names the same feature and ALREADY_LINKED for any other, so
		// changing the destination needs removeDestinationFeature first.
		if (aDestinationFeature == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SummaryMap", "DestinationFeature"));
		}

		if (aDestinationFeature._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SummaryMap", "DestinationFeature"));
		}
		
		if (hasDestinationFeature != null)
		{
			if (hasDestinationFeature._equals(aDestinationFeature))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SummaryMap", "DestinationFeature"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SummaryMap", "DestinationFeature"));
			}
		}
		
		// This field also drives getParent, so setting it makes the feature the map's parent.
		hasDestinationFeature = aDestinationFeature;
		aDestinationFeature.getDestinationOfSummaryMapCollection().add(this);
	}
	public final MIRFeature getDestinationFeature()
	{
		return hasDestinationFeature;
	}
	/**
	 * Unlinks both ends and returns false when no destination was set; afterwards getParent falls
	 * back to the superclass.
	 */
	public final boolean removeDestinationFeature()
	{
		if (hasDestinationFeature != null)
		{
			hasDestinationFeature.destinationOfSummaryMaps.remove(this);
			if (hasDestinationFeature.destinationOfSummaryMaps.isEmpty())
			{
				hasDestinationFeature.destinationOfSummaryMaps = null;
			}
			hasDestinationFeature = null;
			return true;
		}
		else
		{
			return false;
		}
	}
	
	// SourceFeature:Feature
	protected transient MIRObjectCollection<MIRFeature> sourceFeatures = null;
	/**
	 * Same lazy creation as above; the SourceFeature methods mirror the ControlFeature ones and
	 * pair with the feature's sourceOfSummaryMaps collection.
	 */
	protected MIRObjectCollection<MIRFeature> getSourceFeatureCollection()
	{
		sourceFeatures = MIRObjectCollections.get(sourceFeatures, MIRSdkCollection.Type.OBJECT);
		return sourceFeatures;
	}
	public SortedSet<MIRFeature> getSourceFeatures()
	{
		return MIRObjectCollections.sortedSet(sourceFeatures);
	}
	/**
	 * Adds the given feature to the SourceFeature<br>
	 * set. The object cannot be null, cannot be the<br>
	 * current object, and cannot exist already in this<br>
	 * set.
	 */
	public final void addSourceFeature(MIRFeature aSourceFeature)
	{
		// Same null, self and duplicate checks, in the same order, as the other set-valued links.
		if (aSourceFeature == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SummaryMap", "SourceFeature"));
		}

		if (aSourceFeature._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SummaryMap", "SourceFeature"));
		}
		
		if (sourceFeatures != null && sourceFeatures.contains(aSourceFeature))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SummaryMap", "SourceFeature"));
		}
		
		getSourceFeatureCollection().add(aSourceFeature);
		aSourceFeature.getSourceOfSummaryMapCollection().add(this);
	}
	public final int getSourceFeatureCount()
	{
		if (sourceFeatures != null)
		{
			return sourceFeatures.size();
		}
		else
		{
			return 0;
		}
	}
	public final boolean containsSourceFeature(MIRFeature aSourceFeature)
	{
		if (aSourceFeature != null && sourceFeatures != null)
		{
			return sourceFeatures.contains(aSourceFeature);
		}
		else
		{
			return false;
		}
	}
	public final MIRFeature getSourceFeature(String aName)
	{
		if (sourceFeatures != null)
		{
			return sourceFeatures.get(aName);
		}
		else
		{
			return null;
		}
	}
	public final Iterator<MIRFeature> getSourceFeatureIterator()
	{
		if (sourceFeatures != null)
		{
			return sourceFeatures.iterator();
		}
		else
		{
			return MIRObjectCollections.<MIRFeature>emptySet().iterator();
		}
	}
	/**
	 * remove the given feature from the SourceFeature<br>
	 * set, returns false if it was not currently in the set.
	 */
	public final boolean removeSourceFeature(MIRFeature aSourceFeature)
	{
		// True only when the feature was in the set, in which case the feature's back link is
		// removed too.
		if (aSourceFeature != null && sourceFeatures != null && sourceFeatures.remove(aSourceFeature))
		{
			aSourceFeature.sourceOfSummaryMaps.remove(this);
			if (aSourceFeature.sourceOfSummaryMaps.isEmpty())
			{
				aSourceFeature.sourceOfSummaryMaps = null;
			}
			if (sourceFeatures.isEmpty())
			{
				sourceFeatures = null;
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Clears each source feature's back link, then drops this side's collection at once.
	 */
	public final void removeSourceFeatures()
	{
		if (sourceFeatures != null)
		{
			Iterator<MIRFeature> iter = sourceFeatures.iterator();
			while (iter.hasNext())
			{
				MIRFeature aSourceFeature = (MIRFeature)iter.next();
				aSourceFeature.sourceOfSummaryMaps.remove(this);
				if (aSourceFeature.sourceOfSummaryMaps.isEmpty())
				{
					aSourceFeature.sourceOfSummaryMaps = null;
				}
			}
			sourceFeatures = null;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Meta Data
	///////////////////////////////////////////////////////////////////////////

	private static MIRMetaClass metaClass = staticGetMetaClass();
	/**
	 * Builds the meta class once, on the first call; the static field initializer calls this
	 * method, so the description exists as soon as the class is initialised. The MIRElement meta
	 * class is fetched first so this one can be placed under it.
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.SUMMARY_MAP, "SummaryMap", false); // NON-NLS-1
			
			// Attribute defaults match the field initializers: empty strings for Operation,
			// ExternalContentId and Decorations, and false for Aggregated and Bulk.
			new MIRMetaAttribute(metaClass, MIRAttributeType.SUMMARY_MAP__OPERATION, "Operation", "java.lang.String", null, ""); // NON-NLS-1
			new MIRMetaAttribute(metaClass, MIRAttributeType.SUMMARY_MAP__AGGREGATED, "Aggregated", "java.lang.Boolean", null, new Boolean(false)); // NON-NLS-1
			new MIRMetaAttribute(metaClass, MIRAttributeType.SUMMARY_MAP__EXTERNAL_CONTENT_ID, "ExternalContentId", "java.lang.String", null, ""); // NON-NLS-1
			new MIRMetaAttribute(metaClass, MIRAttributeType.SUMMARY_MAP__DECORATIONS, "Decorations", "java.lang.String", null, ""); // NON-NLS-1
			new MIRMetaAttribute(metaClass, MIRAttributeType.SUMMARY_MAP__BULK, "Bulk", "java.lang.Boolean", null, new Boolean(false)); // NON-NLS-1
			
			// One meta link per association, each naming FEATURE as the opposite type;
			// DestinationFeature is the only link passed true and (byte)2, while the three
			// set-valued links pass false and (byte)0.
			new MIRMetaLink(metaClass, (short)573, "ControlFeature", false, (byte)0, MIRElementType.FEATURE, (short)574); // NON-NLS-1
			new MIRMetaLink(metaClass, (short)1017, "DataControlFeature", false, (byte)0, MIRElementType.FEATURE, (short)1016); // NON-NLS-1
			new MIRMetaLink(metaClass, (short)684, "DestinationFeature", true, (byte)2, MIRElementType.FEATURE, (short)683); // NON-NLS-1
			new MIRMetaLink(metaClass, (short)680, "SourceFeature", false, (byte)0, MIRElementType.FEATURE, (short)679); // NON-NLS-1
		}

		return metaClass;
	}
	/**
	 * Instance access to the same shared meta class.
	 */
	public MIRMetaClass getMetaClass()
	{
		return staticGetMetaClass();
	}

	///////////////////////////////////////////////////////////////////////////
	// MIR Specific
	///////////////////////////////////////////////////////////////////////////
	

	protected void _rename(String aNewName)
	{
	    // Each feature linked through any of the four associations holds this map in a collection
	    // that supports name lookup, so each one is told of the new name before super._rename
	    // changes this element's own name.
	    if (controlFeatures != null)
	    {
	        Iterator<MIRFeature> iter = controlFeatures.iterator();
	        while (iter.hasNext())
	        {
	            MIRFeature controlFeature = (MIRFeature)iter.next();
	            controlFeature.controlOfSummaryMaps.rename(this, aNewName);
	        }
	    }
	    if (dataControlFeatures != null)
	    {
	        Iterator<MIRFeature> iter = dataControlFeatures.iterator();
	        while (iter.hasNext())
	        {
	            MIRFeature dataControlFeature = (MIRFeature)iter.next();
	            dataControlFeature.dataControlOfSummaryMaps.rename(this, aNewName);
	        }
	    }
	    if (hasDestinationFeature != null)
	    {
	        hasDestinationFeature.destinationOfSummaryMaps.rename(this, aNewName);
	    }
	    if (sourceFeatures != null)
	    {
	        Iterator<MIRFeature> iter = sourceFeatures.iterator();
	        while (iter.hasNext())
	        {
	            MIRFeature sourceFeature = (MIRFeature)iter.next();
	            sourceFeature.sourceOfSummaryMaps.rename(this, aNewName);
	        }
	    }
	    super._rename(aNewName);
	}
}
