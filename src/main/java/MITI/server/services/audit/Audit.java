/*
 * Declares how the audit events of one object are read for a session, one page at a time.
 */
package MITI.server.services.audit;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.ObjectIdentifier;
import java.util.Collection;

/**
 * The audit trail of the changes made to objects.
 */
public interface Audit
{
	/**
	 * The three exceptions keep apart a session that is not known, a request the caller may not
	 * make, and any other failure.
	 */
	Collection<AuditEvent> listAuditEvents(SessionHandle session, ObjectIdentifier objectId, Page page) throws AuthenticationException, AuthorizationException, ServiceException;

}
