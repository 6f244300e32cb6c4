/*
 * Shared base for the requirements-table actions: it holds the table controller that each action's
 * run() works on, plus static helpers that reach the model through the ModelManager singleton.
 * getMatchingRule finds the rule linking a relation's requirement to its compatible resource set,
 * and createMatchingRule builds one through the requirement factory; the include and normal
 * matching actions combine these two. The controller starts null and must be injected with
 * setController before run() does anything.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

/**
 * The abstract super class for all actions dealing with the TaskDetails table
 * 
 * 
 */
public abstract class TaskDetailsAction extends Action {
    /**
     * Used as the source id of the PropertyUpdateEvents that the matching actions fire.
     */
    public static final String taskDetailsID = "com.teldenex.ui.task.panel.requirements"; //$NON-NLS-1$

    /** The controller in charge of the current tab-panel */
    private ITaskDetailsTableController controller;

    protected static ModelManager getModelManager() {
        return ModelManager.getInstance();
    }

    /**
     * Returns null when the ModelManager singleton is not available.
     */
    protected static TaskFactory getTaskFactory() {
        final ModelManager modelManager = getModelManager();
        if (modelManager != null) {
            return modelManager.getTaskFactory();
        }
        return null;
    }

    protected static MatchingRule createMatchingRule(AbstractRequirement requirement, ResourceSet resourceSet, MatchingRuleType type) throws ModelException, ValidationException {
        return ModelManager.getInstance().getRequirementFactory().createMatchingRule(requirement, resourceSet, type);
    }

    /**
     * Returns null when the relation, its requirement or its compatible resource set is missing.
     * Otherwise it returns whatever the requirement holds for that set, which callers treat as
     * possibly null.
     */
    protected static MatchingRule getMatchingRule(IResourceRequirementRelation relation) {
        if (relation != null) {
            AbstractRequirement requirement = relation.getRequirement();
            ResourceSet resourceSet = relation.getCompatibleResource();
            if (requirement != null && resourceSet != null) {
                return requirement.getMatchingRule(resourceSet);
            }
        }
        return null;
    }

    /**
     * Constructor
     * 
     * @param text
     *            The action text
     * 
     */
    public TaskDetailsAction(String text) {
        super(text);
    }

    public void setController(ITaskDetailsTableController controller) {
        this.controller = controller;
    }

    public ITaskDetailsTableController getController() {
        return controller;
    }
}
