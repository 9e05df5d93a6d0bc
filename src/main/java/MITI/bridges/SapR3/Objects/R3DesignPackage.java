/*
 * A design package with one extra flag that tells whether the repository subset selects it.
 */
package MITI.bridges.SapR3.Objects;

import MITI.sdk.MIRDesignPackage;

/**
 * A design package (application component, package, program ...) that knows whether the
 * repository subset selects it.
 */
public class R3DesignPackage extends MIRDesignPackage {
	/**
	 * False until set; selectedPackage returns only packages whose flag is true.
	 */
	private boolean isSelected = false;

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
