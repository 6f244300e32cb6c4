/*
 * A record of a user action, giving when it happened, which user acted, which action it was, and
 * its context.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.user.UserAction;

import org.joda.time.DateTime;

public interface RecordedAction {

    public abstract DateTime getDate();

    public abstract User getUser();

    public abstract UserAction getAction();

    Context getContext();
}
