/*
 * Builds the resources navigator panel: a toolbar strip above a tree viewer, with a controller
 * that owns the model, the selection and listener handling. The constructor first creates the
 * widgets, then hands the controller a view object that reads the toolbar and tree fields on each
 * call. Each public method of the panel forwards to that controller. The tree viewer is registered
 * with the shared viewer tracker under the panel ID when it is built, and on disposal the
 * controller is disposed and the viewer unregistered.
 */
package com.teldenex.ui.resource.panel.navigator.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.actions.resources.ResourcesActions;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;
import com.teldenex.ui.resource.panel.navigator.controller.ResourcesFilterController;
import com.teldenex.ui.resource.panel.navigator.model.IResourcesFilterModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ResourcesFilter extends Composite implements
        IResourcesFilter {

    private static final Logger logger = Logger
            .getLogger(ResourcesFilter.class);

    private ResourcesFilterToolBar resourcesFilterToolBar;

    private TreeViewerComposite treeViewerComposite;

    /**
     * Set once by the constructor and cleared by dispose; every public delegate below dereferences
     * it, so they need an undisposed panel.
     */
    private IResourcesFilterController controller;

    /**
     * 
     * @return the view
     */
    private IResourcesFilterView createView() {
        // The anonymous view reads the fields on each call rather than capturing them, so it
        // reflects whatever initGUI assigned; if initGUI failed before a widget was built, that
        // getter returns null.
        return new IResourcesFilterView() {

            public TreeViewerComposite getTreeViewerComposite() {
                return treeViewerComposite;
            }

            public ResourcesFilterToolBar getToolBar() {
                return resourcesFilterToolBar;
            }
        };
    }

    /**
     * Creates the controller
     */
    private void createController() {
        logger.info("creates the controller");
        // Runs after initGUI in the constructor so that the controller's view already returns the
        // built toolbar and tree.
        this.controller = new ResourcesFilterController(createView());

    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initGUI() {
        try {
            logger.info("initGUI");
            // Single-column grid (the default column count) with no margins, so the toolbar and
            // tree sit flush against the panel edges.
            GridLayout gridLayout2 = new GridLayout();
            gridLayout2.makeColumnsEqualWidth = true;
            gridLayout2.marginHeight = 0;
            gridLayout2.marginWidth = 0;
            this.setLayout(gridLayout2);
            // Initial size 448 by 444; showGUI relies on this being non-zero to size its shell
            // from it instead of packing.
            this.setSize(448, 444);
            GridData gridData = new org.eclipse.swt.layout.GridData();
            // The toolbar stretches across but keeps its preferred height, since it does not grab
            // vertical space.
            gridData.horizontalAlignment = GridData.FILL;
            gridData.grabExcessHorizontalSpace = true;
            resourcesFilterToolBar = new ResourcesFilterToolBar(this,
                    SWT.NONE);
            resourcesFilterToolBar.setLayoutData(gridData);
            GridData gridData1 = new org.eclipse.swt.layout.GridData();
            gridData1.horizontalAlignment = GridData.FILL;
            gridData1.verticalAlignment = GridData.FILL;
            // The tree grabs both directions, so any extra space when the panel grows goes to it
            // rather than to the toolbar.
            gridData1.grabExcessVerticalSpace = true;
            gridData1.grabExcessHorizontalSpace = true;
            treeViewerComposite = new TreeViewerComposite(this, SWT.NONE);
            treeViewerComposite.setLayoutData(gridData1);
            treeViewerComposite.setTreeBackground(TColor.WHITE);
            // An overridden dispose is not invoked when a parent disposes its children, so this
            // listener routes disposal through it to make the controller and tracker cleanup run;
            // the null check on the controller keeps a repeated call from disposing it twice.
            this.addDisposeListener(new DisposeListener() {
                public void widgetDisposed(DisposeEvent e) {
                    ResourcesFilter.this.dispose();
                }
            });

            // ajout du traitement des actions
            final TreeViewer viewer = treeViewerComposite.getTreeViewer();
            // Registers the viewer under the panel ID with a resource action handler bound to the
            // same ID and viewer; dispose unregisters it by viewer.
            ViewerTracker.getInstance().registerViewer(ResourcesFilter.ID,
                    viewer,
                    new ResourcesActions(ResourcesFilter.ID, viewer));

            this.layout();
        } catch (Exception e) {
            // Failures while building are logged, printed and shown in a dialog rather than
            // thrown, so the constructor still goes on to create the controller.
            e.printStackTrace();
            logger.error("exception error", e);
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    /**
     * @param parent
     * @param style
     */
    public ResourcesFilter(Composite parent, int style) {
        super(parent, style);
        logger.info("creates a ResourcesFilter");
        initGUI();
        createController();
    }

    public static void main(String[] args) {
        showGUI();
    }

    /**
     * Standalone harness: opens the panel alone in a new shell on the default display and runs the
     * event loop until the shell is closed.
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        ResourcesFilter inst = new ResourcesFilter(shell, SWT.NONE);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // Packs only when no size was set; with initGUI's 448 by 444 the else branch runs, and
        // computeTrim adds the shell border and title bar to that client area to give the outer
        // shell size.
        if (size.x == 0 && size.y == 0) {
            inst.pack();
            shell.pack();
        } else {
            Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        shell.dispose();
    }

    @Override
    public void dispose() {
        // desaffectation du provider
        if (controller != null) {
            controller.dispose();
            controller = null;
        }
        // Unregistering needs the tree viewer of a live composite, so the call is skipped when the
        // composite is already disposed.
        if (treeViewerComposite != null && !treeViewerComposite.isDisposed()) {
            ViewerTracker.getInstance().unregisterViewer(
                    treeViewerComposite.getTreeViewer());
        }
        super.dispose();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter#setModel(com
     * .teldenex.ui.resource.panel.navigator.model.IResourcesFilterModel)
     */
    public void setModel(IResourcesFilterModel resourcesFilterModel) {
        // Model, listeners and selection are all kept by the controller; the panel holds no state
        // of its own for them.
        controller.setModel(resourcesFilterModel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter#addTreeKeyListener(org
     * .eclipse.swt.events.KeyListener)
     */
    public void addTreeKeyListener(KeyListener keyListener) {
        controller.addTreeKeyListener(keyListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter#addTreeMouseListener(org
     * .eclipse.swt.events.MouseListener)
     */
    public void addTreeMouseListener(MouseListener mouseListener) {
        controller.addTreeMouseListener(mouseListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter#removeTreeKeyListener
     * (org.eclipse.swt.events.KeyListener)
     */
    public void removeTreeKeyListener(KeyListener keyListener) {
        controller.removeTreeKeyListener(keyListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter#removeTreeMouseListener
     * (org.eclipse.swt.events.MouseListener)
     */
    public void removeTreeMouseListener(MouseListener mouseListener) {
        controller.removeTreeMouseListener(mouseListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter#getModel()
     */
    public IResourcesFilterModel getModel() {
        return controller.getModel();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilter#getSelectedResources()
     */
    public List<Resource> getSelectedResources() {
        return controller.getSelectedResources();
    }

}
