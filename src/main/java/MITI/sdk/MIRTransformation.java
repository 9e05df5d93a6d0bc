package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * An MIRTransformation is either a step in a DiModel or a part of an EmbeddedCallTransformation.
 * 
 * 
 */
public abstract class MIRTransformation extends MIRStepElement 
{
    /**
     * See {@link MIRObject#getElementType}
     */
    @Override
    public short getElementType() {
        // 79 is the same code that setFrom tests with isInstanceOf and that staticGetMetaClass
        // registers for this class, so all three must stay equal.
        return MIRElementType.TRANSFORMATION;
    }
    
    /**
     * See {@link MIRObject#setFrom}
     */
    @Override 
    public void setFrom(MIR_Object anObject) {
        super.setFrom(anObject);
        // The source can be any MIR_Object. The technical name is copied only when it is a
        // Transformation, which is also what makes the cast below valid; any other source leaves
        // the current technical name unchanged.
        if (anObject.isInstanceOf(MIRElementType.TRANSFORMATION)) {
            setTechnicalName(((MIRTransformation)anObject).getTechnicalName());
        }
    }

    /**
     * Returns the object that is linked as parent (see {@link MIRObject#getParent} for details).
     */
    @Override
    public MIRObject getParent() {
        // A DiModel parent takes precedence. Nothing in this class stops both parents being linked
        // at once, and in that case the EmbeddedCallTransformation is not returned here.
        if (hasDiModel != null) {
            return hasDiModel;
        }
        if (hasEmbeddedCallTransformation != null) {
            return hasEmbeddedCallTransformation;
        }
        return super.getParent();
    }
    
    /**
     * Returns the number of parent objects of this MIRTransformation.
     */
    @Override
    public int getParentCount() {
        // Each linked parent adds one to the inherited count. For example, a transformation linked
        // to both a DiModel and an EmbeddedCallTransformation, with an inherited count of 0, gives
        // 2.
        return (( (hasDiModel != null) ? 1 : 0) + (( (hasEmbeddedCallTransformation != null) ? 1 : 0) + super.getParentCount()));
    }

    /**
     * Access point for the static meta class. Returns the meta class of MIRTransformation.
     */
    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /**
     * Technical name - string attribute.
     * 
     */
    protected transient String aTechnicalName = "";

    /**
     * Sets the value of the {@link MIRTransformation#aTechnicalName} attribute.
     * A {@code null} value is stored as an empty string.
     * @param aNewValue the new value of aTechnicalName
     */
    public final void setTechnicalName(String aNewValue) {
        // Null is stored as the empty string, so getTechnicalName never returns null. This matches
        // the field's initial value and the default registered in staticGetMetaClass.
        if (aNewValue == null) {
            this.aTechnicalName = "";
            return;
        }
        this.aTechnicalName = aNewValue;
    }
    
    /**
     * Returns the {@link MIRTransformation#aTechnicalName} attribute.
     */
    public final String getTechnicalName() {
        return aTechnicalName;
    }
    
    
    /**
     * A MIRTransformation has 0 or more linked MIRClassifierMaps. 
     * The links are maintained internally by this MIR implementation as a collection.
     * 
     */
    protected transient MIRObjectCollection<MIRClassifierMap> classifierMaps = null;
    
    /**
     * Returns the internal {@link MIRObjectCollection} collection of MIRClassifierMaps this MIRTransformation has linked to.
     * The collection will be created if necessary.
     */
    protected MIRObjectCollection<MIRClassifierMap> getClassifierMapCollection() {
        // The collection is created only when first needed and is kept null while nothing is
        // linked, so the other methods test for null rather than for emptiness.
        classifierMaps= MIRObjectCollections.get(classifierMaps, MIRSdkCollection.Type.OBJECT);
        return classifierMaps;
    }
    
    /**
     * Returns the set of linked MIRClassifierMaps this MIRTransformation has linked to.
     */
    public SortedSet<MIRClassifierMap> getClassifierMaps() {
        return MIRObjectCollections.sortedSet(classifierMaps);
    }
    
    /**
     * Adds a new MIRClassifierMap to this MIRTransformation.
     */
    public final void addClassifierMap(MIRClassifierMap aClassifierMap) {
        if (aClassifierMap == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Transformation", "ClassifierMap"));
        }
        if (aClassifierMap._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Transformation", "ClassifierMap"));
        }
        // A classifier map belongs to at most one transformation, so a map still linked elsewhere
        // must be removed from it first.
        if (aClassifierMap.hasTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "Transformation"));
        }
        // The field is tested directly so that a membership check does not create an empty
        // collection.
        if ((classifierMaps != null) && (classifierMaps.contains(aClassifierMap))) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Transformation", "ClassifierMap"));
        }
        
        // Both ends are set only after every check has passed, so a rejected add leaves both
        // objects unchanged.
        getClassifierMapCollection().add(aClassifierMap);
        aClassifierMap.hasTransformation = this;
    }
    
    /**
     * Returns the number of linked MIRClassifierMaps this MIRTransformation has linked to.
     */
    public final int getClassifierMapCount() {
        return (classifierMaps != null) ? (classifierMaps.size()) : (0);
    }
    
    /**
     * Returns {@code true} if the passed MIRClassifierMap exists in the linked MIRClassifierMaps collection, {@code false} otherwise.
     */
    public final boolean containsClassifierMap(MIRClassifierMap aClassifierMap) {
        return ((aClassifierMap != null) && (classifierMaps != null)) ? 
               (classifierMaps.contains(aClassifierMap)) : (false);
    }
    
    /**
     * Returns the MIRClassifierMap with the specified name. 
     * Returns {@code null} if no MIRClassifierMap is linked.
     * 
     */
    public final MIRClassifierMap getClassifierMap(String aName) {
        return (classifierMaps != null) ? (classifierMaps.get(aName)) : (null);
    }
    
    /**
     * Returns a one-time iterator for the linked MIRClassifierMap collection.
     * Will return a working iterator that yields empty results if no MIRClassifierMap is linked.
     */    
    public final Iterator<MIRClassifierMap> getClassifierMapIterator() {
        if (classifierMaps != null) {
            return classifierMaps.iterator();
        }
        // Callers always get an iterator, never null, even when nothing is linked.
        return (MIRObjectCollections.emptySet().iterator());
    }
    
    /**
     * Removes a MIRClassifierMap from this MIRTransformation.
     * Returns {@code true} if the linked MIRClassifierMap was found and has been removed.
     */
    public final boolean removeClassifierMap(MIRClassifierMap aClassifierMap) {
        if ((aClassifierMap != null) && (classifierMaps != null) && (classifierMaps.remove(aClassifierMap))) {
            aClassifierMap.hasTransformation = null;
            // An emptied collection goes back to null, the state that getClassifierMapCount and
            // containsClassifierMap treat as having no links.
            if (classifierMaps.isEmpty()) {
                classifierMaps = null;
            }
            return true;
        }
        return false; 
    }
    
    /**
     * Removes all linked MIRClassifierMaps from this MIRTransformation.
     * The back links of the removed MIRClassifierMaps are cleared as well.
     * 
     */
    public final void removeClassifierMaps() {
        if (classifierMaps != null) {
            Iterator<MIRClassifierMap> iterator = this.classifierMaps.iterator();
            while(iterator.hasNext()) {
                // Back links are cleared before the collection is dropped. Without this the maps
                // would still point here, and addClassifierMap on another transformation would
                // reject them.
                iterator.next().hasTransformation = null;
            }
            
            classifierMaps = null;
        }
    }
    
    
    /**
     * A MIRTransformation may link to one parent MIRDiModel. The link is from the MIRTransformation to the parent.
     * 
     */
    protected transient MIRDiModel hasDiModel = null;
    
    /**
     * Adds a  {@link MIRDiModel} as parent to this MIRTransformation.
     */
    public final void addDiModel(MIRDiModel aParent) {
        if (aParent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Transformation", "DiModel"));
        }
        if (aParent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Transformation", "DiModel"));
        }
        // Adding the same parent again and replacing a different parent both fail, so the current
        // DiModel must be removed first.
        if (hasDiModel != null) {
            if (hasDiModel._equals(aParent)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Transformation", "DiModel"));  
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Transformation", "DiModel"));
        }
        // The name check runs only when the parent already holds transformations. It runs before
        // either end is set, so a collision leaves both sides unlinked.
        if (!((aParent.transformations == null) || aParent._allowName(aParent.transformations, this))) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DiModel", aParent.getPath(),
                                                                                "Transformation", "Object", getName()));
        }
               
        hasDiModel = aParent;        
        aParent.getTransformationCollection().add(this);
    }
    
    /**
     * Returns the linked parent {@link MIRDiModel}, {@code null} if there is none.
     */
    public final MIRDiModel getDiModel() {
        return hasDiModel;
    }
    
    /**
     * Removes the {@link MIRDiModel} parent object. Returns {@code true} if the link existed and was removed.
     */
    public final boolean removeDiModel() {
        if (hasDiModel != null) {
            // The parent's collection is set to null once it empties, which keeps the null test at
            // the name check in addDiModel meaningful.
            hasDiModel.transformations.remove(this);
            if (hasDiModel.transformations.isEmpty()) {
                hasDiModel.transformations = null;
            }
            hasDiModel = null;
            return true;
        }
        return false;
    }
    
    
    /**
     * A MIRTransformation may link to one parent MIREmbeddedCallTransformation. The link is from the MIRTransformation to the parent.
     * 
     */
    protected transient MIREmbeddedCallTransformation hasEmbeddedCallTransformation = null;
    
    /**
     * Adds a  {@link MIREmbeddedCallTransformation} as parent to this MIRTransformation.
     */
    public final void addEmbeddedCallTransformation(MIREmbeddedCallTransformation aParent) {
        if (aParent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Transformation", "EmbeddedCallTransformation"));
        }
        if (aParent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Transformation", "EmbeddedCallTransformation"));
        }
        // Same rules as addDiModel: the current parent must be removed before another can be
        // linked.
        if (hasEmbeddedCallTransformation != null) {
            if (hasEmbeddedCallTransformation._equals(aParent)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Transformation", "EmbeddedCallTransformation"));  
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Transformation", "EmbeddedCallTransformation"));
        }
        if (!((aParent.transformations == null) || aParent._allowName(aParent.transformations, this))) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("EmbeddedCallTransformation", aParent.getPath(),
                                                                                "Transformation", "Object", getName()));
        }
               
        hasEmbeddedCallTransformation = aParent;        
        aParent.getTransformationCollection().add(this);
    }
    
    /**
     * Returns the linked parent {@link MIREmbeddedCallTransformation}, {@code null} if there is none.
     */
    public final MIREmbeddedCallTransformation getEmbeddedCallTransformation() {
        return hasEmbeddedCallTransformation;
    }
    
    /**
     * Removes the {@link MIREmbeddedCallTransformation} parent object. Returns {@code true} if the link existed and was removed.
     */
    public final boolean removeEmbeddedCallTransformation() {
        if (hasEmbeddedCallTransformation != null) {
            // As in removeDiModel, an emptied parent collection is set back to null.
            hasEmbeddedCallTransformation.transformations.remove(this);
            if (hasEmbeddedCallTransformation.transformations.isEmpty()) {
                hasEmbeddedCallTransformation.transformations = null;
            }
            hasEmbeddedCallTransformation = null;
            return true;
        }
        return false;
    }
    
    
    /**
     * A MIRTransformation may link to 0 or 1 error MIRTransformationDataSet. The link is from the MIRTransformation to the MIRTransformationDataSet.
     * 
     */
    protected transient MIRTransformationDataSet hasErrorTransformationDataSet = null;
    
    /**
     * Adds a  {@link MIRTransformationDataSet} to this MIRTransformation.
     */
    public final void addErrorTransformationDataSet(MIRTransformationDataSet aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Transformation", "ErrorTransformationDataSet"));
        }
        if (aChild._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Transformation", "ErrorTransformationDataSet"));
        }
        // Only one error data set may be linked, and a different one must be removed first.
        if (hasErrorTransformationDataSet != null) {
            if (hasErrorTransformationDataSet._equals(aChild)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Transformation", "ErrorTransformationDataSet"));  
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Transformation", "ErrorTransformationDataSet"));
        }
        // The link is one-to-one, so the data set must not already be the error set of another
        // transformation.
        if (aChild.hasErrorOfTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "ErrorOfTransformation"));
        }
                
        hasErrorTransformationDataSet = aChild;        
        aChild.hasErrorOfTransformation = this;
    }
    
    /**
     * Returns the linked {@link MIRTransformationDataSet}, {@code null} if there is none.
     */
    public final MIRTransformationDataSet getErrorTransformationDataSet() {
        return hasErrorTransformationDataSet;
    }
    
    /**
     * Removes the existing {@link MIRTransformationDataSet} link. Returns {@code true} if the link existed and was removed.
     */
    public final boolean removeErrorTransformationDataSet() {
        if (hasErrorTransformationDataSet != null) {
            // Both ends are cleared, which lets the data set become the error set of another
            // transformation.
            hasErrorTransformationDataSet.hasErrorOfTransformation = null;
            hasErrorTransformationDataSet = null;
            return true;
        }
        return false;
    }

    
    /**
     * Returns the input {@link MIRTransformationDataSet} of this MIRTransformation. 
     */
    public abstract SortedSet<MIRTransformationDataSet> getInputTransformationDataSets();

    
    /**
     * Returns the number of inputs {@link MIRTransformationDataSet} of this MIRTransformation.
     */
    public abstract int getInputTransformationDataSetCount();

    
    /**
     * Returns {@code true} if the passed  {@link MIRTransformationDataSet} exists in the input {@link MIRTransformationDataSet} of this MIRTransformation, {@code false} otherwise.
     */
    public abstract boolean containsInputTransformationDataSet(MIRTransformationDataSet aInputTransformationDataSet);

    
    /**
     * Returns the input {@link MIRTransformationDataSet} of this MIRTransformation with the specified name.
     * 
     */
    public abstract MIRTransformationDataSet getInputTransformationDataSet(String aName);

    
    /**
     * Returns a one-time iterator for the input {@link MIRTransformationDataSet} of this MIRTransformation.
     */
    public abstract Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator();

    
    /**
     * Returns the output {@link MIRTransformationDataSet} of this MIRTransformation. 
     */
    public abstract SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets();

    
    /**
     * Returns the number of outputs {@link MIRTransformationDataSet} of this MIRTransformation.
     */
    public abstract int getOutputTransformationDataSetCount();

    
    /**
     * Returns {@code true} if the passed  {@link MIRTransformationDataSet} exists in the output {@link MIRTransformationDataSet} of this MIRTransformation, {@code false} otherwise.
     */
    public abstract boolean containsOutputTransformationDataSet(MIRTransformationDataSet aOutputTransformationDataSet);

    
    /**
     * Returns the output {@link MIRTransformationDataSet} of this MIRTransformation with the specified name.
     * 
     */
    public abstract MIRTransformationDataSet getOutputTransformationDataSet(String aName);

    
    /**
     * Returns a one-time iterator for the output {@link MIRTransformationDataSet} of this MIRTransformation.
     */
    public abstract Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator();




    /**
     * Defines the static MIR details of the MIRTransformation class instance. 
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
    
    /**
     * Built on the first call, which the static field initializer makes during class
     * initialisation; later calls return the same instance. The parent meta class from
     * MIRStepElement is obtained first.
     */
    public static MIRMetaClass staticGetMetaClass(){
        if (metaClass == null) {
            // create the meta class with its attributes and links
            metaClass = new MIRMetaClass(MIRStepElement.staticGetMetaClass(),MIRElementType.TRANSFORMATION,"Transformation",true);
            
            // The default "" must stay equal to the field's initial value and to what
            // setTechnicalName stores for null.
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRANSFORMATION__TECHNICAL_NAME,"TechnicalName","java.lang.String",null,"");
            
            new MIRMetaLink(metaClass,(short) 236,"ClassifierMap",false,(byte) 3,MIRElementType.CLASSIFIER_MAP,(short) 69);
            
            new MIRMetaLink(metaClass,(short) 325,"DiModel",true,(byte) 2,MIRElementType.DI_MODEL,(short) 279);
            
            new MIRMetaLink(metaClass,(short) 955,"EmbeddedCallTransformation",true,(byte) 2,MIRElementType.EMBEDDED_CALL_TRANSFORMATION,(short) 950);
            
            new MIRMetaLink(metaClass,(short) 749,"ErrorTransformationDataSet",true,(byte) 3,MIRElementType.TRANSFORMATION_DATA_SET,(short) 750);
        }
        
        return metaClass;
    }
    
    @Override
    protected boolean _isValidName() {
        // A name is valid only if every linked parent accepts it among its transformations and the
        // inherited checks also pass.
        if (hasDiModel != null) {
            if (!hasDiModel._allowName(hasDiModel.transformations,this)) {
                return false;
            }
        }
        if (hasEmbeddedCallTransformation != null) {
            if (!hasEmbeddedCallTransformation._allowName(hasEmbeddedCallTransformation.transformations,this)) {
                return false;
            }
        }
            
        return super._isValidName();
    }
    
    @Override
    protected void _rename(String newName) {
        // Each linked parent's collection is updated with the new name before the inherited rename
        // runs, so the parents' name lookups follow the object's new name.
        if (hasDiModel != null) {
            hasDiModel.transformations.rename(this,newName);
        }
        if (hasEmbeddedCallTransformation != null) {
            hasEmbeddedCallTransformation.transformations.rename(this,newName);
        }

        super._rename(newName);
    }

}
