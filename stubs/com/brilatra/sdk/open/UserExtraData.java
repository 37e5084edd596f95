/* Stand-in for the channel SDK com.brilatra.sdk, a sign-in and payment service that no registry serves. */
package com.brilatra.sdk.open;

public class UserExtraData {
	private int moneyNum;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private long roleLevelUpTime;
	private String serverID;
	private String serverName;
	private int dataType;

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		return "dataType=" + dataType + " roleID=" + roleID + " roleName=" + roleName + " roleLevel=" + roleLevel
				+ " roleLevelUpTime=" + roleLevelUpTime + " serverID=" + serverID + " serverName=" + serverName
				+ " moneyNum=" + moneyNum;
	}
}
