/*
 * Read-only pairing of a sash form with a flag telling whether it is hidden.
 */
package com.teldenex.ui.commons.swt.sashform.model;

import org.eclipse.swt.custom.SashForm;

public interface ISashFormHideItemStatus {

	public boolean isHidden();

	public SashForm getSashForm();
}
