package com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.view;

import java.util.Map;

import org.eclipse.swt.widgets.Label;

/**
 * Interface for the Open Recent Item Composite, the composite showing the last
 * spica files opened and a button to open it.
 * 
 */
public interface IOpenRecentItemComposite {

	/**
	 * Returns the map containing all the icons messages labels lined to open
	 * last file actions.
	 * 
	 * @return {@link Map}<{@link Integer}, {@link Label}>
	 */
	Map<Integer, Label> getLastFileMapIcon();

	/**
	 * Returns the map containing all the labels lined to open
	 * last file actions.
	 * 
	 * @return {@link Map}<{@link Integer}, {@link Label}>
	 */
	Map<Integer, Label> getLastFileMapLabel();
}
