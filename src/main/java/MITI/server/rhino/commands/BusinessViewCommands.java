/*
 * Gives Rhino scripts read access to business areas and to the entities listed under an area's
 * sub-category, with the commands registered by name in the static initializer. Each command
 * passes through Util.assertConnected, reads positional arguments, and calls ctx.getBusinessView()
 * with the session id. listBusinessEntities returns one page of entities.
 * listBusinessEntitiesCount counts entities for the same area and sub-category, so a script can
 * combine the two calls to page through results.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.businessview.BusinessArea;
import MITI.server.services.businessview.BusinessEntity;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class BusinessViewCommands {

    static {
        Util.registerJavaScriptFunction(BusinessViewCommands.class, "getBusinessArea", RHNO.class);
        Util.registerJavaScriptFunction(BusinessViewCommands.class, "listBusinessEntities", RHNO.class);
        Util.registerJavaScriptFunction(BusinessViewCommands.class, "listBusinessEntitiesCount", RHNO.class);
    }

    /**
     * Returns the service's BusinessArea object directly to the script for the identifier at
     * position 0.
     */
    public static BusinessArea getBusinessArea(Context context,
            Scriptable scriptable, Object[] args, Function function)
            throws AuthenticationException, AuthorizationException,
            LicenseException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier businessAreaId = Util.getIdParameterValue(ctx, args, 0, true);
        BusinessArea businessArea = ctx.getBusinessView().getBusinessArea(ctx.getSessionId(), businessAreaId);
        return businessArea;
    }

    /**
     * Positions are area id, sub-category name, page number and page size. Note that the Page
     * constructor takes size before number: pageNumber 2 with pageSize 50 builds new Page(50, 2,
     * 0).
     */
    public static Entity[] listBusinessEntities(Context context,
            Scriptable scriptable, Object[] args, Function function)
            throws AuthenticationException, AuthorizationException,
            LicenseException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier businessAreaId = Util.getIdParameterValue(ctx, args, 0, true);
        String subCategoryName = Util.getStringParameterValue(args, 1, "subCategoryName", true);
        int pageNumber = Util.getIntParameterValue(args, 2, "pageNumber", true);
        int pageSize = Util.getIntParameterValue(args, 3, "pageSize", true);
        Page page = new Page(pageSize, pageNumber, 0);
        // The fourth service argument is fixed at null, the same value listBusinessEntitiesCount
        // passes, which keeps the list and count calls aligned.
        List<BusinessEntity> entities = ctx.getBusinessView().listSubCategoryEntities(ctx.getSessionId(), businessAreaId, subCategoryName, null, page);
        // The array is created as BusinessEntity[] and returned through the declared Entity[]
        // type.
        return entities.toArray(new BusinessEntity[entities.size()]);
    }

    /**
     * Takes only the area id and sub-category name, with no paging arguments, and returns the
     * service's count as a plain int.
     */
    public static int listBusinessEntitiesCount(Context context,
            Scriptable scriptable, Object[] args, Function function)
            throws AuthenticationException, AuthorizationException,
            LicenseException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier businessAreaId = Util.getIdParameterValue(ctx, args, 0, true);
        String subCategoryName = Util.getStringParameterValue(args, 1, "subCategoryName", true);
        int count = ctx.getBusinessView().countSubCategoryEntities(ctx.getSessionId(), businessAreaId, subCategoryName, null);
        return count;
    }

}
