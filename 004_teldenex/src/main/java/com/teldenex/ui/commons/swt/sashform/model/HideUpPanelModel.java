/*
 * Preset whose before look pairs the SHOW message with an up arrow, and whose after look pairs
 * HIDE with a down arrow.
 */
package com.teldenex.ui.commons.swt.sashform.model;

import com.teldenex.ui.commons.resources.Icons;

public class HideUpPanelModel extends DefaultSashFormHideItemModel {

	public HideUpPanelModel() {

		setAfterIcon(Icons.DOWN_PNG);
		setAfterMessage(Messages.HIDE);

		setBeforeIcon(Icons.UP_PNG);
		setBeforeMessage(Messages.SHOW);
	}
}
