/*
 * Opens a client WebSocket connection through Tyrus and hands the session to a TyrusEndPoint,
 * through which it is later closed. The one-argument constructor connects with default settings.
 * The second constructor adds an X-Qlik-User header to the handshake and presents a client
 * certificate from a key store file. For wss URIs it also builds a trust store from the server
 * reached over https and passes that store to the SSL configuration as bytes.
 */
package MITI.bridges.qliksense.Import.WebSocketClient;

import MITI.MIRException;
import MITI.util.ssl.SSLUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.websocket.ClientEndpoint;
import javax.websocket.ClientEndpointConfig;

import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.client.SslContextConfigurator;
import org.glassfish.tyrus.client.SslEngineConfigurator;

@ClientEndpoint
public class WebsocketClientEndpoint {
    /**
     * Protects the in-memory trust store; store() and setTrustStorePassword must use the same
     * value or the bytes cannot be reopened.
     */
    private static final String PASSWORD = "changeit";

	/**
	 * Set just before connecting, so closeWebsocketSession can reach the session held by this
	 * endpoint.
	 */
	public TyrusEndPoint tyrus = null;
	
   public WebsocketClientEndpoint(URI endpointURI) {
        try {
            ClientManager container = ClientManager.createClient();

            tyrus = new TyrusEndPoint();
            container.connectToServer(tyrus, endpointURI);
        } catch (Exception e) {
            // Wrapped unchecked so this constructor declares no checked exception.
            throw new RuntimeException(e);
        }
    }
   
   public WebsocketClientEndpoint(URI endpointURI, File cert, String certPassword, String userDirectory, String user) throws MIRException {
       try {
		   
		   ClientEndpointConfig.Configurator configurator;
		   configurator = new ClientEndpointConfig.Configurator() {
			   @Override
			   public void beforeRequest(Map<String, List<String>> headers) {
				   List<String> values = new ArrayList<String>();
				   // For directory "DIR" and user "admin" the value is
				   // "UserDirectory=DIR;UserId=admin".
				   values.add("UserDirectory=" + userDirectory + ";UserId=" + user);
				   headers.put("X-Qlik-User", values);
		       }
		   };
           ClientManager container = ClientManager.createClient();
           SslContextConfigurator sslContextConfigurator = new SslContextConfigurator();
           final ByteArrayOutputStream baosTrust = new ByteArrayOutputStream();
           final String scheme = endpointURI.getScheme();
           
           if ("wss".equalsIgnoreCase(scheme)) {
        	   final KeyStore keyStore;
        	   String url = endpointURI.toString();
        	   // wss://... becomes https://...; the server is checked against the certificates Java
        	   // trusts (javax.net.ssl.trustStore, else the JVM's default trust store)
        	   URL httpsUrl = new URL ("https" + url.substring(3));
         	   keyStore = SSLUtil.getKeyStore(httpsUrl, false, true);
        	   keyStore.store(baosTrust, PASSWORD.toCharArray());
        	   baosTrust.close();
           }
           
           sslContextConfigurator.setKeyStoreFile(cert.getAbsolutePath());
           sslContextConfigurator.setKeyStorePassword(certPassword);
           // For any scheme other than wss, baosTrust was never written, so these trust store
           // bytes are empty.
           sslContextConfigurator.setTrustStoreBytes(baosTrust.toByteArray());
           sslContextConfigurator.setTrustStorePassword(PASSWORD);
           SslEngineConfigurator sslEngineConfigurator = new SslEngineConfigurator(sslContextConfigurator);
           container.getProperties().put("org.glassfish.tyrus.client.sslEngineConfigurator", sslEngineConfigurator);
           tyrus = new TyrusEndPoint();
           ClientEndpointConfig config = ClientEndpointConfig.Builder.create().configurator(configurator).build();
           // The config carries the header configurator, so the X-Qlik-User header goes out with
           // the handshake.
           container.connectToServer(tyrus, config, endpointURI);

       } catch (Exception e) {
    	   // Any failure, from loading certificates or from connecting, surfaces as MIRException.
    	   throw new MIRException(e);
       }
     }
    
    public void closeWebsocketSession()
    {
    	tyrus.closeSession();
    }
 }
