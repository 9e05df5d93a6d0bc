/*
 * Service with a single search call over entities beneath a scope object.
 */
package MITI.server.services.search;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.filters.FilterCriteria;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Searches the objects below a scope.
 */
public interface Search
{
	/**
	 * Besides the session and scope it takes filter criteria, the attribute types to include, a
	 * page and a countOnly flag, and answers with an entity array.
	 */
	Entity[] searchTechnicalEntities(SessionHandle session, ObjectIdentifier scopeId, FilterCriteria criteria, AttributeType[] attributeTypes, Page page, boolean countOnly) throws AuthenticationException, AuthorizationException, ServiceException;

}
