/*
 * Periodically reports progress for one id to a subscriber from a background pool. start creates
 * the pool and submits a task that sleeps secondsWait seconds, calls updateLog(id), then resubmits
 * itself while a subscriber is set. stop sends one last update, clears the subscriber so the
 * pending task stops rescheduling, and shuts the pool down. setNotificationContext can swap the
 * subscriber in the meantime.
 */
package MITI.bridges.file.common.utils;

import MITI.util.log.MIRLogger;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import java.util.concurrent.TimeUnit;

public class ProgressNotifier {
    public interface IProgressNotifier {
        void updateLog(int id);
    }

    private int id;
    private int secondsWait;
    /**
     * Volatile because the pool task reads it while stop and setNotificationContext write it from
     * other threads; null ends the cycle.
     */
    private volatile IProgressNotifier subscriber = null;
    private SimpleThreadPool exec = null;
    MIRLogger mainLogger;

    public ProgressNotifier(int id, int secondsWait, IProgressNotifier inputSubscriber) {
        this.id = id;
        this.secondsWait = secondsWait;
        subscriber = inputSubscriber;
    }

    @Override
    protected void finalize() {
        if (exec != null && !exec.isShutdown()) exec.shutdown();
    }

    private void updateSubscriber() {
        if (subscriber != null) subscriber.updateLog(id);
    }

    public void start() {
        // A second start is refused while a pool exists; stop resets exec to null, so start can be
        // called again after it.
        if (exec != null) throw new IllegalStateException("The ProgressNotifier already started");
        exec = new SimpleThreadPool("notify", 1);
        try {
            tick();
        } catch (InterruptedException ignored) {}
    }

    // Waits secondsWait, notifies the subscriber and reschedules itself while a subscriber is set
    private void tick() throws InterruptedException {
        exec.submit(new SimpleTask() {
            public Boolean internalCall() {
                try {
                    TimeUnit.SECONDS.sleep(secondsWait);
                    updateSubscriber();
                    if (subscriber != null) tick();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    public void setNotificationContext(IProgressNotifier inputSubscriber) {
        subscriber = inputSubscriber;
    }

    public void stop() {
        if (subscriber != null) subscriber.updateLog(id);
        subscriber = null;
        if (exec != null) {
            exec.shutdown();
            exec = null;
        }
    }
}
