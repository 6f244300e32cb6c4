/*
 * Keeps the text fields of a scheduling periods view, each holding a month count, in step with the
 * allocation periods in the model's SchedulingOptions. init reads the stored periods into the day,
 * first and second fields and their copies, filling any gap from the next coarser unit. save
 * checks that day <= first <= second and writes the values back as DAY, WEEK and MONTH entries.
 * The controller listens on the global EventDispatcher from construction until the view's
 * composite is disposed; a planning-granularity update on a field raises the next field if needed
 * and then calls save. The constructor runs init without a model, so stored values appear only
 * after setModel.
 */
package com.teldenex.ui.planning.config.panel.periods.controller;

import com.teldenex.commons.unit.time.PeriodComparator;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.preferences.GlobalActivatorController;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;
import com.teldenex.ui.planning.config.panel.periods.view.ISchedulingPeriodsView;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateTime;
import org.joda.time.Period;

public class SchedulingPeriodsController implements ISchedulingPeriodsController, GlobalEventListener {

	private final static Logger logger = Logger.getLogger(SchedulingPeriodsController.class);

	private final ISchedulingPeriodsView view; // Scheduling periods view
	private IConfigurationModel model;
	/**
	 * Set only while a warning dialog is open; save shows a new warning only when this is null.
	 */
	private MessageBox messageBox;

	/**
	 * Checks the view and all six text widgets, logging every missing one instead of stopping at
	 * the first; init, save and the period getters do their work only when this returns true.
	 */
	private boolean isValid() {
		boolean ok = true;
		if(view != null) {
			if (view.getComposite() == null) {
				logger.error("composite == null");
				ok = false;
			}
			if (view.getQuartDayOptionText() == null) {
				logger.error("quarter day text == null");
				ok = false;
			}
			if (view.getQuartDayOptionCopyText() == null) {
				logger.error("quarter day copy text == null");
				ok = false;
			}
			if (view.getFirstOptionText() == null) {
				logger.error("first text == null");
				ok = false;
			}
			if (view.getFirstOptionCopyText() == null) {
				logger.error("first copy text == null");
				ok = false;
			}
			if (view.getSecondOptionText() == null) {
				logger.error("second text == null");
				ok = false;
			}
			if (view.getSecondOptionCopyText() == null) {
				logger.error("second copy text == null");
				ok = false;
			}
		}
		else {
			logger.error("view == null");
			ok = false;
		}
		return ok;
	}

	private void unregister() {
		logger.info("unregister listener");
		EventDispatcher.getInstance().unregisterListener(this);
	}

	/**
	 * Subscribes under two listener ids, the dates chooser and the main configuration panel;
	 * unregister removes the subscription when the composite is disposed.
	 */
	private void register() {
		logger.info("register listener for SimulationDatesChooser");
		final EventDispatcher ed = EventDispatcher.getInstance();
		ed.registerListener("com.teldenex.rcp.simulations.ui.editors.configuration.dates.view.ISimulationDatesChooser", this); // NON-NLS-1$
		ed.registerListener("com.teldenex.ui.planning.config.panel.main", this); // NON-NLS-1$
	}

	private void init() {
		if (isValid()) {
			final Text quartDayOptionText = view.getQuartDayOptionText();
			final Text quartDayOptionCopyText = view.getQuartDayOptionCopyText();

			final Text firstOptionText = view.getFirstOptionText();
			final Text firstOptionCopyText = view.getFirstOptionCopyText();

			final Text secondOptionText = view.getSecondOptionText();
			final Text secondOptionCopyText = view.getSecondOptionCopyText();

			Integer quarterDayM = null;
			Integer daysM = null;
			Integer weeksM = null;
			Integer monthM = null;

			// Every stored period is read through getMonths because save writes only month-based
			// periods; keys other than the four handled here are ignored.
			if (model != null) {
				final SchedulingOptions so = model.getSchedulingOptions();
				if (so != null) {
					final Map<TimeUnit, AllocationPeriod> newMap = so.getAllocationPeriods();
					if (newMap != null) {
						for (Map.Entry<TimeUnit, AllocationPeriod> e : newMap.entrySet()) {
							if (e != null) {
								AllocationPeriod period = e.getValue();
								TimeUnit timeUnit = e.getKey();
								switch(timeUnit) {
								case MONTH:
									monthM = period.getPeriod().getMonths();
									break;
								case WEEK:
									weeksM = period.getPeriod().getMonths();
									break;
								case DAY:
									daysM = period.getPeriod().getMonths();
									break;
								case QUARTER_DAY:
									quarterDayM = period.getPeriod().getMonths();
									break;
								default:
									break;
								}
							}
						}
					}
				}

				// With no DAY, WEEK or MONTH entry, as with an empty map, the month value defaults
				// to 3, and the steps below carry it on so all three fields show 3.
				if (daysM == null && weeksM == null && monthM == null) {
					monthM = 3;
				}
			}

			// A missing WEEK entry means save found first equal to second, so the first field
			// takes the month value.
			if (weeksM == null) {
				weeksM = monthM;
			}

			// A missing DAY entry is rebuilt from the week value, except that a value above 3
			// becomes 0; for example, MONTH 6 stored alone gives fields 0, 6 and 6.
			if (daysM == null) {
				daysM = weeksM;
				if (daysM != null && daysM.intValue() > 3) {
					daysM = 0;
				}
			}

			if (quarterDayM == null) {
				quarterDayM = 0;
			}

			final String quartDayText = daysM + ""; // NON-NLS-1$
			final String firstText = weeksM + ""; // NON-NLS-1$
			final String secondText = monthM + ""; // NON-NLS-1$

			quartDayOptionText.setText(quartDayText); // NON-NLS-1$
			quartDayOptionCopyText.setText(quartDayText); // NON-NLS-1$
			firstOptionText.setText(firstText); // NON-NLS-1$
			firstOptionCopyText.setText(firstText); // NON-NLS-1$
			secondOptionText.setText(secondText); // NON-NLS-1$
			secondOptionCopyText.setText(secondText); // NON-NLS-1$

			// Fields are enabled only when editing the context is allowed and the user manages the
			// scheduling configuration; with no context, their enabled state is left unchanged.
			if (model != null) {
				final Context c = model.getContext();
				if (c != null) {
					final boolean edition = RightsManager.isEditionActionsAllowed(c) && RightsManager.isSchedulingConfigurationManager();
					quartDayOptionText.setEnabled(edition);
					quartDayOptionCopyText.setEnabled(edition);
					firstOptionText.setEnabled(edition);
					firstOptionCopyText.setEnabled(edition);
					secondOptionText.setEnabled(edition);
					secondOptionCopyText.setEnabled(edition);
				}
			}
		}
	}

	private int getQuartDayQuantity() {
		return getQuantity(view.getQuartDayOptionText());
	}

	private int getFirstQuantity() {
		return getQuantity(view.getFirstOptionText());
	}

	private int getSecondQuantity() {
		return getQuantity(view.getSecondOptionText());
	}

	/**
	 * Returns -1 for a null or disposed widget, for empty text, or for text that is not an integer
	 * such as "4x"; a negative entry such as "-2" passes through as -2.
	 */
	private static int getQuantity(Text text) {
		if (text != null && !text.isDisposed()) {
			String quantityString = text.getText();
			if (!quantityString.isEmpty()) {
				try{
					return Integer.parseInt(quantityString);
				}
				catch(NumberFormatException e) {
					return -1;
				}
			}
		}

		return -1;
	}

	/**
	 * Every field is read as a number of months, so "12" gives Period.months(12); any negative
	 * quantity, including the -1 error value, gives null.
	 */
	private static Period createPeriod(Text text) {
		int quantity = getQuantity(text);
		if (quantity >= 0) {
			return SchedulingPeriodUnit.createPeriod(quantity, SchedulingPeriodUnit.MONTH);
		}

		return null;
	}

	private Period createDayPeriod(){
		if (isValid()) {
			return createPeriod(view.getQuartDayOptionText());
		}

		return null;
	}

	private Period createFirstPeriod() {
		if (isValid()) {
			return createPeriod(view.getFirstOptionText());
		}

		return null;
	}

	private Period createSecondPeriod() {
		if (isValid()) {
			return createPeriod(view.getSecondOptionText());
		}

		return null;
	}

	/**
	 * init runs here before any model is set, so stored periods are not read yet; register
	 * follows, and the dispose listener ties unregistering to the composite's lifetime.
	 */
	public SchedulingPeriodsController(ISchedulingPeriodsView view) {
		this.view = view;
		init();
		register();
		final Composite composite = view != null ? view.getComposite() : null;
		if (composite != null && !composite.isDisposed()) {
			composite.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					unregister();
				}
			});
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController#setModel(com.teldenex.ui.planning.config.panel.model.IConfigurationModel)
	 */
	public void setModel(IConfigurationModel model) {
		// Running init again reloads the fields from the new model's scheduling options and
		// reapplies the edit rights.
		this.model = model;
		init();
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController#save()
	 */
	public boolean save() {
		// Returns true only after the new map is set on the scheduling options and the update
		// event is fired; a warning, invalid input, a missing model or an exception each lead to
		// false.
		if (isValid()) {
			// Each getter reparses its text widget, so these values are the field contents at the
			// time of the call.
			final Period dayPeriod = getDayPeriod();
			final Period firstPeriod = getFirstPeriod();
			final Period secondPeriod = getSecondPeriod();
			boolean emptyField = false;

			if (dayPeriod == null) {
				emptyField = true;
			}

			if (firstPeriod == null) {
				emptyField = true;
			}

			if (secondPeriod == null) {
				emptyField = true;
			}

			// An empty or unparsable field stops the save with a warning unless the composite is
			// disposed; in that case arePeriodsValid fails on the null period instead.
			if (emptyField && messageBox == null) {
				final Composite composite = view.getComposite();
				if (composite != null && !composite.isDisposed()) {
					messageBox = new MessageBox(composite.getShell(), SWT.ICON_WARNING | SWT.OK);
					messageBox.setMessage(Messages.SchedulingPeriodsController_message_filed_not_empty);
					messageBox.setText(Messages.SchedulingPeriodsController_warning);
					messageBox.open();
					messageBox = null;

					return false;
				}
			}

			final Map<TimeUnit, AllocationPeriod> newMap = new HashMap<TimeUnit, AllocationPeriod>();

			// Requires day <= first <= second. For example, 1, 2 and 6 months stores DAY 1, WEEK 2
			// and MONTH 6, while 0, 6 and 6 stores only DAY 0 and MONTH 6.
			if (arePeriodsValid()) {
				// DAY is stored when it differs from the first period or exceeds 3 months; init
				// restores an absent DAY from the week value.
				if (dayPeriod.getMonths() != firstPeriod.getMonths() || dayPeriod.getMonths() > 3) {
					// getMinQuantity reads the preference on every call instead of capturing it at
					// save time; the WEEK and MONTH entries behave the same way.
					newMap.put(TimeUnit.DAY, new AllocationPeriod() {

						@Override
						public Period getPeriod() {
							return dayPeriod;
						}

						@Override
						public long getMinQuantity() {
							return GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis();
						}
					});
				}

				// WEEK is left out when it equals the month value, because init restores it by
				// copying the month field into the first field.
				if (firstPeriod.getMonths() != secondPeriod.getMonths()) {
					newMap.put(TimeUnit.WEEK, new AllocationPeriod() {

						@Override
						public Period getPeriod() {
							return firstPeriod;
						}

						@Override
						public long getMinQuantity() {
							return GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis();
						}
					});
				}

				// MONTH is written whenever the periods are valid, so a save that passes
				// validation never produces an empty map.
				newMap.put(TimeUnit.MONTH, new AllocationPeriod() {

					@Override
					public Period getPeriod() {
						return secondPeriod;
					}

					@Override
					public long getMinQuantity() {
						return GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis();
					}
				});
			}
			else if (messageBox == null) {
				// If the composite is disposed, no warning is shown and newMap stays empty, so the
				// empty check below returns false.
				final Composite composite = view.getComposite();
				if (!composite.isDisposed()) {
					messageBox = new MessageBox(composite.getShell(), SWT.ICON_WARNING | SWT.OK);
					messageBox.setMessage(Messages.SchedulingPeriodsController_message_period_not_valid);
					messageBox.setText(Messages.SchedulingPeriodsController_warning);
					messageBox.open();
					messageBox = null;

					return false;
				}
			}

			if (model != null) {
				try {
					final SchedulingOptions so = model.getSchedulingOptions();
					// An empty map means validation failed without a dialog, and the scheduling
					// options are then left unchanged.
					if (so == null || newMap.isEmpty()) {
						return false;
					}

					so.setAllocationPeriods(newMap);

					// After the new periods are set, this fires an update under the main panel id
					// with the scheduling options as the updated object.
					EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.planning.config.panel.main", model.getContext(), so, "", null, null)); // NON-NLS-1$ // NON-NLS-2$

					return true;
				}
				catch(Exception e) {
					// Any exception thrown while storing or firing the event is logged, and save
					// then returns false.
					logger.error("unable to save allocation periods", e); // NON-NLS-1$
				}
			}
			else {
				logger.error("model == null");
			}
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController#getModel()
	 */
	public IConfigurationModel getModel() {
		return model;
	}

	private int comparePeriods(Period firstPeriod, Period secondPeriod) {
		// Creates a PeriodComparator from a new DateTime on every call; a result <= 0 means the
		// first period does not exceed the second.
		PeriodComparator periodComparator = new PeriodComparator(new DateTime());
		return periodComparator.compare(firstPeriod, secondPeriod);
	}

	private boolean arePeriodsValid() {
		// A null from any field fails the check; every getter call here reparses its widget, so
		// the texts are read several times.
		if (getDayPeriod() != null && getFirstPeriod() != null && getSecondPeriod() != null) {
			if (comparePeriods(getDayPeriod(), getFirstPeriod()) <= 0
					&& comparePeriods(getFirstPeriod(), getSecondPeriod()) <= 0)
				return true;
		}

		return false;
	}

	/*
	 * getFirstPeriod (non-Javadoc)
	 *
	 * @see com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController#getFirstPeriod()
	 */
	public Period getFirstPeriod() {
		// Returns null when the view is incomplete or the field is empty, unparsable or negative.
		return createFirstPeriod();
	}

	/*
	 * getSecondPeriod (non-Javadoc)
	 *
	 * @see com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController#getSecondPeriod()
	 */
	public Period getSecondPeriod() {
		return createSecondPeriod();
	}

	/*
	 * getDayPeriod (non-Javadoc)
	 *
	 * @see com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController#getDayPeriod()
	 */
	public Period getDayPeriod() {
		return createDayPeriod();
	}

	/**
	 * Creation, deletion, replacement and selection events are ignored; only property updates are
	 * handled.
	 */
	public void objectCreated(CreationEvent event) {
	}

	public void objectDeleted(DeletionEvent event) {
	}

	public void objectReplaced(ReplacementEvent event) {
	}

	public void objectSelected(SelectionEvent event) {
	}

	public void objectUpdated(PropertyUpdateEvent event) {
		// Handles only PLANNING_GRANULARITIES updates with a non-null target, which is cast to
		// Text. If the first field now holds fewer months than the day field, it is raised to the
		// day value; for example, day 2 and first 1 sets first to 2. The second field is raised to
		// the first value in the same way.
		if (view != null && event.getProperty().equals(PropertyType.PLANNING_GRANULARITIES.toString())) {
			final Object target = event.getTarget();
			if (target != null) {
				final Text text = (Text)event.getTarget();
				if (text.equals(view.getFirstOptionText())) {
					if (getFirstQuantity() < getQuartDayQuantity()) {
						view.setFirstPeriodOption(getQuartDayQuantity());
						logger.error("Day"); // NON-NLS-1$
					}
				}
				else if (text.equals(view.getSecondOptionText()) && getSecondQuantity() < getFirstQuantity()) {
					view.setSecondPeriodOption(getFirstQuantity());
					logger.error("Week"); // NON-NLS-1$
				}

				// save runs for every event that reaches this point, whichever field it targets,
				// so the edited values are stored or rejected at once.
				save();
			}
		}
	}
}
