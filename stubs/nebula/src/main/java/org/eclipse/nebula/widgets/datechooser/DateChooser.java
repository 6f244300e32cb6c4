/*
 * Stand-in for the Nebula DateChooser (with the marks, tool tips and pop-up listener the project
 * calls), an outside library that no Maven registry serves. Written for this project from the
 * calls its code makes.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;

/**
 * One month as a grid of days under a title, in the colours of the default DateChooserTheme.
 * A click selects a day (style SWT.MULTI: adds it with CTRL, or always toggles it in binary
 * selection) and sends a selection event whose data is the day. Days can carry marks (a corner
 * triangle) and tool tips; a context-menu request on a day goes to the pop-up listener.
 */
public class DateChooser extends Canvas {

	private static final int ROWS = 6;

	private final DateChooserTheme theme = DateChooserTheme.getDefaultTheme();

	private final boolean multi;

	/** first day of the month shown, at midnight */
	private Date currentMonth;

	private Date today;

	private Date focusDate;

	private final Set<Date> selection = new TreeSet<Date>();

	private final Map<Date, Set<String>> marks = new HashMap<Date, Set<String>>();

	private final Map<Date, String> toolTips = new HashMap<Date, String>();

	private boolean gridVisible;

	private boolean autoChangeOnAdjacent = true;

	private boolean binarySelection = false;

	private boolean navigationEnabled = true;

	private String monthPattern = "MMMM";

	private String yearPattern = "yyyy";

	private boolean visualUpdate = true;

	private IDatePopupListener popListener;

	public DateChooser(Composite parent, int style) {
		super(parent, (style & ~SWT.MULTI) | SWT.DOUBLE_BUFFERED);
		multi = (style & SWT.MULTI) != 0;
		gridVisible = theme.gridVisible;
		today = day(new Date());
		currentMonth = firstOfMonth(today);
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.Paint:
					paint(event.gc);
					break;
				case SWT.MouseDown:
					if (event.button == 1) {
						click(event);
					}
					break;
				case SWT.MouseMove:
					Date date = dateAt(event.x, event.y);
					String text = date == null ? null : toolTips.get(date);
					if (text == null ? getToolTipText() != null : !text.equals(getToolTipText())) {
						setToolTipText(text);
					}
					break;
				case SWT.MenuDetect:
					Point point = toControl(event.x, event.y);
					Date day = dateAt(point.x, point.y);
					if (day != null && popListener != null) {
						popListener.onItemSelected(day, event, false);
					}
					break;
				default:
					update(true);
				}
			}
		};
		addListener(SWT.Paint, listener);
		addListener(SWT.MouseDown, listener);
		addListener(SWT.MouseMove, listener);
		addListener(SWT.MenuDetect, listener);
		addListener(SWT.FocusIn, listener);
		addListener(SWT.FocusOut, listener);
	}

	/** the date at midnight */
	private static Date day(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private static Date firstOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(day(date));
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	private void update(boolean redraw) {
		if (redraw && visualUpdate) {
			redraw();
		}
	}

	public void addSelectionListener(SelectionListener listener) {
		TypedListener typed = new TypedListener(listener);
		addListener(SWT.Selection, typed);
		addListener(SWT.DefaultSelection, typed);
	}

	public void setPopListener(IDatePopupListener popListener) {
		this.popListener = popListener;
	}

	/**
	 * Selects the day; with style SWT.MULTI it is added to the selection, otherwise it replaces
	 * it. A null date clears the selection.
	 */
	public void setSelectedDate(Date date) {
		if (!multi || date == null) {
			selection.clear();
		}
		if (date != null) {
			selection.add(day(date));
		}
		update(true);
	}

	/**
	 * @return the selected days, at midnight, in order
	 */
	public Collection<Date> getSelectedDates() {
		return new TreeSet<Date>(selection);
	}

	public void clearSelection(boolean redraw) {
		selection.clear();
		update(redraw);
	}

	/**
	 * @param month any day of the month to show
	 */
	public void setCurrentMonth(Date month) {
		currentMonth = firstOfMonth(month);
		update(true);
	}

	/**
	 * @return the first day of the month shown, at midnight
	 */
	public Date getCurrentMonth() {
		return currentMonth;
	}

	public void setTodayDate(Date date) {
		today = day(date);
		update(true);
	}

	public void setGridVisible(boolean gridVisible) {
		this.gridVisible = gridVisible;
		update(true);
	}

	/**
	 * @param autoChangeOnAdjacent true to show the month of a clicked day of the month before or
	 *            after; false to ignore clicks on those days
	 */
	public void setAutoChangeOnAdjacent(boolean autoChangeOnAdjacent) {
		this.autoChangeOnAdjacent = autoChangeOnAdjacent;
	}

	/**
	 * @param binarySelection true for a click to toggle its day in a SWT.MULTI selection
	 */
	public void setUseBinarySelection(boolean binarySelection) {
		this.binarySelection = binarySelection;
	}

	/**
	 * @param navigationEnabled true to show the arrows to the month before and after
	 */
	public void setNavigationEnabled(boolean navigationEnabled) {
		this.navigationEnabled = navigationEnabled;
		update(true);
	}

	/**
	 * @param pattern the SimpleDateFormat pattern of the month in the title
	 */
	public void setMonthPattern(String pattern) {
		monthPattern = pattern;
		update(true);
	}

	/**
	 * @param pattern the SimpleDateFormat pattern of the year in the title
	 */
	public void setYearPattern(String pattern) {
		yearPattern = pattern;
		update(true);
	}

	/**
	 * @param enable false to stop redrawing while many changes are made; true redraws
	 */
	public void enableVisualUpdate(boolean enable) {
		visualUpdate = enable;
		update(enable);
	}

	/**
	 * Adds a mark to the day. A day stays marked until each of its marks is released.
	 */
	public void mark(Date date, String mark) {
		Set<String> set = marks.get(day(date));
		if (set == null) {
			set = new HashSet<String>();
			marks.put(day(date), set);
		}
		set.add(mark);
		update(true);
	}

	public void releaseMark(Date date, String mark) {
		Set<String> set = marks.get(day(date));
		if (set != null && set.remove(mark) && set.isEmpty()) {
			marks.remove(day(date));
		}
		update(true);
	}

	public void clearMarks(boolean redraw) {
		marks.clear();
		update(redraw);
	}

	public void setToolTip(Date date, String toolTip) {
		toolTips.put(day(date), toolTip);
	}

	public void clearTooltips() {
		toolTips.clear();
		setToolTipText(null);
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		GC gc = new GC(this);
		int cellWidth = gc.textExtent("88").x + 8;
		for (String name : dayNames()) {
			cellWidth = Math.max(cellWidth, gc.textExtent(name).x + 4);
		}
		int lineHeight = gc.getFontMetrics().getHeight();
		gc.dispose();
		int width = wHint != SWT.DEFAULT ? wHint : 7 * cellWidth;
		int height = hHint != SWT.DEFAULT ? hHint : lineHeight + 6 + (ROWS + 1) * (lineHeight + 4);
		Rectangle trim = computeTrim(0, 0, width, height);
		return new Point(trim.width, trim.height);
	}

	/**
	 * @return the short day names, the locale's first day of the week first
	 */
	private String[] dayNames() {
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		int first = Calendar.getInstance().getFirstDayOfWeek();
		String[] result = new String[7];
		for (int i = 0; i < 7; i++) {
			String name = names[(first - 1 + i) % 7 + 1];
			result[i] = name.length() > 2 ? name.substring(0, 2) : name;
		}
		return result;
	}

	private int titleHeight() {
		GC gc = new GC(this);
		int height = gc.getFontMetrics().getHeight() + 6;
		gc.dispose();
		return height;
	}

	/**
	 * @return the day shown in the first cell of the grid
	 */
	private Calendar gridStart() {
		Calendar c = Calendar.getInstance();
		c.setTime(currentMonth);
		int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
		c.add(Calendar.DAY_OF_MONTH, -offset);
		return c;
	}

	/**
	 * @return the day under the point, or null outside the days
	 */
	private Date dateAt(int x, int y) {
		Rectangle area = getClientArea();
		int top = titleHeight();
		int cellHeight = (area.height - top) / (ROWS + 1);
		int row = cellHeight <= 0 ? -1 : (y - top - cellHeight) / cellHeight;
		int column = x * 7 / Math.max(1, area.width);
		if (y < top + cellHeight || row >= ROWS || column < 0 || column > 6) {
			return null;
		}
		Calendar c = gridStart();
		c.add(Calendar.DAY_OF_MONTH, row * 7 + column);
		return c.getTime();
	}

	private void click(Event event) {
		Rectangle area = getClientArea();
		if (event.y < titleHeight()) {
			if (navigationEnabled && (event.x < area.width / 7 || event.x > area.width * 6 / 7)) {
				Calendar c = Calendar.getInstance();
				c.setTime(currentMonth);
				c.add(Calendar.MONTH, event.x < area.width / 7 ? -1 : 1);
				setCurrentMonth(c.getTime());
			}
			return;
		}
		Date date = dateAt(event.x, event.y);
		if (date == null) {
			return;
		}
		if (!firstOfMonth(date).equals(currentMonth)) {
			if (!autoChangeOnAdjacent) {
				return;
			}
			currentMonth = firstOfMonth(date);
		}
		if (multi && (binarySelection || (event.stateMask & SWT.MOD1) != 0)) {
			if (!selection.remove(date)) {
				selection.add(date);
			}
		} else {
			selection.clear();
			selection.add(date);
		}
		focusDate = date;
		update(true);
		Event selected = new Event();
		selected.data = date;
		notifyListeners(SWT.Selection, selected);
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		int top = titleHeight();
		int cellHeight = (area.height - top) / (ROWS + 1);
		Color foreground = getForeground();

		gc.setBackground(theme.headerBack);
		gc.fillRectangle(0, 0, area.width, top);
		gc.setForeground(foreground);
		String title = new SimpleDateFormat(monthPattern).format(currentMonth) + " "
				+ new SimpleDateFormat(yearPattern).format(currentMonth);
		drawCentered(gc, title, 0, 0, area.width, top);
		if (navigationEnabled) {
			drawCentered(gc, "<", 0, 0, area.width / 7, top);
			drawCentered(gc, ">", area.width * 6 / 7, 0, area.width / 7, top);
		}

		gc.setBackground(theme.gridHeaderBackground);
		gc.fillRectangle(0, top, area.width, cellHeight);
		String[] names = dayNames();
		for (int i = 0; i < 7; i++) {
			drawCentered(gc, names[i], left(i, area.width), top, left(i + 1, area.width) - left(i, area.width), cellHeight);
		}

		Calendar c = gridStart();
		for (int i = 0; i < ROWS * 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
			Date date = c.getTime();
			int x = left(i % 7, area.width);
			int y = top + (i / 7 + 1) * cellHeight;
			int width = left(i % 7 + 1, area.width) - x;
			int compare = firstOfMonth(date).compareTo(currentMonth);
			boolean selected = compare == 0 && selection.contains(date);
			Color text = foreground;
			if (selected) {
				gc.setBackground(theme.selectedBackground);
				gc.fillRectangle(x, y, width, cellHeight);
				text = theme.selectedForeground;
			} else if (date.equals(today)) {
				gc.setBackground(theme.todayBackground);
				gc.fillRectangle(x, y, width, cellHeight);
			}
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			if (compare < 0) {
				text = theme.adjascentForeground;
			} else if (compare > 0) {
				text = theme.extraMonthForeground;
			} else if (!selected && (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)) {
				text = theme.weekendForeground;
			}
			gc.setForeground(text);
			drawCentered(gc, Integer.toString(c.get(Calendar.DAY_OF_MONTH)), x, y, width, cellHeight);
			if (compare == 0 && marks.containsKey(date)) {
				gc.setBackground(text);
				gc.fillPolygon(new int[] { x + width - 6, y, x + width, y, x + width, y + 6 });
			}
			if (gridVisible) {
				gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
				gc.drawRectangle(x, y, width, cellHeight);
			}
			if (date.equals(focusDate) && isFocusControl()) {
				gc.setForeground(theme.focusColor);
				gc.drawRectangle(x, y, width - 1, cellHeight - 1);
			}
		}
	}

	private static int left(int column, int width) {
		return column * width / 7;
	}

	private static void drawCentered(GC gc, String text, int x, int y, int width, int height) {
		Point extent = gc.textExtent(text);
		gc.drawText(text, x + (width - extent.x) / 2, y + (height - extent.y) / 2, true);
	}
}
