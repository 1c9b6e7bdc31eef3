/*
 * Abstract background job whose call() passes the arguments stored by execute() to
 * runInBackground.
 */
package com.evravik.common.socket;

import java.util.concurrent.Callable;

/**
 * Work of the push service that runs on its executor: runInBackground there, then deliverResult
 * with its result on the main thread (through NtPushService.handler), unless cancelled first.
 */
abstract class ServiceTask implements Callable {
    final NtPushService owner;
    private Object[] params;
    private ExecTask task;

    ServiceTask(NtPushService owner) {
        this.owner = owner;
    }

    protected abstract Object runInBackground(Object... params);

    protected abstract void deliverResult(Object data);

    @Override
    public Object call() {
        // execute() sets params before the task is queued, so call() sees the arguments of the
        // latest execute().
        return runInBackground(params);
    }

    final void execute(Object... params) {
        this.params = params;
        // The ExecTask wraps this task as its Callable and is kept so that cancel() can reach it.
        task = new ExecTask(this, this);
        NtPushService.executor.execute(task);
    }

    /**
     * Returns false before execute() has run, when there is no ExecTask to cancel yet.
     */
    final boolean cancel(boolean mayInterrupt) {
        return task != null && task.cancel(mayInterrupt);
    }
}
