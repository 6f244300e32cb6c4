/*
 * Embeds a Swing wbs gantt inside an SWT composite and connects it to a controller created with
 * the composite. createSwingComponent builds the gantt through the factory and hands it the stored
 * help action, so setHelpAction only reaches the gantt if it is called before that creation.
 * setModel passes a model to the controller on the Swing event thread. dispose drops the
 * controller and gantt references through unReferences before the SWT disposal.
 */
package com.teldenex.ui.gantt.wbs.view;

import com.teldenex.ui.gantt.GanttFactory;
import com.teldenex.ui.gantt.global.view.src.swingintegration.example.EmbeddedSwingComposite;
import com.teldenex.ui.gantt.wbs.controller.WbsGanttController;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGanttComposite;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;

/**
 * Composite SWT embarquant le diagramme wbs gantt Swing
 */
public class WbsGanttComposite extends EmbeddedSwingComposite implements IWbsGanttComposite {
    
    private static final Logger logger = Logger.getLogger(WbsGanttComposite.class);
    
    /**
     * Created with this composite, so it exists from construction until unReferences sets it to
     * null.
     */
    private WbsGanttController myController = new WbsGanttController(this);
    private IWbsGantt gantt;
    private Action action;
    
    public WbsGanttComposite(Composite parent, int style) {
        super(parent, style);
    }
    
    /**
     * {@inheritDoc}
     */
    public void dispose() {
        // Releases the controller and gantt first, while they are still referenced.
        unReferences();
        super.dispose();
    }
    
    /**
     * Affecte le modèle wbs gantt créé préalablement au
     * controlleur qui va les insérés directement dans le diagramme
     * @param model
     */
    public void setModel(IWbsGanttModel model) {
        try {
            logger.info("begin Try");
            // Only schedules the work, so the method returns before the controller has the model.
            // The catch covers scheduling only; exceptions thrown inside run are not caught here.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if(model != null) {
                        if(model.isSuccess()){
                            // The queued task may run after dispose has cleared the controller, so
                            // this logs an error instead of failing.
                            if(myController != null){
                                myController.setModel(model);
                            } else {
                                logger.error("controller == null");
                            }
                        } else {
                            logger.warn("model not success");
                        }
                    } else {
                        logger.error("model == null");
                    }
                }
            });
            logger.info("end Try");
        } catch (Exception e) {
            logger.error("Exception: "+e);
        }
    }
    
    /**
     * Null until createSwingComponent has run, and again after unReferences.
     */
    public IWbsGantt getFlexgantt() {
        return gantt;
    }
    
    /** 
     * Suppression des dependances
     */
    public void unReferences(){
        if(myController != null){
            myController.unReferences();
        }
        // Null fields make repeated calls harmless.
        myController = null;
        if(gantt != null){
            gantt.UnReferences();
        }
        gantt = null;
        action = null;
    }
    
    /**
     * Action d'aide transmise au gantt lors de sa création
     */
    public void setHelpAction(Action action){
        this.action = action;
    }
    
    /**
     * @see com.teldenex.ui.gantt.global.view.src.swingintegration.example.EmbeddedSwingComposite#createSwingComponent()
     */
    protected JComponent createSwingComponent() {
        gantt = GanttFactory.getInstance().createWbsGantt();
        gantt.setHelpAction(action);
        // The cast needs the factory's gantt to be a JComponent, otherwise it throws
        // ClassCastException.
        return (JComponent) gantt;
    }
}
