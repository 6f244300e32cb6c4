/*
 * Connects a holiday view's date pickers, circumstance text, Add and Remove buttons and tree to a
 * model of closing periods. The constructor checks the view's widgets, clears both pickers, and
 * attaches the button and paint handlers; only then does it store the model and fill the tree from
 * the model's list. Add builds a closing from the widgets, adds it to the model and offers the
 * change to the registered listeners; if any listener refuses, the closing is taken out again.
 * Each stored end date is exclusive: it is one day after the last closed day.
 */
package com.teldenex.ui.schedule.views.holiday.controller;

import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.ui.schedule.views.holiday.model.Closing;
import com.teldenex.ui.schedule.views.holiday.model.IBankHolidaysModel;
import com.teldenex.ui.schedule.views.holiday.model.IClosing;
import com.teldenex.ui.schedule.views.holiday.view.HolidaysChangedEvent;
import com.teldenex.ui.schedule.views.holiday.view.HolidaysChangedListener;
import com.teldenex.ui.schedule.views.holiday.view.IBankHolidaysView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TreeItem;
import org.joda.time.DateTime;

public class BankHolidaysController implements IBankHolidaysController {

    private static final Logger				logger	= Logger
            .getLogger(BankHolidaysController.class);

    private final IBankHolidaysView			view;

    private IBankHolidaysModel				model;

    /**
     * Notified in registration order; duplicates are kept out by addHolidaysChangedListener.
     */
    private List<HolidaysChangedListener>	listeners	= new LinkedList<HolidaysChangedListener>();

    /**
     * Checks every widget the handlers dereference and logs each missing one instead of stopping
     * at the first, so one call reports all gaps; returns false if any is absent or the view
     * itself is null.
     */
    private boolean isValid() {
        boolean ret = true;

        if (this.view != null) {
            final TreeViewer treeViewer = this.view.getTreeViewer();

            if (this.view.getStartDatePicker() == null) {
                BankHolidaysController.logger
                        .error("date time component of start date == null"); //$NON-NLS-1$
                ret = false;
            }
            if (this.view.getEndDatePicker() == null) {
                BankHolidaysController.logger
                        .error("date time component of end date == null"); //$NON-NLS-1$
                ret = false;
            }
            if (treeViewer != null) {
                if (treeViewer.getTree() == null) {
                    BankHolidaysController.logger.error("tree component == null"); //$NON-NLS-1$
                    ret = false;
                }
            } else {
                BankHolidaysController.logger.error("tree viewer component == null"); //$NON-NLS-1$
                ret = false;
            }
            if (this.view.getAddButton() == null) {
                BankHolidaysController.logger
                        .error("button \"Add\" of IClosing == null"); //$NON-NLS-1$
                ret = false;
            }
            if (this.view.getRemoveButton() == null) {
                BankHolidaysController.logger
                        .error("button \"Remove\" of IClosing == null"); //$NON-NLS-1$
                ret = false;
            }
        } else {
            BankHolidaysController.logger.error("view == null"); //$NON-NLS-1$
            ret = false;
        }
        return ret;
    }

    /**
     * A null is logged at info level, not as an error, because setModel and setClosingDates treat
     * it as "ignore this call".
     */
    private static boolean isNotNull(Object o) {
        if (o == null) {
            BankHolidaysController.logger.info("the object reference is null"); //$NON-NLS-1$
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null when the combo is missing, disabled or empty; otherwise drops the time of day,
     * so 3 May 14:30 becomes 3 May 00:00 and plusDays and isAfter work on whole days.
     */
    private static DateTime getCurrentDateOf(DateTimeCombo dateTimeCombo) {
        DateTime dt = null;

        if (dateTimeCombo != null) {
            if (dateTimeCombo.getEnabled()) {
                dt = dateTimeCombo.getDateTime();

                if (dt != null) {
                    dt = new DateTime(dt.getYear(), dt.getMonthOfYear(), dt
                            .getDayOfMonth(), 0, 0, 0, 0);
                }
            }
        } else {
            BankHolidaysController.logger.error("date time component == null"); //$NON-NLS-1$
        }
        return dt;
    }

    private DateTime getCurrentStartDate() {
        return BankHolidaysController.getCurrentDateOf(this.view
                .getStartDatePicker());
    }

    /**
     * An empty end picker means day mode, so null is returned and the closing covers only the
     * start day.
     */
    private DateTime getCurrentEndDate() {
        if (!isDayMode()) {
            return BankHolidaysController.getCurrentDateOf(this.view
                    .getEndDatePicker());
        }
        return null;
    }

    private String getCurrentCircumstance() {
        return this.view.getCircumstanceText().getText();
    }

    /**
     * Start is required and end is optional; equal start and end pass because isAfter is strict,
     * giving a one-day closing.
     */
    private boolean intervalIsPossible() {
        boolean ret = true;

        final DateTime start = this.getCurrentStartDate();
        final DateTime end = this.getCurrentEndDate();

        if (start == null) {
            BankHolidaysController.logger.warn("start date == null"); //$NON-NLS-1$
            ret = false;
        } else if (end != null && start.isAfter(end)) {
            BankHolidaysController.logger.warn("end date < start date"); //$NON-NLS-1$
            ret = false;
        }
        return ret;
    }

    /**
     * Returns null when the interval check fails, which makes the Add click do nothing.
     */
    private IClosing getCurrentClosing() {
        if (intervalIsPossible()) {

            final IClosing ret = new Closing();

            // The pickers are read again after intervalIsPossible, so the values used are the ones
            // just validated.
            final DateTime start = this.getCurrentStartDate();
            final DateTime end = this.getCurrentEndDate();
            final String c = this.getCurrentCircumstance();

            // An empty circumstance is not set, leaving the closing's own default.
            if (c != null && c.length() != 0) {
                ret.setCircumstance(c);
            }
            ret.setStartDate(start);
            // Stores an exclusive end: start 1 May and end 3 May give end 4 May; in day mode,
            // start 1 May gives end 2 May.
            if (end != null) {
                ret.setEndDate(end.plusDays(1));
            } else {
                ret.setEndDate(start.plusDays(1));
            }
            return ret;
        }
        return null;
    }

    /**
     * Hands the tree an array copy of the model's list; a null list clears the tree. Nothing
     * happens if a widget is missing.
     */
    private void refresh() {
        if (isValid()) {
            final TreeViewer treeViewer = this.view.getTreeViewer();

            final List<IClosing> ls = this.model.getClosingDates();

            if (ls != null) {
                treeViewer.setInput(ls.toArray());
            } else {
                BankHolidaysController.logger.error("ls == null"); //$NON-NLS-1$
                treeViewer.setInput(null);
            }
        }
    }

    /**
     * Never returns null: it is empty when the view is invalid or nothing is selected, and a
     * closing selected twice appears once.
     */
    private List<IClosing> getSelectedClosings() {
        final List<IClosing> ret = new ArrayList<IClosing>();

        if (isValid()) {
            final TreeItem[] items = this.view.getTreeViewer().getTree()
                    .getSelection();
            if (items != null) {
                for (final TreeItem i : items) {
                    if (i != null) {
                        final Object data = i.getData();
                        if (data != null) {
                            if (data instanceof IClosing) {
                                final IClosing closing = (IClosing) data;
                                if (!ret.contains(closing)) {
                                    ret.add(closing);
                                }
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Reads the end picker's value directly, so a cleared end picker switches Add to single-day
     * closings.
     */
    private boolean isDayMode() {
        if (this.view.getEndDatePicker().getDateTime() == null) {
            return true;
        }
        return false;
    }

    /**
     * Runs before the model is stored, so the handlers read the model field when they fire rather
     * than capturing it.
     */
    private void init() {
        if (isValid()) {
            final TreeViewer treeViewer = this.view.getTreeViewer();

            final Button addButton = this.view.getAddButton();
            final Button removeButton = this.view.getRemoveButton();

            final DateTimeCombo startDatePickerCombo = this.view
                    .getStartDatePicker();
            final DateTimeCombo endDatePickerCombo = this.view
                    .getEndDatePicker();

            // Both pickers start empty, so Add does nothing until a start date is picked, and
            // until an end date is picked it works in day mode.
            startDatePickerCombo.setDateTime(null);
            endDatePickerCombo.setDateTime(null);

            addButton.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    final IClosing closing = getCurrentClosing();
                    if (closing != null) {
                        if (BankHolidaysController.this.model != null) {
                            BankHolidaysController.this.model
                                    .addClosingDate(closing);

                            // Listeners may veto the addition: on a refusal the closing is removed
                            // again and the tree is not refreshed.
                            if (BankHolidaysController.this
                                    .fireHolidaysChanged()) {
                                BankHolidaysController.this.refresh();
                                BankHolidaysController.logger
                                        .warn("closing : " + closing.toString());
                            } else {
                                BankHolidaysController.this.model
                                        .removeClosingDate(closing);
                            }
                        } else {
                            BankHolidaysController.logger
                                    .error("model == null"); //$NON-NLS-1$
                        }
                    }
                }
            });
            removeButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (BankHolidaysController.this.model != null) {
                        // Each selected closing is removed, the tree refreshed and listeners
                        // notified one by one; their answers are ignored, so removal cannot be
                        // vetoed.
                        final List<IClosing> ls = getSelectedClosings();
                        if (ls != null) {
                            for (final IClosing closing : ls) {
                                BankHolidaysController.this.model
                                        .removeClosingDate(closing);
                                BankHolidaysController.this.refresh();
                                BankHolidaysController.this
                                        .fireHolidaysChanged();
                                BankHolidaysController.logger
                                        .warn("closing : " + closing.toString());
                            }
                        } else {
                            BankHolidaysController.logger.error("ls == null"); //$NON-NLS-1$
                        }
                    } else {
                        BankHolidaysController.logger.error("model == null"); //$NON-NLS-1$
                    }
                }
            });
            // On every repaint, Remove is enabled only while the model holds at least one closing,
            // whether or not anything is selected.
            treeViewer.getTree().addPaintListener(new PaintListener() {

                public void paintControl(PaintEvent e) {
                    final List<IClosing> ls = getClosingDates();
                    if (ls != null) {
                        removeButton.setEnabled(!ls.isEmpty());
                    } else {
                        BankHolidaysController.logger.error("ls == null"); //$NON-NLS-1$
                    }
                }
            });
            // The content provider receives the array that refresh passes to setInput, and the
            // label provider renders each closing's columns.
            treeViewer.setContentProvider(new BankHolidaysContentProvider());

            treeViewer.setLabelProvider(new BankHolidaysLabelProvider());
        }
    }

    /**
     * The order matters: view must be set before init dereferences it, and a null model is
     * ignored, so handlers then log "model == null" until setModel gets a real one.
     */
    public BankHolidaysController(IBankHolidaysView view,
            IBankHolidaysModel model) {

        BankHolidaysController.logger.info("creates a BankHolidaysController"); //$NON-NLS-1$

        this.view = view;

        init();

        setModel(model);
    }

    /**
     * A null model is ignored and any earlier model is kept; a real one is shown at once through
     * refresh.
     */
    public void setModel(IBankHolidaysModel model) {

        BankHolidaysController.logger.info("setModel : " + model);

        if (BankHolidaysController.isNotNull(model)) {
            this.model = model;
            refresh();
        }
    }

    /**
     * Replaces the model's whole list and redraws; null lists are ignored and the call only logs
     * when there is no model.
     */
    public void setClosingDates(List<IClosing> ls) {

        BankHolidaysController.logger.info("setClosingDates : " + ls); //$NON-NLS-1$

        if (BankHolidaysController.isNotNull(ls)) {
            if (this.model != null) {
                this.model.setClosingDates(ls);
                refresh();
            } else {
                BankHolidaysController.logger.error("model == null"); //$NON-NLS-1$
            }
        }
    }

    public IBankHolidaysModel getModel() {
        return this.model;
    }

    /**
     * Null when no model is set, which the paint listener logs instead of changing the Remove
     * button.
     */
    public List<IClosing> getClosingDates() {
        if (this.model != null) {
            return this.model.getClosingDates();
        } else {
            BankHolidaysController.logger.error("model == null"); //$NON-NLS-1$
        }
        return null;
    }

    /**
     * Equality follows the listener's equals, so a listener added twice is notified once.
     */
    public void addHolidaysChangedListener(HolidaysChangedListener l) {
        if (!this.listeners.contains(l)) {
            this.listeners.add(l);
        }
    }

    public void removeHolidaysChangedListener(HolidaysChangedListener l) {
        this.listeners.remove(l);
    }

    /**
     * True when there are no listeners. Because of the short-circuit in the loop, once a listener
     * returns false, the later ones are not called at all.
     */
    private boolean fireHolidaysChanged() {
        boolean ret = true;
        final HolidaysChangedEvent e = new HolidaysChangedEvent(this);

        for (final HolidaysChangedListener l : this.listeners) {
            ret = ret && l.holidaysChanged(e);
        }
        return ret;
    }
}
