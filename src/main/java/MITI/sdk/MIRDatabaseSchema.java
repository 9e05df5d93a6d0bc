/*
 * Defines the DatabaseSchema element type on top of MIRDataPackage with no fields of its own.
 * Cloning and setFrom hand all copying to the parent class. The meta-class is created lazily and
 * linked to MIRDataPackage's meta-class, and getMetaClass always returns that one shared instance.
 */
package MITI.sdk;

/**
 * Model element DatabaseSchema (element type 72).
 */
public class MIRDatabaseSchema
    extends MIRDataPackage
{
    public MIRDatabaseSchema() {
        super();
    }

    public MIRDatabaseSchema(MIRDatabaseSchema source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRDatabaseSchema(this);
    }

    public short getElementType() {
        return MIRElementType.DATABASE_SCHEMA;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDataPackage.staticGetMetaClass(),MIRElementType.DATABASE_SCHEMA,"DatabaseSchema",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
