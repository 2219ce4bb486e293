/*
 * Stand-in for the kkk channel SDK (cn.kkk.commonsdk): the callback given to init, through which
 * the SDK reports login, charge and exit results.
 */
package cn.kkk.commonsdk.api;

public interface CommonSdkCallBack {
	void loginOnFinish(String result, int statusCode);

	void chargeOnFinish(String result, int statusCode);

	void exitViewOnFinish(String result, int statusCode);
}
