/*
 * Controller for the role filter tree, specialising the skill filter controller to react to
 * resource events. It registers for Resource events and for events tagged with an import id, on
 * top of the base registrations. Creation events either expand the whole tree after an import, or
 * refresh the tree for a new Resource and, when the creation came from the activities profiles
 * filter, select the matching role resource node and open its cell editor. Update events refresh
 * for Role changes and for Resource name or mute changes.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.RoleResourceFolder;
import com.teldenex.rcp.simulations.ui.ressources.SkillActionDic;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilterView;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

public class RolesController extends SkillFilterController
{


    /**
     * Used both as a listener key in register and as the view id compared in objectCreated, so the
     * two uses must stay identical.
     */
    private final String msprojectImportID = "com.teldenex.ui.import";

    @Override
    protected void register()
    {
        EventDispatcher.getInstance().registerListener( Resource.class, this );
        EventDispatcher.getInstance().registerListener( msprojectImportID, this );
        // Delegates to the base class for its own registrations; overriding without this call
        // would leave only the two listeners above.
        super.register();
    }

    public RolesController( ISkillFilterView aView )
    {
        super( aView );
    }

    @Override
    public String getCreationElementFolderToolTipText()
    {
        return SkillActionDic.ROLEFILTER_NEW_FOLDER;
    }

    @Override
    public String getCreationElementToolTipText()
    {
        return SkillActionDic.ROLEFILTER_NEW;
    }

    public void objectCreated( CreationEvent event )
    {
        if ( event != null )
        {
            String viewId = event.getViewId();
            // An import event is handled entirely by expanding all nodes; neither the resource
            // path below nor the base handling runs.
            if ( viewId.equals( msprojectImportID ) )
            {
                expandAll();
                return;
            }
            Object target = event.getTarget();
            // A created Resource is handled here and returns early, so super.objectCreated only
            // sees other targets and null events.
            if ( target != null && target instanceof Resource )
            {
                refreshUI();
                // Only creations originating from the activities profiles filter view get the
                // matching node selected and put in edit mode; other sources just refresh.
                if ( viewId.equals( PropertyType.ACTIVITIES_PROFILES_FILTER
                        .toString() ) )
                {
                    selectResourceElement( (Resource) target );
                }
                return;
            }
        }
        super.objectCreated( event );
    }

    private void selectResourceElement( Resource resource )
    {
        TreeViewer vw = getView().getCheckBoxTreeViewer().getTreeViewer();
        if ( vw != null )
        {
            AbstractSkill abstractSkillToSelect = getCorrespondingRoleResource(
                    resource, vw );
            if ( abstractSkillToSelect != null )
            {
                // Selecting first and then calling editElement on column 0 opens that column's
                // cell editor on the found node.
                vw.setSelection( new StructuredSelection( abstractSkillToSelect ) );
                vw.editElement( abstractSkillToSelect, 0 );
            }
        }
    }

    private AbstractSkill getCorrespondingRoleResource( Resource resource,
            TreeViewer vw )
    {
        // The viewer input is expected to be an Object array. Only the first top-level element
        // that is an inner RoleResourceFolder is searched, and its result is returned even when
        // null, so later top-level folders are never examined.
        Object inputObject = vw.getInput();
        if ( inputObject != null )
        {
            Object[] inputElements = (Object[]) inputObject;
            for ( int i = 0; i < inputElements.length; i++ )
            {
                if ( inputElements[ i ] instanceof AbstractSkill )
                {
                    AbstractSkill skillInput = (AbstractSkill) inputElements[ i ];
                    if ( skillInput.isInner()
                            && skillInput instanceof RoleResourceFolder )
                    {
                        return getCorrespondingRoleResource(
                                ( (RoleResourceFolder) skillInput )
                                        .getChildren(), resource, vw );
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Depth-first over inner children; non-inner children are skipped. A RoleResource matches on
     * its resource, and any other inner child must be a RoleResourceFolder, matched on its
     * resource group. When a folder's group does not match, the search descends into it and goes
     * on with the next sibling when nothing is found there.
     */
    private AbstractSkill getCorrespondingRoleResource(
            List<AbstractSkill> children, Resource resource, TreeViewer vw )
    {
        Iterator<AbstractSkill> itChildren = children.iterator();
        while ( itChildren.hasNext() )
        {
            AbstractSkill innerAbstractSkill = itChildren.next();
            if ( innerAbstractSkill.isInner() )
            {
                if ( innerAbstractSkill instanceof RoleResource )
                {
                    // Matching uses equals on the Resource, so it depends on how Resource defines
                    // equality.
                    if ( ( (RoleResource) innerAbstractSkill ).getResource()
                            .equals( resource ) )
                    {
                        return innerAbstractSkill;
                    }
                }
                else
                {
                    if ( ( (RoleResourceFolder) innerAbstractSkill )
                            .getResourceGroup().equals( resource ) )
                    {
                        return innerAbstractSkill;
                    }
                    else
                    {
                        AbstractSkill found = getCorrespondingRoleResource(
                                ( (RoleResourceFolder) innerAbstractSkill )
                                        .getChildren(), resource, vw );
                        if ( found != null )
                        {
                            return found;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void objectReplaced( ReplacementEvent anEvent )
    {

    }

    public void objectUpdated( PropertyUpdateEvent event )
    {
        if ( event == null )
            return;

        Object target = event.getTarget();
        // Role changes always refresh. Resource changes refresh only when this controller's
        // viewId, not the event's, is the activities profiles filter and the property is NAME or
        // MUTE; for example a resource rename refreshes, while any other property change is
        // ignored.
        if ( target instanceof Role )
        {
            super.refresh( event );
        }
        else if ( target instanceof Resource
                && ( viewId
                        .equals( PropertyType.ACTIVITIES_PROFILES_FILTER
                                .toString() ) ) )
        {
            if ( event.getProperty().equals( PropertyType.NAME.toString() )
                    || event.getProperty().equals(
                            PropertyType.MUTE.toString() ) )
            {
                super.refresh( event );

            }
        }
    }

}
