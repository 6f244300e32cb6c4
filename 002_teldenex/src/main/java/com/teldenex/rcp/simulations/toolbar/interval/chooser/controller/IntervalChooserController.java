/*
 * Keeps an interval chooser view of three date combos and two day-count labels in step with a
 * model that holds a start date, an end date and a today date. The constructor resets the widgets,
 * attaches combo selection listeners, registers with the global EventDispatcher, then installs a
 * new IntervalChooserModel, which draws the first display. getIntervalMode places today before,
 * inside or after the start–end span, and that mode decides which combo shows which date, which
 * combo is enabled, and which model setter a combo selection calls. Global creation and deletion
 * of Base objects, and scheduling-date updates, replace the model and redraw; disposal of the
 * view's composite unregisters the controller.
 */
package com.teldenex.rcp.simulations.toolbar.interval.chooser.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.IntervalChooserDic;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.model.IIntervalChooserModel;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.model.IntervalChooserModel;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.view.IIntervalChooserView;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.joda.time.DateTime;

/**
 * Controller for an interval chooser Pattern MVC : model
 * {@link IIntervalChooserModel}, controller {@link IIntervalChooserController}
 * and view {@link IIntervalChooserView}
 * 
 */

public class IntervalChooserController extends GlobalEventListenerAdapter
		implements IIntervalChooserController, GlobalEventListener {

	/** The logger */
	private static final Logger logger = Logger
			.getLogger(IntervalChooserController.class);

	/** The managed view */
	private final IIntervalChooserView view;

	/** The managed model */
	private IIntervalChooserModel model;

	/** The Dico constants */
	private static final String initial_ = IntervalChooserDic.DATE_INITIAL;
	private static final String initialToolTip_ = IntervalChooserDic.DATE_INITIAL_TOOLTIPTEXT;
	private static final String start_ = IntervalChooserDic.DATE_START;
	private static final String startToolTip_ = IntervalChooserDic.DATE_START_TOOLTIPTEXT;
	private static final String end_ = IntervalChooserDic.DATE_END;
	private static final String endToolTip_ = IntervalChooserDic.DATE_END_TOOLTIPTEXT;
	/**
	 * The leading space keeps the unit text apart from the day count it is appended to, for
	 * example "12" plus day_.
	 */
	private static final String day_ = " "+IntervalChooserDic.DATE_D;
	private static final String dayToolTip_ = " "+IntervalChooserDic.DATE_DAYS;

	/** The UI constants */
	private static final Color intervalColor = TColor.GRAY.color();
	private static final Color whiteColor = TColor.WHITE.color();
	/**
	 * Background for whichever combo shows the today date; the other combos get whiteColor and the
	 * day-count labels get intervalColor.
	 */
	private static final Color todayColor = TColor.SCENARIO_THEME.color();

	/**
	 * Pixel size hints: dateWidth for the combos and labelWidth for the text labels. The day-count
	 * labels are sized between minWidth and maxWidth by setIntervalsWidths.
	 */
	private static final int dateWidth = 85;
	private static final int labelWidth = 40;
	private static final int maxWidth = 50;
	private static final int minWidth = 25;

	/** The life cycle methods */
	private void registerListeners() {
		// With an incomplete view nothing is registered, so global events never refresh it and no
		// dispose listener is attached.
		if (isValid() == false)
			return;
		// Global model listening
		EventDispatcher ed = EventDispatcher.getInstance();
		// Registering both by class Base and by EventType.UPDATE lets objectCreated, objectDeleted
		// and objectUpdated all reach this controller.
		ed.registerListener(Base.class, this);
		ed.registerListener(EventType.UPDATE, this);
		// Dispose listener
		this.view.getComposite().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				unregisterListeners();
			}
		});
	}

	/**
	 * Removes this controller from the dispatcher for every registration made in
	 * registerListeners; it is called from the composite's dispose listener.
	 */
	private void unregisterListeners() {
		EventDispatcher.getInstance().unregisterListener(this);
	}

	/** The static helpers methods */
	private static void setIntervalsWidths(Control leftControl,
			Control rightControl, int interval1, int interval2) {
		// Sizes the two day-count labels in proportion to their absolute counts. The larger count
		// gets maxWidth and the smaller gets its share of maxWidth, with minWidth as the floor.
		// Example: counts 30 and 40 give 30*50/40 = 37.5, cut to 37, and 50. Counts 10 and 40 give
		// 12.5, raised to 25. Equal counts, including 0 and 0, both get maxWidth. A divisor is
		// only reached when it is the larger count, so it is never zero.
		int interval1Abs = Math.abs(interval1);
		int interval2Abs = Math.abs(interval2);
		int max = interval1Abs > interval2Abs ? interval1Abs : interval2Abs;

		// Either control may be null; only the non-null one receives new layout data.
		if (leftControl != null) {
			GridData controlLData = new GridData();
			if (interval1Abs == max) {
				controlLData.widthHint = maxWidth;
				controlLData.heightHint = 15;
			} else {
				int currentWidth = (int) (interval1Abs * maxWidth / (double) interval2Abs);
				if (currentWidth < minWidth) {
					currentWidth = minWidth;
				}
				controlLData.widthHint = currentWidth;
				controlLData.heightHint = 15;
			}
			leftControl.setLayoutData(controlLData);

		}

		if (rightControl != null) {
			GridData controlLData = new GridData();
			if (interval2Abs == max) {
				controlLData.widthHint = maxWidth;
				controlLData.heightHint = 15;

			} else {
				int currentWidth = (int) (interval2Abs * maxWidth / (double) interval1Abs);
				if (currentWidth < minWidth) {
					currentWidth = minWidth;
				}
				controlLData.widthHint = currentWidth;
				controlLData.heightHint = 15;
			}
			rightControl.setLayoutData(controlLData);
		}
	}

	/** The utils methods */
	private IntervalMode getIntervalMode() {
		// Returns null when there is no model or no today date; callers then skip any
		// mode-specific work.
		IntervalMode mode = null;
		IIntervalChooserModel model = getModel();
		if (model != null) {
			DateTime startDate = model.getStartDate();
			DateTime endDate = model.getEndDate();
			DateTime today = model.getToday();

			if (today != null) {
				// The comparisons are strict, so a today equal to the start or end date falls into
				// START_TODAY_END. Example: start on the 1st, end on the 10th and today on the
				// 10th is not after the end, so it gives START_TODAY_END.
				if (today.isBefore(startDate)) {
					mode = IntervalMode.TODAY_START_END;
				} else if (today.isAfter(endDate)) {
					mode = IntervalMode.START_END_TODAY;
				} else {
					mode = IntervalMode.START_TODAY_END;
				}
			}
		}

		return mode;
	}

	/**
	 * Checks every widget rather than stopping at the first gap, so one log run names all the null
	 * parts. Every public path that touches widgets calls it first.
	 */
	private boolean isValid() {
		boolean ok = true;
		if (view != null) {
			if (view.getComposite() == null) {
				logger.error("composite == null");
				ok = false;
			}
			if (view.getDateTimeLeftLabel() == null) {
				logger.error("left date label == null");
				ok = false;
			}
			if (view.getDateTimeComboLeft() == null) {
				logger.error("left date == null");
				ok = false;
			}
			if (view.getLeftIntervalLabel() == null) {
				logger.error("left interval label == null");
				ok = false;
			}
			if (view.getDateTimeBetweenLabel() == null) {
				logger.error("between date label == null");
				ok = false;
			}
			if (view.getDateTimeComboBetween() == null) {
				logger.error("bewteen date == null");
				ok = false;
			}
			if (view.getRightIntervalLabel() == null) {
				logger.error("right interval label == null");
				ok = false;
			}
			if (view.getDateTimeRightLabel() == null) {
				logger.error("rigth date label == null");
				ok = false;
			}
			if (view.getDateTimeComboRight() == null) {
				logger.error("right date == null");
				ok = false;
			}
		} else {
			logger.error("view == null");
			ok = false;
		}

		return ok;
	}

	/** The view internal state methods */
	private void addListeners() {
		// Each combo's meaning depends on the current mode, so each handler recomputes the mode
		// when it fires instead of fixing it when the listener is attached. A handler only writes
		// to the model and does not redraw the view itself.
		if (isValid() == false)
			return;

		DateTimeCombo leftComponent = view.getDateTimeComboLeft();
		DateTimeCombo betweenComponent = view.getDateTimeComboBetween();
		DateTimeCombo rightComponent = view.getDateTimeComboRight();

		// The left combo shows the start date in START_TODAY_END and START_END_TODAY, and today in
		// TODAY_START_END, so the selected date goes to the matching setter.
		leftComponent.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					Object data = e.data;
					// Selections that carry no DateTime in e.data are ignored and leave the model
					// untouched.
					if (data == null)
						return;
					if ((data instanceof DateTime) == false)
						return;
					DateTime dateTime = (DateTime) data;
					IIntervalChooserModel model = getModel();
					if (model != null) {
						IntervalMode mode = getIntervalMode();
						if (mode != null) {
							switch (mode) {
							case START_TODAY_END: {
								model.setStartDate(dateTime);
								break;
							}
							case TODAY_START_END: {
								model.setToday(dateTime);
								break;
							}
							case START_END_TODAY: {
								model.setStartDate(dateTime);
								break;
							}
							}
						}
					}
				}  catch (ModelException ex) {
					// A ModelException is printed, logged and shown in a dialog. The selection is
					// not vetoed, and the model keeps whatever state the setter left.
					ex.printStackTrace();
					logger.error("model exception error", ex);
					ExceptionHandler.showDialog(ex, ex.getMessage());
				}
			}
		});

		// The middle combo holds today in START_TODAY_END, the start date in TODAY_START_END and
		// the end date in START_END_TODAY.
		betweenComponent.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					Object data = e.data;
					if (data == null)
						return;
					if ((data instanceof DateTime) == false)
						return;
					DateTime dateTime = (DateTime) data;
					IIntervalChooserModel model = getModel();
					if (model != null) {
						IntervalMode mode = getIntervalMode();
						if (mode != null) {
							switch (mode) {
							case START_TODAY_END: {
								model.setToday(dateTime);
								break;
							}
							case TODAY_START_END: {
								model.setStartDate(dateTime);
								break;
							}
							case START_END_TODAY: {
								DateTime startDate = model.getStartDate();
								// isAfter is strict, so an end date equal to the start date is
								// rejected as well as an earlier one.
								if (dateTime.isAfter(startDate)) {
									model.setEndDate(dateTime);
								} else {
									// endDate is before startDate : refuse
									// update
									logger.warn("reset end date");
									// Setting doit to false signals the combo that the selection
									// is refused; the model keeps its previous end date.
									e.doit = false;
								}
								break;
							}
							}
						}
					}
				}  catch (ModelException ex) {
					ex.printStackTrace();
					logger.error("model exception error", ex);
					ExceptionHandler.showDialog(ex, ex.getMessage());
				}
			}
		});

		// The right combo holds the end date in START_TODAY_END and TODAY_START_END, and today in
		// START_END_TODAY. End dates go through the same strictly-after-start check as the middle
		// combo.
		rightComponent.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					Object data = e.data;
					if (data == null)
						return;
					if ((data instanceof DateTime) == false)
						return;
					DateTime dateTime = (DateTime) data;

					IIntervalChooserModel model = getModel();
					if (model != null) {
						IntervalMode mode = getIntervalMode();
						if (mode != null) {
							switch (mode) {
							case START_TODAY_END: {
								DateTime startDate = model.getStartDate();
								if (dateTime.isAfter(startDate)) {
									model.setEndDate(dateTime);
								} else {
									// endDate is before startDate : refuse
									// update
									logger.warn("reset end date");
									e.doit = false;
								}
								break;
							}
							case TODAY_START_END: {
								DateTime startDate = model.getStartDate();
								if (dateTime.isAfter(startDate)) {
									model.setEndDate(dateTime);
								} else {
									// endDate is before startDate : refuse
									// update
									logger.warn("reset end date");
									e.doit = false;
								}
								break;
							}
							case START_END_TODAY: {
								model.setToday(dateTime);
								break;
							}
							}
						}
					}
				}  catch (ModelException ex) {
					ex.printStackTrace();
					logger.error("model exception error", ex);
					ExceptionHandler.showDialog(ex, ex.getMessage());
				}
			}
		});
	}

	/**
	 * Restores the neutral state that each display method then builds on: default backgrounds,
	 * empty texts and tooltips, and base size hints. setModel reaches it through clear before
	 * every redraw.
	 */
	private void init() {
		if (isValid() == false) {
			return;
		}

		Label leftDateLabel = view.getDateTimeLeftLabel();
		DateTimeCombo leftDate = view.getDateTimeComboLeft();
		Label leftIntervalLabel = view.getLeftIntervalLabel();

		Label betweenDateLabel = view.getDateTimeBetweenLabel();
		DateTimeCombo betweenDate = view.getDateTimeComboBetween();
		Label rightIntervalLabel = view.getRightIntervalLabel();

		Label rightDateLabel = view.getDateTimeRightLabel();
		DateTimeCombo rightDate = view.getDateTimeComboRight();

		String emptyString = new String();

		//put back standard background color
		leftDate.setBackground(null);
		leftIntervalLabel.setBackground(null);
		
		betweenDate.setBackground(null);
		rightIntervalLabel.setBackground(null);
		
		rightDate.setBackground(null);
		
		leftDateLabel.setText(emptyString);
		leftIntervalLabel.setText(emptyString);
		
		betweenDateLabel.setText(emptyString);
		rightIntervalLabel.setText(emptyString);
		
		rightDateLabel.setText(emptyString);
		
		leftDate.setToolTipText(emptyString);
		leftIntervalLabel.setToolTipText(emptyString);
		
		betweenDate.setToolTipText(emptyString);
		rightIntervalLabel.setToolTipText(emptyString);
		
		rightDate.setToolTipText(emptyString);

		// Labels get 40x13, combos 85x15, and day-count labels start at minWidth until
		// setIntervalsWidths resizes them.
		GridData labelLData = new GridData();
		labelLData.widthHint = labelWidth;
		labelLData.heightHint = 13;

		GridData dateLData = new GridData();
		dateLData.widthHint = dateWidth;
		dateLData.heightHint = 15;

		GridData intervalLData = new GridData();
		intervalLData.widthHint = minWidth;
		intervalLData.heightHint = 15;

		leftDateLabel.setLayoutData(labelLData);
		leftDate.setLayoutData(dateLData);
		leftIntervalLabel.setLayoutData(intervalLData);

		betweenDateLabel.setLayoutData(labelLData);
		betweenDate.setLayoutData(dateLData);
		rightIntervalLabel.setLayoutData(intervalLData);

		rightDateLabel.setLayoutData(labelLData);
		rightDate.setLayoutData(dateLData);
	}

	/**
	 * Layout when today lies within the span. Left to right it shows the start date, the days from
	 * start to today, today, the days from today to end, and the end date. Only the end-date combo
	 * is enabled.
	 */
	private void setStartTodayEndDisplay() {
		Label leftLabel = view.getDateTimeLeftLabel();
		DateTimeCombo leftCombo = view.getDateTimeComboLeft();
		Label leftInterval = view.getLeftIntervalLabel();

		Label betweenLabel = view.getDateTimeBetweenLabel();
		DateTimeCombo betweenCombo = view.getDateTimeComboBetween();
		Label rightInterval = view.getRightIntervalLabel();

		Label rightLabel = view.getDateTimeRightLabel();
		DateTimeCombo rightCombo = view.getDateTimeComboRight();

		IIntervalChooserModel model = getModel();
		DateTime startDate = model.getStartDate();
		DateTime endDate = model.getEndDate();
		DateTime today = model.getToday();
		// Both counts come from IntervalMode.getDaysIntervalCount in date order, so they describe
		// the gaps between adjacent combos.
		int interval1 = IntervalMode
				.getDaysIntervalCount(startDate, today);
		int interval2 = IntervalMode.getDaysIntervalCount(today,
				endDate);

		leftLabel.setText(initial_);
		leftLabel.setToolTipText(initialToolTip_);
		leftCombo.setDateTime(startDate);
		leftCombo.setEnabled(false);
		leftCombo.setBackground(whiteColor);

		String interval1Value = Integer.toString(interval1);

		leftInterval.setText(interval1Value + day_);
		leftInterval.setToolTipText(interval1Value + dayToolTip_);
		leftInterval.setBackground(intervalColor);
		leftInterval.setForeground(whiteColor);
		
		betweenLabel.setText(start_);
		betweenLabel.setToolTipText(startToolTip_);
		
		// Today's combo carries a tooltip of start_ followed by the locale-formatted date, and it
		// is coloured todayColor to stand out.
		String todayValue = LocaleHelper.formatDate(today); 
		betweenCombo.setDateTime(today);
		betweenCombo.setToolTipText(start_ + todayValue);
		betweenCombo.setEnabled(false);
		betweenCombo.setBackground(todayColor);

		String interval2Value = Integer.toString(interval2);
		rightInterval.setText(interval2Value + day_);
		rightInterval.setToolTipText(interval2Value + dayToolTip_);
		rightInterval.setBackground(intervalColor);
		rightInterval.setForeground(whiteColor);
		
		rightLabel.setText(end_);
		rightLabel.setToolTipText(endToolTip_);
		
		rightCombo.setDateTime(endDate);
		rightCombo.setEnabled(true);
		rightCombo.setBackground(whiteColor);

		setIntervalsWidths(leftInterval, rightInterval, interval1, interval2);
	}

	/**
	 * Layout when today precedes the start. Left to right it shows today, the days to start, the
	 * start date, the days from start to end, and the end date. Again only the end-date combo is
	 * enabled.
	 */
	private void setTodayStartEndDisplay() {
		Label leftLabel = view.getDateTimeLeftLabel();
		DateTimeCombo leftCombo = view.getDateTimeComboLeft();
		Label leftInterval = view.getLeftIntervalLabel();

		Label betweenLabel = view.getDateTimeBetweenLabel();
		DateTimeCombo betweenCombo = view.getDateTimeComboBetween();
		Label rightInterval = view.getRightIntervalLabel();

		Label rightLabel = view.getDateTimeRightLabel();
		DateTimeCombo rightCombo = view.getDateTimeComboRight();

		IIntervalChooserModel model = getModel();

		DateTime startDate = model.getStartDate();
		DateTime endDate = model.getEndDate();
		DateTime today = model.getToday();
		int interval1 = IntervalMode
				.getDaysIntervalCount(today, startDate);
		int interval2 = IntervalMode.getDaysIntervalCount(startDate,
				endDate);
		
		leftLabel.setText(start_);
		leftLabel.setToolTipText(startToolTip_);
		
		String todayValue = LocaleHelper.formatDate(today);
		leftCombo.setDateTime(today);
		leftCombo.setToolTipText(start_ + todayValue);
		leftCombo.setEnabled(false);
		leftCombo.setBackground(todayColor);

		String interval1Value = Integer.toString(interval1);
		leftInterval.setText(interval1Value + day_);
		leftInterval.setToolTipText(interval1Value + dayToolTip_);
		leftInterval.setBackground(intervalColor);
		leftInterval.setForeground(whiteColor);
				
		betweenLabel.setText(initial_);
		betweenLabel.setToolTipText(initialToolTip_);
		
		betweenCombo.setDateTime(startDate);
		betweenCombo.setEnabled(false);
		betweenCombo.setBackground(whiteColor);

		String interval2Value = Integer.toString(interval2);
		rightInterval.setText(interval2Value + day_);
		rightInterval.setToolTipText(interval2Value + dayToolTip_);
		rightInterval.setBackground(intervalColor);
		rightInterval.setForeground(whiteColor);
		
		rightLabel.setText(end_);
		rightLabel.setToolTipText(endToolTip_);
		rightCombo.setDateTime(endDate);
		rightCombo.setEnabled(true);
		rightCombo.setBackground(whiteColor);

		setIntervalsWidths(leftInterval, rightInterval, interval1, interval2);
	}

	/**
	 * Layout when today is after the end. Left to right it shows the start date, the days from
	 * start to end, the end date, the days from end to today, and today. Here the enabled end-date
	 * combo is the middle one.
	 */
	private void setStartEndTodayDisplay() {
		Label leftLabel = view.getDateTimeLeftLabel();
		DateTimeCombo leftCombo = view.getDateTimeComboLeft();

		Label leftInterval = view.getLeftIntervalLabel();

		Label betweenLabel = view.getDateTimeBetweenLabel();
		DateTimeCombo betweenCombo = view.getDateTimeComboBetween();
		Label rightInterval = view.getRightIntervalLabel();

		Label rightLabel = view.getDateTimeRightLabel();
		DateTimeCombo rightCombo = view.getDateTimeComboRight();

		IIntervalChooserModel model = getModel();

		DateTime startDate = model.getStartDate();
		DateTime endDate = model.getEndDate();
		DateTime today = model.getToday();
		int interval1 = IntervalMode.getDaysIntervalCount(
				startDate, endDate);
		int interval2 = IntervalMode.getDaysIntervalCount(endDate,
				today);

		leftLabel.setText(initial_);
		leftLabel.setToolTipText(initialToolTip_);
		leftCombo.setDateTime(startDate);
		leftCombo.setEnabled(false);
		leftCombo.setBackground(whiteColor);

		String interval1Value = Integer.toString(interval1);
		leftInterval.setText(interval1Value + day_);
		leftInterval.setToolTipText(interval1Value + dayToolTip_);
		leftInterval.setBackground(intervalColor);
		leftInterval.setForeground(whiteColor);
		
		betweenLabel.setText(end_);
		betweenLabel.setToolTipText(endToolTip_);
		betweenCombo.setDateTime(endDate);
		betweenCombo.setEnabled(true);
		betweenCombo.setBackground(whiteColor);

		String interval2Value = Integer.toString(interval2);
		rightInterval.setText(interval2Value + day_);
		rightInterval.setToolTipText(interval2Value + dayToolTip_);
		rightInterval.setBackground(intervalColor);
		rightInterval.setForeground(whiteColor);
		
		rightLabel.setText(start_);
		rightLabel.setToolTipText(startToolTip_);
		
		String todayValue = LocaleHelper.formatDate(today);
		rightCombo.setDateTime(today);
		rightCombo.setToolTipText(start_ + todayValue);
		rightCombo.setEnabled(false);
		rightCombo.setBackground(todayColor);

		setIntervalsWidths(leftInterval, rightInterval, interval1, interval2);
	}

	/**
	 * Constructor
	 * 
	 * @param view
	 *            the MVC view managed by this controller
	 */
	public IntervalChooserController(final IIntervalChooserView view) {
		// The order matters: widgets are reset and wired before global registration, and setModel
		// comes last because it needs the validated view to draw the first display.
		logger.info("creates an IntervalChooserController");
		this.view = view;

		init();
		addListeners();

		registerListeners();
		setModel(new IntervalChooserModel());
	}

	/** GlobalEventListener Implementation */
	// Object creation : refresh view
	public void objectCreated(CreationEvent event) {
		// Null events are ignored; only targets that are Base instances cause a refresh.
		if (event == null)
			return;

		if (event.getTarget() instanceof Base) {
			refresh();
		}
	}

	// Object deletion : refresh view
	public void objectDeleted(DeletionEvent event) {
		if (event == null)
			return;

		if (event.getTarget() instanceof Base) {
			refresh();
		}
	}

	/**
	 * Selection events are not acted on.
	 */
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {

	}

	/**
	 * Model update from global event : refresh view
	 */
	public void objectUpdated(PropertyUpdateEvent event) {
		// Only the SCHEDULING_DATES property, compared by its string form, triggers a refresh;
		// other property updates are ignored.
		if (event == null)
			return;
		String property = event.getProperty();
		if (PropertyType.SCHEDULING_DATES.toString().equals(property)) {
			refresh();
		}
	}

	/** MVC Controller interface implementation : */
	/**
	 * Manages the refresh of the view
	 */
	@Override
	public void refresh() {
		// Replaces the model with a newly built IntervalChooserModel rather than re-reading the
		// current one, then redraws through setModel.
		setModel(new IntervalChooserModel());
	}

	/**
	 * Refresh the MVC view from the given model
	 */
	@Override
	public void setModel(IIntervalChooserModel model) {
		// A null argument keeps the previous model. Because the later mode check tests the
		// argument, the view is still cleared but not redrawn in that case.
		if (model != null) {
			this.model = model;
		}

		if (isValid() == false) {
			return;
		}

		// Clearing first ensures colours, texts and tooltips from the previous mode do not leak
		// into the new layout.
		clear();

		if (model != null) {
			IntervalMode mode = getIntervalMode();
			if (mode != null) {
				switch (mode) {
				case START_TODAY_END:
					setStartTodayEndDisplay();
					break;
				case TODAY_START_END:
					setTodayStartEndDisplay();
					break;
				case START_END_TODAY:
					setStartEndTodayDisplay();
					break;
				}
			}
		}
		// pack recomputes the composite size from the new width hints, and the composite is then
		// made visible.
		Composite composite = this.view.getComposite();
		composite.pack();
		composite.setVisible(true);
	}

	/** Resets the texts, tool tips, colors and layout of each part of the view */
	@Override
	public void clear() {
		// Delegates to init, which also resets the layout hints, not just texts and colours.
		init();
	}

	@Override
	public IIntervalChooserModel getModel() {
		return model;
	}
}
