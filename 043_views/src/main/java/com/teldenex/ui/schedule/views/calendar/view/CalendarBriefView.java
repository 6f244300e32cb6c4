/*
 * Wraps a single YearCalendar in a titled group that holds a white, bordered inner panel. Outside
 * code gets at the calendar through the getters and can toggle its visibility or clear a date
 * mark. The constructor builds the whole widget tree in initGUI, so every other method relies on
 * yearCalendarBrief having been created there. main and showGUI open the view in its own shell
 * with selection enabled and run the SWT event loop until that shell is closed.
 */
package com.teldenex.ui.schedule.views.calendar.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.widgets.calendar.YearCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

public class CalendarBriefView extends Composite {

	/**
	 * Created only in initGUI. If initGUI fails before this line, the field stays null and the
	 * methods that use it throw NullPointerException.
	 */
	private YearCalendar yearCalendarBrief;

	private Composite compositeWhite;

	private Group groupContainer;

    public static void main(final String[] args) {
        showGUI();
    }

    /**
     * Opens this view in a standalone shell.
     * 
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        CalendarBriefView thisClass = new CalendarBriefView(shell, SWT.NONE);
        // Selection is switched on only in this standalone launcher. Views embedded elsewhere keep
        // whatever the calendar widget defaults to.
        thisClass.yearCalendarBrief.setEnableSelection(true);
        // initGUI has already called setSize(515, 213), so size is normally 515x213 and the else
        // branch fits the shell's trim around that client area.
        Point size = thisClass.getSize();
        shell.setLayout(new GridLayout());
        thisClass.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        shell.layout();
        // The pack branch runs only when no size was ever set, for example when initGUI threw
        // before reaching setSize.
        if (size.x == 0 && size.y == 0) {
            thisClass.pack();
            shell.pack();
        } else {
            Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        // Standard SWT loop: dispatch pending events, and sleep when there are none, until the
        // user closes the shell.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

	/**
	 * This is the default constructor
	 * 
	 * @param parent
	 * @param style
	 */
    public CalendarBriefView(Composite parent, int style) {
        super(parent, style);
        initGUI();
    }

	public void showCalendar(boolean toSet) {
		// Sets visibility without a disposal check. showVisible is the variant that checks first.
		yearCalendarBrief.setVisible(toSet);
	}

	/**
	 * Returns the same widget as getYearCalendar.
	 */
	public YearCalendar getCalendarView() {
		return yearCalendarBrief;
	}

	public void setCalendarLabel(String label) {
		groupContainer.setText(label);
	}

	/**
     * This method initializes this
     * 
     */
    private void initGUI() {
        try {
            // This layout data is meant for the calendar. It is filled in further down and
            // attached only once the calendar exists.
            GridData gridData = new org.eclipse.swt.layout.GridData();
            this.setLayout(new org.eclipse.swt.layout.GridLayout());
            // Initial preferred size in pixels, which showGUI later reads back through getSize.
            this.setSize(515, 213);
            groupContainer = new Group(this, SWT.NONE);
            GridLayout groupLayout = new GridLayout();
            groupLayout.makeColumnsEqualWidth = true;
            groupContainer.setLayout(groupLayout);
            
            GridData groupGridData = new GridData();
            groupGridData.grabExcessHorizontalSpace = true;
            groupGridData.horizontalAlignment = GridData.FILL;
            groupGridData.grabExcessVerticalSpace = true;
            groupGridData.verticalAlignment = GridData.FILL;
            groupContainer.setLayoutData(groupGridData);
            
            // The title stays empty until a caller sets it with setCalendarLabel.
            groupContainer.setText("");
            compositeWhite = new Composite(groupContainer, SWT.BORDER);
            compositeWhite.setBackground(TColor.WHITE_BACKGROUND_OK.color());
            
            
            GridLayout white_layout = new GridLayout();
            white_layout.makeColumnsEqualWidth = true;
            
            GridData composite_gridData = new GridData();
            composite_gridData.grabExcessVerticalSpace = true;
            composite_gridData.grabExcessHorizontalSpace = true;
            
            composite_gridData.horizontalAlignment = GridData.FILL;
            composite_gridData.verticalAlignment = GridData.FILL;
            
            compositeWhite.setLayoutData(composite_gridData);
            compositeWhite.setLayout(white_layout);
          
            

            gridData.grabExcessHorizontalSpace = true;
            gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridData.grabExcessVerticalSpace = true;
            
            // Created last, because its parent compositeWhite must already exist with its layout
            // set.
            yearCalendarBrief = new YearCalendar(compositeWhite, SWT.NONE, true);
            yearCalendarBrief.setLayoutData(gridData);
            this.layout();
            
           
          
            
        } catch (Exception e) {
            // Failures are only printed, so construction still returns. The fields created after
            // the failing step stay null.
            e.printStackTrace();
        }

    }

    public void showVisible(boolean visible) {
        // Calling setVisible on a disposed SWT widget throws an SWTException, so a disposed
        // calendar is simply left alone.
        if (!yearCalendarBrief.isDisposed()) {
            yearCalendarBrief.setVisible(visible);
        }
    }

    public void showCalendars(Object objectList) {

    }

    public YearCalendar getYearCalendar() {
        return yearCalendarBrief;
    }

    public void unMark(DateTime date, String color) {
        // Passes the date and color string unchanged to the calendar's clearMark.
        yearCalendarBrief.clearMark(date, color);
    }

}
