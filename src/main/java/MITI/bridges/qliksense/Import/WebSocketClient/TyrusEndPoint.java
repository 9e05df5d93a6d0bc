/*
 * Wraps one client WebSocket session and turns sending into a blocking call. sendMessage waits on
 * the static latch until a message handler or onClose counts it down. onOpen must have run before
 * handlers are added or text is sent, since both use the stored session.
 */
package MITI.bridges.qliksense.Import.WebSocketClient;

import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.websocket.CloseReason;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

public class TyrusEndPoint extends Endpoint {

	private MessageHandler messageHandler = null;
	/**
	 * Shared by all instances and replaced on every send; WebSocketController's handler counts it
	 * down when a reply arrives.
	 */
	public static CountDownLatch latch;
	Session userSession = null;

	public void onClose(Session session, CloseReason closeReason) {
		latch.countDown();
		this.userSession = null;
	}

	public void onError(Session session, Throwable throwable) {

	}

	public void addMessageHandler(MessageHandler msgHandler) {
		// Only one handler is kept: the previous one is removed before the new one is added.
		if (this.messageHandler != null)
			this.userSession.removeMessageHandler(this.messageHandler);
		this.messageHandler = msgHandler;
		this.userSession.addMessageHandler(this.messageHandler);
	}

	public void sendMessage(String message) throws IOException {
		// Created before sending, so a reply that arrives at once still finds this latch to count
		// down.
		latch = new CountDownLatch(1);
		this.userSession.getBasicRemote().sendText(message);
		try {
			if (!latch.await(30, TimeUnit.SECONDS))
				throw new IOException("no response received within 30 seconds");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onOpen(Session userSession, EndpointConfig config) {
		this.userSession = userSession;
	}

	public void closeSession() {
		// The session is cleared only after a successful close; on failure it is kept and the
		// failure is only logged.
		if (this.userSession != null) {
			try {
				this.userSession.close();
				this.userSession = null;
			} catch (IOException e) {
				BLIB.DBG_DEBUG.log("cannot close session");
			}
		}

	}
}
