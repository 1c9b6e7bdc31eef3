/*
 * Pairs a task with its result so that one Message object carries both to the handler.
 */
package com.evravik.common.socket;

/**
 * A ServiceTask's result on its way to the main thread.
 */
class ResultMessage {
    final ServiceTask task;
    final Object data;

    ResultMessage(ServiceTask task, Object data) {
        this.task = task;
        this.data = data;
    }
}
