/*
 * Applies a visual style to the activity and profile filter tab folder: a sub-activities color
 * theme, the TITLE5 font on all tabs, then reselects the profiles tab. Each constructor first runs
 * the parent constructor, which already creates the tabs and attaches the selection listener, and
 * then this class's own private commonConstruction; the two private methods do not override each
 * other, so both run in that order.
 */
package com.teldenex.ui.task.panel.filter;

import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.FixedActivitiesProfilesFilterTab;
import com.teldenex.rcp.simulations.ui.ressources.TFont;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesProfilesFilterTabManager extends
        ActivitiesProfilesFilterHighTabManager {

    ////////////////////////////////////////////////////////////////
    //
    //   FIELDS
    //
    ////////////////////////////////////////////////////////////////

    private final static Logger logger = Logger.getLogger(ActivitiesProfilesFilterTabManager.class);

    /**
     * Same String as the view id that ActivitiesProfilesTabItem puts on the selection events it
     * fires.
     */
    public static final String ID = "com.teldenex.ui.task.panel.filter";

    ////////////////////////////////////////////////////////////////
    //
    //   PRIVATE METHODS
    //
    ////////////////////////////////////////////////////////////////

    private void commonConstruction() {
        logger.info("creates a ActivitiesProfilesFilterTabManager");
        TabManagerColorFactory.setSubActivitiesTheme(this);
        // The font can be applied to all tabs here because the parent constructor has already
        // created them.
        setAllTabsFont(TFont.TITLE5);
        // Selects the profiles tab again after theming, repeating the selection the parent made.
        setTabSelectedIndex(FixedActivitiesProfilesFilterTab.PROFILES.getIndex());
    }

    ////////////////////////////////////////////////////////////////
    //
    //   CONSTRUCTORS
    //
    ////////////////////////////////////////////////////////////////

    public ActivitiesProfilesFilterTabManager() {
        // Calls the parent two-argument constructor directly with a fresh default shell, so the
        // parent's own no-argument constructor is not involved.
        super(createDefaultShell(), SWT.NONE);
        commonConstruction();
    }

    public ActivitiesProfilesFilterTabManager(Composite parent, int style) {
        super(parent, style);
        commonConstruction();
    }

    public ActivitiesProfilesFilterTabManager(Composite parent, int style, Context context) {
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
}
