/*
 * Builds the tool bar strip of the category panel: a flat horizontal ToolBar with add, add-folder
 * and delete items, plus a help item when the product offers help, with a help-video button beside
 * it in a two-column grid. As in the category panel, the widgets are built first and a controller
 * is then wrapped around a view object that exposes the tool items. The public methods forward to
 * that controller. Disposal unregisters and clears the controller before the composite goes away.
 */
package com.teldenex.ui.category.manager.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.category.manager.controller.CategoryManagerToolBarController;
import com.teldenex.ui.category.manager.controller.ICategoryManagerController;
import com.teldenex.ui.category.manager.controller.ICategoryManagerToolBarController;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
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
 * Category toolbar class to handle category management GUI
 * 
 */
public class CategoryManagerToolBar extends Composite implements ICategoryManagerToolBar {

    /**
     * Records construction steps and failures while building the widgets.
     */
    private static final Logger logger = Logger.getLogger(CategoryManagerToolBar.class);

    /**
     * The tool bar holding the tool items
     */
    private ToolBar toolBar;

    /**
     * The add category folder toolitem
     */
    private ToolItem addCategoryFolderToolItem;

    /**
     * The help toolitem
     */
    private ToolItem helpToolItem;

    /**
     * The add category toolitem
     */
    private ToolItem addCategoryToolItem;

    /**
     * The delete toolitem
     */
    private ToolItem deleteToolItem;

    /**
     * The controller
     */
    private ICategoryManagerToolBarController controller;

    /** Video help button **/
    private HelpVideoSWTButton helpVideoButton;

    /**
     * Return the bindable view for the controller
     * 
     * @return the bindable view
     */
    private final ICategoryManagerToolBarView createView() {
        // Getters read the fields at call time; getHelpToolItem returns null when the current
        // product has no help, because that item is then never created.
        return new ICategoryManagerToolBarView() {

            @Override
            public ToolItem getHelpToolItem() {
                return helpToolItem;
            }

            @Override
            public ToolItem getAddCategoryToolItem() {
                return addCategoryToolItem;
            }

            @Override
            public ToolItem getAddCategoryFolderToolItem() {
                return addCategoryFolderToolItem;
            }

            @Override
            public ToolItem getDeleteToolItem() {
                return deleteToolItem;
            }
        };
    }

    /**
     * Create the controller.
     * 
     */
    private void createController() {
        logger.info("creates the controller"); //$NON-NLS-1$
        // Runs after initGUI so the tool items exist when the controller reads them through the
        // view.
        this.controller = new CategoryManagerToolBarController(createView());
    }

    /**
     * Initialize the SWT elements and layouts.
     * 
     */
    private void initGUI() {
        try {
            logger.info("initGUI"); //$NON-NLS-1$
            GridLayout thisLayout = new GridLayout();
            thisLayout.marginHeight = 0;
            thisLayout.marginWidth = 0;
            thisLayout.verticalSpacing = 0;
            thisLayout.horizontalSpacing = 0;
            // Two columns with no margins or spacing: the ToolBar takes the first cell and the
            // help-video button, created afterwards, the second.
            thisLayout.numColumns = 2;
            this.setLayout(thisLayout);
            // Default size; showGUI uses this non-zero size for its shell instead of packing.
            this.setSize(400, 133);

            // SWT.RIGHT places item text to the right of item images.
            toolBar = new ToolBar(this, SWT.FLAT | SWT.HORIZONTAL | SWT.RIGHT);

            // No image or text is set on these items here; creation order is their left-to-right
            // order on the bar.
            addCategoryToolItem = new ToolItem(toolBar, SWT.NONE);

            addCategoryFolderToolItem = new ToolItem(toolBar, SWT.NONE);

            deleteToolItem = new ToolItem(toolBar, SWT.NONE);

            // The separator and help item are created only when the current product reports help;
            // otherwise helpToolItem stays null.
            if (TeldeNex.getCurrentProduct().isHelp()) {
                // separator before the help item
                new ToolItem(toolBar, SWT.SEPARATOR);

                helpToolItem = new ToolItem(toolBar, SWT.NONE);
                helpToolItem.setImage(TIcon.HELP_PNG.image());
                helpToolItem.setToolTipText(Messages.ACTION_HELP);

            }

            // Routes disposal triggered elsewhere, such as by the parent, through the overridden
            // dispose() so the controller is still unregistered.
            this.addDisposeListener(new DisposeListener() {

                @Override
                public void widgetDisposed(DisposeEvent e) {
                    CategoryManagerToolBar.this.dispose();
                }
            });

            /** Button **/
            helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE,
                    "http://www.video-help.example/videosoft/show.php?id=Categories"); //$NON-NLS-1$

            this.layout();
        }
        catch (Exception e) {
            // Errors are reported but swallowed, so the constructor still creates the controller
            // even if some items stay unassigned.
            logger.error("exception error", e); //$NON-NLS-1$
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
        }

    }

    /**
     * Dispose
     */
    @Override
    public void dispose() {
        // The null check lets a second dispose() call, such as from the dispose listener, skip
        // unregistering.
        if (this.controller != null) {
            this.controller.unregister();
            this.controller = null;
        }
        super.dispose();

    }

    /**
     * Creates a new instance of CategoryManagerToolBar
     * 
     * @param parent The parent composite
     * @param style The final style to display the composite
     */
    public CategoryManagerToolBar(Composite parent, int style) {
        super(parent, style);
        logger.info("creates a CategoryManagerToolBar"); //$NON-NLS-1$
        // initGUI must come first so the view built in createController sees the tool items.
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
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        CategoryManagerToolBar inst = new CategoryManagerToolBar(shell, SWT.NULL);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // Normally skipped because initGUI already set 400 by 133; computeTrim then grows that
        // client size by the shell borders.
        if (size.x == 0 && size.y == 0) {
            inst.pack();
            shell.pack();
        }
        else {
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
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManagerToolBar#setController(com.teldenex.ui.category
     * .manager.controller.ICategoryManagerController)
     */
    @Override
    public void setController(ICategoryManagerController categoryManagerController) {
        // Each method below forwards to the tool bar controller, so it throws NullPointerException
        // after dispose(); the category manager controller is set and read through it, not stored
        // in this composite.
        this.controller.setController(categoryManagerController);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.ui.category.manager.view.ICategoryManagerToolBar#setHelpAction(org.eclipse.jface.action.Action)
     */
    @Override
    public void setHelpAction(Action action) {
        this.controller.setHelpAction(action);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManagerToolBar#getController()
     */
    @Override
    public ICategoryManagerController getController() {
        return this.controller.getController();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldenex.ui.category.manager.view.ICategoryManagerToolBar#getHelpAction()
     */
    @Override
    public Action getHelpAction() {
        return this.controller.getHelpAction();
    }

}
