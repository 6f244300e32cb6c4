/*
 * Mediates between the stability detail composite and its model. setModel copies every model value
 * into the view and decides which parts of the view are enabled. The other setters take user
 * edits, convert text to integers where needed, and write them to the model. The setters do
 * nothing until a non-null model has been set. setLagEnabled runs while text is being typed, to
 * switch the lag field on or off before the edit is applied.
 */
package com.teldenex.ui.task.resource.stability.details.controller;

import com.teldenex.ui.task.resource.stability.details.model.DefaultResourceStabilityDetailModel;
import com.teldenex.ui.task.resource.stability.details.model.IResourceStabilityDetailModel;
import com.teldenex.ui.task.resource.stability.details.view.IResourceStabilityDetailComposite;

public class ResourceStabilityController {

    private static final String ID = "com.teldenex.ui.task.resource.stability.details.controller.ResourceStabilityController";               //$NON-NLS-1$

    private final IResourceStabilityDetailComposite view;
    /**
     * Stays null until the first non-null setModel, and every setter checks it.
     */
    private IResourceStabilityDetailModel           model;

    public ResourceStabilityController(final IResourceStabilityDetailComposite resourceStabilityDetailComposite) {
        view = resourceStabilityDetailComposite;
    }

    /**
     * Null models are ignored, so the view keeps whatever it last showed.
     */
    public void setModel(final IResourceStabilityDetailModel model) {
        if (model == null) {
            return;
        }
        if (view == null) {
            return;
        }

        this.model = model;
        final String taskType = model.getTaskType();
        final String taskName = model.getTaskName();
        view.setTaskTypeLabel(taskType, taskName);
        view.setStabilizeResource(model.isStabilizeResource());

        view.setResourceExtensionRatioButton(model.isResourceExtensionRatioButton());

        view.setPercentStabilize(model.getDynamicImposePercent());
        view.setLagStabilize(model.getLagInDay());

        final boolean isDefault = model instanceof DefaultResourceStabilityDetailModel;
        final boolean isEditable = model.isEditable();
        // The top part is enabled only for a real task the user may edit. The bottom part
        // additionally requires stabilization to be switched on.
        view.setTopEnabled(!isDefault && isEditable);
        view.setBottomActive(!isDefault && model.isStabilizeResource() && isEditable);
    }

    public void setStabilizeResource(final boolean stabilize) {
        if (model == null) {
            return;
        }
        model.setStabilizeResource(stabilize);
    }

    public void setDynamicImposePercent(final String text) {
        if (model == null) {
            return;
        }
        model.setDynamicImposePercent(getDynamicImposerPercentFromString(text, true));
    }

    /**
     * Turns the percent text into an int. Null or empty gives 0. Values above 100 are capped, so
     * "150" gives 100, and the view is rewritten with the capped value when withRefresh is true.
     * Values of 100 or less, including negatives, pass through unchanged. Non-numeric text throws
     * NumberFormatException.
     */
    public int getDynamicImposerPercentFromString(final String text, final boolean withRefresh) {
        if (text == null || text.isEmpty()) {

            if (withRefresh) {
                view.setPercentStabilize(0);
            }

            return 0;
        }

        Integer val = new Integer(text);
        if (val.intValue() > 100) {

            val = 100;

            if (withRefresh) {
                view.setPercentStabilize(val);
            }
        }
        return val;
    }

    public void setLagInDay(final String text) {

        if (model == null) {
            return;
        }

        if (text == null) {
            return;
        }

        // Empty text gives 0. Non-numeric text throws NumberFormatException from the Integer constructor.
        final Integer val = text.isEmpty() ? Integer.valueOf(0) : new Integer(text);

        model.setLagInDay(val);
    }

    public void setResourceExtensionRatioButton(final boolean selection) {

        if (model == null) {
            return;
        }
        model.setResourceExtensionRatioButton(selection);
    }

    public boolean isLagEnabled() {
        if (model == null) {
            return false;
        }
        return model.isLagEnabled();
    }

    /**
     * Rebuilds the text the field will hold once the pending edit is applied. An insertion appends
     * the new text, so "10" plus "0" gives "100". A removal drops notForwardCharacterDif
     * characters from the end. The lag field is active only when the rebuilt text is non-empty and
     * below 100, so "100" disables it.
     */
    public void setLagEnabled(final String text, final boolean isForward, final int notForwardCharacterDif) {

        final String cellText = view.getDynImposeText();

        String fullText;
        if (isForward) {
            fullText = cellText + text;
        }
        else {
            fullText = cellText.substring(0, cellText.length() - notForwardCharacterDif);
        }

        boolean isEnabled = false;
        if (fullText != null && !fullText.isEmpty()) {
            // withRefresh is false because the edit has not been applied yet, so the field text
            // must not be overwritten here.
            isEnabled = getDynamicImposerPercentFromString(fullText, false) < 100;
        }

        view.setLagActive(isEnabled);

    }

}
