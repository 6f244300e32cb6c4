/*
 * Builds a flat horizontal toolbar with add-set, add-group and delete items, a separator and, when
 * the current product enables help, a help item, plus a help video button beside it. The items are
 * created here with no text, image or listener; a toolbar controller receives them through a view
 * object. The panel's filter controller is passed in later through setController and kept by that
 * toolbar controller, which also handles refreshes and is unregistered when the toolbar is
 * disposed.
 */
package com.teldenex.ui.resource.panel.navigator.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterToolBarController;
import com.teldenex.ui.resource.panel.navigator.controller.ResourcesFilterToolBarController;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Resources Filter tool Bar
 */
public class ResourcesFilterToolBar extends Composite implements
        IResourcesFilterToolBar, IUpdatable {

    private static final Logger logger = Logger
            .getLogger(ResourcesFilterToolBar.class);

    private ToolBar toolBar;

    private ToolItem addResourceGroupToolItem;

    /**
     * Null when the current product has help disabled, so the view's help getter returns null in
     * that case.
     */
    private ToolItem helpToolItem;

    private ToolItem addResourceSetToolItem;

    private ToolItem deleteToolItem;

    /**
     * Created after the widgets; it holds the panel's filter controller, so setController,
     * getController and refreshUI all go through it.
     */
    private IResourcesFilterToolBarController controller;

    private HelpVideoSWTButton helpVideoButton;

    /**
     * 
     * @return the view
     */
    private IResourcesFilterToolBarView createView() {
        // Getters read the fields at call time, so the controller gets the items initGUI built, or
        // null for any not built.
        return new IResourcesFilterToolBarView() {

            public ToolItem getHelpToolItem() {
                return helpToolItem;
            }

            public ToolItem getAddResourceSetToolItem() {
                return addResourceSetToolItem;
            }

            public ToolItem getAddResourceGroupToolItem() {
                return addResourceGroupToolItem;
            }

            public ToolItem getDeleteToolItem() {
                return deleteToolItem;
            }
        };
    }

    /**
     * Creates the controller
     */
    private void createController() {
        logger.info("creates the controller");
        this.controller = new ResourcesFilterToolBarController(createView());

    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initGUI() {
        try {
            logger.info("initGUI");
            GridLayout gridLayout = new GridLayout();
            gridLayout.marginWidth = 0;
            // Two columns of unequal width: the toolbar takes the first cell and the help video
            // button the second.
            gridLayout.numColumns = 2;
            gridLayout.makeColumnsEqualWidth = false;
            gridLayout.marginHeight = 0;
            gridLayout.verticalSpacing = 0;
            this.setLayout(gridLayout);
            this.setSize(574, 121);
            // The RIGHT style places each item's text to the right of its image.
            toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
            // Create the resource menu
            addResourceSetToolItem = new ToolItem(toolBar, SWT.NONE);
            addResourceGroupToolItem = new ToolItem(toolBar, SWT.NONE);
            deleteToolItem = new ToolItem(toolBar, SWT.NONE);
            // separator
            new ToolItem(toolBar, SWT.SEPARATOR);
            // help
            if (TeldeNex.getCurrentProduct().isHelp()) {
                // Added last, after the separator, only when the current product's help flag is
                // set.
                helpToolItem = new ToolItem(toolBar, SWT.NONE);
            }
            // Fills the second grid cell and is created whatever the help flag says.
            helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE,
                    "http://www.vendor.example/videosoft/show.php?id=Resources"); //$NON-NLS-1$
            // Routes parent-driven disposal through the overridden dispose so the controller is
            // unregistered; the null check makes a repeated call do nothing to it.
            this.addDisposeListener(new DisposeListener() {
                public void widgetDisposed(DisposeEvent e) {
                    ResourcesFilterToolBar.this.dispose();
                }
            });
            this.layout();
        } catch (Exception e) {
            // Errors while building are reported instead of thrown, so the constructor still
            // creates the controller with whatever items exist.
            logger.error("exception error", e);
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    /**
     * @param parent
     * @param style
     */
    public ResourcesFilterToolBar(Composite parent, int style) {
        super(parent, style);
        logger.info("creates a ResourcesFilterToolBar");
        initGUI();
        // Must follow initGUI so the view getters return built items.
        createController();
    }

    @Override
    public void dispose() {
        if (controller != null) {
            controller.unregister();
            controller = null;
        }
        super.dispose();
    }

    public static void main(String[] args) {
        showGUI();
    }

    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        ResourcesFilterToolBar inst = new ResourcesFilterToolBar(shell, SWT.NONE);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // Packs only when no size was set; with initGUI's 574 by 121 the else branch adds the
        // shell trim to that client area.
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

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.commons.mvc.IUpdatable#refreshUI()
     */
    public void refreshUI() {
        // Delegates the refresh to the toolbar controller; like the other delegates it needs an
        // undisposed toolbar, since dispose clears the controller.
        controller.refreshUI();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilterToolBar#setController(
     * com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController)
     */
    public void setController(IResourcesFilterController controller) {
        // Stores the panel's filter controller inside the toolbar controller rather than in a
        // field here; getController reads it back from there.
        this.controller.setController(controller);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.resource.panel.navigator.view.IResourcesFilterToolBar#getController()
     */
    public IResourcesFilterController getController() {
        return controller.getController();
    }

}
