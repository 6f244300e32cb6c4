package com.teldenex.ui.commons.swt.sashform.model;

import com.teldenex.ui.commons.swt.ImageSource;

/**
 * This model represents a SashFormSimpleBar, with the appearance before and
 * after a control is maximized. In the case the appearance needs to be equals
 * before and after the state, the appearance before the state prevails.
 * 
 */

public interface ISashFormHideItemModel {

	/**
	 * sets the icon to be used when a middle is set.
	 * 
	 * @param icon
	 *            the icon, not null.
	 */
	public void setBeforeIcon(ImageSource icon);

	/**
	 * sets the message to be used when a middle is set.
	 * 
	 * @param message
	 *            the message, not null.
	 */
	public void setBeforeMessage(String message);

	/**
	 * sets the icon to be used when a maximized is set.
	 * 
	 * @param icon
	 *            the icon, not null.
	 */
	public void setAfterIcon(ImageSource icon);

	/**
	 * sets the message to be used when a maximized is set.
	 * 
	 * @param message
	 *            the message, not null.
	 */
	public void setAfterMessage(String message);

	/**
	 * gets the icon to be used when a middle is set.
	 * 
	 * @return the beforeIcon, may be null.
	 */
	public ImageSource getBeforeIcon();

	/**
	 * gets the icon to be used when a maximized is set.
	 * 
	 * @return the afterIcon, may be null.
	 */
	public ImageSource getAfterIcon();

	/**
	 * gets the message to be used when a middle is set.
	 * 
	 * @return the beforeMessage, may be null.
	 */
	public String getBeforeMessage();

	/**
	 * gets the message to be used when a maximized is set.
	 * 
	 * @return the afterMessage, may be null.
	 */
	public String getAfterMessage();
}
