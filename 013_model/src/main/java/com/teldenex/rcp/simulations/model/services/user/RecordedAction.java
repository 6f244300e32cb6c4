/*
 * Exposes who performed a recorded user action, which action, and when.
 */
package com.teldenex.rcp.simulations.model.services.user;

import com.teldenex.commons.enums.user.UserAction;

import org.joda.time.DateTime;

public interface RecordedAction {

	User getUser();
	
	UserAction getAction();
	
	DateTime getDate();
	
}
