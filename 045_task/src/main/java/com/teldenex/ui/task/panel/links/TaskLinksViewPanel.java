/*
 * Shows the constraint links of one selected task. createUserInterface builds the view and a
 * controller around it, then registers one inner listener for selection and update events from the
 * task manager view id, for Task events, and for updates of TaskConstraintLink objects. The
 * listener sets, clears or redraws the controller's model from those events, while refresh does
 * nothing, so content depends entirely on events. dispose unregisters the listener before
 * releasing the view, controller and listener references.
 */
package com.teldenex.ui.task.panel.links;

import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.ui.filter.LinksFilter;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.task.panel.links.controller.TaskLinksController;
import com.teldenex.ui.task.panel.links.model.TaskLinksModel;
import com.teldenex.ui.task.panel.links.view.TaskLinksView;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * Defines a panel to display task Links.
 * 
 * 
 */
public class TaskLinksViewPanel extends ViewPanel
{
    public static final Logger logger = Logger.getLogger(TaskLinksViewPanel.class);
    private TaskLinksView view = null;
    private TaskLinksController controller = null;
    /**
     * A single listener instance is shared by all four registrations, so one unregisterListener
     * call in dispose removes it.
     */
    private EventListener listener = new EventListener();
    
    
    
    /**
     * The controller is created before the listener is registered, so events handled afterwards
     * find a controller in place.
     */
    @Override
    protected Composite createUserInterface(Composite pComposite, int pStyle)
    {
        this.view = new TaskLinksView(pComposite, pStyle);
        this.controller = new TaskLinksController(this.view);
        
        // Subscribe to events
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.registerListener("com.teldenex.ui.task.panel.manager",
                EventType.SELECTION, this.listener);
        dispatcher.registerListener("com.teldenex.ui.task.panel.manager",
                EventType.UPDATE, this.listener);
        dispatcher.registerListener(Task.class, this.listener);
        dispatcher.registerListener(EventType.UPDATE, TaskConstraintLink.class,
                this.listener);
        
        
        return this.view;
    }
    
    
    @Override
    protected void dispose()
    {  
        EventDispatcher.getInstance().unregisterListener(this.listener);        
        if (this.view != null)
        {
            this.view.dispose();
        }
        this.view = null;
        this.listener = null;
        this.controller = null;
    }
    
    
    @Override
    protected void refresh(Object pInput)
    {
    }
    
    /**
     * Local event listener.
     * 
     * 
     */
    private class EventListener extends GlobalEventListenerAdapter
    {        
        /**
         * Sets a new TaskLinksModel only when the event comes from this panel's context and its
         * target is a LinksFilter holding exactly one task that is neither a ProjectFolder nor
         * deleted. Every other case that passes the context and controller checks clears the
         * model. For example, a filter with two selected tasks, or with one folder, leaves the
         * view empty.
         */
        @Override
        public void objectSelected(SelectionEvent pEvent)
        {       
            if(pEvent == null) {
                return;
            }
            
            pEvent.getViewId();
            Object target = pEvent.getTarget();
            Context source = pEvent.getSource();            
            
            // Selections from other contexts return here without touching the current model.
            if(source == null || !source.equals(getDisplayPart().getContext())) {
                return;
            }
            
            // After dispose the controller is null, so late events are dropped here.
            if(TaskLinksViewPanel.this.controller == null) {
                return;
            }
            
            if(target instanceof LinksFilter) {
                LinksFilter linksFilter = (LinksFilter) target; 
                List tasks = linksFilter.getTasks();

                if(tasks.size() == 1 && tasks.get(0) instanceof Task) {
                    Task task = (Task) tasks.get(0);
                    
                    if(task != null && !(task instanceof ProjectFolder) && !task.isDeleted()) {  
                        TaskLinksViewPanel.this.controller.setModel(new TaskLinksModel(task, linksFilter.getTaskRoot()));
                        logger.info("Task Links - Selected Task = " + task.toString());
                        return;
                    }            
                }
            }        
            
            TaskLinksViewPanel.this.controller.setModel(null);
        }

        
        /**
         * Reacts to any deleted Task, not only the shown one: it clears the model when the model's
         * own task now reports itself deleted, and keeps it otherwise.
         */
        @Override
        public void objectDeleted(DeletionEvent pEvent)
        {
            if(TaskLinksViewPanel.this.controller == null) {
                return;
            }
            
            TaskLinksModel model = TaskLinksViewPanel.this.controller.getModel();
            
            if (model == null)
            {
                return;
            }
            
            Object target = pEvent.getTarget();
            
            if((target instanceof Task)) {
                if(model.getTask().isDeleted()) {
                    TaskLinksViewPanel.this.controller.setModel(null);
                }
            }            
        }
                
        
        /**
         * Redraws the current model when a constraint link changes or the filter holds exactly
         * one live, non-folder task. The
         * model itself is not replaced.
         */
        @Override
        public void objectUpdated(PropertyUpdateEvent pEvent)
        {
            if(pEvent == null) {
                return;
            }
            
            Object target = pEvent.getTarget();
            
            if(target == null) {
                return;
            }                                
            
            if(target instanceof LinksFilter) {
                LinksFilter linksFilter = (LinksFilter) target; 
                List tasks = linksFilter.getTasks();

                if(tasks.size() == 1 && tasks.get(0) instanceof Task) {
                    Task task = (Task) tasks.get(0);
                    
                    if(task == null || task instanceof ProjectFolder || task.isDeleted()) {
                        return;
                    } 
                }
                else {
                    return;
                }
            }
            else if(!(target instanceof TaskConstraintLink)) {
                return;
            }
            
            logger.info("objectUpdated");
            TaskLinksViewPanel.this.controller.updateView();
        }
    }
}
