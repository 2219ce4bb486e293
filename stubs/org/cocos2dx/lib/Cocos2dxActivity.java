/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib). The engine is not part of this
 * project: this keeps only what the shell calls. It builds the frame with the shell's GL view,
 * runs onCreating after onCreate has returned, and hands calls for the game on to
 * Cocos2dxLuaJavaBridge. Nothing renders here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	protected FrameLayout framelayout;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		framelayout = new FrameLayout(this);
		framelayout.addView(onCreateView());
		setContentView(framelayout);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onCreating(savedInstanceState);
			}
		});
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	protected void onCreating(Bundle savedInstanceState) {
	}

	/** The Activity lifecycle alone, without resuming the GL view. */
	protected void _onResume() {
		super.onResume();
	}

	protected void _onPause() {
		super.onPause();
	}

	protected String getEditBoxButtonText() {
		return "ok";
	}

	/** Nothing renders, so the caller's thread stands in for the GL thread. */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
