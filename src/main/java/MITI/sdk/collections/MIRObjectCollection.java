/*
 * Common contract of the collections that hold a link's objects. It joins the key rules of
 * MIRSdkCollection with Iterable, so members can be looped over, looked up by name and renamed
 * under the collection's key type.
 */
package MITI.sdk.collections;

import MITI.sdk.MIRObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Collection of the objects a link holds, keyed as its type says.
 * @param <T> objects carried in the collection
 * @see MIRSingleObjectCollection
 * @see MIRMultiObjectCollection
 */
public interface MIRObjectCollection<T extends MIRObject> extends MIRSdkCollection, Iterable<T> {

	T get(String name);

	boolean add(T obj);

	boolean contains(T obj);

	boolean containsAll(Collection<?> c);

	Iterator<T> iterator();

	boolean remove(T obj);

	T first();

	T last();

	void rename(T obj, String name);

	boolean allowName(MIRObject obj);

	String getName(MIRObject obj);

	Collection<T> values();
}
