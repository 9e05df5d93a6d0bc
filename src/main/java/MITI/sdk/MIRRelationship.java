/*
 * Abstract relationship base with no fields of its own, so setFrom only delegates and there is no
 * copy constructor or clone. Its meta class is built once under the model element's, with the
 * final flag true as in the other abstract classes here.
 */
package MITI.sdk;

/**
 * Model element Relationship (element type 15).
 */
public abstract class MIRRelationship
    extends MIRModelElement
{
    public MIRRelationship() {
        super();
    }

    public short getElementType() {
        return MIRElementType.RELATIONSHIP;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRModelElement.staticGetMetaClass(),MIRElementType.RELATIONSHIP,"Relationship",true);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
