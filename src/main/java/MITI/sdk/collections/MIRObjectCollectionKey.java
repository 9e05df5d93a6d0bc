/*
 * Builds the sort key of a collection member from its name, normalized by the collection's case
 * rule, and from the object itself. getName picks which name a key type uses. getComparator orders
 * keys so that names clash or coexist as the key type allows.
 */
package MITI.sdk.collections;

import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;

import java.util.Comparator;
import java.util.Locale;

/**
 * Key of an object in a collection: its name as the collection compares it, and the object itself.
 * A key without object (a look-up by name) matches any object of that name.
 */
public class MIRObjectCollectionKey {

	/**
	 * Not final, since setName can replace it after construction.
	 */
	private String name;
	private final MIRObject object;

	public MIRObjectCollectionKey(MIRSdkCollection collection, String name) {
		this(collection, name, null);
	}

	public MIRObjectCollectionKey(MIRSdkCollection collection, String name, MIRObject object) {
		this.object = object;
		setName(collection, name);
	}

	public void setName(MIRSdkCollection collection, String name) {
		if (name == null) {
			name = "";
		}
		// A case-insensitive collection stores the name upper-cased under the root locale, so
		// "Orders" and "ORDERS" give the same key whatever the default locale is.
		this.name = collection.isCaseSensitive() ? name : name.toUpperCase(Locale.ROOT);
	}

	public String getName() {
		return name;
	}

	public MIRObject getObject() {
		return object;
	}

	/**
	 * Name of an object as a collection of the given type keys it.
	 */
	public static String getName(MIRSdkCollection.Type type, MIRObject obj) {
		// An empty physical name falls through to the plain name at the end.
		if (type == MIRSdkCollection.Type.PHYSICAL_NAME && obj.isInstanceOf(MIRElementType.MODEL_OBJECT)) {
			String physicalName = ((MITI.sdk.MIRModelObject) obj).getPhysicalName();
			if (!physicalName.isEmpty())
				return physicalName;
		} else if (type == MIRSdkCollection.Type.NAME_VALUE && obj.getName().isEmpty() && obj.isInstanceOf(MIRElementType.TYPE_VALUE)) {
			return ((MITI.sdk.MIRTypeValue) obj).getValue();
		}
		return obj.getName();
	}

	/**
	 * Keys order by name; OBJECT collections, and OPTIONAL_NAME collections for empty names, then by
	 * object, so that several objects can share a name there.
	 */
	public static Comparator<MIRObjectCollectionKey> getComparator(final MIRSdkCollection.Type type) {
		return new Comparator<MIRObjectCollectionKey>() {
			public int compare(MIRObjectCollectionKey k1, MIRObjectCollectionKey k2) {
				int result = k1.name.compareTo(k2.name);
				// A key with a null object is a look-up, so only names count and it matches
				// whichever object has that name.
				if (result != 0 || k1.object == null || k2.object == null) {
					return result;
				}
				if (type == MIRSdkCollection.Type.OBJECT
						|| (type == MIRSdkCollection.Type.OPTIONAL_NAME && k1.name.isEmpty())) {
					return k1.object.compareTo(k2.object);
				}
				// In every other case equal names mean equal keys, so a second object with that
				// name clashes.
				return 0;
			}
		};
	}
}
