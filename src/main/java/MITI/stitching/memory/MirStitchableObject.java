/*
 * Adapts an in-memory MIR object to the stitching object contract. Each query reads the wrapped
 * object on demand: the kind tests are instanceof checks against MIR SDK classes, name and type
 * come straight from it, and the path is fetched once and kept by the superclass. Subclasses fix
 * the type parameter to themselves and add the queries their own stitcher needs.
 */
package MITI.stitching.memory;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSynonym;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.stitching.StitchingObject;
import MITI.stitching.generic.GenericStitchingObject;

/**
 * A stitching object over a MIR object held in memory. Its kind comes from the MIR class of the
 * object; a condition carries the condition flag and an object named "*" the star flag.
 */
public abstract class MirStitchableObject<T extends MirStitchableObject<T>> extends StitchingObject<T> implements GenericStitchingObject {

    private final MIRObject object;

    public MirStitchableObject(MIRObject object) {
        this.object = object;
    }

    public MIRObject getObject() {
        return object;
    }

    @Override
    public String getPath() {
        // The path is taken from the MIR object on first use and stored in the superclass, so
        // later calls return the stored value; a path set earlier through setPath is kept.
        if (super.getPath() == null) {
            setPath(object.getPath());
        }
        return super.getPath();
    }

    @Override
    public ObjectIdentifier getObjectId() {
        // A new identifier on each call, with 0 as its first part and the MIR object id as its
        // second.
        return new ObjectIdentifier(0, object.getObjectId());
    }

    @Override
    public String getName() {
        return object.getName();
    }

    @Override
    public int getPosition() {
        // Objects other than features report 0, so two non-features compared by position always
        // match.
        return object instanceof MIRFeature ? ((MIRFeature) object).getPosition() : 0;
    }

    @Override
    public int getType() {
        return object.getElementType();
    }

    @Override
    public boolean isSchema() {
        return object instanceof MIRDatabaseSchema;
    }

    @Override
    public boolean isClassifier() {
        return object instanceof MIRClassifier;
    }

    @Override
    public boolean isHierarchy() {
        return object instanceof MIRHierarchy;
    }

    @Override
    public boolean isFeature() {
        return object instanceof MIRFeature;
    }

    @Override
    public boolean isSynonym() {
        return object instanceof MIRSynonym;
    }

    @Override
    protected boolean hasFlag(int flag) {
        // Only the two flags below are derived from the object; any other flag reads as unset.
        switch (flag) {
        case 0x80:
            return object instanceof MIRCondition;
        case 0x100:
            // Compared from the literal side, so an unnamed object simply lacks this flag.
            return "*".equals(object.getName());
        default:
            return false;
        }
    }
}
