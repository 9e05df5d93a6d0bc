/*
 * Collects the outcome of one stitch: links are appended in the order addLink is called and handed
 * out as the live list, and the warnings flag, once set, stays set.
 */
package MITI.stitching;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one Stitcher.stitch call: the links recorded between supplier and client objects,
 * and whether a warning was printed on the way.
 */
public class Stitching {

    private final List<StitchingLink> links = new ArrayList<StitchingLink>();

    /**
     * Only ever turns true; nothing here resets it.
     */
    private boolean warnings = false;

    public void addLink(StitchingLink link) {
        links.add(link);
    }

    public List<StitchingLink> getLinks() {
        return links;
    }

    public void setWarnings() {
        warnings = true;
    }

    public boolean hasWarnings() {
        return warnings;
    }
}
