/*
 * Pairs each help context constant with a fixed string, which get returns unchanged.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

public enum EHelpContext {
	TASKSMANAGER("tasksManager"),
	RESOURCESMANAGER("resourcesManager");

	private String html;

	private EHelpContext(String html) {
		this.html = html;
	}
	
	public String get() {
		return html;
	}
}
