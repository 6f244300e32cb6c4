package com.teldenex.commons.enums.user;

/**
 * Actions recorded in the user history, each in its {@link ActionType} family.
 */
public enum UserAction {
	COMMIT(ActionType.TRANSFER),
	UPDATE(ActionType.TRANSFER),
	PROGRESS(ActionType.ACHIEVED),
	SCHEDULE(ActionType.ACHIEVED);

	private final ActionType type;

	private UserAction(ActionType type) {
		this.type = type;
	}

	public ActionType getType() {
		return type;
	}
}
