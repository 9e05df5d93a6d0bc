/*
 * Concrete OlapSchema element that adds no fields to DataPackage; clone and the copy constructor
 * copy through the inherited setFrom, and its non-abstract meta-class is registered at class load
 * with DataPackage as parent.
 */
package MITI.sdk;

/**
 * Model element OlapSchema (element type 140).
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
        return MIRElementType.OLAP_SCHEMA;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Initializing here registers the meta-class as soon as the class loads.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDataPackage.staticGetMetaClass(),MIRElementType.OLAP_SCHEMA,"OlapSchema",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
