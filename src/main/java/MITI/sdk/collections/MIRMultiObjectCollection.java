package MITI.sdk.collections;

import MITI.sdk.MIRElementType;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTypeValue;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Implementation of a collection that can carry multiple objects.
 * Used e.g. for Collection of models.
 * @param <T> objects carried in the collection
 * 
 * @see MIRModelObjectCollection
 * @see MIRDataModelObjectCollection
 * @see MIRModelAssociationCollection
 */
public class MIRMultiObjectCollection<T extends MIRObject>
	extends TreeMap<MIRObjectCollectionKey, T>
	implements MIRObjectCollection<T> {

	private static final long serialVersionUID = 1L;

	private MIRSdkCollection.Type type = MIRSdkCollection.Type.OBJECT;
	private boolean caseSensitive = true;

	@SuppressWarnings("unchecked")
	public MIRMultiObjectCollection(MIRSingleObjectCollection<T> collection) {
		// The comparator depends on the collection type, so key order and name matching follow the
		// source collection.
		super(MIRObjectCollectionKey.getComparator(collection.getType()));
		this.type = collection.getType();
		this.caseSensitive = collection.isCaseSensitive();
		if (collection.get() != null) {
			this.add(collection.get());
		}
	}

	public MIRSdkCollection.Type getType() {
		return type;
	}

	/**
	 * Is a collection using case sensitive names.
	 * @return true if case sensitive.
	 */
	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/**
	 * Get an object.
	 * @param name name of an object (null gives first element)
	 * @return object or null if not available
	 */
	public T get(String name) {
		// A null name gives the first element in key order, or null when the collection is empty.
		if (name == null) {
			return this.first();
		}
		return this.get(new MIRObjectCollectionKey(this, name));
	}

	/**
	 * Rename the given object.
	 * @param obj Object to be renamed.
	 * @param name New name of the object.
	 */
	public void rename(T obj, String name) {
		// Looks the object up under name, the key it was filed under, and files it again under
		// what getName now returns. Nothing changes unless the object found there is obj itself.
		MIRObjectCollectionKey curkey = new MIRObjectCollectionKey(this, name, obj);
		T second = get(curkey);
		if (second == obj) {
			remove(curkey);
			curkey.setName(this, getName(obj));
			put(curkey, obj);
		}
	}

	/**
	 * Check if a certain name is allowed to used for this collection of objects.
	 * @param obj Object including potential new name.
	 * @return True if allowed, false otherwise.
	 */
	public boolean allowName(MIRObject obj) {
		T second;

		// OBJECT collections never reject a name.
		if (type == MIRSdkCollection.Type.OBJECT) {
			return true;
		}

		String thirdName = getName(obj);
		if (type == MIRSdkCollection.Type.OPTIONAL_NAME) {
			// OPTIONAL_NAME allows any number of objects with an empty name.
			if (thirdName.isEmpty()) {
				return true;
			}
		} 

		second = get(new MIRObjectCollectionKey(this, getName(obj)));
		if (second == null)
			return true;

		// A name held only by obj itself is allowed.
		return second == obj;
	}

	/**
	 * Get name of a certain object when dependent on type of collection.
	 * Can be name, physicalname, value.
	 * @param obj Object of which we want the name.
	 * @return varies depending on type, when no name is specified we get "".
	 */
	public String getName(MIRObject obj) {

		// PHYSICAL_NAME uses the physical name of type 59 objects when it is non-empty. NAME_VALUE
		// uses the value of type 7 objects with an empty name. All other cases fall back to
		// getName.
		if (type == MIRSdkCollection.Type.PHYSICAL_NAME) {
			if (obj.isInstanceOf(MIRElementType.MODEL_OBJECT)) {
				String physicalName = ((MIRModelObject) obj).getPhysicalName();
				if (!physicalName.isEmpty())
					return physicalName;
			}
		} else if (type == MIRSdkCollection.Type.NAME_VALUE) {
			if ((obj.getName().isEmpty()) && (obj.isInstanceOf(MIRElementType.TYPE_VALUE))) {
				return ((MIRTypeValue) obj).getValue();
			}
		}
		return obj.getName();
	}

	/**
	 * Add a new object to collection.
	 * @param obj Object to be added to the collection.
	 * @return true of object was successfullly added, false otherwise.
	 */
	public boolean add(T obj) {
		// Returns false, leaving the collection unchanged, when an equal key already exists under
		// this comparator.
		MIRObjectCollectionKey key = new MIRObjectCollectionKey(this, getName(obj), obj);
		if (this.containsKey(key)) {
			return false;
		}
		this.put(key, obj);
		return true;
	}

	/**
	 * Test if object can be found into collection.
	 * @param obj Object to test for in the collection.
	 * @return true if object found.
	 */
	public boolean contains(T obj) {
		// True only when the stored entry is this very instance.
		return this.get(new MIRObjectCollectionKey(this, getName(obj), obj)) == obj;
	}

	/**
	 * Test if a list of objects can be found in the collection.
	 * @param c list of objects to test for.
	 * @return true if all objects found false if not.
	 */
	public boolean containsAll(Collection<?> c) {
		// Compares values with equals, unlike contains, which goes through keys.
		return (this.values().containsAll(c));
	}

	/**
	 * Return iterator of elements in the collection.
	 * @return iterator Iterator of elements in the collection.
	 */
	public Iterator<T> iterator() {
		return new MIRObjectIterator<T>(values().iterator());
	}

	/**
	 * Remove the passed object from collection.
	 * @param s Object to be removed.
	 * @return true if removing was successful.
	 */
	public boolean remove(T s) {
		// The key is built from the current name, so an object renamed without rename() may not be
		// found.
		return (this.remove(new MIRObjectCollectionKey(this, getName(s), s)) != null);
	}

	public T first() {
		// Follows key order; gives null when empty.
		if (!this.isEmpty()) {
			return this.firstEntry().getValue();
		}
		return null;
	}

	public T last() {
		if (!this.isEmpty()) {
			return this.lastEntry().getValue();
		}
		return null;
	}

}
