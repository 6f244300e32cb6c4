/*
 * Applies the DEMAND matching rule type to the relation currently selected in the task details
 * table, either retyping its existing rule or creating a new one, and then fires a property update
 * event so listeners can react. Nothing happens without a controller, a selected relation, and
 * both its requirement and compatible resource.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.controller.Messages;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ExclusiveImposedMatchingCompatibleResourceAction extends TaskDetailsAction {
	
	/** logger **/
	private static final Logger logger = Logger.getLogger(ExclusiveImposedMatchingCompatibleResourceAction.class);
	
	public ExclusiveImposedMatchingCompatibleResourceAction() {
		
		 // The label is the exclusive imposed entry, while run applies MatchingRuleType.DEMAND and
		 // the icon is DEMAND_BAG.
		 super(TaskDetailsDic.ACTION_EXCLUSIVE_IMPOSED_MATCHING_RULE);
		 
		logger.info("creates a ExclusiveImposedMatchingCompatibleResourceAction");
		
		// set icon
		this.setIcon(TIcon.DEMAND_BAG);
		
	}

	@Override
	public void run() {
		
		ITaskDetailsTableController ctrl = getController();
		
		if (ctrl != null) { 
			// The selection is read at run time, so the action works on whatever relation is
			// selected when it is triggered.
			final IResourceRequirementRelation relation = ctrl.getCurrentSelectedResourceRequirementRelation();
			// TODO checks relation
			if (relation != null) {
	
				// get the compatible resource
				final AbstractRequirement abstractRequirement = relation.getRequirement();
				final ResourceSet resource = relation.getCompatibleResource();
	
				if (abstractRequirement != null && resource != null) {
 
					try {
	
						// An existing rule is changed in place through setType; only when none is
						// found is a DEMAND rule created from the requirement and resource.
						MatchingRule currentMatchingRule = getMatchingRule(relation);
						// TODO checks matching rule
						if (currentMatchingRule != null) {
							// changes the rule
							currentMatchingRule.setType(MatchingRuleType.DEMAND);
						} else {
							// creates a new rule
							currentMatchingRule = createMatchingRule(abstractRequirement, resource, MatchingRuleType.DEMAND);
						}
	
						// Fired under the requirements panel id with the resource's context as
						// source and the relation as target, carrying the rule as both old and new
						// value.
						EventDispatcher.getInstance()
								.fireGlobalEvent(
										new PropertyUpdateEvent("com.teldenex.ui.task.panel.requirements", resource.getContext(), relation, PropertyType.MATCHING_RULE.toString(), currentMatchingRule, currentMatchingRule));
	
					} catch (ModelException e) {
						logger.error("model exception error", e);
						e.printStackTrace();
					} catch (ValidationException e) {
						// A validation failure is shown as a warning with the exception message,
						// and no event is fired.
						MessageDialog.openWarning(Display.getCurrent().getActiveShell(), Messages.RMController_matching_rule_validation_exception0, e.getMessage());
					}
				}
		
			} // end if relation != null
		} // end ctrl != null
	}

}
