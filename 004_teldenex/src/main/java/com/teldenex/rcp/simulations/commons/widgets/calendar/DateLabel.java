package com.teldenex.rcp.simulations.commons.widgets.calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.joda.time.DateTime;

/**
 * A label with dynamic paint
 */
public class DateLabel extends Composite {
	/**
	 * Paint listener drawing the label
	 */
	private PaintListener pl;
	
	/**
	 * Current date
	 */
	private DateTime date;
	
	/**
	 * Font for the month name
	 */
	private Font monthFont;
	
	/**
	 * Font for the year
	 */
	private Font yearFont;
	
	/**
	 * Constructor
	 * @param parent Parent composite
	 * @param style Style mask
	 */
	public DateLabel(Composite parent, int style) {
		super(parent, style);

		// Prepare fonts
		final Font labelFont = new Font(getDisplay(), "Arial", 8, SWT.NORMAL);
		// The month and year get their own fonts; the day is drawn with the control font set
		// below.
		monthFont = new Font(getDisplay(), "Arial", 6, SWT.NORMAL);
		yearFont = new Font(getDisplay(), "Arial", 9, SWT.BOLD);
		setFont(labelFont);
	
		// Add paint listener
		pl = createPaintListener();
		// The paint listener reads the date on every paint, so setDate must run before the first
		// paint.
		addPaintListener(pl);
		
		// Disposal listener
		DisposeListener dl = new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent event) {
				removePaintListener(pl);
				// Fonts created in the constructor hold system resources, so they are released
				// together with the widget.
				monthFont.dispose();
				yearFont.dispose();
				labelFont.dispose();
			}
		};
		addDisposeListener(dl);
		
		// Set current date
		setDate(new DateTime());
	}

	
	/**
	 * Getter for the current date
	 * @return The current date
	 */
	public DateTime getDate() {
		return date;
	}

	/**
	 * Setter for the current date
	 * @param date The current date
	 */
	public void setDate(DateTime date) {
		// Must not be null: both the tooltip text and every paint dereference the date.
		this.date = date;
		setToolTipText(date.toString("dd MMMM yyyy"));
		redraw();
	}

	/**
	 * Create the paint listener for the central label
	 * @return The paint listener
	 */
	private PaintListener createPaintListener() {
		return new PaintListener() {
			@Override
			public void paintControl(PaintEvent event) {
				Point size = ((Control)event.widget).getSize();
				// Layout: the year is centred in the top half; the bottom half is split at
				// center.x, with the day on the left and the month on the right.
				Point center = new Point(size.x / 2, size.y / 2);
				Point fontSize;
				
				// Draw main border
				event.gc.setForeground(event.gc.getDevice().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
				// drawText fills behind the text with this background, so the labels blend into
				// the filled box.
				event.gc.setBackground(event.gc.getDevice().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
				event.gc.fillRoundRectangle(0, 0, size.x - 1, size.y - 1, 10, 10);
				
				// Prepare values and labels
				String day = date.toString("dd");
				String year = date.toString("yyyy");
				String month = date.toString("MMM");
				
				// Draw day
				fontSize = new Point(event.gc.getFontMetrics().getAverageCharWidth(), event.gc.getFontMetrics().getHeight());
				// The day uses the control font, so it must be drawn before the gc font is
				// switched. It is centred in the left half: for width 60 and an average character
				// width of 6, x = (30 - 12) / 2 = 9.
				event.gc.drawText(day + "", (center.x - fontSize.x * day.length()) / 2, (center.y + (center.y - fontSize.y) / 2));
				
				// Draw year
				event.gc.setFont(yearFont);
				fontSize = new Point(event.gc.getFontMetrics().getAverageCharWidth(), event.gc.getFontMetrics().getHeight());
				event.gc.drawText(year, (size.x - fontSize.x * year.length()) / 2, (center.y - fontSize.y) / 2);
				
				// Draw month
				event.gc.setFont(monthFont);
				fontSize = new Point(event.gc.getFontMetrics().getAverageCharWidth(), event.gc.getFontMetrics().getHeight());
				// Centred in the right half by offsetting from center.x.
				event.gc.drawText(month.toUpperCase(), (center.x + (center.x - fontSize.x * month.length()) / 2), center.y + (center.y - fontSize.y) / 2);
				
				// Border
				event.gc.drawRoundRectangle(0, 0, size.x - 1, size.y - 1, 10, 10);

				// Lines
				event.gc.drawLine(1, center.y, size.x, center.y);
				event.gc.setLineWidth(1);
				// The vertical divider between day and month stops short of the bottom border.
				event.gc.drawLine(center.x, center.y, center.x, size.y - 2);
			}
		};
	}
}
