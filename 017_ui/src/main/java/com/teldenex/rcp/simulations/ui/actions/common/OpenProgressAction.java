/*
 * Opens the progress manager editor on a progress session supplied through setProgressSession.
 * Before opening, run checks three things in order: that persistence is available, that a user is
 * logged in, and that the user's role grants DATA_ACCESS. It warns and stops at the first failure.
 * Dialogs are parented to the active shell, or to a temporary shell created for the call and
 * disposed on every exit path. The editor opens on the active page of the active workbench window
 * only when a session is set and both window and page exist; otherwise run returns without a
 * message.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenProgressAction extends Action implements IWorkbenchWindowActionDelegate {

  /** ID of this action. */
  final public static String ID = "com.teldenex.rcp.simulations.ui.actions.openprogress";

  /**
   * Session to open. It stays null until setProgressSession is called, in which case run passes
   * every check and opens nothing.
   */
  private ProgressSession ps;

  /**
   * Create a new action for opening the progress manager editor on a progress session.
   */
  public OpenProgressAction() {
    super();
    setId(OpenProgressAction.ID);
    setText(General.OPENPROGRESSEDITOR);
    setToolTipText(General.OPENPROGRESSEDITOR);
    // A failure to load the icon is reported in a dialog but does not stop construction; the
    // action is simply left without an image.
    try {
      setImageDescriptor(TIcon.STATUS_MANAGER.imageDescriptor());
    } catch (IOException e) {
      e.printStackTrace();
      ExceptionHandler.showDialog(e, e.getMessage());
    }
  }

  @Override
  public void run() {
    CurrentUser currentUser = CurrentUser.getInstance();
    // Display.getCurrent returns null off the UI thread, so the default display is used instead.
    Display display = Display.getCurrent();
    if (display == null) {
      display = Display.getDefault();
    }

    Shell shell = display.getActiveShell();
    Shell ownShell = null;

    // With no active shell, a throwaway shell is created and remembered in ownShell, so only a
    // shell made here is ever disposed afterwards.
    if (shell == null) {
      shell = ownShell = new Shell(display);
    }
    // Persistence is checked before the user is fetched; when it fails, the user is never queried
    // and the temporary shell is released before returning.
    if (currentUser.checkPersistence() == false) {
      // Open an error
      MessageDialog.openWarning(shell, Messages.OpenMainEditor_connection_error_title,
          Messages.OpenMainEditor_db_connection_error_msg);
      if (ownShell != null) {
        ownShell.dispose();
      }
      // abort the launch
      return;
    }

    User user = currentUser.getUser();

    // If we get a NULL user we cannot go further.
    if (user == null) {
      // Open an error
      MessageDialog.openWarning(shell, Messages.OpenMainEditor_connection_error_title,
          Messages.OpenMainEditor_connection_error_message);
      if (ownShell != null) {
        ownShell.dispose();
      }
      // abort the launch
      return;
    }

    // If we have sufficient privilege launch the editor.
    if (!user.getRole().hasPrivilege(Privilege.DATA_ACCESS)) {
      // A user without DATA_ACCESS gets a warning and no editor; the temporary shell is still
      // disposed below.
      MessageDialog.openWarning(shell, Messages.OpenMainEditor_InvalidActionTitle, Messages.OpenMainEditor_InvalidActionMessage);
    } else {
      /*
       * Open the progress manager editor on the progress session.
       */

      if (ps != null) {
        IWorkbenchWindow workWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (workWindow != null) {
          IWorkbenchPage activepage = workWindow.getActivePage();

          if (activepage != null) {
            try {
              // The input's equals compares session ids, so the workbench can match an editor
              // already open on the same session instead of opening a second one.
              activepage.openEditor(
                  new ProgressManagerEditorInput(ps),
                  "com.teldenex.ui.home.base.planning.details.progress.ProgressManagerEditor");
            } catch (PartInitException e) {
              // An editor that fails to initialise is reported in a dialog, and run continues to
              // the shell disposal.
              ExceptionHandler.showDialog(e, e.getMessage());
            }
          }
        }
      }
    }
    // Reached after the privilege branch whatever its outcome, so the temporary shell is released
    // whether the warning was shown or the editor opened.
    if (ownShell != null) {
      ownShell.dispose();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
   */
  public void dispose() {
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
   */
  public void init(IWorkbenchWindow window) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
   */
  public void run(IAction action) {
    // Delegate entry point; the IAction argument is ignored and the work is done by run().
    run();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
   * org.eclipse.jface.viewers.ISelection)
   */
  public void selectionChanged(IAction action, ISelection selection) {
  }

  /**
   * Set the progress session for this command.
   * 
   * @param ps
   *          the progress session
   */
  public void setProgressSession(ProgressSession ps) {
    // Must be called before run for an editor to open; the session is held as given and checked
    // only when run executes.
    this.ps = ps;
  }

}
