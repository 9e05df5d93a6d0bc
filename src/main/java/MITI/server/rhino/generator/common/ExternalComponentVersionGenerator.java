package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.PrintStream;
import java.util.Set;

/**
 * A script generator for an external component version.
 *
 */
public class ExternalComponentVersionGenerator extends ScriptGenerator {
    /**
     * Resolved once, so getRequiredObjects and generateScript refer to the same multi-model
     * version.
     */
    private ObjectIdentifier mmVersionId = null;

    /**
     * Creates a new instance of ExternalComponentVersionGenerator.
     *
     * @param factory the current ScriptGerneratorFactory
     * @param descr the Entity to be represented
     * @throws AuthenticationException when user authentication is no longer valid
     * @throws AuthorizationException when user is not authorized to read derived objects
     * @throws ServiceException when an object cannot be accessed
     */
    public ExternalComponentVersionGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
        super(factory, descr);
        // The lookup uses the entity's own id from descr.
        mmVersionId = getFactory().getServices().getRepository().getLatestMultiModelVersion(getFactory().getSession(), descr.getId());
    }

    /**
     * The multi-model version is required because the generated line reads its variable.
     */
    @Override
    public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException {
        Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
        requiredObjects.add(mmVersionId);
        return requiredObjects;
    }

    @Override
    public void generateScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
        ObjectIdentifier internalContentId = getFactory().getServices().getRepository().getInternalContentId(getFactory().getSession(), getObjectId(), mmVersionId);
        // Builds an identifier from the version variable's object id and the internal content's
        // object id. It declares the variable instead of creating an object.
        script.println("var "+getObjectIdVariableName()+" = getRepresentedVersion(new "+ObjectIdentifier.class.getSimpleName()+"("+getObjectIdVariableName(mmVersionId)+".getObjectId(), "+internalContentId.getObjectId()+"));");
    }

    /**
     * Returns null rather than an empty array.
     */
    @Override
    protected short[] getSupportedChildrenLinks() {
        return null;
    }
}
