/*
 * Stand-in for the kkk channel SDK (cn.kkk.commonsdk): the role data sent with sendExtendData.
 */
package cn.kkk.commonsdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters only store fields by name; toString lists them in first-set order.
 */
public class CommonSdkExtendData {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setRoleId(String v) { fields.put("roleId", v); }
	public void setRoleName(String v) { fields.put("roleName", v); }
	public void setRoleLevel(String v) { fields.put("roleLevel", v); }
	public void setServerId(String v) { fields.put("serverId", v); }
	public void setServerName(String v) { fields.put("serverName", v); }
	public void setVipLevel(String v) { fields.put("vipLevel", v); }

	@Override
	public String toString() {
		return "CommonSdkExtendData" + fields;
	}
}
