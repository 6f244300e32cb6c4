/*
 * Shows the details of one KPI model as a tree table with a copy-to-clipboard tool button above
 * it. The constructor stores the model and then builds all widgets at once in initGUI: a
 * one-column grid holding the tool bar, and below it a tree that fills the remaining space.
 * Columns, content provider and input all come from the model, and the tree is fully expanded
 * after its input is set.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.view;

import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.IKPIDetailManager;
import com.teldenex.ui.planning.results.panel.kpis.details.model.KPIDetailsModel;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class KPIDetailsComposite extends Composite {

    private TreeViewer treeViewer;
    private ToolItem   copyTableItem;
    private ToolBar    toolBar;
    private KPIDetailsModel model;

    public KPIDetailsComposite( Composite parent, KPIDetailsModel model, int style ) {
        super( parent, style );
        // Must be assigned before initGUI runs, because initGUI reads the model to build the
        // columns and the input.
        this.model = model;
        initGUI();
    }

    private void initGUI() {
        try {
            GridLayout gridLayout2 = new GridLayout();
            gridLayout2.makeColumnsEqualWidth = true;
            this.setLayout( gridLayout2 );
            {
                toolBar = new ToolBar( this, SWT.NONE );
                GridData gridData = new GridData();
                toolBar.setLayoutData( gridData );
                {
                    copyTableItem = new ToolItem( toolBar, SWT.NONE );
                    copyTableItem.setImage( TIcon.COPY_CLIPBOARD.image() );
                    copyTableItem.setToolTipText( Messages.ACTION_COPY_TO_CLIPBOARD );
                    // The listener reads the treeViewer field only when the button is clicked. By
                    // then initGUI has created the tree further down, so the helper receives the
                    // live viewer.
                    copyTableItem.addSelectionListener( new SelectionAdapter() {
                        @Override
                        public void widgetSelected( SelectionEvent e ) {
                            ClipboardHelper.getInstance().setSelection(treeViewer);
                        }
                    });
                }
            }
            {
                GridData treeViewerGridData = new GridData();
                treeViewerGridData.grabExcessVerticalSpace = true;
                treeViewerGridData.grabExcessHorizontalSpace = true;
                treeViewerGridData.horizontalAlignment = GridData.FILL;
                treeViewerGridData.verticalAlignment = GridData.FILL;
                // FULL_SELECTION highlights the whole row rather than only the first cell.
                treeViewer = new TreeViewer( this, SWT.FULL_SELECTION );
                treeViewer.getControl().setLayoutData( treeViewerGridData );
                treeViewer.getTree().setHeaderVisible( true );
                treeViewer.getTree().setLinesVisible( true );
                if ( model != null ) {
                    // Creates one tree column per column manager, in the order the model returns
                    // them. Each manager supplies the header text, the width and the label
                    // provider.
                    for ( IKPIDetailManager c : model.getColumnManagers() ) {
                        TreeViewerColumn col = new TreeViewerColumn( treeViewer, SWT.NONE );
                        col.getColumn().setText( c.getHeaderText() );
                        col.getColumn().setWidth( c.getWidth() );
                        col.setLabelProvider( c.createLabelProvider() );
                    }
                }
                // The content provider is set before the input, since a JFace viewer needs a
                // content provider to take an input.
                treeViewer.setContentProvider( model.getContentProvider() );
                treeViewer.setInput( model.getInput() );
                treeViewer.expandAll();
            }
            this.layout();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
