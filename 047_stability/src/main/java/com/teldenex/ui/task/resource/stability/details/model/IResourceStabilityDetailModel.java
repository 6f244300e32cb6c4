/*
 * Contract between the controller and the task data. Getters feed the view, setters carry edits
 * back, and isEditable and isLagEnabled decide which controls are active.
 */
package com.teldenex.ui.task.resource.stability.details.model;

public interface IResourceStabilityDetailModel {

    public boolean isStabilizeResource();

    public int getDynamicImposePercent();

    /**
     * The lag is exchanged in whole days.
     */
    public int getLagInDay();

    public String getTaskName();

    public String getTaskType();

    public void setStabilizeResource(final boolean stabilize);

    public void setDynamicImposePercent(final int percent);

    public void setLagInDay(final int day);

    public void setResourceExtensionRatioButton(final boolean selection);

    public boolean isResourceExtensionRatioButton();

    public boolean isLagEnabled();

    public boolean isEditable();
}
