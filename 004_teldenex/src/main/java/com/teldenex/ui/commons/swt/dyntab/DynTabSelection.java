/*
 * Gives access to the tab descriptor of the current selection.
 */
package com.teldenex.ui.commons.swt.dyntab;

public interface DynTabSelection {
	DynTab getSelectedTab();
}
