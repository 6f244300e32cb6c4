package com.teldenex.commons.enums.user;

/**
 * Family of recorded user actions: data transfers with the server, or achievement follow-up.
 */
public enum ActionType {
	TRANSFER, ACHIEVED
}
