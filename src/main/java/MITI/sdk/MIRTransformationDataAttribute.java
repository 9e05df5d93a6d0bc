package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * An MIRTransformationDataAttribute is an attribute of a TransformationDataSet that can be linked to a TransformationSortItem.
 * 
 */
public class MIRTransformationDataAttribute extends MIRStructuralFeature
{
    /**
     * Constructor for MIRTransformationDataAttribute.
     */
    public MIRTransformationDataAttribute(){
    }
    
    /**
     * Constructor for MIRTransformationDataAttribute. This constructor calls setFrom with
     * the passed MIRTransformationDataAttribute.
     */
    public MIRTransformationDataAttribute(MIRTransformationDataAttribute aMIRTransformationDataAttribute) {
        setFrom(aMIRTransformationDataAttribute);
    }

    /**
     * See {@link MIR_Object#clone()}. 
     */
    @Override
    public Object clone() {
        // The copy is made through the copy constructor, so it holds whatever setFrom copies.
        return new MIRTransformationDataAttribute(this);
    }

    /**
     * See {@link MIRObject#getElementType}
     */
    @Override
    public short getElementType() {
        // 255 is also the code registered in staticGetMetaClass and named as the far end of link
        // 1099 in MIRTransformationSortItem.
        return MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE;
    }
    
    
    /**
     * A MIRTransformationDataAttribute may link to one MIRTransformationSortItem. The link is from the MIRTransformationDataAttribute to the MIRTransformationSortItem.
     * 
     */
    protected transient MIRTransformationSortItem hasTransformationSortItem = null;
    
    /**
     * Adds a  {@link MIRTransformationSortItem} to this MIRTransformationDataAttribute.
     */
    public final void addTransformationSortItem(MIRTransformationSortItem aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TransformationDataAttribute", "TransformationSortItem"));
        }
        if (aChild._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TransformationDataAttribute", "TransformationSortItem"));
        }
        // The link is one-to-one and checked on both ends: this attribute may have one sort item,
        // and that item must not already belong to another attribute.
        if (hasTransformationSortItem != null) {
            if (hasTransformationSortItem._equals(aChild)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TransformationDataAttribute", "TransformationSortItem"));  
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataAttribute", "TransformationSortItem"));
        }
        if (aChild.hasTransformationDataAttribute != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationSortItem", "TransformationDataAttribute"));
        }
                
        hasTransformationSortItem = aChild;        
        aChild.hasTransformationDataAttribute = this;
    }
    
    /**
     * Returns the linked {@link MIRTransformationSortItem}, {@code null} if there is none.
     */
    public final MIRTransformationSortItem getTransformationSortItem() {
        return hasTransformationSortItem;
    }
    
    /**
     * Removes the existing {@link MIRTransformationSortItem} link. Returns {@code true} if the link existed and was removed.
     */
    public final boolean removeTransformationSortItem() {
        if (hasTransformationSortItem != null) {
            // Clearing the back link lets the sort item be linked to another attribute.
            hasTransformationSortItem.hasTransformationDataAttribute = null;
            hasTransformationSortItem = null;
            return true;
        }
        return false;
    }

    
    /**
     * Defines the static MIR details of the MIRTransformationDataAttribute class instance. 
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
    
    public static MIRMetaClass staticGetMetaClass(){
        if (metaClass == null) {
            // create the meta class with its links
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE,"TransformationDataAttribute",false);
            
            // This mirrors link 1099 in MIRTransformationSortItem. Each link names the other
            // class's element type (344 here, 255 there) and the other link's id.
            new MIRMetaLink(metaClass,(short) 1100,"TransformationSortItem",true,(byte) 3,MIRElementType.TRANSFORMATION_SORT_ITEM,(short) 1099);
        }
        
        return metaClass;
    }
    
    /**
     * Access point for the static meta class. Returns the meta class of MIRTransformationDataAttribute.
     */
    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

}
