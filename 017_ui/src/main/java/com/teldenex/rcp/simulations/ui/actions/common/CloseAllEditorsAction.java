/*
 * Closes every editor of the active workbench page except the welcome start editor, after asking
 * the user once whether to save. It runs as a plain action and as a workbench window action
 * delegate: run(IAction) forwards to run(), and the other delegate callbacks keep no state.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class CloseAllEditorsAction extends Action implements
    IWorkbenchWindowActionDelegate
{

  @Override
  public void dispose()
  {
    // Do nothing
  }

  @Override
  public void init( IWorkbenchWindow window )
  {
    // Do nothing

  }

  @Override
  public void selectionChanged( IAction action, ISelection selection )
  {
    // Do nothing

  }

  @Override
  public void run( IAction action )
  {
    run();
  }

  @Override
  public void run()
  {
    Display display = Display.getCurrent();
    if ( display == null )
    {
      display = Display.getDefault();
    }
    // Without an active shell, a temporary one is created to parent the question dialog and is
    // disposed as soon as the answer is known.
    Shell activeShell = display.getActiveShell();
    Shell ownShell = null;
    if ( activeShell == null )
    {
      activeShell = ownShell = new Shell( display );
    }

    // The answer applies to all editors. Answering no still closes them and discards unsaved
    // changes, because closeEditor is called with save set to false.
    boolean saveAll = MessageDialog.openQuestion( activeShell,
        Messages.CloseAllEditorsAction_confirm_save_title,
        Messages.CloseAllEditorsAction_confirm_save_message );
    if ( ownShell != null )
    {
      ownShell.dispose();
    }

    IWorkbench workbench = PlatformUI.getWorkbench();
    if ( workbench != null )
    {
      IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
      if ( workbenchWindow != null )
      {
        IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();
        if ( workbenchPage != null )
        {
          for ( IEditorReference editorReference : workbenchPage
              .getEditorReferences() )
          {
            if ( editorReference != null
                && !editorReference
                    .getId()
                    .equals(
                        "com.teldenex.ui.multiuser.welcome.editor.WelcomeStartEditor") )
            {
              // getEditor(false) does not restore an editor that was never instantiated, so such
              // editors yield null and stay open.
              IEditorPart editor = editorReference.getEditor( false );
              if ( editor != null )
              {
                if ( saveAll )
                {
                  // Saves with a null progress monitor, before the editor is closed.
                  editor.doSave( null );
                }
                workbenchPage.closeEditor( editorReference.getEditor( false ),
                    false );
              }

            }
          }
        }
      }
    }
  }

}
