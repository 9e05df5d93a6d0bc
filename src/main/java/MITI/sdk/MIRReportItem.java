/*
 * Abstract base for report items. It stores a position and keeps two-sided links to a parent item
 * and its children, to conditions, to items it references and items that reference it, and to an
 * owning report. Every add method rejects null, self and duplicates, then writes both ends. Every
 * remove clears both ends and nulls collections left empty; the collection getters obtain a
 * collection from MIRObjectCollections.get when the field is null. Renaming updates this item's
 * name key in each collection that holds it, and the static meta-class describes the position
 * attribute and the six links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * (Class - Abstract)
 *
 **/
abstract public class MIRReportItem extends MIRModelObject {

	public short getElementType() { return MIRElementType.REPORT_ITEM; }
	/**
	 * Copies inherited state first. The position is copied only when the source is also a report
	 * item; otherwise this item's position is left as it was.
	 */
	public void setFrom(MIR_Object object) {
		super.setFrom(object);
		if (object.isInstanceOf(MIRElementType.REPORT_ITEM)) {
			setPosition(((MIRReportItem)object).getPosition());
		}
	}

	/**
	 * The parent item wins over the report, so a nested item returns its parent item even when it
	 * is also linked to a report. With neither link set, the inherited parent is used.
	 */
	public MIRObject getParent() {
		if (hasParentReportItem != null) return hasParentReportItem;
		if (hasReport != null) return hasReport;
		return super.getParent();
	}

	/**
	 * Adds one for each link that is set to the inherited count. For example, an item with both a
	 * parent item and a report contributes 2 before the inherited part.
	 */
	public int getParentCount() {
		return	((hasParentReportItem != null) ? 1 : 0) + 
			((hasReport != null) ? 1 : 0) + 
			super.getParentCount();
	}

	// Attribute Position
	protected transient short aPosition = 0;
	/**
	 * Position defaults to 0 and only drives ByPosition ordering; no range or uniqueness check is
	 * made.
	 */
	public final void setPosition(short object) { aPosition = object; }
	public final short getPosition() { return aPosition; }

	// Link ChildReportItem
	protected transient MIRObjectCollection<MIRReportItem> childReportItems = null;
	/**
	 * Add paths must go through this getter rather than the field, because the field is null
	 * whenever the item has no children.
	 */
	protected MIRObjectCollection<MIRReportItem> getChildReportItemCollection() {
		childReportItems = MIRObjectCollections.get(childReportItems, MIRSdkCollection.Type.OBJECT);
		return childReportItems;
	}
	public SortedSet<MIRReportItem> getChildReportItems() { return MIRObjectCollections.sortedSet(childReportItems); }
	public final void addChildReportItem(MIRReportItem object) {
		if (object == null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReportItem","ChildReportItem"));
		}
		if (object._equals(this)) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReportItem","ChildReportItem"));
		}
		// A child that already has any parent is refused with the parent-side message, so moving a
		// child needs removeParentReportItem first. A child already in this collection normally
		// has this item as parent and is stopped here, before the twice check.
		if (object.hasParentReportItem != null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReportItem", "ParentReportItem"));
		}
		if (childReportItems != null && childReportItems.contains(object) != false) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReportItem","ChildReportItem"));
		}
		// Writes both ends directly by setting the child's parent field, instead of calling
		// addParentReportItem, whose checks were already covered above.
		getChildReportItemCollection().add(object);
		object.hasParentReportItem = this;
	}
	public final int getChildReportItemCount() { return childReportItems != null ? childReportItems.size() : 0; }
	public final boolean containsChildReportItem(MIRReportItem object) { return object != null && childReportItems != null ? childReportItems.contains(object) : false; }
	public final MIRReportItem getChildReportItem(String name) { return childReportItems != null ? childReportItems.get(name) : null; }
	public final Iterator<MIRReportItem> getChildReportItemIterator() { return childReportItems != null ? childReportItems.iterator() : MIRObjectCollections.emptySet().iterator(); }
	/**
	 * Sorts a new list copied from the children, so the collection itself is untouched. For
	 * example, positions 3, 1, 2 come back as 1, 2, 3. With no children,
	 * MIRObjectCollections.emptyList is returned.
	 */
	public final List<MIRReportItem> getChildReportItemByPosition() {
		if (childReportItems != null) {
			List<MIRReportItem> sorted = new ArrayList<MIRReportItem>();
			sorted.addAll(childReportItems.values());
			MIRObjectCollections.sort(sorted, ByPosition);
			return sorted;
		}
		return MIRObjectCollections.emptyList();
	}
	public final boolean removeChildReportItem(MIRReportItem object) {
		// The child's parent field is cleared only when the child was actually removed from this
		// collection; null input or no children gives false.
		if (object != null && childReportItems != null && childReportItems.remove(object) != false) {
			object.hasParentReportItem = null;
			if (childReportItems.isEmpty() != false) {
				childReportItems = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * Clears each child's parent pointer, then drops the whole collection. Nothing is removed from
	 * the collection while it is being iterated.
	 */
	public final void removeChildReportItems() {
		if (childReportItems != null) {
	      for(java.util.Iterator it1 = childReportItems.iterator(); it1.hasNext(); ) {
		     MIRReportItem member1 = (MIRReportItem)it1.next();
			 member1.hasParentReportItem = null;
		  }
		  childReportItems = null;
		}
	}

	// Link Condition
	protected transient MIRObjectCollection<MIRCondition> conditions = null;
	protected MIRObjectCollection<MIRCondition> getConditionCollection() {
		conditions = MIRObjectCollections.get(conditions, MIRSdkCollection.Type.OBJECT);
		return conditions;
	}
	public SortedSet<MIRCondition> getConditions() { return MIRObjectCollections.sortedSet(conditions); }
	/**
	 * Many-to-many link. The condition gains this item in its report-item collection just as this
	 * item gains the condition, and no already-linked check applies.
	 */
	public final void addCondition(MIRCondition object) {
		if (object == null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReportItem","Condition"));
		}
		if (object._equals(this)) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReportItem","Condition"));
		}
		if (conditions != null && conditions.contains(object) != false) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReportItem","Condition"));
		}
		getConditionCollection().add(object);
		object.getReportItemCollection().add(this);
	}
	public final int getConditionCount() { return conditions != null ? conditions.size() : 0; }
	public final boolean containsCondition(MIRCondition object) { return object != null && conditions != null ? conditions.contains(object) : false; }
	public final MIRCondition getCondition(String name) { return conditions != null ? conditions.get(name) : null; }
	public final Iterator<MIRCondition> getConditionIterator() { return conditions != null ? conditions.iterator() : MIRObjectCollections.emptySet().iterator(); }
	/**
	 * Removing from the condition's side assumes it holds this item whenever this side holds the
	 * condition. Each side's collection is nulled once it becomes empty.
	 */
	public final boolean removeCondition(MIRCondition object) {
		if (object != null && conditions != null && conditions.remove(object) != false) {
			object.reportItems.remove(this);
			if (object.reportItems.isEmpty() != false) {
				object.reportItems = null;
			}
			if (conditions.isEmpty() != false) {
				conditions = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * Unlinks this item from every condition, nulling any condition collection it leaves empty,
	 * then drops its own set without removing members one by one.
	 */
	public final void removeConditions() {
		if (conditions != null) {
	      for(java.util.Iterator it1 = conditions.iterator(); it1.hasNext(); ) {
		     MIRCondition member1 = (MIRCondition)it1.next();
			 member1.reportItems.remove(this);
			 if (member1.reportItems.isEmpty()) member1.reportItems = null;
		  }
		  conditions = null;
		}
	}

	// Link ParentReportItem
	protected transient MIRReportItem hasParentReportItem = null;
	/**
	 * Child-side counterpart of addChildReportItem. A second parent is refused, with the twice
	 * message when it is the same parent, and the parent's collection receives this item on the
	 * same call.
	 */
	public final void addParentReportItem(MIRReportItem object) {
		if (object == null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReportItem","ParentReportItem"));
		}
		if (object._equals(this)) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReportItem","ParentReportItem"));
		}
		if (hasParentReportItem != null) {
			if (hasParentReportItem._equals(object)) {
				throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReportItem","ParentReportItem"));
			}
			throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReportItem", "ParentReportItem"));
		}
		hasParentReportItem = object;
		object.getChildReportItemCollection().add(this);
	}
	public final MIRReportItem getParentReportItem() { return hasParentReportItem; }
	public final boolean removeParentReportItem() {
		if (hasParentReportItem != null) {
			// Relies on the parent's collection being non-null while this link is set. That holds
			// only while both ends are changed through these methods.
			hasParentReportItem.childReportItems.remove(this);
			if (hasParentReportItem.childReportItems.isEmpty() != false) {
				hasParentReportItem.childReportItems = null;
			}
			hasParentReportItem = null;
			return true;
		}
		return false;
	}

	// Link ReferencedByReportItem
	protected transient MIRObjectCollection<MIRReportItem> referencedByReportItems = null;
	protected MIRObjectCollection<MIRReportItem> getReferencedByReportItemCollection() {
		referencedByReportItems = MIRObjectCollections.get(referencedByReportItems, MIRSdkCollection.Type.OBJECT);
		return referencedByReportItems;
	}
	public SortedSet<MIRReportItem> getReferencedByReportItems() { return MIRObjectCollections.sortedSet(referencedByReportItems); }
	/**
	 * Records that object references this item by also putting this item in object's referenced
	 * collection. Referenced and referenced-by are the two ends of one relation, so
	 * addReferencedReportItem called on the other item yields the same state.
	 */
	public final void addReferencedByReportItem(MIRReportItem object) {
		if (object == null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReportItem","ReferencedByReportItem"));
		}
		if (object._equals(this)) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReportItem","ReferencedByReportItem"));
		}
		if (referencedByReportItems != null && referencedByReportItems.contains(object) != false) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReportItem","ReferencedByReportItem"));
		}
		getReferencedByReportItemCollection().add(object);
		object.getReferencedReportItemCollection().add(this);
	}
	public final int getReferencedByReportItemCount() { return referencedByReportItems != null ? referencedByReportItems.size() : 0; }
	public final boolean containsReferencedByReportItem(MIRReportItem object) { return object != null && referencedByReportItems != null ? referencedByReportItems.contains(object) : false; }
	public final MIRReportItem getReferencedByReportItem(String name) { return referencedByReportItems != null ? referencedByReportItems.get(name) : null; }
	public final Iterator<MIRReportItem> getReferencedByReportItemIterator() { return referencedByReportItems != null ? referencedByReportItems.iterator() : MIRObjectCollections.emptySet().iterator(); }
	public final boolean removeReferencedByReportItem(MIRReportItem object) {
		if (object != null && referencedByReportItems != null && referencedByReportItems.remove(object) != false) {
			object.referencedReportItems.remove(this);
			if (object.referencedReportItems.isEmpty() != false) {
				object.referencedReportItems = null;
			}
			if (referencedByReportItems.isEmpty() != false) {
				referencedByReportItems = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * Mirrors removeConditions: each referencing item drops this item from its referenced
	 * collection, which is nulled if emptied.
	 */
	public final void removeReferencedByReportItems() {
		if (referencedByReportItems != null) {
	      for(java.util.Iterator it1 = referencedByReportItems.iterator(); it1.hasNext(); ) {
		     MIRReportItem member1 = (MIRReportItem)it1.next();
			 member1.referencedReportItems.remove(this);
			 if (member1.referencedReportItems.isEmpty()) member1.referencedReportItems = null;
		  }
		  referencedByReportItems = null;
		}
	}

	// Link ReferencedReportItem
	protected transient MIRObjectCollection<MIRReportItem> referencedReportItems = null;
	protected MIRObjectCollection<MIRReportItem> getReferencedReportItemCollection() {
		referencedReportItems = MIRObjectCollections.get(referencedReportItems, MIRSdkCollection.Type.OBJECT);
		return referencedReportItems;
	}
	public SortedSet<MIRReportItem> getReferencedReportItems() { return MIRObjectCollections.sortedSet(referencedReportItems); }
	/**
	 * Adds to this item's referenced set and to the other item's referenced-by set; a duplicate is
	 * caught only on this side.
	 */
	public final void addReferencedReportItem(MIRReportItem object) {
		if (object == null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReportItem","ReferencedReportItem"));
		}
		if (object._equals(this)) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReportItem","ReferencedReportItem"));
		}
		if (referencedReportItems != null && referencedReportItems.contains(object) != false) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReportItem","ReferencedReportItem"));
		}
		getReferencedReportItemCollection().add(object);
		object.getReferencedByReportItemCollection().add(this);
	}
	public final int getReferencedReportItemCount() { return referencedReportItems != null ? referencedReportItems.size() : 0; }
	public final boolean containsReferencedReportItem(MIRReportItem object) { return object != null && referencedReportItems != null ? referencedReportItems.contains(object) : false; }
	public final MIRReportItem getReferencedReportItem(String name) { return referencedReportItems != null ? referencedReportItems.get(name) : null; }
	public final Iterator<MIRReportItem> getReferencedReportItemIterator() { return referencedReportItems != null ? referencedReportItems.iterator() : MIRObjectCollections.emptySet().iterator(); }
	public final boolean removeReferencedReportItem(MIRReportItem object) {
		if (object != null && referencedReportItems != null && referencedReportItems.remove(object) != false) {
			object.referencedByReportItems.remove(this);
			if (object.referencedByReportItems.isEmpty() != false) {
				object.referencedByReportItems = null;
			}
			if (referencedReportItems.isEmpty() != false) {
				referencedReportItems = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * Each referenced item drops this item from its referenced-by set before this item discards
	 * its own set.
	 */
	public final void removeReferencedReportItems() {
		if (referencedReportItems != null) {
	      for(java.util.Iterator it1 = referencedReportItems.iterator(); it1.hasNext(); ) {
		     MIRReportItem member1 = (MIRReportItem)it1.next();
			 member1.referencedByReportItems.remove(this);
			 if (member1.referencedByReportItems.isEmpty()) member1.referencedByReportItems = null;
		  }
		  referencedReportItems = null;
		}
	}

	// Link Report
	protected transient MIRReport hasReport = null;
	/**
	 * Single-valued like the parent item: an item belongs to at most one report, and the report's
	 * item collection is updated on the same call.
	 */
	public final void addReport(MIRReport object) {
		if (object == null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReportItem","Report"));
		}
		if (object._equals(this)) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReportItem","Report"));
		}
		if (hasReport != null) {
			if (hasReport._equals(object)) {
				throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReportItem","Report"));
			}
			throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReportItem", "Report"));
		}
		hasReport = object;
		object.getReportItemCollection().add(this);
	}
	public final MIRReport getReport() { return hasReport; }
	public final boolean removeReport() {
		if (hasReport != null) {
			// Relies on the report's collection being present while this link is set, and nulls it
			// if this was its last item.
			hasReport.reportItems.remove(this);
			if (hasReport.reportItems.isEmpty() != false) {
				hasReport.reportItems = null;
			}
			hasReport = null;
			return true;
		}
		return false;
	}

	/**
	 * Initialised when the class loads by calling the builder, whose null check makes every later
	 * call return the same instance.
	 */
	static private MIRMetaClass metaClass = staticGetMetaClass();
	static public MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
				metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.REPORT_ITEM, "ReportItem", true);
				// Position is registered as a Short with default 0, matching the field's initial
				// value.
				new MIRMetaAttribute(metaClass, MIRAttributeType.REPORT_ITEM__POSITION, "Position", "java.lang.Short", null, new Short((short)0));
				// Each link names its opposite by id: ChildReportItem 322 pairs with
				// ParentReportItem 321, and ReferencedByReportItem 368 with ReferencedReportItem
				// 367. These pairs mirror the two-sided updates in the add and remove methods.
				new MIRMetaLink(metaClass, (short)322, "ChildReportItem", false, (byte)3, MIRElementType.REPORT_ITEM, (short)321);
				new MIRMetaLink(metaClass, (short)373, "Condition", false, (byte)0, MIRElementType.CONDITION, (short)374);
				new MIRMetaLink(metaClass, (short)321, "ParentReportItem", true, (byte)2, MIRElementType.REPORT_ITEM, (short)322);
				new MIRMetaLink(metaClass, (short)368, "ReferencedByReportItem", false, (byte)0, MIRElementType.REPORT_ITEM, (short)367);
				new MIRMetaLink(metaClass, (short)367, "ReferencedReportItem", false, (byte)1, MIRElementType.REPORT_ITEM, (short)368);
				new MIRMetaLink(metaClass, (short)320, "Report", true, (byte)2, MIRElementType.REPORT, (short)315);
		}
		return metaClass;
	}
	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

	// for sorting children by position
	static protected final Comparator<MIRReportItem> ByPosition = new Comparator<MIRReportItem>() {
		// The shorts are promoted to int before subtracting, so the result cannot overflow. For
		// example, positions 5 and 2 give 3, which sorts 2 first.
		public int compare(MIRReportItem object1, MIRReportItem object2) {
			return object1.getPosition()-object2.getPosition();
		}
	};

	// additional clean up for name mapping.
	protected void _rename(String name) {
		// Every collection holding this item is keyed by name. Each holder is updated while this
		// item still has its old name, and only then does super._rename change the name.
		if (conditions != null) {
			for(java.util.Iterator it1 = conditions.iterator(); it1.hasNext(); ) {
				MIRCondition member1 = (MIRCondition)it1.next();
				member1.reportItems.rename(this, name);
			}
		}
		if (hasParentReportItem != null) {
			hasParentReportItem.childReportItems.rename(this, name);
		}
		if (referencedByReportItems != null) {
			for(java.util.Iterator it1 = referencedByReportItems.iterator(); it1.hasNext(); ) {
				MIRReportItem member1 = (MIRReportItem)it1.next();
				member1.referencedReportItems.rename(this, name);
			}
		}
		if (referencedReportItems != null) {
			for(java.util.Iterator it1 = referencedReportItems.iterator(); it1.hasNext(); ) {
				MIRReportItem member1 = (MIRReportItem)it1.next();
				member1.referencedByReportItems.rename(this, name);
			}
		}
		if (hasReport != null) {
			hasReport.reportItems.rename(this, name);
		}
		super._rename(name);
	}
}
