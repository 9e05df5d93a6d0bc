package MITI.bridges.jdbc4.Import.database;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Periodically invokes {@link IProgressNotifier} client to update it with operation status.
 * Once created, triggers the listener when {@link #start()} is called. Listening is performed in a separate thread.
 * Periodicity of execution is set up in the constructor.
 * Should be stopped using {@link #stop()}, which will also trigger
 *   the callback with {@link Operation#Stop}. No callbacks will occur after {@link #stop()} is called.
 */
public class ProgressNotifier {
  /**
   * Advises listeners about operation status
   */
  public static interface IProgressNotifier {
    /**
     * Advises listeners about operation status.
     * @param op Operation
     */
    void updateLog(Operation op);
  }

  /**
   * Operations being tracked
   */
  public static enum Operation {
    Start, Progress, Stop
  };

  /**
   * Cleared by stop, so ticks that run afterwards find null and skip.
   */
  private IProgressNotifier subscriber = null;
  private ScheduledExecutorService exec = null;
  private int secondsWait;

  /**
   * Creates the class
   * @param secondsWait delay between invocations, seconds
   */
  public ProgressNotifier(int secondsWait) {
    this.secondsWait = secondsWait;
  }

  /**
   * Creates the class and updates the subscriber
   *
   * @param notifier listener receiving notifications about operation status
   * @param secondsWait delay between invocations, seconds
   */
  public ProgressNotifier(IProgressNotifier notifier, int secondsWait) {
    this.secondsWait = secondsWait;
    setNotificationContext(notifier);
  }

  /**
   * Shuts the executor down if stop was never called, so its worker thread does not outlive this
   * object.
   */
  @Override
  protected void finalize() {
    if (exec != null && !exec.isShutdown()) {
      exec.shutdown();
    }
  }

  private void updateSubscriber()  {
    // Guards ticks that race with stop clearing the subscriber.
    if (subscriber != null) {
      subscriber.updateLog(Operation.Progress);
    }    
  }
  
  /**
   * Starts periodic notification of the listener
   */
  public void start() {
    // After stop, exec is null again, so start may be called again once a subscriber has been set.
    if (exec != null) {
      throw new IllegalStateException("The ProgressNotifier already started");
    }
    Runnable task = new Runnable() {
      @Override
      public void run() {
        updateSubscriber();
      }
    };
    exec = Executors.newSingleThreadScheduledExecutor();
    // secondsWait must be positive or scheduling throws. With 30, Progress fires at 30s, 60s, 90s
    // and so on after start.
    exec.scheduleAtFixedRate(task, secondsWait, secondsWait, TimeUnit.SECONDS);
    // Start is sent after scheduling. A subscriber must be set before start, because it is
    // dereferenced here.
    subscriber.updateLog(Operation.Start);
  }

  /**
   * Set up listener
   * @param subscriber listener
   */
  public void setNotificationContext( IProgressNotifier subscriber ) {
    this.subscriber = subscriber;
  }

  /**
   * Stops listening to changes in progress. The listener is notified with {@link Operation#Stop}
   * and is not notified after that.
   */
  public void stop() {
    // Stop is sent before the executor shuts down. A subscriber must still be set here.
    this.subscriber.updateLog(Operation.Stop);
    this.subscriber = null; // IProgressNotifier called after stop is an error
    if (exec != null) {
      exec.shutdown();
      exec = null;
    }
  }
}
