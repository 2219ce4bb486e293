/*
 * Handles a game pay request. It checks that the current channel supports paying, shows a progress
 * dialog, and posts a create-order form to createOrderUrl. The HTTP callback closes the dialog and
 * parses a JSON reply of the form {code, desc}: when code is 0, desc is the order id, and
 * otherwise desc is shown as the error message. With an order id, the charge is started on the UI
 * thread, through SynoDex if either news flag is set and through the kkk SDK charge view
 * otherwise. The loading field is shared between onPay and the callback.
 */
package com.ixbetro.shell.kkk;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;

import com.cizhen.synodex.SynoDexHolder;
import com.ixbetro.shell.Config;
import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.IPayHandler;
import com.mofang.api.MofangAPI;
import com.yanews.middleware.YAnewsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay handler. It creates an order on the bridge server, then charges through SynoDex or the kkk
 * SDK.
 */
public class KkkwanPayHandler implements IPayHandler {

	private KkkwanBaseActivity activity;
	/**
	 * Created lazily on the first pay and reused after that. It is only touched inside UI-thread
	 * runnables, except for the check in onPay.
	 */
	private ProgressDialog loading = null;
	/**
	 * Config values override these defaults. callBackUrl is used only on the kkk SDK path.
	 */
	private final String callBackUrl = Config.getInstance().getString(
			"callBackUrl",
			"http://pay-bridge.example/rh/xiaomi/notifyPay");// 充值回调地址
	private final String createOrderUrl = Config.getInstance().getString(
			"createOrderUrl",
			"http://pay-bridge.example/rh/xiaomi/createdOrder");// 创建订单地址

	KkkwanPayHandler(KkkwanBaseActivity a) {
		activity = a;
	}

	/* 用于游戏内进行虚拟货币的充值 */
	@Override
	public void onPay(final EventArgs eventArgs) {

		/* 当前渠道支持充值时，才进行充值流程 */
		if (eventArgs.getEventData(activity.getPayChannelKey()) == null) {
			// 提示玩家当前不支持充值
			MofangAPI.getCommonDelegate().showToast(
					"当前充值功能尚未开放，感谢您的关注！",
					Toast.LENGTH_SHORT);
			return;
		}

		// If the dialog is already showing, a new pay request only dismisses it and returns,
		// without creating a second order.
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
			return;
		}
		// The dialog is posted to the UI thread, and the HTTP request below starts without waiting
		// for it.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (loading == null) {
					loading = ProgressDialog
							.show(activity,
									"",
									"请求订单信息ing....");
					loading.setCancelable(true);
				} else
					loading.show();
			}
		});
		final String money = eventArgs.getEventData("money");/* 充值金额 */
		final String gold = eventArgs.getEventData("gold");/* 金币数量 */

		final String refId = eventArgs.getEventData("refId");// 商品ID

		// These are the form fields for the create-order request. playerId carries the identity
		// id, and userId and identityName both carry getUId().
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("qdCode1", String
				.valueOf(Config.getInstance().QD_Code1)));// 渠道号
		list.add(new BasicNameValuePair("qdCode2", String
				.valueOf(Config.getInstance().QD_Code2)));
		list.add(new BasicNameValuePair("serverId", String
				.valueOf(activity.getServerId())));
		list.add(new BasicNameValuePair("playerId", activity.getIdentityId()));
		list.add(new BasicNameValuePair("playerName", MofangAPI
				.getLoginDelegate().getPlayerInfoByKey("playerName")));
		// Always sent empty.
		list.add(new BasicNameValuePair("playerOther", ""));
		list.add(new BasicNameValuePair("identityName", activity.getUId()));
		list.add(new BasicNameValuePair("exchangeUrl", MofangAPI
				.getLoginDelegate().getServerByKey("servicesUrl")));

		list.add(new BasicNameValuePair("gameKey", Config.getInstance().Game_Key));
		list.add(new BasicNameValuePair("userId", activity.getUId()));
		list.add(new BasicNameValuePair("gold", gold));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("goodsId", refId));

		// The callback receives the HTTP status and body, and every UI call inside it is posted
		// with runOnUiThread.
		HttpConnection
				.create(createOrderUrl, list,
						new HttpConnection.CallbackListener() {

							@Override
							public void callBack(int responseCode, String result) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Posted before the result checks, so the dialog closes on
										// every outcome.
										if (loading.isShowing())
											loading.dismiss();

									}
								});
								// An empty body is treated as a network problem, whatever the
								// response code.
								if (StringUtil.isEmpty(result)) {
									MofangAPI
											.getCommonDelegate()
											.showToast(
													"请检查网络后再重试！",
													Toast.LENGTH_SHORT);
									return;
								}
								// A non-200 reply with a non-empty body only closes the dialog and
								// gives no message.
								if (responseCode == 200) {
									String orderId;
									try {
										JSONObject json = new JSONObject(result);
										// A reply missing code or desc, or not valid JSON, throws
										// JSONException and ends up at the generic retry toast.
										int code = json.getInt("code");
										if (code != 0) {
											MofangAPI
													.getCommonDelegate()
													.showToast(
															json.getString("desc"),
															Toast.LENGTH_SHORT);
											return;
										}
										orderId = json.getString("desc");

									} catch (JSONException e) {
										MofangAPI.getCommonDelegate()
												.showToast("未知错误，请重试",
														Toast.LENGTH_SHORT);
										return;
									}

									// A final copy, so the anonymous runnables can use it.
									final String finalOrderId = orderId;
									// If either news flag is set, the charge goes to SynoDex
									// instead of the kkk SDK.
									if (YAnewsHelper.isShowNewsC()
											|| YAnewsHelper.isShowNewsP()) {
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												String oriUrl = Config
														.getInstance().BridgeUrl;
												String url = oriUrl
														.substring(0, oriUrl
																.indexOf(".com/")
																+ ".com/"
																.length());

												// Float.valueOf throws NumberFormatException if
												// money is not numeric. The description sent is the
												// gold amount followed by the coin word.
												SynoDexHolder
														.getInstance()
														.pay(activity,
																Float.valueOf(money),
																finalOrderId,
																url
																		+ "account/notifyPay0",

																gold
																		+ "金币",
																String.valueOf(activity
																		.getServerId()),
																MofangAPI
																		.getLoginDelegate()
																		.getPlayerInfoByKey(
																				"playerName"),
																MofangAPI
																		.getLoginDelegate()
																		.getPlayerInfoByKey(
																				"playerId"),
																MofangAPI
																		.getLoginDelegate()
																		.getPlayerInfoByKey(
																				"lvl"));
											}
										});
										// Returning here skips the kkk SDK charge path completely.
										return;
									}

									final String productId = eventArgs
											.getEventData("productId");
									final String productName = eventArgs
											.getEventData("productName");

									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CommonSdkChargeInfo chargeInfo = new CommonSdkChargeInfo();
											// money is in whole units and the SDK amount is that
											// times 100, so "6" gives 600. Integer.valueOf rejects
											// decimals such as "6.5", which the SynoDex path
											// accepts.
											chargeInfo.setAmount(Integer
													.valueOf(money) * 100);
											chargeInfo
													.setChargeMount(Integer
															.valueOf(gold));
											// Empty product id or name falls back to "1" and the
											// coin word.
											chargeInfo
													.setProductId(StringUtil
															.isEmpty(productId) ? "1"
															: productId);
											chargeInfo
													.setProductName(StringUtil
															.isEmpty(productName) ? "金币"
															: productName);
											chargeInfo.setServerId(String
													.valueOf(activity
															.getServerId()));
											chargeInfo
													.setServerName(MofangAPI
															.getLoginDelegate()
															.getServerByKey(
																	"name"));
											chargeInfo
													.setRoleId(MofangAPI
															.getLoginDelegate()
															.getPlayerInfoByKey(
																	"playerId"));
											chargeInfo.setRoleName(MofangAPI
													.getLoginDelegate()
													.getPlayerInfoByKey(
															"playerName"));
											// The rate is fixed at 10 whatever money and gold are.
											chargeInfo.setRate(10);
											chargeInfo
													.setCallbackURL(callBackUrl);
											// The bridge order id travels with the charge as its
											// callback info.
											chargeInfo
													.setCallBackInfo(finalOrderId);
											chargeInfo.setLastMoney("0");
											chargeInfo.setRoleLevel(MofangAPI
													.getLoginDelegate()
													.getPlayerInfoByKey("lvl"));
											chargeInfo.setSociaty("无帮派");
											chargeInfo.setVipLevel("0");

											// With no product name, the description becomes the
											// gold amount plus the coin word, so gold "60" gives
											// "60金币".
											chargeInfo
													.setDes(StringUtil
															.isEmpty(productName) ? gold
															+ "金币"
															: productName);
											// Lets the activity change chargeInfo before the view
											// opens, so it must come before showChargeView.
											activity.extendsChargeInfo(chargeInfo);
											CommonSdkManger
													.getInstance()
													.showChargeView(activity,
															chargeInfo);
											return;
										}
									});
								}
							}
						}).exec(true);
	}
}
