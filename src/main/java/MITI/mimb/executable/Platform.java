package MITI.mimb.executable;

import MITI.MIRException;
import MITI.util.Exec;
import MITI.util.MachineInfo;

import java.io.IOException;

public class Platform
{
  /**
   * Use Windows specific approach to detect if a process is running
   * part of a service. This is snipet of Powershell that is used.
   * 
   * $parentpid=(gwmi win32_process -Filter \\\"processid='$pid'\\\").parentprocessid;
   * $grandparentpid=(gwmi win32_process -Filter \\\"processid='$parentpid'\\\").parentprocessid;
   * $name=(gwmi win32_process -Filter \\\"processid='$grandparentpid'\\\").processname;
   * if ($name -eq \\\"services.exe\\\") {exit 1;}}\""
   */
  public static boolean isRunningAsService() throws MIRException
  {
    // if the code is not running inside windows, we return false.
    if (MachineInfo.isWindows())
    {
      // otherwise, let's try to use a method.
      try
      {
        // $pid is the PowerShell process, so its grandparent is the parent of this JVM. Exit code
        // 1 means that parent is services.exe.
        String[] powershell_command =
        { "PowerShell", "-NoLogo", "-NonInteractive", "-Command",
          "\"&{" +
          "$parentpid=(gwmi win32_process -Filter \\\"processid='$pid'\\\").parentprocessid;" +
          "$grandparentpid=(gwmi win32_process -Filter \\\"processid='$parentpid'\\\").parentprocessid;" +
          "$name=(gwmi win32_process -Filter \\\"processid='$grandparentpid'\\\").processname;" +
          "if ($name -eq \\\"services.exe\\\") {exit 1;}" +
          "}\"" };

        Process process = Exec.exec(powershell_command, null, null);

        try
        {
          // Closes PowerShell's standard input so it sees end of input instead of waiting on it.
          process.getOutputStream().close();
          // There is no timeout. The loop ends only when the process exits or the thread is
          // interrupted.
          while (!Thread.currentThread().isInterrupted())
          {
            try
            {
              // exitValue() throws while the process is still running, so it is polled every 50
              // ms. Any exit code other than 1 yields false.
              return process.exitValue() == 1;
            }
            catch (IllegalThreadStateException ie)
            {
              Thread.sleep(50L);
            }
          }

          // This value is returned if the thread was interrupted while waiting
          return false;
        }
        catch (InterruptedException ex)
        {
          // This value is returned if the wait was interrupted
          return false;
        }
      }
      catch (IOException e)
      {
        // This value is returned if PowerShell could not be run
        return false;
      }
    }
    else
    {
      // Windows service is not detected
      return false;
    }
  }
}
