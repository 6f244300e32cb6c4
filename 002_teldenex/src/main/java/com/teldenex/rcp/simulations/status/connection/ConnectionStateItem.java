package com.teldenex.rcp.simulations.status.connection;

import com.teldenex.rcp.simulations.status.connection.view.ConnectionStateComposite;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A connection Status control contribution.
 */
public class ConnectionStateItem extends ControlContribution {

	private ConnectionStateComposite connectionStateComposite;
	public static final String ID = "com.teldenex.rcp.simulations.status.connection.ConnectionItem"; //$NON-NLS-1$

	@Override
	protected Control createControl(Composite parent) {

		// The composite is created once and reused on later calls until it is disposed. A parent
		// passed on a later call is ignored unless the composite has been disposed.
		if ( connectionStateComposite == null || connectionStateComposite.isDisposed() ) {
			connectionStateComposite = new ConnectionStateComposite(parent, SWT.BORDER);
		}

		return connectionStateComposite;
	}

	public ConnectionStateItem() {
		super(ID);
	}
	
	/**
	 * Equality depends only on the id. Two items are equal when the other item's id matches ID, so
	 * all default-constructed instances compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof ConnectionStateItem) {
			ConnectionStateItem other = (ConnectionStateItem) o;			
			return ID.equals(other.getId());
		}
		return false;		
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}
}
