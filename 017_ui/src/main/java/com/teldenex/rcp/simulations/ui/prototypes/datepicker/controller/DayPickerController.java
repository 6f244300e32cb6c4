package com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.DefaultDateTimeModel;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.IDateTimeModel;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.DayCell;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.IDayPickerView;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.joda.time.DateTime;

/**
 * The first seven cells of the view's grid are the weekday header row. Day cells follow, and each
 * holds the date it shows.
 */
public class DayPickerController implements IDayPickerController {
	/**
	 * logger
	 */
	private static final Logger logger = Logger.getLogger(DayPickerController.class);

	/**
	 * days
	 */
	protected static final String[] days = {
		Messages.DayPickerController_mo,
		Messages.DayPickerController_tu,
		Messages.DayPickerController_we,
		Messages.DayPickerController_thu,
		Messages.DayPickerController_fr,
		Messages.DayPickerController_sa,
		Messages.DayPickerController_sund
	};

	/**
	 * minDays
	 */
	protected static final String[] minDays = {
		Messages.DayPickerController_m,
		Messages.DayPickerController_t,
		Messages.DayPickerController_w,
		Messages.DayPickerController_th,
		Messages.DayPickerController_f,
		Messages.DayPickerController_s,
		Messages.DayPickerController_sun
	};

	/**
	 * otherMonthDaysFontColor
	 */
	private TColor otherMonthDaysFontColor = TColor.LIGHT_GRAY;

	/**
	 * generalBackgroundColor
	 */
	private TColor generalBackgroundColor = TColor.WHITE;

	/**
	 * backgroundDayColor
	 */
	private TColor backgroundDayColor = TColor.LIGHT_SCENARIO_THEME;

	/**
	 * fontDayColor
	 */
	private TColor fontDayColor = TColor.BLACK;

	/**
	 * backgroundColor
	 */
	private TColor backgroundColor = TColor.WHITE;

	/**
	 * normalFontColor
	 */
	private TColor normalFontColor = TColor.BLACK;

	/**
	 * focusColor
	 */
	private TColor focusColor = TColor.SCENARIO_THEME;

	/**
	 * selectionColor
	 */
	private TColor selectionColor = TColor.SCENARIO_THEME;

	/**
	 * selectionFontColor
	 */
	private TColor selectionFontColor = TColor.WHITE;

	/**
	 * todayFontColor
	 */
	private TColor todayFontColor = TColor.GREEN;

	/**
	 * baseDateTime
	 */
	private DateTime baseDateTime;
	
	/**
	 * currentCell
	 */
	private DayCell currentCell;
	
	/**
	 * saveCurrentBackgroundColor
	 */
	private Color saveCurrentBackgroundColor;
	
	/**
	 * saveCurrentFontColor
	 */
	private Color saveCurrentFontColor;
	
	/**
	 * model
	 */
	private IDateTimeModel model;
	
	/**
	 * set the base date time
	 * @param baseDateTime
	 */
	private void setBaseDateTime(DateTime baseDateTime) {
		this.baseDateTime = baseDateTime;
	}

	/**
	 * get the base day time
	 * @return the base date time
	 */
	protected DateTime getBaseDateTime() {
		return baseDateTime;
	}
	
	/**
	 * get the day count
	 * @return the day count
	 */
	private static int getDayCount() {
		// Seven, both the week length and the size of the header row.
		return days.length;
	}
	
	/**
	 * is valid
	 * @return true if the controller is in a valid state
	 */
	private boolean isValid() {
		// Logs every missing part instead of stopping at the first one.
		boolean valid;
		
		valid = true;
		if (view != null) {
			if (view.getComposite() == null) {
				logger.error("general composite == null"); //$NON-NLS-1$
				valid = false;
			}
			if (view.getCells() == null) {
				logger.error("cells == null"); //$NON-NLS-1$
				valid = false;
			}
		}
		else {
			logger.error("view == null"); //$NON-NLS-1$
			valid = false;
		}
		
		return valid;
	}
	
	/**
	 * check if a deay cell is valid
	 * @param cell
	 * @return true of the cell is valid
	 */
	private static boolean isValid(DayCell cell) {
		boolean valid;
		
		valid = true;
		if (cell != null) {
			if (cell.getComposite() == null) {
				logger.error("composite == null"); //$NON-NLS-1$
				valid = false;
			}
			if (cell.getInnerComposite() == null) {
				logger.error("inner composite == null"); //$NON-NLS-1$
				valid = false;
			}
			if (cell.getLabel() == null) {
				logger.error("label == null"); //$NON-NLS-1$
				valid = false;
			}
		}
		else {
			logger.error("cell == null"); //$NON-NLS-1$
			valid = false;
		}

		return valid;
	}
	
	/**
	 * update cell colors
	 * @param cell
	 * @param color
	 * @param fontColor
	 */
	private void setCellColors(DayCell cell, Color color, Color fontColor) {
		Composite composite;
		Composite innerComposite;
		Label label;

		if (isValid(cell)) {
			if (color != null) {
				if (fontColor != null) {
					composite = cell.getComposite();
					innerComposite = cell.getInnerComposite();
					label = cell.getLabel();
					composite.setBackground(color);
					innerComposite.setBackground(color);
					label.setBackground(color);
					label.setForeground(fontColor);
				}
				else
					logger.error("fontDayColor == null"); //$NON-NLS-1$
			}
			else
				logger.error("bgColor == null"); //$NON-NLS-1$
		}
		else
			logger.debug("cell == null"); //$NON-NLS-1$
	}

	/**
	 * update cell colors
	 * @param cell
	 * @param color
	 * @param fontColor
	 */
	private void setCellColors(DayCell cell, TColor color, TColor fontColor) {
		if (color != null) {
			if (fontColor != null)
				setCellColors(cell, color.color(), fontColor.color());
			else
				logger.error("fontDayColor == null"); //$NON-NLS-1$
		}
		else
			logger.error("bgColor == null"); //$NON-NLS-1$
	}
	
	/**
	 * set day cells colors  
	 * @param cell
	 */
	private void setCellDayColors(DayCell cell) {
		setCellColors(cell, backgroundDayColor, fontDayColor);
	}

	/**
	 * set cell on other month colors
	 * @param cell
	 */
	private void setCellOtherMonthColors(DayCell cell) {
		setCellColors(cell, backgroundColor, otherMonthDaysFontColor);
	}

	/**
	 * set cell normal colors
	 * @param cell
	 */
	private void setCellNormalColors(DayCell cell) {
		setCellColors(cell, backgroundColor, normalFontColor);
	}

	/**
	 * set cell selection colors
	 * @param cell
	 */
	private void setCellSelectionColors(DayCell cell) {
		setCellColors(cell, selectionColor, selectionFontColor);
	}

	/**
	 * get day cell
	 * @param dateTime
	 * @return the daycell corresponding to a dateTime 
	 */
	private DayCell getDayCell(DateTime dateTime) {
		DayCell cell;
		
		if (dateTime != null) {
			if (isValid()) {
				for (Iterator<DayCell> iter = view.getCells().iterator(); iter.hasNext(); ) {
					cell = iter.next();
					if (cell != null && dateTime.equals(cell.getDateTime()))
						return cell;
				}
			}
		}
		else
			logger.error("dateTime == null"); //$NON-NLS-1$
		
		return null;
	}

	/**
	 * set cell selection
	 * @param currentCell
	 */
	private void setSelected(DayCell currentCell) {
		// Gives the previously selected cell back the colors it had before selection. If none were
		// saved, it gets normal colors.
		if (this.currentCell != null) {
			if (saveCurrentBackgroundColor != null && saveCurrentFontColor != null)
				setCellColors(this.currentCell, saveCurrentBackgroundColor, saveCurrentFontColor);
			else
				setCellNormalColors(this.currentCell);
		}
		this.currentCell = currentCell;
		// A null or incomplete cell clears the selection and leaves the model untouched.
		if (isValid(currentCell)) {
			IDateTimeModel model = getModel();
			if (model != null)
				model.setDateTime(currentCell.getDateTime());
			else
				logger.warn("model == null"); //$NON-NLS-1$
			// Saves the cell's colors before the selection colors overwrite them.
			saveCurrentBackgroundColor = currentCell.getInnerComposite().getBackground();
			saveCurrentFontColor = currentCell.getLabel().getForeground();
		}
		else
			logger.debug("dayCell == null"); //$NON-NLS-1$
		setCellSelectionColors(currentCell);
	}

	/**
	 * auto select the cell which actually match the date time
	 */
	private void autoSelect() {
		// Selects the cell whose date is the model's date truncated to midnight.
		if (getModel() != null)
			setSelected(getDayCell(getDateTimeZero()));
		else
			logger.error("model == null"); //$NON-NLS-1$
	}
	
	/**
	 * auto set today color
	 */
	private void autoSetTodayColor() {
		DayCell dayCell;
		DateTime now;
		DateTime today;
		
		now = new DateTime();
		// The start of today, built the same way as the cell dates so equals can match.
		today = now.toLocalDate().toDateTimeAtStartOfDay();
		dayCell = getDayCell(today);
		if (dayCell != null) {
			if (isValid(dayCell))
				dayCell.getComposite().setBackground(todayFontColor.color());
		}
	}
	
	/**
	 * init
	 */
	private void init() {
		try {
			if (isValid()) {
				Composite composite;
				List<DayCell> cells;
				int size;
	
				composite = view.getComposite();
				cells = view.getCells();
				size = cells.size();
				composite.setBackground(generalBackgroundColor.color());
				// Cells below seven become header captions. All later cells become clickable day
				// cells.
				for (int i = 0; i < size; i++) {
					DayCell dayCell = cells.get(i);
					if (isValid(dayCell)) {
						if (i < minDays.length) {
							dayCell.getLabel().setText(minDays[i]);
							setCellDayColors(dayCell);
						}
						else {
							Composite composite_;
							Composite innerComposite;
							Label label;
		
							composite_ = dayCell.getComposite();
							innerComposite = dayCell.getInnerComposite();
							label = dayCell.getLabel();
							// Hover changes only the outer composite. On exit it is reset, and
							// today's marker is painted again because the reset would erase it.
							MouseTrackAdapter trackListener = new MouseTrackAdapter() {
								@Override
								public void mouseExit(MouseEvent e) {
									composite_.setBackground(dayCell == currentCell ? selectionColor.color() : generalBackgroundColor.color());
									autoSetTodayColor();
								}
								@Override
								public void mouseEnter(MouseEvent e) {
									composite_.setBackground(focusColor.color());
								}
							};
							MouseAdapter mouseListener = new MouseAdapter() {
								@Override
								public void mouseDown(MouseEvent e) {
									// Selection colors cover the outer composite too, so today's
									// marker is painted again afterwards.
									setSelected(dayCell);
									autoSetTodayColor();
								}
							};
							// SWT sends mouse events only to the widget under the pointer, so each
							// of the three widgets needs the listeners.
							composite_.addMouseListener(mouseListener);
							label.addMouseListener(mouseListener);
							innerComposite.addMouseListener(mouseListener);
							composite_.addMouseTrackListener(trackListener);
							label.addMouseTrackListener(trackListener);
							innerComposite.addMouseTrackListener(trackListener);
							setCellNormalColors(dayCell);
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure while building the grid is shown to the user and logged, and is not
			// rethrown.
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e); //$NON-NLS-1$
			e.printStackTrace();
		}
	}
	
	/**
	 * get the dateTime ant zero hour (truncate day)
	 * @return the zero hour date time
	 */
	private DateTime getDateTimeZero() {
		IDateTimeModel model;
		
		// Returns null when there is no model or the model has no date.
		model = getModel();
		if (model != null) {
			DateTime dateTime;
			
			dateTime = model.getDateTime();
			if (dateTime != null)
				return dateTime.toLocalDate().toDateTimeAtStartOfDay();
		}
		logger.warn("model == null");
		
		return null;
	}
	
	/**
	 * get the start date time
	 * @return the first day of the current month (00:00)
	 */
	private DateTime getStartDateTime() {
		DateTime dateTime;
		
		dateTime = getDateTimeZero();
		// First of the model's month at 00:00, e.g. 2021-03-17 10:30 gives 2021-03-01 00:00.
		if (dateTime != null)
			return dateTime.toLocalDate().withDayOfMonth(1).toDateTimeAtStartOfDay();
		else
			return null;
	}

	/**
	 * get first day of the week
	 * @return first day of the week
	 */
	private int getFirstDayOfWeek() {
		return getFirstDayOfWeek(getStartDateTime());
	}

	/**
	 * get first day of a week
	 * @param dateTime
	 * @return first day of the week
	 */
	private int getFirstDayOfWeek(DateTime dateTime) {
		// Joda day-of-week: 1 is Monday through 7 is Sunday. Returns -1 for a null date.
		if (dateTime != null) 
			return dateTime.getDayOfWeek();
		else
			logger.error("dateTime == null"); //$NON-NLS-1$
		
		return -1;
	}
	
	/**
	 * get day index
	 * @param dayOfWeek
	 * @return the day index in the weel , -1 if the dayOfWeek is not valid
	 */
	private int getDayIndex(int dayOfWeek) {
		int index;
		
		// Maps 1..7 to 0..6. Any other value gives -1.
		if (dayOfWeek >= 1) {
			index = dayOfWeek - 1;
			if (index >= 0 && index < getDayCount())
				return index;
		}
		logger.warn("dayOfWeek not valid : " + dayOfWeek);
		
		return -1;
	}

	/**
	 * set corresponding day
	 * @param cell
	 * @param dayOfMonth
	 */
	private void setCorrespondingDay(DayCell cell, int dayOfMonth) {
		if (isValid(cell))
			cell.getLabel().setText(Integer.toString(dayOfMonth));
	}

	/**
	 * get first day index in the grid
	 * @return the index (in the grid) of the first day in the month
	 */
	private int getFirstDayIndex() {
		// Grid index of the month's first day. It is offset by the header row, e.g. a month
		// starting on Wednesday gives 2 + 7 = 9.
		return getDayIndex(getFirstDayOfWeek()) + getDayCount();
	}

	/**
	 * set grid days (all days in the grid)
	 */
	private void setGridDays() {
		if (isValid()) {
			List<DayCell> cells;
			int size;
			int firstDayIndex;
			int i;
			
			cells = view.getCells();
			size = cells.size();
			firstDayIndex = getFirstDayIndex();
			if (firstDayIndex <= size) {
				DateTime firstDayOfMonth;
				DateTime date;
				int month;
				DayCell cell;
				
				date = firstDayOfMonth = getStartDateTime();
				month = firstDayOfMonth.getMonthOfYear();
				// Walks backwards from the 1st down to the first cell after the header. This fills
				// the leading cells with days of the previous month, which get other-month colors.
				for (i = firstDayIndex; i >= getDayCount(); i--) {
					cell = cells.get(i);
					setCorrespondingDay(cell, date.getDayOfMonth());
					if (month != date.getMonthOfYear())
						setCellOtherMonthColors(cell);
					cell.setDateTime(date);
					date = date.minusDays(1);
				}
				
				// The forward walk starts again at the 1st. It rewrites that cell with the same
				// date and fills to the end of the grid, where the next month's days get
				// other-month colors.
				date = firstDayOfMonth = getStartDateTime();
				this.currentCell = null;
				for (i = firstDayIndex; i < size; i++) {
					cell = cells.get(i);
					setCorrespondingDay(cell, date.getDayOfMonth());
					if (month != date.getMonthOfYear())
						setCellOtherMonthColors(cell);
					else
						setCellNormalColors(cell);
					cell.setDateTime(date);
					date = date.plusDays(1);
				}
			}
		}
	}
	
	/**
	 * view is a IDayPickerView Interface
	 */
	private final IDayPickerView view;
	
	/**
	 * constructor
	 * @param view
	 */
	public DayPickerController(IDayPickerView view) {
		// The view must already hold its composite and cells, because init wires them up at once.
		// The cells get no dates until setModel is called.
		logger.info("creates a DayPickerController");
		this.view = view;
		init();
	}

	/**
	 * set model, model has a datetime
	 */
	@Override
	public void setModel(IDateTimeModel model) {
		// A null model is replaced by a default model instead of being rejected.
		if (model != null)
			this.model = model;
		else {
			logger.error("model == null, replaced by the current date time");
			this.model = new DefaultDateTimeModel();
		}
		
		setBaseDateTime(this.model.getDateTime());
		// Dates must be assigned to the cells before selection, since autoSelect finds the cell by
		// its date.
		setGridDays();
		autoSelect();
		// Runs last so the today marker is painted over the selection colors.
		autoSetTodayColor();
	}

	/**
	 * get model
	 */
	@Override
	public IDateTimeModel getModel() {
		return model;
	}
}
