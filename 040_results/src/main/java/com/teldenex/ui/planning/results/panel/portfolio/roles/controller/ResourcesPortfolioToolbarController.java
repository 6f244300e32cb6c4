/*
 * Drives the portfolio toolbar. It fills the role and role-type combos from the model, and turns
 * combo, cumulated-button and date-picker events into new derived models for the trackers of the
 * parent ResourcesPortfolio. Each public *Changed method is an entry point and rebuilds only the
 * trackers its input affects. A date outside the scenario interval is reported in a message box
 * instead of updating the histogram.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.ui.planning.results.panel.portfolio.PortfolioMessagesDic;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.ResourcesPortfolioModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.RoleTypeEnum;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.SingleRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.view.ResourcesPortfolio;
import com.teldenex.ui.planning.results.panel.portfolio.roles.view.ResourcesPortfolioToolbar;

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

public class ResourcesPortfolioToolbarController {

	private static final Logger logger = Logger.getLogger(ResourcesPortfolioToolbarController.class);

	private ResourcesPortfolioModel model;
	private ResourcesPortfolioToolbar view;
	private List<Role> roles;

	public ResourcesPortfolioToolbarController(ResourcesPortfolioToolbar view,ResourcesPortfolioModel model) {
		this.view = view;
		this.model = model;
		setModel(model);
	}
	
	/**
	 * Fills the role combo from the cached roles list and selects the first role, if there is one;
	 * deleted roles stay in the list but show an empty label.
	 */
	private void initRoleCombo() {
		if(view!=null && roles!=null) {
			ComboViewer roleCV = view.getRoleCombo();
			if(roleCV!=null) {
				roleCV.setContentProvider(new ArrayContentProvider());
				roleCV.setLabelProvider(new LabelProvider() {
					@Override
					public String getText(Object element) {
						if (element instanceof Role) {
							Role role = (Role) element;
							if (!role.isDeleted())
								return role.getName();
							else
								return ""; //$NON-NLS-1$
						}
						return super.getText(element);
					}
				});
				if (roleCV != null) {
					roleCV.setInput(roles.toArray());
					roleCV.refresh();
				}
				if(roles.size()>0)
					roleCV.setSelection(new StructuredSelection(roles.get(0)));
			}
		}
	}
	
	/**
	 * When the model's role type is ROLE_RESOURCES, the role-type combo is hidden. Otherwise it
	 * offers every RoleTypeEnum value, preselects ROLE and is shown.
	 */
	private void initRoleTypeCombo() {
		if(view!=null) {
			ComboViewer roleTypeCV = view.getRoleTypeCombo();
			if(roleTypeCV!=null) {
				if(model.getRoleType()==RoleTypeEnum.ROLE_RESOURCES) {
					roleTypeCV.getCombo().setVisible(false);
					return;
				}
				roleTypeCV.setContentProvider(new ArrayContentProvider());
				roleTypeCV.setLabelProvider(new LabelProvider() {
					@Override
					public String getText(Object element) {
						if (element instanceof RoleTypeEnum) {
							RoleTypeEnum role = (RoleTypeEnum) element;
							return role.getName();
						}
						return super.getText(element);
					}
				});
				if (roleTypeCV != null) {
					roleTypeCV.setInput(RoleTypeEnum.values());
					roleTypeCV.setSelection(new StructuredSelection(RoleTypeEnum.ROLE));
					roleTypeCV.getCombo().setVisible(true);
				}
			}
		}
	}
	
	/**
	 * Set model for the view
	 */
	public void setModel(ResourcesPortfolioModel model) {
		if(model!=null) {
			this.model = model;
			if(view!=null) {
				// The cached roles feed only initRoleCombo, so they are loaded only when a view
				// exists.
				this.roles = model.getRoles();
				initRoleCombo();
				initRoleTypeCombo();
			}
		}
	}
	
	public void roleSelectionChanged() {
		refreshSingleRoleModel();
	}
	
	/**
	 * The cumulated toggle affects the single and multi role charts; the histogram is left
	 * unchanged.
	 */
	public void cumulatedSelectionChanged() {
		refreshSingleRoleModel();
		refreshMultiRoleModel();
	}
	

	private void refreshRoles() {
		if (model != null) {
			this.roles = model.getRoles();
		}
	}
	
	/**
	 * Update the single role tracker with the role selected in the combo
	 */
	private void refreshSingleRoleModel() {
		// Reads the first selected role, which is null when the combo has no selection, together
		// with the cumulated button state, then replaces the single role tracker's model.
		StructuredSelection roleSelection = (StructuredSelection)view.getRoleCombo().getSelection();
		Role selectedRole = (Role)roleSelection.getFirstElement();
		SingleRoleModel singleRoleModel = new SingleRoleModel(model,selectedRole,view.getCumulatedButton().getSelection());
		this.view.getParent().getRoleTrackerComposite().setModel(singleRoleModel);
	}
	
	private void refreshMultiRoleModel() {
		MultiRoleModel multiRoleModel = new MultiRoleModel(model,view.getCumulatedButton().getSelection());
		this.view.getParent().getMultiRoleTrackerComposite().setModel(multiRoleModel);
	}
	
	private void refreshMultiRoleHistogramModel() {
		DateTime date = view.getDatePicker().getDateTime();
		MultiRoleHistogramModel multiRoleHistogramModel = new MultiRoleHistogramModel(model,date);
		this.view.getParent().getMultiRoleHistogramTrackerComposite().setModel(multiRoleHistogramModel);
	}
	
	public void roleListChanged() {
		StructuredSelection roleTypeSelection = (StructuredSelection)view.getRoleTypeCombo().getSelection();
		RoleTypeEnum selectedRoleType = (RoleTypeEnum)roleTypeSelection.getFirstElement();	
		if(selectedRoleType!=null && view!=null && view.getParent()!=null) {
			ResourcesPortfolioController controller = view.getParent().getController();
			if(controller!=null) {
				// This model is the one held by the parent's ResourcesPortfolioController, and the
				// role type is written there. The roles and tracker models below are derived from
				// this controller's own model field.
				ResourcesPortfolioModel model = controller.getModel();
				if(model!=null) {	
					model.setRoleType(selectedRoleType);
					// Order matters: the roles must be reloaded before the combo is refilled. The
					// combo must be refilled, which selects its first role, before the single role
					// model reads that selection.
					refreshRoles();
					initRoleCombo();
					refreshSingleRoleModel();
					refreshMultiRoleModel();
					refreshMultiRoleHistogramModel();
				}
			}
		}
	}
	
	public void dateTextChanged() {

		DateTime date = view.getDatePicker().getDateTime();

		// A null date from the picker is ignored.
		if(date!=null) {
			
			if(isValidDate(date)) {
				MultiRoleHistogramModel histogramModel = new MultiRoleHistogramModel(model,date);
				this.view.getParent().getMultiRoleHistogramTrackerComposite().setModel(histogramModel);
				
			} else {
				
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				shell.setActive();
				MessageBox mb = new MessageBox(shell);
				// The message box opens only when a scenario interval exists; with no interval, an
				// invalid date is dropped without notice.
				Interval interval = this.model.getScenarioInterval();
				
				if (interval != null)
				{
					mb.setText(Messages.ResourcesPortfolioToolbarController_invalid_date);
					// The message is formatted with the chosen date and the interval's start and
					// end, each formatted for the locale.
					String message = String.format(PortfolioMessagesDic.TOOLBAR_DATEPICKER_ERROR, LocaleHelper.formatDate(date), LocaleHelper.formatDate(interval.getStart()), LocaleHelper.formatDate(interval.getEnd()));
					mb.setMessage(message);
					mb.open();
				}				
			}
		}	
	}
	
	/**
	 * Check of a date is contained in the scenario Interval.
	 * @param selectedDate the date to check
	 * @return true if the date is pertinent
	 * @return false if the date is not pertinent
	 */
	private boolean isValidDate(DateTime selectedDate) {
		// With no model, interval or date, the date counts as invalid.
		if (model != null) {
			Interval interval = this.model.getScenarioInterval();
			if(interval != null && selectedDate != null)
			{
				// Joda's contains includes the start and excludes the end, so testing one
				// millisecond earlier moves the accepted range to after the start up to and
				// including the end. With start 1000 and end 5000, a date at 5000 tests 4999 and
				// passes, while a date at 1000 tests 999 and fails.
				return interval.contains(selectedDate.getMillis() - 1);
			}
		}
		return false;
	}
	
}
