/*
 * Runs one engine request at a time over a TyrusEndPoint. sendRequest installs a reply handler,
 * sends the wrapper's request, and blocks until the reply arrives or 30 seconds pass.
 */
package MITI.bridges.qliksense.Import.WebSocketClient;

import MITI.MIRException;

import java.io.IOException;

import javax.websocket.MessageHandler;

public class WebSocketController {
	/**
	 * Static, so request ids rise across all controllers, by one per handled reply.
	 */
	private static int requestId = 1;
	private long qHandle = -1;
	TyrusEndPoint clientEndPoint = null;
	IQlikEngineWrapper _wrapper;

	public WebSocketController(TyrusEndPoint clientEndPoint) {
		this.clientEndPoint = clientEndPoint;
	}

	public long sendRequest(IQlikEngineWrapper wrapper) throws IOException {
		_wrapper = wrapper;
		qHandle = -1;
		// Registered before sending so the reply is not missed. If parsing fails, qHandle stays -1
		// but the latch is still released.
		clientEndPoint.addMessageHandler(new MessageHandler.Whole<String>() {
			public void onMessage(String message) {
				try {
					qHandle = _wrapper.parseResponse(message);
				} catch (MIRException e) {
					e.printStackTrace();
				} finally {
					TyrusEndPoint.latch.countDown();
				}
				requestId++;
			}
		});
		String request = _wrapper.prepareRequest(requestId);
		clientEndPoint.sendMessage(request);

		return qHandle;
	}

}
