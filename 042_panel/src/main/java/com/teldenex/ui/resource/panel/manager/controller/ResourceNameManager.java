/*
 * Builds the name column of the resource tree table: a ResourceNameEditor edits a resource's name
 * and a NameLabelProvider displays it. When an edit really changes the name, a listener broadcasts
 * a global PropertyUpdateEvent through the shared EventDispatcher singleton and then refreshes
 * this column manager. Any failure while building either part is shown in an exception dialog and
 * yields null instead of propagating.
 */
package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedEvent;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedListener;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.ui.resource.panel.manager.resource.controller.NameLabelProvider;
import com.teldenex.ui.resource.panel.manager.resource.editor.controller.ResourceNameEditor;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

public class ResourceNameManager extends AbstractColumnManager {

    public ResourceNameManager(ColumnViewer columnViewer) {
        super(columnViewer);
    }

    protected EditingSupport createEditingSupport(ColumnViewer onViewer) {
        // The dispatcher is looked up once, before the editor exists, and captured by the
        // anonymous listener, which is why it is held in a final local.
        final EventDispatcher ed = EventDispatcher
                .getInstance();
        PropertyEditingSupport edition = null;
        try {
            edition = new ResourceNameEditor(onViewer);

            edition
                    .addPropertyUpdatedListener(new PropertyUpdatedListener() {
                        public void propertyUpdated(
                                PropertyUpdatedEvent event) {
                            // Edits that leave the value unchanged, as judged by isSame, fire no
                            // event and skip the refresh.
                            if (!isSame(event.getNewValue(), event
                                    .getOldValue())) {
                                // The event source is cast to Resource, so this listener expects
                                // edited rows to be Resource objects; the resource's context is
                                // carried in the broadcast along with the NAME property string and
                                // both values.
                                Resource r = (Resource) event.getSource();
                                ed
                                        .fireGlobalEvent(new PropertyUpdateEvent(
                                                "com.teldenex.ui.resource.panel.manager.treetable",
                                                r.getContext(), event
                                                        .getSource(),
                                                PropertyType.NAME
                                                        .toString(),event.getOldValue(),
                                                event.getNewValue()));
                                // The refresh comes after the broadcast and only on a real change,
                                // so no-op edits never redraw the column.
                                refresh();
                            }
                        }
                    });
        } catch (Exception e) {
            // The editor constructor or listener registration may throw; the user sees a dialog
            // and no editing support is returned.
            ExceptionHandler.showDialog(e);
            return null;
        }

        return edition;
    }
    
    @Override
    protected ColumnLabelProvider createLabelProvider() {
        try {
            // The label is read through Resource.class and the NAME property string; if
            // construction throws, the dialog is shown and the method falls through to return
            // null.
            return new NameLabelProvider( Resource.class, PropertyType.NAME
                    .toString() );
        } catch (Exception e) {
            ExceptionHandler.showDialog( e );
        }
        return null;
    }

}
