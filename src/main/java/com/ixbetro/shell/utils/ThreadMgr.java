/*
 * Holds one lazily created cached thread pool; onDestroy shuts it down and clears it, and the next
 * execute then builds a fresh pool.
 */
package com.ixbetro.shell.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步任务共用的线程池，Activity销毁时关闭，下次使用时重建
 */
public class ThreadMgr {
	private static ExecutorService pool = null;

	public static synchronized void execute(Runnable runnable) {
		if (pool == null) {
			pool = Executors.newCachedThreadPool();
		}
		pool.execute(runnable);
	}

	public static synchronized void onDestroy() {
		if (pool != null) {
			// shutdown lets queued and running tasks finish but rejects new ones.
			pool.shutdown();
			pool = null;
		}
	}
}
