/*
 * Preset for a bottom panel: the before look pairs the HIDE message with a down arrow, and the
 * after look pairs SHOW with an up arrow.
 */
package com.teldenex.ui.commons.swt.sashform.model;

import com.teldenex.ui.commons.resources.Icons;

public class HideBottomPanelModel extends DefaultSashFormHideItemModel {

	public HideBottomPanelModel() {

		setAfterIcon(Icons.UP_PNG);
		setAfterMessage(Messages.SHOW);

		setBeforeIcon(Icons.DOWN_PNG);
		setBeforeMessage(Messages.HIDE);
	}
}
