/*
 * Hosts the Cocos2d-x game and wraps its lifecycle with shell services: a staged logo intro,
 * notch-aware GL view sizing, a proximity-sensor audio listener, recorder callbacks, permission
 * requests and install statistics. onCreate registers the web-view listener, starts the logo and
 * fetches the audio and sensor services, while onCreating installs the delegates, shell listeners
 * and recorder callbacks and initialises IxbetroHelper. The logo is a chain of AlphaAnimation end
 * callbacks, logo 1 to logo 2 to logo 3, that only finishes after closeLogoView sets
 * _closeLogoSignal. isCocos2dx, set when the default logo is shown, selects which superclass
 * resume and pause variants run.
 */
package com.ixbetro.shell;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixbetro.components.stat.InstalledStat;
import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.delegate.CommonDelegate;
import com.ixbetro.shell.delegate.LoginDelegate;
import com.ixbetro.shell.delegate.PayDelegate;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.listener.impl.GetConfigListener;
import com.ixbetro.shell.listener.impl.OpenWebViewListener;
import com.ixbetro.shell.services.AlarmReceiver;
import com.ixbetro.shell.services.AudioSensorEventListener;
import com.ixbetro.shell.services.ScreenObserverService;
import com.ixbetro.shell.utils.AlarmUtil;
import com.ixbetro.shell.utils.CheckPermissionUtil;
import com.ixbetro.shell.utils.ImgUtil;
import com.ixbetro.shell.utils.Log;
import com.ixbetro.shell.utils.NotchScreenUtil;
import com.ixbetro.shell.utils.NotifyUtil;
import com.ixbetro.shell.utils.ThreadMgr;
import com.ixbetro.shell.utils.UploadUtil;
import com.ixbetro.util.StringUtil;
import com.gauss.RecorderListenerRegister;
import com.gauss.listener.IRecorderListener;
import com.mofang.api.MofangAPI;

import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BaseActivity extends Cocos2dxActivity{

	/**
	 * Session values that reset() puts back to "", "0" and "". serverId is kept as text and parsed
	 * by getServerId, so it must hold a decimal integer.
	 */
	protected String uId="";
	protected String serverId="0";
	protected String identityId="";
	protected boolean isOpenWeb = false;
	/**
	 * The single overlay that showView has added to framelayout; showView detaches it before
	 * adding the next one.
	 */
	private View mCurrentView=null;
	private LinearLayout mLogoView=null;
	private ImageView imgLogo=null;
	private Handler mHandler=new Handler();
	/**
	 * Set by closeLogoView and never cleared here; the logo-3 steps read it to choose between
	 * fading out and pulsing again.
	 */
	private Boolean _closeLogoSignal = false;
	private ScreenObserverService observer=new ScreenObserverService(this);
	/**
	 * Becomes true only in _showLogoView; while false, onResume and onPause call the
	 * underscore-prefixed superclass methods instead of the standard ones.
	 */
	private boolean isCocos2dx = false;
	
	/**
	 * Read by showLogoView during onCreate, so a subclass has to set it at field initialisation or
	 * in its constructor for it to take effect.
	 */
	protected boolean isShowDefaultLogo = true;
	protected boolean isShowDefaultExitView = true;
	
	public AudioManager audioManager = null;
	/**
	 * Fetched in onCreate; onResume registers audioListener for mProximity on it and onPause
	 * unregisters it again, so the listener is active only while the activity is resumed.
	 */
	SensorManager _sensorManager = null;
	public Sensor mProximity = null;
	AudioSensorEventListener audioListener = null;

	/**
	 * Cancels the alarms with the same action that onCreate clears, asks the game for its local
	 * notification data, and gives that call 100 ms on this thread before the activity finishes.
	 */
	@Override
	public void finish() {
		AlarmUtil.cancelAllAlarm(IxbetroHelper.getActivity(),AlarmReceiver.class,"com.ixbetro.shell.services.alarmaction");
		IxbetroCom.callGameFunction(ToCallGame.GetLocalNotificationData.getValue(), "");
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.finish();
	}


	/**
	 * Builds the GL view and, depending on the brand code from NotchScreenUtil, pushes it below
	 * the notch; any other brand gets cutout mode NEVER instead of a margin.
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// 华为、OPPO、VIVO 进行刘海屏兼容
		switch (NotchScreenUtil.getDeviceBrand()) {
			case 1:
				// OPPO
				if (NotchScreenUtil.hasNotchInScreenAtOppo(this)) {
					setViewMarginTop(glSurfaceView, NotchScreenUtil.getNotchSizeAtOppo());
				}
				break;
			case 2:
				// 华为
				if (NotchScreenUtil.hasNotchInScreenAtHuawei(this)) {
					setViewMarginTop(glSurfaceView, NotchScreenUtil.getNotchSizeAtHuawei(this));
				}
				break;
			case 3:
				// VIVO
				if (NotchScreenUtil.hasNotchInScreenAtVivo(this)) {
					setViewMarginTop(glSurfaceView, NotchScreenUtil.getNotchSizeAtVivo(this));
				}
				break;
			default:
				// 适配Google刘海屏
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUR_DEVELOPMENT) {
					android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
					lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
					glSurfaceView.setLayoutParams(lp);
				}
				break;
		}
		// Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface with no
		// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Replaces whatever layout params the view had with match-parent FrameLayout params offset
	 * from the top; a notch height of 80 leaves the top 80 px uncovered.
	 */
	private void setViewMarginTop(View view, int margin) {
		FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewParams.setMargins(0, margin, 0, 0);
		view.setLayoutParams(viewParams);
	}

	public Handler getHandler()
	{
		return mHandler;
	}
	
	public ScreenObserverService getScreenObserverService()
	{
		return observer;
	}
	
	/**
	 * Only one overlay is attached at a time. The view is forced visible because hideView hides
	 * with GONE rather than detaching.
	 */
	public void showView(View view)
	{
		if(mCurrentView != null)
		{
			framelayout.removeView(mCurrentView);
		}
		view.setVisibility(View.VISIBLE);
		framelayout.addView(view);
		mCurrentView = view;
	}
	
	/**
	 * Hides without detaching. When the view was the current overlay, mCurrentView is cleared, so
	 * the next showView leaves the hidden view attached to framelayout.
	 */
	public void hideView(View view)
	{
		if(view != null)
		{
			if(mCurrentView == view)
			{
				mCurrentView = null;
			}
			view.setVisibility(View.GONE);
		}
	}
	
	public View getLogoView()
	{
		return mLogoView;
	}
	
	/**
	 * A display with heightPixels below 700 counts as small: 640 returns false, and _showLogo3
	 * then shows the forbid dialog instead of finishing the logo.
	 */
	private boolean checkPixels(){
		DisplayMetrics dm = getResources().getDisplayMetrics();

		if(dm.heightPixels < 700) {//解析度鉴定  false 为 小屏
			return false;
		}

		return true;
	}



	/**
	 * super.onCreate runs first. The sensor manager and proximity sensor are fetched here because
	 * onResume registers audioListener against them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ToCallShellListenerRegister.registerToCallShell(ToCallShell.OpenWebView, new OpenWebViewListener(this));
		// 显示logo动画
		showLogoView();
		// 取消所有通知 本地推送
		AlarmUtil.cancelAllAlarm(this,AlarmReceiver.class,"com.ixbetro.shell.services.alarmaction");
		NotifyUtil.clearAllNotification(this);

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		_sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		mProximity = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		
        audioListener = new AudioSensorEventListener(this);
	}
	/**
	 * Order matters: registerAll runs before the GetConfig listener is fetched at the end of this
	 * method, and the delegates are set before IxbetroHelper.init.
	 */
	@Override
	protected void onCreating(Bundle savedInstanceState) {
		
		// 申请录音、存储及电话状态权限
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Posted to mHandler so the request runs as a later message rather than inside
				// this setup call.
				String perms[] = {Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
				CheckPermissionUtil.checkPermissions(BaseActivity.this, perms);
			}
		});
		
		MofangAPI.setCommonDelegate(new CommonDelegate());
		MofangAPI.setLoginDelegate(new LoginDelegate());
		MofangAPI.setPayDelegate(new PayDelegate());

		ToCallShellListenerRegister.registerAll();
		
		// 注册录音回调
		registerRecorderListener();

		IxbetroHelper.init(this);
		
		observer.registerScreenListener(new ScreenObserverService.ScreenStatusListener()
		{
			@Override
			public void on()
	    	{
	    		Log.d("ScreenStatusListener", "俺解屏了！！！！");
	    	}
			@Override
	    	public void off() 
			{
				Log.d("ScreenStatusListener", "俺锁屏了！！！！");
	    	}
		});
		
		// 安装统计
		String version = IxbetroHelper.getVersion();
		// Records the install once per combination of device uuid, game key, channel key and
		// version; installType is 1 on a fresh install and 3 when an older version was stored.
		if (!InstalledStat.isSaved(this, Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, version)) {
			String oldVersion = InstalledStat.getOldVersion(this);
			// 无旧版本为1，有旧版本为3
			int installType = StringUtil.isEmpty(oldVersion) ? 1 : 3;
			InstalledStat.save(Config.getInstance().Service_Url, this, Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, version, installType, oldVersion);
		}
		
		IxbetroHelper.statStepOfStartUp(StepStat.StepType.StartUpGame);
		// 设置游戏名称
		int id = getResources().getIdentifier("gameName", "string", getPackageName());
		// getIdentifier returns 0 when no "gameName" string resource exists, and the config
		// listener's name is then left unchanged.
		GetConfigListener listener = (GetConfigListener) ToCallShellListenerRegister.getCallShell(ToCallShell.GetConfig);
		if(id != 0)
			listener.putGameName(getString(id));
	}

	/**
	 * Notifications are cleared on every resume, not only at creation, and the sensor listener
	 * registered here is paired with the unregister in onPause.
	 */
	@Override
	protected void onResume() {
		// 清除所有通知
		NotifyUtil.clearAllNotification(this);
		
		// 传感器注册
        _sensorManager.registerListener(audioListener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
		if(isCocos2dx == false)
		{
			super._onResume();
		}else
		{
			super.onResume();
		}
	}


	/**
	 * Stops and drops any speex playback. An active recording is stopped with setRecording(false,
	 * true), the game is told RecorderSend2Server, and the instance is cleared so a later resume
	 * starts without it.
	 */
	@Override
	protected void onPause() {
		// 停止声音播放
		if(IxbetroHelper.speexPlayer!=null){
			IxbetroHelper.speexPlayer.stop();
			IxbetroHelper.speexPlayer = null;
		}
		// 录音存在但是 录音没取消 则取消录音，并发送录音消息
		if(IxbetroHelper.recorderInstance!=null)
		{
			IxbetroHelper.recorderInstance.setRecording(false,true);

			IxbetroCom.callGameFunction(ToCallGame.RecorderSend2Server, "");
			
			IxbetroHelper.recorderInstance = null;
		}

		// 传感器注销
		_sensorManager.unregisterListener(audioListener);

		if(isCocos2dx == false)
		{
			super._onPause();	
		}else
		{
			try {
				// Only on the isCocos2dx path does this thread wait 300 ms before the superclass
				// pause runs.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.onPause();	
		}

	}


	/**
	 * Reached from the end of _showLogo3End, which itself only starts after the signal was seen.
	 * Teardown hides the logo, stops its animation, removes its children, drops imgLogo and then
	 * tells the game LogoClosed.
	 */
	private void _closeLogoView()
	{
		if(_closeLogoSignal)
		{
			// This does nothing unless closeLogoView() has already been called. The teardown is
			// posted through IxbetroHelper's handler.
			IxbetroHelper.getHandler().post(new Runnable() {
				@Override
				public void run() {
					Log.d("IxbetroCom", "_closeLogoView");
					mLogoView.setVisibility(View.GONE);
					mLogoView.clearAnimation();
					IxbetroHelper.getActivity().hideView(mLogoView);
					mLogoView.removeAllViews();
					imgLogo = null;
					Log.d("IxbetroCom", "hideLogoView");
					// 通知游戏LOGO界面已关闭
					IxbetroCom.callGameFunction(ToCallGame.LogoClosed.getValue(), "");
					
				}
			});
		}
	}
	
	/**
	 * Only raises the flag. The logo keeps animating until the logo-3 stage sees it, either at the
	 * end of the logo-3 fade-in or at the next pulse repeat (up to about 1 s), followed by the 1 s
	 * fade-out.
	 */
	public void closeLogoView()
	{
		_closeLogoSignal = true;
	}

	// 显示LOGO动画
	private void showLogoView()
	{

		// PreLoad and the update check run even when isShowDefaultLogo is false; only the
		// animation is skipped.
		Log.d("BaseActivity", "showLogoView");
		PreLoad.exe();
		IxbetroUpdate.checkUpdateServices();
		if(isShowDefaultLogo)
		{
			_showLogoView();
		}
	}

	/**
	 * Loads the drawable by name, swaps in a reflected copy of it and attaches mLogoView as the
	 * current overlay. The fade-in's end starts the fade-out and the fade-out's end moves to logo
	 * 2, so at 1000 ms per phase this stage lasts about 2 s.
	 */
	protected void _showLogo1()
	{
		
		Log.i("BaseActivity", "_showLogo1");

		int id1 = getContext().getResources().getIdentifier("ixbetro_logo1", "drawable", getPackageName());
		imgLogo.setImageResource(id1);
		Bitmap bitmap = ImgUtil.drawableToBitmap(imgLogo.getDrawable());
		imgLogo.setImageBitmap(ImgUtil.createReflectionImageWithOrigin(bitmap));
		showView(mLogoView);
		
		// Declared final so the fade-in listener below can start it.
		final	AlphaAnimation out = new AlphaAnimation(1.0f,0.0f);
		out.setStartTime(500);
	    out.setDuration(1000);
	    out.setFillEnabled(true);
		out.setFillAfter(true);
		out.setAnimationListener(new Animation.AnimationListener() 
		{	
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "1 out start");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "1 out end");
				_showLogo2();
			}
		});

		AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
		in.setStartTime(500);
		in.setDuration(1000);
		in.setFillEnabled(true);
		in.setFillAfter(true);
		in.setAnimationListener(new Animation.AnimationListener() 
		{	
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "1 in start");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "1 in end");
				mLogoView.startAnimation(out);
			}
		});

		mLogoView.startAnimation(in);
	}

	/**
	 * Same fade-in, fade-out pattern as logo 1, but without showView because mLogoView is already
	 * attached; its fade-out's end starts logo 3.
	 */
	private void _showLogo2()
	{
		Log.i("BaseActivity", "_showLogo2");

		int id2 = getContext().getResources().getIdentifier("ixbetro_logo2", "drawable", getPackageName());
		imgLogo.setImageResource(id2);
		Bitmap bitmap = ImgUtil.drawableToBitmap(imgLogo.getDrawable());
		imgLogo.setImageBitmap(ImgUtil.createReflectionImageWithOrigin(bitmap));
		
		final	AlphaAnimation out = new AlphaAnimation(1.0f,0.0f);
		out.setStartTime(500);
	    out.setDuration(1000);
	    out.setFillEnabled(true);
		out.setFillAfter(true);
		out.setAnimationListener(new Animation.AnimationListener() 
		{	
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "2 out start");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "2 out end");
				_showLogo3();
			}
		});

		AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);
		in.setFillEnabled(true);
		in.setFillAfter(true);
		in.setAnimationListener(new Animation.AnimationListener() 
		{	
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "2 in start");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "2 in end");
				mLogoView.startAnimation(out);
			}
		});

		mLogoView.startAnimation(in);
	}

	/**
	 * Fades logo 3 in over 1 s without a reflected copy. Then a small screen stops the chain at
	 * the forbid dialog, an already raised signal fades out from full opacity, and otherwise the
	 * logo pulses until the signal arrives.
	 */
	private void _showLogo3()
	{

		Log.i("BaseActivity", "_showLogo3");
		
		int id3 = getContext().getResources().getIdentifier("ixbetro_logo3", "drawable", getPackageName());
		imgLogo.setImageResource(id3);
		AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);
		in.setFillEnabled(true);
		in.setFillAfter(true);
		in.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 in start");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 in end");

				// 小设备鉴定
				if(checkPixels() == true)
				{
					if(_closeLogoSignal)
					{
						_showLogo3End(1.0f);
					}
					else
					{
						_showLogo3InFade();
					}

				}
				else
				{
					IxbetroHelper.showForbidDialog();
				}

			}
		});
		mLogoView.startAnimation(in);
	}
	
	/**
	 * Pulses between alpha 1.0 and 0.5 once a second, reversing on each repeat, for up to 10000
	 * repeats. Each repeat checks the signal.
	 */
	private void _showLogo3InFade()
	{
		final AlphaAnimation in = new AlphaAnimation(1.0f, 0.5f);
		// AtomicInteger serves as a mutable counter the anonymous listener can capture.
		final AtomicInteger repeatIndex = new AtomicInteger(0);
		
		in.setDuration(1000);
		in.setRepeatMode(Animation.REVERSE);
		in.setRepeatCount(10000);
		in.setFillEnabled(true);
		in.setFillAfter(true);
		in.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 in fade start");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			
				repeatIndex.addAndGet(1);
				Log.i("BaseActivity", "3 in fade repeat repeatIndex="+repeatIndex.get());
				if(_closeLogoSignal)
				{
					in.cancel();
					Log.i("BaseActivity", "3 in fade cancel repeatIndex="+repeatIndex.get());
					// Selects the fade-out's start alpha from where the pulse stands: repeat 1
					// follows the 1.0 to 0.5 pass and gives 0.5, repeat 2 follows the way back and
					// gives 1.0, so the fade-out starts without a jump.
					if((repeatIndex.get() % 2) == 0)
					{
						_showLogo3End(1.0f);
					}else
					{
						_showLogo3End(0.5f);
					}
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 in fade end");
			}
		});
		mLogoView.startAnimation(in);
	}
	/**
	 * Fades from the given alpha to 0 over 1 s, then hands over to _closeLogoView.
	 */
	private void _showLogo3End(float alpha)
	{

		Log.i("BaseActivity", "_showLogo3End");
		AlphaAnimation out = new AlphaAnimation(alpha,0.0f);
	    out.setDuration(1000);
	    out.setFillEnabled(true);
		out.setFillAfter(true);
		out.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 ed start");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 ed end");
				_closeLogoView();
			}
		});

		mLogoView.startAnimation(out);
	}
	
	/**
	 * Must run before _showLogo1, which uses mLogoView and imgLogo. The layout and the image are
	 * found by resource name, and isCocos2dx is switched to true here.
	 */
	protected void _showLogoView()
	{
		isCocos2dx = true;
		int layoutId = getContext().getResources().getIdentifier("ixbetro_logo_view", "layout", getPackageName());
		int imgLogoId = getContext().getResources().getIdentifier("imgLogo", "id", getPackageName());
		mLogoView = (LinearLayout) getLayoutInflater().inflate(layoutId, null);
		imgLogo = mLogoView.findViewById(imgLogoId);
		_showLogo1();
	}
	
	/**
	 * After super.onDestroy, releases what onCreating registered: the screen listener, the shell
	 * listeners, the helper service, the recorder callbacks and ThreadMgr.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregister
    	getScreenObserverService().unregisterScreenListener();
    	
    	ToCallShellListenerRegister.clearListener();
    	
    	IxbetroHelper.closeService();
    	
    	//注销录音回调
    	unregisterRecorderListener();
    	ThreadMgr.onDestroy();

	}
	/**
	 * Integer.valueOf gives 0 after reset(). Text that is not an integer throws
	 * NumberFormatException.
	 */
	public int getServerId()
	{
		return Integer.valueOf(serverId);
	}	
	public String getIdentityId()
	{
		return identityId;
	}

	public void showExitView() {
	}

	public void setOpenWeb(boolean isOpenWeb) {
		this.isOpenWeb = isOpenWeb;
	}
	
	public boolean isShowDefaultExitView() {
		return isShowDefaultExitView;
	}

	// 清空数据
	public void reset(){
		uId = "";
		identityId = "";
		serverId = "0";
	}
	
	/**
	 * Supplies IxbetroHelper.buttonText to the superclass for the edit box button label.
	 */
	@Override
	protected String getEditBoxButtonText()
	{
		return IxbetroHelper.buttonText;
	}
	
	/**
	 * Registers five keyed callbacks; the game is notified through IxbetroCom for all except
	 * recorderStop, which uploads instead.
	 */
	protected void registerRecorderListener()
	{
		RecorderListenerRegister.registerListener("recorderStop", new IRecorderListener() {
			
			@Override
			public void recorder(String key, final String fileName, final Object other) {
				// 创建新线程上传录音
				new Thread(new Runnable() {
					// The upload runs on a new thread so network work stays off the caller's
					// thread. When other is not a Long, 10 is passed.
					@Override
					public void run() {
						// 上传录音
						if(other instanceof Long)
							UploadUtil.uploadRecorderFile2Server(fileName, (Long)other);
						else
							UploadUtil.uploadRecorderFile2Server(fileName, 10L);		// 默认值
					}
				}).start();

			}
		});
		RecorderListenerRegister.registerListener("recorderCancel", new IRecorderListener() {
			
			@Override
			public void recorder(String key, String fileName, Object other) {
				// An empty file name sends RecorderSend2Server to the game, and "permissionError"
				// in other shows a toast asking the user to enable recording permission; both can
				// happen on the same call.
				if(StringUtil.isEmpty(fileName) == true)
				{
					IxbetroCom.callGameFunction(ToCallGame.RecorderSend2Server,"");
				}
				// 权限错误
				if("permissionError".equals(other))
				{
					MofangAPI.getCommonDelegate().showToast("请开启录音权限", Toast.LENGTH_SHORT);
				}
			}
		});
		//播放停止
		RecorderListenerRegister.registerListener("playStop", new IRecorderListener() {

			@Override
			public void recorder(String key, String fileName, Object other) {
				//回调游戏
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayEnd,"");
			
			}
		});
		//播放开始
		RecorderListenerRegister.registerListener("playStart", new IRecorderListener() {

			@Override
			public void recorder(String key, String fileName, Object other) {
				//回调游戏
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayStart,"");
			}
		});
		//播放异常退出
		RecorderListenerRegister.registerListener("playError", new IRecorderListener() {

			// Sends RecorderPlayEnd before RecorderPlayError, so the game receives the same end
			// signal as after a normal stop.
			@Override
			public void recorder(String key, String fileName, Object other) {
				
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayEnd,"");
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayError,"");
				
			}
		});

	}
	
	protected void unregisterRecorderListener()
	{
		//移除监听
		RecorderListenerRegister.unregisterListenerAll();
	}
	
	// 权限申请结果回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		// CheckPermissionUtil receives the result before the superclass does.
		CheckPermissionUtil.checkPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	
}
