/*
 * Binds a curves model to the curves Gantt of a composite view. Each non-null model is set on the
 * Gantt, and then a fresh CListener built from that model replaces the previous listener. A null
 * model clears the listener instead. When the view is null, setModel does nothing.
 */
package com.teldenex.ui.gantt.curves.controller;

import com.teldenex.ui.gantt.curves.model.ICurvesModel;
import com.teldenex.ui.gantt.curves.view.ICurvesGantt;
import com.teldenex.ui.gantt.curves.view.ICurvesGanttComposite;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;

import org.apache.log4j.Logger;

/**
 * This class enables to handle the gantt curves: it passes the model to the
 * curves Gantt and installs the matching listener.
 * 
 *
 */

public class CController 
{
	private static final Logger logger = Logger.getLogger(CController.class);

	private ICurvesGanttComposite view = null;
	private ICurvesModel model = null;
	
	IGListener prevListener;

	private boolean viewIsValid()
	{
		boolean result = false;
		
		if(view != null)
		{
			result = true;
		}
		
		return result;
	}
	
	
	/**
	 * Any old listener is cleared before the new one is made, so it drops its model and view. The
	 * new CListener is built from this.model, so the field must be assigned before this call.
	 */
	private void setListener(ICurvesGantt gantt)
	{
		if (prevListener != null) 
		{
			removeListener();
		}
	
		this.prevListener = new CListener(model, gantt);
	
		if (this.prevListener != null) 
		{
			logger.info("Set the listener");
			gantt.setGanttListener(this.prevListener);
		} 
		else 
		{
			logger.info("listener == NULL");
		}
	}

	public CController(ICurvesGanttComposite view, final ICurvesModel model) throws GanttException {

		this.view = view;
	
		setModel(model);
	}

	/**
	 * The model is set on the Gantt before the listener is installed, so the listener never sees a
	 * Gantt without the new model.
	 */
	public void setModel(final ICurvesModel model) throws GanttException
	{
		if(viewIsValid())
		{
			if (model != null) 
			{
		
				this.model = model;
				
				logger.info("setModel() from GController");
				
				
				
				view.getCurvesGantt().setModel(this.model);

				logger.info("setListener() from GController");
				setListener(view.getCurvesGantt());
			
			} 
			else 
			{
				this.model = null;
				removeListener();
				logger.info("model == null");
			}
		}
	}

	private void removeListener() 
	{
		if (prevListener != null)
		{
			// CListener.clear(null) sets both of its references to null, so a detached listener
			// ignores later filter calls.
			prevListener.clear(null);
			prevListener = null;
		}
		System.gc();
	}
}
