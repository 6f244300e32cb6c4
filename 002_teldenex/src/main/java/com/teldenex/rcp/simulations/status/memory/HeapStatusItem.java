/*
 * Status-bar contribution that places a HeapStatus widget in the composite handed to fill, under a
 * fixed id.
 */
package com.teldenex.rcp.simulations.status.memory;

import com.teldenex.rcp.simulations.status.memory.view.HeapStatus;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class HeapStatusItem extends ContributionItem {
    private static final String ID = 
        "com.teldenex.rcp.simulations.application.HeapStatusItem";
    private HeapStatus heapStatus;

    /**
     * Creates the item with its fixed id
     */
    public HeapStatusItem() {
        super(ID);
    }


    /* (non-Javadoc)
	 * @see org.eclipse.jface.action.ContributionItem#fill(org.eclipse.swt.widgets.Composite)
	 */
    public void fill(Composite parent)  {
        // Created only on the first fill; later calls keep the existing widget and add nothing to
        // the new parent.
        if(heapStatus == null) {
            heapStatus = new HeapStatus(parent, SWT.NONE);
        }
    }
}
