/*
 * Imports a directory of Qlik Sense app files into a directory-structure model. The bridge options
 * are decoded first into the two bo_ fields, which run and test both rely on. When the import is
 * not incremental, run flags the XMI and native MIMB caches for reset before it builds a cache
 * keyed on the directory. It then records a QVF metadata origin and hands the directory to a
 * MIRQlikCommon subclass whose only job is to give each file its import options.
 */
package MITI.bridges.qliksensefiles.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.qliksense.Import.MIRQlikCommon;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.messages.MIRQlikSenseFiles.MBI_QSF;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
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

import java.io.File;
import java.util.HashMap;

public class MIRQlikSenseFilesImport extends JavaBridge  implements MultiModelImport, ModelTest, Browse {

  /**
   * Abort flag that counts down its start value once per check.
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
      // Pre-decrement: with seconds = 3 the first two calls return false, and the third and later
      // calls return true.
      return --seconds < 1 ;
    }
  }

  /**
   * Turns each message of a MIMB log into a LogEvent and passes it to the wrapped logger; a null
   * message array logs nothing.
   */
  private class MIMBDriverLog extends Log {
    private MIRLogger _log = null;
    public MIMBDriverLog(MIRLogger log) {
      _log = log;
    }
    @Override
    public void printMimbLog(LogType log) {
      MessageType[] message = log.getMessage();
      if (message != null) {
        for (MessageType msg : message) {
          // The session is read from the current thread's log context, once for each message.
          SessionHandle sess  = LogContext.getLogContext().getSessionId();
          LogEvent      event = new LogEvent();
          event.setThreadId(msg.getThreadId());
          event.setCode(msg.getCode());
          // The level is parsed from the text value of the message type.
          event.setLevel(MessageLiteral.parseLevel(msg.getType().getValue()));
          event.setSessionId(sess);
          event.setStackTrace(msg.getStackTrace());
          event.setText(msg.get_value());
          event.setTime(msg.getTimestamp().getTimeInMillis());
          _log.log(event);
        }
      }
    }
  }

  /**
   * Set by decodeOptions; run and test call it before reading these fields.
   */
  private String bo_directory;
  private boolean bo_incrementalImport;

  private void decodeOptions(BridgeOptions options) throws MIRException {
    bo_directory = options.getValue(MBI_QSF.BP_DIRECTORY, true);
    bo_incrementalImport = options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);
  }
  boolean foundQlikSenseFile=false;

  /**
   * Keeps the manager given to run.
   */
  MIRMixManager xmiManager = null;

  /**
   * Imports each Qlik Sense file of the directory, and of its folders, with the Qlik Sense bridge
   * (one MIMB run a file, through MIRQlikCommon), and links the documents to their sources.
   */
  public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
    decodeOptions(options);
    xmiManager = manager;
    // The reset flags are set before the cache below is constructed, so a full import does not
    // start from the results of an earlier run.
    if (!bo_incrementalImport) {
      MIMBCache.setResetXmiCache(true);
      MIMBCache.setResetNativeCache(true);
    }
    // One cache for the whole run, named "QlikSenseFiles" and keyed on the source directory.
    MIMBCache cache = new MIMBCache("QlikSenseFiles", bo_directory, 1, 0);
    MIRDirectoryStructureModel directoryStructureModel = new MIRDirectoryStructureModel();
    MIRMetadataOrigin origin = generateMetadataOrigin();
    directoryStructureModel.addMetadataOrigin(origin);
    // The origin records QVF as its format and the directory as its source.
    origin.setFormatName("QVF");
    origin.setSource(bo_directory);
    // The same directory string is given both to the helper and as the File where the import
    // starts.
    new QlikSenseFiles(MIRLogger.getLogger(), bo_directory).importDirectory(new File(bo_directory), manager, cache, directoryStructureModel);
    return directoryStructureModel;
  }

  /**
   * The import of each file: the Qlik Sense bridge on the file.
   */
  private static class QlikSenseFiles extends MIRQlikCommon {
    QlikSenseFiles(MIRLogger log, String directory) {
      super(log, directory, "", "qvf", "QlikSense");
    }

    @Override
    protected HashMap<String, String> getImportOptions(File file, String appId, String appName, String lastModifiedDate) {
      HashMap<String, String> importOptions = new HashMap<String, String>();
      importOptions.put(MBI_QS.BP_ID.getParameterId(), file.getPath());
      return importOptions;
    }
  }

  /**
   * Gives no browse tree; always returns null.
   */
  public MIRDirectoryStructureModel browse(String name, BridgeOptions options) throws MIRException {
    return null;
  }

  /**
   * Succeeds when the options decode without throwing; nothing else is checked.
   */
  public boolean test(BridgeOptions options) throws MIRException {
    decodeOptions(options);
    return true;
  }
}
