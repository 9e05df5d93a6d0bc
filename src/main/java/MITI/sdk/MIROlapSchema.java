package MITI.sdk;

/**
 * Model element OlapSchema (element type 140). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIROlapSchema
    extends MIRDataPackage
{
    public MIROlapSchema() {
        super();
    }

    public MIROlapSchema(MIROlapSchema source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIROlapSchema(this);
    }

    public short getElementType() {
        return 140;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDataPackage.staticGetMetaClass(),(short)140,"OlapSchema",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
