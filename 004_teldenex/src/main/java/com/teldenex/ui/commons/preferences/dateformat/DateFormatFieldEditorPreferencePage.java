/*
 * Shows a preference page where the user picks the date display pattern from radio buttons, each
 * labelled with today's date written in that pattern. The chosen pattern string is saved under
 * DATE_FORMAT in CommonsActivator's store, and applying the page shows a notice asking for a
 * restart.
 */
package com.teldenex.ui.commons.preferences.dateformat;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.preferences.PreferenceConstants;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.joda.time.DateMidnight;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFormatFieldEditorPreferencePage extends
        FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    private static final String LABEL = Messages.DateFormatFieldEditorPreferencePage_select;

    /**
     * These are Joda-Time patterns; each one serves as a stored value and, rendered for today, as
     * its radio label.
     */
    private static String PATTERN_FR = "dd/MM/yyyy"; //$NON-NLS-1$
    private static String PATTERN_FR2 = "dd-MM-yyyy"; //$NON-NLS-1$
    private static String PATTERN_UN = "yyyy/MM/dd"; //$NON-NLS-1$
    private static String PATTERN_UN2 = "yyyy-MM-dd";//$NON-NLS-1$
    private static String PATTERN_EN = "MM/dd/yyyy";//$NON-NLS-1$
    private static String PATTERN_EN2 = "MM-dd-yyyy"; //$NON-NLS-1$

    @Override
    protected void createFieldEditors() {
        final Composite parent = getFieldEditorParent();

        if (parent != null) {
            // One column of radio buttons inside a group box, with labels and stored values taken
            // from createTable.
            addField(new RadioGroupFieldEditor(PreferenceConstants.DATE_FORMAT, LABEL, 1,
                    createTable(), parent, true));
        }
    }

    private String[][] createTable() {

        final DateMidnight today = new DateMidnight();
        final DateTimeFormatter fmt = DateTimeFormat.shortDate();

        // Seven rows of label and value: row 0 plus the six fixed patterns.
        final String[][] table = new String[7][2];
        // first for the non-set item
        table[0][0] = fmt.print(today) + " (" + "default" + ")";//$NON-NLS-1$
        table[0][1] = "";//$NON-NLS-1$
        table[1][0] = today.toString(PATTERN_FR);
        table[1][1] = PATTERN_FR;
        table[2][0] = today.toString(PATTERN_FR2);
        table[2][1] = PATTERN_FR2;
        table[3][0] = today.toString(PATTERN_UN);
        table[3][1] = PATTERN_UN;
        table[4][0] = today.toString(PATTERN_UN2);
        table[4][1] = PATTERN_UN2;
        table[5][0] = today.toString(PATTERN_EN);
        table[5][1] = PATTERN_EN;
        table[6][0] = today.toString(PATTERN_EN2);
        table[6][1] = PATTERN_EN2;

        return table;
    }

    @Override
    public void init(final IWorkbench wb) {
        // This must be the same store that PreferenceInitializer fills, so that the page reads
        // those defaults.
        setPreferenceStore(CommonsActivator.getDefault().getPreferenceStore());
    }

    /**
     * Apply runs the inherited apply behaviour and then shows the restart notice.
     */
    @Override
    protected void performApply() {
        // The inherited apply runs first, so the value is stored before the notice appears.
        super.performApply();
        showDialogRestart();
    }

    private void showDialogRestart() {
        MessageDialog
                .openInformation(
                        getShell(),
                        Messages.DateFormatFieldEditorPreferencePage_restart_title,
                        Messages.DateFormatFieldEditorPreferencePage_restart_msg);
    }

}
