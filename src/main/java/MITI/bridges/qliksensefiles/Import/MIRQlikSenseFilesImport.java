package MITI.bridges.qliksensefiles.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.SessionHandle;
import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.mimb.InterruptibleEnvironment;
import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

public class MIRQlikSenseFilesImport extends JavaBridge  implements MultiModelImport, ModelTest, Browse {

  /**
   * Counts calls to isAbortRequested rather than elapsed time; each call uses up one unit of the
   * counter.
   */
  public static class StopEnvironment implements InterruptibleEnvironment
  {
    private int seconds ;

    public StopEnvironment (int seconds)
    {
      this.seconds = seconds ;
    }

    public boolean isAbortRequested ()
    {
      // Pre-decrement: with seconds = 3 the calls return false, false, then true, and true on
      // every call after that.
      return --seconds < 1 ;
    }
  }

  private class MIMBDriverLog extends Log {
    private MIRLogger _log = null;
    public MIMBDriverLog(MIRLogger log) {
      _log = log;
    }
    @Override
    public void printMimbLog(LogType log) {
      MessageType[] message = log.getMessage();
      // A null message array logs nothing.
      if (message != null) {
        for (MessageType msg : message) {
          // The session is read from the current thread's log context for every message, not
          // captured when this logger is built.
          SessionHandle sess  = LogContext.getLogContext().getSessionId();
          LogEvent      event = new LogEvent();
          event.setThreadId(msg.getThreadId());
          event.setCode(msg.getCode());
          event.setLevel(MessageLiteral.parseLevel(msg.getType().getValue()));
          event.setSessionId(sess);
          event.setStackTrace(msg.getStackTrace());
          event.setText(msg.get_value());
          // Stored as epoch milliseconds.
          event.setTime(msg.getTimestamp().getTimeInMillis());
          _log.log(event);
        }
      }
    }
  }

  private void decodeOptions(BridgeOptions options) throws MIRException {}
  boolean foundQlikSenseFile=false;

  MIRMixManager xmiManager = null;

  public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
    return null;
  }

  public MIRDirectoryStructureModel browse(String name, BridgeOptions options) throws MIRException {
    return null;
  }

  public boolean test(BridgeOptions options) throws MIRException {
    // The test passes whenever option decoding returns without throwing.
    decodeOptions(options);
    return true;
  }
}
