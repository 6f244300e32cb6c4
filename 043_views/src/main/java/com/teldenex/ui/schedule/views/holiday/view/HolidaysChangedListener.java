package com.teldenex.ui.schedule.views.holiday.view;

import java.util.EventListener;

/**
 * The HolidaysChangedListener is notified when it has been registered as a listener (@see {@link IBankHollidays#addHolidaysChangedListener(HolidaysChangedListener)}) when the model encounter a change in its data.
 */
public interface HolidaysChangedListener extends EventListener {

	/**
	 * Notifies the listener if the holidays changed.
	 * @param event - the holidays changed event.
	 */
	public boolean holidaysChanged(final HolidaysChangedEvent event);
}
