/*
 * Decides, on each refreshActions call, which project navigator actions are enabled for the
 * current selection. The controller supplies the model, whose Context gives the projects,
 * templates and fragments roots, and it also supplies the selected tasks; RightsManager then gates
 * each action. The six custom actions are built here. Delete, cut, copy, paste, rename and
 * copy-to-clipboard come from an ActionsFactory that setController rebuilds around the view's tree
 * viewer. While no ActionsFactory exists, the base getters return a new InvalidAction (or null),
 * so enabling changes made then reach no shown action.
 */
package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.InvalidAction;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.help.ProjectsManagerHelpAction;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;
import com.teldenex.ui.task.panel.navigator.model.IProjectManagerModel;
import com.teldenex.ui.task.panel.navigator.view.IProjectManagerView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;

/**
 *
 * Manages all actions available on the component by refreshing each of them depending on the context.
 *
 */
public class ProjectManagerActionFactory extends ContextualizedActionsFactory implements IProjectManagerActionFactory
{

  private static final Logger logger = Logger.getLogger(ProjectManagerActionFactory.class);

  /**
   * Built once in the constructor with the controller; dispose sets these fields to null, after
   * which their getters return null.
   */
  private CreateCompositeTaskAction addProjectGroupAction;
  private CreateLeafTaskAction addProjectAction;
  private CreateTemplateAction addTemplateAction;
  private ProjectTemplateAction projectTemplateAction;
  private SortAction sortAction;
  /**
   * Built without a controller and not added to the actions set, so setController never passes the
   * controller to it.
   */
  private ProjectsManagerHelpAction helpAction;

  /**
   * Holds the five controller-bound custom actions so setController can give each one a new
   * controller.
   */
  private final Set<ProjectManagerAction> actions;
  /**
   * Supplies the base actions; null until setController finds a tree viewer, and null again after
   * disposeActionsFactory.
   */
  private ActionsFactory actionsManager;
  private IProjectManagerController controller;

  public void objectReplaced(ReplacementEvent event)
  {
  }

  // //////////////////////////////////////////////////
  //
  // Accessors.
  //
  // //////////////////////////////////////////////////
  private IProjectManagerModel getModel()
  {
    // A missing controller is logged as an error here and a missing model as a warning in
    // getContext; both end in null, which refreshActions and the selection tests answer by
    // disabling or returning false.
    IProjectManagerController ctrl = getController();
    if (ctrl != null)
    {
      return ctrl.getModel();
    }

    logger.error("controller == null");
    return null;

  }

  private Context getContext()
  {
    IProjectManagerModel model = getModel();
    if (model != null)
    {
      return model.getContext();
    }

    logger.warn("model == null");
    return null;
  }

  // //////////////////////////////////////////////////
  //
  // Refresh actions.
  //
  // //////////////////////////////////////////////////
  private void setAllActionsDisabled()
  {
    // Sort and help are left unchanged. Within this class paste is only ever set here, so the
    // refresh branches below leave its state as it is.
    getDeleteAction().setEnabled(false);
    getCutAction().setEnabled(false);
    getCopyAction().setEnabled(false);
    getPasteAction().setEnabled(false);
    getCreateProjectAction().setEnabled(false);
    getCreateTemplateAction().setEnabled(false);
    getCreateProjectGroupAction().setEnabled(false);
    getProjectTemplateAction().setEnabled(false);
    getRenameActionOrInvalid().setEnabled(false);
  }

  /**
   * With the projects root selected, only creating projects and project folders can be enabled,
   * each subject to RightsManager; the root itself cannot be deleted, cut, copied, renamed or used
   * by the project-template action.
   */
  private void refreshWhenProjectRootSelected(List<Task> selection)
  {
    getDeleteAction().setEnabled(false);
    getCutAction().setEnabled(false);
    getCopyAction().setEnabled(false);
    getCreateProjectAction().setEnabled(RightsManager.isCreateProjectAllowed(selection));
    getCreateTemplateAction().setEnabled(false);
    getCreateProjectGroupAction().setEnabled(RightsManager.isCreateProjectFolderAllowed(selection));
    getProjectTemplateAction().setEnabled(false);
    // Overrides the rename value that refreshActions set just before choosing this branch.
    getRenameActionOrInvalid().setEnabled(false);
  }

  /**
   * With the templates root selected, only template and folder creation can be enabled, each
   * subject to RightsManager.
   */
  private void refreshWhenTemplateRootSelected(List<Task> selection)
  {
    getDeleteAction().setEnabled(false);
    getCutAction().setEnabled(false);
    getCopyAction().setEnabled(false);
    getCreateProjectAction().setEnabled(false);
    getCreateTemplateAction().setEnabled(RightsManager.isCreateTemplateAllowed(selection));
    getCreateProjectGroupAction().setEnabled(RightsManager.isCreateProjectFolderAllowed(selection));
    getProjectTemplateAction().setEnabled(false);
    getRenameActionOrInvalid().setEnabled(false);
  }

  /**
   * With the fragments root selected, only template creation can be enabled; folder creation stays
   * off.
   */
  private void refreshWhenFragmentRootSelected(List<Task> selection)
  {
    getDeleteAction().setEnabled(false);
    getCutAction().setEnabled(false);
    getCopyAction().setEnabled(false);
    getCreateProjectAction().setEnabled(false);
    getCreateTemplateAction().setEnabled(RightsManager.isCreateTemplateAllowed(selection));
    getCreateProjectGroupAction().setEnabled(false);
    getProjectTemplateAction().setEnabled(false);
    getRenameActionOrInvalid().setEnabled(false);
  }

  /**
   * Rename is not set here because refreshActions already set it from isRenameTasksAllowed before
   * choosing this branch. Template creation stays off, and the project-template action depends on
   * isMuteToTemplateAllowed.
   */
  private void refreshWhenOnlyProjectsOrProjectFoldersSelected(List<Task> selection)
  {
    getDeleteAction().setEnabled(RightsManager.isDeleteTasksAllowed(selection));
    getCutAction().setEnabled(RightsManager.isCutTasksAllowed(selection));
    getCopyAction().setEnabled(RightsManager.isCopyTasksAllowed(selection));
    getCreateProjectAction().setEnabled(RightsManager.isCreateProjectAllowed(selection));
    getCreateTemplateAction().setEnabled(false);
    getCreateProjectGroupAction().setEnabled(RightsManager.isCreateProjectFolderAllowed(selection));
    getProjectTemplateAction().setEnabled(RightsManager.isMuteToTemplateAllowed(selection));
  }

  /**
   * Same rules as the project branch, with the creation roles swapped: project creation is off and
   * template creation is gated. refreshActions also uses this branch for mixed non-empty
   * selections.
   */
  private void refreshWhenOnlyTemplatesOrTemplateFoldersSelected(List<Task> selection)
  {
    getDeleteAction().setEnabled(RightsManager.isDeleteTasksAllowed(selection));
    getCutAction().setEnabled(RightsManager.isCutTasksAllowed(selection));
    getCopyAction().setEnabled(RightsManager.isCopyTasksAllowed(selection));
    getCreateProjectAction().setEnabled(false);
    getCreateTemplateAction().setEnabled(RightsManager.isCreateTemplateAllowed(selection));
    getCreateProjectGroupAction().setEnabled(RightsManager.isCreateProjectFolderAllowed(selection));
    getProjectTemplateAction().setEnabled(RightsManager.isMuteToTemplateAllowed(selection));
  }

  /**
   * Fragments can be deleted, cut, copied or used to create a template, but folder creation and
   * the project-template action stay off.
   */
  private void refreshWhenOnlyFragmentsSelected(List<Task> selection)
  {
    getDeleteAction().setEnabled(RightsManager.isDeleteTasksAllowed(selection));
    getCutAction().setEnabled(RightsManager.isCutTasksAllowed(selection));
    getCopyAction().setEnabled(RightsManager.isCopyTasksAllowed(selection));
    getCreateProjectAction().setEnabled(false);
    getCreateTemplateAction().setEnabled(RightsManager.isCreateTemplateAllowed(selection));
    getCreateProjectGroupAction().setEnabled(false);
    getProjectTemplateAction().setEnabled(false);
  }

  // Tests:
  private boolean containsProjectRoot(List<Task> selection)
  {
    // True when any selected task equals the projects root; a null or empty selection, a missing
    // context or a missing root all give false.
    if (selection == null || selection.isEmpty())
    {
      return false;
    }
    Context ctx = getContext();
    if (ctx == null)
    {
      return false;
    }

    Task projectRoot = ctx.getProjects();
    if (projectRoot == null)
    {
      return false;
    }
    for (Task task : selection)
    {
      if (projectRoot.equals(task))
      {
        return true;
      }
    }
    return false;
  }

  private boolean containsTemplateRoot(List<Task> selection)
  {
    if (selection == null || selection.isEmpty())
    {
      return false;
    }
    Context ctx = getContext();
    if (ctx == null)
    {
      return false;
    }

    Task templatesRoot = ctx.getTemplates();
    if (templatesRoot == null)
    {
      return false;
    }
    // List.contains compares with equals, so this matches the loop in containsProjectRoot.
    return selection.contains(templatesRoot);
  }

  private boolean containsFragmentRoot(List<Task> selection)
  {
    if (selection == null || selection.isEmpty())
    {
      return false;
    }
    Context ctx = getContext();
    if (ctx == null)
    {
      return false;
    }

    Task fragmentsRoot = ctx.getFragments();
    if (fragmentsRoot == null)
    {
      return false;
    }
    return selection.contains(fragmentsRoot);
  }

  /**
   * A null selection counts as true and an empty one as false. Otherwise every task must pass
   * projectRoot.isAncestorOf, so a single task outside the projects tree makes the result false.
   */
  private boolean containsOnlyProjectsOrProjectFolders(List<Task> selection)
  {
    if (selection == null)
    {
      return true;
    }
    if (selection.isEmpty())
    {
      return false;
    }

    Context ctx = getContext();

    if (ctx == null)
    {
      return false;
    }

    Task projectRoot = ctx.getProjects();
    if (projectRoot == null)
    {
      return false;
    }

    for (Task task : selection)
    {
      if (!projectRoot.isAncestorOf(task))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Same rules as containsOnlyProjectsOrProjectFolders, tested against the templates root.
   */
  private boolean containsOnlyTemplatesOrTemplateFolders(List<Task> selection)
  {
    if (selection == null)
    {
      return true;
    }
    if (selection.isEmpty())
    {
      return false;
    }

    Context ctx = getContext();

    if (ctx == null)
    {
      return false;
    }

    Task templatesRoot = ctx.getTemplates();
    if (templatesRoot == null)
    {
      return false;
    }

    for (Task task : selection)
    {
      if (!templatesRoot.isAncestorOf(task))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * A null selection counts as true. Null entries are skipped, so a list holding only nulls also
   * gives true. Any ProjectFolder, any ProjectTask with a parent, or any TaskGroup outside the
   * fragments tree gives false. A parentless ProjectTask and a TaskGroup under the fragments root
   * both pass, and other task types pass unchecked.
   */
  private boolean containsOnlyFragments(List<Task> selection)
  {
    if (selection == null)
    {
      return true;
    }
    if (selection.isEmpty())
    {
      return false;
    }

    Context ctx = getContext();

    if (ctx == null)
    {
      return false;
    }

    Task fragmentsRoot = ctx.getFragments();
    if (fragmentsRoot == null)
    {
      return false;
    }

    for (Task task : selection)
    {
      if (task == null)
      {
        continue;
      }
      if (task instanceof ProjectFolder)
      {
        return false;
      }
      if (task instanceof ProjectTask && task.getParent() != null)
      {
        return false;
      }
      if (task instanceof TaskGroup)
      {
        if (!fragmentsRoot.isAncestorOf(task))
        {
          return false;
        }
      }
    }
    return true;
  }

  // //////////////////////////////////////////////////
  //
  // constructors / destructors.
  //
  // //////////////////////////////////////////////////
  protected IProjectManagerController getController()
  {
    return controller;
  }

  /**
   * setController calls this before it builds a replacement, so the previous factory is disposed
   * first; afterwards the base getters fall back to InvalidAction.
   */
  private void disposeActionsFactory()
  {
    if (actionsManager != null)
    {
      actionsManager.dispose();
      actionsManager = null;
    }
  }

  public ProjectManagerActionFactory(IProjectManagerController controller)
  {
    logger.info("creates a ProjectManagerActionFactory");

    addProjectGroupAction = new CreateCompositeTaskAction(controller);
    addProjectAction = new CreateLeafTaskAction(controller);
    addTemplateAction = new CreateTemplateAction(controller);

    // Custom actions:
    projectTemplateAction = new ProjectTemplateAction(controller);
    sortAction = new SortAction(controller);
    helpAction = new ProjectsManagerHelpAction();

    // The actions set is still null at this point, so setController builds the ActionsFactory and
    // then returns at its actions check without refreshing. The constructor fills the set and
    // refreshes by itself below.
    setController(controller);

    actions = new HashSet<>();
    actions.add(addProjectGroupAction);
    actions.add(addProjectAction);
    actions.add(addTemplateAction);
    actions.add(projectTemplateAction);
    actions.add(sortAction);

    // First refresh, now that the controller and, if a tree viewer was found, the ActionsFactory
    // are both in place.
    refreshActions();
  }

  @Override
  public void setController(IProjectManagerController controller)
  {
    // A null controller is ignored; the previous controller and the action states are kept.
    if (controller == null)
    {
      logger.error("controller == null");
      return;
    }
    // The controller is stored before the view checks, so getModel works even when no tree viewer
    // is found.
    this.controller = controller;

    // Updates actions contexts :

    IProjectManagerView theView = controller.getView();
    if (theView == null)
    {
      logger.error("view == null");
    }
    else
    {
      TreeViewerComposite treeViewerComposite = theView.getTreeViewerComposite();
      if (treeViewerComposite == null)
      {
        logger.error("treeViewerComposite == null");
      }
      else
      {
        TreeViewer tv = treeViewerComposite.getTreeViewer();
        if (tv == null)
        {
          logger.error("tree viewer component == null");
        }
        else
        {
          // The old factory is replaced only once a usable tree viewer is known; if any lookup
          // fails, the previous ActionsFactory, if there is one, stays in use.
          disposeActionsFactory();
          actionsManager = new ActionsFactory(new ProjectActions("com.teldenex.ui.task.panel.navigator", tv));
        }
      }
    }
    // This is null only during construction, when the constructor does its own refresh afterwards.
    if (actions != null)
    {
      // Updates actions data :
      for (ProjectManagerAction action : actions)
      {
        action.setController(controller);
      }
    }
    else
    {
      return;
    }

    // Refresh actions:
    refreshActions();
  }

  /**
   * Refresh actions.<br>
   *
   */
  @Override
  public void refreshActions()
  {
    // Checks run in this order: no model, no controller, no context, or edition not allowed. Each
    // of these disables all selection-dependent actions before the selection is read.
    logger.info("refreshActions");
    if (getModel() == null)
    {
      setAllActionsDisabled();
      return;
    }

    Context currentContext = getContext();
    IProjectManagerController ctrl = getController();
    if (ctrl == null)
    {
      logger.error("controller == null");
      setAllActionsDisabled();
      return;
    }

    if (currentContext != null)
    {
      if (!RightsManager.isEditionActionsAllowed(currentContext))
      {
        setAllActionsDisabled();
      }
      else
      {

        // Rename is set once here for every branch; the three root branches then switch it off,
        // and the other branches keep this value.
        List<Task> selection = ctrl.getSelectedProjects();
        getRenameActionOrInvalid().setEnabled(RightsManager.isRenameTasksAllowed(selection));

        // The root tests come first and in this order. A selection that holds both the templates
        // root and the projects root follows the templates-root rules. A selection of the projects
        // root plus one project takes the projects-root branch, so delete stays off even if the
        // project alone could be deleted.
        if (containsTemplateRoot(selection))
        {
          refreshWhenTemplateRootSelected(selection);
          return;
        }
        if (containsProjectRoot(selection))
        {
          refreshWhenProjectRootSelected(selection);
          return;
        }
        if (containsFragmentRoot(selection))
        {
          refreshWhenFragmentRootSelected(selection);
          return;
        }
        if (containsOnlyProjectsOrProjectFolders(selection))
        {
          refreshWhenOnlyProjectsOrProjectFoldersSelected(selection);
          return;
        }
        if (containsOnlyTemplatesOrTemplateFolders(selection))
        {
          refreshWhenOnlyTemplatesOrTemplateFoldersSelected(selection);
          return;
        }
        if (containsOnlyFragments(selection))
        {
          refreshWhenOnlyFragmentsSelected(selection);
          return;
        }
        // A non-empty selection that fits none of the cases, such as one project plus one
        // template, gets the template rules, and RightsManager decides delete, cut and copy. Only
        // an empty list reaches setAllActionsDisabled here.
        if (!selection.isEmpty())
        {
          refreshWhenOnlyTemplatesOrTemplateFoldersSelected(selection);
        }
        else
        {
          setAllActionsDisabled();
        }
      }
    }
    else
    {
      logger.warn("currentContext == null");
      setAllActionsDisabled();
    }
  }

  // //////////////////////////////////////////////////
  //
  // Base actions.
  //
  // //////////////////////////////////////////////////
  public Action getDeleteAction()
  {
    // Without an ActionsFactory each call returns a new InvalidAction, so setting its state has no
    // lasting effect.
    if (actionsManager != null)
    {
      return actionsManager.getDeleteAction();
    }
    return new InvalidAction();
  }

  public Action getCopyAction()
  {
    if (actionsManager != null)
    {
      return actionsManager.getCopyAction();
    }
    return new InvalidAction();
  }

  public Action getCutAction()
  {
    if (actionsManager != null)
    {
      return actionsManager.getCutAction();
    }
    return new InvalidAction();
  }

  public Action getPasteAction()
  {
    if (actionsManager != null)
    {
      return actionsManager.getPasteAction();
    }
    return new InvalidAction();
  }

  // //////////////////////////////////////////////////
  //
  // Custom actions :
  //
  // //////////////////////////////////////////////////
  @Override
  public Action getCreateProjectAction()
  {
    // The custom getters return the fields directly, so they return null after dispose.
    return addProjectAction;
  }

  @Override
  public Action getCreateTemplateAction()
  {
    return addTemplateAction;
  }

  @Override
  public Action getCreateProjectGroupAction()
  {
    return addProjectGroupAction;
  }

  @Override
  public Action getProjectTemplateAction()
  {
    return projectTemplateAction;
  }

  // //////////////////////////////////////////////////
  //
  // Misc actions :
  //
  // //////////////////////////////////////////////////
  public Action getRenameAction()
  {
    // Unlike delete, cut, copy and paste, this returns null when there is no ActionsFactory;
    // getRenameActionOrInvalid wraps it for use inside this class.
    if (actionsManager != null)
    {
      return actionsManager.getRenameAction();
    }
    return null;
  }

  private Action getRenameActionOrInvalid()
  {
    Action rename = getRenameAction();
    return rename != null ? rename : new InvalidAction();
  }

  public Action getCopyToClipboardAction()
  {
    if (actionsManager != null)
    {
      return actionsManager.getCopyToClipboardAction();
    }
    // Also null when there is no ActionsFactory.
    return null;
  }

  @Override
  public Action getSortAction()
  {
    return sortAction;
  }

  @Override
  public Action getHelpAction()
  {
    return helpAction;
  }

  public void dispose()
  {
    // Listeners are unregistered before the ActionsFactory is disposed and the custom action
    // fields are cleared.
    unregisterBaseListeners();

    disposeActionsFactory();

    addProjectAction = null;
    addProjectGroupAction = null;
    addTemplateAction = null;
    helpAction = null;
    projectTemplateAction = null;
    sortAction = null;
  }

}
