package MITI.sdk;

import MITI.MIRException;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;
import MITI.sdk.validation.MIRValidation;
import MITI.sdk.validation.MIRValidationLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

/**
 * Base implementation of every Object in the MIR and MITI.SDK.
 * Implements comparable and clonable.
 * Has not public constructor available but implementation.
 * @see MIRObject
 * @see MIRElementType
 */
public abstract class MIR_Object implements Cloneable, Comparable<MIR_Object> {

	/**
	 * Creates and returns a copy of this object.
	 * 
	 * @return        a clone of this instance.
	 */
	public Object clone() {
		// Base version returns null. Concrete classes override it to return a copy.
		return null;
	}

	/**
	 * Unique id of object used in compareTo.
	 */
	private UUID uuid = UUID.randomUUID();

	/**
	 * Compares objects. Needed for order in sets.
	 * 
	 */
	public int compareTo(MIR_Object other) {
		// Order follows a random UUID drawn per instance, copies included. It is stable within one
		// run but not across runs, and it is unrelated to names or ids.
		return uuid.compareTo(other.uuid);
	}

	/**
	 * Returns string representation of this objects including modelid and objectid.
	 * 
	 * @return        string representation of the object.
	 */
	public String toString() {
		StringBuffer name = new StringBuffer();
		// Every concrete subclass must be a MIRObject, or this cast throws ClassCastException.
		MIRObject mo = (MIRObject) this;

		// The id prefix appears only when both ids are non-zero, e.g. "[3,17] Orders (ORD)
		// [Table]".
		if ((mo.getModelId() != 0) && (mo.getObjectId() != 0)) {
			name.append('[').append(mo.getModelId()).append(',').append(mo.getObjectId()).append("] ");
		}

		name.append(mo.getName());

		// The physical name is shown only for instances of element type 59 whose physical name is
		// non-empty.
		if (isInstanceOf(MIRElementType.MODEL_OBJECT)) {
			MIRModelObject mmo = (MIRModelObject) this;
			if ((mmo.getPhysicalName() != null) && (mmo.getPhysicalName().length() > 0)) {
				name.append(" (").append(mmo.getPhysicalName()).append(')');
			}
		}

		name.append(" [").append(MIRElementType.getName(mo.getElementType())).append(']');
		return name.toString();
	}

	/**
	 * Check if model element is instance of type.
	 * 
	 */
	public final boolean isInstanceOf(short elementType) {
		return (this.getMetaClass().isSubClassOf(elementType));
	}

	/**
	 * Check if model element is instance of type.
	 * 
	 */
	public static boolean isInstanceOf(short elementType, short ancestorType) {
		// An unknown element type gives false instead of throwing.
		MIRMetaClass mclass = MIRMetaClass.getByElementType(elementType);
		if (mclass != null) {
			return mclass.isSubClassOf(ancestorType);
		}
		return false;
	}

	/**
		 * Sets the contents of <code>this</code> object the same as the contents of <code>from</code> object.
		 * It does not set links when objects are metalevel.
		 * 
		 */
	public void setFrom(MIR_Object from) {
	}



	/**
	 * Returns the MetaClass of the object.
	 * 
	 * @return        MetaClass for this object type.
	 */
	public abstract MIRMetaClass getMetaClass();


	/**
	 * Returns the element type of a model element belonging to this class.
	 */
	public abstract short getElementType();

		/**
		 * Returns the MetaClass of the type.
		 * 
		 * @return        MetaClass for type.
		 */
	public static MIRMetaClass staticGetMetaClass() {
		return null;
	}
	
	/**
	 * Deletes all the links and subelements from this MIRObject.
	 * 
	 */
	public final MIRObject delete() {
		// Every meta link of this class is emptied. Elements reached through links of type 3 are
		// then deleted recursively, and that stops at any element that still reports parents.
		MIRMetaClass mc = this.getMetaClass();
		Iterator<MIRMetaLink> it;
		Iterator<?> it2;
		for (it = Arrays.asList(mc.getLinks()).iterator(); it.hasNext();) {
			MIRMetaLink l = it.next();
			// linked objects are copied first since removing links changes the iterated collection
			ArrayList<MIR_Object> linked = new ArrayList<MIR_Object>();
			for (it2 = l.getIterator(this); it2.hasNext();) {
				linked.add((MIR_Object) it2.next());
			}
			for (MIR_Object e : linked) {
				// Unlinking comes before recursiveDelete, which refuses elements whose parent
				// count is above zero.
				l.remove(this, e);
				if (l.getType() == 3) {
					e.recursiveDelete();
				}
			}
		}
		// Returns this object for chaining; it is unlinked, not destroyed.
		return (MIRObject)this;
	}
	
	/**
	 * Deletes the element but only if nobody is using it.
	 * @return true if object was deleted, false otherwise (has parents).
	 */
	public final boolean recursiveDelete() {
		if (this.getParentCount() > 0)
			return false;

		this.delete();
		return true;
	}

	/**
	 * Compares the attributes of the object with another object.
	 * 
	 * @return boolean.
	 * True when the two object have the attributes with the same values.
	 * False otherwise.
	 */
	public final boolean isSimilar(MIR_Object other) {
		return isSimilar(this, other, getElementType());
	}

	/**
	 * Compares the attributes of two objects of a given element type.
	 * 
	 * @return boolean.
	 * True when the two object have the attributes with the same values for a given element type.
	 * False otherwise.
	 * 
	 * @param mo1			first object to be compared to other
	 * @param mo2			second object to be compared to other
	 * @param elementType	element type of the objects
	 */
	public static final boolean isSimilar(MIR_Object mo1, MIR_Object mo2, short elementType) {
		// Null or wrongly typed input gives false, so two nulls are never similar.
		if ((mo1 == null) ||
			(mo2 == null) ||
			(mo1.isInstanceOf(elementType) == false) ||
			(mo2.isInstanceOf(elementType) == false)) {
			return false;
		}
		MIRMetaClass mc = MIRMetaClass.getByElementType(elementType);
		MIRMetaAttribute ma;
		for (Iterator<MIRMetaAttribute> it = Arrays.asList(mc.getAttributes()).iterator(); it.hasNext();) {
			ma = (MIRMetaAttribute) it.next();
			// Attributes 251, 252, 206 and 207 never cause a mismatch. Every other attribute of
			// the elementType meta class must be equal by equals.
			if ((ma.getID() == 251) ||
				(ma.getID() == 252) ||
				(ma.getID() == 206) ||
				(ma.getID() == 207) ||
				(ma.get(mo1).equals(ma.get(mo2)))) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns parent MIRObject of this object not counting model as valid parent.
	 * Use null when there is no parent.
	 * @return parent MIRObject, null in case of error.
	 */
	public MIRObject getParent() {
		return null;
	}
	
	/**
	 * Returns number of parents.
	 * @return number of parents
	 */
	public int getParentCount() {
		return 0;
	}

	/**
	 * Returns root object of the MIRObject not counting Model.
	 * Could be itself if no parent is available.
	 * @return root object of this object.
	 */
	public final MIRObject getRootObject() {
		MIRObject root = (MIRObject)this;
		// Parent chains must end in null, or this loop never ends.
		while(root.getParent() != null) {
			root = root.getParent();
		}
		return root;
	}

	/**
	 * Returns root model of the MIRObject.
	 * Could be itself if no parent is available.
	 * @return root model of this object.
	 */
	public final MIRModel getRootModel() {
		MIRObject parent = (MIRObject)this;
		// Starts at this object, so a model returns itself. Gives null when no model is found
		// along the chain.
		while(parent != null) {
			if (parent instanceof MIRModel)
				return (MIRModel)parent;
			
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * This is the Traversal operator interface. It is used to
	 * traverse all models and also all subcomponents or single model elements
	 * of a given input model.
	 * The input parameter of it is always the model that is traversed. Every component
	 * of this input model is visited (and therefore called) once. The order is
	 * defined by the following two rules: A traversal always goes along composite
	 * links AND every container is traversed before the subcomponents are traversed.
	 */
	public static interface MIRTraversalOperation extends MIRGenericTraversalOperation<MIRException> {
	}

	/**
	 * This class contains the convenience interface to implement traversal orders. Every
	 * traversal order can overwrite any of the functions below, including the "traverse".
	 * operator.
	 * 
	 * The Semantic is as follows: Once a container element is reached the traverse
	 * operator is called to decide (if it returns true) that we have to go into the
	 * container to traverse all the subcomponents first. Now the pre_process operator
	 * is called for the container. This operator can then again be decided to traverse
	 * the subcomponents of the container or not. For non-containers this operator does
	 * nothing. In addition this operator needs the information for the traverse operator
	 * to decide whether the Traversal proceeds or not. The last operator is the post_process
	 * one. This operator is only called for containers and can be e.g. used to check
	 * whether something in the container is o.k. Because this post_process operator
	 * is called for a container AFTER all its subcomponents are processed, it is not
	 * necessary to call the traversal for the subcomponents within the method. From the
	 * performance perspective it is much cheaper to decide within the pre_process operator
	 * to not traverse the container.
	 */
	public static interface MIRGenericTraversalOperation<T extends Exception> {

		/**
		 * return true if we have to go into the container to traverse all the subcomponents first
		 */
		public boolean traverse(MIRObject obj) throws MIRException, T;

		/**
		 * This operator can then again be decided to traverse
		 * the subcomponents of the container or not. For non-containers this operator does
		 * nothing. In addition this operator needs the information for the traverse operator
		 * to decide whether the Traversal proceeds or not.
		 */
		public void pre_process(MIRObject obj, boolean traversedParent) throws MIRException, T;

		/**
		 * is called for containers and can be e.g. used to check
		 * whether something in the container is o.k. Because this post_process operator
		 * is called for a container AFTER all its subcomponents are processed, it is not
		 * necessary to call the traversal for the subcomponents within the method. From the
		 * performance perspective it is much cheaper to decide within the pre_process operator
		 * to not traverse the container.
		 */
		public void post_process(MIRObject obj) throws MIRException, T;
	}

	/**
	 * Start the traversal of this element and of
	 * all its subcomponents (and e.g. subcomponents of 
	 * subcomponent).
	 * The Semantic is as follows: Once a container element is reached the traverse
	 * operator is called to decide (if it returns true) that we have to go into the
	 * container to traverse all the subcomponents first. Now the pre_process operator
	 * is called for the container. This operator can then again be decided to traverse
	 * the subcomponents of the container or not. For non-containers this operator does
	 * nothing. In addition this operator needs the information for the traverse operator
	 * to decide whether the Traversal proceeds or not. The last operator is the post_process
	 * one. This operator is only called for containers and can be e.g. used to check
	 * whether something in the container is o.k. Because this post_process operator
	 * is called for a container AFTER all its subcomponents are processed, it is not
	 * necessary to call the traversal for the subcomponents within the method. From the
	 * performance perspective it is much cheaper to decide within the pre_process operator
	 * to not traverse the container.
	 * 
     * @param traversalObject traversal object to be processed
     * @exception anyException Program specific exception thrown
	 */
	public <T extends Exception> void depthTraversal(MIRGenericTraversalOperation<T> traversalObject) throws MIRException, T {
		// traverse is called once per visited object. pre_process always runs and receives that
		// answer. Children and post_process run only when it was true.
		boolean o = traversalObject.traverse((MIRObject)this);

		traversalObject.pre_process((MIRObject)this, o);

		if (o == true) {
			MIRMetaClass clazz = this.getMetaClass();
			MIR_Object obj;
			Iterator<?> it, it2;

			for (it2 = Arrays.asList(clazz.getLinks()).iterator(); it2.hasNext();) {
				MIRMetaLink link = (MIRMetaLink) it2.next();
				// Only links of type 3 are descended into, in the meta class link order. Recursion
				// depth equals nesting depth.
				if (link.getType() == 3) {
					for (it = link.getIterator(this); it.hasNext();) {
						obj = (MIR_Object) it.next();
						obj.depthTraversal(traversalObject);
					}
				}
			}

			traversalObject.post_process((MIRObject)this);
		}
	}

	/**
	 * Validate the element using all sources of validation.
	 * Returns if valid or not.
     * @param validationlevel level to be used for validation.
	 * @return true if element is valid according to given validation level.
	 */
	public boolean validate(MIRValidationLevel.Enum validationlevel) {
		return MIRValidation.validate((MIRObject)this, validationlevel);
	}

	protected final boolean _equals(MIRObject other)
	{
		// Identity comparison, not equals.
		return this == other;
	}

	protected boolean _allowName(MIRObjectCollection<? extends MIRObject> objs, MIRObject newMIRObject) {
		return objs.allowName(newMIRObject);
	}

	/**
	 * Base version accepts any name. Overrides can reject candidates, and _setUniqueName then
	 * keeps counting.
	 */
	protected boolean _isValidName() {
		return true;
	}

	public String _setUniqueName(MIRObjectCollection<? extends MIRObject> objs, char separator) {
		String oldName = null;
		String name;

		// OBJECT collections don't key by name, so nothing is changed and null is returned.
		if (objs.getType() == MIRSdkCollection.Type.OBJECT) {
			return null;
		}
		int i = 1;
		// Candidates are the collection's name plus separator plus a counter from 1, e.g. "Col"
		// with '_' tries "Col_1", "Col_2", and so on. Nothing bounds the loop.
		name = objs.getName((MIRObject)this) + String.valueOf(separator);

		if ((objs.getType() == MIRSdkCollection.Type.PHYSICAL_NAME) && (this instanceof MIRModelObject)) {
			// The field is written directly rather than through a setter. The previous value is
			// returned to the caller.
			oldName = ((MIRModelObject) this).aPhysicalName;
			do {
				((MIRModelObject) this).aPhysicalName = name + String.valueOf(i++);
			} while (!objs.allowName((MIRObject)this) || !_isValidName());
		} else {
			oldName = ((MIRObject) this).aName;
			do {
				((MIRObject) this).aName = name + String.valueOf(i++);
			} while (!objs.allowName((MIRObject)this) || !_isValidName());
		}

		return oldName;
	}

	protected void _rename(String oldName) {
	}
}
