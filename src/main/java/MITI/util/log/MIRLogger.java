package MITI.util.log;

import MITI.server.services.common.LogEvent;
import MITI.util.text.MessageLiteral;

import java.util.ArrayList;
import java.util.List;

public class MIRLogger
  {
  public static final String ENV_MIR_LOG_LEVEL = "MIR_LOG_LEVEL";
  private static final List<LogEventHandler> eventHandlers;
  static 
    {
    eventHandlers = new ArrayList<LogEventHandler>();
    eventHandlers.add(new PrintStreamLogEventHandler(System.out));
    }
  /**
   * Read once at class load; later changes to the variable have no effect.
   */
  private static int globalLevel = getEnvGlobalLogLevel();
	private static int getEnvGlobalLogLevel()
		{
		// default level is INFO
		int globalLevel = MessageLiteral.INFO;
		String levelStr = System.getenv(ENV_MIR_LOG_LEVEL);
		if (levelStr != null && levelStr.length() > 0)
			{
			try
				{
				globalLevel = Integer.parseInt(levelStr);
				}
			catch(NumberFormatException ignore)
				{
				// ignore, just use default
				}
			}
		// A parsed number outside NONE..DEBUG also falls back to INFO.
		if (globalLevel < MessageLiteral.NONE || globalLevel > MessageLiteral.DEBUG)
			globalLevel = MessageLiteral.INFO;
		return globalLevel;
    }
  
  private ArrayList<LogEventHandler> handlers = new ArrayList<LogEventHandler>();
  /**
   * -1 means no local level; any value of 0 or more overrides the global level.
   */
  private int localLevel = -1;

  // initFromGlobal copies the global handlers; a null logger has no handlers
  protected MIRLogger(boolean initFromGlobal)
    {
    // Handlers are copied at construction, so a global handler added later does not reach loggers
    // that already exist.
    if (initFromGlobal)
      for (int i = 0; i < eventHandlers.size(); i++)
        addHandler(eventHandlers.get(i));
    }
  
  public static MIRLogger getNullLogger()
    {
    return new MIRLogger(false);
    }
  
  public static MIRLogger getLogger()
    {
    // Created on first use and kept in the thread's context, so later calls on the same thread
    // share it.
    MIRLogger logger = LogContext.getLogContext().getLogger();
    if (logger == null)
      {
      logger = new MIRLogger(true);
      LogContext.getLogContext().setLogger(logger);
      }
    return logger;
    }

  /**
   * Create a new MIRLogger with the handlers supplied and set it as the logger
   * of the current thread's log context.
   */
  public static MIRLogger init(LogEventHandler...handlers)
    {
    MIRLogger logger = new MIRLogger(false);
    if (handlers != null)
      for (LogEventHandler handler : handlers)
        logger.addHandler(handler);
    LogContext.getLogContext().setLogger(logger);
    return logger;
    }

  private int[] substituteMessageLevels = null;
  /**
   * Allows for the remapping of message levels based on the supplied int[]. Odd 
   * entries in the array are the message level searched for and the even entries are the
   * new message level. The pairs are applied in order.
   * Returns the previous remapping. 
   */
  public int[] substituteMessageLevels(int[] levels)
    {
    int[] old = substituteMessageLevels;
    substituteMessageLevels = levels;
    return old;
    }

  /**
   * Sets/resets the log level mapping to cause STATUS messages to be reported as INFO level messages
   * and FATAL messages as ERROR level messages
   */
  public void useInfoForStatus(boolean infoIsStatus)
    {
    if (infoIsStatus)
      substituteMessageLevels(new int[]{MessageLiteral.STATUS, MessageLiteral.INFO, 
                                        MessageLiteral.FATAL,  MessageLiteral.ERROR});
    else
      substituteMessageLevels(null);
    }
  
  public synchronized void log(LogEvent event)
    {
	  // The event itself is changed, so handlers see the new level. Pairs run in order, so a later
	  // pair can remap a level an earlier pair produced. With useInfoForStatus(true), a STATUS
	  // event becomes INFO before the level check.
	  if(substituteMessageLevels != null)
	    for(int i = 0; i < substituteMessageLevels.length; i += 2)
	      if (event.getLevel() == substituteMessageLevels[i])
	        event.setLevel(substituteMessageLevels[i+1]);
	  
	  // if a local level is set for the logger, use that otherwise, use the global level
	  int level = localLevel >= 0 ? localLevel : globalLevel;
	  // Lower numbers are more severe: an event passes when its level is at or below the
	  // threshold.
	  if (event.getLevel() <= level)
      for (int i = 0; i < handlers.size(); i++)
        {
        LogEventHandler handler = handlers.get(i);
        handler.log(event);
        // Stack traces are written only when the effective level is DEBUG or higher.
        if (getLevel() >= MessageLiteral.DEBUG && event.getStackTrace() != null && event.getStackTrace().length() > 0)
          handler.logStackTrace(event.getStackTrace());
        }
    }
  
	public synchronized void addHandler(LogEventHandler handler)
	  {
	  // A handler already present is not added again, so it never gets an event twice.
	  if (!handlers.contains(handler))
	    handlers.add(handler);
	  }

	/**
	 * Only loggers created after this call pick up the handler.
	 */
	public static void addGlobalHandler(LogEventHandler handler)
	  {
    if (!eventHandlers.contains(handler))
      eventHandlers.add(handler);
	  }
	
	public synchronized boolean removeHandler(LogEventHandler handler)
	  {
	  return handlers.remove(handler);
	  }
	
	@Deprecated
	public synchronized void removeAllHandlers()
	  {
	  handlers.clear();
	  }

	// the initial global level comes from the MIR_LOG_LEVEL env. variable
	public static int getGlobalLevel()
	  {
	  return globalLevel;
	  }
	public static void setGlobalLevel(int level)
	  {
	  // Values outside NONE..DEBUG are ignored, not clamped.
	  if (level >= MessageLiteral.NONE && level <= MessageLiteral.DEBUG)
	    MIRLogger.globalLevel = level;
	  }
	public int getLocalLevel() {return localLevel;}
	public void setLocalLevel(int localLevel) {this.localLevel = localLevel;}
	public int getLevel() {return localLevel >= 0 ? localLevel : globalLevel;}
  }
