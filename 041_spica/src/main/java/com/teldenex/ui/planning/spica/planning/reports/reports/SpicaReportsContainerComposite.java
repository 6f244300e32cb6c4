/*
 * Shows one of three views in a sash form, switched by maximizing: a message page and two report
 * views. The constructor builds all three with the message page in front. setModel sends a
 * ResetCapacityPlanner to the manual view and any other ResourcePlanner to the automatic view,
 * building a new report model each time. Any other input brings the message page back. dispose
 * frees the report views before the composite.
 */
package com.teldenex.ui.planning.spica.planning.reports.reports;

import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.planning.results.panel.reports.model.ReportModelImpl;
import com.teldenex.ui.planning.results.panel.reports.view.ReportComposite;
import com.teldenex.ui.planning.spica.planning.messagecomponent.MessageComposite;
import com.teldenex.ui.planning.spica.planning.reports.kpis.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class SpicaReportsContainerComposite extends Composite 
{
    private SashForm sashForm;
    private ReportComposite manualReportsComposite;
    private ReportComposite automaticReportsComposite;
    private MessageComposite defaultComposite;

    @SuppressWarnings("restriction")
    private void initGUI() 
    {
        GridLayout gridLayout = new GridLayout();
        // Zero margins and spacing so the sash form fills the composite edge to edge.
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 0;
        this.setLayout(gridLayout);
        this.setSize(320, 213);
        
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = SWT.FILL;
        gridData.grabExcessVerticalSpace = true;
        
        sashForm = new SashForm(this, SWT.NONE);
        sashForm.setLayoutData(gridData);
        
        defaultComposite = new MessageComposite(sashForm, SWT.NONE);
        // The default text is read from the kpis package's Messages class, not from a bundle in
        // this package.
        defaultComposite.setMessage(Messages.SpicaKpisContainerComposite_default_message);
        
        manualReportsComposite = new ReportComposite(sashForm, SWT.NONE);
        automaticReportsComposite = new ReportComposite(sashForm, SWT.NONE);

        // The array length must equal the three children, or SWT rejects it. The weights apply
        // only while no child is maximized.
        sashForm.setWeights(new int[] {1, 1, 1});
        sashForm.setMaximizedControl(defaultComposite);
    }

    /**
    * Constructor.
    * @param parent Composite
    * @param style int
    */
    public SpicaReportsContainerComposite(Composite parent, int style) 
    {
        super(parent, style);
        initGUI();
    }
    
    public void setModel(TaskPlanner model) 
    {
        // A null model fails this instanceof and shows the message page. The ResetCapacityPlanner
        // test is only reached for planners that are also ResourcePlanners. The hidden report view
        // keeps whatever model it had before.
        if (model instanceof ResourcePlanner)
        {
            ResourcePlanner resourceModel = (ResourcePlanner)model;
            
            ReportComposite reportsComposite;
            
            if (model instanceof ResetCapacityPlanner) {
            	reportsComposite = manualReportsComposite;
            } else {
            	reportsComposite = automaticReportsComposite;
            }
            
            // ReportModelImpl.create builds a new report model from the planner on every call.
            reportsComposite.setModel(ReportModelImpl.create(resourceModel));
            
            sashForm.setMaximizedControl(reportsComposite);
        } else {
            
            sashForm.setMaximizedControl(defaultComposite);
        }
    }

    @Override
    public void dispose() 
    {
        // Nulling each field after disposing makes a repeated dispose skip these views.
        // super.dispose then takes down the composite and its other children.
        if (automaticReportsComposite != null) {
            automaticReportsComposite.dispose();
        }
        automaticReportsComposite = null;
        if (manualReportsComposite != null) {
            manualReportsComposite.dispose();
        }
        manualReportsComposite = null;
        super.dispose();
    }
}
