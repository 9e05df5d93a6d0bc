package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRMeasure extends MIRStructuralFeature {
	public MIRMeasure() {}
	public MIRMeasure(MIRMeasure from) {
		setFrom(from);
	}
	public Object clone() {
		// Copies through the copy constructor, so only what setFrom carries over reaches the new
		// object.
		return new MIRMeasure(this);
	}
	public short getElementType() {return MIRElementType.MEASURE;}

	/**
	 * Measure attributes are copied only when the source is itself a Measure (type 97). Otherwise
	 * only what super.setFrom copies is taken. Aggregation rules are not copied here.
	 */
	public void setFrom(MIR_Object from) {
		super.setFrom(from);
		if( from.isInstanceOf(MIRElementType.MEASURE) ) {
			setDefaultAggregation( ((MIRMeasure)from).getDefaultAggregation() );
			setHide( ((MIRMeasure)from).getHide() );
			setSort( ((MIRMeasure)from).getSort() );
		}
	}

	//********************************************************
	//attribute id=89

	protected transient byte aDefaultAggregation = 0; 

	/**
	 * <i>Default Aggregation</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final void setDefaultAggregation(byte value) {
		// Values are read through MIRAggregationOperatorType, as declared in the meta class. 0 is
		// the default.
		aDefaultAggregation = value;
	}
	/**
	 * <i>Default Aggregation</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final byte getDefaultAggregation() {
		return aDefaultAggregation;
	}

	//********************************************************
	//attribute id=90

	protected transient boolean aHide = false;

	/**
	 * <i>Hide</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final void setHide(boolean value) {
		aHide = value;
	}
	/**
	 * <i>Hide</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final boolean getHide() {
		return aHide;
	}

	//********************************************************
	//attribute id=91

	protected transient boolean aSort = true;

	/**
	 * <i>Sort</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final void setSort(boolean value) {
		aSort = value;
	}
	/**
	 * <i>Sort</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final boolean getSort() {
		return aSort;
	}

	// association id=168
	protected transient MIRObjectCollection<MIRAggregationRule> aggregationRules = null;
	protected MIRObjectCollection<MIRAggregationRule> getAggregationRuleCollection() {
		aggregationRules = MIRObjectCollections.get(aggregationRules, MIRSdkCollection.Type.OBJECT);
		return aggregationRules;
	}
	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 * @return {@link SortedSet} of elements or an empty {@link SortedSet} if no elements were found.
	 */
	public SortedSet<MIRAggregationRule> getAggregationRules() {
		return MIRObjectCollections.sortedSet(aggregationRules);
	}
	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final void addAggregationRule(MIRAggregationRule toRole) {
		if (toRole == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Measure", "AggregationRule"));
		if (toRole._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Measure", "AggregationRule"));
		// A rule can belong to only one measure. All checks run before any change, so a rejected
		// add modifies nothing.
		if (toRole.hasMeasure != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationRule", "Measure"));
		if (aggregationRules != null && aggregationRules.contains(toRole) ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Measure", "AggregationRule"));
		getAggregationRuleCollection().add(toRole);
		// The back-reference is set after the add so both ends of the association agree.
		toRole.hasMeasure = this;
	}

	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 * @return Element count, 0 if no elements were found.
	 */
	public final int getAggregationRuleCount() {
		if (aggregationRules != null) return aggregationRules.size();
		else return 0;
	}
	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 * 
	 * @param toRole - to be searched for
	 * @return boolean <code>true</code> if parameter toRole was found, <code>false</code> otherwise.
	 */
	public final boolean containsAggregationRule(MIRAggregationRule toRole) {
		if (toRole != null && aggregationRules != null) return aggregationRules.contains(toRole);
		else return false;
	}

	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 * 
	 * @param toRoleName - name of the Aggregation Rule to be found.
	 * @return the Aggregation Rule or <code>null</code> if it was not found.
	 */
	public final MIRAggregationRule getAggregationRule(String toRoleName) {
		if (aggregationRules != null) return aggregationRules.get(toRoleName);
		else return null;
	}

	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 * @return Iterator over elements or an empty iterator if no elements were found.
	 */
	public final Iterator<MIRAggregationRule> getAggregationRuleIterator() {
		if (aggregationRules != null) return aggregationRules.iterator();
		else return MIRObjectCollections.<MIRAggregationRule>emptySet().iterator();
	}

	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 * 
	 * @return boolean <code>true</code> if the Aggregation Rule was removed.
	 */
	public final boolean removeAggregationRule(MIRAggregationRule toRole) {
		if (toRole != null && aggregationRules != null && aggregationRules.remove(toRole)) {
			toRole.hasMeasure = null;
			// An emptied collection goes back to null, keeping null as the single "no elements"
			// state.
			if (aggregationRules.isEmpty()) aggregationRules = null;
			return true;
		}
		else return false;
	}
	/**
	 * <i>Aggregation Rules</i>
	 * <p> attribute of <i>Measure</i>
	 */
	public final void removeAggregationRules() {
		if (aggregationRules != null) {
			for (Iterator<MIRAggregationRule> iter = aggregationRules.iterator(); iter.hasNext();) {
				// Back-references are cleared before the collection is dropped, so each rule can
				// be added to another measure.
				iter.next().hasMeasure = null;
			}
			aggregationRules = null; 
		}
	}

	//*******************************************************
	private static MIRMetaClass metaClass = staticGetMetaClass();
	public static MIRMetaClass staticGetMetaClass() {
		// The static initializer calls this once, and the null check makes later calls reuse that
		// instance.
		if (metaClass == null) {
			metaClass = new MIRMetaClass( MIRStructuralFeature.staticGetMetaClass(),
					MIRElementType.MEASURE, "Measure", false );
			// These defaults must agree with the field initializers: 0 for DefaultAggregation,
			// true for Sort, false for Hide.
			new MIRMetaAttribute(metaClass, MIRAttributeType.MEASURE__DEFAULT_AGGREGATION, "DefaultAggregation", "java.lang.Byte", MIRAggregationOperatorType.class, new Byte((byte) 0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.MEASURE__SORT, "Sort", "java.lang.Boolean", null, new Boolean(true));
			new MIRMetaAttribute(metaClass, MIRAttributeType.MEASURE__HIDE, "Hide", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaLink(metaClass, (short) 168, "AggregationRule", false, (byte) 3, MIRElementType.AGGREGATION_RULE, (short) 0 );
		}
		return metaClass;
	}
	public MIRMetaClass getMetaClass() {return staticGetMetaClass();}
}
