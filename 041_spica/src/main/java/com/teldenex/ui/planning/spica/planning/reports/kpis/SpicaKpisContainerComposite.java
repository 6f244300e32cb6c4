/*
 * Shows KPI results for a planner in one of two KPI panels, or a default message, all placed in
 * one SashForm where only the maximized child is visible. setModel builds a new KPIsModel for a
 * ResourcePlanner. It maximizes the manual panel for a ResetCapacityPlanner and the automatic
 * panel otherwise, and any other input brings back the message.
 */
package com.teldenex.ui.planning.spica.planning.reports.kpis;

import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;
import com.teldenex.ui.planning.results.panel.kpis.view.KPIsComposite;
import com.teldenex.ui.planning.spica.planning.messagecomponent.MessageComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class SpicaKpisContainerComposite extends Composite {
	
	private SashForm sashForm;
	private KPIsComposite manualKpiComposite;
	private KPIsComposite automaticKpiComposite;
	private MessageComposite defaultComposite;
	
	@SuppressWarnings("restriction")
	private void initGUI() {
		//---------------------------------------------------------------------------------------------
		// Build layout
		//---------------------------------------------------------------------------------------------
		
		// Composite
		GridLayout plannerCompositeLayout = new GridLayout();
		// No margins or spacing, so the sash form fills the whole composite.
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
		sashForm.setLayoutData(plannerCompositeData);
		
		// default message and manual KPIs
		this.defaultComposite = new MessageComposite(sashForm, SWT.NONE);
		this.defaultComposite.setMessage(Messages.SpicaKpisContainerComposite_default_message);
		// Unlike the message, the KPI panels start with no model; they stay hidden until setModel
		// maximizes one.
		this.manualKpiComposite = new KPIsComposite(sashForm, SWT.NONE);
		
		// automatic KPIs
		this.automaticKpiComposite = new KPIsComposite(sashForm, SWT.NONE);
		
		// Three weights for the three children; SashForm throws if the counts differ.
		sashForm.setWeights(new int[] {1,1,1});
		sashForm.setMaximizedControl(defaultComposite);
		
	}
	
	public SpicaKpisContainerComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	
	public void setModel(TaskPlanner plannerModel) {
		
		if (plannerModel instanceof ResourcePlanner) {
			
			ResourcePlanner resPlanner = (ResourcePlanner)plannerModel;
			KPIsComposite composite = null;
			if (plannerModel instanceof ResetCapacityPlanner) {
				// manual
				composite = this.manualKpiComposite;
			} else {
				// automatic 
				composite = this.automaticKpiComposite;
			}
			// Only the selected panel receives the new model; the other keeps its previous one.
			composite.setModel(new KPIsModel(resPlanner));
			this.sashForm.setMaximizedControl(composite);
		}
		else {
			// Reached for null too, since instanceof is false for null.
			this.sashForm.setMaximizedControl(this.defaultComposite);
		}
	}
	
	
	@Override
	public void dispose() {
		if( this.automaticKpiComposite != null ) {
			this.automaticKpiComposite.dispose();
		}
		this.automaticKpiComposite = null;
		
		if( this.manualKpiComposite != null ) {
			this.manualKpiComposite.dispose();
		}
		this.manualKpiComposite = null;
		// The message panel and the sash form are disposed as children by the base dispose.
		super.dispose();
	}

}
