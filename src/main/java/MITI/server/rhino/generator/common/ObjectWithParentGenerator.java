/*
 * Works out each generated object's parent once, when it is built, and gives subclasses the script
 * variable that holds that parent. For a root object the parent is Repository.ROOT. Otherwise it
 * is the id of the parent entity read from the repository. getRequiredObjects and
 * getParentIdVariableName both treat a ROOT parent as the repository root, named by the script
 * variable rootId.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.Repository;

import java.util.Set;

public abstract class ObjectWithParentGenerator extends UserObjectGenerator {
    /**
     * Set once in the constructor and never changed afterwards; both getRequiredObjects and
     * getParentIdVariableName read it.
     */
    private ObjectIdentifier parent = null;

    public ObjectWithParentGenerator(ScriptGeneratorFactory factory,
            Entity entity) throws AuthenticationException,
            AuthorizationException, ServiceException {
        super(factory, entity);
        // isRoot() reads a flag that starts false in the base class, so this branch depends on how
        // the flag stands while the constructor runs.
        if (isRoot()) {
            parent = Repository.ROOT;
        } else {
            // An empty AttributeType array is passed, so only the parent's id is used from the
            // returned entity.
            parent = factory.getServices()
                    .getRepository()
                    .getParentMirEntity(factory.getSession(), entity.getId(),
                            new AttributeType[0]).getId();
        }

    }

    @Override
    protected short[] getSupportedChildrenLinks() {
        // Returning null makes collectChildren skip the repository query, so no children are
        // collected through this class.
        return null;
    }

    @Override
    public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException {
        Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
        // The repository root is not added, because the script names it rootId and it needs no
        // generator of its own.
        if (!(isRoot() || Repository.ROOT.equals(parent))) {
            requiredObjects.add(parent);
        }
        return requiredObjects;
    }

    protected String getParentIdVariableName() {
        // For example, a parent with object id 12 gives "id12", while a root parent gives
        // "rootId".
        return isRoot() || Repository.ROOT.equals(parent) ? "rootId" : getObjectIdVariableName(parent);
    }

}
