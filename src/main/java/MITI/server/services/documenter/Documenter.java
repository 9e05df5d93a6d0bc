/*
 * Declares one call that sets an attribute of a model object, taking the session, the object id,
 * the Attribute and a comment string; PhysicalDataModel declares the same signature.
 */
package MITI.server.services.documenter;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Documents the objects of models.
 */
public interface Documenter
{
	void setAttribute(SessionHandle session, ObjectIdentifier objectId, Attribute attribute, String comment) throws AuthenticationException, AuthorizationException, ServiceException;

}
