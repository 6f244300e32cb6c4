package com.teldenex.ui.schedule.views.holiday.view;

import com.teldenex.ui.schedule.views.holiday.model.IBankHolidaysModel;
import com.teldenex.ui.schedule.views.holiday.model.IClosing;

import java.util.List;

/**
 * The IBankHollidays interface defines the methods for the ui part of the BankHollidays. <br>
 * Already implemented by @see {@link BankHolidaysComposite}.
 */
public interface IBankHollidays {

	/** Sets the model to use. */
	public void setModel(final IBankHolidaysModel model);

	/** Sets a new set of closing dates. */
	public void setClosingDates(final List<IClosing> closings);

	/** Gets the current model. */
	public IBankHolidaysModel getModel();

	/** Gets the current set of closing dates. */
	public List<IClosing> getClosingDates();

	/**
	 * Adds an HolidaysChangedListener to listen to events issued when a change occurs to the model.
	 * @param listener - the holidays changed listener
	 */
	public void addHolidaysChangedListener(final HolidaysChangedListener listener);

	/**
	 * Removes an HolidaysChangedListener so that it no longer listens to model changes.
	 * @param listener - the holidays changed listener
	 */
	public void removeHolidaysChangedListener(final HolidaysChangedListener listener);
}
