/*
 * Stand-in for the kkk channel SDK (cn.kkk.commonsdk): what the game passes to init.
 */
package cn.kkk.commonsdk.entry;

public class CommonSdkInitInfo {
	private int fromId3k;

	public void setFromId3k(int fromId3k) {
		this.fromId3k = fromId3k;
	}

	@Override
	public String toString() {
		return "CommonSdkInitInfo{fromId3k=" + fromId3k + "}";
	}
}
