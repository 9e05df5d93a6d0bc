package MITI.tools.config.util;

import MITI.tools.config.log.ConfigLog;

import java.io.File;
import java.io.IOException;

/**
 * Runs the external commands of the configuration: the Windows service control (sc) and the
 * installed programs (service.bat, initdb, pg_ctl, psql), their output going to the config log.
 */
public class ConfigUtil
{
   /**
    * Runs the command in the folder (the current one when null), logs its output and waits for it.
    * @return the exit code of the command
    */
   public static int exec(String[] cmd, File dir) throws IOException
   {
      ProcessBuilder builder = new ProcessBuilder(cmd);
      if (dir != null)
         builder.directory(dir);
      builder.redirectErrorStream(true);
      Process process = builder.start();
      ConfigLog.logStdout(process);
      try {
         return process.waitFor();
      }
      catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         throw new IOException(e);
      }
   }

   /**
    * @return true when the Windows service of that name exists; false when it does not, or where
    *         there is no service control
    */
   public static boolean checkService(String serviceName)
   {
      if (serviceName == null || serviceName.isEmpty())
         return false;
      try {
         Process process = new ProcessBuilder("sc", "query", serviceName).redirectErrorStream(true).start();
         process.getInputStream().readAllBytes();
         return process.waitFor() == 0;
      }
      catch (IOException e) {
         return false;
      }
      catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         return false;
      }
   }

   public static void startService(String serviceName) throws IOException
   {
      exec(new String[] { "sc", "start", serviceName }, null);
   }

   public static void stopService(String serviceName) throws IOException
   {
      exec(new String[] { "sc", "stop", serviceName }, null);
   }

   /**
    * Sets one setting of a service, the setting name given with its "=" as sc expects it
    * ("DisplayName=").
    */
   public static void configureService(String serviceName, String setting, String value) throws IOException
   {
      exec(new String[] { "sc", "config", serviceName, setting, value }, null);
   }

   /**
    * Renames dir/path.fromExtension to dir/path.toExtension, when the first exists.
    */
   public static void rename(File dir, String path, String fromExtension, String toExtension)
   {
      File from = new File(dir, path + "." + fromExtension);
      if (from.exists()) {
         File to = new File(dir, path + "." + toExtension);
         if (!from.renameTo(to))
            ConfigLog.logError("Cannot rename " + from.getPath() + " to " + to.getPath());
      }
   }
}
