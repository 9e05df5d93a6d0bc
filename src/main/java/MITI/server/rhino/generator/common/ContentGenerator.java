package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

/**
 *  A base script generator for contents.
 *
 */
public abstract class ContentGenerator extends FolderContentGenerator {    

    /**
     * Creates a new instance of ContentGenerator.
     *
     * @param factory the current ScriptGerneratorFactory
     * @param descr the Entity to be represented
     * @throws AuthenticationException when user authentication is no longer valid
     * @throws AuthorizationException when user is not authorized to read derived objects
     * @throws ServiceException when an object cannot be accessed
     */    
    public ContentGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
        super(factory, descr);
    }    
    
    /**
     * Only link type 395 is followed for children. A new array is returned on each call, so a
     * caller cannot alter one shared between calls.
     */
    @Override
    protected short[] getSupportedChildrenLinks() {
        return new short[]{395};
    }
}
