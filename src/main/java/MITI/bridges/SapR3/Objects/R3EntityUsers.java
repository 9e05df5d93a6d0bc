/*
 * Serves the containers whose items are design packages that use tables and views. initItem makes
 * an item's package and sets it as the current item. initUsedEntity then links the tables or views
 * named by where-used rows read in step. A table or view must already be registered in
 * R3ObjectManager to be linked.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRNamespaceElement;

/**
 * Design packages of repository objects that use tables and views (function groups, programs,
 * classes): each row [program, table or view] of the where-used tables links the table or view
 * into the current item's package.
 */
public abstract class R3EntityUsers extends R3OrderedObjectContainer<R3DesignPackage> {
	protected R3EntityUsers(R3ObjectType objectType) {
		super(objectType);
	}

	/**
	 * Makes the package of an item in its selected package and makes it the current item; an
	 * item of an unselected package becomes a current item of no package, whose rows are passed.
	 */
	protected R3DesignPackage initItem(String name, String devclass, String text, String itemId) {
		R3DesignPackage parentPackage = selectedPackage(devclass);
		R3DesignPackage rdp = null;
		if (parentPackage != null) {
			rdp = new R3DesignPackage();
			rdp.setName(name);
			rdp.setPhysicalName(name);
			rdp.setDescription(text);
			rdp.setNativeType(objectType.getNativeType());
			rdp.setNativeId(new R3ObjectId(objectType, name).toString());
			addObject(rdp.getNativeId(), rdp);
			parentPackage.addNamespaceElementUniqueName(rdp);
		}
		// The current item is set even when no package was made, so rows of an unselected item
		// still match it and are consumed.
		setCurrentItem(rdp, itemId);
		return rdp;
	}

	/** Links a table or view that a row names to the current item's package. */
	protected boolean initUsedEntity(String[] row, R3ObjectType entityType) {
		if (row == null)
			return true;
		int compare = compareWithCurrentItem(tryGetValue(row, 0));
		if (compare < 0)
			return false;
		MIRNamespaceElement entity = (MIRNamespaceElement) R3ObjectManager.getInstance().getObject(new R3ObjectId(entityType, tryGetValue(row, 1)));
		// A row of an earlier or unknown item, of an item without a package, or naming an entity
		// that was not imported, is consumed with no link.
		if (compare == 0 && getCurrentItem().item != null && entity != null)
			getCurrentItem().item.addImportedNamespaceElementUniqueName(entity);
		return true;
	}
}
