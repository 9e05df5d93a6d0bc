/*
 * Starts the Swing configuration window and provides the dialogs the tab panels use to report
 * results. All log events go into a buffer that is registered before the window is built, so
 * failures during start-up are also captured. When the user chooses to view details, the buffer is
 * written to configui.log and opened with the desktop's default application. The lock flag is
 * shared with ContentPanel, which skips description updates while a Configure action is running.
 */
package MITI.tools.config.ui;

import MITI.messages.MMConfiguration.MMCONF;
import MITI.tools.config.MMConfiguration;
import MITI.tools.config.log.ConfigLog;
import MITI.util.log.BufferedLogEventHandler;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConfigUI {

   private static BufferedLogEventHandler logEvents = new BufferedLogEventHandler();
   private static JFrame frame;
   private static ContentPanel contentPane;
   private static boolean isLocked = false;

   public static boolean isLocked() {
      return isLocked;
   }

   /**
    * Needs frame to be built already, so it may only be called after initialize has run.
    */
   public static void setLocked(boolean locked) {
      isLocked = locked;
      if (isLocked)
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      else
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   public static void main(String[] args) {
      // Registered before the UI is built so that exceptions thrown while building it are in the
      // buffer when the failure dialog offers the log.
      ConfigLog.addHandler(logEvents);

      // Building and showing the frame is done on the event dispatch thread, as Swing requires.
      EventQueue.invokeLater(new Runnable() {
         public void run() {
            try {
               initialize();
               frame.setVisible(true);
            } catch (Exception e) {
               ConfigLog.logException(e);
               showFailureWithLogDetails();
            }
         }
      });
   }

	private static void initialize() {
  		frame = new JFrame();
		frame.setResizable(false);
		frame.setBounds(100, 100, 600, 717);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setTitle(MMCONF.UI_TITLE.toString());

     contentPane = new ContentPanel();
     frame.setContentPane(contentPane.getDisplayComponent());
	}

   public static void showSuccessConfirmation() {
      JOptionPane.showMessageDialog(frame, MMCONF.UI_ACTION_SUCCESSFUL.toString(), null, JOptionPane.INFORMATION_MESSAGE);
   }
   
   public static void showDatabaseConfirmation(
         boolean serverCreated) {
     if (serverCreated)
       JOptionPane.showMessageDialog(frame, MMCONF.UI_DB_SERVICE_ENABLED_NEW.toString(), null, JOptionPane.INFORMATION_MESSAGE);
     else
       JOptionPane.showMessageDialog(frame, MMCONF.UI_DB_SERVICE_ENABLED_EXIST.toString(), null, JOptionPane.INFORMATION_MESSAGE);
   }
   
 
   public static void showFailureWithLogDetails() {
      Object[] options = { "Yes", "Cancel" };
      // The result is the index of the chosen option. Index 0 is "Yes", while "Cancel" or closing
      // the dialog gives another value and nothing is opened.
      int result = JOptionPane.showOptionDialog(frame, MMCONF.UI_ACTION_FAILED.toString(), null, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
            null, options, options[0]);
      if (result == 0) {
         try {
            openErrorLog();
         }
         catch (IOException exception) {
            // If the log cannot be written or opened, the dialog simply closes without another
            // message.
            return;
         }
      }
   }
   
   /**
    * The file is overwritten on each call and the buffer is cleared afterward, so each log shows
    * only the events since the previous one was opened.
    */
   private static void openErrorLog() throws IOException {
      File file = new File(MMConfiguration.getDir(), "configui.log");
      try(FileOutputStream out = new FileOutputStream(file)) {
         out.write(logEvents.getEvents().toString().getBytes());
         out.flush();
      }
      logEvents.clear();
      
      Desktop.getDesktop().open(file);
   }
}
