/*
 * Keeps one shared map from kind and name to model object. Containers add and remove entries
 * through package-private methods, and any code can read. Ids compare by both kind and name, but a
 * lookup with no kind tries each kind in declaration order.
 */
package MITI.bridges.SapR3.Objects;

import MITI.sdk.MIRObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The objects made from the SAP repository, by the id of the repository object they stand for,
 * shared by all containers so that one container finds what another made.
 */
public class R3ObjectManager {
	/** The kinds of repository objects, each with the native type its model objects carry. */
	public enum R3ObjectType {
		ApplicationComponent("ApplicationComponent"),
		Package("Package"),
		Domain("Domain"),
		DataElement("DataElement"),
		Table("Table"),
		View("View"),
		FunctionGroup("FunctionGroup"),
		Function("Function"),
		Program("Program"),
		Class("Class"),
		Transaction("Transaction"),
		IDocType("IDocType");

		private final String nativeType;

		R3ObjectType(String nativeType) {
			this.nativeType = nativeType;
		}

		public String getNativeType() {
			return nativeType;
		}
	}

	/**
	 * A repository object's kind and name. The name alone is the native id of its model object
	 * and what the repository subset option lists.
	 */
	public static class R3ObjectId {
		public final R3ObjectType type;
		public final String id;

		public R3ObjectId(R3ObjectType type, String id) {
			this.type = type;
			this.id = id;
		}

		/** A native id of any kind. */
		public R3ObjectId(String id) {
			this(null, id);
		}

		@Override
		public String toString() {
			return id;
		}

		@Override
		public boolean equals(Object other) {
			// Two ids are equal only with the same kind and the same name, so an id with no kind
			// never equals one with a kind.
			return other instanceof R3ObjectId && ((R3ObjectId) other).type == type && ((R3ObjectId) other).id.equals(id);
		}

		@Override
		public int hashCode() {
			// Hashes by name only, so the same name under different kinds shares a bucket and
			// equals tells them apart.
			return id.hashCode();
		}
	}

	/**
	 * One instance for the whole run; objects stay until a container's clearIndex removes them.
	 */
	private static final R3ObjectManager instance = new R3ObjectManager();

	private final Map<R3ObjectId, MIRObject> objects = new HashMap<R3ObjectId, MIRObject>();

	public static R3ObjectManager getInstance() {
		return instance;
	}

	/** @return null when no container made that object; an id of no kind finds one of any kind */
	public MIRObject getObject(R3ObjectId id) {
		if (id.type == null)
			for (R3ObjectType type : R3ObjectType.values())
				if (objects.containsKey(new R3ObjectId(type, id.id)))
					return objects.get(new R3ObjectId(type, id.id));
		return objects.get(id);
	}

	void addObject(R3ObjectId id, MIRObject object) {
		objects.put(id, object);
	}

	void removeObject(R3ObjectId id) {
		objects.remove(id);
	}
}
