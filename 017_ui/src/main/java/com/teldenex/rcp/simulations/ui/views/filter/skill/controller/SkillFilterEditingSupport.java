/*
 * Lets the skill filter tree rename skills in place. canEdit admits AbstractSkill nodes that have
 * a parent and pass the rights check, getValue supplies the current name to a reused string cell
 * editor, and setValue writes the trimmed text back to the model, refreshes the row and broadcasts
 * the rename as a global NAME property update.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SkillFilterEditingSupport extends EditingSupport
{
    private static final Logger logger = Logger
            .getLogger( SkillFilterEditingSupport.class );

    /**
     * Cached between edits and recreated only when it is missing or its control is gone or
     * disposed.
     */
    private CellEditor cellEditor;

    private void refresh( Object anObject )
    {
        // Null elements are ignored; otherwise the given element is refreshed rather than the
        // whole viewer.
        if ( anObject == null )
        {
            return;
        }
        ColumnViewer cv = getViewer();
        if ( cv != null )
        {
            cv.refresh( anObject );
        }
    }

    protected boolean canEdit( Object anObject )
    {
        if ( anObject != null && anObject instanceof AbstractSkill )
        {
            AbstractSkill skill = (AbstractSkill) anObject;
            // Root nodes, which have no parent, are never editable, whatever the rights check
            // says.
            if ( skill.getParent() != null
                    && RightsManager.isEditionActionsAllowed( skill ) )
            {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * One editor is created and reused across edits. Returns null when the viewer's control is not a
     * Composite, in which case no editor is opened.
     */
    protected CellEditor getCellEditor( Object anObject )
    {
        ColumnViewer cv = getViewer();
        if ( cv != null )
        {
            Control control = cv.getControl();
            if ( control != null && control instanceof Composite )
            {
                Composite aComposite = (Composite) control;
                if ( cellEditor == null || cellEditor.getControl() == null
                        || cellEditor.getControl().isDisposed() )
                {
                    cellEditor = new StringCellEditor( aComposite );
                }
                return cellEditor;
            }
        }
        return null;
    }

    protected Object getValue( Object anObject )
    {
        if ( anObject != null && anObject instanceof AbstractSkill )
        {
            AbstractSkill skill = (AbstractSkill) anObject;
            return skill.getName();
        }

        return null;
    }

    protected void setValue( Object anElement, Object aValue )
    {
        if ( anElement != null && anElement instanceof AbstractSkill )
        {
            AbstractSkill skill = (AbstractSkill) anElement;
            // Values that are not Strings, including null, are ignored without touching the model.
            if ( aValue != null && aValue instanceof String )
            {
                // The old name is read before setName so the event carries both values; for
                // example typing "  QA " over "Test" renames the skill to "QA" and fires NAME with
                // old value "Test" and new value "QA".
                String oldName = skill.getName();
                String name = ( (String) aValue ).trim();
                try
                {
                    logger.info( "skill.setName(name)" );
                    // If setName throws ModelException, neither the refresh nor the event happens;
                    // the error is logged and shown in a dialog instead.
                    skill.setName( name );
                    refresh( anElement );

                    // The event source id matches the one SkillFilterActionFactory gives
                    // SkillsActions, and the skill's context travels with the event.
                    EventDispatcher
                            .getInstance()
                            .fireGlobalEvent(
                                    new PropertyUpdateEvent(
                                            "com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
                                            skill.getContext(), skill,
                                            PropertyType.NAME.toString(),
                                            oldName, name ) );

                }
                catch ( ModelException e )
                {
                    e.printStackTrace();
                    logger.error( "model exception error", e );
                    ExceptionHandler.showDialog( e, e.getMessage() );
                }
            }
        }
    }

    public SkillFilterEditingSupport( ColumnViewer aColumnViewer )
    {
        super( aColumnViewer );
        logger.info( "creates a SkillFilterEditingSupport" );

    }

}
