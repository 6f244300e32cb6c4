/*
 * Preset for a right panel: the before look pairs the HIDE message with a right arrow, and the
 * after look pairs SHOW with a left arrow.
 */
package com.teldenex.ui.commons.swt.sashform.model;

import com.teldenex.ui.commons.resources.Icons;

public class HideRightPanelModel extends DefaultSashFormHideItemModel {

	public HideRightPanelModel() {

		setAfterIcon(Icons.LEFT_PNG);
		setAfterMessage(Messages.SHOW);

		setBeforeIcon(Icons.RIGHT_PNG);
		setBeforeMessage(Messages.HIDE);
	}
}
