/*
 * Builds a calendar editor split by a vertical sash. The upper part holds a name field, an
 * interval-kind combo with from/to date pickers, and a YearCalendar. The lower tab puts a
 * working-days selector beside a bank-holidays panel. The constructor runs initGUI, then
 * initComboImages, which fills the combo, hooks its listener and puts today's date in both
 * pickers, and then enables the whole view only if RightsManager reports all calendar permissions.
 * The combo's selection index drives setupIntervalInput, which enables or disables each picker.
 * getStartDate and getEndDate return null for a disabled picker, so the combo choice decides which
 * dates count. setIntervalDates maps a pair of dates back to a combo index, and validate refuses
 * an end that is not strictly after the start.
 */
package com.teldenex.ui.schedule.views.calendar.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.widgets.ImageCombo;
import com.teldenex.rcp.simulations.commons.widgets.calendar.YearCalendar;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.schedule.views.calendar.res.CalendarResources;
import com.teldenex.ui.schedule.views.holiday.view.BankHolidaysComposite;

import java.util.Date;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CalendarView extends Composite {
    private Composite attributesComposite;
    private YearCalendar yearComposite;
    private CTabFolder tabFolder;
    private Composite innerBankHolidaysComposite;
    private BankHolidaysComposite bankHolidaysComposite;
    private Composite workingDaysComposite;
    private CTabItem itemWorkingDays;
    private Label lblName;
    private Text txtName;
    private Composite compositeUp;
    private SashForm sashFormCalendar;
    private Label labelInterval;
    private ImageCombo imageComboIntervalChooser;
    private Label labelTo;
    private Composite compositeDatesCalendar;
    private Label labelFrom;
    private DateChooserCombo dateChooserComboCalendarEnd;
    private DateChooserCombo dateChooserComboCalendarStart;
    /**
     * Kept in a field after initComboImages registers it on the interval combo. Its only job is to
     * re-run setupIntervalInput on each selection.
     */
    private SelectionListener imageComboSelectionAdapter;
    private Group groupBankHolidays;
    private Group groupWorkingDays;
    private Composite compositeCalendarSelectors;
    /**
     * The working-days selector exposed through getDaySelectionViewer. It lives in the left group
     * of the lower tab.
     */
    private DaySelectionViewer daySelectionViewerChecker;

    private void initGUI() {
        try {
            // Font and colors are looked up once and reused for the tab folder and the white
            // panels below.
            final Font boldFont = TFont.BOLD.font();

            final Color scenarioThemeColor = TColor.SCENARIO_THEME.color();
            final Color whiteColor = TColor.WHITE.color();
            final Color grayL5 = TColor.GRAY_L5.color();

            final GridLayout layoutGrid1 = new org.eclipse.swt.layout.GridLayout();
            layoutGrid1.makeColumnsEqualWidth = true;
            layoutGrid1.numColumns = 1;
            this.setLayout(layoutGrid1);
            // INHERIT_FORCE makes child controls draw this composite's background, so the plain
            // labels blend with their containers.
            this.setBackgroundMode(SWT.INHERIT_FORCE);

            // External SashForm
            sashFormCalendar = new SashForm(this, SWT.NONE);
            // A 15-pixel sash gives the user a wide handle for dragging between the calendar and
            // the lower tab.
            sashFormCalendar.setSashWidth(15);
            final GridData gridDataSashForm = new org.eclipse.swt.layout.GridData();
            gridDataSashForm.grabExcessHorizontalSpace = true;
            gridDataSashForm.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridDataSashForm.grabExcessVerticalSpace = true;
            gridDataSashForm.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
            sashFormCalendar.setLayoutData(gridDataSashForm);
            // With vertical orientation, the children are stacked top to bottom in creation order:
            // compositeUp first, then tabFolder.
            sashFormCalendar.setOrientation(SWT.VERTICAL);

            // compositeUp
            compositeUp = new Composite(sashFormCalendar, SWT.NONE);
            // Its layout has the default single column, so attributesComposite sits above
            // yearComposite.
            final GridLayout gridLayout6 = new org.eclipse.swt.layout.GridLayout();
            gridLayout6.makeColumnsEqualWidth = true;
            compositeUp.setLayout(gridLayout6);
            // ---compositeUp

            // attributesComposite
            final GridData gridDataTop = new org.eclipse.swt.layout.GridData();
            gridDataTop.grabExcessHorizontalSpace = true;
            gridDataTop.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            // A fixed height of 37 pixels keeps the attribute row from growing when the sash is
            // dragged.
            gridDataTop.heightHint = 37;
            attributesComposite = new Composite(compositeUp, SWT.NONE);
            attributesComposite.setLayoutData(gridDataTop);
            final GridLayout gridLayoutTop = new org.eclipse.swt.layout.GridLayout();
            // Eight columns hold the five direct children (name label, name text, interval label,
            // interval combo, dates composite). This keeps them on one row, with three columns
            // left over.
            gridLayoutTop.numColumns = 8;
            attributesComposite.setLayout(gridLayoutTop);
            
            lblName = new org.eclipse.swt.widgets.Label(attributesComposite, SWT.NONE);
            final GridData gridDataLblName = new org.eclipse.swt.layout.GridData();
			gridDataLblName.horizontalAlignment = GridData.BEGINNING;
            gridDataLblName.heightHint = 13;
            gridDataLblName.verticalAlignment = GridData.BEGINNING;
            lblName.setLayoutData(gridDataLblName);
            lblName.setText(CalendarResources.CALENDAR_NAME);
            
            final GridData gridDataTxtName = new org.eclipse.swt.layout.GridData();
            gridDataTxtName.grabExcessHorizontalSpace = true;
            // With grabExcessHorizontalSpace and BEGINNING alignment, the text box keeps its
            // 217-pixel hint while its column absorbs the extra row width.
            gridDataTxtName.widthHint = 217;
            gridDataTxtName.heightHint = 13;
            gridDataTxtName.verticalAlignment = GridData.BEGINNING;
            gridDataTxtName.horizontalAlignment = GridData.BEGINNING;
            
            txtName = new org.eclipse.swt.widgets.Text(attributesComposite, SWT.BORDER);
            txtName.setLayoutData(gridDataTxtName);
            
            labelInterval = new Label(attributesComposite, SWT.NONE);
            final GridData gridDataLabelIntervall = new org.eclipse.swt.layout.GridData();
            gridDataLabelIntervall.verticalAlignment = GridData.BEGINNING;
            gridDataLabelIntervall.horizontalAlignment = GridData.BEGINNING;
            gridDataLabelIntervall.widthHint = 46;
            gridDataLabelIntervall.heightHint = 13;
            labelInterval.setLayoutData(gridDataLabelIntervall);
            labelInterval.setText(CalendarResources.INTERVAL);
            
            // interval chooser combo
            imageComboIntervalChooser = new ImageCombo(attributesComposite, SWT.READ_ONLY | SWT.BORDER);
            final GridData gridData27 = new org.eclipse.swt.layout.GridData();
            gridData27.verticalAlignment = GridData.BEGINNING;
            gridData27.horizontalAlignment = GridData.BEGINNING;
            gridData27.heightHint = 20;
            gridData27.widthHint = 130;
            imageComboIntervalChooser.setLayoutData(gridData27);

            compositeDatesCalendar = new org.eclipse.swt.widgets.Composite(attributesComposite, SWT.NONE);
            final GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
            // Four columns hold, in creation order: the From label, the start picker, the To label
            // and the end picker.
            gridLayout2.numColumns = 4;
            gridLayout2.marginHeight = 0;
            final GridData gridData26 = new org.eclipse.swt.layout.GridData();
            gridData26.heightHint = 24;
            gridData26.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            compositeDatesCalendar.setLayoutData(gridData26);
            compositeDatesCalendar.setLayout(gridLayout2);
            labelFrom = new Label(compositeDatesCalendar, SWT.NONE);
            final GridData gridData14 = new org.eclipse.swt.layout.GridData();
			gridData14.verticalAlignment = GridData.BEGINNING;
			gridData14.horizontalAlignment = GridData.BEGINNING;
            labelFrom.setLayoutData(gridData14);

            labelFrom.setText(CalendarResources.FROM);
            dateChooserComboCalendarStart = new DateChooserCombo(compositeDatesCalendar, SWT.BORDER);
            final GridData gridData15 = new org.eclipse.swt.layout.GridData();
            gridData15.verticalAlignment = GridData.BEGINNING;
            gridData15.horizontalAlignment = GridData.BEGINNING;
            gridData15.widthHint = 78;
            gridData15.heightHint = 15;
            dateChooserComboCalendarStart.setLayoutData(gridData15);
            labelTo = new org.eclipse.swt.widgets.Label(compositeDatesCalendar, SWT.NONE);
            final GridData gridData16 = new org.eclipse.swt.layout.GridData();
            gridData16.verticalAlignment = GridData.BEGINNING;
            gridData16.horizontalAlignment = GridData.BEGINNING;
            labelTo.setLayoutData(gridData16);
            labelTo.setText(CalendarResources.TO);
            dateChooserComboCalendarEnd = new org.eclipse.nebula.widgets.datechooser.DateChooserCombo(
                compositeDatesCalendar, SWT.BORDER);
            final GridData gridData17 = new org.eclipse.swt.layout.GridData();
            gridData17.verticalAlignment = GridData.BEGINNING;
            gridData17.horizontalAlignment = GridData.BEGINNING;
            gridData17.widthHint = 83;
            gridData17.heightHint = 15;
            dateChooserComboCalendarEnd.setLayoutData(gridData17);

            final GridData gridDataAttributes = new org.eclipse.swt.layout.GridData();
            gridDataAttributes.horizontalAlignment = GridData.FILL;
            gridDataAttributes.grabExcessVerticalSpace = true;
            gridDataAttributes.verticalAlignment = GridData.FILL;

            final GridData gridDataCalendar = new org.eclipse.swt.layout.GridData();
            gridDataCalendar.grabExcessHorizontalSpace = true;
            gridDataCalendar.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridDataCalendar.grabExcessVerticalSpace = true;
            gridDataCalendar.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

            // Added to compositeUp after attributesComposite, so it lands in the second row and
            // fills the rest of the upper sash pane through gridDataCalendar.
            yearComposite = new YearCalendar(compositeUp, SWT.BORDER, false);
            yearComposite.setLayoutData(gridDataCalendar);
            yearComposite.setBackground(TColor.WHITE.color());
            
            // ---compositeUp

            // finished compositeup, now we construct downTab

            // downtab
            tabFolder = new CTabFolder(sashFormCalendar, SWT.BORDER);
            // The non-simple style draws curved tab outlines. The selected tab's gradient is set
            // further down.
            tabFolder.setSimple(false);

            tabFolder.setBackground(grayL5);
            tabFolder.setFont(boldFont);
            tabFolder.setTabHeight(22);
            // Selected-tab gradient from the theme color to white. The change happens at 70
            // percent of the height, and the final true makes it vertical.
            tabFolder.setSelectionBackground(new org.eclipse.swt.graphics.Color[] { scenarioThemeColor,
                whiteColor }, new int[] { 70 }, true);

            // The only tab in the folder. It is selected at the end of initGUI.
            itemWorkingDays = new CTabItem(tabFolder, SWT.NONE);
            itemWorkingDays.setText(CalendarResources.CALENDAR_DIALOG_TITLE);

            workingDaysComposite = new Composite(tabFolder, SWT.NONE);
            workingDaysComposite.setBackground(whiteColor);
            final FormLayout gridLayout3 = new FormLayout();

            workingDaysComposite.setLayout(gridLayout3);
            final GridLayout gridLayout8 = new org.eclipse.swt.layout.GridLayout();
            // This replaces the FormLayout set just above, so workingDaysComposite is laid out by
            // this single-column GridLayout.
            workingDaysComposite.setLayout(gridLayout8);
            final GridData gridData9 = new org.eclipse.swt.layout.GridData();
            gridData9.grabExcessHorizontalSpace = true;
            gridData9.grabExcessVerticalSpace = true;
            gridData9.horizontalAlignment = GridData.FILL;
            gridData9.verticalAlignment = GridData.FILL;

            compositeCalendarSelectors = new org.eclipse.swt.widgets.Composite(workingDaysComposite, SWT.NONE);

            final GridLayout gridLayout51 = new org.eclipse.swt.layout.GridLayout();
            // Two columns: groupWorkingDays on the left, groupBankHolidays on the right.
            gridLayout51.numColumns = 2;
            compositeCalendarSelectors.setLayout(gridLayout51);
            compositeCalendarSelectors.setLayoutData(gridData9);
            
            
            groupWorkingDays = new org.eclipse.swt.widgets.Group(compositeCalendarSelectors, SWT.NONE);
            final GridLayout gridLayout3222232345 = new org.eclipse.swt.layout.GridLayout();
            gridLayout3222232345.makeColumnsEqualWidth = true;
            groupWorkingDays.setLayout(gridLayout3222232345);
            groupWorkingDays.setText(CalendarResources.WORKING_DAYS);
            
            final GridData gridData29 = new org.eclipse.swt.layout.GridData();
            gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridData29.grabExcessVerticalSpace = true;
            // The working-days group keeps a 254-pixel width hint and does not grab horizontal
            // space, so any extra width goes to the bank-holidays group.
            gridData29.widthHint = 254;
            groupWorkingDays.setLayoutData(gridData29);
            groupWorkingDays.setToolTipText(CalendarResources.WORKING_DAYS_TOOLTIPTEXT);
            
            // Fills its group in both directions through gridData30.
            daySelectionViewerChecker = new DaySelectionViewer(groupWorkingDays, SWT.NONE);
            final GridData gridData30 = new org.eclipse.swt.layout.GridData();
            gridData30.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridData30.grabExcessHorizontalSpace = true;
            gridData30.grabExcessVerticalSpace = true;
            gridData30.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
            daySelectionViewerChecker.setLayoutData(gridData30);
            
            groupBankHolidays = new org.eclipse.swt.widgets.Group(compositeCalendarSelectors, SWT.NONE);
            final GridLayout gridLayout32223 = new org.eclipse.swt.layout.GridLayout();
            gridLayout32223.makeColumnsEqualWidth = true;
            gridLayout32223.verticalSpacing = 2;
            groupBankHolidays.setLayout(gridLayout32223);

            final GridData gridData28 = new org.eclipse.swt.layout.GridData();
            gridData28.grabExcessHorizontalSpace = true;
            gridData28.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridData28.grabExcessVerticalSpace = true;
            gridData28.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
            groupBankHolidays.setLayoutData(gridData28);
            groupBankHolidays.setToolTipText(CalendarResources.NON_WORKING_DAYS_TOOLTIPTEXT);
        
            
            groupBankHolidays.setText(CalendarResources.NON_WORKING_DAYS);

            innerBankHolidaysComposite = new org.eclipse.swt.widgets.Composite(groupBankHolidays, SWT.NONE);
            innerBankHolidaysComposite.setBackground(whiteColor);
            final GridLayout gridLayout3422 = new org.eclipse.swt.layout.GridLayout();
            gridLayout3422.makeColumnsEqualWidth = true;
            gridLayout3422.verticalSpacing = 0;
            gridLayout3422.marginHeight = 0;
            innerBankHolidaysComposite.setLayout(gridLayout3422);
            final GridData gridData322 = new org.eclipse.swt.layout.GridData();
            gridData322.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridData322.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            gridData322.grabExcessVerticalSpace = true;
            gridData322.grabExcessHorizontalSpace = true;
            innerBankHolidaysComposite.setLayoutData(gridData322);
            
            // Nested inside innerBankHolidaysComposite, which also has its margins and vertical
            // spacing zeroed, so the panel's white background reaches the group's inner edge.
            bankHolidaysComposite = new BankHolidaysComposite(innerBankHolidaysComposite, SWT.NONE);
            final GridLayout gridLayout4 = new org.eclipse.swt.layout.GridLayout();
            gridLayout4.marginWidth = 0;
            gridLayout4.marginHeight = 0;
            bankHolidaysComposite.setLayout(gridLayout4);
            final GridData gridDataBankHolidaysComposite = new org.eclipse.swt.layout.GridData();
            gridDataBankHolidaysComposite.horizontalAlignment= GridData.FILL;
            gridDataBankHolidaysComposite.verticalAlignment= GridData.FILL;
            gridDataBankHolidaysComposite.grabExcessHorizontalSpace = true;
            gridDataBankHolidaysComposite.grabExcessVerticalSpace = true;

            bankHolidaysComposite.setLayoutData(gridDataBankHolidaysComposite);
            bankHolidaysComposite.setBackground(whiteColor);

            // CTabItem.setControl requires a control whose parent is the tab folder.
            // workingDaysComposite was created with tabFolder as its parent for that reason.
            itemWorkingDays.setControl(workingDaysComposite);
            // Selects the single tab so its content shows at once.
            tabFolder.setSelection(0);

            // -----------------------------------------
            // ---downtab

            this.layout();
            // pack sizes this view to its preferred size, which showGUI later reads through
            // getSize.
            pack();
        } catch (Exception e) {
            e.printStackTrace();
            // The error is printed and shown in a dialog, but construction goes on.
            // initComboImages then touches the combo and pickers created above.
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    public CalendarView(Composite parent, int style) {
        super(parent, style);
        initGUI();
        // Must run after initGUI, because it fills the combo and the date pickers that initGUI
        // creates.
        initComboImages();
        // Disables the view, and with it every child input, when the user lacks full calendar
        // rights.
        setEnabled(RightsManager.hasAllCalendarPermission());
    }

    private void initComboImages() {
        // The insertion order fixes the indices that setupIntervalInput and setIntervalDates rely
        // on: 0 open, 1 closed, 2 start only, 3 finish only.
        imageComboIntervalChooser.add(CalendarResources.INTERVAL_OPEN, Icons.INTERVAL_OPEN.image());
        imageComboIntervalChooser.add(CalendarResources.INTERVAL_CLOSE, Icons.INTERVAL_CLOSED.image());
        imageComboIntervalChooser.add(CalendarResources.INTERVAL_START, Icons.INTERVAL_BEGIN.image());
        imageComboIntervalChooser.add(CalendarResources.INTERVAL_FINISH, Icons.INTERVAL_END.image());
        imageComboSelectionAdapter = createIntervalListener();
        imageComboIntervalChooser.addSelectionListener(imageComboSelectionAdapter);
        // Three visible rows for four entries, so the drop-down list scrolls by one entry.
        imageComboIntervalChooser.setVisibleItemCount(3);
        imageComboIntervalChooser.select(0); // open interval
        // Both pickers start on today's date, even though the open-interval choice disables them.
        dateChooserComboCalendarStart.setValue(new Date());
        dateChooserComboCalendarEnd.setValue(new Date());
        // Applies the enable state for index 0 directly, so both pickers and their labels start
        // disabled.
        setupIntervalInput();
    }

    private SelectionListener createIntervalListener() {
        return new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                setupIntervalInput();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Not needed
            }
        };
    }

    /**
     * Turns the combo index into enable flags for each picker and its label. For example, index 2
     * enables only the start side, so getEndDate then returns null. An index outside 0 to 3, such
     * as -1 when nothing is selected, leaves both sides disabled, like index 0.
     */
    private void setupIntervalInput() {
        boolean startEnabled = false;
        boolean endEnabled = false;
        switch (imageComboIntervalChooser.getSelectionIndex()) {
        case 0: // open interval
            break;
        case 1: // closed interval
            startEnabled = true;
            endEnabled = true;
            break;
        case 2: // start
            startEnabled = true;
            break;
        case 3: // finish
            endEnabled = true;
            break;
        }
        dateChooserComboCalendarStart.setEnabled(startEnabled);
        labelFrom.setEnabled(startEnabled);
        dateChooserComboCalendarEnd.setEnabled(endEnabled);
        labelTo.setEnabled(endEnabled);
    }

    public static void main(final String[] args) {
        showGUI();
    }

    /**
     * Opens this view in a standalone shell.
     * 
     */
    public static void showGUI() {
        // Standalone launcher that hosts the view in a new shell on the default display.
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        CalendarView thisClass = new CalendarView(shell, SWT.NONE);
        // After the pack in initGUI this is usually non-zero, so the else branch sizes the shell
        // as that client area plus window trim.
        Point size = thisClass.getSize();
        // FillLayout stretches the single child view over the whole shell.
        shell.setLayout(new FillLayout());
        shell.layout();
        if (size.x == 0 && size.y == 0) {
            thisClass.pack();
            shell.pack();
        } else {
            Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        shell.dispose();
    }

    /**
     * Returns the Text widget itself, not its content. Callers read or set the name through it.
     */
    public Text getName() {
        return txtName;
    }

    public YearCalendar getYearCalendar() {
        return yearComposite;
    }

    public BankHolidaysComposite getBankHolidays() {
        return bankHolidaysComposite;
    }

    public DaySelectionViewer getDaySelectionViewer() {
        return daySelectionViewerChecker;
    }

    public Date getStartDate() {
        // A disabled picker means that bound is not part of the chosen interval kind, so its
        // stored value is ignored and null is returned.
        if (!dateChooserComboCalendarStart.getEnabled()) {
            return null;
        }
        return dateChooserComboCalendarStart.getValue();
    }

    public Date getEndDate() {
        if (!dateChooserComboCalendarEnd.getEnabled()) {
            return null;
        }
        return dateChooserComboCalendarEnd.getValue();
    }

    public void setStartDate(Date start) {
        // Sets only the picker value. It does not change the combo or the enable state, so the
        // value may stay hidden behind a disabled picker.
        dateChooserComboCalendarStart.setValue(start);
    }

    public void setEndDate(Date end) {
        dateChooserComboCalendarEnd.setValue(end);
    }

    /**
     * Exactly one of the four null checks matches and selects the matching combo index. For
     * example, start set and end null selects 2, and then setupIntervalInput enables only the
     * start picker. Both picker values are written first, including null.
     */
    public void setIntervalDates(Date start, Date end) {
        dateChooserComboCalendarStart.setValue(start);
        dateChooserComboCalendarEnd.setValue(end);
        if (start == null && end == null) {
            imageComboIntervalChooser.select(0);
        }
        if (start != null && end != null) {
            imageComboIntervalChooser.select(1);
        }
        if (start != null && end == null) {
            imageComboIntervalChooser.select(2);
        }
        if (start == null && end != null) {
            imageComboIntervalChooser.select(3);
        }
        setupIntervalInput();
    }

    /**
     * Reads the dates through the getters, so disabled sides count as null. On failure it shows a
     * modal error box, which blocks until dismissed, and then returns false.
     */
    public boolean validate() {
        if (!verifyDates(getStartDate(), getEndDate())) {
            final MessageBox dialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
            dialog.setText(CalendarResources.INVALID_TEXT);
            dialog.setMessage(CalendarResources.INVALID_MSG);
            dialog.open();
            return false;
        }
        return true;
    }

    private boolean verifyDates(Date start, Date end) {
        // Only a closed interval is checked, and the test is strict. With both dates equal,
        // end.after(start) is false, so the interval is rejected. If either side is null, the
        // check passes.
        if (start != null && end != null) { return end.after(start); }
        return true;
    }
}
