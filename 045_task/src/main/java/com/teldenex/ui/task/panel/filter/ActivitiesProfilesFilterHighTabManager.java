/*
 * Builds a tab folder of activity and profile filter tabs that all share one Context: a fixed
 * profiles tab is added first, then any tabs contributed through the ACTIVITIES_TAB_ITEMS
 * extension point, each given the same model. A selection listener on the folder reads the String
 * key stored as the selected CTabItem's data, looks the tab item up with getTabItem and asks it to
 * dispatch its filter. Every constructor runs the superclass constructor and then
 * commonConstruction, so the tabs exist and the listener is attached before the profiles tab index
 * is selected.
 */
package com.teldenex.ui.task.panel.filter;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.ActivitiesProfilesFilterPrimaryTab;
import com.teldenex.rcp.simulations.ui.editors.FixedActivitiesProfilesFilterTab;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.skills.ISkillsFilterTabManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesProfilesFilterHighTabManager extends
        AbstractContextTabManager implements ISkillsFilterTabManager {

    ////////////////////////////////////////////////////////////////
    //
    //   FIELDS
    //
    ////////////////////////////////////////////////////////////////

    private final static Logger logger = Logger.getLogger(ActivitiesProfilesFilterHighTabManager.class);

    ////////////////////////////////////////////////////////////////
    //
    //   PRIVATE METHODS
    //
    ////////////////////////////////////////////////////////////////

    private void addTabItem(ActivitiesProfilesFilterPrimaryTab apft) {
        // A null tab is logged as an error and skipped rather than registered.
        if (apft != null) {
            // Registers the tab under its own key, the same kind of String key that getTabItem
            // later receives in the selection listener.
            addTabItem(apft.getKey(), apft);
        } else {
            logger.error("tabItem == null");
        }
    }

    private void createTabItems() {
        logger.info("createTabItems");
        final Context context = getModel();

        // The profiles tab is added unconditionally and ahead of the contributed tabs, so it is
        // present even when the extension lookup fails.
        addTabItem(new ActivitiesProfilesTabItem(context));
        try {
            List<ActivitiesProfilesFilterPrimaryTab> list = CumulativeExtensionPointProperty.ACTIVITIES_TAB_ITEMS.retrieveObjects(ActivitiesProfilesFilterPrimaryTab.class);
            // A null list leaves only the profiles tab and, unlike the empty case, does not set
            // single-tab status.
            if (list == null) return;
            if (list.isEmpty()) {
                // No contributions means the profiles tab is the only one, so the folder is
                // switched to single-tab status.
                setSingleTabStatus(true);
            } else {
                for (ActivitiesProfilesFilterPrimaryTab apft : list) {
                    // Each contributed tab gets the model before it is added, so it can build its
                    // content against the same context.
                    apft.setModel(context);
                    addTabItem(apft);
                }
            }

        } catch (MissingPlatformException e) {
            // A missing platform is reported in a dialog and logged; the already added profiles
            // tab stays in place.
            ExceptionHandler.showDialog(e, e.getMessage());
            logger.error("Exception", e);
            e.printStackTrace();
        }
    }

    private void commonConstruction() {
        logger.info("creates a ActivitiesProfilesFilterHighTabManager");
        createTabItems();
        // Invokes dispatchFilter() when a tab is selected
        addTabFolderSelectionListener(new SelectionListener() {

            private void fireEvent(SelectionEvent e) {
                Context context = getModel();
                // Nothing is dispatched without a model, without an event, or when the selected
                // item is not a CTabItem.
                if (context != null && e != null && e.item instanceof CTabItem) {
                    String key = (String) ((CTabItem) e.item).getData();
                    ActivitiesProfilesFilterPrimaryTab apft = (ActivitiesProfilesFilterPrimaryTab) getTabItem(key);
                    apft.dispatchFilter();
                }
            }

            public void widgetSelected(SelectionEvent e) {
                fireEvent(e);
            }

            // Default selection is handled exactly like a normal selection.
            public void widgetDefaultSelected(SelectionEvent e) {
                fireEvent(e);
            }
        });
        // The default tab that is open is the "Profiles" tab
        setTabSelectedIndex(FixedActivitiesProfilesFilterTab.PROFILES.getIndex());
    }

    ////////////////////////////////////////////////////////////////
    //
    //   CONSTRUCTORS
    //
    ////////////////////////////////////////////////////////////////

    public ActivitiesProfilesFilterHighTabManager() {
        // Creates its own default shell as parent, for use without an enclosing composite.
        this(createDefaultShell(), SWT.NONE);
    }

    public ActivitiesProfilesFilterHighTabManager(Composite parent, int style) {
        super(parent, style);
        commonConstruction();
    }

    public ActivitiesProfilesFilterHighTabManager(Composite parent, int style, Context context) {
        super(parent, style, context);
        commonConstruction();
    }

    ////////////////////////////////////////////////////////////////
    //
    //   PUBLIC METHODS
    //
    ////////////////////////////////////////////////////////////////

    @Override
    public void dispose() {
        super.dispose();
    }
    
    public void objectReplaced(ReplacementEvent event){
    	
    }
}
