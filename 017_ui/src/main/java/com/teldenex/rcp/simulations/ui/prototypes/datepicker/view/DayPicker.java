/*
 * Builds a seven-column grid of 49 day cells and records each one in a shared list. Each cell is
 * an outer composite with a one-pixel margin around an inner composite that holds a centred label.
 * Once the grid exists, a DayPickerController is created over an IDayPickerView that exposes this
 * composite and that same list. The model passed to the constructor is then handed to the
 * controller. The picker keeps no model of its own: setModel and getModel both delegate to the
 * controller, so the controller must exist before either is called.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller.DayPickerController;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller.IDayPickerController;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.DefaultDateTimeModel;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.IDateTimeModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DayPicker extends Composite implements IDateTimePicker {

    /** The LOGGER. */
    private static final Logger logger = Logger.getLogger(DayPicker.class);

    /**
     * Cells in creation order; GridLayout fills left to right and top to bottom, so a cell's index
     * is row * 7 + column.
     */
    private final List<DayCell> cells = new ArrayList<DayCell>();

    /** The controller. */
    private DayPickerController controller;

    /**
     * @return this
     */
    private Composite getThis() {
        return this;
    }

    /**
     * Create an IDayPickerView of this.
     */
    private IDayPickerView createView() {
        // The view returns the live cells list rather than a copy, so the controller and this
        // picker share the same DayCell objects.
        return new IDayPickerView() {

            @Override
            public Composite getComposite() {
                // Inside the anonymous class, this names the view object, so getThis supplies the
                // enclosing picker.
                return getThis();
            }

            @Override
            public List<DayCell> getCells() {
                return cells;
            }
        };
    }

    /**
     * @return the controller.
     */
    protected IDayPickerController getController() {
        // Exposed as the interface type, so subclasses see only IDayPickerController.
        return controller;
    }

    /**
     * Creates the controller bound to a view of this picker.
     */
    private void createController() {
        logger.info("create the controller"); //$NON-NLS-1$
        // Runs after createCells, so the cells list already holds all 49 cells when the controller
        // is built.
        controller = new DayPickerController(createView());
    }

    /**
     * Creates the 7 x 7 grid of day cells.
     */
    private void createCells() {
        // 7 * 7 = 49 cells; with the seven columns set in initGUI, this gives seven rows.
        for (int i = 0; i < 7 * 7; i++) {
            Composite composite = new Composite(this, SWT.NULL);
            {
                // The one-pixel margin leaves a strip of the outer composite around the inner
                // composite.
                GridLayout composite1Layout = new GridLayout();
                composite1Layout.marginHeight = 1;
                composite1Layout.marginWidth = 1;
                composite1Layout.horizontalSpacing = 0;
                composite1Layout.verticalSpacing = 0;
                composite1Layout.numColumns = 1;

                composite.setLayout(composite1Layout);
                GridData composite1LData = new GridData();
                composite1LData.verticalAlignment = GridData.FILL;
                composite1LData.grabExcessVerticalSpace = true;
                composite1LData.horizontalAlignment = GridData.FILL;
                composite1LData.grabExcessHorizontalSpace = true;
                composite.setLayoutData(composite1LData);
            }

            {
                // The inner composite fills the outer one with no margins, so it and its label
                // cover the cell except for the one-pixel border.
                Composite composite1 = new Composite(composite, SWT.NULL);
                GridLayout composite1Layout = new GridLayout();
                composite1Layout.marginHeight = 0;
                composite1Layout.marginWidth = 0;
                composite1Layout.horizontalSpacing = 0;
                composite1Layout.verticalSpacing = 0;
                composite1Layout.numColumns = 1;
                composite1.setLayout(composite1Layout);
                GridData composite1LData = new GridData();
                composite1LData.verticalAlignment = GridData.FILL;
                composite1LData.grabExcessVerticalSpace = true;
                composite1LData.horizontalAlignment = GridData.FILL;
                composite1LData.grabExcessHorizontalSpace = true;
                composite1.setLayoutData(composite1LData);
                {
                    Label label = new Label(composite1, SWT.FLAT | SWT.RIGHT);
                    GridData labelLData = new GridData();
                    labelLData.verticalAlignment = GridData.CENTER;
                    labelLData.grabExcessVerticalSpace = true;
                    labelLData.horizontalAlignment = GridData.FILL;
                    labelLData.grabExcessHorizontalSpace = true;
                    label.setLayoutData(labelLData);
                    // setAlignment applies after the SWT.RIGHT style, so the label text ends up
                    // centred.
                    label.setAlignment(SWT.CENTER);
                    // The label shows the cell index: the fourth cell of the third row reads 17 (2
                    // * 7 + 3). No date is set on the DayCell here.
                    label.setText(Integer.toString(i));
                    DayCell dayCell = new DayCell();
                    dayCell.setComposite(composite);
                    dayCell.setInnerComposite(composite1);
                    dayCell.setLabel(label);

                    cells.add(dayCell);
                }
            }

        }
    }

    /**
     * Initialize the GUI.
     */
    private void initGUI() {
        try {
            logger.info("initGUI"); //$NON-NLS-1$
            GridLayout thisLayout = new GridLayout();
            thisLayout.marginHeight = 0;
            thisLayout.marginWidth = 0;
            thisLayout.horizontalSpacing = 0;
            thisLayout.verticalSpacing = 0;
            // Seven equal-width columns give seven cells per row, matching the 49 cells created
            // below.
            thisLayout.numColumns = 7;
            thisLayout.makeColumnsEqualWidth = true;
            setLayout(thisLayout);

            // Children are forced to inherit this composite's background.
            setBackgroundMode(SWT.INHERIT_FORCE);
            // The pack call below resizes the picker to the grid's preferred size, replacing this
            // initial 175 x 150.
            setSize(175, 150);

            createCells();
            createController();

            pack();
            layout();
        }
        catch (Exception e) {
            // A failure is shown in a dialog, logged and printed, and construction goes on. If the
            // failure came before createController, the later setModel call finds a null
            // controller.
            ExceptionHandler.showDialog(e, e.getMessage());
            logger.error("exception error", e); //$NON-NLS-1$
            e.printStackTrace();
        }
    }

    /**
     * The constructor of the DayPicker.
     * 
     * This creates a composite with a default IDateTimeModel, that is
     * a DefaultDateTimeModel, so the current date.
     *
     * @param parent The parent composite.
     * @param style The SWT style.
     */
    public DayPicker(final Composite parent, final int style) {
        this(parent, style, new DefaultDateTimeModel());
    }

    /**
     * The constructor of the DayPicker.
     * 
     * This creates a composite with an initial DateTime specified from the given IDateTimeModel. 
     *
     * @param parent The parent composite.
     * @param style The SWT style.
     * @param model The model where the DateTime come/go.
     */
    public DayPicker(Composite parent, int style, IDateTimeModel model) {
        super(parent, style);
        logger.info("creates a DayPicker"); //$NON-NLS-1$
        // initGUI must run first, because it creates the controller that setModel delegates to.
        initGUI();
        setModel(model);
    }

    public static void main(String[] args) {
        showGUI();
    }

    /**
     * Shows the picker in its own shell and logs the selected date once closed.
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        // The picker already packs itself in initGUI, so its size is normally non-zero and the
        // else branch sizes the shell.
        DayPicker inst = new DayPicker(shell, SWT.NULL);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        if (size.x == 0 && size.y == 0) {
            inst.pack();
            shell.pack();
        }
        else {
            // computeTrim adds the shell's borders and title to the picker's size, so the client
            // area fits the picker exactly.
            Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        // Dispatches events and sleeps when idle, until the user closes the shell.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
        // Reads the model through the controller after the window has closed.
        logger.warn("selected dateTime : " + inst.getModel().getDateTime());
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.IDateTimePicker#setModel(com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.IDateTimeModel)
     */
    @Override
    public void setModel(IDateTimeModel model) {
        // There is no null check: the constructor calls this after initGUI and relies on
        // createController having succeeded.
        controller.setModel(model);
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.IDateTimePicker#getModel()
     */
    @Override
    public IDateTimeModel getModel() {
        // Returns whatever model the controller holds; this picker keeps no copy.
        return controller.getModel();
    }

}
