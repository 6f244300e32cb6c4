package com.teldenex.ui.schedule.views.holiday.view;

import java.util.EventObject;

/**
 * A HolidaysChangedEvent is fired when the model encounters a change in its data and is sent to all listeners (@see {@link HolidaysChangedListener}).
 */
public class HolidaysChangedEvent extends EventObject {
	/**
	 * This is a fixed version id, and EventObject's source is transient, so it is not serialized.
	 */
	private static final long serialVersionUID = 1L;

	public HolidaysChangedEvent(final Object source) {
		super(source);
	}
}
