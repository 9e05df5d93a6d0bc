/*
 * Adds a line-points string to a presentation element. Copying runs through setFrom, which fills
 * inherited fields first and copies the line points only when the source is itself a relationship
 * projection. Copying from a plainer presentation element therefore leaves the string at its
 * current value. The meta class is built once and registers LinePoints with the empty string as
 * default.
 */
package MITI.sdk;

/**
 * Model element RelationshipProjection (element type 63).
 */
public class MIRRelationshipProjection
    extends MIRPresentationElement
{
    public MIRRelationshipProjection() {
        super();
    }

    public MIRRelationshipProjection(MIRRelationshipProjection source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRRelationshipProjection(this);
    }

    public short getElementType() {
        return MIRElementType.RELATIONSHIP_PROJECTION;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.RELATIONSHIP_PROJECTION)) {
            setLinePoints(((MIRRelationshipProjection)object).getLinePoints());
        }
    }

    protected transient String aLinePoints = "";

    public final void setLinePoints(String aLinePoints) {
        // Null becomes the empty string, keeping getLinePoints non-null and equal to the
        // registered default.
        if (aLinePoints == null) {
            this.aLinePoints = "";
        } else {
            this.aLinePoints = aLinePoints;
        }
    }

    public final String getLinePoints() {
        return aLinePoints;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRPresentationElement.staticGetMetaClass(),MIRElementType.RELATIONSHIP_PROJECTION,"RelationshipProjection",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.RELATIONSHIP_PROJECTION__LINE_POINTS,"LinePoints","java.lang.String",null,"");
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
