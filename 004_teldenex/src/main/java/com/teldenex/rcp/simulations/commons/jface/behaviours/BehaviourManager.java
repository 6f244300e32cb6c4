/*
 * Applies behaviours to one TreeViewer. At present that means installing a tooltip driven by the
 * given TooltipContentProvider.
 */
package com.teldenex.rcp.simulations.commons.jface.behaviours;

import org.eclipse.jface.viewers.TreeViewer;

public class BehaviourManager {
	private final TreeViewer viewer;

	public BehaviourManager(final TreeViewer viewer) {
		this.viewer = viewer;
	}

	public void applyTooltipBehaviour(final TooltipContentProvider provider) {
		final TreeTooltipBehaviour treeBehaviour = new TreeTooltipBehaviour(provider);
		treeBehaviour.applyTo(this.viewer);
	}
}
