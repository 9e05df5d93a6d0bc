/*
 * Reads each package row into an R3Package and hands it to the subclass, which makes the package's
 * model object; packages whose parent is not made yet are placed afterwards by processSubPackages.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.MIRException;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

/**
 * The development packages. Rows: [package, text, parent package, application component id];
 * a package goes under its component or its parent package, found once all rows are read.
 */
public abstract class R3Packages<T extends MIRObject> extends R3ObjectContainerBase<T> {
	protected R3Packages() {
		super(R3ObjectType.Package);
	}

	/** One package row. */
	protected static class R3Package {
		public final String devclass;
		public final String ctext;
		public final String parentcl;
		public final String component;

		/**
		 * Missing columns become empty strings, so a package without a parent or a component holds
		 * "" there, never null.
		 */
		R3Package(String[] row) {
			devclass = tryGetValue(row, 0);
			ctext = tryGetValue(row, 1);
			parentcl = tryGetValue(row, 2);
			component = tryGetValue(row, 3);
		}
	}

	public void initPackage(String[] row, MIRModel model) throws MIRException {
		initPackage_internal(new R3Package(row), model);
	}

	protected abstract void initPackage_internal(R3Package rp, MIRModel model) throws MIRException;

	/** Places the packages whose parent came later; true when one was placed. */
	public abstract boolean processSubPackages(MIRModel model) throws MIRException;
}
