/*
 * Lets a comparator walk a model without knowing its storage: indexed counts and getters give
 * children and data and control sources, and loadModel must be paired with releaseModel around any
 * use of a held model.
 */
package MITI.comparison.core;

import MITI.MIRException;
import MITI.server.services.common.external.Entity;

/**
 * A metadata object as a comparator walks it: the object, its children, its parent, the objects
 * its data and control come from, and the model it holds (a content's model).
 */
public interface ComparableModelObject {

	Entity getObject();

	int getChildObjectCount();

	ComparableModelObject getChildObject(int index);

	ComparableModelObject getParentObject();

	int getDataObjectCount();

	ComparableModelObject getDataObject(int index);

	int getControlObjectCount();

	ComparableModelObject getControlObject(int index);

	/** @return the model this object holds, loaded; null when it holds none */
	ComparableModelObject loadModel() throws MIRException;

	/** Releases the model loadModel loaded. */
	void releaseModel() throws MIRException;
}
