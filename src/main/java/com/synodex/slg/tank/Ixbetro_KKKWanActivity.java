/*
 * Fills in the push activity's SDK hooks for this channel. It closes the activity on login status
 * 2, passes a configured origin id into SDK init, and supplies a pay channel key. Only on platform
 * channel 48 does it rewrite the charge server id and show a toast after a successful share.
 */
package com.synodex.slg.tank;

import android.content.Intent;
import android.widget.Toast;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.push.BasePushActivity;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;

public class Ixbetro_KKKWanActivity extends BasePushActivity {
	private final static int REQUEST_SHARE_UI = 2002;
	/**
	 * Read once per instance from config key "QD_Property2", default 0, and handed to the init
	 * info.
	 */
	private final int fromId = Config.getInstance().getInt("QD_Property2", 0);

	@Override
	protected void extendsLoginFinish(int statusCode) {
		if (statusCode == 2) {
			// 步骤上报 - 离开游戏平台SDK
			IxbetroHelper.statStepOfStartUpSync(StepStat.StepType.ExitSDKLogin);

			// Only status 2 closes the activity, after the exit step has been reported; other
			// codes do nothing here.
			finish();
		}
	}

	@Override
    protected void extendsInitInfo(
            CommonSdkInitInfo commonSdkInitInfo) {
        commonSdkInitInfo.setFromId3k(fromId);
    }

	@Override
	protected String getPayChannelKey() {
		return Config.getInstance().getString("CiZhenPayChannelKey", "kkkwan");
	}

    @Override
    protected void extendsChargeInfo(CommonSdkChargeInfo commonSdkChargeInfo) {
        int channelId = CommonSdkManger.getInstance().getPlatformChanleId(this);
        if(channelId  == 48) {
            // Strips a 1000 offset and adds a prefix, so a serverId of 1005 becomes "all_5".
            commonSdkChargeInfo.setServerId(String.format("all_%s", Integer.valueOf(this.serverId) - 1000));
        }
    }

    // 分享页面返回后提示发布成功
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class handles the result first, before the channel check below.
		super.onActivityResult(requestCode, resultCode, data);
        int channelId = CommonSdkManger.getInstance().getPlatformChanleId(this);
        if(channelId == 48) {
			if (resultCode == RESULT_OK) {
				if(requestCode == REQUEST_SHARE_UI){
					// Shown only when all three hold: channel 48, RESULT_OK, and the request code
					// REQUEST_SHARE_UI.
					Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
			
	}

}
