/*
 * Marker type for the tree content providers that the provider factory supplies.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import org.eclipse.jface.viewers.ITreeContentProvider;

public interface ITreeTableManagerContentProvider extends ITreeContentProvider {
}
