/*
 * Defines the class diagram element, a diagram that adds no state, reports CLASS_DIAGRAM as its
 * element type and has a meta class whose parent is the diagram meta class.
 */
package MITI.sdk;

/**
 * Model element ClassDiagram (element type 11).
 */
public class MIRClassDiagram
    extends MIRDiagram
{
    public MIRClassDiagram() {
        super();
    }

    public MIRClassDiagram(MIRClassDiagram source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRClassDiagram(this);
    }

    public short getElementType() {
        return MIRElementType.CLASS_DIAGRAM;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * The static initializer calls staticGetMetaClass while the field is null, so the meta class
     * is built once at class load and shared afterwards.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDiagram.staticGetMetaClass(),MIRElementType.CLASS_DIAGRAM,"ClassDiagram",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
