/*
 * Reads the "panel" elements contributed to the extension point, caches them as ExtendedViewPanel
 * metadata, and turns those matching a target plugin and path into tabs of a DynTabManager. The
 * public entry points filter the cache by plugin, path and VersionUtils.isVersionOK. They then
 * either build a new manager, a DefaultDynTabManager or a subclass made by reflection through its
 * (Composite, int) constructor, or append to an existing one. Tabs are added in panel sort order
 * (group, name, id), each backed by its own ViewPanelBehavior to which the tab hands creation,
 * selection and disposal. The static cache is filled on first use and never rebuilt.
 */
package com.teldenex.ui.commons.rcp.panel;

import com.teldenex.commons.check.Check;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.ui.commons.rcp.product.TeldeNexProduct;
import com.teldenex.ui.commons.rcp.version.VersionUtils;
import com.teldenex.ui.commons.rcp.version.Versionned;
import com.teldenex.ui.commons.swt.dyntab.AbstractDynTabItem;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;
import com.teldenex.ui.commons.swt.dyntab.DynTab;
import com.teldenex.ui.commons.swt.dyntab.DynTabManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Deal with contribution of Editor with the extension point.
 * 
 * The two entry points are:
 * <ul>
 * <li>{@link #createTabManager(String, String, Composite, int, DisplayPart)}</li>
 * <li>{@link #addTabItems(DynTabManager, String, String, int, int, DisplayPart)}</li>
 * </ul>
 * 
 */
@SuppressWarnings("unchecked") public class RCPPanelFactory
{
    /**
     * Extension point whose configuration elements are read; only children named "panel" become
     * panels.
     */
    private static final String EP_ID = "com.teldenex.ui.ViewPanel"; //$NON-NLS-1$
    /**
     * Null until the first getPanels() call; once filled it is returned as is, so later registry
     * changes are not seen.
     */
    private static Set<ExtendedViewPanel> panels;
    public static final Logger logger = Logger.getLogger(RCPPanelFactory.class);

    private static Set<ExtendedViewPanel> getPanels()
    {
        if (panels == null)
        {
            panels = new HashSet<ExtendedViewPanel>();
            IConfigurationElement[] elements = Platform.getExtensionRegistry()
                    .getConfigurationElementsFor(EP_ID);
            for (IConfigurationElement panel : elements)
            {
                // Elements with any other name are skipped. ExtendedViewPanel does not override
                // equals, so the set holds one entry per contributed element.
                if (panel.getName().equals("panel")) //$NON-NLS-1$
                    panels.add(new ExtendedViewPanel(panel));
            }
        }
        return panels;
    }

    /**
     * Return valid {@link ExtendedViewPanel} linked with the plugin and path.
     * 
     * @param targetPlugin
     * @param targetPath
     * @return
     */
    protected static Set<ExtendedViewPanel> getPanels(String targetPlugin, String targetPath)
    {
        // A fresh set is built on each call and is empty, never null, when nothing matches. A
        // panel must match plugin and path exactly and pass the version check.
        Set<ExtendedViewPanel> list = new HashSet<ExtendedViewPanel>();
        for (ExtendedViewPanel panel : getPanels())
        {
            if (panel.targetPlugin.equals(targetPlugin) && panel.targetPath.equals(targetPath)
                    && VersionUtils.isVersionOK(panel))
                list.add(panel);
        }
        return list;
    }

    /**
     * Create a new {@link DynTabManager} with all the contributions defined for the plugin and the
     * path.
     * 
     * @param targetPlugin
     * @param targetPath
     * @param composite
     * @param style
     * @param parent
     * @return
     */
    public static DefaultDynTabManager createTabManager(String targetPlugin, String targetPath,
            Composite composite, int style, DisplayPart parent)
    {
        // A null class makes the private overload build a plain DefaultDynTabManager.
        return createTabManager(targetPlugin, targetPath, composite, style, parent, null);
    }

    /**
     * Create a new {@link DynTabManager} with all the contributions defined for the plugin and the
     * path.
     * 
     * @param targetPlugin
     * @param targetPath
     * @param composite
     * @param style
     * @param parent
     * @param clazz can be null
     * @return
     */
    public static <E extends DefaultDynTabManager> E createTabManager(String targetPlugin,
            String targetPath, Composite composite, int style, DisplayPart parent, Class<E> clazz)
    {
        Set<ExtendedViewPanel> viewPanels = getPanels(targetPlugin, targetPath);
        if (viewPanels.isEmpty())
        {
            // No manager and no widget are created when nothing is contributed, so callers must
            // handle a null result.
            return null;
        }
        return createTabManager(viewPanels, composite, style, parent, clazz);
    }

    /**
     * Add all the tabs which are contributed for the plugin and the path in the manager.
     * 
     * @param manager
     * @param targetPlugin
     * @param targetPath
     * @param style
     * @param index
     * @param parent
     */
    public static void addTabItems(DynTabManager manager, String targetPlugin, String targetPath,
            int style, int index, DisplayPart parent)
    {
        Set<ExtendedViewPanel> viewPanels = getPanels(targetPlugin, targetPath);
        if (viewPanels.isEmpty())
        {
            // With no matching panels the manager is left untouched and onSelectionUpdated is not
            // called.
            return;
        }
        addTabItems(viewPanels, manager, style, index, parent);
    }

    /**
     * Create a {@link DynTabManager} with a set of {@link ExtendedViewPanel}.
     * 
     * @param viewPanels
     * @param composite
     * @param style
     * @param parent
     * @param clazz
     * @return
     */
    private static <E extends DefaultDynTabManager> E createTabManager(Set<ExtendedViewPanel> viewPanels,
            Composite composite, int style, DisplayPart parent, Class<E> clazz)
    {
        DefaultDynTabManager manager;
        // A null class gives the default manager; otherwise createInstance goes through
        // reflection.
        if (clazz == null)
        {
            manager = new DefaultDynTabManager(composite, style);
        }
        else
        {
            manager = createInstance(clazz, composite, style);
        }
        // Tabs of a new manager are numbered from 0.
        addTabItems(viewPanels, manager, style, 0, parent);

        // Default layout
        GridData layoutData = new GridData();
        layoutData.horizontalAlignment = GridData.FILL;
        layoutData.verticalAlignment = GridData.FILL;
        layoutData.grabExcessVerticalSpace = true;
        layoutData.grabExcessHorizontalSpace = true;
        manager.setLayoutData(layoutData);
        // Selects the first tab, which is the lowest panel in group, name, id order.
        manager.setTabSelectedIndex(0);

        // When clazz is null the object is a plain DefaultDynTabManager, so the caller's E should
        // then be DefaultDynTabManager itself.
        return (E) manager;
    }

    private static <E extends DefaultDynTabManager> E createInstance(Class<E> clazz,
            Composite composite, int style)
    {
        Constructor<E> constructor;
        try
        {
            // getDeclaredConstructor only finds a constructor declared by clazz itself with
            // exactly (Composite, int), where Integer.TYPE stands for the primitive int. A
            // constructor inherited from a superclass is not found.
            constructor = clazz.getDeclaredConstructor(Composite.class, Integer.TYPE);
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalArgumentException("Missing constructor (Composite, int)");
        }
        if (constructor == null)
        {
            throw new IllegalArgumentException("Missing constructor (Composite, int)");
        }
        try
        {
            return constructor.newInstance(composite, style);
        }
        catch (Exception e)
        {
            // Failures here include a constructor that is not accessible and any exception the
            // constructor itself throws; all of them reach the caller as IllegalArgumentException.
            throw new IllegalArgumentException("Instanciation exception", e);
        }
    }

    private static void addTabItems(Set<ExtendedViewPanel> viewPanels, DynTabManager manager,
            int style, int index, DisplayPart parent)
    {
        // One factory serves every panel added in this call.
        DisplayPartFactory factory = new DisplayPartFactory();
        // The TreeSet sorts with compareTo (group, name, id) and keeps one of any panels that
        // compare equal.
        TreeSet<ExtendedViewPanel> sortedViewPanels = new TreeSet<ExtendedViewPanel>(viewPanels);
        // Each tab takes the next index from the start index; for example index 2 with three
        // panels gives indexes 2, 3 and 4, with keys "2", "3" and "4".
        int i = index;
        for (ExtendedViewPanel panel : sortedViewPanels)
        {
            final int finalIdx = i++;
            // Each tab gets its own behavior. Passing a parent replaces the display part that
            // createBehavior already set with an event source keyed by the panel id in the
            // parent's context.
            final ViewPanelBehavior behavior = panel.createBehavior();
            if (parent != null)
                behavior.setPanelDisplayPart(factory.createEventSource(panel.id, parent.getContext()));
            AbstractDynTabItem item = new AbstractDynTabItem()
            {
                @Override
                public void createComposite(Composite parent)
                {
                    // The behavior builds the panel's UI inside the composite the manager
                    // supplies, and the result becomes the tab's content.
                    setComposite(behavior.initTabItem(parent, SWT.NONE));
                }

                @Override
                public void onClick()
                {
                }

                @Override
                public void onSelect()
                {
                    behavior.onSelect();
                }

                @Override
                public void onUnselect()
                {
                    behavior.onUnselect();
                }

                @Override
                public void onDispose()
                {
                    behavior.onDispose();
                }
            };
            // Copies the contribution's maximizable flag onto the item.
            item.setMaximized(panel.isMaximizable());
            item.setTab(new DynTab()
            {
                public String getToolTipText()
                {
                    return panel.tooltip;
                }

                public String getName()
                {
                    return panel.name;
                }

                public String getKey()
                {
                    // Key is the decimal text of the index, so it is unique only among tabs whose
                    // indexes differ.
                    return "" + finalIdx; //$NON-NLS-1$
                }

                public int getIndex()
                {
                    return finalIdx;
                }

                public Image getIcon()
                {
                    return panel.image;
                }
            });
            // Items are registered under the contribution id.
            manager.addTabItem(panel.id, item);
        }
        // The manager is told once, after every item is added.
        manager.onSelectionUpdated();
    }

    /**
     * Return the id of tabs contributed for the plugin and the path.
     * 
     * @param targetPlugin
     * @param targetPath
     * @return
     */
    public static Set<String> getTabItemIds(String targetPlugin, String targetPath)
    {
        // Uses the same filtering as the tab builders, version check included, so the ids match
        // the tabs that would be created.
        Set<ExtendedViewPanel> viewPanels = getPanels(targetPlugin, targetPath);
        Set<String> result = new HashSet<String>();
        for (ExtendedViewPanel panel : viewPanels)
        {
            result.add(panel.id);
        }
        return result;
    }

    /**
     * Returns the count of tabs contributed for plugin and path.
     * 
     * @param targetPlugin
     * @param targetPath
     * @return
     */
    public static int getContributedTabItemsCount(String targetPlugin, String targetPath)
    {
        // Counts only the panels that pass the plugin, path and version filter.
        return getPanels(targetPlugin, targetPath).size();
    }

    /**
     * Returns true if plugin and path have contributed Tabs.
     * 
     * @param targetPlugin
     * @param targetPath
     * @return
     */
    public static boolean isContributedTabItem(String targetPlugin, String targetPath)
    {
        if (getContributedTabItemsCount(targetPlugin, targetPath) > 0)
            return true;
        return false;
    }

    /**
     * Contains all the meta-data about a {@link ViewPanel}.
     */
    protected static class ExtendedViewPanel implements Comparable<ExtendedViewPanel>, Versionned
    {
        private final String targetPlugin;
        private final String targetPath;
        private final String group;
        public final String name;
        public final String tooltip;
        public final String id;
        private final boolean maximizable;
        /**
         * Stays null when no icon is declared or the icon cannot be read.
         */
        public Image image = null;
        private final Behaviour behaviour;
        /**
         * Kept so that createBehavior can instantiate the "factory" class on demand.
         */
        final IConfigurationElement panel;
        private DisplayPart displayPart;
        private final ProgressHandler progressHandler;
		/**
		 * Read by VersionUtils.isVersionOK through getVersions when panels are filtered.
		 */
		private final Set<TeldeNexProduct> versions;

        private ExtendedViewPanel(IConfigurationElement panelElement)
        {
            this.panel = panelElement;
            this.id = panelElement.getAttribute("id"); //$NON-NLS-1$
            this.name = panelElement.getAttribute("name"); //$NON-NLS-1$
            this.tooltip = panelElement.getAttribute("tooltip"); //$NON-NLS-1$
            String icon = panelElement.getAttribute("icon"); //$NON-NLS-1$
            this.targetPlugin = panelElement.getAttribute("targetPluginID"); //$NON-NLS-1$
            this.targetPath = panelElement.getAttribute("targetPath"); //$NON-NLS-1$
            this.group = panelElement.getAttribute("group"); //$NON-NLS-1$
            // Boolean.valueOf is true only for "true" in any case, so a missing attribute means
            // not maximizable.
            this.maximizable = Boolean.valueOf(panelElement.getAttribute("maximizable")).booleanValue(); //$NON-NLS-1$
            // Enum valueOf throws for a name with no matching constant, and for a missing
            // attribute, which stops the panel cache from loading.
            this.behaviour = Behaviour.valueOf(panelElement.getAttribute("behaviour")); //$NON-NLS-1$
            String progress = panelElement.getAttribute("progress");
            // A missing or empty progress attribute defaults to a dialog.
            if (Check.isNullEmpty(progress))
            {
                progressHandler = ProgressHandler.DIALOG;
            }
            else
            {
                progressHandler = ProgressHandler.valueOf(progress);
            }

            // The icon path is resolved from the root of the bundle that declared the extension,
            // hence the leading slash added below.
            if (icon != null)
            {
                String pluginName = panelElement.getDeclaringExtension().getContributor()
                        .getName();
                Bundle bundle = Platform.getBundle(pluginName);
                Path path = new Path("/" + icon); //$NON-NLS-1$
                try
                {
                    // With substitution off the path is used literally; openStream throws
                    // IOException when the file is missing.
                    InputStream is = FileLocator.openStream(bundle, path, false);
                    if (is != null)
                    {
                        try
                        {
                            this.image = new Image(Display.getCurrent(), is);
                        }
                        finally
                        {
                            // The stream is closed even if image decoding throws.
                            is.close();
                        }
                    }
                }
                catch (IOException e)
                {
                    // The IOException is only logged: the panel is still created, without an icon.
                    logger.error("Exception while retrieving icon " + icon + " from " + pluginName,
                            e);
                }
            }
            this.versions = VersionUtils.getVersions(panelElement);
        }

        /**
         * Compare using group, name then id
         */
        public int compareTo(ExtendedViewPanel o)
        {
            // Groups decide only when both are set; otherwise name and then id decide. For
            // example, groups "A" and "B" put A first whatever the names are.
            int result = 0;
            if ((o.group != null) && (group != null))
            {
                result = this.group.compareTo(o.group);
                if (result != 0)
                    return result;
            }
            result = this.name.compareTo(o.name);
            if (result != 0)
                return result;
            // Id is the final tie-breaker, so two panels compare equal only when name, id and any
            // shared group all match.
            return id.compareTo(o.id);
        }

        public boolean isMaximizable()
        {
            return maximizable;
        }

        public String toString()
        {
            return this.name + " (" + id + ") [" + this.targetPlugin + "/" + this.targetPath + "]";
        }

        public ViewPanelBehavior createBehavior()
        {
            // Each call of create() makes a new instance of the contributed "factory" class. A
            // CoreException is logged and yields null.
            Factory<ViewPanel<?>> factory = new Factory<ViewPanel<?>>()
            {
                public ViewPanel<?> create()
                {
                    try
                    {
                        return (ViewPanel<?>) panel.createExecutableExtension("factory");
                    }
                    catch (CoreException e)
                    {
                        logger.error("Exception", e);
                        return null;
                    }
                }
            };
            // The behaviour enum chosen from the contribution decides which ViewPanelBehavior
            // subclass wraps the panel.
            ViewPanelBehavior vp = behaviour.createBehavior(id, factory, progressHandler, name);
            vp.setPanelDisplayPart(displayPart);
            return vp;
        }

        @Override
        public Set<TeldeNexProduct> getVersions()
        {
            return versions;
        }
    }
}
