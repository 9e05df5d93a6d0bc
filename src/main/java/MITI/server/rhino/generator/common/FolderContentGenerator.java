/*
 * Base class for generators of objects that are kept in folders. After the parent's property
 * statements it adds an ACL step, which writes nothing by default. It also declares link types 893
 * and 395 as the supported child links. The required objects are the parent's set, returned
 * unchanged.
 */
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

public abstract class FolderContentGenerator extends ObjectWithParentGenerator 
{

    /**
     * Creates a new instance of FolderContentGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public FolderContentGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException
    {
        super(factory, object);
    }
    

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.ObjectWithParentGenerator#getRequiredObjects()
     */
    @Override
    public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException 
    {
        Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
        if (getFactory().isExportSystemObjects())
        {
        }
        return requiredObjects;
    }

    @Override
    protected void generateSetPropertiesScript(File rootDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        super.generateSetPropertiesScript(rootDir, output);
        // The ACL step runs after the parent's properties, so a subclass overriding
        // generateSettingAcl writes its statements after them.
        generateSettingAcl(output);
    }

    /**
     * @param output The print stream
     */
    protected void generateSettingAcl(PrintStream output) 
    {
        // No ACL settings are generated
    }

    @Override
    protected short[] getSupportedChildrenLinks() {
        // A new array is returned on each call, so a caller that changes it does not affect later
        // calls.
        return new short[] { 893, 395 };
    }
}
