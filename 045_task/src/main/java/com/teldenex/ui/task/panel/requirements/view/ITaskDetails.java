package com.teldenex.ui.task.panel.requirements.view;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.task.panel.requirements.model.ITaskDetailsModel;

/**
 * Panel contract: a model can be set and read back, and refreshing comes from IUpdatable.
 */
public interface ITaskDetails extends IUpdatable {
    public final static String ID = "com.teldenex.ui.task.panel.requirements";

    /**
     * Set and load the model to display.
     * 
     * @param model
     *            a TaskDetailsModel
     */
    public void setModel(ITaskDetailsModel model);

    public ITaskDetailsModel getModel();

}
