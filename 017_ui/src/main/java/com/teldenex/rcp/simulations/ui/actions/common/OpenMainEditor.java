/*
 * Opens the main editing area for a user allowed to manage simulations. run checks, in order, that
 * persistence is reachable, that a user is logged in and that the user's role holds
 * MANAGE_SIMULATIONS, and it warns and stops at the first failure. It then switches the active
 * window to the navigation perspective. Next it asks an editor initializer from an extension point
 * to show itself, preferring the home manager over the editor initializer. run(IAction) forwards
 * to run(), and the other delegate callbacks keep no state.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.ui.IEditorPartInitializer;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class OpenMainEditor extends Action implements
    IWorkbenchWindowActionDelegate
{
  public static final String ID = "com.teldenex.rcp.simulations.ui.commands.openeditor";

  public OpenMainEditor()
  {
    setId( ID );
    setText( General.OPENMAINEDITOR );
    setToolTipText( General.OPENMAINEDITOR );
    // An icon that cannot be loaded is printed and shown in a dialog, but the action is still
    // built, without an image.
    try
    {
      setImageDescriptor( TIcon.BASECONTEXT.imageDescriptor() );
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      ExceptionHandler.showDialog( e, e.getMessage() );
    }
  }

  @Override
  public void run()
  {
    CurrentUser currentUser = CurrentUser.getInstance();
    Display display = Display.getCurrent();
    if ( display == null )
    {
      display = Display.getDefault();
    }
    Shell activeShell = display.getActiveShell();
    Shell ownShell = null;
    // A temporary shell parents the warning dialogs when none is active. Every path out of the
    // checks disposes it, either before returning or before the workbench is used.
    if ( activeShell == null )
    {
      activeShell = ownShell = new Shell( display );
    }

    if ( !currentUser.checkPersistence() )
    {
      MessageDialog
          .openWarning(
              activeShell,
              Messages.OpenMainEditor_connection_error_title,
              Messages.OpenMainEditor_db_connection_error_msg );
      if ( ownShell != null )
      {
        ownShell.dispose();
      }
      return;
    }

    User user = currentUser.getUser();
    if ( user == null )
    {
      MessageDialog
          .openWarning(
              activeShell,
              Messages.OpenMainEditor_connection_error_title,
              Messages.OpenMainEditor_connection_error_message );
      if ( ownShell != null )
      {
        ownShell.dispose();
      }
      return;
    }

    // Only the message differs from the two checks above.
    if ( !user.getRole().hasPrivilege( Privilege.MANAGE_SIMULATIONS ) )
    {
      MessageDialog.openWarning( activeShell,
          Messages.OpenMainEditor_connection_error_title,
          Messages.Error_privileges );
      if ( ownShell != null )
      {
        ownShell.dispose();
      }
      return;
    }
    // All checks passed, so the temporary shell is no longer needed.
    if ( ownShell != null )
    {
      ownShell.dispose();
    }

    IWorkbench workbench = PlatformUI.getWorkbench();
    if ( workbench != null )
    {
      IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
      // Without an active window or page, nothing is opened and no message is shown.
      if ( workbenchWindow != null
          && workbenchWindow.getActivePage() != null )
      {
        try
        {
          // The perspective is shown before any initializer runs. A WorkbenchException here skips
          // the initializers and is reported in a dialog.
          workbenchWindow
              .getWorkbench()
              .showPerspective(
                  "com.teldenex.rcp.simulations.ui.perspectives.NavigationPerspective",
                  workbenchWindow );

          try
          {
            // The home manager takes precedence; the editor initializer is asked only when the
            // home manager lookup yields null.
            IEditorPartInitializer editorManager = ExtensionPointProperty.HOME_MANAGER.retrieveObject( IEditorPartInitializer.class );
            if ( editorManager != null )
            {
              editorManager.show();
            }
            else
            {
              IEditorPartInitializer diskManager = ExtensionPointProperty.EDITOR_INITIALIZER.retrieveObject( IEditorPartInitializer.class );
              if ( diskManager == null )
              {
                // When neither extension point supplies an initializer, the action ends silently
                // after the perspective switch.
                return;
              }
              diskManager.show();
            }
          }
          catch ( MissingPlatformException e )
          {
            // A MissingPlatformException from either lookup is reported after the perspective has
            // already been switched.
            ExceptionHandler.showDialog( e );
          }
        }
        catch ( WorkbenchException e )
        {
          ExceptionHandler.showDialog( e );
        }
      }
    }

  }

  @Override
  public void dispose()
  {
    // Nothing

  }

  @Override
  public void init( IWorkbenchWindow window )
  {
    // Nothing

  }

  @Override
  public void run( IAction action )
  {
    run();
  }

  @Override
  public void selectionChanged( IAction action, ISelection selection )
  {
    // Nothing

  }
}
