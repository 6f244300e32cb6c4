package com.teldenex.ui.commons.rcp.panel;

/**
 * view panel behavior acting like {@link LazyViewPanelBehavior}
 */
public class GhostViewPanelBehavior extends LazyViewPanelBehavior
{
    /**
     * construits a comportement
     *
     * @param id
     *            identifiant du viewPanel
     * @param panelFactory
     *            factory pour produire le {@link ViewPanel} embarqué dans le
     *            {@link ViewPanelBehavior}
     * @param name
     *            nom affiché à l'utilisateur
     */
    GhostViewPanelBehavior(final String id, final Factory<ViewPanel<?>> panelFactory,
            final ProgressHandler progressHandler, final String name)
    {
        // Adds nothing to LazyViewPanelBehavior; only the GHOST constant tells it apart.
        super(id, panelFactory, progressHandler, name);
    }
}
