/*
 * Builds a category panel with a tool bar above a check-box tree in one grid column, and hands
 * every public operation to a controller. The constructor creates the widgets first. It then
 * builds the controller around a small view object whose getters return those widget fields, so
 * the controller reaches the widgets only through that view. Every ICategoryManager method
 * forwards straight to the controller. dispose() unregisters and drops the controller before the
 * composite itself is disposed, and after that the forwarding methods would throw
 * NullPointerException.
 */
package com.teldenex.ui.category.manager.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.ui.category.manager.controller.CategoryManagerController;
import com.teldenex.ui.category.manager.controller.ICategoryManagerController;
import com.teldenex.ui.category.manager.model.ICategoryManagerModel;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.CheckBoxTreeViewerComposite;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Category manager composite class to handle the category GUI
 * 
 */
public class CategoryManager extends Composite implements ICategoryManager {

    /**
     * Shared by all instances; records construction, controller creation and any failure while
     * building the widgets.
     */
    private static final Logger logger = Logger.getLogger(CategoryManager.class);

    /**
     * The ID of this component.
     */
    private static final String ID = "com.teldenex.rcp.simulations.ui.std.views.filter.categories.view.CategoryManager"; //$NON-NLS-1$

    /**
     * The tool bar
     */
    private CategoryManagerToolBar categoryManagerToolBar;

    /**
     * The tree
     */
    private CheckBoxTreeViewerComposite checkBoxTreeViewerComposite;

    /**
     * The controller
     */
    private ICategoryManagerController controller;

    /**
     * Creates the View associate to this component
     * 
     * @return the instance of the view
     */
    private final ICategoryManagerView createView() {
        // The anonymous view reads the fields on every call instead of copying them, so it returns
        // whatever the widgets are at that moment, and null if initGUI failed before assigning
        // them; getID always yields the constant component ID.
        return new ICategoryManagerView() {

            @Override
            public CheckBoxTreeViewerComposite getCheckboxTreeViewer() {
                return checkBoxTreeViewerComposite;
            }

            @Override
            public CategoryManagerToolBar getToolBar() {
                return categoryManagerToolBar;
            }

            @Override
            public String getID() {
                return ID;
            }

        };
    }

    /**
     * Create the controller.
     * 
     */
    private void createController() {
        logger.info("creates the controller"); //$NON-NLS-1$
        // Called only after initGUI, so the view handed to the controller already sees the tool
        // bar and tree assigned.
        this.controller = new CategoryManagerController(createView());
    }

    /**
     * Initialize the SWT elements and layouts.
     * 
     */
    private void initGUI() {
        try {
            logger.info("initGUI"); //$NON-NLS-1$
            // One column (the GridLayout default) with no margins, so the tool bar sits on top and
            // the tree below it, flush with the composite edges.
            GridLayout thisLayout = new GridLayout();
            thisLayout.makeColumnsEqualWidth = true;
            thisLayout.marginHeight = 0;
            thisLayout.marginWidth = 0;
            this.setLayout(thisLayout);
            // Initial size used when no parent layout overrides it; showGUI relies on it being
            // non-zero to size its shell from it instead of packing.
            this.setSize(464, 422);
            GridData categoryManagerToolBarLData = new GridData();
            categoryManagerToolBarLData.horizontalAlignment = GridData.FILL;
            // The tool bar stretches across the width but keeps its preferred height, so only the
            // tree absorbs extra vertical space.
            categoryManagerToolBarLData.grabExcessHorizontalSpace = true;

            categoryManagerToolBar = new CategoryManagerToolBar(this, SWT.NONE);
            categoryManagerToolBar.setLayoutData(categoryManagerToolBarLData);

            GridData treeCheckboxViewerCompositeLData = new GridData();
            treeCheckboxViewerCompositeLData.horizontalAlignment = GridData.FILL;
            treeCheckboxViewerCompositeLData.verticalAlignment = GridData.FILL;
            treeCheckboxViewerCompositeLData.grabExcessVerticalSpace = true;
            // Filling and grabbing in both directions makes the tree take all space left below the
            // tool bar.
            treeCheckboxViewerCompositeLData.grabExcessHorizontalSpace = true;

            // Created after the tool bar, so the grid places it in the second row.
            checkBoxTreeViewerComposite = new CheckBoxTreeViewerComposite(this, SWT.MULTI);
            checkBoxTreeViewerComposite.setLayoutData(treeCheckboxViewerCompositeLData);
            checkBoxTreeViewerComposite.setTreeBackground(TColor.WHITE);

            // Sends disposal through the overridden dispose(), so the controller is also
            // unregistered when the widget is disposed by another route, such as its parent being
            // disposed; the null check in dispose() keeps the second pass from unregistering
            // twice.
            this.addDisposeListener(new DisposeListener() {

                @Override
                public void widgetDisposed(DisposeEvent e) {
                    CategoryManager.this.dispose();
                }
            });
            this.layout();
        }
        catch (Exception e) {
            // A failure is logged, printed and shown in a dialog but not rethrown, so the
            // constructor still goes on to create the controller with whatever fields were
            // assigned.
            logger.error("exception error", e); //$NON-NLS-1$
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
        }

    }

    /**
     * Creates a new instance of CategoryManager
     * 
     * @param parent The parent composite
     * @param style The final style to display the composite
     */
    public CategoryManager(Composite parent, int style) {
        super(parent, style);
        logger.info("creates a CategoryManager"); //$NON-NLS-1$
        // Order matters: the widgets must exist before createController builds the view over them.
        initGUI();
        createController();
    }

    /**
     * Main for display testing
     * 
     * @param args
     */
    public static void main(String[] args) {
        showGUI();
    }

    /**
     * DISPLAY TEST FOR DEVELOPERS
     * 
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        CategoryManager inst = new CategoryManager(shell, SWT.NULL);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // With the 464 by 422 size set in initGUI this branch is normally skipped; a zero size
        // only occurs if initGUI failed before setSize.
        if (size.x == 0 && size.y == 0) {
            inst.pack();
            shell.pack();
        }
        else {
            // computeTrim turns the wanted client area into outer shell bounds, e.g. a 464 by 422
            // client plus borders and title bar, so the panel keeps its full size inside the
            // shell.
            Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        // Dispatches pending events and sleeps when none are queued, until the shell is closed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        shell.dispose();
    }

    /**
     * Dispose
     */
    @Override
    public void dispose() {
        // Unregister first, then clear the reference so a repeated dispose() (as from the dispose
        // listener) skips this block; super.dispose() runs last, so the widgets still exist while
        // the controller detaches.
        if (this.controller != null) {
            this.controller.unregister();
            this.controller = null;
        }
        super.dispose();

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManager#setModel(com.teldenex.ui.category.manager
     * .model.ICategoryManagerModel)
     */
    @Override
    public void setModel(ICategoryManagerModel model) {
        // Like every method below, this forwards to the controller and throws NullPointerException
        // once dispose() has cleared it.
        this.controller.setModel(model);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManager#setId(java.lang.String)
     */
    @Override
    public void setId(String id) {
        this.controller.setId(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManager#addCheckStateListener(org.eclipse.jface.viewers
     * .ICheckStateListener)
     */
    @Override
    public void addCheckStateListener(ICheckStateListener checkedStateListener) {
        this.controller.addCheckStateListener(checkedStateListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManager#removeCheckStateListener(org.eclipse.jface.viewers
     * .ICheckStateListener)
     */
    @Override
    public void removeCheckStateListener(ICheckStateListener checkedStateListener) {
        this.controller.removeCheckStateListener(checkedStateListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManager#refreshUI()
     */
    @Override
    public void refreshUI() {
        this.controller.refreshUI();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManager#setSelectedElements(java.util.List)
     */
    @Override
    public void setSelectedElements(List<AbstractCategory> defaultSelectedElements) {
        this.controller.setSelectedElements(defaultSelectedElements);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManager#setHelpAction(org.eclipse.jface.action.Action)
     */
    @Override
    public void setHelpAction(Action action) {
        this.controller.setHelpAction(action);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManager#getModel()
     */
    @Override
    public ICategoryManagerModel getModel() {
        return this.controller.getModel();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManager#getAllCheckedCategories()
     */
    @Override
    public List<AbstractCategory> getAllCheckedCategories() {
        // Typed as AbstractCategory, so it can hold both categories and folders, whereas
        // getSelectedCategories yields only Category instances.
        return this.controller.getAllCheckedCategories();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManager#getSelectedCategories()
     */
    @Override
    public List<Category> getSelectedCategories() {
        return this.controller.getSelectedCategories();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManager#getId()
     */
    @Override
    public String getId() {
        return this.controller.getId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManager#getFocusedCategory()
     */
    @Override
    public AbstractCategory getFocusedCategory() {
        return this.controller.getFocusedCategory();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManager#getHelpAction()
     */
    @Override
    public Action getHelpAction() {
        return this.controller.getHelpAction();
    }

}
