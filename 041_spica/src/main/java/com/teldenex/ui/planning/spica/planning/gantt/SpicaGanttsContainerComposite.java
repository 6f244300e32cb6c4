/*
 * Holds three children in one SashForm: a message panel and two activity Gantt charts. Only one of
 * them is visible at a time, by maximizing it. setModel picks the manual or automatic chart from
 * the planner's runtime type and falls back to the message for any other input.
 */
package com.teldenex.ui.planning.spica.planning.gantt;

import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.gantt.activities.model.GModel;
import com.teldenex.ui.gantt.activities.view.ActivitiesGanttComposite;
import com.teldenex.ui.planning.spica.planning.messagecomponent.MessageComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class SpicaGanttsContainerComposite extends Composite {
	
	private SashForm sashForm;
	private ActivitiesGanttComposite manualGanttComposite;
	private ActivitiesGanttComposite automaticGanttComposite;
	private MessageComposite defaultComposite;
	
	@SuppressWarnings("restriction")
	private void initGUI() {
		//---------------------------------------------------------------------------------------------
		// Build layout
		//---------------------------------------------------------------------------------------------
		
		// Composite
		GridLayout plannerCompositeLayout = new GridLayout();
		// Zero margins and spacing let the sash form fill the composite edge to edge.
		plannerCompositeLayout.marginHeight = 0;
		plannerCompositeLayout.marginWidth = 0;
		plannerCompositeLayout.verticalSpacing = 0;
		plannerCompositeLayout.horizontalSpacing = 0;
		this.setLayout(plannerCompositeLayout);
		this.setSize(320, 213);
		GridData plannerCompositeData = new GridData();
		plannerCompositeData.horizontalAlignment = GridData.FILL;
		plannerCompositeData.grabExcessHorizontalSpace = true;
		plannerCompositeData.verticalAlignment = GridData.FILL;
		plannerCompositeData.grabExcessVerticalSpace = true;
		
		//---------------------------------------------------------------------------------------------
		// Add children
		//---------------------------------------------------------------------------------------------
		
		// Composite children
		sashForm = new SashForm(this,SWT.NONE);
		// Fill and grab in both directions, so the sash form takes all the space the parent gives.
		sashForm.setLayoutData(plannerCompositeData);
		
		// default message and manual gantt
		this.defaultComposite = new MessageComposite(sashForm, SWT.NONE);
		this.defaultComposite.setMessage(Messages.SpicaGanttsContainerComposite_default_message);
		// Both charts use the same style value and are populated right after creation, before any
		// model is set.
		this.manualGanttComposite = new ActivitiesGanttComposite(sashForm, 17039360);
		this.manualGanttComposite.populate();
		
		// automatic gantt
		this.automaticGanttComposite = new ActivitiesGanttComposite(sashForm, 17039360);
		this.automaticGanttComposite.populate();
		
		// One weight per child. SashForm rejects an array whose length differs from its number of
		// children, so adding a child means adding a weight.
		sashForm.setWeights(new int[] {1,1,1});
		// Until a planner arrives, only the message is visible.
		sashForm.setMaximizedControl(defaultComposite);
		
	}
	
	public SpicaGanttsContainerComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	
	/**
	 * Picks the chart by type. A ResetCapacityPlanner goes to the manual chart, any other
	 * ResourcePlanner goes to the automatic one, and a plain TaskPlanner or null maximizes the
	 * message, since instanceof is false for null.
	 */
	public void setModel(TaskPlanner plannerModel) {
		
		if (plannerModel instanceof ResourcePlanner) {
			
			ResourcePlanner resPlanner = (ResourcePlanner)plannerModel;
			ActivitiesGanttComposite composite = null;
			// A ResetCapacityPlanner reaches this test only if it is also a ResourcePlanner.
			if (plannerModel instanceof ResetCapacityPlanner) {
				// manual
				composite = this.manualGanttComposite;
			} else {
				// automatic 
				composite = this.automaticGanttComposite;
			}
			// A fresh GModel wraps the planner on every call; the chart not chosen keeps whatever
			// model it last received.
			composite.setModel(new GModel(resPlanner));
			this.sashForm.setMaximizedControl(composite);
		}
		else {
			this.sashForm.setMaximizedControl(this.defaultComposite);
		}
	}
	
	
	@Override
	public void dispose() {
		if( this.automaticGanttComposite != null ) {
			this.automaticGanttComposite.dispose();
		}
		this.automaticGanttComposite = null;
		
		if( this.manualGanttComposite != null ) {
			this.manualGanttComposite.dispose();
		}
		this.manualGanttComposite = null;
		// The base dispose releases the remaining children, the sash form and the message panel.
		super.dispose();
	}

}
