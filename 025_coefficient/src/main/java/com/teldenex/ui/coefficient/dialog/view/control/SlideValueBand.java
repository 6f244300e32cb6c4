/*
 * A vertical slider whose value is read from the y position of its ControlPoint anchor, with the
 * top reading as 1. Dragging the anchor or pressing on the band moves the anchor through
 * moveControlPoint, which clamps it inside the band and reports valueChanging. Press and release
 * also report valueSelected and valueChanged to the single IKeyedValueChangeListener. As an
 * ICoordinate it exposes its x in the parent plus the anchor's y and height, the geometry a
 * multi-point renderer reads to draw it.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.coefficient.dialog.controller.IControlPointMouseListener;
import com.teldenex.ui.coefficient.dialog.controller.IKeyedValueChangeListener;
import com.teldenex.ui.coefficient.dialog.view.ICoordinate;
import com.teldenex.ui.coefficient.dialog.view.IKeyedValue;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class SlideValueBand extends Composite implements ICoordinate,
		IKeyedValue {

	private static final Logger logger = Logger
			.getLogger(SlideValueBand.class);

	private static final int DEFAULT_ANCHOR_SIZE = 8;

	/**
	 * The draggable anchor; its y position is the slider's state.
	 */
	private final ControlPoint cp;
	private boolean mouseInFlag;
	/**
	 * Where the last press on the anchor landed, in the event's coordinates; only exposed through
	 * the getter.
	 */
	private Point anchorLocation;

	protected Point getAnchorLocation() {
		return anchorLocation;
	}

	protected Point getPrevLocation() {
		return prevLocation;
	}

	private final ControlPoint.Orientation slideStyle;
	/**
	 * Anchor position at the last press or release on the anchor.
	 */
	private Point prevLocation;
	private final Point anchorSize;
	private IKeyedValueChangeListener valueListener = null;
	/**
	 * The single paint listener kept by addPaintListener.
	 */
	private PaintListener paintListener;
	private int key = 0;

	/**
	 * Converts a fraction to pixels of travel, e.g. 0.5 of a 101-pixel range gives 50.
	 */
	protected int scalePercentage(double percentage) {
		return (int) (percentage * getSlideRange());
	}

	/**
	 * @return the size of the slide band
	 */
	private int getSlideRange() {
		// Band height minus anchor height plus one, never below 1, so getValue never divides by
		// zero. A 108-pixel band with an 8-pixel anchor gives 101.
		final int intSize = getSize().y - anchorSize.y + 1;
		return (intSize) > 0 ? intSize : 1;
	}

	/**
	 * Only Vertical bands move. x is ignored and y is clamped to 0 through height minus anchor
	 * height, so the anchor stays inside the band.
	 */
	private void moveControlPoint(int x, int y, boolean notifyListeners ) {
		Point currLocation = cp.getLocation();
		switch (slideStyle) {
		case Vertical:
			int newY = y; 
			
			if ( newY < 0 ) newY = 0;
			
			if ( newY > getSize().y - anchorSize.y ) 
				newY = getSize().y - anchorSize.y;
			
			cp.setLocation(currLocation.x, newY);
				 
			
			if ( notifyListeners) {
			if (valueListener != null) {
				valueListener.valueChanging(this);
			}
			}
			break;
		default:
			logger.warn("SlideStyle problem!!");
		}
	}

	/**
	 * @param slideStyle
	 *            the Direction of this slide
	 */
	public SlideValueBand(final Composite parent, final int style,
			final ControlPoint.Orientation slideStyle) {
		// Double buffering is always added to the caller's style.
		super(parent, style| SWT.DOUBLE_BUFFERED);

		this.slideStyle = slideStyle;

		anchorSize = new Point(DEFAULT_ANCHOR_SIZE, DEFAULT_ANCHOR_SIZE);

		mouseInFlag = false;

		anchorLocation = new Point(0, 0);
		// The anchor starts at the top, which getValue reads as 1, and is switched off until the
		// mouse enters the band.
		cp = new ControlPoint(this, 0, anchorSize,
				ControlPoint.Orientation.Vertical, TColor.ORANGE.color(),
				TColor.GRAY.color());
		cp.setOff();
		cp.setLocation(0, 0);
		cp.setToolTipText(Messages.SlideValueBand_current + (0) + Messages.SlideValueBand_previous + 0);

		cp.addControlPointListener(new IControlPointMouseListener() {

			public void mouseUp(ControlPoint controlPoint, MouseEvent e) {
				// Releasing the anchor records its position before valueChanged is reported.
				prevLocation = cp.getLocation();
				
				if (valueListener != null) {
					valueListener.valueChanged(SlideValueBand.this);
				}
			}

			public void mouseMove(ControlPoint cp, MouseEvent e) {
				moveControlPoint(e.x,e.y, true);
				

			}

			public void mouseDown(ControlPoint controlPoint, MouseEvent e) {
				prevLocation = cp.getLocation();
				anchorLocation = new Point(e.x, e.y);

				if (valueListener != null) {
					valueListener.valueSelected(SlideValueBand.this);
				}

			}
		});
		
		addMouseTrackListener(new MouseTrackListener() {

			public void mouseHover(MouseEvent e) {
			}

			public void mouseExit(MouseEvent e) {
				mouseInFlag = false;
				redraw();
				cp.setOff();
			}

			public void mouseEnter(MouseEvent e) {

				mouseInFlag = true;
				redraw();
				cp.setOn();
			}
			
		});

		addControlListener(new ControlListener() {

			public void controlResized(ControlEvent e) {
				// Keeps the anchor centred horizontally: a 20-pixel-wide band puts it at x 6.
				cp.setLocation((getPointSize().x - anchorSize.x) / 2, cp.getLocation().y);
			}
			 
	public void controlMoved(ControlEvent e) {
		
	}

			
		});
		
		
		addMouseListener(new MouseListener() {

			public void mouseUp(MouseEvent e) {
				
				if (valueListener != null)
					valueListener.valueChanged(SlideValueBand.this);
				
			}
			public void mouseDown(MouseEvent e) {
				setFocus();
				// A press on the band itself jumps the anchor to the press height and reports
				// valueChanging.
				moveControlPoint(cp.getLocation().x, e.y,true);
			}
			
			public void mouseDoubleClick(MouseEvent e) {
			}});


	}
	
	
	public void setValueListener(final IKeyedValueChangeListener vl) {
		valueListener = vl;
	}

	public void setValue(final double value, boolean notifyListeners) {
		
		// Inverse of getValue. Value 0.5 with range 101 puts the anchor at 101 - 50 = 51, which
		// reads back as 50/101; value 0 gives 101, clamped to 100.
		moveControlPoint(cp.getLocation().x, getSlideRange() - (int)(value * getSlideRange()) , notifyListeners);
		
	}

	public void setValueHint(String text) {
		cp.setToolTipText(text);
	}

	/**
	 * Keeps at most one paint listener: adding another removes the previous one first.
	 */
	@Override
	public void addPaintListener(PaintListener paintListener) {

		if (this.paintListener != null) {
			super.removePaintListener(this.paintListener);
		}

		this.paintListener = paintListener;

		super.addPaintListener(paintListener);

	}

	public boolean isBeingEdited() {
		return cp.isBeingEdited();
	}

	public PaintListener getPaintListener() {
		return paintListener;
	}

	public double getValue() {
		// 1 at the top of travel, falling as the anchor moves down.
		return (double) (getSlideRange() - cp.getLocation().y)
				/ (double) (getSlideRange());
	}

	public Point getPoint() {
		// Band x in its parent with the anchor's y inside the band.
		return new Point(getLocation().x, cp.getLocation().y);
	}

	public Point getPointSize() {
		return new Point(getSize().x,cp.getSize().y);
	}

	public void setKey(int k) {
		key = k;
	}

	public int getKey() {
		return key;
	}
	
	
	
	
}
