/*
 * AsyncTask that runs ServerAddressFetcher.fetchServerAddress in the background and returns its
 * result to the fetcher on the main thread.
 */
package com.evravik.zhairbus.main;

import android.os.AsyncTask;

class ServerAddressTask extends AsyncTask {
    final ServerAddressFetcher owner;

    ServerAddressTask(ServerAddressFetcher fetcher) {
        owner = fetcher;
    }

    protected Object fetchInBackground(String... strArr) {
        Object result;
        // Any Throwable becomes the task's result instead of propagating, so onResult can tell
        // errors apart by their type.
        try {
            result = owner.fetchServerAddress();
        } catch (Throwable th) {
            result = th;
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        owner.onResult(result);
    }
}
