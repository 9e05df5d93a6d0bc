/*
 * Models a parameter definition that holds a string value and can hang under up to four single
 * owners: a call transformation, a DI model, an embedded call step and a parameter context. Each
 * addX method validates the owner, stores it in this object's back-reference field and then adds
 * this object to the owner's parameterDefinitions collection. Each removeX method undoes both
 * sides and resets the owner's collection to null once it is empty. getParent, getParentCount,
 * _isValidName and _rename consult all four owner fields. Metadata for the value attribute and the
 * four links is built once into a static metaclass.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRParameterDefinition extends MIRElement {
	public MIRParameterDefinition() {
		super();
	}
	
	/**
	 * Copy constructor for clone(): everything is copied through setFrom, which in this class adds
	 * only the value to what the superclass copies and does not set the four owner fields itself.
	 */
	public MIRParameterDefinition(MIRParameterDefinition object) {
		setFrom(object); 
	}
	
	@Override
	public Object clone() {
		return new MIRParameterDefinition(this);
	}
	
	@Override
	public short getElementType() {
		return MIRElementType.PARAMETER_DEFINITION;
	}
	
	
	@Override
	public void setFrom(MIR_Object object) {
		super.setFrom(object); 
		// When the source is some other element type, only the superclass part is copied and the
		// value keeps its current content.
		if (object.isInstanceOf(MIRElementType.PARAMETER_DEFINITION)) {
			MIRParameterDefinition val = (MIRParameterDefinition) object;
			setValue(val.getValue());
		} 
	}
	
	@Override
	public MIRObject getParent() {
		// The owners are tried in a fixed order, so with both a call transformation and a DI model
		// linked, the call transformation is returned.
		if (hasCallTransformation != null) return hasCallTransformation;
		if (hasDiModel != null) return hasDiModel;
		if (hasEmbeddedCallStep != null) return hasEmbeddedCallStep;
		if (hasParameterContext != null) return hasParameterContext;
		return super.getParent();
	}
	
	@Override
	public int getParentCount() {
		// Counts every linked owner plus the superclass count; linked to a DI model and a
		// parameter context with a superclass count of 0, this gives 2.
		return (hasCallTransformation != null ? 1 : 0) + (hasDiModel != null ? 1 : 0) + (hasEmbeddedCallStep != null ? 1 : 0) + (hasParameterContext != null ? 1 : 0) + super.getParentCount(); 
	}

	
	
	/**
	 * Atributo Value (String)
	 */
	protected transient String aValue = "";
	/**
	 * A null argument is stored as "", so values set through this method are never null; the field
	 * also starts as "".
	 */
	public final void setValue(String value) {
		if (value == null) {
			aValue = "";
		} else {
			aValue = value;
		}
	}
	public final String getValue() {
		return aValue;
	}

	
	
	
	
	
	
	/**
	 * Agregación CallTransformation
	 */
	protected transient MIRCallTransformation hasCallTransformation = null;
	/**
	 * Checks run in order: null, self, an existing owner (the same one gives CANNOT_ADD_TWICE, a
	 * different one ALREADY_LINKED), then a name clash in the owner's collection. State changes
	 * only after every check passes, so a rejected call leaves both sides untouched. A null
	 * parameterDefinitions on the owner skips the name check because there is nothing to clash
	 * with.
	 */
	public final void addCallTransformation(MIRCallTransformation obj) {
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterDefinition", "CallTransformation"));
		} else if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterDefinition", "CallTransformation"));
		} else if (hasCallTransformation != null) {
			if (hasCallTransformation._equals(obj)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterDefinition", "CallTransformation"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "CallTransformation"));
			}
		} else if (obj.parameterDefinitions != null && !obj._allowName(obj.parameterDefinitions, this)) {
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CallTransformation", obj.getPath(), "ParameterDefinition", "Object", getName()));
		}
		// The back reference is set first and then this object is added through
		// getParameterDefinitionCollection, which the add relies on to supply the owner's
		// collection even when the field is still null.
		hasCallTransformation = obj;
		obj.getParameterDefinitionCollection().add(this);
	}
	public final MIRCallTransformation getCallTransformation() {
		return hasCallTransformation;
	}
	/**
	 * Returns false and changes nothing when no call transformation is linked. Otherwise this
	 * object leaves the owner's collection, and an emptied collection is set back to null, the
	 * same null-for-empty state that addCallTransformation tests before its name check.
	 */
	public final boolean removeCallTransformation() {
		if (hasCallTransformation != null) {
			hasCallTransformation.parameterDefinitions.remove(this);
			if (hasCallTransformation.parameterDefinitions.isEmpty()) hasCallTransformation.parameterDefinitions = null;
			hasCallTransformation = null;
			return true;
		} 
		return false;
	}

	
	
	
	
	/**
	 * Agregación DiModel
	 */
	protected transient MIRDiModel hasDiModel = null;
	/**
	 * Same checks and two-sided update as addCallTransformation, aimed at the DI model's
	 * parameterDefinitions collection.
	 */
	public final void addDiModel(MIRDiModel obj) {
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterDefinition", "DiModel"));
		} else if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterDefinition", "DiModel"));
		} else if (hasDiModel != null) {
			if (hasDiModel._equals(obj)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterDefinition", "DiModel"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "DiModel"));
			}
		} else if (obj.parameterDefinitions != null && !obj._allowName(obj.parameterDefinitions, this)) {
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DiModel", obj.getPath(), "ParameterDefinition", "Object", getName()));
		}
		hasDiModel = obj;
		obj.getParameterDefinitionCollection().add(this);
	}
	public final MIRDiModel getDiModel() {
		return hasDiModel;
	}
	/**
	 * Returns false when unlinked; otherwise detaches from the DI model and nulls its collection
	 * once it is empty.
	 */
	public final boolean removeDiModel() {
		if (hasDiModel != null) {
			hasDiModel.parameterDefinitions.remove(this);
			if (hasDiModel.parameterDefinitions.isEmpty()) hasDiModel.parameterDefinitions = null;
			hasDiModel = null;
			return true;
		} 
		return false;
	}

	
	
	
	
	/**
	 * Agregación EmbeddedCallStep
	 */
	protected transient MIREmbeddedCallStep hasEmbeddedCallStep = null;
	/**
	 * Same validation order and linking steps as the other add methods, against the embedded call
	 * step's collection.
	 */
	public final void addEmbeddedCallStep(MIREmbeddedCallStep obj) {
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterDefinition", "EmbeddedCallStep"));
		} else if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterDefinition", "EmbeddedCallStep"));
		} else if (hasEmbeddedCallStep != null) {
			if (hasEmbeddedCallStep._equals(obj)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterDefinition", "EmbeddedCallStep"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "EmbeddedCallStep"));
			}
		} else if (obj.parameterDefinitions != null && !obj._allowName(obj.parameterDefinitions, this)) {
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("EmbeddedCallStep", obj.getPath(), "ParameterDefinition", "Object", getName()));
		}
		hasEmbeddedCallStep = obj;
		obj.getParameterDefinitionCollection().add(this);
	}
	public final MIREmbeddedCallStep getEmbeddedCallStep() {
		return hasEmbeddedCallStep;
	}
	/**
	 * Returns false when unlinked; otherwise detaches from the embedded call step and nulls its
	 * emptied collection.
	 */
	public final boolean removeEmbeddedCallStep() {
		if (hasEmbeddedCallStep != null) {
			hasEmbeddedCallStep.parameterDefinitions.remove(this);
			if (hasEmbeddedCallStep.parameterDefinitions.isEmpty()) hasEmbeddedCallStep.parameterDefinitions = null;
			hasEmbeddedCallStep = null;
			return true;
		} 
		return false;
	}

	
	
	
	
	/**
	 * Agregación ParameterContext
	 */
	protected transient MIRParameterContext hasParameterContext = null;
	/**
	 * Same validation order and linking steps, against the parameter context's collection.
	 */
	public final void addParameterContext(MIRParameterContext obj) {
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterDefinition", "ParameterContext"));
		} else if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterDefinition", "ParameterContext"));
		} else if (hasParameterContext != null) {
			if (hasParameterContext._equals(obj)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterDefinition", "ParameterContext"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "ParameterContext"));
			}
		} else if (obj.parameterDefinitions != null && !obj._allowName(obj.parameterDefinitions, this)) {
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ParameterContext", obj.getPath(), "ParameterDefinition", "Object", getName()));
		}
		hasParameterContext = obj;
		obj.getParameterDefinitionCollection().add(this);
	}
	public final MIRParameterContext getParameterContext() {
		return hasParameterContext;
	}
	/**
	 * Returns false when unlinked; otherwise detaches from the parameter context and nulls its
	 * emptied collection.
	 */
	public final boolean removeParameterContext() {
		if (hasParameterContext != null) {
			hasParameterContext.parameterDefinitions.remove(this);
			if (hasParameterContext.parameterDefinitions.isEmpty()) hasParameterContext.parameterDefinitions = null;
			hasParameterContext = null;
			return true;
		} 
		return false;
	}

	
	
	/***************************************** FIN ASOCIACIONES Y AGREGACIONES ***********************************************/
	
	
	//MetaClase
	private static MIRMetaClass metaClass = staticGetMetaClass();
	
	/**
	 * Lazily builds the metaclass on top of the element metaclass, then registers one attribute
	 * descriptor for Value (default "") and one link descriptor for each of the four owners. The
	 * null test means the build runs only while metaClass is still null, and the static field
	 * initializer triggers it at class load.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.PARAMETER_DEFINITION, "ParameterDefinition", false);

			/** Atributo Value **/
			new MIRMetaAttribute(metaClass, (MIRAttributeType.PARAMETER_DEFINITION__VALUE), "Value", "java.lang.String", null, "");

			/** Agregación CallTransformation **/			
			new MIRMetaLink(metaClass, (short)877, "CallTransformation", true, (byte)2, MIRElementType.CALL_TRANSFORMATION, (short)881);
			/** Agregación DiModel **/			
			new MIRMetaLink(metaClass, (short)921, "DiModel", true, (byte)2, MIRElementType.DI_MODEL, (short)919);
			/** Agregación EmbeddedCallStep **/			
			new MIRMetaLink(metaClass, (short)924, "EmbeddedCallStep", true, (byte)2, MIRElementType.EMBEDDED_CALL_STEP, (short)923);
			/** Agregación ParameterContext **/			
			new MIRMetaLink(metaClass, (short)875, "ParameterContext", true, (byte)2, MIRElementType.PARAMETER_CONTEXT, (short)872);
		}
		return metaClass;
	}
	
	@Override
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
	
	@Override
	protected boolean _isValidName() {
		// The current name must be accepted by the collection of every linked owner; the first
		// refusal returns false and the superclass check is skipped.
		if (hasCallTransformation != null && !hasCallTransformation._allowName(hasCallTransformation.parameterDefinitions, this)) return false; 
		if (hasDiModel != null && !hasDiModel._allowName(hasDiModel.parameterDefinitions, this)) return false; 
		if (hasEmbeddedCallStep != null && !hasEmbeddedCallStep._allowName(hasEmbeddedCallStep.parameterDefinitions, this)) return false; 
		if (hasParameterContext != null && !hasParameterContext._allowName(hasParameterContext.parameterDefinitions, this)) return false; 
		return super._isValidName();
	}
	
	@Override
	protected void _rename(String newName) {
		// The entry in each linked owner's collection is renamed first, and only then does the
		// superclass apply the new name.
		if (hasCallTransformation != null) hasCallTransformation.parameterDefinitions.rename(this, newName); 
		if (hasDiModel != null) hasDiModel.parameterDefinitions.rename(this, newName); 
		if (hasEmbeddedCallStep != null) hasEmbeddedCallStep.parameterDefinitions.rename(this, newName); 
		if (hasParameterContext != null) hasParameterContext.parameterDefinitions.rename(this, newName); 
		super._rename(newName);
	}
}
