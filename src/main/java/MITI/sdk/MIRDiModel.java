/*
 * MIRDiModel extends MIRMappingModel with eight one-to-many child collections and one
 * single-valued link to a connection data set, and it keeps both ends of each link in step: every
 * add method sets the child's back-pointer field to this model, and every remove method clears it.
 * Each collection field stays null until the first add creates it through its protected
 * get...Collection accessor. A remove that empties a collection sets the field back to null, so
 * all read methods treat null as empty. Collections keyed by name or physical name reject a name
 * clash, or in the UniqueName variants rename the child before adding it. A lazily built static
 * meta class describes the same nine links, and getSqlQuery returns a transformation only when it
 * is the lone SQL query.
 */
package MITI.sdk;

@SuppressWarnings("all")
public class MIRDiModel extends MITI.sdk.MIRMappingModel {

	// Constructeurs
	public MIRDiModel() {
		super();
	}

	/**
	 * The copy constructor hands the source to setFrom, so whatever setFrom copies decides what
	 * the new model shares with the original.
	 */
	public MIRDiModel(MIRDiModel copy) {
		super();
		setFrom(copy);
	}

	// Cloneable
	public Object clone() {
		// Builds the clone through the copy constructor rather than Object.clone, so the result
		// comes from setFrom and not from a field-by-field shallow copy.
		return new MIRDiModel(this);
	}

	// MIRElement
	public short getElementType() {
		// This is the same type constant that staticGetMetaClass passes when it builds the meta
		// class, so the element type and the meta class agree.
		return MIRElementType.DI_MODEL;
	}

	// has ActivityStep [857]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRActivityStep> activitySteps = null;

	/**
	 * Assigns the result back to the field, so every later add and lookup works on the same
	 * collection; the field is null before the first add and again after the last removal.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRActivityStep> getActivityStepCollection() {
		// NAME keying is why addActivityStep checks _allowName and why a UniqueName variant exists
		// for this collection.
		activitySteps = MITI.sdk.MIRObjectCollections.get(activitySteps, MITI.sdk.collections.MIRSdkCollection.Type.NAME);
		return activitySteps;
	}

	/**
	 * Passes the raw field, which may be null when no step was ever added or the last one was
	 * removed.
	 */
	public java.util.SortedSet<MITI.sdk.MIRActivityStep> getActivitySteps() {
		return MITI.sdk.MIRObjectCollections.sortedSet(activitySteps);
	}

	/**
	 * The checks run in a fixed order: null, self, already linked elsewhere, already in this
	 * collection, then name clash. The first one that fails throws IllegalArgumentException, and
	 * this model and the step are left unchanged.
	 */
	public final void addActivityStep(MITI.sdk.MIRActivityStep newActivityStep) {
		if (newActivityStep == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "ActivityStep"));
		// The child's _equals method decides whether it is this very model; adding a model to
		// itself is refused.
		if (newActivityStep._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "ActivityStep"));
		// Any non-null back-pointer is rejected, even one that already points at this model. A
		// step must be removed from its current model before it can be added here.
		if (newActivityStep.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ActivityStep", "DiModel"));
		// When the field is null the collection is empty, so there is nothing to duplicate or
		// clash with, and the first step skips both checks.
		if (activitySteps != null) {
			if (activitySteps.contains(newActivityStep))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "ActivityStep"));
			// The clash message reports this model's path and the step's path, which tells the
			// caller which names collided.
			if (_allowName(activitySteps, newActivityStep) == false)
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.NAME_COLLISION.getMessage("DiModel", this.getPath(), "ActivityStep", "Name", newActivityStep.getPath()));
		}
		// The collection is fetched or created only after every check has passed, so a rejected
		// add never leaves an empty collection behind.
		getActivityStepCollection().add(newActivityStep);
		// The back-pointer is written after the step is in the collection; removeActivityStep and
		// removeActivitySteps undo both of these writes.
		newActivityStep.hasDiModel = this;
	}

	public final boolean addActivityStepUniqueName(MITI.sdk.MIRActivityStep newActivityStep) {
		// The default separator is '/'; use the two-argument form to choose another one.
		return addActivityStepUniqueName(newActivityStep, '/');
	}

	/**
	 * This method works like addActivityStep, except that a name clash leads to a rename and not
	 * to an exception. It returns true only when the step was renamed before being added.
	 */
	public final boolean addActivityStepUniqueName(MITI.sdk.MIRActivityStep newActivityStep, char separator) {
		if (newActivityStep == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "ActivityStep"));
		if (newActivityStep._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "ActivityStep"));
		if (newActivityStep.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ActivityStep", "DiModel"));
		boolean renamed = false;
		if (activitySteps != null) {
			if (activitySteps.contains(newActivityStep))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "ActivityStep"));
			// _setUniqueName computes a name that does not clash within activitySteps, using the
			// separator, and _rename applies that name to the step. This happens before the step
			// is added, so the collection never holds two clashing names.
			if (_allowName(activitySteps, newActivityStep) == false) {
				newActivityStep._rename(newActivityStep._setUniqueName(activitySteps, separator));
				renamed = true;
			}
		}
		getActivityStepCollection().add(newActivityStep);
		newActivityStep.hasDiModel = this;
		return renamed;
	}

	/**
	 * A null field counts as zero, in line with the rule that null means no collection was created
	 * yet or it was emptied.
	 */
	public final int getActivityStepCount() {
		if (activitySteps != null) return activitySteps.size();
		return 0;
	}

	/**
	 * A null element or a missing collection gives false; no exception is thrown.
	 */
	public final boolean containsActivityStep(MITI.sdk.MIRActivityStep element) {
		if (element != null && activitySteps != null) return activitySteps.contains(element);
		return false;
	}

	/**
	 * Returns null when no collection exists; otherwise the collection's own name lookup gives the
	 * result.
	 */
	public final MITI.sdk.MIRActivityStep getActivityStep(String elementName) {
		if (activitySteps != null) return activitySteps.get(elementName);
		return null;
	}

	/**
	 * Never returns null: when there is no collection, the iterator comes from an empty set, so
	 * callers can loop over it without a null check.
	 */
	public final java.util.Iterator<MITI.sdk.MIRActivityStep> getActivityStepIterator() {
		if (activitySteps != null) return activitySteps.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRActivityStep>emptySet().iterator();
	}

	/**
	 * The back-pointer is cleared only when remove reports that the element was present, so a step
	 * that belongs to another model keeps its link.
	 */
	public final boolean removeActivityStep(MITI.sdk.MIRActivityStep element) {
		if (element != null && activitySteps != null && activitySteps.remove(element)) {
			element.hasDiModel = null;
			// Resetting the field to null on empty keeps the rule that every null-guarded read
			// method depends on.
			if (activitySteps.isEmpty()) activitySteps = null;
			return true;
		}
		return false;
	}

	/**
	 * Clears each step's back-pointer first, then drops the whole collection by setting the field
	 * to null; the set itself is not cleared, only released.
	 */
	public final void removeActivitySteps() {
		if (activitySteps != null) {
			for (MITI.sdk.MIRActivityStep element : activitySteps)
				element.hasDiModel = null;
			activitySteps = null;
		}
	}

	// has ClassifierMap [541]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRClassifierMap> classifierMaps = null;

	/**
	 * Uses OBJECT keying, unlike the name-keyed collections, and the classifier-map add method has
	 * no name-clash check and no UniqueName variant.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRClassifierMap> getClassifierMapCollection() {
		classifierMaps = MITI.sdk.MIRObjectCollections.get(classifierMaps, MITI.sdk.collections.MIRSdkCollection.Type.OBJECT);
		return classifierMaps;
	}

	/**
	 * Like the other sorted-set getters, this passes the field even when it is null.
	 */
	public java.util.SortedSet<MITI.sdk.MIRClassifierMap> getClassifierMaps() {
		return MITI.sdk.MIRObjectCollections.sortedSet(classifierMaps);
	}

	/**
	 * Runs the same null, self, already-linked and duplicate checks as addActivityStep, but skips
	 * the name check, because this collection is not keyed by name.
	 */
	public final void addClassifierMap(MITI.sdk.MIRClassifierMap newClassifierMap) {
		if (newClassifierMap == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "ClassifierMap"));
		if (newClassifierMap._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "ClassifierMap"));
		if (newClassifierMap.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "DiModel"));
		// With no name check, the null guard and the contains test fit in one condition; a null
		// field simply means the map cannot be a duplicate.
		if (classifierMaps != null && classifierMaps.contains(newClassifierMap))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "ClassifierMap"));
		getClassifierMapCollection().add(newClassifierMap);
		// Sets the map's back-pointer after the add, which removeClassifierMap and
		// removeClassifierMaps later clear.
		newClassifierMap.hasDiModel = this;
	}

	public final int getClassifierMapCount() {
		if (classifierMaps != null) return classifierMaps.size();
		return 0;
	}

	public final boolean containsClassifierMap(MITI.sdk.MIRClassifierMap element) {
		if (element != null && classifierMaps != null) return classifierMaps.contains(element);
		return false;
	}

	/**
	 * Looks up by name even though the collection uses OBJECT keying; without a collection the
	 * result is null.
	 */
	public final MITI.sdk.MIRClassifierMap getClassifierMap(String elementName) {
		if (classifierMaps != null) return classifierMaps.get(elementName);
		return null;
	}

	public final java.util.Iterator<MITI.sdk.MIRClassifierMap> getClassifierMapIterator() {
		if (classifierMaps != null) return classifierMaps.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRClassifierMap>emptySet().iterator();
	}

	/**
	 * Same rule as the other remove methods: the back-pointer is cleared only on a real removal,
	 * and the field returns to null when the collection empties.
	 */
	public final boolean removeClassifierMap(MITI.sdk.MIRClassifierMap element) {
		if (element != null && classifierMaps != null && classifierMaps.remove(element)) {
			element.hasDiModel = null;
			if (classifierMaps.isEmpty()) classifierMaps = null;
			return true;
		}
		return false;
	}

	/**
	 * Clears every map's back-pointer before dropping the collection, so no map is left pointing
	 * at this model.
	 */
	public final void removeClassifierMaps() {
		if (classifierMaps != null) {
			for (MITI.sdk.MIRClassifierMap element : classifierMaps)
				element.hasDiModel = null;
			classifierMaps = null;
		}
	}

	// has InputConnectionDataSet [757]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRConnectionDataSet> inputConnectionDataSets = null;

	/**
	 * PHYSICAL_NAME keying means the clash checks for input data sets compare physical names and
	 * not plain names.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRConnectionDataSet> getInputConnectionDataSetCollection() {
		inputConnectionDataSets = MITI.sdk.MIRObjectCollections.get(inputConnectionDataSets, MITI.sdk.collections.MIRSdkCollection.Type.PHYSICAL_NAME);
		return inputConnectionDataSets;
	}

	public java.util.SortedSet<MITI.sdk.MIRConnectionDataSet> getInputConnectionDataSets() {
		return MITI.sdk.MIRObjectCollections.sortedSet(inputConnectionDataSets);
	}

	/**
	 * Input data sets use their own back-pointer, hasInputOfDiModel, which is separate from the
	 * output and variable pointers. The same data set can therefore be linked as input and,
	 * through another field, as output or variable.
	 */
	public final void addInputConnectionDataSet(MITI.sdk.MIRConnectionDataSet newInputConnectionDataSet) {
		if (newInputConnectionDataSet == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "InputConnectionDataSet"));
		if (newInputConnectionDataSet._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "InputConnectionDataSet"));
		// Only the input back-pointer is checked, so a data set that is already the output of some
		// model can still be added as input.
		if (newInputConnectionDataSet.hasInputOfDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "InputOfDiModel"));
		if (inputConnectionDataSets != null) {
			if (inputConnectionDataSets.contains(newInputConnectionDataSet))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "InputConnectionDataSet"));
			// The collision message names PhysicalName as the clashing property, which matches the
			// keying chosen in getInputConnectionDataSetCollection.
			if (_allowName(inputConnectionDataSets, newInputConnectionDataSet) == false)
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.NAME_COLLISION.getMessage("DiModel", this.getPath(), "InputConnectionDataSet", "PhysicalName", newInputConnectionDataSet.getPath()));
		}
		getInputConnectionDataSetCollection().add(newInputConnectionDataSet);
		newInputConnectionDataSet.hasInputOfDiModel = this;
	}

	public final boolean addInputConnectionDataSetUniqueName(MITI.sdk.MIRConnectionDataSet newInputConnectionDataSet) {
		return addInputConnectionDataSetUniqueName(newInputConnectionDataSet, '/');
	}

	/**
	 * This method works like addInputConnectionDataSet, except that a physical-name clash makes
	 * _setUniqueName and _rename pick a new name. It returns true when that happened.
	 */
	public final boolean addInputConnectionDataSetUniqueName(MITI.sdk.MIRConnectionDataSet newInputConnectionDataSet, char separator) {
		if (newInputConnectionDataSet == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "InputConnectionDataSet"));
		if (newInputConnectionDataSet._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "InputConnectionDataSet"));
		if (newInputConnectionDataSet.hasInputOfDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "InputOfDiModel"));
		boolean renamed = false;
		if (inputConnectionDataSets != null) {
			if (inputConnectionDataSets.contains(newInputConnectionDataSet))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "InputConnectionDataSet"));
			if (_allowName(inputConnectionDataSets, newInputConnectionDataSet) == false) {
				// The rename must come before the add so that the stored data set already has its
				// non-clashing name.
				newInputConnectionDataSet._rename(newInputConnectionDataSet._setUniqueName(inputConnectionDataSets, separator));
				renamed = true;
			}
		}
		getInputConnectionDataSetCollection().add(newInputConnectionDataSet);
		newInputConnectionDataSet.hasInputOfDiModel = this;
		return renamed;
	}

	public final int getInputConnectionDataSetCount() {
		if (inputConnectionDataSets != null) return inputConnectionDataSets.size();
		return 0;
	}

	public final boolean containsInputConnectionDataSet(MITI.sdk.MIRConnectionDataSet element) {
		if (element != null && inputConnectionDataSets != null) return inputConnectionDataSets.contains(element);
		return false;
	}

	/**
	 * Returns null when no input collection exists; otherwise the collection's lookup decides.
	 */
	public final MITI.sdk.MIRConnectionDataSet getInputConnectionDataSet(String elementName) {
		if (inputConnectionDataSets != null) return inputConnectionDataSets.get(elementName);
		return null;
	}

	public final java.util.Iterator<MITI.sdk.MIRConnectionDataSet> getInputConnectionDataSetIterator() {
		if (inputConnectionDataSets != null) return inputConnectionDataSets.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRConnectionDataSet>emptySet().iterator();
	}

	/**
	 * Clears only hasInputOfDiModel, so any output or variable link the data set has with a model
	 * stays in place.
	 */
	public final boolean removeInputConnectionDataSet(MITI.sdk.MIRConnectionDataSet element) {
		if (element != null && inputConnectionDataSets != null && inputConnectionDataSets.remove(element)) {
			element.hasInputOfDiModel = null;
			if (inputConnectionDataSets.isEmpty()) inputConnectionDataSets = null;
			return true;
		}
		return false;
	}

	/**
	 * Clears each data set's input back-pointer, then drops the collection.
	 */
	public final void removeInputConnectionDataSets() {
		if (inputConnectionDataSets != null) {
			for (MITI.sdk.MIRConnectionDataSet element : inputConnectionDataSets)
				element.hasInputOfDiModel = null;
			inputConnectionDataSets = null;
		}
	}

	// has OutputConnectionDataSet [759]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRConnectionDataSet> outputConnectionDataSets = null;

	/**
	 * Output data sets are kept in a separate PHYSICAL_NAME-keyed collection, so an input and an
	 * output with the same physical name do not clash.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRConnectionDataSet> getOutputConnectionDataSetCollection() {
		outputConnectionDataSets = MITI.sdk.MIRObjectCollections.get(outputConnectionDataSets, MITI.sdk.collections.MIRSdkCollection.Type.PHYSICAL_NAME);
		return outputConnectionDataSets;
	}

	public java.util.SortedSet<MITI.sdk.MIRConnectionDataSet> getOutputConnectionDataSets() {
		return MITI.sdk.MIRObjectCollections.sortedSet(outputConnectionDataSets);
	}

	/**
	 * Follows addInputConnectionDataSet step for step, but it checks and sets hasOutputOfDiModel
	 * instead.
	 */
	public final void addOutputConnectionDataSet(MITI.sdk.MIRConnectionDataSet newOutputConnectionDataSet) {
		if (newOutputConnectionDataSet == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "OutputConnectionDataSet"));
		if (newOutputConnectionDataSet._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "OutputConnectionDataSet"));
		// Only the output back-pointer matters here; an input or variable link to any model does
		// not block this add.
		if (newOutputConnectionDataSet.hasOutputOfDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "OutputOfDiModel"));
		if (outputConnectionDataSets != null) {
			if (outputConnectionDataSets.contains(newOutputConnectionDataSet))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "OutputConnectionDataSet"));
			if (_allowName(outputConnectionDataSets, newOutputConnectionDataSet) == false)
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.NAME_COLLISION.getMessage("DiModel", this.getPath(), "OutputConnectionDataSet", "PhysicalName", newOutputConnectionDataSet.getPath()));
		}
		getOutputConnectionDataSetCollection().add(newOutputConnectionDataSet);
		newOutputConnectionDataSet.hasOutputOfDiModel = this;
	}

	public final boolean addOutputConnectionDataSetUniqueName(MITI.sdk.MIRConnectionDataSet newOutputConnectionDataSet) {
		return addOutputConnectionDataSetUniqueName(newOutputConnectionDataSet, '/');
	}

	/**
	 * This is the renaming form of addOutputConnectionDataSet; it returns true when _rename was
	 * applied because of a physical-name clash within the output collection.
	 */
	public final boolean addOutputConnectionDataSetUniqueName(MITI.sdk.MIRConnectionDataSet newOutputConnectionDataSet, char separator) {
		if (newOutputConnectionDataSet == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "OutputConnectionDataSet"));
		if (newOutputConnectionDataSet._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "OutputConnectionDataSet"));
		if (newOutputConnectionDataSet.hasOutputOfDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "OutputOfDiModel"));
		boolean renamed = false;
		if (outputConnectionDataSets != null) {
			if (outputConnectionDataSets.contains(newOutputConnectionDataSet))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "OutputConnectionDataSet"));
			if (_allowName(outputConnectionDataSets, newOutputConnectionDataSet) == false) {
				newOutputConnectionDataSet._rename(newOutputConnectionDataSet._setUniqueName(outputConnectionDataSets, separator));
				renamed = true;
			}
		}
		getOutputConnectionDataSetCollection().add(newOutputConnectionDataSet);
		newOutputConnectionDataSet.hasOutputOfDiModel = this;
		return renamed;
	}

	public final int getOutputConnectionDataSetCount() {
		if (outputConnectionDataSets != null) return outputConnectionDataSets.size();
		return 0;
	}

	public final boolean containsOutputConnectionDataSet(MITI.sdk.MIRConnectionDataSet element) {
		if (element != null && outputConnectionDataSets != null) return outputConnectionDataSets.contains(element);
		return false;
	}

	public final MITI.sdk.MIRConnectionDataSet getOutputConnectionDataSet(String elementName) {
		if (outputConnectionDataSets != null) return outputConnectionDataSets.get(elementName);
		return null;
	}

	public final java.util.Iterator<MITI.sdk.MIRConnectionDataSet> getOutputConnectionDataSetIterator() {
		if (outputConnectionDataSets != null) return outputConnectionDataSets.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRConnectionDataSet>emptySet().iterator();
	}

	/**
	 * Clears only the output back-pointer, and drops the collection once it is empty.
	 */
	public final boolean removeOutputConnectionDataSet(MITI.sdk.MIRConnectionDataSet element) {
		if (element != null && outputConnectionDataSets != null && outputConnectionDataSets.remove(element)) {
			element.hasOutputOfDiModel = null;
			if (outputConnectionDataSets.isEmpty()) outputConnectionDataSets = null;
			return true;
		}
		return false;
	}

	/**
	 * Clears each data set's output back-pointer before releasing the collection.
	 */
	public final void removeOutputConnectionDataSets() {
		if (outputConnectionDataSets != null) {
			for (MITI.sdk.MIRConnectionDataSet element : outputConnectionDataSets)
				element.hasOutputOfDiModel = null;
			outputConnectionDataSets = null;
		}
	}

	// has ParameterContext [926]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRParameterContext> parameterContexts = null;

	/**
	 * Parameter contexts use OBJECT keying, so, as with classifier maps, there is no name check
	 * and no UniqueName variant.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRParameterContext> getParameterContextCollection() {
		parameterContexts = MITI.sdk.MIRObjectCollections.get(parameterContexts, MITI.sdk.collections.MIRSdkCollection.Type.OBJECT);
		return parameterContexts;
	}

	public java.util.SortedSet<MITI.sdk.MIRParameterContext> getParameterContexts() {
		return MITI.sdk.MIRObjectCollections.sortedSet(parameterContexts);
	}

	/**
	 * Runs the null, self, already-linked and duplicate checks in that order, then adds the
	 * context and points it back at this model.
	 */
	public final void addParameterContext(MITI.sdk.MIRParameterContext newParameterContext) {
		if (newParameterContext == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "ParameterContext"));
		if (newParameterContext._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "ParameterContext"));
		if (newParameterContext.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ParameterContext", "DiModel"));
		// A null field means the context cannot be a duplicate, so the contains test is skipped.
		if (parameterContexts != null && parameterContexts.contains(newParameterContext))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "ParameterContext"));
		getParameterContextCollection().add(newParameterContext);
		newParameterContext.hasDiModel = this;
	}

	public final int getParameterContextCount() {
		if (parameterContexts != null) return parameterContexts.size();
		return 0;
	}

	public final boolean containsParameterContext(MITI.sdk.MIRParameterContext element) {
		if (element != null && parameterContexts != null) return parameterContexts.contains(element);
		return false;
	}

	/**
	 * Without a collection the result is null; otherwise the collection's lookup by name decides.
	 */
	public final MITI.sdk.MIRParameterContext getParameterContext(String elementName) {
		if (parameterContexts != null) return parameterContexts.get(elementName);
		return null;
	}

	public final java.util.Iterator<MITI.sdk.MIRParameterContext> getParameterContextIterator() {
		if (parameterContexts != null) return parameterContexts.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRParameterContext>emptySet().iterator();
	}

	/**
	 * Clears the context's back-pointer only when it was really removed from this model, and nulls
	 * the field once it empties.
	 */
	public final boolean removeParameterContext(MITI.sdk.MIRParameterContext element) {
		if (element != null && parameterContexts != null && parameterContexts.remove(element)) {
			element.hasDiModel = null;
			if (parameterContexts.isEmpty()) parameterContexts = null;
			return true;
		}
		return false;
	}

	public final void removeParameterContexts() {
		if (parameterContexts != null) {
			for (MITI.sdk.MIRParameterContext element : parameterContexts)
				element.hasDiModel = null;
			parameterContexts = null;
		}
	}

	// has ParameterDefinition [919]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRParameterDefinition> parameterDefinitions = null;

	/**
	 * NAME keying here gives parameter definitions the same name-clash rules as activity steps and
	 * transformations.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRParameterDefinition> getParameterDefinitionCollection() {
		parameterDefinitions = MITI.sdk.MIRObjectCollections.get(parameterDefinitions, MITI.sdk.collections.MIRSdkCollection.Type.NAME);
		return parameterDefinitions;
	}

	public java.util.SortedSet<MITI.sdk.MIRParameterDefinition> getParameterDefinitions() {
		return MITI.sdk.MIRObjectCollections.sortedSet(parameterDefinitions);
	}

	/**
	 * Same check order as addActivityStep; a definition whose name clashes with one already in
	 * this model is refused with a NAME_COLLISION message.
	 */
	public final void addParameterDefinition(MITI.sdk.MIRParameterDefinition newParameterDefinition) {
		if (newParameterDefinition == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "ParameterDefinition"));
		if (newParameterDefinition._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "ParameterDefinition"));
		if (newParameterDefinition.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "DiModel"));
		if (parameterDefinitions != null) {
			if (parameterDefinitions.contains(newParameterDefinition))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "ParameterDefinition"));
			if (_allowName(parameterDefinitions, newParameterDefinition) == false)
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.NAME_COLLISION.getMessage("DiModel", this.getPath(), "ParameterDefinition", "Name", newParameterDefinition.getPath()));
		}
		getParameterDefinitionCollection().add(newParameterDefinition);
		newParameterDefinition.hasDiModel = this;
	}

	public final boolean addParameterDefinitionUniqueName(MITI.sdk.MIRParameterDefinition newParameterDefinition) {
		return addParameterDefinitionUniqueName(newParameterDefinition, '/');
	}

	/**
	 * Renames a clashing definition with _setUniqueName and the given separator instead of
	 * throwing, and returns whether a rename happened.
	 */
	public final boolean addParameterDefinitionUniqueName(MITI.sdk.MIRParameterDefinition newParameterDefinition, char separator) {
		if (newParameterDefinition == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "ParameterDefinition"));
		if (newParameterDefinition._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "ParameterDefinition"));
		if (newParameterDefinition.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "DiModel"));
		boolean renamed = false;
		if (parameterDefinitions != null) {
			if (parameterDefinitions.contains(newParameterDefinition))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "ParameterDefinition"));
			if (_allowName(parameterDefinitions, newParameterDefinition) == false) {
				newParameterDefinition._rename(newParameterDefinition._setUniqueName(parameterDefinitions, separator));
				renamed = true;
			}
		}
		getParameterDefinitionCollection().add(newParameterDefinition);
		newParameterDefinition.hasDiModel = this;
		return renamed;
	}

	public final int getParameterDefinitionCount() {
		if (parameterDefinitions != null) return parameterDefinitions.size();
		return 0;
	}

	public final boolean containsParameterDefinition(MITI.sdk.MIRParameterDefinition element) {
		if (element != null && parameterDefinitions != null) return parameterDefinitions.contains(element);
		return false;
	}

	public final MITI.sdk.MIRParameterDefinition getParameterDefinition(String elementName) {
		if (parameterDefinitions != null) return parameterDefinitions.get(elementName);
		return null;
	}

	public final java.util.Iterator<MITI.sdk.MIRParameterDefinition> getParameterDefinitionIterator() {
		if (parameterDefinitions != null) return parameterDefinitions.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRParameterDefinition>emptySet().iterator();
	}

	/**
	 * The back-pointer is cleared only on a successful remove, and the field goes back to null
	 * when the last definition leaves.
	 */
	public final boolean removeParameterDefinition(MITI.sdk.MIRParameterDefinition element) {
		if (element != null && parameterDefinitions != null && parameterDefinitions.remove(element)) {
			element.hasDiModel = null;
			if (parameterDefinitions.isEmpty()) parameterDefinitions = null;
			return true;
		}
		return false;
	}

	/**
	 * Unlinks every definition, then drops the collection.
	 */
	public final void removeParameterDefinitions() {
		if (parameterDefinitions != null) {
			for (MITI.sdk.MIRParameterDefinition element : parameterDefinitions)
				element.hasDiModel = null;
			parameterDefinitions = null;
		}
	}

	// has Transformation [279]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRTransformation> transformations = null;

	/**
	 * Transformations are name-keyed. getSqlQuery reads this same field, so it sees only what was
	 * added through the methods below.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRTransformation> getTransformationCollection() {
		transformations = MITI.sdk.MIRObjectCollections.get(transformations, MITI.sdk.collections.MIRSdkCollection.Type.NAME);
		return transformations;
	}

	public java.util.SortedSet<MITI.sdk.MIRTransformation> getTransformations() {
		return MITI.sdk.MIRObjectCollections.sortedSet(transformations);
	}

	/**
	 * Same check order as the other name-keyed adds; the first transformation skips the duplicate
	 * and name checks because the field is still null.
	 */
	public final void addTransformation(MITI.sdk.MIRTransformation newTransformation) {
		if (newTransformation == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "Transformation"));
		if (newTransformation._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "Transformation"));
		if (newTransformation.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("Transformation", "DiModel"));
		if (transformations != null) {
			if (transformations.contains(newTransformation))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "Transformation"));
			if (_allowName(transformations, newTransformation) == false)
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.NAME_COLLISION.getMessage("DiModel", this.getPath(), "Transformation", "Name", newTransformation.getPath()));
		}
		getTransformationCollection().add(newTransformation);
		newTransformation.hasDiModel = this;
	}

	public final boolean addTransformationUniqueName(MITI.sdk.MIRTransformation newTransformation) {
		return addTransformationUniqueName(newTransformation, '/');
	}

	/**
	 * Returns true when the transformation had to be renamed to avoid a clash inside
	 * transformations; a first transformation is never renamed.
	 */
	public final boolean addTransformationUniqueName(MITI.sdk.MIRTransformation newTransformation, char separator) {
		if (newTransformation == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "Transformation"));
		if (newTransformation._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "Transformation"));
		if (newTransformation.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("Transformation", "DiModel"));
		boolean renamed = false;
		if (transformations != null) {
			if (transformations.contains(newTransformation))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "Transformation"));
			if (_allowName(transformations, newTransformation) == false) {
				newTransformation._rename(newTransformation._setUniqueName(transformations, separator));
				renamed = true;
			}
		}
		getTransformationCollection().add(newTransformation);
		newTransformation.hasDiModel = this;
		return renamed;
	}

	public final int getTransformationCount() {
		if (transformations != null) return transformations.size();
		return 0;
	}

	public final boolean containsTransformation(MITI.sdk.MIRTransformation element) {
		if (element != null && transformations != null) return transformations.contains(element);
		return false;
	}

	public final MITI.sdk.MIRTransformation getTransformation(String elementName) {
		if (transformations != null) return transformations.get(elementName);
		return null;
	}

	public final java.util.Iterator<MITI.sdk.MIRTransformation> getTransformationIterator() {
		if (transformations != null) return transformations.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRTransformation>emptySet().iterator();
	}

	/**
	 * If this removal leaves exactly one transformation, getSqlQuery may begin returning it.
	 */
	public final boolean removeTransformation(MITI.sdk.MIRTransformation element) {
		if (element != null && transformations != null && transformations.remove(element)) {
			element.hasDiModel = null;
			if (transformations.isEmpty()) transformations = null;
			return true;
		}
		return false;
	}

	/**
	 * Unlinks every transformation and drops the collection; after this, getSqlQuery returns null.
	 */
	public final void removeTransformations() {
		if (transformations != null) {
			for (MITI.sdk.MIRTransformation element : transformations)
				element.hasDiModel = null;
			transformations = null;
		}
	}

	// has UsedParameter [869]
	protected transient MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRUsedParameter> usedParameters = null;

	/**
	 * Used parameters use OBJECT keying, so they have no name-clash check and no renaming add.
	 */
	protected MITI.sdk.collections.MIRObjectCollection<MITI.sdk.MIRUsedParameter> getUsedParameterCollection() {
		usedParameters = MITI.sdk.MIRObjectCollections.get(usedParameters, MITI.sdk.collections.MIRSdkCollection.Type.OBJECT);
		return usedParameters;
	}

	public java.util.SortedSet<MITI.sdk.MIRUsedParameter> getUsedParameters() {
		return MITI.sdk.MIRObjectCollections.sortedSet(usedParameters);
	}

	/**
	 * Runs the null, self, already-linked and duplicate checks, then adds the parameter and sets
	 * its back-pointer.
	 */
	public final void addUsedParameter(MITI.sdk.MIRUsedParameter newUsedParameter) {
		if (newUsedParameter == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "UsedParameter"));
		if (newUsedParameter._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "UsedParameter"));
		if (newUsedParameter.hasDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "DiModel"));
		if (usedParameters != null && usedParameters.contains(newUsedParameter))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "UsedParameter"));
		getUsedParameterCollection().add(newUsedParameter);
		newUsedParameter.hasDiModel = this;
	}

	public final int getUsedParameterCount() {
		if (usedParameters != null) return usedParameters.size();
		return 0;
	}

	public final boolean containsUsedParameter(MITI.sdk.MIRUsedParameter element) {
		if (element != null && usedParameters != null) return usedParameters.contains(element);
		return false;
	}

	public final MITI.sdk.MIRUsedParameter getUsedParameter(String elementName) {
		if (usedParameters != null) return usedParameters.get(elementName);
		return null;
	}

	public final java.util.Iterator<MITI.sdk.MIRUsedParameter> getUsedParameterIterator() {
		if (usedParameters != null) return usedParameters.iterator();
		return MITI.sdk.MIRObjectCollections.<MITI.sdk.MIRUsedParameter>emptySet().iterator();
	}

	/**
	 * Clears the parameter's back-pointer only when it was really removed, and nulls the field
	 * when the collection empties.
	 */
	public final boolean removeUsedParameter(MITI.sdk.MIRUsedParameter element) {
		if (element != null && usedParameters != null && usedParameters.remove(element)) {
			element.hasDiModel = null;
			if (usedParameters.isEmpty()) usedParameters = null;
			return true;
		}
		return false;
	}

	/**
	 * Unlinks all used parameters, then releases the collection.
	 */
	public final void removeUsedParameters() {
		if (usedParameters != null) {
			for (MITI.sdk.MIRUsedParameter element : usedParameters)
				element.hasDiModel = null;
			usedParameters = null;
		}
	}

	// has VariableConnectionDataSet [761]
	protected transient MITI.sdk.MIRConnectionDataSet hasVariableConnectionDataSet = null;

	/**
	 * This link holds at most one data set, so there is no collection. A second add throws until
	 * removeVariableConnectionDataSet clears the slot, which means the current data set cannot be
	 * replaced in one call.
	 */
	public final void addVariableConnectionDataSet(MITI.sdk.MIRConnectionDataSet newVariableConnectionDataSet) {
		if (newVariableConnectionDataSet == null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_NULL.getMessage("DiModel", "VariableConnectionDataSet"));
		if (newVariableConnectionDataSet._equals(this))
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_SELF.getMessage("DiModel", "VariableConnectionDataSet"));
		// The same data set again gives CANNOT_ADD_TWICE, while a different one gives
		// ALREADY_LINKED. Both are checked before the data set's own back-pointer, so a full slot
		// is reported first.
		if (hasVariableConnectionDataSet != null) {
			if (hasVariableConnectionDataSet._equals(newVariableConnectionDataSet))
				throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.CANNOT_ADD_TWICE.getMessage("DiModel", "VariableConnectionDataSet"));
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("DiModel", "VariableConnectionDataSet"));
		}
		// The data set may already be the variable of another model; that is refused through its
		// own hasVariableOfDiModel pointer, while its input and output pointers are not checked.
		if (newVariableConnectionDataSet.hasVariableOfDiModel != null)
			throw new IllegalArgumentException(MITI.messages.MIR.MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "VariableOfDiModel"));
		hasVariableConnectionDataSet = newVariableConnectionDataSet;
		// Both sides are set together; removeVariableConnectionDataSet clears both.
		newVariableConnectionDataSet.hasVariableOfDiModel = this;
	}

	/**
	 * Returns null when no variable data set is linked.
	 */
	public final MITI.sdk.MIRConnectionDataSet getVariableConnectionDataSet() {
		return hasVariableConnectionDataSet;
	}

	/**
	 * Clears the data set's back-pointer before the field is nulled, because after that the field
	 * no longer reaches the data set. Returns false when the slot was already empty.
	 */
	public final boolean removeVariableConnectionDataSet() {
		if (hasVariableConnectionDataSet != null) {
			hasVariableConnectionDataSet.hasVariableOfDiModel = null;
			hasVariableConnectionDataSet = null;
			return true;
		}
		return false;
	}

	// MIRMetaClass
	private static MITI.sdk.MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * The static field initializer calls this method while the field is still null, so the meta
	 * class is built once during class initialization; later calls return the cached instance.
	 */
	public static MITI.sdk.MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			// The parent's meta class is obtained first and passed in, which ties this meta class
			// to MIRMappingModel.
			metaClass = new MITI.sdk.MIRMetaClass(MITI.sdk.MIRMappingModel.staticGetMetaClass(), MIRElementType.DI_MODEL, "DiModel", false);
			// Each MIRMetaLink is constructed with metaClass as its first argument and is not
			// stored here, so the constructor must register itself with that meta class. Nine
			// links are created, one for each association in this class.
			new MITI.sdk.MIRMetaLink(metaClass, (short) 857, "ActivityStep", false, (byte) 3, MIRElementType.ACTIVITY_STEP, (short) 858);
			new MITI.sdk.MIRMetaLink(metaClass, (short) 541, "ClassifierMap", false, (byte) 3, MIRElementType.CLASSIFIER_MAP, (short) 542);
			new MITI.sdk.MIRMetaLink(metaClass, (short) 757, "InputConnectionDataSet", false, (byte) 3, MIRElementType.CONNECTION_DATA_SET, (short) 758);
			new MITI.sdk.MIRMetaLink(metaClass, (short) 759, "OutputConnectionDataSet", false, (byte) 3, MIRElementType.CONNECTION_DATA_SET, (short) 760);
			new MITI.sdk.MIRMetaLink(metaClass, (short) 926, "ParameterContext", false, (byte) 3, MIRElementType.PARAMETER_CONTEXT, (short) 925);
			new MITI.sdk.MIRMetaLink(metaClass, (short) 919, "ParameterDefinition", false, (byte) 3, MIRElementType.PARAMETER_DEFINITION, (short) 921);
			new MITI.sdk.MIRMetaLink(metaClass, (short) 279, "Transformation", false, (byte) 3, MIRElementType.TRANSFORMATION, (short) 325);
			new MITI.sdk.MIRMetaLink(metaClass, (short) 869, "UsedParameter", false, (byte) 3, MIRElementType.USED_PARAMETER, (short) 882);
			// This is the only link constructed with true as its fourth argument, and it is also
			// the only association held in a single field rather than a collection.
			new MITI.sdk.MIRMetaLink(metaClass, (short) 761, "VariableConnectionDataSet", true, (byte) 3, MIRElementType.CONNECTION_DATA_SET, (short) 762);
		}
		return metaClass;
	}

	/**
	 * The instance method delegates to the static one, so every MIRDiModel reports the same shared
	 * meta class.
	 */
	public MITI.sdk.MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}

	/**
	 * Returns the transformation only when exactly one is present and it is an MIRSqlQuery. With
	 * two transformations, or a single transformation of another type, the result is null even if
	 * one of them is an SQL query.
	 */
	public MITI.sdk.MIRSqlQuery getSqlQuery() {
		if (transformations != null && transformations.size() == 1) {
			// first() is the only element here, because the size was checked to be exactly one.
			MITI.sdk.MIRTransformation transformation = transformations.first();
			if (transformation instanceof MITI.sdk.MIRSqlQuery)
				return (MITI.sdk.MIRSqlQuery) transformation;
		}
		return null;
	}
}
