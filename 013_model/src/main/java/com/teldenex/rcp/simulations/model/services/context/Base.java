package com.teldenex.rcp.simulations.model.services.context;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.DateTime;

/**
 * A folder that also tracks which Context is selected, an inner Context and a date. All setters
 * may throw ModelException.
 */
public interface Base extends ContextFolder {

	/**
	 * Set current active Context
	 * @param context
	 */
	void setSelectedContext(Context context) throws ModelException;

	/**
	 * Get current active Context
	 * @return
	 */
	Context getSelectedContext();

	/**
	 * Get inner context
	 * @return
	 */
	Context getInnerContext();

	/**
	 * Set date
	 * @param date
	 */
	void setDate(DateTime date) throws ModelException;

	/**
	 * Return date
	 * @return
	 */
	DateTime getDate();

	boolean isLastSibling();

	/**
	 * Throws ModelException, so callers must handle a failed deletion.
	 */
	void deleteData() throws ModelException;

	/**
	 * Transfer Base progress sessions to another base
	 * @param base
	 */
	void transferProgressTo(Base base);

}
