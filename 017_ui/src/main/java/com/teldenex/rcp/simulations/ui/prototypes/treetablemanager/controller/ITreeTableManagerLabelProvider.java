/*
 * Combines plain tree text with per-column text and images for a tree that has columns.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;

public interface ITreeTableManagerLabelProvider extends ILabelProvider,
		ITableLabelProvider {
}
