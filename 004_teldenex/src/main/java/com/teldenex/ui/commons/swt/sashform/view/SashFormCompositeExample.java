/*
 * Builds a two-panel horizontal SashForm demo in which a hide item sits in the top-right corner of
 * the left panel and controls the right panel. The constructor runs initGUI, which creates the
 * sash form, then the left composite with the item, then the right composite, and only then calls
 * setSashForm, because both weights and the hide item need both panels to exist. showGUI hosts the
 * composite in a shell and runs the SWT event loop until that shell is closed.
 */
package com.teldenex.ui.commons.swt.sashform.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Example class of the SashFormCompositeExample
 *
 */
public class SashFormCompositeExample extends Composite {

    private static final Logger logger = Logger.getLogger(SashFormCompositeExample.class);

    private SashForm sashForm;

    private SashFormHideRightPanelItem sashFormHideRightPanelItem;

    private Composite rightComposite;

    private Composite leftComposite;

    /**
     * Sets the weights of the sash form and connects the hide item to it.
     */
    private void setSashForm() {
        // One weight per panel, in child order, so the left panel gets 3/4 of the width and the
        // right 1/4; SashForm rejects an array whose length differs from its control count, so
        // this must run after both composites exist.
        sashForm.setWeights(new int[] { 3, 1 });

        sashFormHideRightPanelItem.setSashForm(sashForm);
        // The left composite also hosts the hide item, so it stays visible whichever state the
        // item is in.
        sashFormHideRightPanelItem.setMaximizeControl(leftComposite);
    }

    private void initGUI() {
        try {
            logger.info("initGUI");

            GridLayout thisLayout = new GridLayout();
            this.setLayout(thisLayout);

            // This size is what showGUI reads back to size the shell, which makes it take the else
            // branch there.
            this.setSize(466, 306);

            sashForm = new SashForm(this, SWT.NONE);
            // Widens the draggable divider to 5 pixels.
            sashForm.SASH_WIDTH = 5;
            sashForm.setBackground(TColor.BLUE_GRAY.color());
            GridData gd = new GridData();
            gd.horizontalAlignment = GridData.FILL;
            gd.grabExcessHorizontalSpace = true;
            gd.verticalAlignment = GridData.FILL;
            gd.grabExcessVerticalSpace = true;
            sashForm.setLayoutData(gd);
            sashForm.setSize(60, 30);

            leftComposite = new Composite(sashForm, SWT.BORDER);
            GridLayout composite1Layout = new GridLayout();
            composite1Layout.makeColumnsEqualWidth = true;
            leftComposite.setLayout(composite1Layout);
            // The SashForm lays out its own children, so these bounds are replaced on its next
            // layout.
            leftComposite.setBounds(78, 86, 456, 296);

            // END plus BEGINNING places the item in the top-right corner of the left panel.
            GridData gridData1 = new GridData();
            gridData1.verticalAlignment = GridData.BEGINNING;
            gridData1.horizontalAlignment = GridData.END;
            gridData1.grabExcessHorizontalSpace = true;
            gridData1.grabExcessVerticalSpace = true;

            sashFormHideRightPanelItem = new SashFormHideRightPanelItem(leftComposite, SWT.NONE);
            sashFormHideRightPanelItem.setLayoutData(gridData1);

            rightComposite = new Composite(sashForm, SWT.BORDER);
            GridLayout composite2Layout = new GridLayout();
            composite2Layout.makeColumnsEqualWidth = true;
            rightComposite.setLayout(composite2Layout);
            rightComposite.setBounds(12, 39, 227, 296);

            // Runs only after rightComposite is created, because setWeights needs both panels.
            setSashForm();

            layout();
        } catch (Exception e) {
            // On failure the error is shown, logged and printed, and the constructor still returns
            // a partly built composite; if the bundle lacks the key, the log message is the key
            // between '!'.
            ExceptionHandler.showDialog(e, e.getMessage());
            logger.error(Messages.getString("SashFormCompositeExample.2"), e);
            e.printStackTrace();
        }
    }

    /**
     * Constructor of the SashFormCompositeExample
     *
     * @param parent
     * @param style
     */
    public SashFormCompositeExample(Composite parent, int style) {
        super(parent, style);
        logger.info("creates a SashFormCompositeExample");
        initGUI();
    }

    /**
     * This main is used only to execute the showGUI method.
     */
    public static void main(String[] args) {
        showGUI();
    }

    /**
     * Allows to show the example.
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        SashFormCompositeExample inst = new SashFormCompositeExample(shell, SWT.NULL);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        if (size.x == 0 && size.y == 0) {
            inst.pack();
            shell.pack();
        } else {
            // computeTrim adds the window borders and title bar to the 466 by 306 client size, so
            // the client area gets exactly the composite's size.
            Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        // Standard SWT loop: dispatch pending events, sleep when none remain, and stop once the
        // shell is disposed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }
}
