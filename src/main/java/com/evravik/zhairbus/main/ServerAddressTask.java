package com.evravik.zhairbus.main;

import android.os.AsyncTask;

class ServerAddressTask extends AsyncTask {
    final ServerAddressFetcher owner;

    ServerAddressTask(ServerAddressFetcher fetcher) {
        owner = fetcher;
    }

    protected Object fetchInBackground(String... strArr) {
        Object obj;
        try {
            obj = owner.fetchServerAddress();
        } catch (Throwable th) {
            obj = th;
        }
        return obj;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        owner.onResult(obj);
    }
}
