package com.teldenex.ui.commons.rcp.panel;

/**
 * behavior that needs to be notified when the {@link ViewPanel} input changes
 *
 */
interface InputListenerBehavior 
{
	/**
	 * listener of input changes
	 * 
	 * @param input
	 *            new viewPanel input
	 */
	public void inputChanged(Object input);
}
