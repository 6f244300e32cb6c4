/*
 * Renders the closing periods as column text for the holiday tree, with no images. The dates
 * column turns the exclusive stored end back into the last closed day, and the circumstance column
 * shows the stored text.
 */
package com.teldenex.ui.schedule.views.holiday.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.ui.schedule.views.holiday.model.IClosing;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.joda.time.DateTime;

public class BankHolidaysLabelProvider extends LabelProvider implements
ITableLabelProvider {

    private static final Logger logger = Logger
            .getLogger(BankHolidaysLabelProvider.class);

    public BankHolidaysLabelProvider() {
        super();

        BankHolidaysLabelProvider.logger.info("creates a BankHolidaysLabelProvider"); //$NON-NLS-1$
    }

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    /**
     * Returns null for anything that is not an IClosing and for any unknown column index.
     */
    public String getColumnText(Object element, int columnIndex) {
        if (element != null && element instanceof IClosing) {
            final IClosing c = (IClosing) element;
            BankHolidaysFixedColumn idColumn = BankHolidaysFixedColumn.toEnum(columnIndex);
            
            if(idColumn != null) {
            	switch (idColumn) {
            	case DATES: {
            		// Start 1 May with end 2 May shows only the start date, since the last day
            		// equals the start. Start 1 May with end 4 May shows the start, " - ", then 3
            		// May. If the end is not after the start, only the start is shown. A missing
            		// start gives an empty string.
            		final DateTime s = c.getStartDate();
            		final DateTime e = c.getEndDate();
            		final StringBuffer ret = new StringBuffer();
            		
            		if (s != null) {
            			ret.append(LocaleHelper.formatDate(s));
            			
            			if (e != null) {
            				// The end is exclusive, so subtracting a day gives the last closed day
            				// that is displayed.
            				final DateTime end = e.minusDays(1);
            				if (end.equals(s)) {
            					return ret.toString();
            				} else if (e.isAfter(s)) {
            					ret.append(" - "); //$NON-NLS-1$
            					ret.append(LocaleHelper.formatDate(end));
            				}
            			} else {
            				BankHolidaysLabelProvider.logger
            				.error("end date == null");
            			}
            		} else {
            			BankHolidaysLabelProvider.logger
            			.error("start date == null");
            		}
            		return ret.toString();
            	}
            	case CIRCUMSTANCES: {
            		return c.getCircumstance();
            	}
            	default: {
            		// unknown id column !!!
            		break;
            	}
            	}
            }
        }
        return null;
    }
}
