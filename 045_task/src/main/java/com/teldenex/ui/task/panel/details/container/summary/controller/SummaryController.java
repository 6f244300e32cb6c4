/*
 * Connects the summary composite's tree viewer to a summary model. The constructor installs
 * SummaryContentProvider. setModel sets the tree's input, expands it and enables the tree.
 * calculateCapacityColumns recomputes the current model and refreshes the tree. Every tree access
 * first checks that the composite is still alive.
 */
package com.teldenex.ui.task.panel.details.container.summary.controller;

import com.teldenex.ui.task.panel.details.container.summary.model.DefaultSummaryModel;
import com.teldenex.ui.task.panel.details.container.summary.model.ISummaryModel;
import com.teldenex.ui.task.panel.details.container.summary.view.SummaryComposite;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;
import org.joda.time.Interval;

public class SummaryController {
        /*
         *  CONTROLS
         */

        private SummaryComposite summaryComposite;

        private TreeViewer tree;

        private ISummaryModel model;

        /*
         *  METHODS
         */
        private void autoActive(ISummaryModel model){
            if (isViewValid()) {
            	Tree swtTree = tree.getTree();
            	// The DefaultSummaryModel placeholder disables the tree; any other model, or null,
            	// enables it.
            	swtTree.setEnabled(!(model instanceof DefaultSummaryModel) );
            	
            }
        }

        private boolean isViewValid() {
            // False once the composite is disposed or if it had no tree viewer, which blocks all
            // tree calls.
            return !(summaryComposite == null || summaryComposite.isDisposed() || tree == null);
        }

        /*
         *  CONSTRUCTOR
         */
        public SummaryController(SummaryComposite summaryComposite) {
            this.summaryComposite = summaryComposite;
            if (this.summaryComposite != null) {
                tree = this.summaryComposite.getTreeViewer();

                if (tree != null) {
                    tree.setContentProvider(new SummaryContentProvider());
                }
            }
        }

        /*
         *  Set the Model
         */
        public void setModel(ISummaryModel model) {
            // With an invalid view the model is not even stored, so later capacity work acts on
            // the previous model.
            if (isViewValid()) {
                this.model = model;
                tree.setInput(model);
                // Opens the roots and their direct children.
                tree.expandToLevel(2);
                autoActive(model);
            }
        }
        
        public void calculateCapacityColumns(Interval range){
			
			// Does nothing until a model has been set through a valid view.
			if(model != null)
			{
				model.calculateCapacityColumns(range);
				if (isViewValid())
				{
					tree.refresh();
				}
			}
		}
}
