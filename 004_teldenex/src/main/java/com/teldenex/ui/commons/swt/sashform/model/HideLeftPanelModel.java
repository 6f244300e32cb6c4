/*
 * Preset for a left panel: the before look pairs the HIDE message with a left arrow, and the after
 * look pairs SHOW with a right arrow.
 */
package com.teldenex.ui.commons.swt.sashform.model;

import com.teldenex.ui.commons.resources.Icons;

public class HideLeftPanelModel extends DefaultSashFormHideItemModel {

	public HideLeftPanelModel() {

		setAfterIcon(Icons.RIGHT_PNG);
		setAfterMessage(Messages.SHOW);

		setBeforeIcon(Icons.LEFT_PNG);
		setBeforeMessage(Messages.HIDE);
	}
}
