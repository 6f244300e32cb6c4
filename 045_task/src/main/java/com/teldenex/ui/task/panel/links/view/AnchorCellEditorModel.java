/*
 * Supplies the choices of a dynamic combo-box cell editor. The controller's current model gives
 * the selectable tasks, the edited task is added to them, and the list is sorted by task index
 * before being returned. Each choice is rendered as "[index] - name" by the label provider handed
 * to the superclass.
 */
package com.teldenex.ui.task.panel.links.view;

import com.teldenex.rcp.simulations.commons.jface.celleditors.AbstractDynamicComboBoxModel;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.task.panel.links.controller.TaskLinksController;
import com.teldenex.ui.task.panel.links.model.TaskLinksModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * The Class AnchorCellEditorModel.
 */
public class AnchorCellEditorModel extends AbstractDynamicComboBoxModel
{

    /** The Constant logger */
    private static final Logger logger = Logger
	    .getLogger(AnchorCellEditorModel.class);

    /** The controller of this view. */
    private final TaskLinksController controller;

    /**
     * Instantiates a new anchor cell editor model.
     * 
     * @param controller
     *            the links controller.
     */
    public AnchorCellEditorModel(TaskLinksController controller)
    {
	// Label example: a task with index 4 named Build shows as "[4] - Build"; any element that is
	// not a Task shows as an empty string.
	super(new LabelProvider()
	{
	    @Override
	    public String getText(Object element)
	    {
		if (element instanceof Task)
		{
		    Task task = (Task) element;

		    return "[" + task.getIndex() + "] - " + task.getName();
		}

		return "";
	    }
	});

	this.controller = controller;
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.commons.jface.celleditors.
     * AbstractDynamicComboBoxModel#getElements(java.lang.Object)
     */
    @Override
    protected Object[] getElements(Object input)
    {
	TaskLinksModel linksModel = controller.getModel();

	// With no model yet, the editor offers no choices and an empty array is returned.
	if (linksModel != null)
	{
	    List<Task> tasks = linksModel.getSelectables();

	    /* the input task is added to the selectable tasks */
	    if (input instanceof Task)
	    {
		tasks.add((Task) input);
	    }
	    
	    // Ascending by index, so tasks with indexes 3, 1, 2 come out as 1, 2, 3; a task whose
	    // index is null compares equal to any other task.
	    Collections.sort(tasks, new Comparator<Task>()
	    {
		@Override
		public int compare(Task task1, Task task2)
		{
		    if ((task1 == null) || (task2 == null))
		    {
			return -1;
		    }

		    // The same instance short-circuits to equal before its index is read.
		    if (task1 == task2)
		    {
			return 0;
		    }

		    Integer index1 = task1.getIndex();
		    Integer index2 = task2.getIndex();

		    if ((index1 == null) || (index2 == null))
		    {
			return 0;
		    }

		    return index1.compareTo(index2);
		}
	    });
	    
	    // Logs the whole sorted list at info level on every call.
	    logger.info(tasks);

	    return tasks.toArray();
	}

	return new Object[0];
    }
}
