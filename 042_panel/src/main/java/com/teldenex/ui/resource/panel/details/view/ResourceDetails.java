/*
 * Builds an SWT composite that stacks a resource details toolbar above a table, connects the
 * toolbar to the table's controller, and then creates a details controller that sees both widgets
 * through a small view adapter. Model, refresh and unregister calls are all forwarded to that
 * controller. The widgets must exist before the controller is built, so the constructor runs the
 * layout step first. A static entry point opens the composite on its own in a shell with its own
 * event loop.
 */
package com.teldenex.ui.resource.panel.details.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.resource.panel.details.controller.IResourceDetailsController;
import com.teldenex.ui.resource.panel.details.controller.ResourceDetailsController;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.table.toolbar.view.ResourceDetailsTableToolBar;
import com.teldenex.ui.resource.panel.details.table.view.ResourceDetailsTable;

import org.apache.log4j.Logger;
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

public class ResourceDetails extends Composite implements IResourceDetails {

    private static final Logger logger = Logger.getLogger(ResourceDetails.class);
    private ResourceDetailsTable resourceDetailsTable;
    private ResourceDetailsTableToolBar resourceDetailsTableToolBar;

    private IResourceDetailsController controller;

    /**
     * The anonymous adapter reads the fields on each call instead of capturing them. It returns
     * whatever the layout step assigned, or null if that step failed before creating a widget.
     */
    private IResourceDetailsView createView() {
        return new IResourceDetailsView() {

            @Override
            public ResourceDetailsTableToolBar getToolBar() {
                return resourceDetailsTableToolBar;
            }

            @Override
            public ResourceDetailsTable getTable() {
                return resourceDetailsTable;
            }
        };
    }

    private void createController() {
        logger.info("creates the controller");
        // Runs after initGUI in the constructor, so the controller receives a view whose toolbar
        // and table are already built.
        controller = new ResourceDetailsController(createView());
    }

    /**
     * Initializes the GUI
     */
    private void initGUI() {
        try {
            logger.info("initGUI");
            GridLayout thisLayout = new GridLayout();
            thisLayout.makeColumnsEqualWidth = true;
            thisLayout.marginHeight = 0;
            thisLayout.marginWidth = 0;
            this.setLayout(thisLayout);
            // Preferred size used by showGUI. Because it is non-zero, showGUI computes the shell
            // trim around 692 by 351 instead of packing.
            this.setSize(692, 351);
            {
                GridData resourceDetailsTableToolBarLData = new GridData();
                resourceDetailsTableToolBarLData.horizontalAlignment = GridData.FILL;
                resourceDetailsTableToolBarLData.grabExcessHorizontalSpace = true;
                // The toolbar stretches only horizontally and keeps its natural height, while the
                // table below takes all remaining space in both directions.
                resourceDetailsTableToolBar = new ResourceDetailsTableToolBar(this, 0);
                resourceDetailsTableToolBar.setLayoutData(resourceDetailsTableToolBarLData);
            }
            {
                GridData resourceDetailsTableLData = new GridData();
                resourceDetailsTableLData.horizontalAlignment = GridData.FILL;
                resourceDetailsTableLData.grabExcessHorizontalSpace = true;
                resourceDetailsTableLData.verticalAlignment = GridData.FILL;
                resourceDetailsTableLData.grabExcessVerticalSpace = true;
                resourceDetailsTable = new ResourceDetailsTable(this, 0);
                resourceDetailsTable.setLayoutData(resourceDetailsTableLData);
            }
            // Toolbar actions drive the table through the table's own controller, so the table
            // must be created before this call.
            resourceDetailsTableToolBar.setController(resourceDetailsTable.getController());
            this.layout();
        } catch (Exception e) {
            logger.error("exception error",e);
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    public ResourceDetails(Composite parent, int style) {
        super(parent, style);
        logger.info("creates a ResourceDetails");
        initGUI();
        createController();
        // The listener unregisters the controller whenever the widget is disposed. This includes
        // disposal through a parent, which in SWT does not go through this class's dispose
        // override.
        this.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                if (controller != null) {
                    controller.unregister();
                }
            }
        });
    }

    @Override
    public void dispose() {
        // Unregisters before the widget is released, and only for a live widget that has a
        // controller.
        if (!isDisposed() && controller != null) {
            controller.unregister();
        }
        super.dispose();
    }

    /**
     * Main entry point for the application.
     * 
     * @param args
     */
    public static void main(String[] args) {
        showGUI();
    }

    public static void showGUI() {
        // Stand-alone harness that builds a shell, sizes it to fit the composite and pumps events
        // until the shell is closed.
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        ResourceDetails inst = new ResourceDetails(shell, 0);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // A zero size means no preferred size was set, so both widgets are packed to their
        // computed sizes. Otherwise computeTrim grows the client size by the shell's borders and
        // title.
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
    public void refreshUI() {
        // The controller is assigned in the constructor, so these delegates rely on construction
        // having finished.
        controller.refreshUI();
    }

    @Override
    public void setModel(IResourceDetailsModel model) {
        controller.setModel(model);
    }

    @Override
    public IResourceDetailsModel getModel() {
        return controller.getModel();
    }

}
