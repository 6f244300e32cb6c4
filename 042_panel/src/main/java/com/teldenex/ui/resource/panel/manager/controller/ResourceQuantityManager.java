/*
 * Builds the quantity column of the resource tree table: a double-valued editor gated by access
 * rights, plus a DoubleLabelProvider for display. When an edit changes the value, a listener
 * broadcasts a QUANTITY PropertyUpdateEvent through the EventDispatcher singleton and then
 * refreshes this column manager. The inner editing support asks RightsManager first, so a Resource
 * without edition rights is refused before the inherited edit rule runs. Exceptions while creating
 * the editor or the label provider open an exception dialog and produce null.
 */
package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.DoubleEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedEvent;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedListener;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.provider.DoubleLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Manages the quantity column of the resource tree table
 */
public class ResourceQuantityManager extends AbstractColumnManager {

    public ResourceQuantityManager(ColumnViewer columnViewer) {
        super(columnViewer);
    }

    protected EditingSupport createEditingSupport(ColumnViewer onViewer) {
        // Fetched before the editor is built and captured by the anonymous listener below, hence
        // final.
        final EventDispatcher ed = EventDispatcher
                .getInstance();
        PropertyEditingSupport edition = null;
        try {
            // The editor is bound to ResourceSet.class and the QUANTITY property name, and false
            // is forwarded unchanged as the last argument to DoubleEditingSupport.
            edition = new myDoubleEditingSupport(onViewer, ResourceSet.class,
                    PropertyType.QUANTITY.toString(),false);

            edition
                    .addPropertyUpdatedListener(new PropertyUpdatedListener() {
                        public void propertyUpdated(
                                PropertyUpdatedEvent event) {
                            // No event and no refresh when isSame reports the new value equal to
                            // the old one.
                            if (!isSame(event.getNewValue(), event
                                    .getOldValue())) {
                                // The edited element is taken to be a Resource; its context goes
                                // into the global event together with the old and new quantities.
                                Resource r = (Resource) event.getSource();
                                ed
                                        .fireGlobalEvent(new PropertyUpdateEvent(
                                                "com.teldenex.ui.resource.panel.manager.treetable",
                                                r.getContext(), event
                                                        .getSource(),
                                                PropertyType.QUANTITY
                                                        .toString(),event.getOldValue(),
                                                event.getNewValue()));
                                refresh();
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch also covers the NoSuchMethodException and SecurityException declared by
            // the editor's constructor; the user sees a dialog and no editing support is returned.
            ExceptionHandler.showDialog(e);
            return null;
        }

        return edition;
    }

    @Override
    protected ColumnLabelProvider createLabelProvider() {
        try {
            // Display reads the QUANTITY property through Resource.class; on failure the dialog is
            // shown and the method returns null below.
            return new DoubleLabelProvider( Resource.class,
                    PropertyType.QUANTITY.toString() );
        } catch (Exception e) {
            ExceptionHandler.showDialog(e);
        }
        return null;
    }

 
    /**
     * Puts an access-right check in front of DoubleEditingSupport's own edit decision.
     */
    private class myDoubleEditingSupport extends DoubleEditingSupport
    {

    	public myDoubleEditingSupport(ColumnViewer viewer, Class<?> editedClass,
    			String propertyName,boolean canEdit) throws SecurityException, NoSuchMethodException {
    		super(viewer, (Class) editedClass, propertyName, canEdit);
    	}

    	@Override
    	protected boolean canEdit(Object element) {
    		// Only Resource elements are checked: a Resource whose edition actions are not allowed
    		// gets false at once, while an allowed Resource or any other element falls through to
    		// the inherited rule.
    		if (element instanceof Resource) {
    			Resource resource = (Resource) element;
    			if (!RightsManager.isEditionActionsAllowed( resource ))
    				return false;
    		}
    		return super.canEdit(element);
    	}
    }
}
