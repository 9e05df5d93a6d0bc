/*
 * Recursive stitching for objects that can also be synonyms, defaults or referenced features.
 * stitchChildren links the current pair, stops at features, and then looks for client counterparts
 * of each supplier child. Schemas match by isMatch, or fall back to the only client schema when
 * the supplier schema is unnamed. Other children match by type and isMatch after client synonyms
 * are resolved through getResolvedSynonym, and star children match every compatible client child.
 * Under matching rules 3 and 4, default children are paired on their own, feature references are
 * linked, and a hierarchy narrows the children stitched. A child left unmatched produces a warning
 * unless it is ambiguous, a condition or temporary.
 */
package MITI.stitching.generic;

import MITI.messages.MIRStitchingUtil.STCHU;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.stitching.Stitcher;
import MITI.stitching.StitchingObject;
import MITI.stitching.base.StitchingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class GenericStitcher<T extends StitchingObject<T> & GenericStitchingObject, E extends Exception> extends Stitcher<T, E> {

    public GenericStitcher(StitchingOptions options) {
        super(options);
    }

    public abstract T getResolvedSynonym(T synonym) throws AuthenticationException, AuthorizationException, E;

    @Override
    protected void stitchChildren(T supplierObject, T clientObject) throws AuthenticationException, AuthorizationException, E {
        // The pair is linked before its children are looked at, so it stays linked even when none
        // of its children find a match.
        match(supplierObject, clientObject);

        // Matching rules 3 and 4 also match references.
        boolean matchByReference = getMatchingRule() == 3 || getMatchingRule() == 4;

        if (supplierObject.isFeature()) {
            // No need to match children.
            return;
        }

        // Copied because children are removed from the list below, and getChildren returns the
        // collection cached on the object.
        List<T> supplierChildren = new ArrayList<T>(getChildren(supplierObject));
        if (supplierChildren.size() == 0) {
            // Nothing to do.
            return;
        }

        List<T> clientChildren = new ArrayList<T>(getChildren(clientObject));

        if (matchByReference) {
            boolean allowOptimization = false;
            List<T> newSupplierChildren = new ArrayList<T>();

            T defaultSupplierChild = null;
            // If several children are default, the last one is kept. The filtered list keeps
            // hierarchies and unreferenced features, e.g. [default D, hierarchy H, referenced
            // feature F1, feature F2] gives [H, F2]. Without a hierarchy the list used is [F1,
            // F2], the full list minus D.
            for (T supplierChild : supplierChildren) {
                if (supplierChild.isDefault()) {
                    defaultSupplierChild = supplierChild;
                } else if (supplierChild.isHierarchy() || (supplierChild.isFeature() && !supplierChild.isReferenced())) {
                    newSupplierChildren.add(supplierChild);
                }
                if (supplierChild.isHierarchy()) {
                    allowOptimization = true;
                }
            }

            // Removed so the main loop below does not stitch the default child a second time.
            if (defaultSupplierChild != null) {
                supplierChildren.remove(defaultSupplierChild);
            }

            // When a hierarchy is present, only the filtered children are stitched.
            if (allowOptimization) {
                supplierChildren = newSupplierChildren;
            }

            T defaultClientChild = null;
            for (T clientChild : clientChildren) {
                if (clientChild.isDefault()) {
                    defaultClientChild = clientChild;
                }
            }
            if (defaultClientChild != null) {
                clientChildren.remove(defaultClientChild);
            }

            // A client default without a supplier default is simply dropped. A supplier default
            // without a client default produces a warning.
            if (defaultSupplierChild != null) {
                if (defaultClientChild != null) {
                    // The default children are stitched with each other.
                    stitchChildren(defaultSupplierChild, defaultClientChild);

                    if (defaultSupplierChild.isFeature()) {
                        matchReferences(defaultSupplierChild, defaultClientChild);
                    }
                } else {
                    // A missing client object is a warning.
                    printWarning(STCHU.WRN_MISSING_CONNECTION_OBJECT.getMessage(getPath(defaultSupplierChild)));
                }
            }
        }

        for (T supplierChild : supplierChildren) {
            boolean isStitched = false;

            // Children of type 0 are skipped and produce no warning.
            if (supplierChild.getType() == 0) {
                continue;
            }

            if (supplierChild.isSchema()) {
                T schema = null;
                for (T clientChild : clientChildren) {
                    if (clientChild.isSchema() && isMatch(supplierChild, clientChild)) {
                        schema = clientChild;
                        break;
                    }
                }
                // The fallback for an unnamed supplier schema applies only if the client has
                // exactly one schema. For example, with client schemas A and B, schema is reset to
                // null and the child gets a warning.
                if (schema == null && supplierChild.getName().isEmpty()) {
                    for (T clientChild : clientChildren) {
                        if (clientChild.isSchema()) {
                            if (schema == null) {
                                schema = clientChild;
                            } else { // Non unique anonymous schema : ambiguous semantics.
                                schema = null;
                                break;
                            }
                        }
                    }
                }

                if (schema != null) {
                    stitchChildren(supplierChild, schema);
                    isStitched = true;
                }
            } else {
                for (T clientChild : clientChildren) {
                    // Returns null for a star child facing a client synonym, so that pair is
                    // skipped.
                    T resolvedClientChild = resolveSupplier(supplierChild, clientChild);
                    if (resolvedClientChild != null && supplierChild.getType() == resolvedClientChild.getType()) {
                        // The type is compared on the resolved object but the name match is done
                        // on the unresolved client child. Star children skip the name match.
                        if (!supplierChild.isStar() && !isMatch(supplierChild, clientChild)) {
                            continue;
                        }

                        stitchChildren(supplierChild, resolvedClientChild);

                        // Bind synonym to its resolved synonym.
                        if (!resolvedClientChild.getObjectId().equals(clientChild.getObjectId())) {
                            match(supplierChild, clientChild);
                        }

                        if (matchByReference && supplierChild.isFeature()) {
                            matchReferences(supplierChild, resolvedClientChild);
                        }

                        isStitched = true;

                        // A non-star child stops at its first match, while a star child goes on
                        // matching every remaining client child of its type.
                        if (!supplierChild.isStar()) {
                            break;
                        }
                    }
                }
            }

            if (!isStitched && !supplierChild.isAmbiguous() && !supplierChild.isCondition() && !supplierChild.isTemporary()) {
                printWarning(STCHU.WRN_MISSING_CONNECTION_OBJECT.getMessage(getPath(supplierChild)));
            }
        }
    }

    /**
     * Returns the client object itself, or its resolved target when it is a synonym, or null for a
     * star supplier facing a synonym.
     */
    protected T resolveSupplier(T supplierObject, T clientObject) throws AuthenticationException, AuthorizationException, E {
        if (clientObject.isSynonym()) {
            if (supplierObject.isStar()) {
                // NOTE : do not resolve synonyms for star matching
                return null;
            }
            return getResolvedSynonym(clientObject);
        }
        return clientObject;
    }

    /**
     * Both sides must have exactly one reference; any other count links nothing and gives no
     * warning.
     */
    protected void matchReferences(T supplierObject, T clientObject) throws AuthenticationException, AuthorizationException, E {
        Collection<T> supplierReferences = getReferences(supplierObject);
        Collection<T> clientReferences = getReferences(clientObject);

        // Only single references are matched.
        if (supplierReferences.size() == 1 && clientReferences.size() == 1) {
            match(supplierReferences.iterator().next(), clientReferences.iterator().next());
        }
    }
}
