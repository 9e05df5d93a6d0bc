/*
 * Describes a file directory as a kind of data package and adds no fields or links of its own.
 * Copying and cloning go through the parent's setFrom, and the metaclass is built once, on top of
 * the data-package metaclass, when the class loads.
 */
package MITI.sdk;

/**
 * Model element FileDirectory (element type 207).
 */
public class MIRFileDirectory
    extends MIRDataPackage
{
    public MIRFileDirectory() {
        super();
    }

    public MIRFileDirectory(MIRFileDirectory source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRFileDirectory(this);
    }

    public short getElementType() {
        return MIRElementType.FILE_DIRECTORY;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Built at class initialisation; the null check in staticGetMetaClass means later calls return
     * this same instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDataPackage.staticGetMetaClass(),MIRElementType.FILE_DIRECTORY,"FileDirectory",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
