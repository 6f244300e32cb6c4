/*
 * Supplies a JFace tree of resources from a Context input: the single root is the context's
 * resources object, ResourceGroup nodes expand into their children, and each Resource reports its
 * parent back to the viewer. Any input other than a Context gives an empty tree.
 */
package com.teldenex.rcp.simulations.commons.jface.providers;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ResourcesContentProvider implements ITreeContentProvider {

	private Context context;
	 
	// ***************************************************************************
	    
	public Object[] getElements(Object inputElement) {
    	
    	Object[] elements = new Object[0]; 

    	if (inputElement instanceof Context) {
			// Keeps the latest Context passed as input.
			this.context = (Context) inputElement;

			Object[] rootElements = new Object[1];
			rootElements[0] = context.getResources();
			elements = rootElements;
    	}
    	
    	return elements;
    }

    public Object[] getChildren(Object element) {

    	Object[] children = new Object[0];

    	// Only groups have children; a plain Resource or any other element gives an empty array.
    	if (element instanceof ResourceGroup) {
    		ResourceGroup resources = (ResourceGroup) element;
    		children = resources.getChildren().toArray(); 
    	}

    	return children;
    }

    public Object getParent(Object element) {
    	
    	Object parent = null;

    	if (element instanceof Context) {
    		parent = null;
    	} else if (element instanceof Resource) {
    		Resource r = (Resource) element;
    		parent = r.getParent();
    	}

    	return parent;
    }

    public boolean hasChildren(Object element) {

    	boolean hasChildren = false;

    	// Every ResourceGroup is reported expandable without checking whether it has children, so
    	// an empty group shows an arrow that opens to nothing.
    	if ((element instanceof Context) || (element instanceof ResourceGroup)) {
    		hasChildren = true;
    	} else {
    		hasChildren = false;
    	}

    	return hasChildren;
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

}
