/*
 * Fixed value object for that pairing: both fields are final and set once in the constructor, and
 * each getter returns its field as given.
 */
package com.teldenex.ui.commons.swt.sashform.model;

import org.eclipse.swt.custom.SashForm;

public class SashFormHideItemStatus implements ISashFormHideItemStatus {

	private final SashForm sashForm;

	private final boolean isHidden;

	/**
	 * Neither argument is checked, so a null sash form is stored and later returned as null.
	 */
	public SashFormHideItemStatus(final SashForm sashForm, final boolean isHidden) {
		this.sashForm = sashForm;
		this.isHidden = isHidden;
	}

	@Override
	public boolean isHidden() {
		return isHidden;
	}

	@Override
	public SashForm getSashForm() {
		return sashForm;
	}
}
