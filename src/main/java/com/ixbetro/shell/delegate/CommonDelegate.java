/*
 * Shows toasts and a timed wait dialog for the SDK. Each one is posted to the main thread through
 * IxbetroHelper, so callers on any thread can use it.
 */
package com.ixbetro.shell.delegate;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.mofang.api.ICommonDelegate;

/**
 * 提示与等待框，都在主线程显示
 */
public class CommonDelegate implements ICommonDelegate {

	@Override
	public void showToast(final String msg, final int duration) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(IxbetroHelper.getActivity(), msg, duration).show();
			}
		});
	}

	@Override
	public void showWaitView(final int seconds) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				final ProgressDialog dialog = ProgressDialog.show(IxbetroHelper.getActivity(), "", "请稍候...");
				// The dialog dismisses itself after seconds*1000 ms through IxbetroHelper's
				// handler; the long literal widens the product, which avoids int overflow.
				IxbetroHelper.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, seconds * 1000L);
			}
		});
	}
}
