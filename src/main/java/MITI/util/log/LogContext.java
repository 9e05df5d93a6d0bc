/*
 * Keeps one log context per thread, holding that thread's logger and session handle, in a static
 * map that all threads share under the map's own lock. A lookup creates a context on first use,
 * and each creation first drops the entries of terminated threads, so finished threads are removed
 * lazily. createInheritedContext lets one thread prepare another thread's context with a fresh
 * logger and session.
 */
package MITI.util.log;

import MITI.server.services.common.SessionHandle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LogContext
  {
  // a map of threads to log context objects; since contexts can be inherited (set on another thread by createInheritedContext),
  // we need this map to be accessable from all threads. 
  private static HashMap<Thread,LogContext> contextMap = new HashMap<Thread,LogContext>();

  private MIRLogger logger = null;
  private SessionHandle sessionId = null;
  
  public static LogContext getLogContext()
    {
    return getLogContext(Thread.currentThread());
    }
  public static LogContext getLogContext(Thread thread)
    {
    synchronized(contextMap)
      {
      LogContext context = contextMap.get(thread);
      if (context == null)
        {
        // A context added for a dead thread would be deleted by the next purge, so creating one is
        // refused instead.
        if (thread.getState().equals(Thread.State.TERMINATED))
          throw new IllegalStateException("Cannot create log context on a terminated thread.");
        purgeTerminatedThreads();
        context = new LogContext();
        contextMap.put(thread, context);
        }
      return context;
      }
    } 

  private static void purgeTerminatedThreads()
    {
    Iterator<Map.Entry<Thread,LogContext>> i = contextMap.entrySet().iterator();
    while (i.hasNext())
      {
      Map.Entry<Thread,LogContext> entry = i.next();
      if (entry.getKey().getState().equals(Thread.State.TERMINATED))
        {
        i.remove();
        }
      }
    }

  public static void createInheritedContext(SessionHandle sessionId, Thread thread)
    {
    LogContext ctx = getLogContext(thread);
    // The new logger copies the handlers registered globally at this moment and replaces any
    // logger the context already held.
    ctx.logger = new MIRLogger(true);
    ctx.sessionId = sessionId;
    }  

  public MIRLogger getLogger() {return logger;}
  public void      setLogger(MIRLogger logger) {this.logger = logger;}

	public SessionHandle getSessionId() {return sessionId;}
	
	public void setSessionId(SessionHandle sessionId) {this.sessionId = sessionId;}
  }
