/*
 * Turns the matching rule between the selected requirement and its compatible resource set into an
 * include rule, then announces the change. If a rule already exists it is reused; otherwise a new
 * one is created. The table controller supplies the selected relation, and the static helpers in
 * TaskDetailsAction look up or build the rule through the model. The global EventDispatcher then
 * broadcasts a PropertyUpdateEvent tagged with taskDetailsID. A model failure shows an error
 * dialog and a validation failure shows a warning, and in either case no event is broadcast.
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

public class IncludeMatchingCompatibleResourceAction extends TaskDetailsAction {
    static private final Logger logger = Logger.getLogger(IncludeMatchingCompatibleResourceAction.class);

    public IncludeMatchingCompatibleResourceAction() {
        super(TaskDetailsDic.ACTION_INCLUDE_MATCHING_RULE);
        logger.info("creates a IncludeMatchingCompatibleResourceAction");
        setIcon(TIcon.INCLUDE_BAG);
    }

    @Override
    public void run() {
        ITaskDetailsTableController controller = getController();
        if (controller != null) {
            IResourceRequirementRelation relation = controller.getCurrentSelectedResourceRequirementRelation();
            if (relation != null) {
                AbstractRequirement requirement = relation.getRequirement();
                ResourceSet resourceSet = relation.getCompatibleResource();
                // Both ends of the relation must exist; if either is missing the action silently
                // does nothing, since there is nothing to look up or create a rule for.
                if (requirement != null && resourceSet != null) {
                    try {
                        MatchingRule matchingRule = getMatchingRule(relation);
                        // An existing rule is retyped in place rather than replaced, so the same
                        // object stays attached to the requirement; a new INCLUDE rule is created
                        // only when the lookup finds none.
                        if (matchingRule != null) {
                            matchingRule.setType(MatchingRuleType.INCLUDE);
                        } else {
                            matchingRule = createMatchingRule(requirement, resourceSet, MatchingRuleType.INCLUDE);
                        }
                        // The old and new values are the same rule object, because the rule was
                        // modified or created in place, so listeners cannot detect the change by
                        // comparing the two values.
                        EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(taskDetailsID, resourceSet.getContext(), relation, PropertyType.MATCHING_RULE.toString(),
                                matchingRule, matchingRule));
                    } catch (ModelException e) {
                        logger.error("model exception error", e);
                        e.printStackTrace();
                        MessageDialog.openError(Display.getCurrent().getActiveShell(),
                                Messages.RMController_matching_rule_validation_exception0, e.getMessage());
                    } catch (ValidationException e) {
                        // A ValidationException is treated as a rejected input and shown only as a
                        // warning without logging, while the ModelException above is logged and
                        // shown as an error.
                        MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
                                Messages.RMController_matching_rule_validation_exception0, e.getMessage());
                    }
                }
            }
        }
    }
}
