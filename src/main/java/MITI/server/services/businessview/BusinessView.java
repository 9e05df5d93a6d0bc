/*
 * Declares read access to business areas: one area by identifier, and the entities under one of
 * its sub-categories, narrowed by a text filter.
 */
package MITI.server.services.businessview;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.ObjectIdentifier;
import java.util.List;

/**
 * The business view of glossaries: business areas and the entities of their sub-categories.
 */
public interface BusinessView
{
	BusinessArea getBusinessArea(SessionHandle session, ObjectIdentifier businessAreaId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the same area, sub-category and filter as countSubCategoryEntities plus a Page, so a
	 * caller can count the matches and then fetch them page by page.
	 */
	List<BusinessEntity> listSubCategoryEntities(SessionHandle session, ObjectIdentifier businessAreaId, String subCategory, String filter, Page page) throws AuthenticationException, AuthorizationException, ServiceException;

	int countSubCategoryEntities(SessionHandle session, ObjectIdentifier businessAreaId, String subCategory, String filter) throws AuthenticationException, AuthorizationException, ServiceException;

}
