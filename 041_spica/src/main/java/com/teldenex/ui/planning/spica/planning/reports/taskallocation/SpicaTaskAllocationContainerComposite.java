/*
 * Stacks a message panel and two task-allocation matrix Gantt panels in one SashForm and shows one
 * at a time. initGUI, run from the constructor, creates all three, populates both Gantt panels and
 * maximizes the message panel. setModel picks a panel from the planner's runtime type, gives it a
 * new MatrixTaskModel and maximizes it, or falls back to the message panel.
 */
package com.teldenex.ui.planning.spica.planning.reports.taskallocation;

import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.gantt.matrix.model.tasks.MatrixTaskModel;
import com.teldenex.ui.gantt.matrix.view.MatrixCompositeGantt;
import com.teldenex.ui.planning.spica.planning.messagecomponent.MessageComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * {@link ResourcePlanner} container component.
 * 
 */
public class SpicaTaskAllocationContainerComposite extends Composite
{	
	// ----- ATTRIBUTES -----

	/** Inner {@link SashForm}. */
	private SashForm sashForm;

	/** 'Manual' TaskAllocation component. */
	private MatrixCompositeGantt manualTaskAllocationComposite;

	/** 'Automatic' TaskAllocation component. */
	private MatrixCompositeGantt automaticTaskAllocationComposite;

	/** Default content. */
	private MessageComposite defaultComposite;

	// ----- GRAPHIC METHODS -----

	/**
	 * Initialize the GUI.
	 */
	private void initGUI()
	{
		// Layout
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);
		this.setSize(320, 213);

		// Layout data (for composite)
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessVerticalSpace = true;

		// Components
		sashForm = new SashForm(this, SWT.NONE);
		sashForm.setLayoutData(data);

		defaultComposite = new MessageComposite(sashForm, SWT.NONE);
		defaultComposite.setMessage(Messages.SpicaTaskAllocationContainerComposite_default_message);

		// Both matrix panels share the same plain style, so the manual and automatic views are
		// built alike.
		int compoFlags = SWT.NONE;

		manualTaskAllocationComposite = new MatrixCompositeGantt(sashForm, compoFlags);
		manualTaskAllocationComposite.populate();
		
		automaticTaskAllocationComposite = new MatrixCompositeGantt(sashForm, compoFlags);
		automaticTaskAllocationComposite.populate();

		// SashForm needs exactly one weight per child, so this array must stay at three entries
		// while there are three panels.
		sashForm.setWeights(new int[] { 1, 1, 1 });
		// Only the maximized control is visible, so the message panel shows until setModel
		// receives a ResourcePlanner.
		sashForm.setMaximizedControl(defaultComposite);
	}

	// ----- CONSTRUCTOR -----

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            the parent composite
	 * @param style
	 *            swt style
	 */
	public SpicaTaskAllocationContainerComposite(Composite parent, int style)
	{
		super(parent, style);
		initGUI();
	}

	// ----- PUBLIC METHODS -----

	/**
	 * Sets the model.
	 * 
	 * @param planner
	 *            the planner
	 */
	public void setModel(TaskPlanner planner)
	{
		// instanceof is false for null, so a null planner and any non-ResourcePlanner both end up
		// on the message panel.
		if (planner instanceof ResourcePlanner)
		{
			ResourcePlanner scheduler = (ResourcePlanner) planner;
			MatrixCompositeGantt allocationComposite;
			
			// ResetCapacityPlanner instances go to the manual panel; every other ResourcePlanner
			// goes to the automatic one.
			if (planner instanceof ResetCapacityPlanner)
			{
				allocationComposite = manualTaskAllocationComposite;
			}
			else
			{
				allocationComposite = automaticTaskAllocationComposite;
			}

			// A new MatrixTaskModel is built on every call; the panel that is not chosen keeps its
			// earlier model.
			allocationComposite.setModel(new MatrixTaskModel(scheduler));
			sashForm.setMaximizedControl(allocationComposite);
		}
		else
		{
			sashForm.setMaximizedControl(defaultComposite);
		}
	}

	// ----- Dispose -----

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose()
	{
		// The Gantt panels are disposed before super.dispose, and their fields are nulled so a
		// second dispose call skips them.
		if (automaticTaskAllocationComposite != null)
		{
			automaticTaskAllocationComposite.dispose();
		}
		automaticTaskAllocationComposite = null;
	
		if (manualTaskAllocationComposite != null)
		{
			manualTaskAllocationComposite.dispose();
		}
		manualTaskAllocationComposite = null;
		
		super.dispose();
	}
}
