/*
 * Stacks a message panel and two resource-usage curve panels in one SashForm and shows one at a
 * time. initGUI, run from the constructor, creates all three, populates both curve panels and
 * maximizes the message panel. setModel picks a panel from the planner's runtime type, gives it a
 * new OutputCModel and maximizes it, or falls back to the message panel.
 */
package com.teldenex.ui.planning.spica.planning.reports.resourceusage;

import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.gantt.curves.model.OutputCModel;
import com.teldenex.ui.gantt.curves.view.CurvesGanttComposite;
import com.teldenex.ui.planning.spica.planning.messagecomponent.MessageComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * {@link TaskPlanner} container component, showing the resource usage curves.
 * 
 */
public class SpicaResourceUsageContainerComposite extends Composite
{

	// ----- ATTRIBUTES -----

	/** Inner SashForm. */
	private SashForm sashForm;

	/** 'Manual' ResourceUsage component. */
	private CurvesGanttComposite manualResourceUsageComposite;

	/** 'Automatic' ResourceUsage component. */
	private CurvesGanttComposite automaticResourceUsageComposite;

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
		defaultComposite.setMessage(Messages.SpicaResourceUsageContainerComposite_default_message);

		// The same style flags go to both curve panels, so the manual and automatic views are
		// built alike.
		int compoFlags = 17039360;

		manualResourceUsageComposite = new CurvesGanttComposite(sashForm, compoFlags);
		manualResourceUsageComposite.populate();
		automaticResourceUsageComposite = new CurvesGanttComposite(sashForm, compoFlags);
		automaticResourceUsageComposite.populate();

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
	public SpicaResourceUsageContainerComposite(Composite parent, int style)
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
			CurvesGanttComposite usageComposite;
			// ResetCapacityPlanner instances go to the manual panel; every other ResourcePlanner
			// goes to the automatic one.
			if (planner instanceof ResetCapacityPlanner)
			{
				usageComposite = manualResourceUsageComposite;
			}
			else
			{
				usageComposite = automaticResourceUsageComposite;
			}
			// A new OutputCModel is built on every call; the panel that is not chosen keeps
			// whatever model it had before.
			usageComposite.setModel(new OutputCModel(scheduler));

			sashForm.setMaximizedControl(usageComposite);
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
		// The curve panels are disposed before super.dispose, and their fields are nulled so a
		// second dispose call skips them.
		if (automaticResourceUsageComposite != null)
		{
			automaticResourceUsageComposite.dispose();
		}
		automaticResourceUsageComposite = null;
		
		if (manualResourceUsageComposite != null)
		{
			manualResourceUsageComposite.dispose();
		}
		manualResourceUsageComposite = null;
		
		super.dispose();
	}
}
