/*
 * Routes the host login events to the kkk common SDK and records the login results on the
 * activity. onLogin picks the view to open, and onLoginError shows a wait view and then calls
 * onLogin again. onLoginCompleted stores the user, server and identity ids on the activity. Unless
 * the news-C flag is set, it also derives the parent key, saves it to shared preferences and syncs
 * the uid to the SDK. onLoginCompletedWithGame later reads that same parentKey field, so it is
 * null there if onLoginCompleted has not run on this instance.
 */
package com.ixbetro.shell.kkk;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.KKKCallback;

import com.cizhen.synodex.util.SharedPreferencesUtil;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.EventArgs;
import com.mofang.api.ILoginHandler;
import com.mofang.api.MofangAPI;
import com.yanews.middleware.YAnewsHelper;

public class KkkwanLoginHandler implements ILoginHandler {

	/**
	 * Holds the ids that the login callbacks write and later read.
	 */
	private KkkwanBaseActivity activity;
	/**
	 * Null until onLoginCompleted reaches the parent-key step.
	 */
	private String parentKey;

	protected KkkwanLoginHandler(KkkwanBaseActivity a) {
		activity = a;
	}

	@Override
	public void onLogin(EventArgs eventArgs) {
		// The news-C check takes priority over both SDK views. The re-login view is used only
		// while IxbetroHelper.isChangeAccount is set.
		if (YAnewsHelper.isShowNewsC())
			YAnewsHelper.showNewsC();
		else if (IxbetroHelper.isChangeAccount)
			CommonSdkManger.getInstance().showReLogionView(activity, null);
		else
			CommonSdkManger.getInstance().showLoginView(activity, null);
	}

	@Override
	public boolean isAccountManager() {
		// Returning false means no account manager is offered, and onAccountManage below does
		// nothing.
		return false;
	}

	@Override
	public void onAccountManage(EventArgs eventArgs) {
	}

	@Override
	public void onLoginCompleted(EventArgs eventArgs) {
		// 将登陆的用户id记录起来
		activity.setUserId(eventArgs.getEventData("userId"));
		// 将用户选择的区服信息记录起来
		activity.setServerId(eventArgs.getEventData("serverId"));
		// 将用户身份验证结果记录起来
		activity.setIdentityId(eventArgs.getEventData("identityId"));

		// With the news-C flag set, the ids are still stored, but nothing is saved to preferences
		// and no uid is synced to the SDK.
		if (YAnewsHelper.isShowNewsC())
			return;

		// 获取到父渠道号
		String condition = eventArgs.getEventData("identityId");
		// The text before the first underscore of the identity id, trimmed, so "12_abc" gives
		// "12". An id without an underscore makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		parentKey = condition.substring(0, condition.indexOf("_")).trim();
		SharedPreferencesUtil.setString(activity,
				"Kkkwan_ParentChannelKey_XML",
				"parentChannelKey", parentKey);

		// getUId() is read after the setters above have run.
		CommonSdkManger.getInstance().sysUserId(activity.getUId());
	}

	@Override
	public void onLoginError(EventArgs eventArgs) {
		// Runs before onLogin, so the wait view comes up first and the login view is then opened
		// again.
		MofangAPI.getCommonDelegate().showWaitView(3);

		// 提示登陆失败后，继续弹出登陆框的情况
		onLogin(eventArgs);
	}

	@Override
	public void onLoginCompletedWithGame(EventArgs eventArgs) {
		if (YAnewsHelper.isShowNewsC())
			return;

		// Any exception from the report is logged and dropped, so the extended data below is still
		// sent.
		try {
			YAnewsHelper.addReport(
					activity.getUId(),
					parentKey,
					String.valueOf(activity.getServerId()),
					MofangAPI.getLoginDelegate().getPlayerInfoByKey(
							"playerName"),
					MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId"),
					MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"), "",
					"");
		} catch (Exception e) {
			Log.e("YAnewsHelper.addReport", e.getMessage());
		}
		CommonSdkManger.getInstance().sendExtendData(activity,
				activity.getData());

		// The VIP grade is requested only when the platform channel id equals 12. Both callbacks
		// are empty, so the result is discarded.
		if (CommonSdkManger.getInstance().getPlatformChanleId(activity) == 12) {
			CommonSdkManger.getInstance().getVipGrade(new KKKCallback() {
				@Override
				public void onSuccess(String result) {
				}

				@Override
				public void onFailure(String errorMsg, int errorCode) {
				}
			});
		}
	}

}
