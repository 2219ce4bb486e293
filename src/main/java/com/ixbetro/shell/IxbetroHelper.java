/*
 * Holds the process-wide shell state as static fields: the current BaseActivity, a shared Handler,
 * a cached exit dialog builder, version strings and several flags. init() must run with the
 * activity before the dialog, version, startup-step and account methods can use it; methods that
 * find no activity either return early or read a null one. Dialog work goes through the Handler so
 * it runs on that Handler's thread. Startup steps are read back from StepStat and reported only
 * when they move forward. The class also resolves storage paths and manifest meta-data.
 */
package com.ixbetro.shell;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.update.UpdateServiceChecker;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.util.StringUtil;
import com.gauss.recorder.SpeexPlayer;
import com.gauss.recorder.SpeexRecorder;
import com.mofang.api.MofangAPI;

import java.io.File;

public class IxbetroHelper {
	private static BaseActivity mActivity = null;
	/**
	 * Created when the class is first initialised, so it posts to the looper of that thread;
	 * initialising it first on a thread without a looper makes the Handler constructor throw.
	 */
	private static Handler handler = new Handler();
	private static AlertDialog.Builder mAlertDialog = null;
	
	/**
	 * Public and written by other code; the field of the same name is shadowed by the parameter of
	 * updateClient.
	 */
	public static String newVersion = "";
	/**
	 * Filled lazily by getVersion(); the step-statistics methods read this field directly, so they
	 * pass an empty string until getVersion() has succeeded once.
	 */
	private static String version ="";
	
	public static String resVersion = null;

	public static boolean isGameStat = false;
	public static boolean isStepStat = true;
	public static boolean isPostedData = false;
	//切换账号
	public static boolean isChangeAccount = false;

	public static String buttonText = "ok";
	
	public static SpeexRecorder recorderInstance;
	public static SpeexPlayer speexPlayer;
	
	public static void init(BaseActivity mActivity){
		IxbetroHelper.mActivity = mActivity;
		// Drops the builder tied to the previous activity so processExit builds a new dialog for
		// this one.
		mAlertDialog = null;
	}
	
	public static BaseActivity getActivity(){
		return mActivity;
	}
	
	public static Handler getHandler(){
		return handler;
	}
	
	/**
	 * 获得外部存储根目录，没有SD卡时返回/data/data/
	 */
	@SuppressLint("SdCardPath") 
	public static String getExtStorageRootPath(){
		boolean sdCardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String path = null;
		if(sdCardExist)	
		{
			File sdDir = Environment.getExternalStorageDirectory();
			// The trailing slash lets getExtStoragePath append the package name directly.
			path = sdDir.toString()+"/"; 	
		}else   
		{
		  path = "/data/data/"; 
		}
		return path;
	}
	
	/**
	 * 获得根目录下以包名命名的子目录
	 */
	@SuppressLint("SdCardPath") 
	public static String getExtStoragePath(){
		Context context = GameApplication.getContext();
		return getExtStorageRootPath()+context.getPackageName();
	}
		
	public static String getVersion(){
		// The lookup is retried on every call while no activity is set or the name is still empty,
		// and the result is cached once found.
		if(mActivity != null && StringUtil.isEmpty(version)){
			try {
				version = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return version;
	}
	
	public static void updateClient(String url, String newVersion, boolean bForce){
	}
	
	public static void showExitDialog(){
		// processExit builds and shows a dialog, so it is posted to the shared handler instead of
		// running on the caller's thread.
		Runnable mRunnable = new Runnable(){
			@Override
			public void run() {
				processExit();
			}
			
		};
		handler.post(mRunnable);
	}
	
	/**
	 * 点击退出按钮弹出退出对话框，选择确定或取消退出；不使用默认对话框时显示Activity自己的退出界面
	 */
	public static void processExit(){
		if(mActivity == null){
			return;
		}
		
		// When the activity turns off the default view, only its own showExitView is used and no
		// dialog is built.
		if (mActivity.isShowDefaultExitView) {
			// Built once per activity: init() drops it, so a recreated activity builds its own.
			if(mAlertDialog == null){
				mAlertDialog = new AlertDialog.Builder(mActivity)
				.setIcon(mActivity.getApplicationInfo().icon)
				.setTitle("提示")
				.setMessage("确定要退出吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {						
								dialog.dismiss();
								mActivity.finish();
								System.exit(0);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only cancelling tells the MofangAPI common handler, when one is
								// set; confirming ends the process without notifying it.
								if(MofangAPI.getCommonHandler() != null){
									MofangAPI.getCommonHandler().onExitCanceled(null);
								}
								dialog.dismiss();
							}
						});
			}
			mAlertDialog.show();

		} else {
			mActivity.showExitView();
		}
	}
	
	/** 显示设备不支持的dialog */
	public static void showForbidDialog() {
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				if (mActivity != null) {
					// A new dialog is built for each call; confirming finishes the activity and
					// then ends the process with exit code 0.
					new AlertDialog.Builder(mActivity)
					.setIcon(mActivity.getApplicationInfo().icon)
					.setTitle("提示")
					.setMessage(
							"您的屏幕分辨率过低，需要480*800以上的屏幕才能正常运行游戏，请更换设备后重新启动。")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									mActivity.finish();
									System.exit(0);
								}
							}).show();
				}
			}
		};
		handler.post(mRunnable);
	}
	
	
	public static void showExitDialog(final String title, final String msg){
		Runnable mRunnable = new Runnable(){
			@Override
			public void run() {
				if(mActivity != null){
					new AlertDialog.Builder(mActivity)
					.setIcon( mActivity.getApplicationInfo().icon)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									mActivity.finish();
									System.exit(0);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// Unlike the cancel button in processExit, this one only dismisses
								// and notifies no listener.
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				
				}
			}
			
		};
		handler.post(mRunnable);
	}
	
	
	public static void sendToMainThread(Runnable runnable){
		handler.post(runnable);
	}
	
	public static void statStepOfStartUp(StepStat.StepType stepType){
		if(IxbetroHelper.isStepStat){
			int step = StepStat.getSavedStep(mActivity,Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, version);
			// Reports only forward progress: with a saved step of 3, a step type whose value is 2
			// or 3 is skipped and one of 4 is sent.
			if(step < stepType.getValue()){
				_statStepOfStartUp(stepType);
			}
		}
	}
	
	public static void statStepOfStartUpSync(StepStat.StepType stepType){
		if(IxbetroHelper.isStepStat){
			int step = StepStat.getSavedStep(mActivity,Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, version);
			if(step < stepType.getValue()){
				// Same check as statStepOfStartUp, but uses StepStat.saveSync instead of going
				// through _statStepOfStartUp and StepStat.save.
				StepStat.saveSync(Config.getInstance().Service_Url, mActivity, Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, version, stepType, resVersion);
			}
		}
	}
	/**
	 * Sends the step with no comparison against the saved step, so calling it directly can report
	 * a step again.
	 */
	public static void _statStepOfStartUp(StepStat.StepType stepType){
		if(IxbetroHelper.isStepStat){
			StepStat.save(Config.getInstance().Service_Url, mActivity,Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, version, stepType, resVersion);
		}
	}
	
	public static void closeService(){
		// Disconnects only when the checker reports state 1 or 3; any other state is left alone.
		if(UpdateServiceChecker.getInstance().getServiceState() == 3
				|| UpdateServiceChecker.getInstance().getServiceState() == 1){
			UpdateServiceChecker.getInstance().disconnect();
		}
	}
	
	/**
	 * 获取AndroidManifest.xml中meta-data标签中的值
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		// Null is returned for a null argument, an unknown package, a missing meta-data bundle or
		// an absent key; Bundle.getString also yields null when the stored value is not a String.
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				apiKey = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return apiKey;
	}
	
	//切换账号
	public static void changeAccount() {
		// Clearing isPostedData and setting isChangeAccount come before the reset and the game
		// callback, so code they trigger sees the new account state.
		isPostedData = false;
		isChangeAccount = true;
		mActivity.reset();
		IxbetroCom.callGameFunction(ToCallGame.ChangeAccount.getValue(), "");
		try {
			// Blocks the calling thread for two seconds after the game has been told to change
			// account.
			Thread.sleep(2 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		};
	}
	
}
