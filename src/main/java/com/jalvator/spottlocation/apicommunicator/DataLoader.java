/*
 * Fetches a URL on a background thread while a progress dialog is shown, then hands the response
 * text to the creating context. That context must implement TaskCompleted, or the constructor's
 * cast throws ClassCastException.
 */
package com.jalvator.spottlocation.apicommunicator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class DataLoader extends AsyncTask<String, String, String> {

    private Context mContext;
    private TaskCompleted mCallback;
    ProgressDialog mProgress;

    public DataLoader(Context context){
        mContext = context;
        mCallback = (TaskCompleted) context;
    }

    @Override
    public void onPreExecute() {
        mProgress = new ProgressDialog(mContext);
        mProgress.setMessage("Loading...");
        mProgress.show();
    }

    @Override
    protected String doInBackground(String... params) {

        // execute must be passed at least one string, and only the first is used.
        String urlString = params[0]; // URL to call

        WebServiceHandler serviceHandler = new WebServiceHandler();
        return serviceHandler.GetHTTPData(urlString);
    }

    @Override
    protected void onPostExecute(String results) {
        mProgress.dismiss();
        mCallback.onTaskComplete(results);
    }
}
