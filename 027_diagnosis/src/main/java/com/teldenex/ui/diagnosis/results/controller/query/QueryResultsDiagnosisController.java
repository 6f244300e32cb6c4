/*
 * Fills the query panel's task, resource and date widgets from a QueryResultsDiagnosisModel and
 * turns the user's selections into an AnswerResultsDiagnosisModel. The constructor installs
 * content providers on every combo. setModel then stores the model and feeds it to the combos as
 * their input. setAnswerModel reads the chosen question index, date, resource and task back from
 * the composite and checks them against the stored model, showing a warning dialog when a check
 * rejects a selection. It then hands the answer model to the enclosing ResultsDiagnosisComposite,
 * and it produces nothing until setModel has accepted a valid model.
 */
package com.teldenex.ui.diagnosis.results.controller.query;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.diagnosis.results.model.answer.AnswerResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.model.query.QueryResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.view.ResultsDiagnosisComposite;
import com.teldenex.ui.diagnosis.results.view.query.QueryResultsDiagnosisComposite;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateTime;

public class QueryResultsDiagnosisController {

	/**
	 * These constants are resolved once, when the class loads, after Messages has filled its
	 * fields.
	 */
	private static final String ERROR_DATE_TITLE = Messages.QueryResultsDiagnosisController_error_date_title;
	private static final String ERROR_DATE_MESSAGE = Messages.QueryResultsDiagnosisController_error_date_message;
	private static final String ERROR_TASK_MESSAGE = Messages.QueryResultsDiagnosisController_error_task_message;
	private static final String ERROR_TASK_TITLE = Messages.QueryResultsDiagnosisController_error_task_title;
	private static final String ERROR_RES_TITLE = Messages.QueryResultsDiagnosisController_error_res_title;
	private static final String ERROR_RES_MESSAGE = Messages.QueryResultsDiagnosisController_error_res_message;
	
	private QueryResultsDiagnosisComposite queryResultsDiagnosisComposite;
	/**
	 * This is the last model accepted by setModel; a later null or invalid model disables the view
	 * but does not clear this field.
	 */
	private QueryResultsDiagnosisModel queryResultsDiagnosticModel;

	/**
	 * Each combo gets its own provider instance. This must run before setModel, because a JFace
	 * viewer needs a content provider before setInput is called.
	 */
	private void initContentProviders() {
		if (isValid()) {
			List<ComboViewer> tcvl = queryResultsDiagnosisComposite.getTaskComboViewers();

			for (ComboViewer comboViewer : tcvl) {
				comboViewer.setContentProvider(new TaskArrayContentProvider()); 
			}

			List<ComboViewer> rcvl = queryResultsDiagnosisComposite.getResourceComboViewers();

			for (ComboViewer comboViewer : rcvl) {
				comboViewer.setContentProvider(new ResourceArrayContentProvider()); 
			}
		}
	}

	private boolean isValid() {
		if (queryResultsDiagnosisComposite!=null) {
			return true;
		}
		return false;
	}

	/**
	 * Every date combo starts at the model's start date; a null start date leaves the combos as
	 * they are.
	 */
	private void setDateCombos(QueryResultsDiagnosisModel queryResultsDiagnosticModel) {
		List<DateTimeCombo> dtcl = queryResultsDiagnosisComposite.getDateTimeCombos();
		DateTime date = queryResultsDiagnosticModel.getStartDate();

		if(date != null) {
			for (DateTimeCombo dateTimeCombo : dtcl) {
				dateTimeCombo.setDateTime(date);
			}
		}
	}

	private void setTasksCombos(QueryResultsDiagnosisModel queryResultsDiagnosticModel) {
		List<ComboViewer> tcvl = queryResultsDiagnosisComposite.getTaskComboViewers();

		// The model itself is the viewer input, and the provider turns it into its single tasks.
		// select(0) preselects the first item, and SWT ignores that call when the list is empty.
		for (ComboViewer comboViewer : tcvl) {
			comboViewer.setInput(queryResultsDiagnosticModel);
			comboViewer.getCombo().select(0);
		}
	}

	private void setResourcesCombos(QueryResultsDiagnosisModel queryResultsDiagnosticModel) {
		List<ComboViewer> rcvl = queryResultsDiagnosisComposite.getResourceComboViewers();

		for (ComboViewer comboViewer : rcvl) {
			comboViewer.setInput(queryResultsDiagnosticModel);
			comboViewer.getCombo().select(0);
		}
	}
	
	private AnswerResultsDiagnosisModel createAnswerModel(
			int q_index, 
			DateTime date, 
			Resource res, 
			Task task,
			Context c) {
		return new AnswerResultsDiagnosisModel(q_index, date, res, task, c);
	}

	public QueryResultsDiagnosisController(QueryResultsDiagnosisComposite queryResultsDiagnosisComposite) {
		this.queryResultsDiagnosisComposite = queryResultsDiagnosisComposite;
		initContentProviders();
	}

	public void setModel(QueryResultsDiagnosisModel queryResultsDiagnosticModel) {
		if (isValid()) {
			// Resource combos get input only when the model has resources; otherwise Q2 and Q3 are
			// disabled. The task and date combos are filled in both cases.
			if(queryResultsDiagnosticModel != null && queryResultsDiagnosticModel.isValid()) {
				this.queryResultsDiagnosticModel = queryResultsDiagnosticModel;
				if (queryResultsDiagnosticModel.hasResources()) {
					queryResultsDiagnosisComposite.setEnabled(true);
					setResourcesCombos(queryResultsDiagnosticModel);
				} else {
					queryResultsDiagnosisComposite.setEnabled(true);
					queryResultsDiagnosisComposite.setEnabledQ2(false);
					queryResultsDiagnosisComposite.setEnabledQ3(false);
				}
				setTasksCombos(queryResultsDiagnosticModel);
				setDateCombos(queryResultsDiagnosticModel);
			} else {
				queryResultsDiagnosisComposite.setEnabled(false);
			}
		}
	}

	public void setAnswerModel() {		
		if (isValid()) {
			int q_index = queryResultsDiagnosisComposite.getQIndex();
			DateTime date = queryResultsDiagnosisComposite.getSelectedDate();									
			Resource res = queryResultsDiagnosisComposite.getSelectedResource();									
			Task task = queryResultsDiagnosisComposite.getSelectedTask();

			boolean validData = isDataValid(q_index, date, res, task);			
			if (validData) {
				Composite c = queryResultsDiagnosisComposite;
				// Walks up the parent chain to the enclosing ResultsDiagnosisComposite, which
				// receives the answer model.
				while (!(c instanceof ResultsDiagnosisComposite)) {
					c = c.getParent();
				}
				// The answer model takes its context from the stored query model, not from the
				// composite.
				if (queryResultsDiagnosticModel != null) {	
					((ResultsDiagnosisComposite)c).setAnswerModel(
							createAnswerModel(
									q_index, 
									date, 
									res, 
									task, 
									queryResultsDiagnosticModel.getContext()));										
				}										
			}
		}
	}

	/**
	 * Index 0 needs a valid date and task, indices 1 and 2 also need a valid resource, and any
	 * other index fails. The date is checked first and checking stops at the first failure, so at
	 * most one warning appears: a date outside the range combined with a null task warns only
	 * about the date.
	 */
	private boolean isDataValid(int q_index, DateTime date, Resource res, Task task) {
		if (queryResultsDiagnosisComposite != null) {									
			switch (q_index) {
			case 0:				
				if(isDateValid(date)){
					if(isTaskValid(task)) {
						return true;
					}
				}				
				return false;	
			case 1:
				if(isDateValid(date)){
					if(isResourceValid(res)) {						
						if(isTaskValid(task)) {
							return true;
						}
					}
				}				
				return false;
			case 2:
				if(isDateValid(date)){
					if(isResourceValid(res)) {						
						if(isTaskValid(task)) {
							return true;
						}
					}
				}				
				return false;
			default:
				return false;
			}
		}
		return false;
	}

	/**
	 * A null task fails without a warning; a non-null task that the model rejects, or any task
	 * checked while no model is stored, raises a warning.
	 */
	private boolean isTaskValid(Task selectedTask) {
		if(selectedTask!=null){
			if (queryResultsDiagnosticModel != null) {
				if(queryResultsDiagnosticModel.isSelectedTask(selectedTask)) {
					return true;
				}
			}
			MessageDialog.openWarning(
					queryResultsDiagnosisComposite.getShell(), 
					ERROR_TASK_TITLE, 
					ERROR_TASK_MESSAGE);
		}
		return false;
	}

	/**
	 * Resources follow the same rule as tasks: only a non-null resource that is rejected produces
	 * a warning.
	 */
	private boolean isResourceValid(Resource selectedResource) {
		if (selectedResource!=null){
			if (queryResultsDiagnosticModel != null) {
				if(queryResultsDiagnosticModel.isSelectedResource(selectedResource)) {
					return true;
				}
			} 
			MessageDialog.openWarning(
					queryResultsDiagnosisComposite.getShell(), 
					ERROR_RES_TITLE, 
					ERROR_RES_MESSAGE);
		}
		return false;
	}

	/**
	 * Both bounds are inclusive: with a start of 1000 ms and an end of 5000 ms, a date of 5000
	 * passes and 5001 fails. Every failure, a null date included, shows a warning, and the valid
	 * range is appended to the message only when a model is stored.
	 */
	public boolean isDateValid(DateTime date) {
		if(queryResultsDiagnosticModel!=null && date!=null)	{
			if(date.getMillis()<=queryResultsDiagnosticModel.getEndDate().getMillis()
					&& date.getMillis()>=queryResultsDiagnosticModel.getStartDate().getMillis()
					){
				return true;
			} 
		} 					
		String msg = ERROR_DATE_MESSAGE;
		if(queryResultsDiagnosticModel!=null)	{
			msg += " (" //$NON-NLS-1$
					+ LocaleHelper.formatDate(queryResultsDiagnosticModel.getStartDate())
					+ " - " //$NON-NLS-1$
					+ LocaleHelper.formatDate(queryResultsDiagnosticModel.getEndDate())
					+ "). "; //$NON-NLS-1$
		}
		MessageDialog.openWarning(
				queryResultsDiagnosisComposite.getShell(), 
				ERROR_DATE_TITLE, 
				msg);
		return false;
	}
}
