package com.teldenex.ui.commons.rcp.columns;

import com.teldenex.ui.commons.rcp.version.VersionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Column group factory. It is in charge of retrieving from extension points the
 * various column group contributors.
 * 
 */
public class ColumnGroupFactory {

	/**
	 * Default logger.
	 */
	public static final Logger logger = Logger.getLogger(ColumnGroupFactory.class);

	/** Extension point ID. */
	private static final String EP_ID = "com.teldenex.ui.ColumnGroup";

	/**
	 * Returns the associated extensions.
	 * 
	 * @return the associated extensions.
	 */
	private Set<IConfigurationElement> getContributors() {
		final Set<IConfigurationElement> result = new HashSet<IConfigurationElement>();

		// Only elements named "group" are kept. Other element kinds contributed to this extension
		// point are ignored.
		final IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(EP_ID);
		for (IConfigurationElement element : config) {
			if (element.getName().equals("group")) {
				result.add(element);
			}
		}
		return result;
	}

	/**
	 * This method is used to get the list of the IConfigurationElements
	 * associated with a certain plugin.
	 * 
	 * @param targetPlugin
	 *            name of the associated plugin
	 * @param targetWidget
	 *            name of the associated widget
	 * @param index
	 *            the associated index
	 * @return the list of the IConfigurationElements
	 */
	private Set<IConfigurationElement> getContributors(final String targetPlugin, final String targetWidget,
			final int index) {
		final Set<IConfigurationElement> result = new HashSet<IConfigurationElement>();
		for (IConfigurationElement element : getContributors()) {
			// Every contribution must declare targetPlugin, targetWidget and index, because their
			// values are dereferenced directly. Index is compared as text, so index 3 matches only
			// the value "3" and not "03".
			if (element.getAttribute("targetPlugin").equals(targetPlugin)
					&& element.getAttribute("targetWidget").equals(targetWidget)
					&& element.getAttribute("index").equals(index + "") && VersionUtils.isVersionOK(element)) {
				result.add(element);
			}
		}
		return result;
	}

	/**
	 * Creates a list of contributed column groups.
	 * 
	 * @param targetPlugin
	 *            name of the associated plugin
	 * @param targetWidget
	 *            name of the associated widget
	 * @param index
	 *            the associated index
	 * @return a list of contributed column groups.
	 */
	public List<ColumnGroup> createColumnGroups(final String targetPlugin, final String targetWidget, final int index) {
		final Set<IConfigurationElement> contributors = getContributors(targetPlugin, targetWidget, index);
		// The result follows HashSet iteration order, not the order in which contributions are
		// declared.
		final List<ColumnGroup> result = new ArrayList<ColumnGroup>(contributors.size());
		for (IConfigurationElement element : contributors) {
			try {
				// A contribution whose class cannot be created is logged and skipped, so the
				// result can hold fewer groups than there are matches. A class that does not
				// implement ColumnGroup throws ClassCastException, which is not caught here.
				ColumnGroup group = (ColumnGroup) element.createExecutableExtension("columnGroup");
				if (group != null) {
					result.add(group);
				}
			} catch (CoreException e) {
				logger.error("Contribution exception", e);
			}
		}
		return result;
	}
}
