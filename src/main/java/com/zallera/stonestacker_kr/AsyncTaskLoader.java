package com.zallera.stonestacker_kr;

import android.os.AsyncTask;

import com.garmevel.stonestacker.interfaces.IAsyncCallback;

/**
 * Runs each callback's workToDo away from the main thread, then its onComplete on the main thread.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean> {

	private IAsyncCallback[] mCallbacks;

	@Override
	protected Boolean doInBackground(final IAsyncCallback... pCallbacks) {
		mCallbacks = pCallbacks;
		for (final IAsyncCallback callback : pCallbacks) {
			callback.workToDo();
		}
		return true;
	}

	@Override
	protected void onPostExecute(final Boolean pResult) {
		for (final IAsyncCallback callback : mCallbacks) {
			callback.onComplete();
		}
	}
}
