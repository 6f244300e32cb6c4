package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.common.IActionsFactory;
import com.teldenex.rcp.simulations.ui.std.actions.capacity.CreateCalendarAction;
import com.teldenex.rcp.simulations.ui.std.actions.capacity.CreateCoefficientAction;
import com.teldenex.rcp.simulations.ui.std.actions.capacity.CreateCoefficientFolderAction;
import com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler;
import com.teldenex.rcp.simulations.ui.std.actions.capacity.OpenCalendarAction;
import com.teldenex.rcp.simulations.ui.std.actions.capacity.OpenCoefficientAction;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;

/**
 * Owns the capacity tree's actions and keeps their enabled state in step with the selection. Copy,
 * cut, delete, paste and rename come from the shared ActionsFactory, the others are created here.
 */
public class CapacityActionsFactory extends ContextualizedActionsFactory implements IActionsFactory
{
    // logger
    private static final Logger logger = Logger.getLogger ( CapacityActionsFactory.class );

    private Action createCalendarAction;
    private Action createCoefficientAction;
    private Action createCoefficientFolderAction;
    private Action openCalendarAction;
    private Action openCoefficientAction;
    
    private ActionsFactory actionsFactory;
    
    private final ICapacityActionsHandler actionsHandler;
    
    /**
     * Constructor 
     * 
     * @param actionsHandler actionsHandler
     */
    public CapacityActionsFactory (ICapacityActionsHandler actionsHandler)
    {
    		// Every action shares this handler. refreshActions treats a null handler as "disable
    		// everything".
    		this.actionsHandler = actionsHandler;
    		
        this.actionsFactory = new ActionsFactory(actionsHandler);

        this.createCalendarAction = new CreateCalendarAction (actionsHandler);
        this.createCoefficientAction = new CreateCoefficientAction (actionsHandler);
        this.createCoefficientFolderAction = new CreateCoefficientFolderAction( actionsHandler );
        this.openCalendarAction = new OpenCalendarAction (actionsHandler);
        this.openCoefficientAction = new OpenCoefficientAction (actionsHandler);
        
    }

    
    /**
     * Set enabled all actions.
     * 
     * @param enabled enabled
     */
    private void setAllActionsEnabled(boolean enabled)
    {
        // create
        this.createCalendarAction.setEnabled (enabled);
        this.createCoefficientAction.setEnabled (enabled);
        this.createCoefficientFolderAction.setEnabled( enabled );
        // open
        this.openCalendarAction.setEnabled (enabled);
        this.openCoefficientAction.setEnabled (enabled);

        // delete
        this.getDeleteAction().setEnabled(enabled);
        
        // rename
        this.getRenameAction().setEnabled(enabled);

        // copy
        this.getCopyAction().setEnabled(enabled);
        
        // cut
        this.getCutAction().setEnabled(enabled);     
        
        // paste
        this.getPasteAction().setEnabled (enabled);        
        
    }

    /**
     * Refresh actions regarding the selected object.
     *  
     */
    public void refreshActions()
    {
    		logger.info("refreshActions");
    	
        if ( this.actionsHandler != null )
        {
            ISelection selection = this.actionsHandler.getSelectionProvider().getSelection();

            // The cast assumes the provider is a tree viewer. Any other selection type throws
            // ClassCastException.
            ITreeSelection tree = (ITreeSelection) selection;
            // Open and create actions are only updated for a single selection. With zero or
            // several elements they keep whatever state they last had.
            if ( tree.size() == 1)
            {
            		// Paste is only ever disabled in this method and is never re-enabled here.
            		Object first = tree.getFirstElement();
            		
            		// for each selection, check if current user has permission to edit
            		
                // if calendar - open selected
                this.getOpenCalendarAction().setEnabled ( first instanceof Calendar);

                // if folder - create calendar
                this.getCreateCalendarAction().setEnabled (
                                first instanceof AbstractCalendar && !this.actionsHandler.containsCalendarRoot ( tree )
                                    && RightsManager.isCreateCalendarAllowed (((AbstractCalendar) first)));

                // if root
                if ( this.actionsHandler.containsCalendarRoot ( tree ) )
                {
                    // paste
                    this.getPasteAction().setEnabled ( false );
                }
                
                // if coefficient - open selected
                if (first instanceof Coefficient)
                {
                    Coefficient coefficient = (Coefficient) first;
                    
                    // Only simple coefficients that are not direct children of the resource or
                    // task coefficient roots can be opened.
                    this.getOpenCoefficientAction().setEnabled ( coefficient instanceof SimpleCoefficient && isEditableCoefficient(coefficient));

                    // if folder - create coefficient
                    this.getCreateCoefficientAction().setEnabled (
                                    coefficient.getParent() != null && RightsManager.isCreateCoefficientAllowed(coefficient));
                    
                    // if folder - create coefficient folder
                    this.getCreateCoefficientFolderAction().setEnabled (
                                    coefficient.getParent() != null && RightsManager.isCreateCoefficientAllowed (coefficient));
                }
                else
                {
                    this.getOpenCoefficientAction().setEnabled ( false );
                    this.getCreateCoefficientAction().setEnabled ( false );
                    this.getCreateCoefficientFolderAction().setEnabled ( false );
                }
                
            }            
            // These checks cover the whole selection, also for several elements. Both report true
            // for an empty selection, so copy, cut, delete and rename end up disabled then.
            boolean activated = this.actionsHandler.containsNonEditableCalendar ( tree )
            || this.actionsHandler.containsNonEditableCoefficient ( tree );

            // copy
            this.getCopyAction().setEnabled ( !activated );
            
            // cut
            this.getCutAction().setEnabled ( !activated );            
            
            // delete
            this.getDeleteAction().setEnabled( !activated );
            
            // rename
            this.getRenameAction().setEnabled( !activated && tree.size() == 1 );
            
        }
        else 
        {
            this.setAllActionsEnabled (false);
        }
        
    }

    /**
     * Dispose.
     *  
     */
    public void dispose ()
    {
        // After dispose, the getters for the shared actions dereference a null factory, so
        // refreshActions and setAllActionsEnabled must not run again.
        if (this.actionsFactory != null)
        {
            this.actionsFactory.dispose();
            this.actionsFactory = null;
        }
        
        // unregister base listeners (notably model ones)
        this.unregisterBaseListeners();        
        
        this.createCalendarAction = null;
        this.createCoefficientAction = null;
        this.createCoefficientFolderAction = null;
        this.openCalendarAction = null;
        this.openCoefficientAction = null;
    }

    
    /**
     * Returns true if the coefficient can be modified.<br>
     * <i>Coefficients cannot be modified, if they are a system coefficient or if they ae in the root </i>
     * 
     * @param coefficient the coefficient to test
     * @return if the coefficient can be modified
     */
    public boolean isEditableCoefficient(Coefficient coefficient)
    {
        // Not editable: null, a root (no parent), a coefficient without context, or a direct child
        // of either coefficient root. Example: in resource root, then folder A, then x, A is not
        // editable but x is.
        if (coefficient == null) return false;
        
        if (coefficient.getParent() == null) return false;

        if (coefficient.getContext() == null) return false;

        // The cast assumes a coefficient's parent is always a Coefficient.
        if (coefficient.getParent().equals (coefficient.getContext().getResourceCoefficients()))
        {
            return false;
        }

        if (coefficient.getParent().equals (coefficient.getContext().getTaskCoefficients()))
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns the "Create Calendar" action
     * 
     * @return the "Create Calendar" action
     */
    public Action getCreateCalendarAction()
    {
        return this.createCalendarAction;
    }

    /**
     * Returns the "Create Coefficient" action
     * 
     * @return the "Create Coefficient" action
     */
    public Action getCreateCoefficientAction()
    {
        return this.createCoefficientAction;
    }

    /**
     * Returns the "Create Coefficient Folder" action
     * 
     * @return the "Create Coefficient Folder" action
     */    
    public Action getCreateCoefficientFolderAction()
    {
        return this.createCoefficientFolderAction;
    }
    
    /**
     * Returns the "Open Calendar" action
     * 
     * @return the "Open Calendar" action
     */
    public Action getOpenCalendarAction()
    {
        return this.openCalendarAction;
    }

    /**
     * Returns the "Open Coefficient" action
     * 
     * @return the "Open Coefficient" action
     */
    public Action getOpenCoefficientAction()
    {
        return this.openCoefficientAction;
    }

    /**
     * Returns the copy action
     * 
     * @return the copy action
     */
    public com.teldenex.rcp.simulations.ui.actions.Action getCopyAction()
    {
        return this.actionsFactory.getCopyAction();
    }

    /**
     * Returns the cut action
     * 
     * @return the cut action
     */
    public com.teldenex.rcp.simulations.ui.actions.Action getCutAction()
    {
        return this.actionsFactory.getCutAction();
    }

    /**
     * Returns the delete action
     * 
     * @return the delete action
     */
    public com.teldenex.rcp.simulations.ui.actions.Action getDeleteAction()
    {
        return this.actionsFactory.getDeleteAction();

    }

    /**
     * Returns the paste action
     * 
     * @return the paste action
     */
    public com.teldenex.rcp.simulations.ui.actions.Action getPasteAction()
    {
        return this.actionsFactory.getPasteAction();
    }

    /**
     * Returns the rename action
     * 
     * @return the rename action
     */
    public com.teldenex.rcp.simulations.ui.actions.Action getRenameAction()
    {
        return this.actionsFactory.getRenameAction();
    }
    
	public void objectReplaced(ReplacementEvent evt) {
		
	}
}
