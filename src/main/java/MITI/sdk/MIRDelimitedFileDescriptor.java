/*
 * Adds three attributes to the flat file descriptor element: a delimiter text, an escape character
 * text and a preserve-delimiters flag. setFrom lets the parent copy its fields first, then copies
 * these three only when the source is itself a delimited file descriptor. The string setters store
 * null as the empty text. staticGetMetaClass registers each attribute with the same default its
 * field starts with.
 */
package MITI.sdk;

/**
 * Model element DelimitedFileDescriptor (element type 325).
 */
public class MIRDelimitedFileDescriptor
    extends MIRFlatFileDescriptor
{
    public MIRDelimitedFileDescriptor() {
        super();
    }

    public MIRDelimitedFileDescriptor(MIRDelimitedFileDescriptor source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRDelimitedFileDescriptor(this);
    }

    public short getElementType() {
        return MIRElementType.DELIMITED_FILE_DESCRIPTOR;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        // A source of any other type still has its inherited fields copied by super.setFrom. The
        // casts below run only when this check passes.
        if (object.isInstanceOf(MIRElementType.DELIMITED_FILE_DESCRIPTOR)) {
            setDelimiter(((MIRDelimitedFileDescriptor)object).getDelimiter());
            setEscapeCharacter(((MIRDelimitedFileDescriptor)object).getEscapeCharacter());
            setPreserveDelimiters(((MIRDelimitedFileDescriptor)object).getPreserveDelimiters());
        }
    }

    /**
     * Never null: the setter stores null as the empty text, which is also the default registered
     * for the meta-attribute.
     */
    protected transient String aDelimiter = "";

    public final void setDelimiter(String aDelimiter) {
        if (aDelimiter == null) {
            this.aDelimiter = "";
        } else {
            this.aDelimiter = aDelimiter;
        }
    }

    public final String getDelimiter() {
        return aDelimiter;
    }

    /**
     * Follows the same null-to-empty rule as the delimiter, so getEscapeCharacter never returns
     * null.
     */
    protected transient String aEscapeCharacter = "";

    public final void setEscapeCharacter(String aEscapeCharacter) {
        if (aEscapeCharacter == null) {
            this.aEscapeCharacter = "";
        } else {
            this.aEscapeCharacter = aEscapeCharacter;
        }
    }

    public final String getEscapeCharacter() {
        return aEscapeCharacter;
    }

    /**
     * Starts false, the same default that the meta-attribute registers below.
     */
    protected transient boolean aPreserveDelimiters = false;

    public final void setPreserveDelimiters(boolean aPreserveDelimiters) {
        this.aPreserveDelimiters = aPreserveDelimiters;
    }

    public final boolean getPreserveDelimiters() {
        return aPreserveDelimiters;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRFlatFileDescriptor.staticGetMetaClass(),MIRElementType.DELIMITED_FILE_DESCRIPTOR,"DelimitedFileDescriptor",false);
            // The last argument of each meta-attribute is its default value. It matches the
            // field's initial value, so a new object and its metadata report the same default.
            new MIRMetaAttribute(metaClass,MIRAttributeType.DELIMITED_FILE_DESCRIPTOR__DELIMITER,"Delimiter","java.lang.String",null,"");
            new MIRMetaAttribute(metaClass,MIRAttributeType.DELIMITED_FILE_DESCRIPTOR__ESCAPE_CHARACTER,"EscapeCharacter","java.lang.String",null,"");
            new MIRMetaAttribute(metaClass,MIRAttributeType.DELIMITED_FILE_DESCRIPTOR__PRESERVE_DELIMITERS,"PreserveDelimiters","java.lang.Boolean",null,new Boolean(false));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
