/*
 * Copies the selected elements as plain text to the clipboard. Each Resource contributes its name,
 * and each SingleTask a newline followed by its name, a tab and its duration in whole days.
 * Elements of other types add nothing.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;

public class CopyToClipboardAction extends CommonAction
{

  public CopyToClipboardAction( IActionsHandler actionsHandler )
  {
    super( Messages.CopyToClipboardAction_copy, actionsHandler );
    setIcon( TIcon.COPY_CLIPBOARD );
  }

  @Override
  public void run()
  {
    if ( actionsHandler != null )
    {
      ISelectionProvider selectionProvider = actionsHandler
          .getSelectionProvider();
      ISelection selection = selectionProvider.getSelection();
      if ( selection instanceof IStructuredSelection )
      {
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        copyDataAsTextToClipboard( structuredSelection );
      }
    }
  }

  private void copyDataAsTextToClipboard(
      IStructuredSelection structuredSelection )
  {
    StringBuilder stringBuilder = new StringBuilder( "" );
    Iterator<?> it = structuredSelection.iterator();
    while ( it.hasNext() )
    {
      Object element = it.next();

      if ( element instanceof Resource )
      {
        Resource resource = (Resource) element;
        stringBuilder.append( resource.getName() );
      }
      if ( element instanceof SingleTask )
      {
        SingleTask task = (SingleTask) element;
        // Resource names get no separator, and task lines start with a newline. An element that is
        // both types appends both parts, and a selection that begins with a task yields text that
        // begins with a newline.
        stringBuilder.append( "\n" + getTaskData( task ) );
      }

    }

    // put selection string in the clip board
    ClipboardHelper.getInstance().setSelection( stringBuilder.toString() );
  }

  private String getTaskData( SingleTask singleTask )
  {
    StringBuilder taskData = new StringBuilder( singleTask.getName() + "\t" );
    taskData
        .append( ( singleTask.getDuration().getMillis() / ( 24 * 60 * 60 * 1000 ) ) );
    return taskData.toString();
  }

}
