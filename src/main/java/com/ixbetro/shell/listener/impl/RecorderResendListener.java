/*
 * Uploads the last recording again on the ThreadMgr pool so the blocking network work stays off
 * the calling thread; if nothing has been uploaded yet in this process, nothing is sent.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.ThreadMgr;
import com.ixbetro.shell.utils.UploadUtil;

/**
 * 重新上传最近一次的录音
 */
public class RecorderResendListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		ThreadMgr.execute(new Runnable() {
			@Override
			public void run() {
				UploadUtil.uploadLastRecorderFile();
			}
		});
		return "";
	}
}
