/*
 * Shows the resource sets for whatever is selected in the summary view, in a one-column tree
 * inside a titled group. Each row's icon shows the set's profile matching rule, overlaid with a
 * mark for full or partial compatibility. The composite listens on the event dispatcher for
 * selections. When an event's source context equals the controller's context, it builds an RMModel
 * from the selected summary line and hands it to the RMController; otherwise it hands over a
 * DefaultRMModel. It unregisters from the dispatcher on disposal.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.view;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.controller.RMController;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.DefaultRMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.IRMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.RMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.RMResourceSet;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.ResourceCompatibilityType;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SGroupLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SRequirementGroupLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SRequirementLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SRoleLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.data.SRequirementGroup;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TreeColumn;

public class RMComposite extends Composite implements GlobalEventListener
{
	/*
	 *  CONSTANTS AND ENUM
	 */
	private static final Logger logger = Logger.getLogger(RMComposite.class);

	/**
	 * Read once when the class loads; setColumnLabel always builds on this base text, never on the
	 * current header.
	 */
	private final static String NAME_LABEL = Messages.RMComposite_name_header_label;

	private final static String GROUP_LABEL = Messages.RMComposite_group_label;

	/**
	 * Gray is used for resource sets that offer no menu actions, so they read as inactive.
	 */
	private final static Color TASK_FONT_COLOR = TColor.GRAY.color();

	/*
	 * CONTROLS
	 */
	private Group group;

	private TreeViewer treeViewer;

	/**
	 * Set last in the constructor, so it is null while initGUI and registerComposite run.
	 */
	private RMController controller;

	/**
	 * Kept so setColumnLabel can retitle the header after construction.
	 */
	private TreeColumn nameColumn;

	/*
	 *  METHODS
	 */
	private void initGUI()
	{
		try
		{
			// Zero margins and spacing at both levels let the group and then the tree fill the
			// composite edge to edge.
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			setLayout(thisLayout);

			group = new Group(this, SWT.NONE);

			GridLayout groupLayout = new GridLayout();
			groupLayout.makeColumnsEqualWidth = true;
			groupLayout.horizontalSpacing = 0;
			groupLayout.marginHeight = 0;
			groupLayout.marginWidth = 0;
			groupLayout.verticalSpacing = 0;
			group.setLayout(groupLayout);

			// Fill plus grab in both directions makes the group take all the space the composite
			// gets.
			GridData data = new GridData();
			data.verticalAlignment = GridData.FILL;
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessHorizontalSpace = true;
			data.grabExcessVerticalSpace = true;
			group.setLayoutData(data);
			group.setText(GROUP_LABEL);

			GridData treeGridData = new GridData();
			treeGridData.horizontalAlignment = GridData.FILL;
			treeGridData.verticalAlignment = GridData.FILL;
			treeGridData.grabExcessHorizontalSpace = true;
			treeGridData.grabExcessVerticalSpace = true;

			treeViewer = new TreeViewer(group, SWT.NONE);
			treeViewer.getControl().setLayoutData(treeGridData);
			treeViewer.getTree().setLinesVisible(true);
			treeViewer.getTree().setHeaderVisible(true);
			treeViewer.getTree().setBackground(TColor.WHITE.color());

			TreeViewerColumn treeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
			nameColumn = treeViewerColumn.getColumn();

			nameColumn.setText(NAME_LABEL);
			// Fixed starting width in pixels; nothing here resizes the column to its content.
			nameColumn.setWidth(300);

			// Elements that are not RMResourceSet get null text and the default colour and image.
			treeViewerColumn.setLabelProvider(new ColumnLabelProvider()
			{
				public String getText(Object element)
				{
					if (element instanceof RMResourceSet)
					{
						RMResourceSet rmr = (RMResourceSet) element;
						return rmr.getName();
					}
					return null;
				}

				public Color getForeground(Object element)
				{
					if (element instanceof RMResourceSet)
					{
						RMResourceSet rmObject = (RMResourceSet) element;
						if (!rmObject.hasMenuActions())
						{
							return TASK_FONT_COLOR;
						}
					}
					return super.getForeground(element);
				}

				public Image getImage(Object element)
				{
					if (element instanceof RMResourceSet)
					{
						RMResourceSet rmObject = (RMResourceSet) element;
						// A null matching type, or any type other than the four checked, keeps the
						// plain resource icon.
						MatchingRuleType mt = rmObject.getProfileMatchingType();
						Image image = TIcon.RESOURCE.image();

						if (mt != null)
						{
							if (mt.equals(MatchingRuleType.EXCLUDE))
							{
								image = TIcon.RESOURCE_EXCLUDED_PNG.image();
							}
							else if (mt.equals(MatchingRuleType.INCLUDE))
							{
								image = TIcon.RESOURCE_INCLUDED_PNG.image();
							}
							else if (mt.equals(MatchingRuleType.IMPOSE))
							{
								image = TIcon.RESOURCE_IMPOSED_PNG.image();
							}
							else if (mt.equals(MatchingRuleType.DEMAND))
							{
								image = TIcon.RESOURCE_DEMAND_GIF.image();
							}
						}

						Image validationImage;
						// Only FULL gets the compatible decorator; every other compatibility value
						// gets the incompatible one.
						if (rmObject.getMatchingType().equals(ResourceCompatibilityType.FULL))
						{
							validationImage = ValidationImageFactory.getInstance().getImage(image, TIcon.COMPATIBLE_DECORATOR.image());
						}
						else
						{
							validationImage = ValidationImageFactory.getInstance().getImage(image, TIcon.INCOMPATIBLE_DECORATOR.image());
						}

						return validationImage;
					}
					return super.getImage(element);
				}
			});

			// Nothing in this class enables the tree again.
			treeViewer.getTree().setEnabled(false);
			layout();
		}
		catch (Exception e)
		{
			// A failure is printed and not rethrown, so construction goes on and fields set after
			// the failing step stay null.
			e.printStackTrace();
		}
	}

	/*
	 * REGISTER and UNREGISTER listeners
	 */
	private void registerComposite()
	{
		// Registers under the summary view's identifier string rather than a name of its own.
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.task.panel.details.container.summary.view.summary", this);
	}

	private void unregister()
	{
		EventDispatcher.getInstance().unregisterListener(this);
	}

	/**
	 * initGUI runs first so the tree viewer exists before the controller is given this composite.
	 */
	public RMComposite(Composite parent, int style)
	{
		super(parent, style);
		initGUI();
		registerComposite();
		controller = new RMController(this);

		// SWT does not call a child's overridden dispose() when the parent is disposed, so this
		// listener routes disposal through it to unregister from the dispatcher.
		addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent arg0)
			{
				RMComposite.this.dispose();
			}
		});
	}

	/**
	 * Set model to the controller
	 */
	public void setModel(IRMModel m)
	{
		// Only null during construction, before the controller field is assigned.
		if (controller != null)
		{
			controller.setModel(m);
		}
	}

	public TreeViewer getTreeViewer()
	{
		return treeViewer;
	}

	public void dispose()
	{
		// Unregisters only while not yet disposed, so a repeated call skips the dispatcher.
		if (!isDisposed())
		{
			unregister();
		}
		super.dispose();
	}

	/**
	 * Creation, deletion, replacement and update events are ignored; only selections change what
	 * this view shows.
	 */
	@Override
	public void objectCreated(CreationEvent event)
	{
	}

	@Override
	public void objectDeleted(DeletionEvent event)
	{
	}

	@Override
	public void objectReplaced(ReplacementEvent event)
	{
	}

	@Override
	public void objectSelected(SelectionEvent event)
	{
		logger.info("objectSelected");
		if ((event != null) && (controller != null))
		{
			Context context = event.getSource();

			// Also fails when the source is null, so null sources are dropped here.
			if (context instanceof Context)
			{
				Context requiredContext = controller.getContext();

				// Selections made under a different context are ignored and leave the current
				// model in place.
				if (context.equals(requiredContext))
				{
					Object target = event.getTarget();
					RMModel rmm = null;

					SGroupLine sgl = null;
					SRoleLine srl = null;
					SRequirementGroupLine srgl = null;
					SRequirementLine srl2 = null;

					// Each summary line type maps to an RMModel built from its domain object and
					// the line's selected source task; a line whose object is null leaves rmm
					// null.
					if (target instanceof SGroupLine)
					{
						sgl = (SGroupLine) target;
						Task task = sgl.getTask();

						if (task != null)
						{
							RMModel m = new RMModel(task, sgl.getSelectedSourceTask());
							rmm = m;
						}
					}
					else if (target instanceof SRoleLine)
					{
						srl = (SRoleLine) target;
						Role role = srl.getRole();

						if (role != null)
						{
							RMModel m = new RMModel(role, srl.getSelectedSourceTask());
							rmm = m;
						}
					}
					else if (target instanceof SRequirementGroupLine)
					{
						srgl = (SRequirementGroupLine) target;

						SRequirementGroup srg = srgl.getRequirementGroup();

						if (srg != null)
						{
							RMModel m = new RMModel(srg, srgl.getSelectedSourceTask());
							rmm = m;
						}
					}
					else if (target instanceof SRequirementLine)
					{
						srl2 = (SRequirementLine) target;
						Requirement r = srl2.getRequirement();

						if (r != null)
						{
							RMModel m = new RMModel(r, srl2.getSelectedSourceTask());
							rmm = m;
						}
					}

					// An unrecognised target, or a recognised line with a null object, falls back
					// to the default model for the controller's context.
					if (rmm != null)
					{
						setModel(rmm);
					}
					else
					{
						setModel(new DefaultRMModel(requiredContext));
					}
				}
			}
		}
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent event)
	{
	}

	/**
	 * Example: a title of Foo sets the header to NAME_LABEL followed by "Foo" in double quotes; a
	 * null title leaves the header unchanged.
	 */
	public void setColumnLabel(String title)
	{
		if (title != null)
		{
			String newName = NAME_LABEL + "\"" + title + "\"";
			nameColumn.setText(newName);
		}
	}
}
