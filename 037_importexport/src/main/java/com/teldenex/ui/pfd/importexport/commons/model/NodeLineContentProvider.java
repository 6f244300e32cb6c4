/*
 * Feeds a JFace tree viewer from INodeline trees: getElements takes the top-level lines from a
 * NodeSelectorModel's roots, and the other methods delegate to the INodeline for each node the
 * viewer expands. Elements of any other type give no rows.
 */
package com.teldenex.ui.pfd.importexport.commons.model;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
* <p>
* Title: NodeLineContentProvider - TreeViewer content provider.
* </p>
*/
public class NodeLineContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getChildren(final Object parentElement) {
	if (parentElement instanceof INodeline) {
	    final INodeline nodeLine = (INodeline) parentElement;
	    return nodeLine.getChildren().toArray();
	}
	// Elements that are not INodeline get null rather than an empty array.
	return null;
    }

    @Override
    public Object getParent(final Object element) {
	if (element instanceof INodeline) {
	    final INodeline nodeLine = (INodeline) element;
	    return nodeLine.getParent();
	}
	return null;
    }

    @Override
    public boolean hasChildren(final Object element) {
	if (element instanceof INodeline) {
	    final INodeline nodeLine = (INodeline) element;
	    return nodeLine.hasChildren();
	}
	return false;
    }

    @Override
    public Object[] getElements(final Object inputElement) {
	if (inputElement instanceof NodeSelectorModel) {
	    final NodeSelectorModel m = (NodeSelectorModel) inputElement;
	    return m.getRoots().toArray();
	}
	// Any other input, including null, shows an empty tree, because instanceof is false for null.
	return new ArrayList<Object>().toArray();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(final Viewer viewer, final Object oldInput,
	    final Object newInput) {
    }
}
