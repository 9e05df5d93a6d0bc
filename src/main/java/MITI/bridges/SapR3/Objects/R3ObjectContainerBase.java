/*
 * Base of every container. It keeps the objects it made by native id and registers each in the
 * shared R3ObjectManager under its own kind, so other containers can find them; clearIndex undoes
 * both. It also gives row access that never yields null, and the lookup of selected packages.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The model objects one kind of repository rows became, by native id; each is also registered
 * with R3ObjectManager for the other containers.
 */
public abstract class R3ObjectContainerBase<T extends MIRObject> {
	protected final R3ObjectType objectType;
	/**
	 * Local index of what this container registered; clearIndex walks it to remove the same keys
	 * from R3ObjectManager.
	 */
	private final Map<String, MIRObject> index = new HashMap<String, MIRObject>();

	protected R3ObjectContainerBase(R3ObjectType objectType) {
		this.objectType = objectType;
	}

	/** The value at a column of a row, trimmed; "" for a missing row or column. */
	public static String tryGetValue(String[] row, int column) {
		if (row == null || column >= row.length || row[column] == null)
			return "";
		return row[column].trim();
	}

	/** The design package of a package, when the repository subset selects it; else null. */
	protected static R3DesignPackage selectedPackage(String devclass) {
		MIRObject p = R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.Package, devclass));
		// Null when the package was not made, was made as something other than an R3DesignPackage,
		// or is not selected.
		return p instanceof R3DesignPackage && ((R3DesignPackage) p).getIsSelected() ? (R3DesignPackage) p : null;
	}

	protected void addObject(String nativeId, MIRObject object) {
		index.put(nativeId, object);
		R3ObjectManager.getInstance().addObject(new R3ObjectId(objectType, nativeId), object);
	}

	protected MIRObject getObject(String nativeId) {
		return index.get(nativeId);
	}

	/** Forgets the objects of this container, here and in R3ObjectManager. */
	public void clearIndex() {
		for (String nativeId : index.keySet())
			R3ObjectManager.getInstance().removeObject(new R3ObjectId(objectType, nativeId));
		index.clear();
	}

	/** Called once all rows are read. */
	public void finish() {
	}
}
