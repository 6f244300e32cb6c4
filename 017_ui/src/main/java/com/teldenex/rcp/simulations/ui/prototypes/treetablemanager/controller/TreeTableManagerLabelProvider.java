/*
 * Base label provider whose plain text for an INode is the node's name and null for anything else.
 * Per-column text and images are left to subclasses through the table label provider methods, so
 * each concrete provider decides what every column shows.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public abstract class TreeTableManagerLabelProvider extends LabelProvider
        implements ITreeTableManagerLabelProvider {

    private static final Logger logger = Logger
            .getLogger(TreeTableManagerLabelProvider.class);

    public TreeTableManagerLabelProvider() {
        logger.info("creates a TreeTableManagerLabelProvider");
    }
    
    public abstract Image getColumnImage(Object element, int columnIndex);

    public abstract String getColumnText(Object element, int columnIndex);

    @Override
    public String getText(Object element) {
        if (element != null && element instanceof INode) {
        	INode<?> node = (INode<?>) element;
            return node.getName();
        }
        return null;
    }
}
