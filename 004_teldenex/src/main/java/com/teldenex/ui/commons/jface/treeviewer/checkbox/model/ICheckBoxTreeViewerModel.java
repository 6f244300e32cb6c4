/*
 * Contract for a tree model that also tracks which nodes are checked and which are grayed, with
 * operations to replace, clear, add and remove checks.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel;

import java.util.List;

public interface ICheckBoxTreeViewerModel extends ITreeViewerModel {
	
    void setCheckedElements(List<? extends INode> nodes);
    void clearCheckedElements();
    void addCheckedElement(INode node);
    /**
     * The name is plural, but it removes a single node.
     */
    void removeCheckedElements(INode node);
    List<? extends INode> getCheckedElements();
    List<? extends INode> getGrayedElements();
    
}
