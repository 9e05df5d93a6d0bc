package MITI.sdk;

/**
 * Model element MappingContent (element type 342).
 */
public abstract class MIRMappingContent
    extends MIRContent
{
    public MIRMappingContent() {
        super();
    }

    public short getElementType() {
        return 342;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRContent.staticGetMetaClass(),(short)342,"MappingContent",true);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
