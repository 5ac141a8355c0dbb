/*
 * Static entry points onto three shared executors: a cached pool, a single-thread executor and a
 * single-thread scheduler. A serial executor adds in-order runs on top of the cached pool. Each
 * pool sits in its own holder class, so class initialization creates it on first use and not
 * before. All delays and periods are in milliseconds. No method here shuts any pool down.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils;

import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Each call returns a new SerialExecutor with its own queue, so ordering holds only among
     * tasks given to the same instance.
     */
    public static Executor getSerialExecutor() {
        return new SerialExecutor();
    }

    /**
     * The returned Future yields object once task completes.
     */
    public final static <T> Future<T> submitCached(Runnable task, T object) {
        return getCachedThreadPool().submit(task, object);
    }

    public final static <T> Future<T> submitCachedCallable(Callable<T> task) {
        return getCachedThreadPool().submit(task);
    }

    public final static ScheduledFuture<?> scheduleDelayed(Runnable task, long delay) {
        return getScheduledPool().schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs begin every period ms after initialDelay. All scheduled tasks share one scheduler
     * thread, so a long run delays the others.
     */
    public final static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period) {
        return getScheduledPool().scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public final static <T> ScheduledFuture<T> scheduleCallableDelayed(Callable<T> task, long delay) {
        return getScheduledPool().schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    public final static void executeCached(Runnable task) {
        getCachedThreadPool().execute(task);
    }

    public final static Future<?> submitCachedTask(Runnable task) {
        return getCachedThreadPool().submit(task);
    }

    public final static <T> Future<T> submitSingle(Runnable task, T object) {
        return getSingleThreadPool().submit(task, object);
    }

    public final static <T> Future<T> submitSingleCallable(Callable<T> task) {
        return getSingleThreadPool().submit(task);
    }

    /**
     * Here interval is measured from the end of one run to the start of the next, unlike
     * scheduleAtFixedRate.
     */
    public final static ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long delay, long interval) {
        return getScheduledPool().scheduleWithFixedDelay(task, delay, interval, TimeUnit.MILLISECONDS);
    }

    private static ExecutorService getCachedThreadPool() {
        return CachedPoolHolder.cachedPool;
    }

    /**
     * Tasks run one at a time, in submission order, on a single shared thread.
     */
    public final static void executeSingle(Runnable task) {
        getSingleThreadPool().execute(task);
    }

    private static ExecutorService getSingleThreadPool() {
        return SinglePoolHolder.singlePool;
    }

    public final static Future<?> submitSingleTask(Runnable task) {
        return getSingleThreadPool().submit(task);
    }

    private static ScheduledExecutorService getScheduledPool() {
        return ScheduledPoolHolder.scheduledPool;
    }

    /**
     * Hands the task to the cached pool only when called on the main thread. On any other thread
     * it runs at once in the caller, blocking it.
     */
    public final static void runOffMainThread(Runnable task) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThreadUtils.executeCached(task);
        } else {
            task.run();
        }
    }

    public final static void executeInSerialPool(Runnable task) {
        ThreadUtils.executeSingle(task);
    }

    @SuppressWarnings("FieldCanBeLocal")
    private static class CachedPoolHolder {
        /**
         * Core size equals the CPU count, with at most 64 threads, and extra idle threads end
         * after 2 s. A SynchronousQueue holds no tasks, so once 64 threads are busy a further
         * execute throws RejectedExecutionException under the default abort policy.
         */
        private static ExecutorService cachedPool = new ThreadPoolExecutor(Runtime.getRuntime
                ().availableProcessors(), 64, 2L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    @SuppressWarnings("FieldCanBeLocal")
    private static class SinglePoolHolder {
        private static ExecutorService singlePool = Executors.newSingleThreadExecutor();
    }

    @SuppressWarnings("FieldCanBeLocal")
    private static class ScheduledPoolHolder {
        private static ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor();
    }

    private static class SerialExecutor implements Executor {
        /**
         * Both fields are read and written only under the instance lock taken by the synchronized
         * methods.
         */
        final Queue<Runnable> tasks = new LinkedList<>();
        Runnable active;

        protected synchronized void scheduleNext() {
            // Hands the next wrapper to the cached pool. active becomes null when the queue is
            // empty, so the next execute restarts the chain.
            if ((active = tasks.poll()) != null) {
                ThreadUtils.getCachedThreadPool().execute(active);
            }
        }

        public synchronized void execute(final Runnable task) {
            // The wrapper schedules the next task when this one ends, even if it throws, so tasks
            // given to this instance run one after another.
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is running; otherwise the running task's finally
            // picks this one up.
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
