package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/** Corresponds to the MITI MIRRealization */
public class MIRRealization extends MIRRelationship {
	/**
	 * A Realization has one RealizationClass and one SpecificationClass. Each class keeps its
	 * realizations in a collection, so one class can take part in many realizations.
	 */
	public MIRRealization() {
		super();
	}

	/** Used in clone methods */
	public MIRRealization(MIRRealization aSource) {
		setFrom(aSource);
	}

	/** @return a clone of this object */
	public Object clone() {
		return new MIRRealization(this);
	}

	/** @return the MIR element type */
	public short getElementType() {
		// Must equal the id given to the meta class in staticGetMetaClass.
		return MIRElementType.REALIZATION;
	}

	/** Storage for link <code>RealizationClass</code> */
	protected transient MIRClass hasRealizationClass = null;

	/**
	 * Adds <code>aRealizationClass</code> to the RealizationClass link
	 *
	 * @throws IllegalArgumentException if <code>aRealizationClass</code> already exists in this link
	 */
	public final void addRealizationClass(MIRClass aRealizationClass) {
		// There is no back-link check, because the class side is a collection. The only rule is
		// that this Realization's own end is free.
		if (aRealizationClass == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Realization", "RealizationClass"));
		}
		if (aRealizationClass._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Realization", "RealizationClass"));
		}
		if (hasRealizationClass != null) {
			if (hasRealizationClass._equals(aRealizationClass)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Realization", "RealizationClass"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Realization", "RealizationClass"));
		}
		hasRealizationClass = aRealizationClass;
		// Goes through the getter because the remove methods set the class's realizations field to
		// null once it becomes empty.
		aRealizationClass.getRealizationCollection().add(this);
	}

	/** Returns object on end of RealizationClass link from class Realization */
	public final MIRClass getRealizationClass() {
		return (hasRealizationClass);
	}

	/** Removes the object on the RealizationClass link */
	public final boolean removeRealizationClass() {
		if (hasRealizationClass != null) {
			// Leaves the class's collection first, drops that collection to null if it is now
			// empty, then clears this end.
			hasRealizationClass.realizations.remove(this);
			if (hasRealizationClass.realizations.isEmpty()) hasRealizationClass.realizations = null;
			hasRealizationClass = null;
			return true;
		}
		return false;
	}


	/** Storage for link <code>SpecificationClass</code> */
	protected transient MIRClass hasSpecificationClass = null;

	/**
	 * Adds <code>aSpecificationClass</code> to the SpecificationClass link
	 *
	 * @throws IllegalArgumentException if <code>aSpecificationClass</code> already exists in this link
	 */
	public final void addSpecificationClass(MIRClass aSpecificationClass) {
		if (aSpecificationClass == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Realization", "SpecificationClass"));
		}
		if (aSpecificationClass._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Realization", "SpecificationClass"));
		}
		if (hasSpecificationClass != null) {
			if (hasSpecificationClass._equals(aSpecificationClass)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Realization", "SpecificationClass"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Realization", "SpecificationClass"));
		}
		hasSpecificationClass = aSpecificationClass;
		// Uses the getter for the same reason: specificationOfRealizations is set to null when
		// emptied.
		aSpecificationClass.getSpecificationOfRealizationCollection().add(this);
	}

	/** Returns object on end of SpecificationClass link from class Realization */
	public final MIRClass getSpecificationClass() {
		return (hasSpecificationClass);
	}

	/** Removes the object on the SpecificationClass link */
	public final boolean removeSpecificationClass() {
		if (hasSpecificationClass != null) {
			hasSpecificationClass.specificationOfRealizations.remove(this);
			if (hasSpecificationClass.specificationOfRealizations.isEmpty()) hasSpecificationClass.specificationOfRealizations = null;
			hasSpecificationClass = null;
			return true;
		}
		return false;
	}


	/** Static MIR meta class object */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/** Returns static MIR meta class object, used during MIR library initialization */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRRelationship.staticGetMetaClass(),
											 MIRElementType.REALIZATION,
											 "Realization",
											 false);

			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 224, // unique ID of the MIRMetaLink
									"RealizationClass", // name of the associatively defined link
									true,
									(byte) 1,
									MIRElementType.CLASS,
									(short) 44); // the unique ID of the corresponding end of the associative link


			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 225, // unique ID of the MIRMetaLink
									"SpecificationClass", // name of the associatively defined link
									true,
									(byte) 1,
									MIRElementType.CLASS,
									(short) 47); // the unique ID of the corresponding end of the associative link
		}
		return metaClass;
	}

	/** Returns MIR meta class object */
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}


	/** A relationship element is renamed */
	protected void _rename(String oldName) {
		// Each owning class's collection is given the old name so it can match this element.
		// super._rename runs after both collections are updated.
		if (hasRealizationClass != null) {
			hasRealizationClass.realizations.rename(this, oldName);
		}

		if (hasSpecificationClass != null) {
			hasSpecificationClass.specificationOfRealizations.rename(this, oldName);
		}

		super._rename(oldName);
	}
}
