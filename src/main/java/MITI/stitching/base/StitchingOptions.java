/*
 * Holds three settings fixed at construction and decides with match whether two objects pair.
 * match tries position first, then maps a client schema name through the stitching rule, then
 * compares names under the case rule the options or the supplier object choose.
 */
package MITI.stitching.base;

import MITI.server.services.common.mir.StitchingRule;
import MITI.stitching.StitchingObject;

/**
 * The options of a stitching: the stitching rule (schema mappings), the matching rule number and
 * how names compare. match tells whether a supplier object and a client object pair up.
 */
public class StitchingOptions {

    public enum MatchCase {
        /** Each supplier object tells through its case sensitive flag. */
        AUTO,
        SENSITIVE,
        INSENSITIVE
    }

    private final StitchingRule stitchingRule;

    private final short matchingRule;

    private final MatchCase matchCase;

    public StitchingOptions(StitchingRule stitchingRule, short matchingRule, MatchCase matchCase) {
        this.stitchingRule = stitchingRule;
        this.matchingRule = matchingRule;
        this.matchCase = matchCase;
    }

    public StitchingRule getStitchingRule() {
        return stitchingRule;
    }

    public short getMatchingRule() {
        return matchingRule;
    }

    public MatchCase getMatchCase() {
        return matchCase;
    }

    /**
     * Objects flagged by position pair by position; the others by name. A client schema mapped by
     * the stitching rule pairs with the supplier schema it is mapped to.
     */
    public boolean match(StitchingObject<?> supplierObject, StitchingObject<?> clientObject) {
        // Only the supplier's flag decides: a positional supplier compares positions whatever the
        // client's flag, and names are not looked at.
        if (supplierObject.isByPosition()) {
            return supplierObject.getPosition() == clientObject.getPosition();
        }
        String clientName = clientObject.getName();
        // Only schemas are renamed, and only when the rule maps the client's name; a mapping of
        // SALES to DW lets client schema SALES match supplier schema DW.
        if (clientObject.isSchema() && stitchingRule != null && stitchingRule.getMappedSchemas().containsKey(clientName)) {
            clientName = stitchingRule.getMappedSchemas().get(clientName);
        }
        // SENSITIVE always compares exactly, INSENSITIVE never does, and AUTO follows the
        // supplier's own flag.
        boolean caseSensitive = matchCase == MatchCase.SENSITIVE || (matchCase == MatchCase.AUTO && supplierObject.isCaseSensitive());
        // A null client name never matches, since both equals and equalsIgnoreCase return false
        // for null.
        return caseSensitive ? supplierObject.getName().equals(clientName) : supplierObject.getName().equalsIgnoreCase(clientName);
    }
}
