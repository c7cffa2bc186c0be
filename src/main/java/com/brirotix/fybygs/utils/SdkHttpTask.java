/*
 * Fetches one URL with GET on a background thread. The body, or null after an I/O error, goes to
 * an SdkHttpListener on the main thread.
 */
package com.brirotix.fybygs.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brirotix.fybygs.GlobalDefine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//GET 请求：后台读取，主线程回调
public class SdkHttpTask extends AsyncTask<String, Void, String> {
	private SdkHttpListener mListener;

	/**
	 * The context is ignored.
	 */
	public SdkHttpTask(Context context) {
	}

	public void doGet(SdkHttpListener listener, String url) {
		mListener = listener;
		// An AsyncTask runs only once, so each request needs a new SdkHttpTask.
		execute(url);
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder strResponse = new StringBuilder();
			String strLine;
			// Lines are joined without separators, so line breaks in the body are dropped.
			while ((strLine = reader.readLine()) != null)
				strResponse.append(strLine);
			reader.close();
			conn.disconnect();
			return strResponse.toString();
		} catch (IOException e) {
			Log.e(GlobalDefine.TAG, e.getMessage(), e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected void onCancelled() {
		// After a cancel, this runs in place of onPostExecute, so the listener gets no response.
		mListener.onCancelled();
	}
}
