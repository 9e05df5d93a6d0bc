/*
 * Single-method contract through which a native id stitcher reads each object's lookup key.
 */
package MITI.stitching.nativeId;

/**
 * Extra query NativeIdStitcher needs: the id an object is indexed by (its native id, or the
 * external id of a connection object).
 */
public interface NativeIdStitchingObject {

    String getNativeId();
}
