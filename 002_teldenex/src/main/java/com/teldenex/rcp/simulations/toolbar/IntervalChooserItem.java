package com.teldenex.rcp.simulations.toolbar;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.toolbar.interval.chooser.view.IntervalChooser;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The Class IntervalChooserItem.
 */
public class IntervalChooserItem extends ControlContribution {

	private IntervalChooser intervalChooser;
	
	@Override
	protected Control createControl(Composite parent) {
		// The control is built on the first call and returned again on later calls
		// while it is alive and belongs to the same parent.
		if(this.intervalChooser == null || this.intervalChooser.isDisposed() || this.intervalChooser.getParent() != parent) {
			intervalChooser = new IntervalChooser(parent, SWT.BORDER);
			intervalChooser.setBackground(TColor.WHITE.color());
		}
		return this.intervalChooser;
	}

	 
	public IntervalChooserItem() {
		super("com.teldenex.rcp.simulations.ui.toolbar.interval.chooser.view.IIntervalChooser"); //$NON-NLS-1$
	}

	
	@Override
	public boolean equals(Object o){
		if(this == o) return true; 
		if(o instanceof IntervalChooserItem){
			IntervalChooserItem oc = (IntervalChooserItem) o;
			// Compares only against the id that the constructor always sets, so any two
			// IntervalChooserItem instances are equal. Keep this string identical to the
			// constructor's.
			return "com.teldenex.rcp.simulations.ui.toolbar.interval.chooser.view.IIntervalChooser".equals(oc.getId()); //$NON-NLS-1$
		} else 
			return false;
	}
	
	@Override
	public int hashCode(){
		return "com.teldenex.rcp.simulations.ui.toolbar.interval.chooser.view.IIntervalChooser".hashCode(); //$NON-NLS-1$
	}
	
	
}
