/*
 * Wires the three date pickers of a dates view to a simulation context. Construction blocks
 * keyboard editing and attaches selection listeners to the start and end pickers; setModel later
 * fills all three pickers from the model's context and enables them according to edition rights.
 * When the user picks a start or end date, the listener truncates it to midnight and asks the
 * context's ContextValidator to check it. A valid date is stored in the context and announced with
 * a global PropertyUpdateEvent; an invalid one brings up a modal warning and clears the event's
 * doit flag. The view is fixed at construction, while the model can arrive later; until then the
 * listeners find no context and only log.
 */
package com.teldenex.ui.planning.config.panel.dates.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.context.ContextValidator;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.planning.config.panel.dates.model.ISimulationDatesChooserModel;
import com.teldenex.ui.planning.config.panel.dates.view.ISimulationDatesChooserView;
import com.teldenex.ui.planning.config.panel.dates.view.SimulationDatesChooserDic;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * The controller of the simulation dates chooser view.
 */
public class SimulationDatesChooserController implements
		ISimulationDatesChooserController {

	private static final Logger logger = Logger
			.getLogger(SimulationDatesChooserController.class);

	/**
	 * Fixed at construction and read by init, so it must be assigned before init runs.
	 */
	private final ISimulationDatesChooserView view;
	/**
	 * Null until setModel is called with a non-null model; getContext returns null while it is
	 * unset.
	 */
	private ISimulationDatesChooserModel model;

	/**
	 * Prefers the shell of the view's composite and falls back to the active workbench window's
	 * shell. It may return null, and callers then skip the message box.
	 */
	private Shell getShell() {
		Shell shell = null;
		Composite composite = view.getComposite();
		if (composite != null) {
			shell = composite.getShell();
		} else {
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				IWorkbenchWindow workbenchWindow = workbench
						.getActiveWorkbenchWindow();
				if (workbenchWindow != null) {
					shell = workbenchWindow.getShell();
				}
			}
		}
		return shell;
	}

	private Context getContext() {
		Context context = null;
		// This local shadows the field; the value is read through getModel.
		ISimulationDatesChooserModel model = getModel();
		if (model != null) {
			context = model.getContext();
		}
		return context;
	}

	/**
	 * Checks that the view and its widgets are available.
	 */
	private boolean isValid() {
		// Every check runs instead of stopping at the first failure, so the log names each missing
		// widget.
		boolean isValid = true;
		if (this.view != null) {
			if (this.view.getComposite() == null) {
				logger.error("composite == null");
				isValid = false;
			}
			if (this.view.getInitialDateTimeCombo() == null) {
				logger.error("initial date picker == null");
				isValid = false;
			}
			if (this.view.getStartDateTimeCombo() == null) {
				logger.error("start date picker == null");
				isValid = false;
			}
			if (this.view.getEndDateTimeCombo() == null) {
				logger.error("end date picker == null");
				isValid = false;
			}
		} else {
			logger.error("view == null");
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Returns null when the context is null or its validator is not a ContextValidator; the
	 * listeners then log "validator == null" and leave the context unchanged.
	 */
	private static ContextValidator getContextValidator(Context context) {
		ContextValidator validator = null;
		if (context != null) {
			Validator tmpValidator = context.getValidator();
			if (tmpValidator instanceof ContextValidator) {
				validator = (ContextValidator) tmpValidator;
			}
		}
		return validator;
	}

	private void init() {
		// If any widget is missing, no listener is attached, but the controller is still built.
		if (isValid() == true) {
			DateTimeCombo initialDateTimeCombo = view
					.getInitialDateTimeCombo();
			DateTimeCombo startDateTimeCombo = view
					.getStartDateTimeCombo();
			DateTimeCombo endDateTimeCombo = view.getEndDateTimeCombo();

			// la modification par le clavier est interdite
			initialDateTimeCombo.setEditable(false);
			// The initial-date picker is also disabled here, but setModel later sets its enabled
			// state from the edition rights like the other two.
			initialDateTimeCombo.setEnabled(false);
			startDateTimeCombo.setEditable(false);
			endDateTimeCombo.setEditable(false);

			// validation de la date de début avant de l'appliquer au contexte
			startDateTimeCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(
						SelectionEvent e) {
					// The chosen date is taken from the event payload rather than from the combo;
					// an event without a DateTime payload is ignored.
					Object data = e.data;
					if (data == null) {
						return;
					}
					if( ! (data instanceof DateTime) ) {
						return;
					}
					DateTime dateTime = (DateTime)data;
					Context context = getContext();
					try {
						if (context != null) {
							ContextValidator validator = getContextValidator(context);
							if (validator != null) {
								// The time of day is dropped: a pick at 14:30 on some day becomes
								// midnight of that same day in the DateTime's zone.
								DateMidnight newDate = new DateMidnight(
										dateTime);
								ValidationResult vr = validator
										.validateStartDate(context, newDate);
								if (vr != null) {
									if (vr.isValid() == true) {
										context.setStartDate(newDate);
										// The event is fired after setStartDate, so receivers that
										// read the context see the new date.
										EventDispatcher
												.getInstance()
												.fireGlobalEvent(
														new PropertyUpdateEvent(
																"com.teldenex.ui.planning.config.panel.main",
																context,
																context.getSchedulingOptions(),
																"", //$NON-NLS-1$
																null, null));
									} else {
										Shell shell = getShell();
										if (shell != null) {
											shell.setActive();
											MessageBox messageBox = new MessageBox(
													shell, SWT.APPLICATION_MODAL
															| SWT.ICON_WARNING
															| SWT.OK);
											messageBox
													.setMessage(SimulationDatesChooserDic.VALIDATION_START_DATE_MESSAGE);
											messageBox
													.setText(SimulationDatesChooserDic.VALIDATION_TITLE_PROBLEM);
											messageBox.open();
										}
										// The doit flag is cleared even when no shell was found
										// and no warning was shown.
										e.doit = false;
									}
								} else {
									logger.error("validationResult == null");
								}
							} else {
								logger.error("validator == null");
							}
						} else {
							logger.error("context == null");
						}
					} catch (ModelException ex) {
						ex.printStackTrace();
						logger.error("model exception error", ex);
						ExceptionHandler.showDialog(ex, ex.getMessage());
					}
				}
			});

			// validation de la date de fin avant de l'appliquer au contexte
			endDateTimeCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(
						SelectionEvent e) {
					// Mirrors the start-date listener but uses validateEndDate, setEndDate and the
					// end-date message; a change made to one listener usually belongs in both.
					Object data = e.data;
					if (data == null) {
						return;
					}
					if( ! (data instanceof DateTime) ) {
						return;
					}
					DateTime dateTime = (DateTime)data;
					Context context = getContext();
					try {
						if (context != null) {
							ContextValidator validator = getContextValidator(context);
							if (validator != null) {
								DateMidnight newDate = new DateMidnight(
										dateTime);
								ValidationResult vr = validator
										.validateEndDate(context, newDate);
								if (vr != null) {
									if (vr.isValid() == true) {
										context.setEndDate(newDate);
										EventDispatcher
												.getInstance()
												.fireGlobalEvent(
														new PropertyUpdateEvent(
																"com.teldenex.ui.planning.config.panel.main",
																context,
																context.getSchedulingOptions(),
																"", //$NON-NLS-1$
																null, null));
									} else {
										Shell shell = getShell();
										if (shell != null) {
											shell.setActive();
											MessageBox messageBox = new MessageBox(
													shell, SWT.APPLICATION_MODAL
															| SWT.ICON_WARNING
															| SWT.OK);
											messageBox
													.setMessage(SimulationDatesChooserDic.VALIDATION_END_DATE_MESSAGE);
											messageBox
													.setText(SimulationDatesChooserDic.VALIDATION_TITLE_PROBLEM);
											messageBox.open();
										}
										e.doit = false;
									}
								} else {
									logger.error("validationResult == null");
								}
							} else {
								logger.error("validator == null");
							}
						} else {
							logger.error("context == null");
						}
					} catch (ModelException ex) {
						ex.printStackTrace();
						logger.error("model exception error", ex);
						ExceptionHandler.showDialog(ex, ex.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Constructs a simulation dates chooser controller.
	 * 
	 * @param view
	 *            the view
	 */
	public SimulationDatesChooserController(ISimulationDatesChooserView
			view) {
		// Assigned before init, because init reads the widgets through this field.
		this.view = view;
		init();
	}

	/**
	 * Gets the model.
	 * 
	 * @return the model
	 */
	@Override
	public ISimulationDatesChooserModel getModel() {
		return this.model;
	}

	/**
	 * Sets the model.
	 * 
	 * @param model
	 *            the model to set
	 */
	@Override
	public void setModel(
			ISimulationDatesChooserModel model) {
		// A null model is logged and rejected, and the previous model and widget values stay as
		// they were.
		if (model == null) {
			logger.error("model == null");
			return;
		}
		this.model = model;
		// The model is stored even when the view is incomplete; the widgets are filled only when
		// every one of them exists.
		if (isValid() == true) {
			Context context = getContext();
			if (context != null) {
				// The initial-date label and picker are shown exactly when the context is not in
				// its first base.
				view.setInitialDateVisibility(false == context.isInFirstBase());
				DateMidnight initialDate = context.getInitialDate();
				DateMidnight startDate = context.getStartDate();
				DateMidnight endDate = context.getEndDate();
				DateTimeCombo initialDateTimeCombo = view
						.getInitialDateTimeCombo();
				DateTimeCombo startDateTimeCombo = view
						.getStartDateTimeCombo();
				DateTimeCombo endDateTimeCombo = view.getEndDateTimeCombo();
				// A null date is logged and its picker keeps its previous value.
				if (initialDate != null) {
					initialDateTimeCombo.setDateTime(initialDate.toDateTime());
				} else {
					logger.error("initialDate == null");
				}
				if (startDate != null) {
					startDateTimeCombo.setDateTime(startDate.toDateTime());
				} else {
					logger.error("startDate == null");
				}
				if (endDate != null) {
					endDateTimeCombo.setDateTime(endDate.toDateTime());
				} else {
					logger.error("endDate == null");
				}

				// état grisé selon les droits d'édition
				boolean edition = (RightsManager
						.isEditionActionsAllowed(context) && RightsManager
						.isSchedulingConfigurationManager());
				initialDateTimeCombo.setEnabled(edition);
				startDateTimeCombo.setEnabled(edition);
				endDateTimeCombo.setEnabled(edition);
			} else {
				logger.error("context == null");
			}
		}
	}
}
