/*
 * Feeds a JFace tree viewer from a summary model: the model's elements are the roots and each
 * ISLine supplies its own parent and children. Any other object gets null arrays, a null parent,
 * or false for hasChildren.
 */
package com.teldenex.ui.task.panel.details.container.summary.controller;

import com.teldenex.ui.task.panel.details.container.summary.model.ISummaryModel;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.ISLine;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SummaryContentProvider implements ITreeContentProvider {

        // METHODS
        public Object[] getChildren(Object parentElement) {
        	if (parentElement instanceof ISLine)
        	{
        		// Builds a new array from the line's child list on each call.
        		return ((ISLine) parentElement).getChildren().toArray();
        	}
            return null;
        }

        public Object getParent(Object element) {
            if (element instanceof ISLine)
            {
        		return ((ISLine) element).getParent();
        	}
            return null;
        }

        public boolean hasChildren(Object element) {
            if (element instanceof ISLine)
            {
        		return ((ISLine) element).hasChildren();
        	}
            return false;
        }

        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof ISummaryModel)
            {
        		// Roots come from the model on every call, so a refresh picks up a changed element
        		// list.
        		return ((ISummaryModel) inputElement).getElements();
        	}
            return null;
        }

        public void dispose() {
        }

		/**
		 * No listeners are attached to the input, so nothing needs detaching when it changes.
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            // nothing
        }
    }
