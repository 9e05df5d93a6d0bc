/*
 * Keeps every added object in a list for ordered iteration and in a map from key to the first
 * object with that key for lookup; the flag given at construction decides whether the key is id or
 * qualifiedNameId.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The repository objects of one kind, in the order they were read, found by id or, for a
 * container of qualified names, by qualified name. Several objects may share a key; the first one
 * read is found.
 */
public class OBIObjectHashtable<T extends OBIObject> {

	private final boolean byQualifiedName;
	private final List<T> objects = new ArrayList<T>();
	private final Map<OBIObjectID, T> index = new HashMap<OBIObjectID, T>();

	public OBIObjectHashtable() {
		this(false);
	}

	public OBIObjectHashtable(boolean byQualifiedName) {
		this.byQualifiedName = byQualifiedName;
	}

	public void add(T object) {
		objects.add(object);
		// The key is read once, here, so changing the object's id afterwards does not move it;
		// putIfAbsent keeps the first of a duplicate key, while the list keeps both.
		index.putIfAbsent(byQualifiedName ? object.qualifiedNameId : object.id, object);
	}

	public T findFirst(OBIObjectID id) {
		return index.get(id);
	}

	/** The first object of that name, or null. */
	public T findObjectByName(String name, boolean ignoreCase) {
		for (T object : objects)
			if (ignoreCase ? object.name.equalsIgnoreCase(name) : object.name.equals(name))
				return object;
		return null;
	}

	public Iterator<T> newIterator() {
		// Iterates a copy, so adding to this container during the loop does not disturb it, and
		// the newly added object is not visited.
		return new ArrayList<T>(objects).iterator();
	}

	public int getSize() {
		return objects.size();
	}

	/** Releases the objects once the import no longer needs them. */
	public void cleanup() {
		objects.clear();
		index.clear();
	}
}
