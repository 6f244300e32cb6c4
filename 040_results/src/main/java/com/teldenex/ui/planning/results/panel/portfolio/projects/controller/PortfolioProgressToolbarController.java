/*
 * Fills the portfolio toolbar and reacts to it: a project combo, a previous-base combo and a date
 * picker. setModel reads the projects and sessions from the PortfolioProgressModel and initializes
 * the three widgets. The public change handlers rebuild the single-project chart from both combo
 * selections, or the histogram from the picked date, and reach those charts through the toolbar's
 * parent view.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.ui.planning.results.panel.portfolio.PortfolioMessagesDic;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.MultiProjectProgressHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.SingleProgectProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.view.PortfolioProgressToolbar;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class PortfolioProgressToolbarController {
	private static final Logger logger = Logger.getLogger(PortfolioProgressToolbarController.class);
	private final PortfolioProgressToolbar view;
	private PortfolioProgressModel model;
	private List<ProjectTask> projects;
	private List<ProgressSession> progressSessions;

	public PortfolioProgressToolbarController(PortfolioProgressToolbar view, PortfolioProgressModel model) {
		this.view = view;
		setModel(model);
	}

	/**
	 * Runs after setModel has stored projects; the first project is selected by default, the same
	 * project PortfolioController shows first.
	 */
	private void initProjectCombo() {
		if (view != null && projects != null) {
			final ComboViewer projectCombo = view.getProjectCombo();
			if (projectCombo != null) {
				projectCombo.setContentProvider(new ArrayContentProvider());
				projectCombo.setLabelProvider(new LabelProvider() {
					@Override
					public String getText(Object element) {
						if (element instanceof ProjectTask) {
							ProjectTask project = (ProjectTask) element;
							// Deleted projects stay in the list but show an empty label.
							if (!project.isDeleted()) {
								return project.getName();
							} else {
								return ""; //$NON-NLS-1$
							}
						}
						return super.getText(element);
					}
				});
				projectCombo.setInput(projects.toArray());
				if (projects.size() > 0) {
					projectCombo.setSelection(new StructuredSelection(projects.get(0)));
				}
			}
		}
	}

	private void initPreviousBasesCombo() {
		// Entered only when sessions were loaded, yet the combo content comes from the model's
		// context list.
		if (view != null && progressSessions != null) {
			final ComboViewer previousBaseCombo = view.getPreviousBaseCombo();
			if (previousBaseCombo != null) {
				previousBaseCombo.setContentProvider(new ArrayContentProvider());
				previousBaseCombo.setLabelProvider(new LabelProvider() {
					@Override
					public String getText(Object element) {
						if (element instanceof Context) {
							Context progressSession = (Context) element;
							if (!progressSession.isDeleted()) {
								// The label shows the base name in parentheses, followed by the
								// context name.
								return "(" + progressSession.getBase().getName() + ") " + progressSession.getName(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							} else {
								return ""; //$NON-NLS-1$
							}
						}
						return super.getText(element);
					}
				});

				// The combo and its label appear only when there are at least two contexts; with
				// one or none, both are hidden and no input is set.
				if (model.getContextList() != null && model.getContextList().size() > 1) {
					previousBaseCombo.setInput(model.getContextList().toArray());
					previousBaseCombo.getCombo().setVisible(true);
					view.getPreviousBaseLb().setVisible(true);
				} else {
					previousBaseCombo.getCombo().setVisible(false);
					view.getPreviousBaseLb().setVisible(false);
				}
			}
		}
	}

	private void initDate() {
		if (model != null && view != null && projects != null) {
			final DateTimeCombo datePicker = view.getDatePicker();
			if (datePicker != null) {
				// The picker starts on the last realized date, the same date PortfolioController
				// uses for the first histogram.
				datePicker.setDateTime(model.getLastRealizedDate());
			}
		}
	}

	private boolean isValidDate(final DateTime date) {
		if (model != null) {
			final Interval scenarioInterval = model.getScenarioInterval();
			// A missing scenario interval or a null date makes the date invalid, and so does a
			// null model.
			if (scenarioInterval == null || date == null) {
				return false;
			}
			// the instant just before the date also counts, so the interval end is accepted
			if (scenarioInterval.contains(date.getMillis()) || scenarioInterval.contains(date.getMillis() - 1)) {
				return true;
			}
		}
		return false;
	}

	public void setModel(final PortfolioProgressModel m) {
		// A null model is ignored; without a view the model is stored, but projects, sessions and
		// widgets are left as they were.
		if (m != null) {
			model = m;
			if (view != null) {
				projects = model.getProjects();
				progressSessions = model.getSessions(); 
				initProjectCombo();
				initPreviousBasesCombo();
				initDate();
			}
		}
	}

	/**
	 * An empty selection gives a null project or previous context, passed on as is. The model's
	 * planner is left unfiltered, as the histogram and the chart of all projects share it.
	 */
	public void projectSelectionChanged() {
		// The casts expect a StructuredSelection from both combos and ProjectTask or Context
		// elements; any other type throws ClassCastException.
		final ProjectTask selectedProject = (ProjectTask) ((StructuredSelection) view.getProjectCombo().getSelection()).getFirstElement();
		final Context selectedPrevious = (Context) ((StructuredSelection) view.getPreviousBaseCombo().getSelection()).getFirstElement();
		final SingleProgectProgressModel singleProgectProgressModel = new SingleProgectProgressModel(model, selectedProject, selectedPrevious, true);
		view.getParent().getSingleProjectProgressComposite().setModel(singleProgectProgressModel);
	}

	public void dateTextChanged() {
		final DateTime date = view.getDatePicker().getDateTime();
		// A null date from the picker is ignored and no message is shown.
		if (date != null) {
			if (isValidDate(date)) {
				// Only the histogram is rebuilt for the new date; the single-project chart and the
				// all-projects chart keep their models.
				final MultiProjectProgressHistogramModel multiProjectProgressHistogramModel = new MultiProjectProgressHistogramModel(model, date);
				view.getParent().getMultiProjectProgressHistogramComposite().setModel(multiProjectProgressHistogramModel);
			} else {
				// The error box is parented to the active workbench window's shell, which is
				// activated first.
				final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				shell.setActive();

				final MessageBox msgBox = new MessageBox(shell);

				final Interval scenarioInterval = model.getScenarioInterval();
				// If there is no scenario interval, the date was rejected but no message is shown.
				if (scenarioInterval != null) {
					msgBox.setText(Messages.PortfolioProgressToolbarController_invalid_date);
					// The bundle text is a format string filled with the picked date, then the
					// interval start and end, each formatted by LocaleHelper.
					msgBox.setMessage(String.format(PortfolioMessagesDic.TOOLBAR_DATEPICKER_ERROR, LocaleHelper.formatDate(date), LocaleHelper.formatDate(scenarioInterval.getStart()), LocaleHelper.formatDate(scenarioInterval.getEnd())));
					msgBox.open();
				}
			}
		}
	}

	/**
	 * Same rebuild as projectSelectionChanged.
	 */
	public void previousBaseSelectionChanged() {
		final ProjectTask selectedProject = (ProjectTask) ((StructuredSelection) view.getProjectCombo().getSelection()).getFirstElement();
		final Context selectedPrevious = (Context) ((StructuredSelection) view.getPreviousBaseCombo().getSelection()).getFirstElement();
		final SingleProgectProgressModel singleProgectProgressModel = new SingleProgectProgressModel(model, selectedProject, selectedPrevious, true);
		view.getParent().getSingleProjectProgressComposite().setModel(singleProgectProgressModel);
	}
}
