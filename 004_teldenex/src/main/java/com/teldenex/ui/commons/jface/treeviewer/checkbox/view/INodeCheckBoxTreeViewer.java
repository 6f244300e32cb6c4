/*
 * Public contract of the checkbox tree widget. It extends INodeTreeViewer with a checkbox model,
 * check-state listeners and queries for checked nodes, leaves and roots.
 * CheckBoxTreeViewerComposite implements it, answering those queries through its controller and
 * returning the viewer directly.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.view;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.ICheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.view.INodeTreeViewer;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;

public interface INodeCheckBoxTreeViewer extends INodeTreeViewer {
	
	public void setModel(ICheckBoxTreeViewerModel checkBoxTreeViewerModel);
	
	/**
	 * Takes the nodes to select as a list.
	 */
	public void setSelection(List<? extends INode> selectedElements);
	 
    public void addCheckStateListener(ICheckStateListener listener);
    public void removeCheckStateListener(ICheckStateListener listener);
	
    @Override
    public ICheckBoxTreeViewerModel getModel();
    public List<? extends INode> getCheckedNodes();
    /**
     * Leaves and roots are separate queries from getCheckedNodes, each answered by the controller
     * in the shown implementation.
     */
    public List<? extends INode> getCheckedLeaves();
    public List<? extends INode> getCheckedRoots();
	public CheckboxTreeViewer getCheckboxTreeViewer();
	
}
