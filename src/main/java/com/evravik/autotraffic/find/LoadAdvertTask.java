/*
 * Runs VideoAdvertLoader's blocking fetch off the UI thread, then closes its spinner and hands
 * back the outcome; an exception is returned as the result rather than thrown, so onResult can
 * route it to the error callback.
 */
package com.evravik.autotraffic.find;

import android.os.AsyncTask;

class LoadAdvertTask extends AsyncTask<Object, Object, Object> {
	final VideoAdvertLoader  owner;

	LoadAdvertTask(VideoAdvertLoader owner) {
		this.owner = owner;
	}

	protected Object loadInBackground(String... params) {
		try {
			return owner.requireResult();
		} catch (Throwable e) {
			return e;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();// 关闭ProgressDialog
		}
		owner.onResult(result);
	}

}
