/*
 * Builds an SWT composite that holds a multi-select tree table of resources whose columns come
 * from a ResourceColumnManager, and passes data, selection and usage queries to a
 * ResourceTreeTableManagerController. The constructor's steps depend on their order: the column
 * manager comes first because initGUI makes one viewer column per Column of each group, the
 * controller comes next and receives this view, and only then is each group shown or hidden
 * through the controller according to isVisibleAtStart. The public interface methods forward to
 * that controller, and disposal unregisters it.
 */
package com.teldenex.ui.resource.panel.manager.resource.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller.ITreeTableManagerProviderFactory;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller.TreeTableManagerProviderFactory;
import com.teldenex.ui.commons.rcp.columns.Column;
import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.resource.panel.manager.content.ResourceColumnManager;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;
import com.teldenex.ui.resource.panel.manager.resource.controller.ResourceTreeTableManagerContentProvider;
import com.teldenex.ui.resource.panel.manager.resource.controller.ResourceTreeTableManagerController;
import com.teldenex.ui.resource.panel.manager.resource.model.DefaultResourceTreeTableManagerModel;
import com.teldenex.ui.resource.panel.manager.resource.model.IResourceTreeTableManagerModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Defines the treetable view of the resource tree. The columns of the treetable are created from the groups of the
 * resource column manager, and the data is handled by a resource treetable manager controller.
 * 
 * @see IResourceTreeTableManagerView
 * @see IResourceTreeTableManagerController
 * 
 */
public class ResourceTreeTableManager extends Composite implements IResourceTreeTableManager, IResourceTreeTableManagerView
{
	private static final Logger				logger	= Logger.getLogger(ResourceTreeTableManager.class);
	
	// Controller of the part
	private IResourceTreeTableManagerController	controller;
	
	// Column manager
	private ResourceColumnManager				resColManager;
	
	// Tree viewer
	private CustomTreeviewer					treeViewer;
	
	
	/**
	 * Creates the provider factory.
	 */
	private ITreeTableManagerProviderFactory createFactory()
	{
		// The content provider supplies the tree structure; the second factory argument is passed
		// as null.
		return new TreeTableManagerProviderFactory(new ResourceTreeTableManagerContentProvider(), null);
	}
	
	
	/**
	 * Creates and registers the controller; it is unregistered when the widget is disposed.
	 */
	private void createController(IResourceTreeTableManagerModel pModel)
	{
		if (logger.isInfoEnabled()) {
			logger.info("creates the controller");//$NON-NLS-1$
		}
		
		// register is paired with unregister in the dispose listener below, and the dispose
		// override also calls unregister.
		controller = new ResourceTreeTableManagerController(this, pModel, createFactory());
		controller.register();
		this.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				controller.unregister();
			}
		});
	}
	
	
	/**
	 * Initializes the GUI.
	 */
	private void initGUI()
	{
		try {
			
			if (logger.isInfoEnabled()) {
				logger.info("initGUI");//$NON-NLS-1$
			}
			
			final GridLayout gridLayout = new GridLayout();
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 0;
			this.setLayout(gridLayout);
			this.setSize(681, 325);
			// INHERIT_FORCE makes children, the tree included, take this composite's background
			// unless they set their own, as the tree does below.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			
			// Fill and grab in both directions so the tree takes all of the composite's space.
			GridData gridData = new GridData();
			gridData.horizontalAlignment = SWT.FILL;
			gridData.verticalAlignment = SWT.FILL;
			gridData.grabExcessVerticalSpace = true;
			gridData.grabExcessHorizontalSpace = true;
			
			// MULTI allows the several resources that getSelectedResources returns; FULL_SELECTION
			// highlights whole rows.
			treeViewer = new CustomTreeviewer(this, SWT.MULTI | SWT.FULL_SELECTION);
			// Enables per-cell tooltips from the label providers that are set on the columns
			// below.
			ColumnViewerToolTipSupport.enableFor(treeViewer);
			TreeViewerSupport.setupActivationStrategyFor(treeViewer);
			
			treeViewer.getControl().setLayoutData(gridData);
			treeViewer.getTree().setLinesVisible(true);
			treeViewer.getTree().setHeaderVisible(true);
			treeViewer.getTree().setBackground(TColor.WHITE.color());
			
			// n runs across all groups, so columns get consecutive positions in group order; for
			// example, groups of 2 and 3 columns get indices 0 to 1 and 2 to 4.
			int n = 0;
			for (ColumnGroup group : resColManager.getGroups()) {
				for (Column column : group.getColumnsList()) {
					
					TreeViewerColumn viewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE, n++);
					TreeColumn treeColumn = viewerColumn.getColumn();
					treeColumn.setText(column.getTitle());
					treeColumn.setToolTipText(column.getToolTip());
					treeColumn.setWidth(column.getWidth());
					treeColumn.setMoveable(true);
					treeColumn.setResizable(true);
					treeColumn.addControlListener(new ResizeColumnControlListener());
					
					// A column without a manager is created with no label provider and no editing
					// support.
					AbstractColumnManager manager = column.getColumnManager(treeViewer);
					
					if (manager != null) {
						viewerColumn.setLabelProvider(manager.getLabelProvider());
						viewerColumn.setEditingSupport(manager.getEditingSupport());
					}
				}
			}
			
			this.layout();
		} catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("error", e);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Constructs a new treetable.
	 *
	 * @param parent
	 *            parent
	 *            <p>
	 * @param pStyle
	 *            style
	 */
	public ResourceTreeTableManager(final Composite parent, final int pStyle)
	{
		// Starts with a new default model.
		this(parent, pStyle, new DefaultResourceTreeTableManagerModel());
	}
	
	
	/**
	 * Constructs a new treetable.
	 *
	 * @param parent
	 *            parent
	 *            <p>
	 * @param pStyle
	 *            style
	 *            <p>
	 * @param pModel
	 *            model
	 */
	public ResourceTreeTableManager(final Composite parent, final int pStyle, IResourceTreeTableManagerModel pModel)
	{
		super(parent, pStyle);
		
		if (logger.isInfoEnabled()) {
			logger.info("creates a ResourceTreeTableManager");//$NON-NLS-1$
		}
		
		// Must exist before initGUI, which reads its groups to build the columns.
		resColManager = new ResourceColumnManager();
		
		initGUI();
		createController(pModel);
		
		// showGroup needs the controller, so this loop has to follow createController.
		for (ColumnGroup group : resColManager.getGroups()) {
			controller.showGroup(group, group.isVisibleAtStart());
		}
		
		// Disposal of the widget calls the dispose override below, which unregisters the
		// controller before the composite itself is disposed.
		this.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent pE)
			{
				dispose();
			}
		});
	}
	
	
	/**
	 * Unregisters the controller and disposes the widget.
	 */
	public void dispose()
	{
		
		controller.unregister();
		
		super.dispose();
	}
	
	
	/**
	 * The controller holds the current model, so it is replaced there and getModel reads it back
	 * from there.
	 */
	@Override
	public void setModel(IResourceTreeTableManagerModel pModel)
	{
		controller.setResourceManagerModel(pModel);
	}
	
	
	@Override
	public void setDisplayedDynamicData(List<? extends INode<?>>... pData)
	{
		controller.setDisplayedDynamicData(pData);
	}
	
	
	@Override
	public void setSelection(Resource pResource)
	{
		controller.setSelectedElement(pResource);
	}
	
	
	@Override
	public IResourceTreeTableManagerModel getModel()
	{
		return controller.getResourceManagerModel();
	}
	
	
	@Override
	public IResourceTreeTableManagerController getController()
	{
		return controller;
	}
	
	
	/**
	 * Selection is read from the controller rather than directly from treeViewer.
	 */
	@Override
	public Resource getSelectedResource()
	{
		return controller.getSelectedResource();
	}
	
	
	@Override
	public List<Resource> getSelectedResources()
	{
		return controller.getSelectedResources();
	}
	
	
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener pListener)
	{
		controller.addSelectionChangedListener(pListener);
	}
	
	
	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener pListener)
	{
		controller.removeSelectionChangedListener(pListener);
	}
	
	
	/**
	 * Each getUsed query passes a ModelException from the controller straight to the caller.
	 */
	@Override
	public List<SimpleSkill> getUsedRoles() throws ModelException
	{
		return controller.getUsedRoles();
	}
	
	
	@Override
	public List<SimpleSkill> getUsedSkills() throws ModelException
	{
		return controller.getUsedSkills();
	}
	
	
	@Override
	public List<Calendar> getUsedCalendars() throws ModelException
	{
		return controller.getUsedCalendars();
	}
	
	
	@Override
	public List<Coefficient> getUsedCoefficients() throws ModelException
	{
		return controller.getUsedCoefficients();
	}
	
	
	@Override
	public List<AbstractCategory> getUsedCategories() throws ModelException
	{
		return controller.getUsedCategories();
	}
	
	
	/**
	 * Returns the viewer built in initGUI, as IResourceTreeTableManagerView requires.
	 */
	@Override
	public TreeViewer getTreeViewer()
	{
		return this.treeViewer;
		
	}
	
}
