package com.teldenex.rcp.simulations.ui.prototypes.datepicker.view;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.joda.time.DateTime;

/**
 * Holds the widgets and date of one day cell. The setters do no checks, so any field stays null
 * until it is set.
 */
public class DayCell {

    private Composite composite;
    private Composite innerComposite;
    private Label label;
    /**
     * createCells in DayPicker never sets this field, so it is null for those cells until
     * something assigns it.
     */
    private DateTime dateTime;

    /**
     * @param composite the composite to set
     */
    public void setComposite(Composite composite) {
        this.composite = composite;
    }

    /**
     * @param innerComposite the innerComposite to set
     */
    public void setInnerComposite(Composite innerComposite) {
        this.innerComposite = innerComposite;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(Label label) {
        this.label = label;
    }

    /**
     * @param dateTime the dateTime to set
     */
    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * @return the composite
     */
    public Composite getComposite() {
        return composite;
    }

    /**
     * @return the innerComposite
     */
    public Composite getInnerComposite() {
        return innerComposite;
    }

    /**
     * @return the label
     */
    public Label getLabel() {
        return label;
    }

    /**
     * @return the dateTime
     */
    public DateTime getDateTime() {
        return dateTime;
    }

}
