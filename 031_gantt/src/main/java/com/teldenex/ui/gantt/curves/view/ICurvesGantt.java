package com.teldenex.ui.gantt.curves.view;

import com.teldenex.ui.gantt.curves.model.ICurvesModel;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;

import org.eclipse.jface.action.Action;

/**
 * Swing-side curves gantt that the composite obtains from GanttFactory. The composite calls
 * removeReferences on it when the composite is disposed.
 */
public interface ICurvesGantt {

	/**
	 * Set a new model to compute the Gantt
	 * 
	 * @param model
	 *            new model for the Gantt
	 * @throws GanttException 
	 */
	public void setModel(ICurvesModel model) throws GanttException;

	/**
	 * Set a new model filtered to compute the Gantt
	 * 
	 * @param model
	 * @throws GanttException 
	 */
	public void setFilteredModel(ICurvesModel model) throws GanttException;



	/**
	 * Set the listener to follow actions inside the Gantt and redirect them to
	 * the parent environment
	 * 
	 * @param listener
	 */
	public void setGanttListener(IGListener listener);

	
	/**
	 * The composite passes its stored action here, which may be null, when the Swing component is
	 * created.
	 */
	public void setHelpAction(Action action);
	
	/**
	 * Removes references to the components that were created along this
	 * instance. This method is invoked by the parent environment to control the
	 * process of disposing objects.
	 */
	public void removeReferences();

}
