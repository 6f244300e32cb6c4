/*
 * Lets a left-button press in the blank space just below a tree's lowest visible row start
 * creating a new element. add installs a mouse listener on the tree. When a press hits no row,
 * getLastTreeItem finds the lowest visible row and isNextRow checks that the press lies within one
 * row height below it. getActionsHandler then looks up the handler of the active workbench part,
 * and its create receives a selection built from that row's data.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ClickInsertSupport
{

  /**
   * Does nothing for a null viewer. The lowest row is looked up on each press rather than at
   * install time, so it follows later changes to the tree.
   */
  public static void add( final TreeViewer treeViewer )
  {
    if ( treeViewer != null )
    {
      final Tree tree = treeViewer.getTree();
      tree.addMouseListener( new MouseAdapter()
      {

        @Override
        public void mouseDown( MouseEvent e )
        {
          click( e );
        }

        @Override
        public void mouseDoubleClick( MouseEvent e )
        {
          // double clicks are ignored
        }

        private void click( MouseEvent e )
        {
          Point p = new Point( e.x, e.y );
          // Only the first mouse button is handled; any other button returns at once.
          if (e.button != 1)
          {
            return;
          }
          // Only presses that hit no row go further; presses on a row are ignored here.
          TreeItem ti = tree.getItem( p );
          if ( ti == null )
          {
            ti = getLastTreeItem( treeViewer );

            // A null item means the tree has no rows, so nothing is created.
            if ( ti != null && ClickInsertSupport.isNextRow( ti, p ) )
            {
              IActionsHandler actionsHandler = getActionsHandler();
              if ( actionsHandler != null )
              {
                StructuredSelection defaultSelection;
                // When the row's data is both a ResourceSet and a LeafTask, the parent row's data
                // becomes the default selection, or the row's own data if it is top-level;
                // otherwise the row's own data is used.
                if ( ti.getData() instanceof ResourceSet
                    && ti.getData() instanceof LeafTask )
                {
                  TreeItem parentTI = ti.getParentItem();
                  Object element = parentTI != null ? parentTI.getData()
                      : ti.getData();
                  defaultSelection = new StructuredSelection( element );
                }
                else
                {
                  defaultSelection = new StructuredSelection( ti.getData() );
                }
                actionsHandler.create( defaultSelection );
              }
            }
          }
        }
      } );
    }
  }

  /**
   * Accepts a press whose y lies in a band one row high directly under the item, both edges
   * included; x is not checked. Example: bounds y 40 and height 20 give the band 60 to 80, so y 70
   * passes and y 85 does not.
   */
  private static boolean isNextRow( TreeItem ti, Point p )
  {
    if ( ti == null )
    {
      return false;
    }

    Rectangle bounds = ti.getBounds();
    Point next1 = new Point( bounds.x, bounds.y + bounds.height );
    Point next2 = new Point( next1.x, next1.y + bounds.height );

    if ( p.y >= next1.y && p.y <= next2.y )
    {
      return true;
    }
    return false;
  }

  private static TreeItem getLastTreeItem( TreeViewer treeViewer )
  {
    if ( treeViewer != null )
    {
      Tree tree = treeViewer.getTree();
      TreeItem rootItem = tree.getItemCount() > 0 ? tree.getItem( tree.getItemCount() - 1 ) : null;
      if ( rootItem != null )
      {
        return getLastTreeItem( rootItem );
      }
    }

    return null;
  }

  /**
   * Follows the last child down through expanded items and stops at a collapsed or childless item,
   * which is the lowest visible row. Example: last root R expanded with children A and B, B
   * collapsed, yields B.
   */
  private static TreeItem getLastTreeItem( TreeItem ti )
  {
    if ( ti == null )
    {
      return null;
    }

    if ( ti.getExpanded() == false )
    {
      return ti;
    }

    TreeItem[] items = ti.getItems();
    if ( items == null || items.length == 0 )
    {
      return ti; // return parent
    }

    return getLastTreeItem( items[items.length - 1] );
  }

  /**
   * Returns null when no part is active; otherwise the factory maps the active part to its
   * handler.
   */
  private static IActionsHandler getActionsHandler()
  {
    IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
        .getActiveWorkbenchWindow();
    IWorkbenchPart part = workbenchWindow.getPartService().getActivePart();
    if ( part != null )
    {
      return ActionsHandlerFactory.getActionHandler( part );
    }
    return null;
  }
}
