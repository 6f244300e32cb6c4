/*
 * Model that reads and writes the resource-stability settings of one task. Each getter returns a
 * neutral value when the task is null. Each setter writes to the task and then fires a global
 * PropertyUpdateEvent so that other listeners see the change. The lag is stored on the task as a
 * Duration and converted to and from whole days here. Editing rights come from RightsManager.
 */
package com.teldenex.ui.task.resource.stability.details.model;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class ResourceStabilityDetailModel implements IResourceStabilityDetailModel {

    private static final Logger logger = Logger.getLogger(ResourceStabilityDetailModel.class);

    private final Task          task;

    private boolean isValid() {
        if (task != null) {
            return true;
        }
        return false;
    }

    private int getLagInDayFromDuration(final Duration stabilityLag) {
        if (stabilityLag != null) {
            // Integer division drops any remainder shorter than one TimeUnit.DAY length. For
            // example, a lag of one and a half days becomes 1.
            final Long valInDays = stabilityLag.getMillis() / TimeUnit.DAY.length();
            return valInDays.intValue();
        }
        return 0;
    }

    /**
     * The inverse of getLagInDayFromDuration for whole days. Because days lose their remainder on
     * the way back, a round trip only preserves whole-day lags.
     */
    private Duration getLagInDurationFromDays(final int day) {

        final long valInMillis = day * TimeUnit.DAY.length();

        return new Duration(valInMillis);
    }

    /**
     * The first matching instanceof wins, so this order matters if any of these task types extend
     * one another. An unlisted type gets the unknown label.
     */
    private String getTaskActivityType(final Task task) {

        if (task instanceof ProjectFolder) {
            return Messages.ResourceStabilityDetailModel_pf;
        } else if (task instanceof ProjectTask) {
            return Messages.ResourceStabilityDetailModel_p;
        } else if (task instanceof TaskGroup) {
            return Messages.ResourceStabilityDetailModel_tg;
        } else if (task instanceof SingleTask) {
            return Messages.ResourceStabilityDetailModel_t;
        } else if (task instanceof RecurrentTask) {
            return Messages.ResourceStabilityDetailModel_rt;
        }
        return Messages.ResourceStabilityDetailModel_unknow;
    }

    public ResourceStabilityDetailModel(final Task task) {
        this.task = task;
    }

    @Override
    public boolean isStabilizeResource() {
        if (isValid()) {
            return task.isResourceStability();
        }
        return false;
    }

    @Override
    public int getDynamicImposePercent() {
        if (isValid()) {
            return task.getStabilityPercentage();
        }
        return 0;
    }

    @Override
    public int getLagInDay() {
        if (isValid()) {
            return getLagInDayFromDuration(task.getStabilityLag());
        }
        return 0;
    }

    @Override
    public void setStabilizeResource(final boolean stabilize) {
        if (isValid()) {
            task.setResourceStability(stabilize);
            // Fired after the task is written, so listeners read the new value. The empty property
            // name and null old and new values carry no detail about what changed.
            EventDispatcher.getInstance().fireGlobalEvent(
                    new PropertyUpdateEvent("", task.getContext(), task, "", null, null));

        }
        else {
            logger.error("Cannot store the stabilization status");
        }
    }

    @Override
    public void setDynamicImposePercent(final int percent) {
        if (isValid()) {
            task.setStabilityPercentage(percent);
            EventDispatcher.getInstance().fireGlobalEvent(
                    new PropertyUpdateEvent("", task.getContext(), task, "", null, null));

        }
        else {
            logger.error("Cannot store the stabilization percentage");
        }
    }

    @Override
    public void setLagInDay(final int day) {
        if (isValid()) {
            task.setStabilityLag(getLagInDurationFromDays(day));
            EventDispatcher.getInstance().fireGlobalEvent(
                    new PropertyUpdateEvent("", task.getContext(), task, "", null, null));

        }
        else {
            logger.error("Cannot stored the stabilization lag");
        }
    }

    @Override
    public String getTaskName() {
        if (isValid()) {
            return task.getName();
        }
        return Messages.ResourceStabilityDetailModel_unknow;
    }

    @Override
    public String getTaskType() {
        if (isValid()) {
            return getTaskActivityType(task);
        }
        return Messages.ResourceStabilityDetailModel_unknow;
    }

    @Override
    public void setResourceExtensionRatioButton(final boolean selection) {
        if (isValid()) {

            // The resource extension ratio button maps to the task's estimated-assignment flag.
            task.setEstimatedAssignment(selection);
            EventDispatcher.getInstance().fireGlobalEvent(
                    new PropertyUpdateEvent("", task.getContext(), task, "", null, null));

        }
        else {
            logger.error("Cannot store the stabilization status");
        }

    }

    @Override
    public boolean isResourceExtensionRatioButton() {
        if (isValid()) {
            return task.isEstimatedAssignment();
        }
        return false;
    }

    /**
     * @see com.teldenex.ui.task.resource.stability.details.model.IResourceStabilityDetailModel#isLagEnabled()
     */
    @Override
    public boolean isLagEnabled() {
        if (isValid()) {
            // The lag applies only when the percentage is not exactly 100. The controller's check
            // on typed text uses below 100 instead, which also differs for values above 100.
            return getDynamicImposePercent() != 100;
        }
        return false;
    }

    /**
     * @see com.teldenex.ui.task.resource.stability.details.model.IResourceStabilityDetailModel#isEditable()
     */
    @Override
    public boolean isEditable() {
        if (task != null) {
            // A null task is never editable, and otherwise RightsManager decides for this task.
            return RightsManager.isEditionActionsAllowed(task);
        }
        return false;
    }

}
