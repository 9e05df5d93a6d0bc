/*
 * Describes a trigger as a model operation that carries five attributes, each in a plain field
 * with its own setter and getter. Copies go through setFrom, which first lets MIROperation copy
 * the inherited attributes and then copies the trigger fields. The copy constructor and clone both
 * rely on setFrom. A single MIRMetaClass is built lazily by staticGetMetaClass and linked under
 * the MIROperation meta class. It lists the same five attributes, with the defaults the fields
 * start with.
 */
package MITI.sdk;

/**
 * Model element Trigger (element type 68).
 */
public class MIRTrigger
    extends MIROperation
{
    public MIRTrigger() {
        super();
    }

    public MIRTrigger(MIRTrigger source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRTrigger(this);
    }

    public short getElementType() {
        return MIRElementType.TRIGGER;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        // A source that is not a trigger leaves the five trigger fields unchanged, so only the
        // inherited attributes are copied.
        if (object.isInstanceOf(MIRElementType.TRIGGER)) {
            setFireOnDelete(((MIRTrigger)object).getFireOnDelete());
            setFireOnInsert(((MIRTrigger)object).getFireOnInsert());
            setFireOnUpdate(((MIRTrigger)object).getFireOnUpdate());
            setGenerate(((MIRTrigger)object).getGenerate());
            setTriggerType(((MIRTrigger)object).getTriggerType());
        }
    }

    /**
     * Java serialization skips this transient field, so a deserialized object holds false here and
     * the default value in the other trigger fields.
     */
    protected transient boolean aFireOnDelete = false;

    public final void setFireOnDelete(boolean aFireOnDelete) {
        this.aFireOnDelete = aFireOnDelete;
    }

    public final boolean getFireOnDelete() {
        return aFireOnDelete;
    }

    protected transient boolean aFireOnInsert = false;

    public final void setFireOnInsert(boolean aFireOnInsert) {
        this.aFireOnInsert = aFireOnInsert;
    }

    public final boolean getFireOnInsert() {
        return aFireOnInsert;
    }

    protected transient boolean aFireOnUpdate = false;

    public final void setFireOnUpdate(boolean aFireOnUpdate) {
        this.aFireOnUpdate = aFireOnUpdate;
    }

    public final boolean getFireOnUpdate() {
        return aFireOnUpdate;
    }

    protected transient boolean aGenerate = false;

    public final void setGenerate(boolean aGenerate) {
        this.aGenerate = aGenerate;
    }

    public final boolean getGenerate() {
        return aGenerate;
    }

    protected transient byte aTriggerType = (byte)0;

    public final void setTriggerType(byte aTriggerType) {
        this.aTriggerType = aTriggerType;
    }

    public final byte getTriggerType() {
        return aTriggerType;
    }

    /**
     * Runs while the class loads: the call finds metaClass still null and creates it, so every
     * later call returns that same instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // The parent meta class is requested first, so MIROperation's meta class exists before
            // it is passed to this one.
            metaClass = new MIRMetaClass(MIROperation.staticGetMetaClass(),MIRElementType.TRIGGER,"Trigger",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRIGGER__FIRE_ON_DELETE,"FireOnDelete","java.lang.Boolean",null,new Boolean(false));
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRIGGER__FIRE_ON_INSERT,"FireOnInsert","java.lang.Boolean",null,new Boolean(false));
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRIGGER__FIRE_ON_UPDATE,"FireOnUpdate","java.lang.Boolean",null,new Boolean(false));
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRIGGER__GENERATE,"Generate","java.lang.Boolean",null,new Boolean(false));
            // The defaults registered here match the field initializers: false for the four flags
            // and 0 for the trigger type.
            new MIRMetaAttribute(metaClass,MIRAttributeType.TRIGGER__TRIGGER_TYPE,"TriggerType","java.lang.Byte",null,new Byte((byte)0));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
