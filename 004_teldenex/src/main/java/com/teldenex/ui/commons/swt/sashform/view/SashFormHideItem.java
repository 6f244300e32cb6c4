/*
 * Shows a composite that holds a flat horizontal toolbar with a single tool item, which is used to
 * collapse or expand part of a sash form. All state and behaviour live in a
 * SashFormHideItemController, built from a model and a small view that exposes the tool item.
 * Every public method forwards to that controller, so the controller must be non-null, which holds
 * from the end of construction until the widget is disposed. Subclasses supply direction-specific
 * models and extend setSashForm to pick the control to maximize.
 */
package com.teldenex.ui.commons.swt.sashform.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.swt.ImageSource;
import com.teldenex.ui.commons.swt.sashform.controller.SashFormHideItemController;
import com.teldenex.ui.commons.swt.sashform.model.DefaultSashFormHideItemModel;
import com.teldenex.ui.commons.swt.sashform.model.ISashFormHideItemModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Class that shows an item on a sash form that causes the contents of the sash form to either collapse or
 * expand. The contents of this class can by configured using the <code>ISashFormHideItemModel</code>.
 *
 */
public abstract class SashFormHideItem extends Composite implements ISashFormHideItem {

    private static final Logger logger = Logger.getLogger(SashFormHideItem.class);

    private ToolBar toolBar;

    private ToolItem toolItem;

    private SashFormHideItemController controller;



    /**
     * Creates the view of this class.
     *
     */
    private ISashFormHideItemView createView() {
        // The anonymous view reads the toolItem field each time it is called rather than capturing
        // a value, so it returns null if initGUI failed before creating the item.
        ISashFormHideItemView view = new ISashFormHideItemView() {
            @Override
            public ToolItem getToolItem() {
                return toolItem;
            }
        };

        return view;
    }


    /**
     * Creates the controller of this class.
     *
     * @param model
     */
    private void createController(ISashFormHideItemModel model) {
        // Needs initGUI to have run first so the controller's view can reach an existing tool
        // item.
        controller = new SashFormHideItemController(createView(), model);
    }


    /**
     * initialise the GUI componetns
     */
    private void initGUI() {
        try {
            logger.info("initGUI");

            // Zero margins and spacing let the toolbar fill the composite edge to edge, with no
            // border around the single item.
            GridLayout layout = new GridLayout();
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            layout.verticalSpacing = 0;
            layout.horizontalSpacing = 0;

            this.setLayout(layout);
            this.setSize(332, 128);
            GridData toolBarStatusLData = new GridData();
            toolBarStatusLData.horizontalAlignment = GridData.FILL;
            toolBarStatusLData.grabExcessHorizontalSpace = true;
            // SWT.RIGHT places each item's text to the right of its image instead of below it.
            toolBar = new ToolBar(this, SWT.FLAT | SWT.HORIZONTAL | SWT.RIGHT);
            toolBar.setLayoutData(toolBarStatusLData);

            toolItem = new ToolItem(toolBar, SWT.NONE);

            this.layout();
        } catch (Exception e) {
            ExceptionHandler.showDialog(e, e.getMessage());
            logger.error("exception error", e);
            e.printStackTrace();
        }
    }


    /**
     * Uses the default model; the direction-specific subclasses call the three-argument
     * constructor with their own model.
     */
    public SashFormHideItem(Composite parent, int style) {
        this(parent, style, new DefaultSashFormHideItemModel());
    }


    /**
     * Constructor of the SashFormHideItem.
     *
     * @param parent
     * @param style
     * @param model to configure
     */
    public SashFormHideItem(Composite parent, int style, ISashFormHideItemModel model) {
        super(parent, style);

        logger.info("creates a SashFormHideItem");

        // The GUI is built before the controller, because the controller is handed a view over the
        // tool item.
        initGUI();
        createController(model);

        // Disposing the controller along with the composite, then clearing the field, keeps a
        // second dispose notification from disposing it twice.
        this.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                if (controller != null) {
                    controller.dispose();
                    controller = null;
                }
            }
        });
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setModel(com.teldenex.ui.commons.swt.sashform.model.ISashFormHideItemModel)
     */
    @Override
    public void setModel(ISashFormHideItemModel model) {
        // Replaces the configuration the controller applies; the item's icons and texts come from
        // the model unless they are overridden through the setters below.
        controller.setModel(model);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setHiddenStatus(boolean)
     */
    @Override
    public void setHiddenStatus(boolean hide) {
        controller.setHiddenStatus(hide);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#addToolItemSelectionListener(org.eclipse.swt.events.SelectionListener)
     */
    @Override
    public void addToolItemSelectionListener(SelectionListener listener) {
        controller.addToolItemSelectionListener(listener);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#removeToolItemSelectionListener(org.eclipse.swt.events.SelectionListener)
     */
    @Override
    public void removeToolItemSelectionListener(SelectionListener listener) {
        controller.removeToolItemSelectionListener(listener);
    }



    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setSashForm(org.eclipse.swt.custom.SashForm)
     */
    @Override
    public void setSashForm(SashForm sashForm) {
        // Subclasses call this and then set the maximize control from the sash form's tab list, so
        // their choice replaces any set earlier.
        controller.setSashForm(sashForm);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setMaximizeControl(org.eclipse.swt.widgets.Control)
     */
    @Override
    public void setMaximizeControl(Control control) {
        controller.setMaximizeControl(control);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setBeforeIcon(com.teldenex.ui.commons.swt.ImageSource)
     */
    @Override
    public void setBeforeIcon(ImageSource icon) {
        controller.setBeforeIcon(icon);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setBeforeMessage(java.lang.String)
     */
    @Override
    public void setBeforeMessage(String message) {
        controller.setBeforeMessage(message);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setAfterIcon(com.teldenex.ui.commons.swt.ImageSource)
     */
    @Override
    public void setAfterIcon(ImageSource icon) {
        controller.setAfterIcon(icon);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#setAfterMessage(java.lang.String)
     */
    @Override
    public void setAfterMessage(String message) {
        controller.setAfterMessage(message);
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#getModel()
     */
    @Override
    public ISashFormHideItemModel getModel() {
        return controller.getModel();
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#isHidden()
     */
    @Override
    public boolean isHidden() {
        // The controller's "after" state is the hidden one, matching the after icon and message
        // that are shown while the contents are hidden.
        return controller.isAfter();
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#getSashForm()
     */
    @Override
    public SashForm getSashForm() {
        return controller.getSashForm();
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.ISashFormHideItem#getMaximizeControl()
     */
    @Override
    public Control getMaximizeControl() {
        // Returns whatever was last set, either directly or by a subclass's setSashForm.
        return controller.getMaximizeControl();
    }

}
