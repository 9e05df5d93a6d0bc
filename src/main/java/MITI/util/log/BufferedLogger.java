/*
 * A logger that skips the global handlers and sends its events to one buffering handler, whose
 * collected events callers can read or clear.
 */
package MITI.util.log;

import MITI.server.services.common.LogEvent;

import java.util.Collection;

public class BufferedLogger extends MIRLogger
  {
  private BufferedLogEventHandler handler = new BufferedLogEventHandler();
  public BufferedLogger()
    {
    super(false);
    addHandler(handler);
    }
  public synchronized Collection<LogEvent> getEvents() {return handler.getEvents();}
  public synchronized void clear() {handler.clear();}
  }
