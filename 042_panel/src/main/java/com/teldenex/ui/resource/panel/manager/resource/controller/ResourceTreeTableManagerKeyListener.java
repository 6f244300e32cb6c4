/*
 * Turns keys pressed in the resource tree viewer into actions. The enter shortcut moves the
 * selection down one item and either opens an editor there or, at the end of the table, adds a
 * resource set. C, X and V pressed while control is held run copy, cut or paste from the action
 * factory. Whether control is held is carried between keyPressed and keyReleased in a flag.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.resource.panel.manager.resource.action.EActionsShortCut;
import com.teldenex.ui.resource.panel.manager.resource.action.ResourceTreeTableManagerActionFactory;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ResourceTreeTableManagerKeyListener implements KeyListener
{

    private TreeViewer treeViewer;

    private ResourceTreeTableManagerActionFactory rmActionFactory;

    /**
     * Set when control is pressed and cleared when control or enter is released, or when enter is
     * pressed. C, X and V do nothing unless it is true.
     */
    private boolean isControlActive;

    public ResourceTreeTableManagerKeyListener( TreeViewer treeViewer, ResourceTreeTableManagerActionFactory rmActionFactory )
    {
        this.treeViewer = treeViewer;
        this.rmActionFactory = rmActionFactory;
    }

    @Override
    public void keyReleased( KeyEvent e )
    {

        if( e.keyCode == SWT.CONTROL || e.keyCode == EActionsShortCut.RESOURCE_ENTER.getKeyCode() )
        {
            isControlActive = false;
        }

    }

    @Override
    public void keyPressed( KeyEvent e )
    {

        if( e != null )
        {
            if( e.keyCode == EActionsShortCut.RESOURCE_ENTER.getKeyCode() )
            {
                // This cast requires the viewer given to the constructor to be a CustomTreeviewer;
                // any other TreeViewer throws ClassCastException here.
                setEnterAction( (CustomTreeviewer)treeViewer );
                isControlActive = false;
            }
            else if( e.keyCode == SWT.CONTROL )
            {

                isControlActive = true;
            }
            else if( isControlActive )
            {
                // These three checks are separate ifs, but one keyCode can match only one
                // shortcut, so at most one action runs. Each action runs only if it is enabled.
                if( e.keyCode == EActionsShortCut.C.getKeyCode() )
                {
                    final Action copyAction = rmActionFactory.getCopyAction();
                    if( copyAction.isEnabled() )
                    {
                        copyAction.run();
                    }
                }
                if( e.keyCode == EActionsShortCut.X.getKeyCode() )
                {

                    final Action cutAction = rmActionFactory.getCutAction();
                    if( cutAction.isEnabled() )
                    {
                        cutAction.run();
                    }
                }
                if( e.keyCode == EActionsShortCut.V.getKeyCode() )
                {
                    final Action pasteAction = rmActionFactory.getPasteAction();
                    if( pasteAction.isEnabled() )
                    {
                        pasteAction.run();
                    }
                }
            }

        }
    }

    private void setEnterAction( CustomTreeviewer treeViewer )
    {
        if( treeViewer != null )
        {
            Tree tree = treeViewer.getTree();
            // When several items are selected, only the first one is used.
            TreeItem[] selectedItems = tree.getSelection();

            if( selectedItems != null && selectedItems.length > 0 )
            {
                TreeItem selectedItem = selectedItems[0];
                if( selectedItem != null )
                {
                    // A null result is taken to mean the selection is on the last item of the
                    // table.
                    Item nextElement = treeViewer.getNextItem( selectedItem, true );

                    if( nextElement != null )
                    {
                        // The selection moves before the rights check, so enter always steps down
                        // even when editing is not allowed.
                        tree.setSelection( (TreeItem)nextElement );
                        if( selectedItem.getData() instanceof Resource )
                        {
                            // Rights are checked on the data of the item being left, while the
                            // editor opens on the next item's data.
                            boolean editionActionsAllowed = RightsManager.isEditionActionsAllowed( (Resource)selectedItem.getData() );
                            if( editionActionsAllowed )
                            {
                                // The editor opens in the column last edited, so repeated enter
                                // presses keep editing the same column while moving down the rows.
                                treeViewer.editElement( nextElement.getData(), getSelectedColumnIndex( treeViewer ) );
                            }
                        }
                    }
                    else
                    {
                        // Here, we are at the end of the table
                        // We add a new resource set to the current resource

                        com.teldenex.rcp.simulations.ui.actions.Action action = rmActionFactory.getAddResourceSetAction();
                        // The selection is not changed in this branch; only the enabled add action
                        // runs.
                        if( action.isEnabled() )
                        {
                            action.run();
                        }

                    }

                }

            }

        }

    }

    /**
     * Returns the viewer's last edited column rather than the column under the selection or the
     * cursor.
     */
    private int getSelectedColumnIndex( CustomTreeviewer treeViewer )
    {
        return treeViewer.getLastEditedColumn();
    }

}
