/*
 * Builds a panel with a tool bar above a check-box tree of skills and hands nearly all behaviour
 * to a controller that a subclass supplies. The constructor runs initGUI and then
 * autoSetController, which lazily creates the controller through createController and wires it
 * into the tool bar and popup menu; after that it registers the tree viewer with ViewerTracker
 * under ISkillFilter.ID. The controller reaches the widgets through the view from createView,
 * which reads the fields when it is asked. On disposal innerUnregister releases the controller,
 * the tracker entry and the menu factory.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.CheckBoxTreeViewerComposite;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.INodeCheckBoxTreeViewer;
import com.teldenex.ui.commons.mvc.IUpdatable;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;

/**
 * It handles the GUI for the SkillFilterComposite.
 * 
 */
public abstract class SkillFilterComposite extends Composite implements ISkillFilter, IUpdatable {
	private final static Logger logger = Logger.getLogger(SkillFilterComposite.class);
	private CheckBoxTreeViewerComposite checkBoxTreeViewerComposite;
	private SkillFilterToolBar skillFilterToolBar;
	private Composite toolBarComposite;
	/**
	 * Created on the first getController call and set to null by innerUnregister. Every
	 * ISkillFilter method below dereferences it, so those methods throw NullPointerException if
	 * createController returned null or after disposal.
	 */
	private ISkillFilterController controller;
	private Menu popupMenu;
	private SkillFilterMenuFactory menuFactory;
	
	private SkillFilterToolBar getToolBar() {
		return skillFilterToolBar;
	}
	
	/**
	 * Reuses the existing factory. The factory is bound to whatever controller exists when it is
	 * first created, so it must be called after the controller is set, as autoSetController does.
	 */
	private SkillFilterMenuFactory createMenuFactory() {
		if (menuFactory == null) {
			menuFactory = new SkillFilterMenuFactory(controller);
		}
		return menuFactory;
	}
	
	/**
	 * Requires initGUI to have created the tree composite; the menu is built on this composite's
	 * shell and attached to the tree.
	 */
	private void createPopupMenu() {
		logger.info("createPopupMenu");
		menuFactory = createMenuFactory();
		popupMenu = menuFactory.createPopupMenu(this.getShell());
		checkBoxTreeViewerComposite.setPopupMenu(popupMenu);
	}
	
	/**
	 * Creates the controller on first use; if createController returns null, the field stays null
	 * and each later call tries again.
	 */
	protected ISkillFilterController getController() {
		if (controller == null) {
			controller = createController();
		}
		return controller;
	}
	
	/**
	 * The anonymous view reads checkBoxTreeViewerComposite and skillFilterToolBar each time it is
	 * asked, so the controller sees whatever widgets exist at that moment.
	 */
	protected ISkillFilterView createView() {
		final ISkillFilterView view = new ISkillFilterView() {
			
			public INodeCheckBoxTreeViewer getCheckBoxTreeViewer() {
				return checkBoxTreeViewerComposite;
			}
			
			public ISkillFilterToolBar getToolBar() {
				return skillFilterToolBar;
			}
		};
		return view;
	}
	
	/**
	 * Called from within the superclass constructor by way of autoSetController, so fields that a
	 * subclass initializes in its own constructor or field initializers are not yet set.
	 */
	protected abstract ISkillFilterController createController();
	
	/**
	 * Copies the action's tool tip once and adds a listener that runs the action on each
	 * selection. Calling this twice for one item adds a second listener, so the action then runs
	 * twice per click. A null item or action is only logged.
	 */
	protected void setToolItem(final ToolItem item, final Action action) {
		if (item != null) {
			if (action != null) {
				item.setToolTipText(action.getToolTipText());
				item.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(final SelectionEvent e) {
						action.run();
					}
				});
			} else {
				logger.error("action == null");
			}
		} else {
			logger.error("item == null");
		}
	}
	
	/**
	 * Initialize the GUI.
	 */
	
	private void initGUI() {
		try {
			logger.info("initGUI");
			// The single-column grid stacks this composite's two children in creation order: the
			// tool bar row first, then the tree.
			final GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// Initial size only; the parent's layout can override it.
			this.setSize(299, 351);
			// Children take this composite's background, even where they would otherwise use their
			// own default.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			{
				toolBarComposite = new Composite(this, SWT.NONE);
				final GridLayout composite1Layout = new GridLayout();
				composite1Layout.makeColumnsEqualWidth = true;
				composite1Layout.horizontalSpacing = 0;
				composite1Layout.marginHeight = 0;
				composite1Layout.marginWidth = 0;
				composite1Layout.verticalSpacing = 0;
				final GridData composite1LData = new GridData();
				composite1LData.horizontalAlignment = GridData.FILL;
				composite1LData.grabExcessHorizontalSpace = true;
				toolBarComposite.setLayoutData(composite1LData);
				toolBarComposite.setLayout(composite1Layout);
				{
					final GridData gridData = new GridData();
					gridData.horizontalAlignment = GridData.FILL;
					gridData.verticalAlignment = GridData.FILL;
					gridData.grabExcessVerticalSpace = true;
					gridData.grabExcessHorizontalSpace = true;
					// Parented to this composite, not to toolBarComposite, so the tree takes the
					// second grid row and, through grabExcessVerticalSpace, all the remaining
					// height.
					checkBoxTreeViewerComposite = new CheckBoxTreeViewerComposite(this, SWT.MULTI);
					checkBoxTreeViewerComposite.setLayoutData(gridData);
					checkBoxTreeViewerComposite.getTreeViewer().getTree().setBackground(TColor.WHITE.color());
				}
				{
					GridData gridData11111 = new GridData();
					gridData11111.horizontalAlignment = SWT.FILL;
					gridData11111.grabExcessHorizontalSpace = true;
					skillFilterToolBar = new SkillFilterToolBar(toolBarComposite, SWT.NONE);
					skillFilterToolBar.setLayoutData(gridData11111);
				}
			}
			this.layout();
			// Disposal of this widget routes to the overriding dispose, which runs
			// innerUnregister.
			this.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(final DisposeEvent e) {
					dispose();
				}
			});
		} catch (final Exception e) {
			// A failure while building is shown in a dialog rather than thrown, so construction
			// continues; fields not yet assigned stay null, and autoSetController then logs a
			// missing tool bar.
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	/**
	 * Can run more than once: the controller and menu factory are set to null after release, and
	 * the viewer is only unregistered while the tree is still undisposed.
	 */
	private void innerUnregister() {
		if (controller != null) {
			controller.unregister();
			controller = null;
		}
		if (checkBoxTreeViewerComposite != null && !checkBoxTreeViewerComposite.isDisposed() && checkBoxTreeViewerComposite.getTreeViewer() != null) {
			ViewerTracker.getInstance().unregisterViewer(checkBoxTreeViewerComposite.getTreeViewer());
		}
		if (menuFactory != null) {
			menuFactory.dispose();
			menuFactory = null;
		}
	}
	
	/**
	 * Order matters here: the controller must exist before the tool bar and the menu factory take
	 * it. With no controller, neither is wired and only an error is logged.
	 */
	private void autoSetController() {
		final ISkillFilterController controller = getController();
		if (controller != null) {
			final SkillFilterToolBar toolBar = getToolBar();
			if (toolBar != null) {
				toolBar.setController(controller);
			} else {
				logger.error("toolBar == null");
			}
			createPopupMenu();
		} else {
			logger.error("controller == null");
		}
	}
	
	/**
	 * Creates a SkillFilterComposite
	 * 
	 * @param parent the Composite parent container.
	 * @param style the int style.
	 */
	
	public SkillFilterComposite(final Composite parent, final int style) {
		super(parent, style);
		logger.info("creates a SkillFilterComposite");
		initGUI();
		autoSetController();
		// Paired with the unregister in innerUnregister. This line dereferences the tree
		// composite, so initGUI must have created it.
		ViewerTracker.getInstance().registerViewer(ISkillFilter.ID, checkBoxTreeViewerComposite.getTreeViewer(), null);
		// A second disposal path to innerUnregister, alongside the listener added in initGUI.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				innerUnregister();
			}
		});
	}
	
	/**
	 * Creates a SkillFilterComposite.
	 * 
	 * @param parent the Composite parent container.
	 * @param style the int style.
	 * @param model the {@link SkillFilterModel}.
	 */
	public SkillFilterComposite(final Composite parent, final int style, final SkillFilterModel model) {
		// The controller already exists once this(parent, style) returns, so the model can be
		// handed to it.
		this(parent, style);
		setModel(model);
	}
	
	/**
	 * Releases the controller, the tracker entry and the menu factory before the widget itself is
	 * disposed.
	 */
	@Override
	public void dispose() {
		innerUnregister();
		super.dispose();
	}
	
	/**
	 * IUpdatable entry point; it does the same as refresh.
	 */
	public void refreshUI() {
		refresh();
	}
	
	/**
	 * This and every ISkillFilter method after it forward straight to the controller without a
	 * null check.
	 */
	public void refresh() {
		controller.refresh();
	}
	
	public void clear() {
		controller.clear();
	}
	
	/**
	 * @see com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter#setSelectedElements(java.util.List)
	 */
	public void setSelectedElements(List<AbstractSkill> selectedElements) {
		controller.setSelectedElements(selectedElements);
	}
	
	/**
	 * @see com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter#setModel(com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel)
	 */
	public void setModel(SkillFilterModel model) {
		controller.setModel(model);
	}
	
	public void addCheckStateListener(final ICheckStateListener listener) {
		controller.addCheckStateListener(listener);
	}
	
	public void removeCheckStateListener(final ICheckStateListener listener) {
		controller.removeCheckStateListener(listener);
	}
	
	/**
	 * @see com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter#setTreeBackground(com.teldenex.rcp.simulations.commons.colors.TColor)
	 */
	public void setTreeBackground(TColor color) {
		controller.setTreeBackground(color);
	}
	
	public void setSelectedNode(final INode node) {
		controller.setSelectedNode(node);
	}
	
	public List<SimpleSkill> getSelectedSimpleSkillsLeaves() {
		return controller.getSelectedSimpleSkillsLeaves();
	}
	
	public void expand(int level) {
		controller.expand(level);
	}
	
	public void expandAll() {
		controller.expandAll();
	}
	
	public ISelection getFocus() {
		return controller.getFocus();
	}
	
	public AbstractSkill getFocusedSkill() {
		return controller.getFocusedSkill();
	}
	
	public void addTreeFocusListener(FocusListener listener) {
		controller.addTreeFocusListener(listener);
	}
	
	public void addTreeSelectionListener(SelectionListener listener) {
		controller.addTreeSelectionListener(listener);
	}
	
	public void removeTreeFocusListener(FocusListener listener) {
		controller.removeTreeFocusListener(listener);
	}
	
	public void removeTreeSelectionListener(SelectionListener listener) {
		controller.removeTreeSelectionListener(listener);
	}
	
	/**
	 * @see com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter#getView()
	 */
	public ISkillFilterView getView() {
		return controller.getView();
	}
	
	/**
	 * @return This composite Model.
	 */
	public SkillFilterModel getModel() {
		return controller.getModel();
	}
	
	/**
	 * @see com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter#getCheckedElements()
	 */
	public List<AbstractSkill> getCheckedElements() {
		return controller.getCheckedElements();
	}
	
	/**
	 * @see com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter#setHelpAction(org.eclipse.jface.action.Action)
	 */
	public void setHelpAction(Action action) {
		controller.setHelpAction(action);
	}
	
	/**
	 * @see com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter#getHelpAction()
	 */
	public Action getHelpAction() {
		return controller.getHelpAction();
	}

}
