/*
 * Wires the KPIs toolbar's Print and Apply controls to the KPIs view. Print captures an image of
 * the KPIs container, reached through the toolbar's parent cast to KPIsComposite, and sends it to
 * printing. Apply reads the toolbar's start and end dates and uses the planner's results interval
 * for any unset date. It checks them against the context's initial date and the results end,
 * stores the interval in the model, then pushes the model to the toolbar and the container on the
 * UI thread. An invalid interval shows an error box instead. Both listeners read the model field
 * when clicked, so setModel takes effect at the next click.
 */
package com.teldenex.ui.planning.results.panel.kpis.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.swt.PrintUtils;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;
import com.teldenex.ui.planning.results.panel.kpis.view.KPIsComposite;
import com.teldenex.ui.planning.results.panel.kpis.view.KPIsToolbarComposite;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class KPIsToolbarController 
{
	//////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTANTS /////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	//--------------------------------------------------------------------------------------------
	
	/** Logger. */
	private static final Logger logger = Logger.getLogger(KPIsToolbarController.class);

	//////////////////////////////////////////////////////////////////////////////////////////////
	// PROPERTIES ////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	//--------------------------------------------------------------------------------------------
    
    /** KPIs toolbar composite view. */
    private KPIsToolbarComposite view;
    
    /** KPIs model. */
    private KPIsModel model;

	//////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS //////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	//--------------------------------------------------------------------------------------------
	
    /**
     * Constructor
     * 
     * @param view
     * @param model
     */
    public KPIsToolbarController(KPIsToolbarComposite view, KPIsModel model) {
        // The view must be non-null, because addListeners dereferences it when registering the
        // print listener.
        this.view = view;
        this.model = model;
        // Listeners are attached once per controller; a second controller on the same view would
        // add a second pair.
        addListeners();
    }
    
    /**
     * The model that Apply redraws from now on.
     * 
     * @param model
     */
    public void setModel(KPIsModel model) {
        // Only swaps the field; nothing is redrawn until the next Apply click reads it.
        this.model = model;
    }
    
	//////////////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS ///////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	//--------------------------------------------------------------------------------------------
    
	private void addListeners() {
        
        // Print
        addPrintListener();
        
        // Apply
        addApplyListener();
    }
    
    /**
     * Clicking Print captures the container composite as an image and prints it.
     */
    private void addPrintListener() {
        view.getPrintToolItem().addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                logger.info("Print : clic!");
                // Assumes the toolbar's parent is a KPIsComposite; any other parent throws
                // ClassCastException at click time.
                PrintUtils.printImage(PrintUtils.getCompositeImage(((KPIsComposite) view.getParent()).getKPIsContainerComposite()));
            }
        });
    }
    
    private void addApplyListener() {
        if (view != null) {

            // Apply
            view.getApplyButton().addSelectionListener(new SelectionAdapter() {
                
                /**
                 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
                 */
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // With no model, for example after setModel(null), the click does nothing.
                    if (model != null) {
                        
                        // Get context
                        final Context context = model.getContext();
                        
                        // A missing or deleted context makes the click do nothing, with no
                        // message.
                        if (context != null && !context.isDeleted()) {
                            
                            // Get planner
                            final ResourcePlanner planner = model.getPlanner();
                            
                            // Without a planner there is no results interval, so the click is
                            // ignored.
                            if(planner != null) {
                                // The results interval supplies both the default dates and the
                                // upper bound for validation.
                                Interval resultsInterval = planner.getResultsInterval();
                                
                                // The context's initial date is the lower bound a selected start
                                // may not precede.
                                DateTime contextInitialDate = context.getInitialDate().toDateTime();
                                
                                // Declared final because the error-message runnable below captures
                                // it.
                                final DateTime maxOriginalEndDate = resultsInterval.getEnd();
                                
                                DateTime startDate = view.getStartDate();
                                // An empty start field falls back to the results start; with
                                // results running from day 1 to day 10 and only an end of day 5
                                // entered, the interval becomes day 1 to day 5.
                                startDate = startDate != null ? startDate : resultsInterval.getStart();
                                
                                DateTime endDate = view.getEndDate();
                                // An empty end field falls back to the results end.
                                endDate = endDate != null ? endDate : resultsInterval.getEnd();
                                
                                // Only intervals inside the context initial date and the results
                                // end, with start before end, reach the model.
                                if (validateInterval(startDate, endDate, contextInitialDate, maxOriginalEndDate)) {
                                    
                                    // Safe to build here, because validation already guarantees
                                    // that start is before end, which the Interval constructor
                                    // requires.
                                    Interval interval = new Interval(startDate, endDate);
                                    
                                    // Setting interval
                                    model.setInterval(interval);
                                    
                                    // Deferring the dialog lets the selection listener return
                                    // first.
                                    Display.getDefault().asyncExec(new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            
                                            // The dialog is parented to the workbench display's
                                            // active shell.
                                            ProgressMonitorDialog dialog = new ProgressMonitorDialog((PlatformUI.getWorkbench().getDisplay().getActiveShell()));
                                            
                                            try {
                                                // fork=true runs the runnable off the UI thread. It
                                                // only posts the view update back to the UI thread,
                                                // so the dialog closes almost at once and the update
                                                // runs after it. The monitor is not used.
                                                dialog.run(true, true, new IRunnableWithProgress() {

                                                    
                                                    @Override
                                                    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                                                        // SWT widgets may only be touched on the UI thread,
                                                        // so the update is posted back to it from the
                                                        // worker.
                                                        Display.getDefault().asyncExec(new Runnable() {
                                                            
                                                            @Override
                                                            public void run() {
                                                                
                                                                // Updating view
                                                                view.setModel(model);
                                                                
                                                                // Updating kpis container
                                                                ((KPIsComposite) view.getParent()).getKPIsContainerComposite().setModel(model);
                                                                
                                                            }
                                                        });
                                                    }
                                                });
                                            } catch (InvocationTargetException e) {
                                                // Failures from dialog.run are only printed to
                                                // standard error; the user sees nothing.
                                                e.printStackTrace();
                                            } catch (InterruptedException e) {
                                                // Cancellation or interruption is likewise only
                                                // printed.
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    
                                }
                                else { // invalid interval
                                    
                                    // The error box is also deferred to after the listener
                                    // returns.
                                    Display.getDefault().asyncExec(new Runnable() {
                                        @Override
                                        public void run() {
                                            
                                            // The error box is modal to the toolbar's own shell.
                                            MessageBox messageBox = new MessageBox(view.getShell(), SWT.ICON_ERROR);
                                            // Messages here is the controller package's bundle,
                                            // not the one in the KPIs package.
                                            messageBox.setText(Messages.KPIsToolbarController_invalid_interval_title);
                                            // The message pattern takes two arguments, the context
                                            // initial date and the results end, both formatted by
                                            // LocaleHelper, so the user sees the permitted range.
                                            messageBox.setMessage(String.format(
                                                Messages.KPIsToolbarController_invalid_interval_msg,
                                                LocaleHelper.formatDate(context.getInitialDate().toDateTime()),
                                                LocaleHelper.formatDate(maxOriginalEndDate)));
                                            
                                            // open blocks until the user dismisses the box.
                                            messageBox.open();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }  
            });
        }
    }
    
    /**
     * Validation of KPI's chart interval.
     * @param startInterval interval start date.
     * @param endInterval interval end date.
     * @param contextInitialDate initial date of context.
     * @param maxOriginalEndDate original end date of context.
     * @return true if the selected interval is valid. 
     */
    private boolean validateInterval(DateTime startInterval, DateTime endInterval, DateTime contextInitialDate, DateTime maxOriginalEndDate) {
        
        // A null date on either side makes the interval invalid.
        if (startInterval != null && endInterval != null) {
            
            // Three conditions must hold: start strictly before end, start not before the initial
            // date (adding 1 ms turns isAfter into an inclusive check, so start equal to the
            // initial date passes), and end not after the results end (also inclusive through the
            // 1 ms). Equal start and end fail the first test.
            if (startInterval.isBefore(endInterval) &&
                (startInterval.plus(1L)).isAfter(contextInitialDate) &&
                endInterval.isBefore(maxOriginalEndDate.plus(1L))) {
                
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
}
