/*
 * Base for matching a supplier object tree against a client object tree and recording the matched
 * pairs as links. stitch stores the run context, starts a fresh Stitching, resets the warning flag
 * and hands the two roots to the subclass's stitchChildren. Subclasses record pairs with match,
 * compare objects through the options with isMatch, and read cached child and reference lists
 * through getChildren and getReferences. The fields hold the state of a single run and are
 * overwritten by each stitch call, so one instance serves one run at a time.
 */
package MITI.stitching;

import MITI.messages.MIRStitchingUtil.STCHU;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.mir.StitchingRule;
import MITI.stitching.base.StitchingOptions;

import java.util.Collection;

public abstract class Stitcher<T extends StitchingObject<T>, E extends Exception> {

    private StitchingOptions options;

    private StitchingContext context;

    private Stitching stitching;

    private boolean hasWarnings = false;

    public Stitcher(StitchingOptions options) {
        this.options = options;
    }

    public StitchingRule getStitchingRule() {
        return options.getStitchingRule();
    }

    public short getMatchingRule() {
        return options.getMatchingRule();
    }

    public StitchingOptions.MatchCase getMatchCase() {
        return options.getMatchCase();
    }

    /**
     * The context and the new Stitching must be set before stitchChildren runs, because match adds
     * links to stitching and printWarning reads context.
     */
    public Stitching stitch(StitchingContext context, T supplierRoot, T clientRoot) throws AuthenticationException, AuthorizationException, E {
        this.context = context;

        stitching = new Stitching();
        // Reset so the context header of the first warning is logged again in each run.
        hasWarnings = false;
        stitchChildren(supplierRoot, clientRoot);
        return stitching;
    }

    protected StitchingLink match(T supplierObject, T clientObject) {
        StitchingLink link = new StitchingLink(supplierObject, clientObject);
        stitching.addLink(link);
        return link;
    }

    protected boolean isMatch(T supplierObject, T clientObject) {
        return options.match(supplierObject, clientObject);
    }

    protected abstract void stitchChildren(T supplierObject, T clientObject) throws AuthenticationException, AuthorizationException, E;

    protected abstract Collection<T> listChildren(T object) throws AuthenticationException, AuthorizationException, E;

    /**
     * Lists the children through the subclass only while the object's cache is null and stores the
     * result. An empty collection counts as cached, so it is not listed again.
     */
    protected final Collection<T> getChildren(T object) throws AuthenticationException, AuthorizationException, E {
        Collection<T> children = object.getChildren();
        if (children == null) {
            children = listChildren(object);
            object.setChildren(children);
        }
        return children;
    }

    protected abstract Collection<T> listReferences(T object) throws AuthenticationException, AuthorizationException, E;

    /**
     * Same caching as getChildren, applied to references.
     */
    protected final Collection<T> getReferences(T object) throws AuthenticationException, AuthorizationException, E {
        Collection<T> references = object.getReferences();
        if (references == null) {
            references = listReferences(object);
            object.setReferences(references);
        }
        return references;
    }

    protected abstract String getPath(T object) throws AuthenticationException, AuthorizationException, E;

    /**
     * The first warning of a run logs the supplier path, client path and connection name once and
     * flags the Stitching as having warnings. Every message is then logged on its own.
     */
    protected void printWarning(String message) {
        if (!hasWarnings) {
            STCHU.WRN_CONTEXT.log(context.getSupplierPath(), context.getClientPath(), context.getConnectionName());
            hasWarnings = true;
            stitching.setWarnings();
        }
        STCHU.WRN_MESSAGE.log(message);
    }
}
