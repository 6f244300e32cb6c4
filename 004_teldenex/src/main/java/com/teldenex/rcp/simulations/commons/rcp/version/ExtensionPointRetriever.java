/*
 * Looks up configuration elements in the Eclipse extension registry and turns them into attribute
 * strings or created objects. A path names a head element, then nested child elements, and ends
 * with an attribute name. Single-value lookups pick the head element contributed by the highest
 * Version and follow the first child at each step. List lookups collect every head in Version
 * order and every child along the path. Typed lookups place caller data in a static field for the
 * duration of object creation and check each result's type afterwards.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

import com.teldenex.commons.check.Assert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class ExtensionPointRetriever {

    private static final Logger logger = Logger.getLogger(ExtensionPointRetriever.class);

    /**
     * Shared by all retriever instances and threads. It holds the caller's Object[] only between
     * being set and cleared in the typed retrieveObject and retrieveObjects methods, and is null
     * otherwise.
     */
    private static Object[] data;

    public static Object[] getInitData() {
        return data;
    }

    protected ExtensionPointRetriever() {
    }

    /**
     * Maps a contributing plug-in id to its Version. A contributor that is not one of the three
     * Version plug-ins counts as STANDARD, so such contributors rank highest.
     */
    private Version retrieveVersion(String pluginID) {
    	for (final Version version : Version.values()) {
    		if (version.pluginID.equals(pluginID)) {
    			return version;
    		}
    	} 
        return Version.STANDARD;
    }

    /**
     * Platform.getExtensionRegistry returns null when the OSGi runtime is not running, so the
     * string and object lookups call this first.
     */
    private void checkPlatform() throws MissingPlatformException {
        if (Platform.getExtensionRegistry() == null) {
            throw new MissingPlatformException(Messages.Version_MissingPlatform);
        }
    }

    
    /**
     * Among elements with the given name, keeps the first one of the highest Version. For example,
     * contributions from BASIC, then STANDARD, then another STANDARD yield the first STANDARD one,
     * because only a strictly greater Version replaces the result. Returns null when none match.
     */
    private IConfigurationElement retrieveElement(ExtensionPoint ep, String name) {
        final IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(ep.id);
        IConfigurationElement result = null;
        Version resultVersion = Version.EXPRESS;
        for (final IConfigurationElement element : elements) {
            if (element.getName().equals(name)) {
                final Version version = retrieveVersion(element.getContributor().getName());
                if (result == null) {
                    result = element;
                    resultVersion = version;
                } else if (version.compareTo(resultVersion) > 0) {
                    result = element;
                    resultVersion = version;
                }
            }
        }
        return result;
    }
    

    /**
     * Collects the elements of all versions, grouped by version.
     * Versions are sorted according to their position in the enum.
     */
     
    private List<IConfigurationElement> retrieveElements(ExtensionPoint ep, String name) {
        final IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(ep.id);
        final Map<Version,List<IConfigurationElement>> map = new HashMap<Version, List<IConfigurationElement>>();
        for (final IConfigurationElement element : elements) {
            if (element.getName().equals(name)) {
                final Version version = retrieveVersion(element.getContributor().getName());
				if (version != null) {
	                if (!map.containsKey(version)) {
	                    map.put(version, new LinkedList<IConfigurationElement>());
	                }
	                map.get(version).add(element);
				}
            }
        }
        final List<IConfigurationElement> result = new LinkedList<IConfigurationElement>();
        // Walking Version.values puts EXPRESS elements before BASIC before STANDARD, independent
        // of HashMap order; within a version, registry order is kept.
        for (final Version version : Version.values()) {
            if (map.containsKey(version)) {
                result.addAll(map.get(version));
            }
        }
        return result;
    }
    

    /**
     * Follows the path from the head element of the highest version,
     * taking the first child at each step.
     */

    private IConfigurationElement retrieveElement(ExtensionPoint ep, String... path) {
        checkPath(path);
        IConfigurationElement current = retrieveElement(ep,path[0]);
        if(current == null) return null; 
        // The loop stops before the last entry, which is the attribute name, not an element. With
        // path ("site","url") it does not run at all, and the head element itself is returned.
        for (int i = 1; i < path.length - 1; i++) {
            final IConfigurationElement[] children = current.getChildren(path[i]);
            if (children.length == 0) {
                return null;
            }
            current = children[0];
        }
        return current;
    }
    
     /**
     * Collects, for every head element, the elements reached along the path.
     */
    private List<IConfigurationElement> retrieveElements(ExtensionPoint ep, String... path) {
        checkPath(path);
        final List<IConfigurationElement> heads = retrieveElements(ep,path[0]);
        final List<IConfigurationElement> result = new LinkedList<IConfigurationElement>();
        for (final IConfigurationElement head : heads) {
            result.addAll(retrieveElements(head, path, 1));
        }
        return result;
    }
    
    /**
     * Adds the elements according to the described path.
     */
     
    private List<IConfigurationElement> retrieveElements(IConfigurationElement head, String[] path, int h) {
        final List<IConfigurationElement> result = new LinkedList<IConfigurationElement>();
        // There are three cases by depth. For path ("dataHandler","handlerClass") with h 1, 3 > 2,
        // so the head itself is the element. For ("Skill","Action","class"), 3 == 3, so every
        // "Action" child is returned. Longer paths recurse one level per entry.
        if (h + 2 > path.length) {
        	// Box at the end of the path.
            result.add(head);
            return result;
        }
        final IConfigurationElement[] children = head.getChildren(path[h]);
        if (h + 2 == path.length) {
        	// Children at the last step of the path.
            for(final IConfigurationElement child : children) {
                result.add(child);
            }
            return result;
        }
        for (final IConfigurationElement child : children) {
        	// Boxes in the middle of the path.
            result.addAll(retrieveElements(child, path, h + 1));
        }
        return result;
    }
    
    /**
     * A path needs at least an element name and an attribute name.
     */
    private void checkPath(Object[] path) {
        Assert.lengthAtLeast(path, 2, Messages.Version_TooShortPath);
    }

    protected String getStringValue(ExtensionPoint ep, String... path) throws MissingPlatformException {
        checkPlatform();
        final IConfigurationElement element = retrieveElement(ep, path);
        if (element == null) {
            return null;
        }
        // The last path entry names the attribute; the result is null if the element lacks it.
        return element.getAttribute(path[path.length-1]);
    }
    
    // =============================================================================================
    // Retrieve single object.
    // =============================================================================================
    
    protected Object retrieveObject(ExtensionPoint ep, String... path) throws MissingPlatformException {
        checkPlatform();
        final IConfigurationElement element = retrieveElement(ep, path);
        if (element == null) {
            return null;
        }
        try {
            // Instantiates the class named by the attribute. A CoreException is logged and
            // reported as null, the same as a missing element.
            return element.createExecutableExtension(path[path.length-1]);
        } catch (final CoreException e) {
            logger.error("Exception", e); //$NON-NLS-1$
            return null;
        }
    }
    
    // =============================================================================================
    // Retrieve list of objects.
    // =============================================================================================

    protected List<Object> retrieveObjects(ExtensionPoint ep, String... path) throws MissingPlatformException {
        checkPlatform();
        final List<IConfigurationElement> elements = retrieveElements(ep, path);
        final List<Object> list = new ArrayList<Object>(elements.size());
        for (final IConfigurationElement element : elements) {
            try {
                // A failed creation is logged and skipped, so the list can be shorter than the
                // element list.
                list.add(element.createExecutableExtension(path[path.length-1]));
            } catch (final CoreException e) {
                logger.error("Exception", e); //$NON-NLS-1$
            }
        }
        return list;
    }

    protected <E> E retrieveObject(Class<E> clazz, ExtensionPoint ep, String... path) throws MissingPlatformException {
        return retrieveObject(clazz, ep, null, path);
    }

    protected <E> List<E> retrieveObjects(Class<E> clazz, ExtensionPoint ep, String... path) throws MissingPlatformException {
        return retrieveObjects(clazz, ep, null, path);
    }

    protected <E> E retrieveObject(Class<E> clazz, ExtensionPoint ep, Object[] data, String... path) throws MissingPlatformException {
        checkPlatform();
        // Set before creation and cleared right after, so getInitData returns data only while the
        // extension is being created.
        ExtensionPointRetriever.data = data;
        final Object o = retrieveObject(ep, path);
        ExtensionPointRetriever.data = null;
        if (o == null) {
            return null;
        }
        // The check runs after creation, so a wrong class is still instantiated before
        // IllegalArgumentException reports the expected and actual class names.
        if (!clazz.isInstance(o)) {
            throw new IllegalArgumentException(new StringBuilder().append("Expected ").append(clazz.getName()).append(" but was ").append(o.getClass().getName()).toString());
        }
        return (E)o;
    }

    protected <E> List<E> retrieveObjects(Class<E> clazz, ExtensionPoint ep, Object[] data, String... path) throws MissingPlatformException {
        checkPlatform();
        ExtensionPointRetriever.data = data;
        final List<Object> list = retrieveObjects(ep, path);
        ExtensionPointRetriever.data = null;
        if (list == null) {
            return null;
        }
        // One object of the wrong type rejects the whole list.
        for (final Object o : list) {
            if (!clazz.isInstance(o)) {
                throw new IllegalArgumentException(new StringBuilder().append("Expected ").append(clazz.getName()).append(" but was ").append(o.getClass().getName()).toString());
            }
        }
        return (List<E>)list;
    }

    /**
     * Counts elements of every name across all contributors under the extension point.
     */
    int getExtensionsCount(ExtensionPoint ep) {
        return Platform.getExtensionRegistry().getConfigurationElementsFor(ep.id).length;
    }

    boolean isExtensions(ExtensionPoint ep) {
        if (getExtensionsCount(ep) > 0)
            return true;
        return false;
    }
}
