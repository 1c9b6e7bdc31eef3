/*
 * Runs the version query off the UI thread. doInBackground forwards the version string to
 * queryVersion and returns either its JSON or the thrown Throwable. onPostExecute, back on the UI
 * thread, dismisses any open progress dialog and passes that result to onQueryFinished, dropping
 * anything it throws.
 */
package com.evravik.autotraffic.common.version;

import android.os.AsyncTask;

import org.json.JSONObject;

class QueryTask extends AsyncTask {
    final VersionChecker owner;

    QueryTask(VersionChecker owner) {
        this.owner = owner;
    }


    protected Object queryInBackground(String... params) {
        try {
            JSONObject json = owner.queryVersion(params[0]);
            return json;
        } catch (Throwable e) {
            return e;
        }
    }

    protected Object doInBackground(Object... params) {
        return queryInBackground((String[]) params);
    }

    protected void onPostExecute(Object response) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        try {
            owner.onQueryFinished(response);
        } catch (Exception e) {

        }
    }
}
