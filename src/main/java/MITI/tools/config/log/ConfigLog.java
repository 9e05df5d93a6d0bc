/*
 * Routes configuration-tool messages through one shared MIRLogger whose handlers are cleared when
 * the class loads, so only handlers added through addHandler receive events. Each public entry
 * point builds a LogEvent with a fixed severity, and process output is read line by line into INFO
 * events.
 */
package MITI.tools.config.log;

import MITI.server.services.common.LogEvent;
import MITI.util.log.LogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigLog {
   private static MIRLogger log = MIRLogger.getLogger();
   
   static {
      // Runs once at class initialization, before any addHandler call can take effect.
      log.removeAllHandlers();
   }

   public static void addHandler(LogEventHandler handler) {
      log.addHandler(handler);
   }
   
   public static void logStdout(Process process) {
      logStream(process.getInputStream());
   }
   
   public static void logStdError(Process process) {
      logStream(process.getErrorStream());
   }
   
   /**
    * Blocks until the stream ends. An IOException is treated like end of stream and ends the loop
    * without logging anything.
    */
   private static void logStream(InputStream ins) {
      BufferedReader br = new BufferedReader( new InputStreamReader(ins));
      String str = null;
      
      do {
         try {
            str = br.readLine();
            if (str != null)
               log(str, MessageLiteral.INFO, null);
         }
         catch (IOException e) {
            str = null;
         }
      }
      while (str != null);
   }

   public static void logInfo(String message)
   {
      log(message, MessageLiteral.INFO, null);
   }
   
   public static void logError(String message)
   {
      log(message, MessageLiteral.ERROR, null);
   }
   
   
   public static void logException(Throwable exception)
   {
      // Some exceptions have a null message, so toString is used to supply at least the class
      // name.
      String message = exception.getMessage();
      if (message == null)
         message = exception.toString();
      
      log(message, MessageLiteral.FATAL, exception);
   }
   
   private static void log(String message, int severity, Throwable exception)
   {
      LogEvent event = new LogEvent(message, severity,  "", null);
      if (exception != null)
         event.setStackTrace(exception);
         
      log.log(event);
   }


}
