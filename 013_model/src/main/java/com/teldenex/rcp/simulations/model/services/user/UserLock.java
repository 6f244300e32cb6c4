/*
 * Exposes the user and the date that a lock carries.
 */
package com.teldenex.rcp.simulations.model.services.user;

import org.joda.time.DateTime;

public interface UserLock {
	User getUser();
	DateTime getDate();
	
}
