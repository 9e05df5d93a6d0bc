package MITI.bridges.concurrent;

import MITI.util.thread.SimpleTask;

/**
 * The base class of all converter tasks.
 * 
 */
public abstract class Task extends SimpleTask
{
  /**
   * Displays a message for the start of this task.
   */
  public void displayStartMessage()
  {
    
  }
  
  /**
   * Displays a message for the failure of this task.
   */
  public void displayErrorMessage()
  {
    
  }

}
