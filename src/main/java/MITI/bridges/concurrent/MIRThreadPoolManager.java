package MITI.bridges.concurrent;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;
import MITI.util.thread.SimpleThreadPool;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.Collection;

/**
 * Enhancement of basic executor class to manage thread pools.
 *
 */
public class MIRThreadPoolManager extends SimpleThreadPool
{

  /**
   * Use the number of CPUs to determine the number of worker threads.
   */
  private static final int WORKER_THREADS_AUTO = -1;

  /**
   * Print progress every x tasks.
   */
  private static final int DEFAULT_PRINT_STEP = 10;
  
  /**
   * Maximum number of worker threads used by default.
   */
  private static final int MAX_DEFAULT_WORKERS = 6;
  
  /**
   * The shared main logger used at different points of execution
   * of the thread pool task execution.
   */
  private MIRLogger mainLogger;
  
  /**
   * The number of tasks to execute in this pool.
   */
  private long tasksCount = 0;
  
  /**
   * <code>true</code> to display progress
   */
  private boolean displayProgress = true;
  
  /**
   * Indicates the number of tasks to run to display progress indicator.
   */
  private int statusPrintStep = DEFAULT_PRINT_STEP;
  
  /**
   * <code>true</code> if the JVM architecture is 64-bit
   */
  static private boolean jvm64 = false;
  
  /**
   * The number of CPUs reported by the OS.
   */
  static private int numCpus = 1;

  /**
   * Checks computer architecture to know if it is 32 or 64 bits.
   * Reads some information to know the number of processors
   *  
   */
  static
  {
    OperatingSystemMXBean bean =
        (OperatingSystemMXBean)(ManagementFactory.getOperatingSystemMXBean());
    String arch = bean.getArch();
    if (arch != null)
    {
      // Any architecture name containing "64", such as "amd64" or "aarch64", counts as 64-bit. A
      // null name leaves jvm64 false.
      jvm64 = arch.indexOf("64") >= 0;
    }
    
    // Read once at class load, so later changes in available processors are not seen.
    numCpus = bean.getAvailableProcessors();
  }
  
  /**
   * Returns the number of worker threads to use. When the automatic value
   * is requested, one thread is used on a non 64-bit JVM if limited,
   * otherwise the count derives from the number of CPUs available.
   */
  private static int getNumWorkerThreads(int workerThreads,
      boolean limitOnNon64Bit)
  {
    // Explicit counts pass through unchanged, and the 64-bit limit applies only to the automatic
    // value.
    int numWorkerThreads = workerThreads;

    if (workerThreads == WORKER_THREADS_AUTO)
    {
      if (limitOnNon64Bit && !jvm64)
      {
        numWorkerThreads = 1;
      }
      else
      {
        // Leaves one CPU free, caps the count at 6 and never goes below 1. For example, 8 CPUs
        // give 6, 4 give 3, and 1 gives 1.
        numWorkerThreads = Math.max(1, Math.min(numCpus - 1, MAX_DEFAULT_WORKERS));
      }
    }
    
    return numWorkerThreads;
  }
  
  /**
   * Sets the value for the step of the status print out. The user
   * hasn't specified the step value and it uses the default value
   * DEFAULT_PRINT_STEP. This function automatically sets an appropriate
   * print status based on the number of tasks to launch to execute.
   */
  private void setStatusPrintStep(Collection<Task> tasks)
  {
    // Auto-adjusts only while the step still equals the default. An explicit
    // setStatusPrintStep(10) cannot be told apart and is overwritten. Once adjusted to another
    // value, later calls keep it.
    if (statusPrintStep != DEFAULT_PRINT_STEP)
    {
      return;
    }
      
    // AUTO adjust print step
    int numTasks = tasks.size();
    // For example, 750 tasks give a step of 20, so progress is printed about 37 times.
    if (numTasks < 200)
    {
      statusPrintStep = 10;
    }
    else if (numTasks < 500)
    {
      statusPrintStep = 15;
    }
    else if (numTasks < 1000)
    {
      statusPrintStep = 20;
    }
    else if (numTasks < 2000)
    {
      statusPrintStep = 25;
    }
    else if (numTasks < 3000)
    {
      statusPrintStep = 30;
    }     
    else if (numTasks < 4000)
    {
      statusPrintStep = 50;
    }
    else
    {
      statusPrintStep = 100;
    }    
  }

  /**
   * Computes the worker threads count passed to the constructor.
   * The option is either a positive integer, the default option text
   * or nothing; the latter two select the automatic count. Invalid
   * values fall back to one worker thread.
   */
  public static int computeWorkerThreadsCount(String workerThreadsOption,
      boolean limitOnNon64Bit) throws MIRException
  {
    int workerThreadsCount = 0;
    boolean invalid = false;

    // A null option or the default option text selects the automatic count.
    if ((workerThreadsOption == null) ||
        BLIB.BP_WORKER_THREADS_DEFAULT.getText().equals(workerThreadsOption) )
    {
      workerThreadsCount = WORKER_THREADS_AUTO;
    }
    else
    {
      try
      {
        workerThreadsCount = Integer.parseInt(workerThreadsOption);
        // Zero, negative and non-numeric values are logged and replaced by one thread.
        if( workerThreadsCount < 1 )
        {
          invalid = true;
        }
      }
      catch (NumberFormatException e)
      {
        invalid = true;
      }
    }

    if( invalid )
    {
      BLIB.INVALID_WORKER_THREADS.log(workerThreadsOption);
      workerThreadsCount = 1;
    }
    
    int numWorkerThreads = getNumWorkerThreads(workerThreadsCount,
        limitOnNon64Bit);

    if (workerThreadsCount == WORKER_THREADS_AUTO)
    {
      BLIB.AUTO_WORKER_THREADS.log(numWorkerThreads);
    }
    else
    {
      BLIB.NUM_WORKER_THREADS.log(numWorkerThreads);
    }
      
    return numWorkerThreads;
  }
  
  /**
   * Creates a new thread pool with the specified worker threads count.
   * 
   * @param workerThreads the number of working threads to create
   */
  public MIRThreadPoolManager(String poolName, int workerThreads,
      MIRLogger logger)
  {
    super(poolName, workerThreads);
    
    this.mainLogger = logger;
  }

  /**
   * Sets the status print step to display progress indicator. 
   * 
   * The progress indicator is displayed after every specified number of tasks.
   * 
   * @param statusPrintStep the number of tasks after each the progress
   * is displayed.
   */
  public void setStatusPrintStep(int statusPrintStep)
  {
    this.statusPrintStep = statusPrintStep;
  }

  /**
   * Specifies if we display progress of the task execution process.
   * 
   * @param displayProgress <code>true</code> display progress the task 
   * execution.
   */
  public void setDisplayProgress(boolean displayProgress)
  {
    this.displayProgress = displayProgress;
  }

  public void invokeTasks(Collection<Task> tasks)
  {
    try
    {
      // Set before invokeAll so afterExecute can compare against the total.
      tasksCount = tasks.size();
      
      setStatusPrintStep(tasks);
      
      invokeAll(tasks);
    }
    catch (InterruptedException e)
    {
      BLIB.DBG_DEBUG.log(mainLogger, e, "Parallel execution was interrupted!");
      Thread.currentThread().interrupt();
    }    
  }
  
  /**
   * Called by the ThreadPoolExecutor super class after each task
   * is processed. Displays progress of the process.
   */
  @Override
  protected void afterExecute(Runnable t, Throwable th)
  {
    super.afterExecute(t, th);
    
    // the current task is not yet counted as completed
    long completedCount = getCompletedTaskCount() + 1;
    
    // Ensures the final count is printed even when it is not a multiple of the step. For example,
    // 23 tasks with a step of 10 print 10, 20 and 23.
    boolean isLast = (completedCount == tasksCount);
    
    if (displayProgress && 
       ((completedCount % statusPrintStep == 0) || isLast == true))
    {
      // Serializes progress lines from concurrent worker threads.
      synchronized (mainLogger)
      {
        BLIB.STS_TASKS_PROGRESS_INDICATOR.log(mainLogger,
            String.valueOf(completedCount), String.valueOf(tasksCount));
      }
    }
  }

}
