/*
 * Holds a link with at most one member and answers look-ups, adds and name checks by comparing
 * keys. MIRObjectCollectionKey builds those keys under this collection's type and case rule.
 * Adding a second distinct object throws, and iteration goes through a read-only MIRObjectIterator
 * over values.
 */
package MITI.sdk.collections;

import MITI.sdk.MIRObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Collection holding at most one object, the common case of a link. MIRObjectCollections.get
 * replaces it by a MIRMultiObjectCollection before a second object is added.
 * @param <T> object carried in the collection
 */
public class MIRSingleObjectCollection<T extends MIRObject> implements MIRObjectCollection<T> {

	private final MIRSdkCollection.Type type;
	private final boolean caseSensitive;
	private T object = null;

	public MIRSingleObjectCollection(MIRSdkCollection.Type type) {
		this(type, true);
	}

	public MIRSingleObjectCollection(MIRSdkCollection.Type type, boolean caseSensitive) {
		this.type = type;
		this.caseSensitive = caseSensitive;
	}

	public MIRSdkCollection.Type getType() {
		return type;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/**
	 * @return the object held, or null.
	 */
	public T get() {
		return object;
	}

	public int size() {
		return object == null ? 0 : 1;
	}

	public boolean isEmpty() {
		return object == null;
	}

	private boolean sameKey(MIRObject obj, String name) {
		// The held object's key uses its own name, and the other key uses the given name and
		// object, so a null obj makes a name-only comparison.
		return MIRObjectCollectionKey.getComparator(type).compare(new MIRObjectCollectionKey(this, getName(object), object),
				new MIRObjectCollectionKey(this, name, obj)) == 0;
	}

	public T get(String name) {
		// An empty collection returns null, and a null name returns the held object; in a
		// case-insensitive collection, get("orders") finds an object named "Orders".
		if (object == null || name == null || sameKey(null, name)) {
			return object;
		}
		return null;
	}

	/**
	 * @throws IllegalStateException when another object is held already.
	 */
	public boolean add(T obj) {
		if (object == null) {
			object = obj;
			return true;
		}
		// Re-adding the held object, or one whose key equals its key, returns false and leaves the
		// collection unchanged; any other object raises IllegalStateException.
		if (object == obj || sameKey(obj, getName(obj))) {
			return false;
		}
		throw new IllegalStateException();
	}

	public boolean contains(T obj) {
		// Compares by identity, not by equals.
		return obj != null && object == obj;
	}

	public boolean containsAll(Collection<?> c) {
		return values().containsAll(c);
	}

	public Iterator<T> iterator() {
		return new MIRObjectIterator<T>(values().iterator());
	}

	public boolean remove(T obj) {
		if (obj != null && object == obj) {
			object = null;
			return true;
		}
		return false;
	}

	public T first() {
		return object;
	}

	public T last() {
		return object;
	}

	/**
	 * The single object needs no new key.
	 */
	public void rename(T obj, String name) {
	}

	public boolean allowName(MIRObject obj) {
		if (object == null || object == obj || type == MIRSdkCollection.Type.OBJECT) {
			return true;
		}
		String name = getName(obj);
		// Empty names never clash in an OPTIONAL_NAME collection.
		if (type == MIRSdkCollection.Type.OPTIONAL_NAME && name.isEmpty()) {
			return true;
		}
		return !sameKey(obj, name);
	}

	public String getName(MIRObject obj) {
		return MIRObjectCollectionKey.getName(type, obj);
	}

	public Collection<T> values() {
		return object == null ? Collections.<T>emptySet() : Collections.singleton(object);
	}
}
