/*
 * Supplies the native id query for native id stitching over an in-memory MIR object, and answers
 * false for referenced and default.
 */
package MITI.stitching.memory.nativeId;

import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRObject;
import MITI.stitching.memory.MirStitchableObject;
import MITI.stitching.nativeId.NativeIdStitchingObject;

/**
 * StitchableObject for native id stitching: connection objects are indexed by their external
 * id, other elements by their native id.
 */
public class NativeIdStitchableObject extends MirStitchableObject<NativeIdStitchableObject> implements NativeIdStitchingObject {

    public NativeIdStitchableObject(MIRObject object) {
        super(object);
    }

    @Override
    public String getNativeId() {
        Object object = getObject();
        // Connection elements and features are checked before MIRElement, so an object of either
        // kind gives its external id in place of any native id.
        if (object instanceof MIRConnectionElement) {
            return ((MIRConnectionElement) object).getExternalId();
        }
        if (object instanceof MIRConnectionFeature) {
            return ((MIRConnectionFeature) object).getExternalId();
        }
        // Anything that is not an element gives an empty string.
        return object instanceof MIRElement ? ((MIRElement) object).getNativeId() : "";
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
