/*
 * Declares the data preview service for one model object: its preview settings, a data source
 * test, a permission check and the row fetch. Each call takes the session first and may throw
 * authentication, authorization, data preview, repository or license exceptions, so callers can
 * tell a failed data source apart from a refused or unlicensed request.
 */
package MITI.server.services.datapreview;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.RepositoryException;

/**
 * Previews the data of the objects of models, read from their data source.
 */
public interface DataPreview
{
	DataPreviewSettings getDataPreviewSettings(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException;

	/**
	 * Takes a whole DataPreviewSettings, so the flag and the data source are sent together.
	 */
	void updateDataPreviewSettings(SessionHandle session, ObjectIdentifier objectId, DataPreviewSettings settings) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException;

	/**
	 * Tests the given data source string for the object; a failure surfaces as one of the declared
	 * exceptions.
	 */
	void testDataSourceConnection(SessionHandle session, ObjectIdentifier objectId, String dataSource) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException;

	/**
	 * Lets a caller ask whether viewData is allowed for the object before calling it.
	 */
	boolean canViewData(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException;

	/**
	 * filter and maxRows are passed to the implementation. The DataPreviewResult returned is the
	 * form that DataPreviewUtil.exportToCSV writes.
	 */
	DataPreviewResult viewData(SessionHandle session, ObjectIdentifier objectId, String filter, int maxRows) throws AuthenticationException, AuthorizationException, DataPreviewException, RepositoryException, LicenseException;

}
