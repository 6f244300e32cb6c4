/*
 * Chart date format preset to a short, date-only style.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.controller;

import org.eclipse.birt.chart.model.attribute.DateFormatDetail;
import org.eclipse.birt.chart.model.attribute.DateFormatType;
import org.eclipse.birt.chart.model.attribute.impl.DateFormatSpecifierImpl;

public class DateFormat extends DateFormatSpecifierImpl {

    public DateFormat() {
        super();
        setDetail(DateFormatDetail.DATE_LITERAL);
        setType(DateFormatType.SHORT_LITERAL);
    }
    
}
