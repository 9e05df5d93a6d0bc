/*
 * Extends the external version generator so that a mapping version also requires the model
 * versions it uses. The constructor asks the data mapping service for those model versions and
 * keeps only the ones with a non-null id that exist in the repository. getRequiredObjects then
 * adds their ids to the parent's set.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.mapping.MappingDesignModelVersion;
import MITI.server.services.repository.RepositoryInternal;

import java.util.ArrayList;
import java.util.Set;

public class MappingVersionGenerator extends ExternalVersionGenerator 
{
    /**
     * Filled once in the constructor and never null; it stays empty when the service returns null.
     */
    private ArrayList<MappingDesignModelVersion> modelVersions = new ArrayList<MappingDesignModelVersion>();
    /**
     * Creates a new instance of MappingVersionGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public MappingVersionGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException
    {
        super(factory, object);
        MappingDesignModelVersion[] mappingVersions = getFactory().getServices().getDataMapping().getModelVersions(getFactory().getSession(), getObjectId(), null);
        if (mappingVersions != null)
        {
            for (MappingDesignModelVersion version : mappingVersions)
            {
                // The null check comes first so exists is never called with null. The cast
                // requires the repository service to implement RepositoryInternal.
                if (version.getModelVersionId() != null && ((RepositoryInternal)getFactory().getServices().getRepository()).exists(version.getModelVersionId()))
                {
                    modelVersions.add(version);
                }
            }
        }
    }
    
    @Override
    public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException 
    {
        Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
        for (MappingDesignModelVersion version : modelVersions)
        {
            // Model versions that share an id, or that are already required by the parent, end up
            // as a single entry in the set.
            requiredObjects.add(version.getModelVersionId());
        }
        return requiredObjects;
    }
}
