package com.teldenex.ui.schedule.views.holiday.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A BankHolidaysModel contains a set of Closing (IClosing)
 */
@SuppressWarnings("nls")
public class BankHolidaysModel implements IBankHolidaysModel {

	private static final Logger logger = Logger.getLogger(BankHolidaysModel.class);
	private final List<IClosing> closingDates;

	/**
	 * Logs null at info level and returns false, so callers skip null input quietly instead of
	 * throwing.
	 */
	private static boolean isNotNull(final Object object) {
		if (object == null) {
			logger.info("the object reference is null");
			return false;
		}
		return true;
	}

	/**
	 * Creates a model with no closing dates.
	 */
	public BankHolidaysModel() {
		logger.info("creates a BankHolidaysModel");
		closingDates = new ArrayList<IClosing>();
	}

	/**
	 * Creates a model filled with an initial set of closing dates
	 * @param closings - the initial closing dates
	 */
	public BankHolidaysModel(final List<IClosing> closings) {
		// this() has to run first so that closingDates exists before setClosingDates fills it.
		this();
		setClosingDates(closings);
	}

	/** {@inheritDoc} */
	@Override
	public void addClosingDate(IClosing closing) {

		logger.info("addClosingDate : " + closing);

		// add the new closing in the list if it is not null
		// and there is no closing equal with it
		if (isNotNull(closing) && !closingDates.contains(closing)) {
			closingDates.add(closing);
		}
		// Sorts by IClosing.compareTo after every call, even when nothing was added.
		sortData();
	}

	/** {@inheritDoc} */
	@Override
	public void removeClosingDate(IClosing closing) {

		logger.info("removeClosingDate : " + closing);

		// removes the closing from the list if it is not null
		// and the list contains the closing
		if (isNotNull(closing) && closingDates.contains(closing)) {
			closingDates.remove(closing);
		}
		sortData();

	}

	/** {@inheritDoc} */
	@Override
	public void setClosingDates(final List<IClosing> closings) {

		logger.info("setClosingDates : " + closings);

		// add new closing dates
		if (isNotNull(closings)) {

			// A null list keeps the current dates, and an empty list clears them.
			clear();

			if (!closings.isEmpty()) {
				for (final IClosing closing : closings) {
					addClosingDate(closing);
				}
			}

		}
		sortData();
	}

	/** {@inheritDoc} */
	@Override
	public void clear() {
		closingDates.clear();
	}

	private void sortData() {
		// sort data
		Collections.sort(closingDates);
	}

	/** {@inheritDoc} */
	@Override
	public List<IClosing> getClosingDates() {
		// This is the internal list itself, so changes made through it skip the duplicate check
		// and the sorting.
		return closingDates;
	}
}
