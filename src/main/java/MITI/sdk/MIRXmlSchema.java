/*
 * Models an XML schema as a data package with no attributes of its own. Copying through setFrom,
 * the copy constructor or clone therefore carries only what MIRDataPackage copies.
 */
package MITI.sdk;

/**
 * Model element XmlSchema (element type 142).
 */
public class MIRXmlSchema
    extends MIRDataPackage
{
    public MIRXmlSchema() {
        super();
    }

    public MIRXmlSchema(MIRXmlSchema source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRXmlSchema(this);
    }

    public short getElementType() {
        return MIRElementType.XML_SCHEMA;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Registered under the MIRDataPackage meta class with no meta attributes, which
            // matches the absence of own fields.
            metaClass = new MIRMetaClass(MIRDataPackage.staticGetMetaClass(),MIRElementType.XML_SCHEMA,"XmlSchema",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
