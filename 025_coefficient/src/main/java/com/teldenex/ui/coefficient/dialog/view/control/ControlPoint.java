/*
 * Draws a small SWT canvas as a draggable handle, either as an outline or as an XOR-filled inset
 * rectangle. Left-button presses, drags and releases go to one IControlPointMouseListener. Before
 * forwarding, the y value is turned into the parent's coordinate space. On moves, x and y are
 * first made relative to the point where the press began. setOn and setOff only switch the
 * background colour, and buttonDownFlag tracks whether a drag is in progress.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import com.teldenex.ui.coefficient.dialog.controller.IControlPointMouseListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class ControlPoint extends Canvas {
	
	private final Color colorOn;
	private final Color colorOff;
	protected Orientation getCustomOrientation() { return orientation; }
	/**
	 * Fixed at construction and used only to pick the resize cursor.
	 */
	private final Orientation orientation;
	public enum Orientation {
		Vertical,
		Horizontal
	};
	
	/**
	 * Read by the paint listener at each repaint to choose between the filled and the outline
	 * drawing.
	 */
	private boolean drawHollow;
	/**
	 * True from a left-button press until the matching release; mouse moves are forwarded only
	 * while it is true.
	 */
	private boolean buttonDownFlag;
	/**
	 * Holds at most one listener; each addControlPointListener call replaces the previous one.
	 */
	private IControlPointMouseListener controlPointListener;
	/**
	 * Press point in the control's own coordinates, set on each left-button down and subtracted
	 * during drags.
	 */
	private Point anchorLocation;
	
	public ControlPoint(Composite parent, int style, Point initialSize, Orientation _orientation, Color _colorOn, Color _colorOff) {
		super(parent, style);
		this.orientation = _orientation;
		colorOn = _colorOn;
		colorOff = _colorOff;
		buttonDownFlag = false;
		setSize(initialSize);
		// Vertical handles show a north-south resize cursor and horizontal ones an east-west
		// cursor.
		setCursor(getDisplay().getSystemCursor(_orientation == Orientation.Vertical ? SWT.CURSOR_SIZENS : SWT.CURSOR_SIZEWE));
		addControlListener(new ControlAdapter() {
			@Override
			public void controlMoved(ControlEvent e) {
				
			}
		});
		addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				Point size = getSize();
				Rectangle rectangle;
				e.gc.setForeground( colorOff );
				e.gc.setBackground( colorOff );
				// The hollow style fills a rectangle inset by one pixel in XOR mode.
				if ( drawHollow ) {
					e.gc.setLineWidth( 2 );
					e.gc.setXORMode( true );
					e.gc.setLineStyle( SWT.LINE_DOT );
					rectangle = new Rectangle( 1, 1, size.x - 2, size.y - 2 );
					e.gc.fillRectangle(rectangle);
				} else
				{
					// Width and height are reduced by one so the outline's right and bottom edges
					// stay inside the control.
					rectangle = new Rectangle( 0, 0, size.x - 1, size.y - 1 );
					e.gc.drawRectangle(rectangle);

				}
			}
		});
		
		addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent ev) {
				// Other mouse buttons are ignored, so they never end a drag.
				if (ev.button == 1) { 
					buttonDownFlag = false;
					if (controlPointListener != null) {
						controlPointListener.mouseUp(ControlPoint.this, ev);
					}
				}
			}
			
			@Override
			public void mouseDown(MouseEvent ev) {
				if (ev.button == 1) {
					anchorLocation = new Point(ev.x, ev.y);
					buttonDownFlag = true;
					if (controlPointListener != null) {
						// This changes the event object itself. A press at local y 5 on a control
						// located at y 40 reaches the listener as y 45.
						ev.y = getLocation().y + ev.y; // to get Y in global coordinates
						controlPointListener.mouseDown(ControlPoint.this, ev);
					}
				}
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent ev) {

				
			}
		});
		
		addMouseMoveListener(new MouseMoveListener() {
			@Override
			public void mouseMove(MouseEvent ev) {
				if (buttonDownFlag && controlPointListener != null) {
					// Example: anchor (3, 5), move at (7, 12), control at y 40. The listener gets
					// x 4, an offset since the press, and y 47 in parent coordinates.
					ev.x = ev.x - anchorLocation.x;
					ev.y = ev.y - anchorLocation.y;
					ev.y = getLocation().y + ev.y; // to get Y in global coordinates
					controlPointListener.mouseMove(ControlPoint.this, ev);
				}
			}

		});
	}
	/**
	 * This changes only the widget background; the paint listener still draws in colorOff.
	 */
	public void setOff() {
		setBackground( colorOff );
	}

	public void setOn() {
		setBackground( colorOn );
	}
	
	public void addControlPointListener(IControlPointMouseListener controlPointListener) {
		this.controlPointListener = controlPointListener;
	}

	public void setDrawHollow( boolean drawHollow ) {
		this.drawHollow = drawHollow;
	}
	public boolean isDrawHollow() {
		return drawHollow;
	}
	/**
	 * Reports true while the left button is held down after a press on this control.
	 */
	public boolean isBeingEdited() {
		return buttonDownFlag;
	}

}
