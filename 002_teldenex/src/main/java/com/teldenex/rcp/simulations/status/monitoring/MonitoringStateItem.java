package com.teldenex.rcp.simulations.status.monitoring;

import com.teldenex.rcp.simulations.status.monitoring.view.MonitoringStateComposite;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The monitoring status bar item.
 * 
 */
public class MonitoringStateItem extends ControlContribution {

	/** the embedded monitoring composite. */
	private MonitoringStateComposite monitoringComposite;
	
	/** the unique id. */
	public static final String ID = "com.teldenex.rcp.simulations.status.monitoring.MonitoringStateItem"; //$NON-NLS-1$
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.action.ControlContribution#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createControl(Composite parent) {
		// Built once and reused. It is built again when it was disposed or the parent
		// changed.
		if(monitoringComposite == null || monitoringComposite.isDisposed() || monitoringComposite.getParent() != parent) monitoringComposite = new MonitoringStateComposite(parent, SWT.BORDER);
		return monitoringComposite;
	}
	
	/**Default constructor. */
	public MonitoringStateItem() {
		super(ID);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Every instance is built with the same ID, so any two MonitoringStateItems are equal.
		if (this == o) return true;
		if (o instanceof MonitoringStateItem) {
			final MonitoringStateItem other = (MonitoringStateItem) o; 
			return (ID.equals(other.getId()));
		}
		return false;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}
}
