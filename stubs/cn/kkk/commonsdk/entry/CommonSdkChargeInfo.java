/*
 * Stand-in for the kkk channel SDK (cn.kkk.commonsdk): one charge's details. The fields are only
 * kept, in the order they were first set, so toString lists them.
 */
package cn.kkk.commonsdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkChargeInfo {
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void setAmount(int v) { fields.put("amount", v); }
	public void setChargeMount(int v) { fields.put("chargeMount", v); }
	public void setProductId(String v) { fields.put("productId", v); }
	public void setProductName(String v) { fields.put("productName", v); }
	public void setServerId(String v) { fields.put("serverId", v); }
	public void setServerName(String v) { fields.put("serverName", v); }
	public void setRoleId(String v) { fields.put("roleId", v); }
	public void setRoleName(String v) { fields.put("roleName", v); }
	public void setRoleLevel(String v) { fields.put("roleLevel", v); }
	public void setRate(int v) { fields.put("rate", v); }
	public void setCallbackURL(String v) { fields.put("callbackURL", v); }
	public void setCallBackInfo(String v) { fields.put("callBackInfo", v); }
	public void setLastMoney(String v) { fields.put("lastMoney", v); }
	public void setSociaty(String v) { fields.put("sociaty", v); }
	public void setVipLevel(String v) { fields.put("vipLevel", v); }
	public void setDes(String v) { fields.put("des", v); }

	@Override
	public String toString() {
		return "CommonSdkChargeInfo" + fields;
	}
}
