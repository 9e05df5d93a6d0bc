/*
 * Declares the calls that keep the list of integration servers. getDefaultServer and listServers
 * take no SessionHandle, unlike the other calls. The ObjectIdentifier that createServer returns is
 * the key that updateServer, deleteServer and setDefaultServer take. The same id ties a server to
 * a harvestable content and is saved along with that content's MimbTransformationParameter.
 */
package MITI.server.services.integrationserver;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;
import java.util.Collection;

/**
 * The metadata integration servers that run bridges, and the bridge parameters saved for harvestable contents.
 */
public interface IntegrationServer
{
	/**
	 * Returns one MimbServer, and listServers returns all of them; neither needs a session.
	 */
	MimbServer getDefaultServer() throws AuthenticationException, AuthorizationException, ServiceException;

	Collection<MimbServer> listServers() throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the same name, url, description and secured values that a MimbServer holds, and
	 * returns the id used by the other calls.
	 */
	ObjectIdentifier createServer(SessionHandle session, String name, String url, String description, boolean secured) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the id returned by createServer plus all four values again, the same set createServer
	 * takes.
	 */
	void updateServer(SessionHandle session, ObjectIdentifier serverId, String name, String url, String description, boolean secured) throws AuthenticationException, AuthorizationException, ServiceException;

	void deleteServer(SessionHandle session, ObjectIdentifier serverId) throws AuthenticationException, AuthorizationException, ServiceException;

	void setDefaultServer(SessionHandle session, ObjectIdentifier serverId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Ties a server id to a content id; both come from other calls.
	 */
	void assignServerToHarvestableContent(SessionHandle session, ObjectIdentifier contentId, ObjectIdentifier serverId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns the bridge parameters stored for a content; saveMimbTransformationParameter stores
	 * them.
	 */
	MimbTransformationParameter getMimbTransformationParameter(SessionHandle session, ObjectIdentifier contentId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * The only call here that also declares LicenseException. It stores the parameters for the
	 * content along with a server id, and the setDefault flag is passed through as given.
	 */
	void saveMimbTransformationParameter(SessionHandle session, ObjectIdentifier contentId, ObjectIdentifier serverId, MimbTransformationParameter parameters, boolean setDefault) throws AuthenticationException, AuthorizationException, ServiceException, LicenseException;

}
