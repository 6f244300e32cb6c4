/*
 * Returns the selected requirement and resource pair to normal matching by removing any matching
 * rule between them, then broadcasts the change. It reads the selection from the table controller,
 * finds the rule with TaskDetailsAction.getMatchingRule and removes it from the requirement. A
 * ModelException is logged and shown in a dialog, and then no event is fired.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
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
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;

public class NormalMatchingCompatibleResourceAction extends TaskDetailsAction {
    static private final Logger logger = Logger.getLogger(NormalMatchingCompatibleResourceAction.class);

    public NormalMatchingCompatibleResourceAction() {
        super(TaskDetailsDic.ACTION_NORMAL_MATCHING_RULE);
        logger.info("creates a NormalMatchingCompatibleResourceAction");
        setIcon(TIcon.NORMAL_BAG);

    }

    @Override
    public void run() {
        ITaskDetailsTableController controller = getController();
        if (controller != null) {
            IResourceRequirementRelation relation = controller.getCurrentSelectedResourceRequirementRelation();
            if (relation != null) {
                AbstractRequirement requirement = relation.getRequirement();
                ResourceSet resourceSet = relation.getCompatibleResource();
                if (requirement != null && resourceSet != null) {
                    try {
                        // The rule is null when the pair has no rule; then nothing is removed, but
                        // the event below is still fired with null as both its old and new value.
                        final MatchingRule matchingRule = getMatchingRule(relation);
                        if (matchingRule != null) {
                            requirement.removeMatchingRule(matchingRule);
                        }
                        // The removed rule is passed as the old value and null as the new value,
                        // so listeners see the rule disappear.
                        EventDispatcher.getInstance().fireGlobalEvent(
                                new PropertyUpdateEvent(taskDetailsID, resourceSet.getContext(), relation, PropertyType.MATCHING_RULE.toString(), matchingRule, null));
                    } catch (ModelException e) {
                        logger.error("model exception error", e);
                        e.printStackTrace();
                        // A model failure here is also shown to the user, as in the include
                        // action.
                        ExceptionHandler.showDialog(e, e.getMessage());
                    }
                }
            }
        }
    }
}
