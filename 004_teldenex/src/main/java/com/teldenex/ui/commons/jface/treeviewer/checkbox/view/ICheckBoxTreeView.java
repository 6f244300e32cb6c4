/*
 * Tree view contract that also exposes its CheckboxTreeViewer for checkbox-specific operations.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.view;

import com.teldenex.ui.commons.jface.treeviewer.view.ITreeView;

import org.eclipse.jface.viewers.CheckboxTreeViewer;

public interface ICheckBoxTreeView extends ITreeView {
	
    CheckboxTreeViewer getCheckboxTreeViewer();
	
}
