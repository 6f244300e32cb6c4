/*
 * Hosts the Swing comparator gantt inside an SWT composite. GanttFactory builds the gantt when the
 * embedded Swing component is created, and the stored help action is handed to it then. setModel
 * moves its work onto the Swing event thread. There the first successful model creates the
 * controller, and later models are passed to that controller.
 */
package com.teldenex.ui.gantt.simulations.comparator.view;

import com.teldenex.ui.gantt.GanttFactory;
import com.teldenex.ui.gantt.global.view.src.swingintegration.example.EmbeddedSwingComposite;
import com.teldenex.ui.gantt.simulations.comparator.controller.SimulationComparatorGanttController;
import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;

public class SimulationsComparatorGanttComposite extends EmbeddedSwingComposite implements ISimulationsComparatorGanttComposite
{
    private static final Logger logger = Logger.getLogger(SimulationsComparatorGanttComposite.class);
    private SimulationComparatorGanttController myController;
    /**
     * Set by dispose and read by the queued setModel task, both under this object's lock, so a
     * task queued before disposal cannot create or feed a controller afterwards.
     */
    private boolean disposed;
    private ISimulationsComparatorGantt gantt;
    private Action action;
    
    private void createController(final ISimulationComparatorGanttModel model)
    {
        myController = new SimulationComparatorGanttController(SimulationsComparatorGanttComposite.this, model);
    }

    public SimulationsComparatorGanttComposite(Composite parent, int style)
    {
        super(parent, style);
    }

    @Override
    public void setModel(final ISimulationComparatorGanttModel model)
    {
    	// Only the scheduling of the task is guarded here; exceptions thrown inside run() happen
    	// later on the Swing event thread and are not caught by this block.
    	try{
    		logger.info("begin Try");
    	      SwingUtilities.invokeLater(new Runnable()
	        {
	        	@Override
	            public void run()
	        	{
	
	        		if (model != null)
	        		{
	        			if (model.isSucces()){
	        				synchronized (SimulationsComparatorGanttComposite.this)
	        				{
	        					if (disposed)
	        					{
	        						return;
	        					}
	        					if (myController == null)
	        					{
	        						createController(model);
	        					}
	        					else
	        					{
	        						myController.setModel(model);
	        					}
	        				}
	        			}
	        			else
	        			{
	        				logger.error("planner not success");
	        			}
	        		}
	        		else
	        		{
	        			logger.error("model == null");
	        		}
	            }
	        });
    	      logger.info("end Try");
    	}
    	catch (final Exception e) {
    		logger.error("Exception: "+e);
		}
    }
    @Override
    public ISimulationsComparatorGantt getGantt()
    {
        return gantt;
    }
    @Override
    public void setHelpAction(final Action helpAction)
    {
    	// The action reaches the gantt only in createSwingComponent, so it must be set before that
    	// runs.
    	this.action=helpAction;
    }
    @Override
    public void setSecondaryVisible(boolean groupsVisible)
    {
        if(this.gantt != null)
        {
        	this.gantt.setSecondaryVisible(groupsVisible);
        }
        else
        {
            logger.error("this.gantt == null");
        }
    }
    @Override
    protected JComponent createSwingComponent()
    {
        // gantt stays null until this runs, which is why setSecondaryVisible logs an error instead
        // of forwarding.
        gantt = GanttFactory.getInstance().createSimulationsComparatorGantt();
        gantt.setHelpAction(action);
        return (JComponent)gantt;
    }

    @Override
    public void dispose()
    {
        logger.debug("Disposing Gantt");
        // The flag is set first so pending model tasks stop. The controller then gets a null model
        // and the gantt releases its references, all before the SWT composite itself is disposed.
        synchronized (this)
        {
            disposed = true;
        }
        if(myController != null)
            myController.setModel(null);
        if(gantt != null)
        {
            gantt.removeReferences();
            gantt = null;
        }
        action=null;
        myController = null;
        super.dispose();
    }
 
}
