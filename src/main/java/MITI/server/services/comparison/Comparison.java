/*
 * Declares the single model comparison call: given a session and two model ids, it returns the
 * difference tree. The case flag and the attribute type array are passed through to the
 * implementation.
 */
package MITI.server.services.comparison;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.mir.ComparedObjects;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Compares repository models.
 */
public interface Comparison
{
	/**
	 * Authentication, authorization and general service failures are separate checked exceptions,
	 * so a caller can handle a rejected session apart from a refused or failed comparison.
	 */
	ComparedObjects compareModels(SessionHandle session, ObjectIdentifier model1, ObjectIdentifier model2, boolean ignoreCase, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

}
