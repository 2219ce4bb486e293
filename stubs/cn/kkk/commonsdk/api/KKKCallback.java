/*
 * Stand-in for the kkk channel SDK (cn.kkk.commonsdk): the callback of its one-off queries.
 */
package cn.kkk.commonsdk.api;

public interface KKKCallback {
	void onSuccess(String result);

	void onFailure(String errorMsg, int errorCode);
}
