/*
 * Links a shared CookieManager to every JAX-WS message. Outbound requests receive the cookie, XSRF
 * token and authorization headers it holds, and inbound responses, faults included, hand their
 * Set-Cookie values back to it, so later requests carry the server's latest session state.
 */
package MITI.bridges.TibcoSpotfire.Server.Import;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.ws.handler.MessageContext;

/**
 * This handler sets the cookies and other authentication headers
 * for every message exchanged.
 */
public class TSSWSAPIHandler implements LogicalHandler<LogicalMessageContext> {
    
    private CookieManager cookieManager;

    public TSSWSAPIHandler(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public boolean handleMessage(LogicalMessageContext context) {
        return processMessage(context);
    }

    @Override
    public boolean handleFault(LogicalMessageContext context) {
        // Faults go through the same path, so cookies set on error responses are still recorded.
        return processMessage(context);
    }

    @Override
    public void close(MessageContext context) {
    }
    
    private boolean processMessage(LogicalMessageContext context) {
        Boolean outbound = (Boolean)context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if (outbound) {
            @SuppressWarnings("unchecked")
            Map<String, List<String>> headers =
                (Map<String, List<String>>)context.get(MessageContext.HTTP_REQUEST_HEADERS);
            // When no request header map exists yet, one is created and stored in the context;
            // otherwise the puts below would have nowhere to go.
            if (headers == null) {
                headers = new HashMap<String, List<String>>();
                context.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
            }
            // put replaces any existing value for each header, so these three always reflect the
            // CookieManager's current state.
            headers.put("Cookie", cookieManager.getSharedCookie());
            headers.put("X-XSRF-TOKEN", cookieManager.getXsrfToken());
            headers.put("Authorization", cookieManager.getAuthorizationHeaders());
        } else { // inbound
            @SuppressWarnings("unchecked")
            Map<String, List<String>> headers =
                (Map<String, List<String>>)context.get(MessageContext.HTTP_RESPONSE_HEADERS);
            cookieManager.setCookieInfo(headers.get("Set-Cookie"));
        }
        // Returning true lets the handler chain and the message continue.
        return true;
    }
}
