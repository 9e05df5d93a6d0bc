/*
 * Adds a boolean AutoMaintenance attribute to the version element and copies it between instances
 * through setFrom. Its meta class is built once, after the parent's, and declares false as the
 * default, which is also the field's starting value.
 */
package MITI.sdk;

/**
 * Model element ConfigurationVersion (element type 169).
 */
public class MIRConfigurationVersion
    extends MIRVersion
{
    public MIRConfigurationVersion() {
        super();
    }

    public MIRConfigurationVersion(MIRConfigurationVersion source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRConfigurationVersion(this);
    }

    public short getElementType() {
        return MIRElementType.CONFIGURATION_VERSION;
    }

    /**
     * The flag is copied only when the source is itself a configuration version; copying from
     * another kind of version leaves this flag unchanged.
     */
    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.CONFIGURATION_VERSION)) {
            setAutoMaintenance(((MIRConfigurationVersion)object).getAutoMaintenance());
        }
    }

    protected transient boolean aAutoMaintenance = false;

    public final void setAutoMaintenance(boolean aAutoMaintenance) {
        this.aAutoMaintenance = aAutoMaintenance;
    }

    public final boolean getAutoMaintenance() {
        return aAutoMaintenance;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRVersion.staticGetMetaClass(),MIRElementType.CONFIGURATION_VERSION,"ConfigurationVersion",false);
            // The declared default, false, is the same value the field starts with.
            new MIRMetaAttribute(metaClass,MIRAttributeType.CONFIGURATION_VERSION__AUTO_MAINTENANCE,"AutoMaintenance","java.lang.Boolean",null,new Boolean(false));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
