/*
 * Adds the MicroStrategy stitching queries to an in-memory MIR object: the alternate name and the
 * external id are read from whichever MIR subclass carries them, with an empty string for objects
 * that carry neither. Referenced and default always answer false.
 */
package MITI.stitching.memory.microstrategy;

import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.stitching.memory.MirStitchableObject;
import MITI.stitching.microstrategy.MicrostrategyStitchingObject;

/**
 * StitchableObject for MSTR stitching: the alternate name is the physical name of a model
 * object, the external id that of a connection object.
 */
public class MicrostrategyStitchableObject extends MirStitchableObject<MicrostrategyStitchableObject> implements MicrostrategyStitchingObject {

    public MicrostrategyStitchableObject(MIRObject object) {
        super(object);
    }

    @Override
    public String getAlternateName() {
        Object object = getObject();
        // Objects that are not model objects give an empty string, not null.
        return object instanceof MIRModelObject ? ((MIRModelObject) object).getPhysicalName() : "";
    }

    @Override
    public String getExternalId() {
        Object object = getObject();
        // A connection element is tested before a connection feature; an object that is neither
        // has no external id.
        if (object instanceof MIRConnectionElement) {
            return ((MIRConnectionElement) object).getExternalId();
        }
        if (object instanceof MIRConnectionFeature) {
            return ((MIRConnectionFeature) object).getExternalId();
        }
        return "";
    }

    @Override
    public boolean isReferenced() {
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
