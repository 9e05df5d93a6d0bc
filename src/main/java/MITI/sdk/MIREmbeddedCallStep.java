/*
 * Represents an activity step that owns a set of parameter definitions, and each definition points
 * back to at most one step through its hasEmbeddedCallStep field. The collection field stays null
 * until the first add goes through getParameterDefinitionCollection, and the remove methods set it
 * back to null once it empties, so every reader checks for null first. An add runs all its checks
 * before it changes either side of the link. The metaclass is built once, when the class loads, on
 * top of the activity-step metaclass.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element EmbeddedCallStep (element type 313). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIREmbeddedCallStep
    extends MIRActivityStep
{
    public MIREmbeddedCallStep() {
        super();
    }

    /**
     * Copy constructor that passes the source to setFrom; this class's setFrom copies no parameter
     * definitions of its own and leaves all copying to the parent's setFrom.
     */
    public MIREmbeddedCallStep(MIREmbeddedCallStep source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIREmbeddedCallStep(this);
    }

    public short getElementType() {
        return MIRElementType.EMBEDDED_CALL_STEP;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    protected transient MIRObjectCollection<MIRParameterDefinition> parameterDefinitions = null;

    /**
     * Stores whatever MIRObjectCollections.get returns back into the field, so this is the only
     * path that fills a null field, and only the add method calls it.
     */
    protected MIRObjectCollection<MIRParameterDefinition> getParameterDefinitionCollection() {
        parameterDefinitions = MIRObjectCollections.get(parameterDefinitions,MIRSdkCollection.Type.OBJECT);
        return parameterDefinitions;
    }

    public SortedSet<MIRParameterDefinition> getParameterDefinitions() {
        return MIRObjectCollections.sortedSet(parameterDefinitions);
    }

    /**
     * The checks run in a fixed order: null first, because the later checks call methods and read
     * fields on the argument, then self, an existing owner, and a repeat; any failure throws
     * before either side changes.
     */
    public final void addParameterDefinition(final MIRParameterDefinition ParameterDefinition) {
        if (ParameterDefinition == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedCallStep", "ParameterDefinition"));
        }
        if (ParameterDefinition._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedCallStep", "ParameterDefinition"));
        }
        // A definition can belong to only one step, so it has to be removed from its current step
        // before it can be added here.
        if (ParameterDefinition.hasEmbeddedCallStep != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "EmbeddedCallStep"));
        }
        if (parameterDefinitions != null && parameterDefinitions.contains(ParameterDefinition)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedCallStep", "ParameterDefinition"));
        }
        getParameterDefinitionCollection().add(ParameterDefinition);
        // Sets the back-pointer after the insert so that both ends of the link describe the same
        // link.
        ParameterDefinition.hasEmbeddedCallStep = this;
    }

    public final int getParameterDefinitionCount() {
        if (parameterDefinitions != null) {
            return parameterDefinitions.size();
        }
        return 0;
    }

    public final boolean containsParameterDefinition(final MIRParameterDefinition ParameterDefinition) {
        if ((ParameterDefinition != null) && (parameterDefinitions != null)) {
            return parameterDefinitions.contains(ParameterDefinition);
        }
        return false;
    }

    public final MIRParameterDefinition getParameterDefinition(final String id) {
        if (parameterDefinitions != null) {
            return parameterDefinitions.get(id);
        }
        return null;
    }

    public final Iterator<MIRParameterDefinition> getParameterDefinitionIterator() {
        if (parameterDefinitions != null) {
            return parameterDefinitions.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeParameterDefinition(final MIRParameterDefinition ParameterDefinition) {
        // The back-pointer is cleared only when the collection really held the definition, so
        // passing an unlinked definition leaves its owner unchanged and returns false.
        if ((ParameterDefinition != null) && (parameterDefinitions != null) && parameterDefinitions.remove(ParameterDefinition)) {
            ParameterDefinition.hasEmbeddedCallStep = null;
            if (parameterDefinitions.isEmpty()) {
                parameterDefinitions = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every back-pointer while it iterates, then drops the whole collection instead of
     * removing items one at a time, which keeps the collection unchanged during the iteration.
     */
    public final void removeParameterDefinitions() {
        if (parameterDefinitions != null) {
            Iterator<MIRParameterDefinition> iter = parameterDefinitions.iterator();
            while (iter.hasNext()) {
                iter.next().hasEmbeddedCallStep = null;
            }
            parameterDefinitions = null;
        }
    }

    /**
     * Runs at class initialisation, so the metaclass and its ParameterDefinition link exist before
     * any instance asks for them; the null check in staticGetMetaClass keeps it from being built
     * twice.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRActivityStep.staticGetMetaClass(),MIRElementType.EMBEDDED_CALL_STEP,"EmbeddedCallStep",false);
            new MIRMetaLink(metaClass,(short)923,"ParameterDefinition",false,(byte)3,MIRElementType.PARAMETER_DEFINITION,(short)924);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
