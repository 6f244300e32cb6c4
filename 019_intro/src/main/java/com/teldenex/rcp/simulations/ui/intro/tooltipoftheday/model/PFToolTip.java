package com.teldenex.rcp.simulations.ui.intro.tooltipoftheday.model;

/**
 * One tooltip of the day: a title and its text.
 */
public class PFToolTip {

	private final String title;
	private final String text;

	public PFToolTip(String title, String text) {
		this.title = title;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		// Two lines, e.g. "Title : a" and "Text : b" with the labels from the messages bundle.
		return new StringBuffer(Messages.PFToolTip_title).append(title).append("\n") //$NON-NLS-1$
				.append(Messages.PFToolTip_text).append(text).toString();
	}
}
