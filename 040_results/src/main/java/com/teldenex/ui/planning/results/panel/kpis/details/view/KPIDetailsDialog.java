/*
 * Opens a non-blocking dialog that shows the details of one KPI type for a resource planner over a
 * time interval. The constructor only stores its arguments. The JFace create sequence then builds
 * the contents: createDialogArea turns kpiType, planner and interval into a KPIDetailsModel shown
 * by a KPIDetailsComposite, and createContents sets the shell icon and title. After creation,
 * create() fixes the shell at 700 by 400 and centers it on the screen.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.view;

import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.planning.results.panel.kpis.details.model.KPIDetailsModel;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.Interval;

public class KPIDetailsDialog extends Dialog {

    private String title;
    
    /** The KPI type to describe */
    private final Class kpiType;
    /** The resource planner to get results from */
    private final ResourcePlanner planner;
    /** The time interval of values to get */
    private final Interval        interval;

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setBackgroundMode(SWT.INHERIT_FORCE);
        KPIDetailsModel model = new KPIDetailsModel(kpiType, planner, interval);
        new KPIDetailsComposite(area, model, SWT.NONE).setLayoutData(new GridData(GridData.FILL_BOTH));
        return area;
    }

    @Override
    protected Control createContents(Composite parent) {
        Control c = super.createContents(parent);
        if (parent != null) {
            Shell shell = parent.getShell();
            if (shell != null) {
                shell.setImage(TIcon.KPI2_PNG.image());
                shell.setText(title);
            }
        }
        return c;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Dialog's default button handling only reacts to the OK and Cancel ids, so the Close
        // button gets its own listener that calls close().
        Button okButton = createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, true);
        okButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                close();
            }
        });
    }

    /**
     * Constructs a new dialog box
     * 
     * @param shell
     *            The dialog's parent shell
     */
    public KPIDetailsDialog(Shell shell, String title, Class kpiType, ResourcePlanner planner,
                            Interval interval) {
        super(shell);
        this.kpiType = kpiType;
        this.planner = planner;
        this.interval = interval;
        // This style has no modal flag, and with setBlockOnOpen(false) open() returns at once,
        // leaving the dialog open beside the main window.
        setShellStyle(SWT.BORDER | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
        setBlockOnOpen(false);
        this.title = title;
    }

    @Override
    public void create() {
        super.create();
        // Place the dialog in the middle of the screen
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        getShell().setSize(700, 400);
        Point p = getShell().getSize();
        // Centers the shell by halving the free space: on a 1920 by 1080 screen the 700 by 400
        // shell lands at (610, 340). The screen size comes from AWT's default toolkit.
        int screenWidth = dim.width - p.x;
        int screenHeight = dim.height - p.y;
        getShell().setLocation(screenWidth / 2, screenHeight / 2);
    }
}
