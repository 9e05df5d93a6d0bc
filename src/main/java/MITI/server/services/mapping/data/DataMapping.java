/*
 * Declares one call: it lists the model versions a mapping design connects to, narrowed by a
 * filter string.
 */
package MITI.server.services.mapping.data;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.mapping.MappingDesignModelVersion;

/**
 * Data mappings between model versions.
 */
public interface DataMapping
{
	/**
	 * Returns MappingDesignModelVersion entries for the mapping id; the filter string is passed
	 * through as given.
	 */
	MappingDesignModelVersion[] getModelVersions(SessionHandle session, ObjectIdentifier mappingId, String filter) throws AuthenticationException, AuthorizationException, ServiceException;

}
