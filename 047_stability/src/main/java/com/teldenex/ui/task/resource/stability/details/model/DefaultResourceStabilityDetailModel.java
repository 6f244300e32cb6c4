/*
 * Placeholder model used when no task is shown. Every getter returns a neutral value, every setter
 * ignores its argument, and isEditable is false. The controller recognises this type by instanceof
 * and disables the whole view. The name and type labels come from the message bundle, wrapped in
 * single quotes.
 */
package com.teldenex.ui.task.resource.stability.details.model;

public class DefaultResourceStabilityDetailModel implements IResourceStabilityDetailModel {

    @Override
    public boolean isStabilizeResource() {
        return false;
    }

    @Override
    public int getDynamicImposePercent() {
        return 0;
    }

    @Override
    public int getLagInDay() {
        return 0;
    }

    @Override
    public void setStabilizeResource(final boolean stabilize) {
        // do nothing
    }

    @Override
    public void setDynamicImposePercent(final int percent) {
        // do nothing
    }

    @Override
    public void setLagInDay(final int day) {
        // do nothing

    }

    @Override
    public String getTaskName() {
        // The quotes mark the label as a placeholder rather than a real task name.
        return "'" + Messages.DefaultResourceStabilityDetailModel_no_task_selected + "'";
    }

    @Override
    public String getTaskType() {
        return "'" + Messages.DefaultResourceStabilityDetailModel_no_type_selected + "'";
    }

    @Override
    public void setResourceExtensionRatioButton(final boolean selection) {
        // do nothing
    }

    @Override
    public boolean isResourceExtensionRatioButton() {
        return false;
    }

    /**
     * @see com.teldenex.ui.task.resource.stability.details.model.IResourceStabilityDetailModel#isLagEnabled()
     */
    @Override
    public boolean isLagEnabled() {
        return false;
    }

    /**
     * @see com.teldenex.ui.task.resource.stability.details.model.IResourceStabilityDetailModel#isEditable()
     */
    @Override
    public boolean isEditable() {
        // false keeps both the top and bottom parts of the view disabled even before the
        // controller's instanceof check.
        return false;
    }

}
