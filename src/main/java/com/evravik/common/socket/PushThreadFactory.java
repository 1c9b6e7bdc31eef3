/*
 * Names the push service's worker threads in order, "NtPushService #1", "#2" and so on; the atomic
 * counter keeps the numbers distinct across threads.
 */
package com.evravik.common.socket;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PushThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "NtPushService #" + count.getAndIncrement());
    }
}
