/*
 * A composite that shows a flat toolbar with three buttons, for adding a resource set, adding a
 * resource group and deleting. Each button is bound to an action that comes from the controller's
 * action factory. The constructor builds the widgets and three listener wrappers around this
 * IUpdatable. setController moves those listeners onto the new controller, and on the first
 * factory fetch it gives each button an icon, a tooltip and a click handler, and mirrors the
 * action's enabled state onto the button. refreshUI re-reads every enabled flag. dispose
 * unregisters the listeners, disposes the factory and clears the references, and main/showGUI open
 * the toolbar alone in a shell.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.resource.panel.manager.resource.action.IResourceTreeTableManagerActionFactory;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.apache.log4j.Logger;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ResourceManagerToolBar extends Composite implements IResourceManagerToolBar, IUpdatable {

    private static final Logger logger = Logger
	    .getLogger(ResourceManagerToolBar.class);

    /**
     * Stays null until the first non-null controller is set. While it is null, setController binds
     * the actions and refreshUI does nothing; once it is set, later setController calls only
     * refresh.
     */
    private IResourceTreeTableManagerActionFactory actionFactory = null;

    /**
     * The controller the three wrapper listeners are registered with; setController replaces it
     * and unregister_2 clears it.
     */
    private IResourceTreeTableManagerController controller;

    private ToolBar toolBar;

    private ToolItem addResourceGroupToolItem;

    private ToolItem deleteResourceToolItem;

    private ToolItem addResourceSetToolItem;

    /**
     * initGUI creates these once. The same instances are added to and removed from each
     * controller, so a removal matches the earlier registration. They become null after dispose.
     */
    private SelectionListener resourceSelectionListener;
    private FocusListener resourceFocusListener;
    private ISelectionChangedListener resourceSelectionChangedListener;

    /**
     * Builds a zero-margin grid with one toolbar row that fills the width. It appends the items in
     * the order set, group, delete, which fixes their left-to-right order. Items have no image,
     * tooltip or handler until setController binds them. Exceptions are shown in a dialog and
     * logged, not thrown, so construction still completes.
     */
    private void initGUI() {
	try {
	    logger.info("initGUI");
	    GridLayout thisLayout = new GridLayout();
	    thisLayout.marginHeight = 0;
	    thisLayout.marginWidth = 0;
	    thisLayout.verticalSpacing = 0;
	    thisLayout.horizontalSpacing = 0;
	    this.setLayout(thisLayout);
	    // showGUI reads this size back to size its standalone shell.
	    this.setSize(437, 69);
	    {
		GridData toolBarLData = new GridData();
		toolBarLData.horizontalAlignment = GridData.FILL;
		toolBarLData.grabExcessHorizontalSpace = true;
		toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
		toolBar.setLayoutData(toolBarLData);
	    }
	    {
		addResourceSetToolItem = new ToolItem(toolBar, SWT.NONE);
	    }
	    {
		addResourceGroupToolItem = new ToolItem(toolBar, SWT.NONE);
	    }
	    {
		deleteResourceToolItem = new ToolItem(toolBar, SWT.NONE);
	    }
	    resourceSelectionListener = new UpdatableSelectionListener(this);
	    resourceFocusListener = new UpdatableFocusListener(this);
	    resourceSelectionChangedListener = new UpdatableSelectionChangedListener(
		    this);
	    // No controller exists yet during construction, so this adds nothing; real registration
	    // happens in setController.
	    addListenersToController();
	    this.layout();
	} catch (Exception e) {
	    ExceptionHandler.showDialog(e, e.getMessage());
	    logger.error("error", e);
	    e.printStackTrace();
	}
    }

    private ISelectionChangedListener getResourceSelectionChangedListener() {
	return resourceSelectionChangedListener;
    }

    private SelectionListener getResourceSelectionListener() {
	return resourceSelectionListener;
    }

    private FocusListener getResourceFocusListener() {
	return resourceFocusListener;
    }

    /**
     * Reads the current controller, so it must run before the controller field is replaced. Each
     * listener is removed only if it is still non-null.
     */
    private void removeListenersFromController() {
	IResourceTreeTableManagerController controller = getController();
	if (controller != null) {
	    SelectionListener resourceSelectionListener = getResourceSelectionListener();
	    FocusListener resourceFocusListener = getResourceFocusListener();
	    ISelectionChangedListener resourceSelectionChangedListener = getResourceSelectionChangedListener();
	    if(resourceSelectionListener != null){
	    	controller.removeSelectionListener(resourceSelectionListener);
	    }
	    if(resourceFocusListener != null){
		    controller.removeFocusListener(resourceFocusListener);
	    }
	    if(resourceSelectionChangedListener != null){
		    controller.removeSelectionChangedListener(resourceSelectionChangedListener);
	    }
	}
    }

    /**
     * Does nothing while there is no controller.
     */
    private void addListenersToController() {
	IResourceTreeTableManagerController controller = getController();
	if (controller != null) {
		controller.addSelectionListener(getResourceSelectionListener());
		controller.addFocusListener(getResourceFocusListener());
		controller.addSelectionChangedListener(getResourceSelectionChangedListener());
	}
    }

    /**
     * The action must be non-null, because getIconImage is called on it unchecked. Setting the
     * image packs the composite so the toolbar resizes around the icon. Every call adds another
     * click adapter, and setController relies on binding each item only once, on the first factory
     * fetch.
     */
    private void setAction(ToolItem item, final Action action) {
	if (item != null) {
	    Image iconImage = action.getIconImage();
	    if (iconImage != null) {
		item.setImage(iconImage);
		pack();
	    } else {
		logger.warn("image == null");
	    }
	    SelectionAdapter selectionAdapter = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
		    logger.info("action class called : " + action.getClass());
		    action.run();
		}
	    };
	    item.setToolTipText(action.getToolTipText());
	    item.addSelectionListener(selectionAdapter);
	} else {
	    logger.error("item == null");
	}
    }

    /**
     * The dispose listener sends disposal through the overridden dispose. That way unregister_2
     * also runs when the parent is disposed, which in SWT does not call a child's dispose method.
     */
    public ResourceManagerToolBar(Composite parent, int style) {
	super(parent, style);
	logger.info("creates a ResourceManagerToolBar");
	initGUI();
	addDisposeListener(new DisposeListener() {

	    @Override
	    public void widgetDisposed(DisposeEvent e) {
		dispose();
	    }
	});
    }

    public static void main(String args[]) {
	showGUI();
    }

    /**
     * A standalone harness. It puts the toolbar in a new shell, sizes the shell and runs the event
     * loop until the shell closes, then disposes the display.
     */
    public static void showGUI() {
	final Display display = Display.getDefault();
	Shell shell = new Shell(display);
	ResourceManagerToolBar view = new ResourceManagerToolBar(shell,
		SWT.NULL);
	Point size = view.getSize();
	shell.setLayout(new FillLayout());
	shell.layout();
	// A zero size means no size was set, so both are packed. initGUI sets 437x69, so normally the
	// else branch sizes the shell by its trim around that area.
	if (size.x == 0 && size.y == 0) {
	    view.pack();
	    shell.pack();
	} else {
	    Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
	    shell.setSize(shellBounds.width, shellBounds.height);
	}
	shell.open();
	while (!shell.isDisposed()) {
	    if (!display.readAndDispatch()) {
		display.sleep();
	    }
	}
	display.dispose();
    }

    /**
     * A null controller is only logged. Otherwise the listeners move from the old controller to
     * the new one. On the first call the factory is taken from this controller and the three items
     * are bound. Later calls keep that first factory and just refresh, so the items stay tied to
     * the first factory's actions.
     */
    public void setController(IResourceTreeTableManagerController controller) {
	if (controller != null) {
	    removeListenersFromController();
	    this.controller = controller;
		addListenersToController();
		if (actionFactory == null) {
		    actionFactory = controller.getActionsFactory();
		} else {
		    refreshUI();
		    return;
		}
	    logger.info("sets AddResourceGroupAction");
	    final Action addResourceGroupAction = actionFactory
		    .getAddResourceGroupAction();
	    setAction(addResourceGroupToolItem, addResourceGroupAction);
	    // Any property change on the action copies its enabled flag onto the item.
	    addResourceGroupAction
		    .addPropertyChangeListener(new IPropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent event) {
			    addResourceGroupToolItem
				    .setEnabled(addResourceGroupAction
					    .isEnabled());
			}
		    });
	    logger.info("sets AddResourceSetAction");
	    final Action addResourceSetAction = actionFactory
		    .getAddResourceSetAction();
	    setAction(addResourceSetToolItem, addResourceSetAction);
	    addResourceSetAction
		    .addPropertyChangeListener(new IPropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent event) {
			    addResourceSetToolItem
				    .setEnabled(addResourceSetAction.isEnabled());
			}
		    });
	    logger.info("sets DeleteResourceSelectionAction");
	    final Action deleteResourceSelectionAction = actionFactory
		    .getDeleteAction();
	    setAction(deleteResourceToolItem, deleteResourceSelectionAction);
	    deleteResourceSelectionAction
		    .addPropertyChangeListener(new IPropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent event) {
			    deleteResourceToolItem
				    .setEnabled(deleteResourceSelectionAction
					    .isEnabled());
			}
		    });
	    // Syncs the initial enabled state of all three items.
	    refreshUI();
	} else {
	    logger.error("controller == null");
	}
    }

    public IResourceTreeTableManagerController getController() {
	return controller;
    }

    /**
     * refreshActions runs first so the copied isEnabled values are current. Before any controller
     * is set this does nothing.
     */
    public void refreshUI() {
	if (actionFactory != null) {
	    actionFactory.refreshActions();
	    addResourceGroupToolItem.setEnabled(actionFactory
		    .getAddResourceGroupAction().isEnabled());
	    addResourceSetToolItem.setEnabled(actionFactory
		    .getAddResourceSetAction().isEnabled());
	    deleteResourceToolItem.setEnabled(actionFactory.getDeleteAction()
		    .isEnabled());
	}
    }

    @Override
    public void dispose() {
	unregister_2();
	super.dispose();
    }

    /**
     * Listeners are removed while the controller reference still exists, then the factory is
     * disposed and all references are cleared. A later setController would therefore fetch and
     * bind a fresh factory.
     */
    private void unregister_2() {
	removeListenersFromController();
	if (actionFactory != null) {
	    actionFactory.dispose();
	    actionFactory = null;
	}
	resourceSelectionListener = null;
	resourceFocusListener = null;
	resourceSelectionChangedListener = null;
	controller = null;
    }
}
