package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

/**
 * Adds nothing to ExternalVersionGenerator. Glossary versions use its restore, backup, label and
 * comment script as is.
 */
public class GlossaryVersionGenerator extends ExternalVersionGenerator 
{
    /**
     * Creates a new instance of GlossaryVersionGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public GlossaryVersionGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException
    {
        super(factory, object);
    }
}
