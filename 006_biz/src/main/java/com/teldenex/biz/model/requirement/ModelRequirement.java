/*
 * Base requirement tied to a task, with a double max intensity whose setter may throw
 * ValidationException, and an integer min intensity.
 */
package com.teldenex.biz.model.requirement;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.rules.ValidationException;

public interface ModelRequirement extends IBizObject {

    double getMaxIntensity();

    void setMaxIntensity(double maxIntensity) throws ValidationException;

    int getMinIntensity();

    ITask getTask();
}
