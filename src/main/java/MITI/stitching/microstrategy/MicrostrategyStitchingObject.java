/*
 * Declares two string queries; the implementations shown return an empty string rather than null
 * when they have no value.
 */
package MITI.stitching.microstrategy;

/**
 * Extra queries MicrostrategyStitcher needs: a second name a target object is also found by, and
 * the external id a source object refers to.
 */
public interface MicrostrategyStitchingObject {

    String getAlternateName();

    String getExternalId();
}
