/*
 * Builds and keeps the actions of a skill filter view and switches them on or off from the
 * controller's focused skill. Five actions (skill and skill folder creation, role resource and
 * role resource folder creation, role resource deletion) are bound to the controller and kept in a
 * set so a new controller can be pushed into them. Cut, copy, paste, delete and rename come from
 * an ActionsFactory built on the view's tree viewer, or are InvalidActions when that viewer chain
 * is unavailable. refreshActions recomputes enablement and runs at the end of construction and
 * after setController; dispose releases the actions manager and the base listeners.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.InvalidAction;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.skills.CreateRoleResourceAction;
import com.teldenex.rcp.simulations.ui.actions.skills.CreateRoleResourceFolderAction;
import com.teldenex.rcp.simulations.ui.actions.skills.CreateSkillAction;
import com.teldenex.rcp.simulations.ui.actions.skills.CreateSkillFolderAction;
import com.teldenex.rcp.simulations.ui.actions.skills.DeleteRoleResourceAction;
import com.teldenex.rcp.simulations.ui.actions.skills.SkillFilterAction;
import com.teldenex.rcp.simulations.ui.actions.skills.SkillsActions;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilterView;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.INodeCheckBoxTreeViewer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;

public class SkillFilterActionFactory extends ContextualizedActionsFactory
        implements ISkillFilterActionFactory
{
    private static final Logger logger = Logger
            .getLogger( SkillFilterActionFactory.class );

    private SkillFilterAction addSkillAction;
    private SkillFilterAction addSkillFolderAction;

    /**
     * Holds only the five controller-bound actions so setController can rebind them; the edit
     * actions from actionsManager are not in it.
     */
    private final Set<SkillFilterAction> actions;

    private ISkillFilterController controller;
    /**
     * Null unless the controller, view, checkbox viewer and tree viewer were all present at
     * construction; dispose resets it to null.
     */
    private ActionsFactory actionsManager;

    private Action cutAction;

    private Action copyAction;

    private Action pasteAction;

    private Action deleteAction;

    private Action renameAction;

    private SkillFilterAction addRoleResourceAction;

    private SkillFilterAction addRoleResourceFolderAction;

    private SkillFilterAction deleteRoleResourceAction;

    /**
     * Covers every action field except pasteAction, which keeps whatever enablement its provider
     * gives it.
     */
    private void setAllActionsEnabled( boolean aState )
    {
        addSkillAction.setEnabled( aState );
        addSkillFolderAction.setEnabled( aState );
        addRoleResourceAction.setEnabled( aState );
        addRoleResourceFolderAction.setEnabled( aState );
        deleteRoleResourceAction.setEnabled( aState );
        deleteAction.setEnabled( aState );
        renameAction.setEnabled( aState );
        copyAction.setEnabled( aState );
        cutAction.setEnabled( aState );
    }

    /**
     * The controller-bound actions are always created, even with a null controller. The edit
     * actions are created only when the controller, view, checkbox viewer and tree viewer all
     * exist; otherwise those fields hold an InvalidAction and an error is logged.
     */
    public SkillFilterActionFactory( ISkillFilterController controller )
    {
        super();
        logger.info( "creates a SkillFilterActionFactory" );
        this.controller = controller;
        addSkillAction = new CreateSkillAction( controller );
        addSkillFolderAction = new CreateSkillFolderAction( controller );
        addRoleResourceAction = new CreateRoleResourceAction( controller );
        addRoleResourceFolderAction = new CreateRoleResourceFolderAction(
                controller );
        deleteRoleResourceAction = new DeleteRoleResourceAction( controller );
        InvalidAction defaultAction = new InvalidAction();
        // One shared InvalidAction fills all five edit slots first, so those getters return a
        // usable object even when the viewer chain below is incomplete.
        cutAction = copyAction = pasteAction = deleteAction = renameAction = defaultAction;
        if ( controller != null )
        {

            ISkillFilterView view = controller.getView();
            if ( view != null )
            {
                INodeCheckBoxTreeViewer checkBoxTreeViewer = view
                        .getCheckBoxTreeViewer();
                if ( checkBoxTreeViewer != null )
                {
                    TreeViewer tv = checkBoxTreeViewer.getTreeViewer();
                    if ( tv != null )
                    {
                        // The id string passed here is the same one SkillFilterEditingSupport uses
                        // as the source of its rename events.
                        actionsManager = new ActionsFactory(
                                new SkillsActions(
                                        "com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
                                        tv ) );
                        if ( actionsManager != null )
                        {
                            cutAction = actionsManager.getCutAction();
                            copyAction = actionsManager.getCopyAction();
                            pasteAction = actionsManager.getPasteAction();
                            deleteAction = actionsManager.getDeleteAction();
                            renameAction = actionsManager.getRenameAction();
                        }
                        else
                        {
                            logger.error( "actionsManager == null" );
                            InvalidAction invalidAction = new InvalidAction();
                            cutAction = copyAction = pasteAction = deleteAction = renameAction = invalidAction;
                        }
                    }
                    else
                    {
                        logger.error( "treeViewer == null" );
                    }
                }
                else
                {
                    logger.error( "checkBoxTreeViewer == null" );
                }
            }
            else
            {
                logger.error( "view == null" );
            }
        }
        else
        {
            logger.error( "controller == null" );
        }
        // The set is filled only after all five controller-bound actions exist, and refreshActions
        // runs last so the initial enablement reflects the controller's current focus.
        actions = new HashSet<SkillFilterAction>();
        actions.add( addSkillAction );
        actions.add( addSkillFolderAction );
        actions.add( addRoleResourceAction );
        actions.add( addRoleResourceFolderAction );
        actions.add( deleteRoleResourceAction );
        refreshActions();
    }

    public ISkillFilterController getController()
    {
        return controller;
    }

    public void setController( ISkillFilterController aController )
    {
        controller = aController;
        // Only the five controller-bound actions are rebound; the edit actions stay tied to the
        // tree viewer of the controller given at construction.
        if ( actions != null )
        {
            for ( SkillFilterAction action : actions )
            {
                action.setController( aController );
            }
            refreshActions();
        }
    }

    public void refreshActions()
    {
        if ( controller != null )
        {

            SkillFilterModel skillFilterModel = controller.getModel();
            if ( skillFilterModel != null )
            {

                Context context = skillFilterModel.getContext();

                // A null context is accepted here and the rights check then decides; a deleted
                // context or a refused right disables every action through setAllActionsEnabled.
                if ( ( context == null || !context.isDeleted() )
                        && RightsManager.isEditionActionsAllowed( context ) )
                {
                    AbstractSkill selectedSkill = controller.getFocusedSkill();
                    // Rights are checked a second time for the focused skill itself, and every
                    // enable flag below is ANDed with that answer.
                    boolean isEditionAllowed = RightsManager
                            .isEditionActionsAllowed( selectedSkill );
                    boolean isSelectionEnabled = false;
                    boolean canAppendChild = false;
                    // A deleted focused skill is treated like no selection: both flags stay false.
                    if ( selectedSkill != null && !selectedSkill.isDeleted() )
                    {
                        isSelectionEnabled = true;

                        // Inner skills are the ones under which role resources can be appended, so
                        // the creation actions split on this flag.
                        canAppendChild = selectedSkill.isInner();

                    }
                    // The two creation pairs are mutually exclusive: for an inner focused skill
                    // only the role resource pair can be enabled, otherwise only the skill pair.
                    // With no focus or a deleted one, canAppendChild is false, so only the skill
                    // pair is a candidate.
                    addSkillAction.setEnabled( !canAppendChild
                            && isEditionAllowed );
                    addSkillFolderAction.setEnabled( !canAppendChild
                            && isEditionAllowed );
                    addRoleResourceAction.setEnabled( canAppendChild
                            && isEditionAllowed );
                    addRoleResourceFolderAction.setEnabled( canAppendChild
                            && isEditionAllowed );
                    // Short-circuit order matters: getParent is reached only after
                    // isSelectionEnabled is true, which guarantees selectedSkill is non-null.
                    // Requiring a parent excludes root nodes from deletion, rename, copy and cut.
                    deleteRoleResourceAction
                            .setEnabled( isSelectionEnabled
                                    && canAppendChild
                                    && selectedSkill.getParent() != null
                                    && isEditionAllowed );

                    // Worked case: a focused non-inner skill with a parent and editing allowed
                    // enables delete, rename, copy and cut but not role resource deletion; an
                    // inner one with a parent enables only role resource deletion and rename among
                    // these five.
                    deleteAction
                            .setEnabled( isSelectionEnabled
                                    && !canAppendChild
                                    && selectedSkill.getParent() != null
                                    && isEditionAllowed );
                    renameAction
                            .setEnabled( isSelectionEnabled
                                    && selectedSkill.getParent() != null
                                    && isEditionAllowed );

                    copyAction
                            .setEnabled( isSelectionEnabled
                                    && !canAppendChild
                                    && selectedSkill.getParent() != null
                                    && isEditionAllowed );

                    cutAction
                            .setEnabled( isSelectionEnabled
                                    && !canAppendChild
                                    && selectedSkill.getParent() != null
                                    && isEditionAllowed );

                }
                else
                {
                    setAllActionsEnabled( false );
                }
                // Returning here skips the fallback below, which runs only when the controller or
                // its model is null.
                return;
            }
        }
        setAllActionsEnabled( false );

    }

    /**
     * Walks the folder tree depth first. A direct RoleResource child returns true at once; for a
     * nested SkillFolder the OR short-circuits, so once one subtree has matched the later folders
     * are not recursed into, though the loop still walks the remaining siblings. Example: a folder
     * holding a SkillFolder with one RoleResource and then a SkillFolder B recurses into the
     * first, gets true, skips recursing into B and returns true.
     */
    private boolean containsRoleResources( SkillFolder sf )
    {
        boolean containsRoles = false;
        SkillFolder skillFolder;
        // The double cast reinterprets the children list as a list of AbstractSkill without a type
        // check; elements are checked with instanceof below.
        Iterator<AbstractSkill> skillIt = ( (List<AbstractSkill>) (List) sf
                .getChildren() ).iterator();

        while ( skillIt.hasNext() )
        {
            AbstractSkill skill = skillIt.next();

            if ( skill instanceof SkillFolder )
            {
                skillFolder = (SkillFolder) skill;
                containsRoles = containsRoles
                        || containsRoleResources( skillFolder );
            }
            else if ( skill instanceof RoleResource )
            {
                return true;
            }
        }

        return containsRoles;
    }

    public Action getAddSkillAction()
    {
        return addSkillAction;
    }

    public Action getAddSkillFolderAction()
    {
        return addSkillFolderAction;
    }

    /**
     * Returns the InvalidAction placeholder when the viewer chain was missing at construction, and
     * null after dispose.
     */
    public Action getDeleteAction()
    {
        return deleteAction;
    }

    public Action getRenameAction()
    {
        return renameAction;
    }

    public Action getCopyAction()
    {
        return copyAction;
    }

    public Action getCutAction()
    {
        return cutAction;
    }

    public Action getPasteAction()
    {
        return pasteAction;
    }

    @Override
    public void dispose()
    {
        // After dispose most action fields are null, so refreshActions and setAllActionsEnabled
        // must not be called again on this instance.
        if ( actionsManager != null )
        {
            actionsManager.dispose();
            actionsManager = null;
        }
        unregisterBaseListeners();
        addSkillAction = null;
        addSkillFolderAction = null;
        addRoleResourceAction = null;
        addRoleResourceFolderAction = null;
        copyAction = null;
        cutAction = null;
        deleteAction = null;
        pasteAction = null;
        renameAction = null;
    }

    public void objectReplaced( ReplacementEvent anEvent )
    {

    }

    public Action getAddRoleResourceAction()
    {
        return addRoleResourceAction;
    }

    public Action getAddRoleResourceFolderAction()
    {
        return addRoleResourceFolderAction;
    }

    public Action getDeleteRoleResourceAction()
    {
        return deleteRoleResourceAction;
    }

}
