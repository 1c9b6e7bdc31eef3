/*
 * Wraps a Callable for the push service's executor. Once it finishes, it posts the outcome to
 * NtPushService.handler, tagged with its owning ServiceTask.
 */
package com.evravik.common.socket;

import com.evravik.core.user.UserApp;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class ExecTask extends FutureTask {
	final ServiceTask owner;
	ExecTask(ServiceTask owner, Callable callable){
		super(callable);
		this.owner = owner;
	}
	@Override
	protected void done(){
		// done runs after completion or cancellation. A normal result is posted with what 1. A
		// cancellation is posted with what 3 and a null result. A failure inside the callable is
		// rethrown. After an interrupt the result stays null but is still posted with what 1.
		Object result = null;
		try{
			result = get();
		}catch(InterruptedException e) {
			UserApp.logDebug("cn.netted.NtProcThr "+e);
		}catch(ExecutionException e) {
			throw new RuntimeException("An error occured while executing execProc()", e.getCause());
        }catch(CancellationException e) {
			NtPushService.handler.obtainMessage(3, new ResultMessage(owner, null)).sendToTarget();
			return;
		}catch(Throwable e){
			throw new RuntimeException("An error occured while executing execProc()", e);
		}
		NtPushService.handler.obtainMessage(1, new ResultMessage(owner, result)).sendToTarget();
	}
}
