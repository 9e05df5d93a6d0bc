package MITI.bridges.oracle.biee.Import;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Binds each thread to one session until unbindSessions runs. Every session must be added with
 * addSession before threads ask for one.
 */
public class ObieeSessionPool {
	
	// all sessions
	private HashSet<ObieeSession> allSessions = new HashSet<ObieeSession>();
	
	// not bound to a thread
	private HashSet<ObieeSession> freeSessions = new HashSet<ObieeSession>(); 						
	
	// thread and session pairs
	private HashMap<Thread, ObieeSession> threadSessionMap = new HashMap<Thread, ObieeSession>(); 	
																									
	public void addSession(ObieeSession session) {
		allSessions.add(session);
		freeSessions.add(session);
	}

	/**
	 * Logs every session out but leaves them in the pool and in any thread binding.
	 */
	public void CloseAll() {
		// close all
		for (ObieeSession session : allSessions) {
			session.logout();
		}
	}

	public ObieeSession getSession() {

		Thread thread = Thread.currentThread();
		
		// The lock on the map also guards freeSessions within this method.
		synchronized (threadSessionMap) {

			// check if the current thread was already linked to a session
			ObieeSession session = threadSessionMap.get(thread);

			// A thread keeps getting the same session on every call until unbindSessions runs.
			if (session == null) {
				
				if (!freeSessions.isEmpty()) {
				
					// pick a session
					session = freeSessions.iterator().next();
				
					// use it
					freeSessions.remove(session);
					threadSessionMap.put(thread, session);

				} else {
					// Returns null when every session is bound to another thread.
					BLIB.DBG_DEBUG.log("We ran out of sessions!");
				} 
				
			}

			return session;
		}
	}

	// unlink all sessions from threads
	public void unbindSessions() {
		
		// Takes no lock, so it must not run while other threads call getSession.
		freeSessions.addAll(allSessions);
		threadSessionMap.clear();
	}
}
