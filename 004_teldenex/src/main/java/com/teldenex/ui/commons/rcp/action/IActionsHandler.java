/*
 * Declares the edit operations a viewer performs on selections: copy or cut one selection into
 * another, rename, delete, and create a node. It also supplies the provider those selections come
 * from.
 */
package com.teldenex.ui.commons.rcp.action;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;

public interface IActionsHandler {
    public boolean copyPaste( ISelection selectionCopy, ISelection selectionPaste );

    public boolean cutPaste( ISelection selectionCopy, ISelection selectionPaste );

    public void rename( ISelection selection );

    public void delete( ISelection selection );

    public INode<?> create( ISelection selection );

    public ISelectionProvider getSelectionProvider();
}
