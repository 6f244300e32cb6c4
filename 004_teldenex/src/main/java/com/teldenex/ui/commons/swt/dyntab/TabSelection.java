/*
 * Immutable holder that returns the DynTab it was built with, possibly null.
 */
package com.teldenex.ui.commons.swt.dyntab;

public class TabSelection implements DynTabSelection {
	
	private final DynTab tab;
	
	public TabSelection(DynTab tab) {
		super();
		this.tab = tab;
	}

	@Override
	public DynTab getSelectedTab() {
		return this.tab;
	}

}
