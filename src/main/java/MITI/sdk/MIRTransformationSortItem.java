package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

/**
 * The MIRTransformationSortItem provides the information necessary to sort based on a MIRTransformationDataAttribute in ascending or descending manner. 
 * 
 */
public class MIRTransformationSortItem extends MIRElement
{
    /**
     * Constructor for MIRTransformationSortItem.
     */
    public MIRTransformationSortItem(){
    }
    
    /**
     * Constructor for MIRTransformationSortItem. This constructor calls {@link MIRTransformationSortItem#setFrom} with
     * the passed MIRTransformationSortItem.
     */
    public MIRTransformationSortItem(MIRTransformationSortItem aMIRTransformationSortItem) {
        setFrom(aMIRTransformationSortItem);
    }

    /**
     * See {@link MIR_Object#clone()}. 
     */
    @Override
    public Object clone() {
        return new MIRTransformationSortItem(this);
    }

    /**
     * See {@link MIRObject#getElementType}
     */
    @Override
    public short getElementType() {
        // 344 must match the isInstanceOf test in setFrom and the code registered in
        // staticGetMetaClass.
        return MIRElementType.TRANSFORMATION_SORT_ITEM;
    }
    
    /**
     * See {@link MIRObject#setFrom}
     */
    @Override 
    public void setFrom(MIR_Object anObject) {
        super.setFrom(anObject);
        // Ascending and Position are copied only from another sort item, which also makes the
        // casts valid. Any other source leaves both values unchanged.
        if (anObject.isInstanceOf(MIRElementType.TRANSFORMATION_SORT_ITEM)) {
            setAscending(((MIRTransformationSortItem)anObject).getAscending());
            setPosition(((MIRTransformationSortItem)anObject).getPosition());
        }
    }

    /**
     * Returns the object that is linked as parent (see {@link MIRObject#getParent} for details).
     */
    @Override
    public MIRObject getParent() {
        if (hasTransformationDataAttribute != null) {
            return hasTransformationDataAttribute;
        }
        return super.getParent();
    }
    
    /**
     * Returns the number of parent objects of this MIRTransformationSortItem.
     */
    @Override
    public int getParentCount() {
        // Adds one when an attribute is linked. For example, a linked item with an inherited count
        // of 0 gives 1.
        return (( (hasTransformationDataAttribute != null) ? 1 : 0) + super.getParentCount());
    }

    /**
     * Defaults to ascending, which must match the default registered for Ascending in
     * staticGetMetaClass.
     */
    protected transient boolean aAscending = true;

    /**
     * Sets the value of the {@link MIRTransformationSortItem#aAscending} attribute.<br>
     * Defines whether the sorting is ascending or descending.
     *  
     * @param aNewValue the new value of aAscending
     */
    public final void setAscending(boolean aNewValue) {
        this.aAscending = aNewValue;
    }
    
    /**
     * Returns the {@link MIRTransformationSortItem#aAscending} attribute.
     */
    public final boolean getAscending() {
        return aAscending;
    }
    
    
    /**
     * Defaults to 0, matching the registered default. Nothing here makes positions distinct, so
     * several items may share a position.
     */
    protected transient int aPosition = 0;

    /**
     * Sets the value of the {@link MIRTransformationSortItem#aPosition} attribute.<br>
     * For multiple TransformationSortItems, the position defines in what order the sorting is performed.
     *  
     * @param aNewValue the new value of aPosition
     */
    public final void setPosition(int aNewValue) {
        this.aPosition = aNewValue;
    }
    
    /**
     * Returns the {@link MIRTransformationSortItem#aPosition} attribute.
     */
    public final int getPosition() {
        return aPosition;
    }
    
    
    /**
     * A MIRTransformationSortItem may link to the MIRTransformationDataAttribute. The link is from the MIRTransformationSortItems to the MIRTransformationDataAttribute.
     * 
     */
    protected transient MIRTransformationDataAttribute hasTransformationDataAttribute = null;
    
    /**
     * Adds a  {@link MIRTransformationDataAttribute} to this MIRTransformationSortItem.
     */
    public final void addTransformationDataAttribute(MIRTransformationDataAttribute aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationSortItem", "TransformationDataAttribute"));
        }
        if (aChild._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationSortItem", "TransformationDataAttribute"));
        }
        // These are the same one-to-one rules as in addTransformationSortItem. Both add methods
        // set both ends, so calling either one is enough.
        if (hasTransformationDataAttribute != null) {
            if (hasTransformationDataAttribute._equals(aChild)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationSortItem", "TransformationDataAttribute"));  
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationSortItem", "TransformationDataAttribute"));
        }
        if (aChild.hasTransformationSortItem != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataAttribute", "TransformationSortItem"));
        }
                
        hasTransformationDataAttribute = aChild;        
        aChild.hasTransformationSortItem = this;
    }
    
    /**
     * Returns the linked {@link MIRTransformationDataAttribute}, {@code null} if there is none.
     */
    public final MIRTransformationDataAttribute getTransformationDataAttribute() {
        return hasTransformationDataAttribute;
    }
    
    /**
     * Removes the existing {@link MIRTransformationDataAttribute} link. Returns {@code true} if the link existed and was removed.
     */
    public final boolean removeTransformationDataAttribute() {
        if (hasTransformationDataAttribute != null) {
            // Clearing the back link lets the attribute take another sort item.
            hasTransformationDataAttribute.hasTransformationSortItem = null;
            hasTransformationDataAttribute = null;
            return true;
        }
        return false;
    }

    
    /**
     * Defines the static MIR details of the MIRTransformationSortItem class instance. 
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
    
    public static MIRMetaClass staticGetMetaClass(){
        if (metaClass == null) {
            // create the meta class with its attributes and links
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(),MIRElementType.TRANSFORMATION_SORT_ITEM,"TransformationSortItem",false);
            
            // These defaults must stay equal to the fields' initial values, aPosition 0 and
            // aAscending true.
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRANSFORMATION_SORT_ITEM__POSITION,"Position","java.lang.Integer",null,new Integer(0));
            
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRANSFORMATION_SORT_ITEM__ASCENDING,"Ascending","java.lang.Boolean",null,new Boolean(true));
            
            // This mirrors link 1100 in MIRTransformationDataAttribute, with the element types and
            // link ids swapped.
            new MIRMetaLink(metaClass,(short) 1099,"TransformationDataAttribute",true,(byte) 2,MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE,(short) 1100);
        }
        
        return metaClass;
    }
    
    /**
     * Access point for the static meta class. Returns the meta class of MIRTransformationSortItem.
     */
    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

   /** 
    * Comparator that sorts MIRTransformationSortItems by the attribute Position.
    */
    protected final static Comparator<MIRTransformationSortItem> ByPosition = new Comparator<MIRTransformationSortItem>() {

        @Override
        public int compare(MIRTransformationSortItem o1, MIRTransformationSortItem o2) {
            // Orders items by increasing position. For example, positions 1 and 3 give -2, so the
            // item at 1 comes first, and equal positions compare as equal.
            return o1.getPosition() - o2.getPosition();
        }
    };



}
