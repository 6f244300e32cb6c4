/*
 * Binds a coefficient-parameters view (name field, period and interval combos, period-count field,
 * cyclic label and check button, start/end dates) to a StaticCoefficient. The constructor wires
 * the widget listeners once; setModel stores the coefficient, then reloadCurveParameters pushes
 * the curve's period, interval and count into the widgets, and setupView fills the name, the
 * cyclic label and the dates. Getters read the widgets back, turning combo indices into TimeUnits
 * through PeriodPattern, and createCoefficientFactoryParams freezes those values into a
 * factory-parameters object. The interval combo's items depend on the selected period, so a period
 * must always be selected before an interval.
 */
package com.teldenex.ui.coefficient.dialog.params.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.coefficient.dialog.model.CoefficientFormModel;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientFactoryParams;
import com.teldenex.ui.coefficient.dialog.model.PeriodPattern;
import com.teldenex.ui.coefficient.dialog.params.view.ICoefficientParamsView;
import com.teldenex.ui.coefficient.dialog.view.CoefficientDic;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateTime;

/**
 * Holds no widgets itself: every read or write goes through the view's getters, and most public
 * methods first call isValid so a view with missing widgets yields null, -1 or no action instead
 * of an exception.
 */
public class CoefficientParamsController implements
		ICoefficientParamsController {

	private static final Logger		logger	= Logger.getLogger(CoefficientParamsController.class);

	private final ICoefficientParamsView	view;
	/**
	 * One list for selection and key listeners of all three widgets, used only to reject
	 * duplicates, so a listener object already added to one widget is silently not added to
	 * another.
	 */
	private final List<EventListener>	listeners;
	/**
	 * Null until setModel receives a non-null coefficient; replaced, never cleared, by later
	 * calls.
	 */
	private StaticCoefficient			coefficient;

	/**
	 * @return true si la vue est valide
	 */
	private boolean isValid() {
		// Checks every required widget without stopping at the first missing one, so each missing
		// widget is logged; the cyclic check button and the date widgets are not part of this
		// check.
		boolean ok = true;
		if (view != null) {
			if (view.getNameText() == null) {
				logger.error("name text == null");
				ok = false;
			}
			if (view.getPeriodCombo() == null) {
				logger.error("period combo == null");
				ok = false;
			}
			if (view.getIntervalCombo() == null) {
				logger.error("interval combo == null");
				ok = false;
			}
			if (view.getPeriodCountLabel() == null) {
				logger.error("period count label == null");
				ok = false;
			}
			if (view.getPeriodCountText() == null) {
				logger.error("period count text == null");
				ok = false;
			}
			if (view.getAcyclicLabel() == null) {
				logger.error("(a)cyclic == null");
				ok = false;
			}
		} else {
			logger.error("view == null");
			ok = false;
		}
		return ok;
	}

	/**
	 * Initialise une combo box avec les elements d'une liste
	 * 
	 * @param combo
	 *            Combo à initialiser
	 * @param texts
	 *            Liste de texte à afficher
	 */
	private static void initCombo(Combo combo, List<String> texts) {
		if (combo != null && texts != null) {
			// Clearing first lets the same combo be refilled, as happens to the interval combo on
			// each period change.
			if (combo.getItemCount() > 0) {
				combo.removeAll();
			}
			if (!texts.isEmpty()) {
				for (String text : texts) {
					combo.add(text);
				}
				// Selecting the first item keeps the combo from having no selection; an empty list
				// leaves it empty with selection index -1.
				combo.select(0);
			}
		}
	}

	/**
	 * @return la période actuelle
	 */
	private PeriodPattern getCurrentPeriod() {
		// No isValid check here, so callers must already know the period combo exists; with no
		// selection the index passed is -1.
		final Combo periodCombo = view.getPeriodCombo();
		return PeriodPattern
				.getPeriodPattern(periodCombo.getSelectionIndex());
	}

	/**
	 * Met à jour les intervalles selon la période
	 * 
	 * @param periodPattern
	 *            période
	 */
	private void setIntervalsFromPeriod(PeriodPattern periodPattern) {
		final Combo intervalCombo = view.getIntervalCombo();
		// A null pattern leaves the interval combo's current items and selection untouched.
		if (periodPattern != null) {
			List<String> intervalsNames = periodPattern.getIntervalsNames();
			initCombo(intervalCombo, intervalsNames);
		}
	}

	private void changeName() {
		final StaticCoefficient coefficient = getModel();
		if (coefficient != null) {
			// The old name is read before setName so the update event can carry both values.
			final String oldName = coefficient.getName();
			final String newName = getCoefficientName();
			try {
				coefficient.setName(newName);
				// The event is fired only after setName succeeds; a ModelException skips it and is
				// shown to the user in a dialog.
				EventDispatcher.getInstance().fireGlobalEvent(
						new PropertyUpdateEvent(
								PropertyType.COEFFICIENT.name(), getModel(),
								PropertyType.NAME.toString(), oldName, newName));
			} catch (ModelException e) {
				logger.error("exception error", e);
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}
	}

	/**
	 * @return le shell
	 */
	private Shell getShell() {
		if (isValid()) {
			final Text nameText = view.getNameText();
			if (nameText != null) {
				return nameText.getShell();
			}
		}
		return null;
	}

	/**
	 * Initialize view
	 */
	private void init() {
		// Runs once, from the constructor; if any required widget is missing no listener is
		// attached at all.
		if (isValid()) {
			final Text nameText = view.getNameText();
			final Combo periodCombo = view.getPeriodCombo();
			final Text periodCountText = view.getPeriodCountText();

			nameText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					// press ENTER
					if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
						MessageBox messageBox = new MessageBox(getShell(),
								SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						messageBox
								.setMessage(CoefficientDic.ASK_CHANGE_COEFFICIENT_NAME);
						messageBox.setText(CoefficientDic.CONFIRM);
						if (messageBox.open() == SWT.YES) {
							changeName();
						}
					}
				}
			});

			List<String> periodsNames = PeriodPattern.getPeriodsNames();
			// Filling the period combo selects its first item, and setPeriod then fills the
			// interval combo for that period, so both combos start consistent before any model is
			// set.
			initCombo(periodCombo, periodsNames);
			setPeriod(getCurrentPeriod());

			// Added after the initial fill, so the programmatic selection above does not go
			// through this listener.
			periodCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					PeriodPattern period = PeriodPattern
							.getPeriodPattern(periodCombo.getSelectionIndex());
					setIntervalsFromPeriod(period);
				}
			});

			periodCountText.addListener(SWT.KeyDown,
					new IntegerVerifyListener(periodCountText, false));

		}
	}

	protected void updateCyclicStatus(boolean selection) {
	}

	/**
	 * Sélectionne une période
	 * 
	 * @param period
	 */
	private void setPeriod(TimeUnit period) {
		// Needed because Combo.select does not fire selection events, so the interval combo is
		// refilled here explicitly; an unknown period (index below zero) leaves both combos
		// unchanged.
		if (period != null) {
			final Combo periodCombo = view.getPeriodCombo();
			final int correspondingIndex = PeriodPattern.getPeriodIndex(period);
			final PeriodPattern periodPattern = PeriodPattern
					.getPeriodPattern(period);
			if (correspondingIndex >= 0) {
				periodCombo.select(correspondingIndex);
				setIntervalsFromPeriod(periodPattern);
			}
		} else {
			logger.error("period == null");
		}
	}

	/**
	 * Goes through the pattern's TimeUnit so the combo index is resolved the same way as for a
	 * curve's period.
	 */
	private void setPeriod(PeriodPattern periodPattern) {
		if (periodPattern != null) {
			final TimeUnit period = periodPattern.getPeriod();
			setPeriod(period);
		}
	}

	private void setInterval(TimeUnit interval) {
		if (interval != null) {
			// The interval index is looked up within the currently selected period, which is why
			// reloadCurveParameters calls setPeriod before this method.
			final PeriodPattern currentPeriod = getCurrentPeriod();
			final Combo intervalCombo = view.getIntervalCombo();
			final int correspondingIndex = PeriodPattern
					.getIntervalIndexInto(interval, currentPeriod);
			if (correspondingIndex >= 0) {
				intervalCombo.select(correspondingIndex);
			}
		} else {
			logger.error("interval == null");
		}
	}

	private void setPeriodCount(int count) {
		final Text periodCountText = view.getPeriodCountText();
		// Only positive counts are written; zero or a negative value keeps whatever text the field
		// already holds.
		if (count > 0) {
			periodCountText.setText(Integer.toString(count));
		} else {
			logger.warn("period count : " + count);
		}

	}

	/**
	 * Constructor
	 * 
	 * @param view
	 *            vue à contrôler
	 */
	public CoefficientParamsController(ICoefficientParamsView view) {
		this.view = view;
		listeners = new ArrayList<EventListener>();
		// Called from the constructor, so the view's widgets must already exist when the
		// controller is created.
		init();
	}

	@Override
	public void setModel(StaticCoefficient coefficient) {
		if (coefficient != null) {
			// Stored even when the view is invalid, so getModel still returns it while the widgets
			// stay untouched.
			this.coefficient = coefficient;
			if (isValid()) {
				reloadCurveParameters();
				setupView(coefficient);
			}
		} else {
			logger.error("coefficient == null");
		}
	}

	private void setupView(final StaticCoefficient coefficient) {
		final Text nameText = view.getNameText();
		final Label acyclicLabel = view.getAcyclicLabel();
		final Button cyclicButton = view.getCyclicCheckButton();
		// The cyclic state is read from the stored model, not from the parameter, though setModel
		// passes the same object.
		final boolean isCyclicCoeff = isCyclicCoefficient(getModel());
		// Hidden by default and shown again only for coefficients that allow cycles to be chosen.
		cyclicButton.setVisible(false);
		
		// Joda DateTimes are converted to java.util.Date; a missing start or end date is passed as
		// null.
		view.setIntervalDates(coefficient.getStartDate()!=null?coefficient.getStartDate().toDate():null, 
				coefficient.getEndDate()!=null?coefficient.getEndDate().toDate():null);
		
		CoefficientCurve<Double> curve = coefficient.getCurve();

		// With no curve, the label, button and name field are left as they were.
		if (curve != null) {

			if (isCyclicCoeff) {
				acyclicLabel.setText(CoefficientDic.COEFFICIENT_EDITOR_IS_CYCLIC);
			} else {
				acyclicLabel
						.setText(CoefficientDic.COEFFICIENT_EDITOR_IS_ACYCLIC);
			}

			// For a resource-efficiency-targeting EfficiencyCoefficient whose isCyclic is true,
			// the label is replaced with the fixed-cyclic text and the now visible button is
			// checked.
			if (allowsSelectCycles(coefficient)) {
				cyclicButton.setVisible(true);
				acyclicLabel
						.setText(CoefficientDic.COEFFICIENT_EDITOR_IS_CYCLIC_FIX);
				cyclicButton.setSelection(isCyclicCoeff);
			}
			
			final String name = coefficient.getName();			
			nameText.setText(name);
			nameText.selectAll();
		}
	}

	@Override
	public void reloadCurveParameters() {
		StaticCoefficient coefficient = getModel();
		if (coefficient != null ){
			if( isValid()) {

				final Combo periodCombo = view.getPeriodCombo();
				final Combo intervalCombo = view.getIntervalCombo();
				final Text periodCountText = view.getPeriodCountText();
	
				CoefficientCurve<Double> curve = coefficient.getCurve();
	
				if (curve != null) {
	
					// The curve's period unit, value unit (shown as the interval) and period count
					// drive the three editable widgets.
					TimeUnit period = curve.getPeriodUnit();
					TimeUnit interval = curve.getValueUnit();
					int periodCount = curve.getPeriodCount();
	
					setPeriod(period);
					setInterval(interval);
					setPeriodCount(periodCount);
	
					// Editability is looked up by the coefficient's concrete class; with no form
					// model the widgets keep their previous enabled state.
					final CoefficientFormModel coefficientFormModel = CoefficientFormModel
							.getCoefficientFormModel(coefficient.getClass());
	
					if (coefficientFormModel != null) {
						periodCombo
								.setEnabled(coefficientFormModel.isPeriodEditable());
						intervalCombo
								.setEnabled(coefficientFormModel.isIntervalEditable());
						periodCountText
								.setEnabled(coefficientFormModel.isPeriodCountEditable());
					}
				}
			}
		} else {
			logger.error("coefficient == null");
		}
		
	}

	@Override
	public void addPeriodComboSelectionListener(SelectionListener listener) {
		if (listener != null) {
			// Registration is idempotent: a listener already in the shared list is neither stored
			// nor attached again.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				if (isValid()) {
					view.getPeriodCombo().addSelectionListener(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	@Override
	public void removePeriodComboSelectionListener(SelectionListener listener) {
		if (listener != null) {
			// Only listeners registered through this controller are detached; others are ignored.
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				if (isValid()) {
					view.getPeriodCombo().removeSelectionListener(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	@Override
	public void addIntervalComboSelectionListener(SelectionListener listener) {
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				if (isValid()) {
					view.getIntervalCombo().addSelectionListener(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	@Override
	public void removeIntervalComboSelectionListener(SelectionListener listener) {
		if (listener != null) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				if (isValid()) {
					view.getIntervalCombo().removeSelectionListener(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	@Override
	public void addPeriodCountTextKeyListener(KeyListener listener) {
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				if (isValid()) {
					view.getPeriodCountText().addKeyListener(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	@Override
	public void removePeriodCountTextKeyListener(KeyListener listener) {
		if (listener != null) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				if (isValid()) {
					view.getPeriodCountText().removeKeyListener(listener);
				}
			}
		} else {
			logger.error("listener == null");
		}
	}

	@Override
	public StaticCoefficient getModel() {
		return coefficient;
	}

	@Override
	public String getCoefficientName() {
		if (isValid()) {
			final Text nameText = view.getNameText();
			final String name = nameText.getText();
			if (name != null) {
				return name.trim();
			}
		}
		return null;
	}

	@Override
	public TimeUnit getPeriod() {
		if (isValid()) {
			final Combo periodCombo = view.getPeriodCombo();
			// The selection index is mapped back through PeriodPattern, the same table used to
			// fill the combo.
			return PeriodPattern.getPeriod(periodCombo.getSelectionIndex());
		}
		return null;
	}

	@Override
	public TimeUnit getInterval() {
		if (isValid()) {
			final Combo periodCombo = view.getPeriodCombo();
			final Combo intervalCombo = view.getIntervalCombo();
			// Both indices are needed because each period offers its own interval list, so
			// interval index 0 means a different unit under each period.
			return PeriodPattern.getInterval(intervalCombo.getSelectionIndex(),
					periodCombo.getSelectionIndex());
		}
		return null;
	}

	@Override
	public int getPeriodCount() {
		// Returns the trimmed text as an int, e.g. " 12 " gives 12; an invalid view, empty text or
		// non-numeric text gives -1.
		if (isValid()) {
			final Text text = view.getPeriodCountText();
			final String value = text.getText();
			if (value != null) {
				try {
					return Integer.parseInt(value.trim());
				} catch (NumberFormatException e) {
					logger.warn("number format exception !");
				}
			}
		}
		return -1;
	}

	/**
	 * Any non-null coefficient that is not an EfficiencyCoefficient counts as cyclic; an
	 * EfficiencyCoefficient counts only when it targets resource efficiency and reports isCyclic;
	 * null gives false.
	 */
	public boolean isCyclicCoefficient(StaticCoefficient coefficient) {
		if (coefficient != null) {
			if (coefficient instanceof EfficiencyCoefficient) {
				if (coefficient.isResourceEfficiencyTargetter()) {
					EfficiencyCoefficient efficiency = (EfficiencyCoefficient) coefficient;
					return efficiency.isCyclic();
				}
			} else {
				return true;
			}

		}
		return false;
	}

	@Override
	public boolean isCyclic() {
		// Reads the check button directly, even while it is hidden, and without the isValid guard.
		return view.getCyclicCheckButton().getSelection();
	}

	private boolean allowsSelectCycles(StaticCoefficient coefficient) {
		return coefficient.isResourceEfficiencyTargetter();
	}

	@Override
	public ICoefficientFactoryParams createCoefficientFactoryParams(String defaultValue) {

		// Widget values are read once here, so later edits in the view do not change the returned
		// object.
		final TimeUnit period = getPeriod();
		final TimeUnit interval = getInterval();
		int periodCount = getPeriodCount();
		final String value = defaultValue;
	
		return new ICoefficientFactoryParams() {

			@Override
			public String getDefaultValue() {
				return value;
			}
			
			// Today at midnight in the default time zone, used as the reference point for the
			// start date.
			private DateTime getCurrentDateZero(){
				DateTime dt = new DateTime();
				return new DateTime(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), 0, 0, 0, 0);
			}

			@Override
			public boolean isEditAllData() {
				return false;
			}

			// Reports cyclic regardless of the check button's state.
			@Override
			public boolean isCyclic() {
				return true;
			}

			@Override
			public Date getStartDate() {
				// Recomputed on every call from the current date: the start of the captured period
				// unit around today's midnight.
				return getPeriod().getStartOfPeriod(getCurrentDateZero()).toDate();
			}

			@Override
			public int getQuantity() {
				return periodCount;
			}

			@Override
			public TimeUnit getPeriod() {
				return period;
			}

			@Override
			public TimeUnit getGranularity() {
				return interval;
			}

			@Override
			public Date getEndDate() {
				// Derived from getStartDate by moving it forward by the captured quantity with the
				// period unit's increment.
				return getPeriod().increment(getQuantity(),new DateTime(getStartDate())).toDate();
			}
		};
	}

	@Override
	public Date getEndDate() {
		// Dates come from the view's date widgets, not from the model's own start and end dates.
		return view.getEndDate();
	}

	@Override
	public Date getStartDate() {
		return view.getStartDate();
	}

	
}
