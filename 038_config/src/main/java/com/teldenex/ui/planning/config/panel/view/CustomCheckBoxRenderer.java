/*
 * Draws a fixed 13x13 check-box image in a Nebula grid cell, choosing the image from the
 * renderer's own checked and grayed flags and ignoring the painted value. The caller must set both
 * flags before each paint, and computeSize always returns the fixed size whatever the hints.
 */
package com.teldenex.ui.planning.config.panel.view;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.nebula.widgets.grid.AbstractRenderer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class CustomCheckBoxRenderer extends AbstractRenderer {

	private boolean checked = false;
	private boolean grayed = false;
	private static TIcon checkedIcon = TIcon.CHECKED;
	private static TIcon uncheckedIcon = TIcon.UNCHECKED;
	private static TIcon grayedIcon = TIcon.MIDCHECKED;

	public CustomCheckBoxRenderer() {
		super();
		this.setSize(13, 13);
	}

	@Override
	public void paint(GC gc, Object value) {
		// Grayed wins over checked: with both flags true, the mid-check icon is drawn, at the
		// renderer's bounds origin without scaling.
		if (this.isGrayed())
			gc.drawImage(grayedIcon.image(), getBounds().x, getBounds().y);
		else if (this.isChecked())
			gc.drawImage(checkedIcon.image(), getBounds().x, getBounds().y);
		else
			gc.drawImage(uncheckedIcon.image(), getBounds().x, getBounds().y);

	}

	@Override
	public Point computeSize(GC gc, int wHint, int hHint, Object value) {
		return getSize();
	}

	/**
	 * @return Value of base.checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * @param checked
	 *            New value of base.checked.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isGrayed() {
		return grayed;
	}

	public void setGrayed(boolean grayed) {
		this.grayed = grayed;
	}
}
