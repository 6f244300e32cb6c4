package com.teldenex.rcp.simulations.model.services.resource;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;

import java.util.LinkedList;
import java.util.List;

/**
 * The Class ResourceIndexer. A utility class that holds methods to perform
 * operations based on the resource index.
 */
public class ResourceIndexer {

	private ResourceIndexer() {

	}

	/**
	 * Get the element (resource) that is located at the specified location relative
	 * to the given relative source.
	 * 
	 * @param index
	 *          the relative index to search for
	 * @param relativeSource
	 *          the relative source
	 * @return the element corresponding to that index, or null if index is out of
	 *         bound
	 */
	public static Resource elementAtRelative(int index, Resource relativeSource) {
		// No indexer for a null or deleted resource, or one without context; then null is
		// returned.
		NodeIndexer indexer = getIndexer(relativeSource);
		if (indexer != null)
			return (Resource) indexer.elementAtRelative(index, relativeSource);
		else
			return null;
	}

	/**
	 * Get the index of the resource regarding the anchoring resource.
	 * 
	 * @param element
	 *          the resource
	 * @return the index of the resource
	 */
	public static int indexOf(Resource element) {
		NodeIndexer indexer = getIndexer(element);
		if (indexer != null)
			return indexer.indexOf(element);
		// -1 means no indexer was found, not only that the element is missing.
		return -1;
	}

	/**
	 * Get the index of the resource regarding the anchoring resource path.
	 * 
	 * @param element
	 *          the element
	 */
	public static int relativeIndexOf(Resource element, Resource parent) {
		NodeIndexer indexer = getIndexer(element);
		if (indexer != null)
			return indexer.relativeIndexOf(element, parent);
		// -1 also when no indexer exists for the element.
		return -1;
	}

	public static void refresh(Resource resource) {
		NodeIndexer indexer = getIndexer(resource);
		if (indexer != null)
			indexer.refresh();
	}

	public static void clear(Resource resource) {
		NodeIndexer indexer = getIndexer(resource);
		if (indexer != null)
			indexer.clear();
	}

	public static void remove(AbstractContext context) {
		List<NodeIndexer> indexers = getIndexers(context);
		// A context with no indexers is simply left as it is.
		if (indexers == null || indexers.size() <= 0)
			return;
		for (NodeIndexer indexer : indexers) {
			indexer.remove();
		}
	}

	public static void clear(AbstractContext context) {
		List<NodeIndexer> indexers = getIndexers(context);
		if (indexers == null || indexers.size() <= 0)
			return;
		for (NodeIndexer indexer : indexers) {
			indexer.clear();
		}
	}

	private static List<NodeIndexer> getIndexers(AbstractContext context) {
		List<NodeIndexer> indexers = new LinkedList<NodeIndexer>();
		// A Context has one indexer on its resources; any other AbstractContext is walked through
		// its children recursively.
		if (context instanceof Context) {
			NodeIndexer anchored = getIndexer((Context) context);
			if (anchored != null)
				indexers.add(anchored);
		} else {
			for (AbstractContext child : context.getChildren())
				indexers.addAll(getIndexers(child));
		}
		return indexers;
	}

	private static NodeIndexer getIndexer(Context anchoringContext) {
		if (anchoringContext == null || anchoringContext.isDeleted())
			return null;
		// The indexer is resolved through the context resources, so it follows their own deleted
		// and context checks.
		return getIndexer(anchoringContext.getResources());
	}

	private static NodeIndexer getIndexer(Resource element) {
		// Deleted elements never get an indexer, so every public method returns null, -1 or does
		// nothing for them.
		if (element == null || element.isDeleted())
			return null;
		if (element.getContext() != null)
			return NodeIndexer.getInstance(element.getContext().getResources());
		return null;
	}
}
