/*
 * Stand-in for the kkk channel SDK (cn.kkk.commonsdk): told which asked-for permissions are denied.
 */
package cn.kkk.commonsdk.api;

public interface PermissionCallBack {
	void checkPermissionResult(String[] strings, String[] deniedArray);
}
