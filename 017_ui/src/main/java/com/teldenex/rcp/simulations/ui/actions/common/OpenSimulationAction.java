/*
 * Opens the simulation manager editor in a new tab on a snapshot of a context supplied through
 * setModel. run first checks persistence, a logged-in user and the DATA_ACCESS privilege.
 * openSimulation then resolves the context to work on through getContextToClone. It refuses that
 * context when the user's rights are missing or at most VIEW, or when the context holds a lock;
 * otherwise it snapshots the context and opens the editor on the snapshot. Whether the snapshot is
 * editable is decided by isContextEditable on the resolved context, not on the snapshot. Model and
 * editor failures are either logged or shown in dialogs.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserLock;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditorInput;
import com.teldenex.rcp.simulations.ui.editors.tab.manager.GeneralTabManager;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.apache.log4j.Logger;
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

/**
 * Run the main editor on a Scenario.
 */

public class OpenSimulationAction extends Action implements IWorkbenchWindowActionDelegate {

  /** ID of this action. */
  final public static String ID = "com.teldenex.rcp.simulations.ui.commands.openeditor";

  private static final Logger logger = Logger.getLogger(OpenSimulationAction.class);
  /**
   * Context set by setModel. If it is still null when run executes, getContextToClone logs an
   * error and nothing opens.
   */
  private Context context = null;

  /**
   * Create a new action for opening the main editor on a context.
   */
  public OpenSimulationAction() {
    super();
    setId(OpenSimulationAction.ID);
    setText(General.OPENMAINEDITOR);
    setToolTipText(General.OPENMAINEDITOR);
    try {
      setImageDescriptor(TIcon.BASECONTEXT.imageDescriptor());
    } catch (IOException e) {
      e.printStackTrace();
      ExceptionHandler.showDialog(e, e.getMessage());
    }
  }

  @Override
  public void run() {
    CurrentUser currentUser = CurrentUser.getInstance();
    Display display = Display.getCurrent();
    if (display == null) {
      display = Display.getDefault();
    }

    Shell shell = display.getActiveShell();
    Shell ownShell = null;

    if (shell == null) {
      // As in the progress action, a shell created here is owned by this call and disposed on
      // every path below.
      shell = ownShell = new Shell(display);
    }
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
      MessageDialog.openWarning(shell, Messages.OpenMainEditor_InvalidActionTitle,
          Messages.OpenMainEditor_InvalidActionMessage);
    } else {
      // Reached only with a logged-in user holding DATA_ACCESS. openSimulation parents its own
      // warnings to the current active shell, not to the shell chosen here.
      openSimulation();
    }
    if (ownShell != null) {
      ownShell.dispose();
    }
  }

  private void openSimulation() {
    // A null result ends the action with only a log entry and no dialog. It comes from a missing
    // model, a failed clone, or a non-master context without WRITE.
    Context contextToClone = getContextToClone();
    if (contextToClone != null) {
      Rights rights = contextToClone.getUserRights();
      // Example: rights VIEW make isAtMost(VIEW) true and show the no-permission warning, while
      // rights WRITE go on to the lock check. Null rights are treated the same as no permission.
      if ((rights == null) || rights.isAtMost(Rights.VIEW)) {
        /*
         * If the context is protected display a warning and do not open the editor.
         */
        MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
            Messages.OpenSimulationAction_no_permission_title,
            Messages.OpenSimulationAction_no_permission_msg);
      } else {
        // A present lock blocks opening. The warning appends the lock owner's login, or a fallback
        // text when the lock carries no user.
        UserLock lock = contextToClone.getLock();
        if (lock != null) {
          /*
           * If the context is locked inform the user that he has to wait.
           */
          String lockOwner = Messages.OpenSimulationAction_unknow;
          User user = lock.getUser();
          if (user != null) {
            lockOwner = user.getLogin();
          }
          MessageDialog
              .openWarning(Display.getCurrent().getActiveShell(), Messages.OpenSimulationAction_lock_title,
                  Messages.OpenSimulationAction_lock_msg + lockOwner);
        } else {
          /*
           * Open the associated basecontext. Creates an editor on the main result.
           */
          IWorkbenchWindow workWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
          // Without an active window or page, nothing opens and no message is shown.
          if (workWindow != null) {
            IWorkbenchPage activepage = workWindow.getActivePage();

            if (activepage != null) {
              try {
                Context context;
                // The editor always works on a snapshot taken with argument false, never on the
                // resolved context itself.
                context = contextToClone.createSnapshot(false);

                /*
                 * Defines the context to edit and create an associated input to open the main
                 * editor.
                 */
                context.setEditable(isContextEditable(contextToClone));
                // The snapshot is wrapped in a SimulationManagerEditorInput and opened in a new
                // tab on the active page. The editable flag set just above reflects the rights on
                // the resolved context.
                GeneralTabManager.getInstance().openEditorInNewTab(activepage,
                    new SimulationManagerEditorInput(context));
              } catch (PartInitException e) {
                // Editor initialisation failures are shown in a dialog and end the action.
                ExceptionHandler.showDialog(e, e.getMessage());
              } catch (ModelException e) {
                // A failure to create the snapshot is shown in a dialog, and no editor is opened.
                ExceptionHandler.showDialog(e, e.getMessage());
              }

            }
          }
        }
      }
    }

  }

  /**
   * Returns true only for a non-null, non-deleted context whose user rights are at least WRITE;
   * null rights give false. Example: a deleted context with WRITE rights yields false, so the
   * editor opens read-only.
   */
  public boolean isContextEditable(Context context) {
    if ((context == null) || context.isDeleted()) {
      return false;
    }

    Rights userRights = context.getUserRights();
    if (userRights != null) {
      return userRights.isAtLeast(Rights.WRITE);
    }

    return false;
  }

  /**
   * Resolves the context the editor will snapshot. A master context is not used directly: the
   * factory builds a new context from it, parents it to the master's base and gives it the
   * master's name. A non-master context is returned as is, but only when its user rights equal
   * WRITE.
   */
  private Context getContextToClone() {
    if (context != null) {
      ContextFactory factory = ModelManager.getInstance().getContextFactory();
      if (context.isMaster()) {
        Context basecontext;
        try {
          basecontext = factory.createContext(context);
          basecontext.setParent(context.getBase());
          basecontext.setName(context.getName());
          return basecontext;
        } catch (ModelException e) {
          // A factory failure is logged without the exception details and yields null, so the
          // action ends without a dialog.
          logger.error("Can't create context");
          return null;
        }
      } else {
        // The comparison uses equals against WRITE, so a context whose rights are null or any
        // other value is refused and logged.
        if (Rights.WRITE.equals(context.getUserRights())) {
          return context;
        } else {
          logger.error("user don't have write or read access");
          return null;
        }
      }
    } else {
      logger.error("context == null (call setModel(Context context) before Run()");
      return null;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
   */
  public void dispose() {
    // Do nothing.
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
   */
  public void init(IWorkbenchWindow window) {
    // Do nothing.
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
   */
  public void run(IAction action) {
    // Delegate entry point; the IAction argument is ignored.
    run();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
   * org.eclipse.jface.viewers.ISelection)
   */
  public void selectionChanged(IAction action, ISelection selection) {
    // Do nothing.
  }

  /**
   * Set the model for this command.
   * 
   * @param context
   *          the model
   */
  public void setModel(Context context) {
    // Must be called before run; the context is stored as given and resolved only when run
    // executes.
    this.context = context;
  }

}
