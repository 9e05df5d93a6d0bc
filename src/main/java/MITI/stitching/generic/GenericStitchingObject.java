package MITI.stitching.generic;

/**
 * Traits GenericStitcher reads: synonyms get resolved, defaults paired apart, referenced features
 * filtered out.
 */
public interface GenericStitchingObject {

    boolean isSynonym();

    boolean isDefault();

    boolean isReferenced();
}
