/*
 * Keeps the latest role the game reported in one static field, so every adapter in the process
 * reads the same role without passing it along. setGameRoleInfo swaps the stored object, and each
 * getter reads one of its fields through value().
 */
package com.quicksdk.apiadapter.brilatra;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Holds the game's current role for the adapters. Each getter returns "" where the game gave no
 * value.
 */
public class CheckGameRoleInfo {
	/**
	 * An empty role until the game stores one.
	 */
	private static GameRoleInfo gameRoleInfo = new GameRoleInfo();

	/**
	 * A null role keeps the one stored before.
	 */
	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		if (roleInfo != null) {
			// Stores the caller's object itself, so changes the caller makes to it later show up
			// in the getters.
			gameRoleInfo = roleInfo;
		}
	}

	private static String value(String value) {
		return value == null ? "" : value;
	}

	public static String getGameRoleID() {
		return value(gameRoleInfo.getGameRoleID());
	}

	public static String getGameRoleName() {
		return value(gameRoleInfo.getGameRoleName());
	}

	public static String getGameRoleLevel() {
		return value(gameRoleInfo.getGameRoleLevel());
	}

	public static String getGameBalance() {
		return value(gameRoleInfo.getGameBalance());
	}

	public static String getServerID() {
		return value(gameRoleInfo.getServerID());
	}

	public static String getServerName() {
		return value(gameRoleInfo.getServerName());
	}

	public static String getVipLevel() {
		return value(gameRoleInfo.getVipLevel());
	}
}
