/*
 * Stacks three views in one sash form and shows exactly one at a time by maximizing it: a message
 * page and two portfolio progress views. The constructor builds all three through initGUI, with
 * the message page in front. setModel picks a view from the planner's runtime type, gives it a new
 * progress model and brings it forward. dispose releases both progress views before the composite
 * itself.
 */
package com.teldenex.ui.planning.spica.planning.reports.progress;

import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.view.PortfolioProgress;
import com.teldenex.ui.planning.spica.planning.messagecomponent.MessageComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class SpicaProgressContainerComposite extends Composite 
{
    private SashForm sashForm;
    private PortfolioProgress manualProgressComposite;
    private PortfolioProgress automaticProgressComposite;
    private MessageComposite defaultComposite;

    @SuppressWarnings("restriction")
    private void initGUI() 
    {
        GridLayout gridLayout = new GridLayout();
        // Zero margins and spacing let the single sash form cover the whole composite with no
        // border.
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
        defaultComposite.setMessage(Messages.SpicaProgressContainerComposite_default_message);
        
        manualProgressComposite = new PortfolioProgress(sashForm, SWT.NONE);
        automaticProgressComposite = new PortfolioProgress(sashForm, SWT.NONE);

        // There is one weight per child, in creation order. SWT rejects an array whose length
        // differs from the child count, so adding or removing a view means changing this array.
        // The weights only matter while no child is maximized.
        sashForm.setWeights(new int[] {1, 1, 1});
        // Starts on the message page, so neither progress view is visible until setModel chooses
        // one.
        sashForm.setMaximizedControl(defaultComposite);
    }

    /**
    * Constructor.
    * @param parent Composite
    * @param style int
    */
    public SpicaProgressContainerComposite(Composite parent, int style) 
    {
        super(parent, style);
        initGUI();
    }
    
    public void setModel(TaskPlanner model) 
    {
        // A null model or any non-ResourcePlanner fails this test and brings the message page
        // back. A ResourcePlanner that is also a ResetCapacityPlanner goes to the manual view, and
        // any other ResourcePlanner goes to the automatic view. The view not chosen keeps its
        // earlier model but stays hidden.
        if (model instanceof ResourcePlanner) 
        {
            ResourcePlanner resourceModel = (ResourcePlanner)model;
            
            PortfolioProgress progressComposite;
            
            if (model instanceof ResetCapacityPlanner) {
            	progressComposite = manualProgressComposite;
            } else {
            	progressComposite = automaticProgressComposite;
            }
            
            // Every call wraps the planner in a new PortfolioProgressModel.
            progressComposite.setModel(new PortfolioProgressModel(resourceModel));
            
            sashForm.setMaximizedControl(progressComposite);
        } else {
            
            sashForm.setMaximizedControl(defaultComposite);
        }
    }

    @Override
    public void dispose() 
    {
        // The fields are cleared after disposing, so a second dispose call skips these views.
        // super.dispose then releases the composite and its remaining children.
        if (automaticProgressComposite != null) {
            automaticProgressComposite.dispose();
        }
        automaticProgressComposite = null;
        if (manualProgressComposite != null) {
            manualProgressComposite.dispose();
        }
        manualProgressComposite = null;
        super.dispose();
    }
}
