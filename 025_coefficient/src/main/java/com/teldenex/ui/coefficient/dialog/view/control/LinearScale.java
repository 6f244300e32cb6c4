/*
 * Builds a one-column composite. The top canvas takes the spare height and draws three centred
 * text labels. Below it sits a white canvas with a fixed height. Its labels are placeholders until
 * setScaleValues replaces them. The top label is offset by the y part of the margins. The middle
 * and bottom labels follow the vertical size reported by the parent when the parent is an
 * IThumbTarget. Both setters trigger a repaint.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.coefficient.dialog.view.IThumbTarget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class LinearScale extends Composite {

	/**
	 * Used as both the height hint and the minimum height, so the bottom canvas keeps this height
	 * as the composite resizes.
	 */
	private static final int SCALE_BUTTON_HEIGHT = 36;

	private String max = "h";
	private String mid = "m";
	private String min = "l";

	/**
	 * Only the y part is read, as the top label's vertical offset.
	 */
	private Point margins;
	private Canvas scaleCanvas; // to draw the scale
	private Canvas sliderScale; // button to move slider

	/**
	 * Must run after both canvases exist, because it assigns their layout data before laying out.
	 */
	private void configureLayout() {

		GridLayout gridLayoutScale = new GridLayout();
		gridLayoutScale.numColumns = 1;
		gridLayoutScale.marginBottom = 1;
		gridLayoutScale.marginTop = 0;
		gridLayoutScale.marginRight = 0;
		gridLayoutScale.verticalSpacing = 0;
		gridLayoutScale.marginWidth = 0;
		gridLayoutScale.marginHeight = 0;

		GridData gridsliderScale = new GridData();
		gridsliderScale.grabExcessHorizontalSpace = true;
		gridsliderScale.grabExcessVerticalSpace = false;
		gridsliderScale.horizontalAlignment = SWT.FILL;
		gridsliderScale.verticalAlignment = SWT.BOTTOM;
		gridsliderScale.heightHint = SCALE_BUTTON_HEIGHT;
		gridsliderScale.minimumHeight = SCALE_BUTTON_HEIGHT;
		sliderScale.setLayoutData(gridsliderScale);

		GridData gridDataCanvas = new GridData();
		gridDataCanvas.grabExcessHorizontalSpace = true;
		gridDataCanvas.grabExcessVerticalSpace = true;
		gridDataCanvas.horizontalAlignment = SWT.FILL;
		gridDataCanvas.verticalAlignment = SWT.FILL;
		scaleCanvas.setLayoutData(gridDataCanvas);

		setLayout(gridLayoutScale);
		layout();
	}

	/**
	 * Estimates width as the character count times the average character width, plus decal. For
	 * "10.5" at 7 pixels per character with decal 5 this gives 33. A null gc or string yields
	 * decal alone.
	 */
	private static int getTextWidth(GC gc, String string, int decal) {
		int width = 0;
		if (gc != null && string != null) {
			FontMetrics fontMetrics = gc.getFontMetrics();
			if (fontMetrics != null) {
				width = string.length() * fontMetrics.getAverageCharWidth();
			}
		}
		return width + decal;
	}

	private PaintListener createScalePaintListener() {

		return new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				if (gc == null)
					return;
				int decal = 5;
				Point pointSize = scaleCanvas.getSize();
				int relativeY = 0;
				int charHeight = 0;
				
				FontMetrics fontMetrics = gc.getFontMetrics();

				if (fontMetrics != null) {
					charHeight = fontMetrics.getHeight();
				}
				
				// When the parent is not an IThumbTarget, relativeY stays 0 and the middle and
				// bottom labels are drawn at y = -charHeight.
				Composite parent = getParent();
				if (parent instanceof IThumbTarget) {
					IThumbTarget thumbTarget = (IThumbTarget) parent;
					relativeY = thumbTarget.getGlobalSize().y;	
				}
				
				// at the top
				gc.drawText(max, (pointSize.x - getTextWidth(gc, max, decal)) / 2, margins.y);

				// in the middle
				gc.drawText(mid, (pointSize.x - getTextWidth(gc, mid, decal)) / 2, relativeY / 2 - charHeight);

				// at the bottom
				gc.drawText(min, (pointSize.x - getTextWidth(gc, min, decal)) / 2, relativeY - charHeight);

			}
		};
	}

	public LinearScale(Composite parent, int style) {
		super(parent, style);
		scaleCanvas = new Canvas(this, 8); // to draw the scale
		sliderScale = new Canvas(this, 8); // button to move slider
		Color whiteColor = TColor.WHITE.color();
		sliderScale.setBackground(whiteColor);

		margins = new Point(0, 0);

		scaleCanvas.addPaintListener(createScalePaintListener());
		scaleCanvas.setBackground(whiteColor);

		configureLayout();
	}

	/**
	 * The arguments come in min, mid, max order, unlike the field order.
	 */
	public void setScaleValues(String theMin, String theMid, String theMax) {

		min = theMin;
		max = theMax;
		mid = theMid;
		scaleCanvas.redraw();

	}

	/**
	 * Stores the given Point object without copying it.
	 */
	public void setMargins(Point margins) {
		this.margins = margins;
		scaleCanvas.redraw();
	}

}
