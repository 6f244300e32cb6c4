/*
 * Connects a WBS gantt composite to its model. The constructor builds a WbsGanttListener bound to
 * the view. The first accepted setModel fetches the gantt from the view and registers that
 * listener on it, and each model is then pushed to that same gantt. unReferences drops the view,
 * model and listener, after which setModel calls do nothing because the view check fails.
 */
package com.teldenex.ui.gantt.wbs.controller;

import com.teldenex.ui.gantt.wbs.controller.interfaces.IWbsGanttListener;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.view.WbsGanttComposite;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGanttComposite;

import org.apache.log4j.Logger;

public class WbsGanttController
{

    // ///////////
    // ATTRIBUTE
    // ///////////
    private final static Logger logger = Logger.getLogger(WbsGanttController.class);
    private IWbsGanttModel model;
    private IWbsGanttComposite view;
    private IWbsGanttListener listener;
    private IWbsGantt gantt;

    // ///////
    // LOGIC
    // ///////
    private boolean viewIsValid()
    {
        if(this.view != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    // ///////////////
    // CONSTRUCTOR
    // ///////////////
    public WbsGanttController(WbsGanttComposite view)
    {
        super();
        this.view = view;
        this.listener = new WbsGanttListener(this.view);
    }

    // ////////
    // METHOD
    // ////////
    public void setModel(final IWbsGanttModel model)
    {
        if(model != null)
        {
            if(this.viewIsValid())
            {
                // The gantt is fetched and the listener added only on the first accepted model, so
                // the listener is never registered twice.
                if(this.gantt == null)
                {
                    this.gantt = view.getFlexgantt();
                    this.gantt.addListener(listener);
                }
                this.model = model;
                gantt.setModel(this.model);
            }
        }
        else
        {
            logger.error("model == null");
        }
    }
    public void unReferences()
    {
        view = null;
        // A model that reports itself already cleared is not unreferenced a second time.
        if(model != null && !model.isCleared())
        {
            model.unReferences();
        }
        model = null;
        if(listener != null)
        {
            listener.unReferences();
        }
        listener = null;
    }
}
