/*
 * Gets an Azure AD access token for the Power BI API from a username, password and client id.
 * getAccessTokenFromUserCredentials builds an authentication context backed by a one-thread
 * executor, requests a token for the fixed resource, and blocks until that request finishes. The
 * executor is shut down whether or not the request succeeds, and a null result is raised as an
 * exception instead of being returned.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import com.microsoft.aad.adal4j.AuthenticationContext;
import com.microsoft.aad.adal4j.AuthenticationResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.naming.ServiceUnavailableException;

public class AzureADClient {
    private static final String AUTHORITY = "https://login.windows.net/common/oauth2/authorize";
    private static final String RESOURCE = "https://analysis.windows.net/powerbi/api";

    static public AuthenticationResult getAccessTokenFromUserCredentials(String username, String pass, String clientId) throws Exception {
  
        AuthenticationContext context = null;
        AuthenticationResult result = null;
        ExecutorService service = null;
        try {
                service = Executors.newFixedThreadPool(1);
                // The false argument turns off authority validation; token requests run on the
                // single-thread pool passed here.
                // The system property mimb.powerbi.url points the sign-in at another host.
                String host = System.getProperty("mimb.powerbi.url");
                context = new AuthenticationContext(host == null ? AUTHORITY : host + "/common/oauth2/authorize", false, service);
                Future<AuthenticationResult> future = context.acquireToken(
                                RESOURCE, clientId, username, pass, null);
                // get() blocks this thread; a failure inside the token request surfaces here as an
                // ExecutionException and leaves through the throws clause.
                result = future.get();
        } finally {
                if (service != null) {
                        // Runs in the finally block, so the pool thread is released even when
                        // get() throws.
                        service.shutdown();
                }
        }
  
        if (result == null) {
                throw new ServiceUnavailableException(
                                "authentication result was null");
        }
        return result;
	}
}
