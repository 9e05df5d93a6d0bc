package MITI.tools.config.cmd;

import MITI.util.log.PrintStreamLogEventHandler;

/**
 * The console log of the command-line configuration: each event is printed on the standard output.
 */
public class CmdLog extends PrintStreamLogEventHandler
{
   public CmdLog()
   {
      super(System.out);
   }
}
