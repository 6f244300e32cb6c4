package com.teldenex.ui.task.panel.main.view;

import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;
import com.teldenex.ui.task.panel.filter.ActivitiesProfilesFilterTabManager;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;

/**
 * this interface represents the view<br>
 * The role of the view is to manage its elemments. it can call the controller to communicate with
 * the listeners.<br>
 * When the view is updated it calls the controller to synchronizes his elements.
 *
 */
public interface IActivitiesZoneView {

    /**
     * The composite that contains the whole zone.
     */
    Composite getMainComposite();

    DefaultDynTabManager getTaskManagerTabManager();
    
    ActivitiesProfilesFilterTabManager getSkillsFilterTabManager();
    
    /**
     * This returns the bottom details tab manager.
     */
    DefaultDynTabManager geTaskDiagnosticTabManager();

    /**
     * The sash getters expose the layout's split forms so callers can change weights or maximize a
     * pane.
     */
    SashForm getGlobalHorizontalSashForm();

    SashForm getTaskManagerDiagnosticVerticalSashForm();

    SashForm getTaskManagerProfilesHorizontalSashForm();

    SashForm getTaskDiagnosticSkillsHorizontalSashForm();

}
