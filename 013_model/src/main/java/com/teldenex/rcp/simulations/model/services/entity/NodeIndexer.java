/*
 * Numbers every non-deleted node of a tree in pre-order from 1 and keeps the numbers in a
 * bidirectional map, so lookups work both from node to number and from number to node. One indexer
 * per root node is cached in a static map and handed out by getInstance. The map is built in the
 * constructor and later rebuilt only lazily: refresh(), or a relative lookup that misses a node,
 * sets a flag, and the next getIndexes call renumbers the whole tree. Relative lookups shift
 * numbers by the gap between a reference node and the root.
 */
package com.teldenex.rcp.simulations.model.services.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class NodeIndexer {

	private INode<?> rootElement;
	private BidiMap indexes;
	/**
	 * Starts false because the constructor already builds the map.
	 */
	private boolean refresh = false;
	/**
	 * Cache of indexers keyed by root node; entries stay until remove or clearAll.
	 */
	private static Map<INode, NodeIndexer> indexers = new HashMap<INode, NodeIndexer>();

	private NodeIndexer(INode rootElement) {
		this.rootElement = rootElement;
		this.indexes = new DualHashBidiMap();
		this.createIndexes(indexes, rootElement, 1);
	}

	/**
	 * @param node
	 * @return Returns a unique indexer per tree path
	 */
	@SuppressWarnings("rawtypes")
	public static NodeIndexer getInstance(INode node) {
		if (node != null) {
			if (!indexers.containsKey(node))
				indexers.put(node, new NodeIndexer(node));
			return indexers.get(node);
		} else
			return null;
	}

	public static void clearAll() {
		indexers.clear();
	}

	/**
	 * @param node
	 * @return the global index of an element in the tree (value >= 1), or -1 if
	 *         unknown
	 */
	public int indexOf(@SuppressWarnings("rawtypes") INode node) {
		if (node != null && !node.isDeleted()) {
			BidiMap indexes = getIndexes();
			// A miss here does not set the refresh flag, so the node stays unknown until refresh()
			// is called.
			if (!indexes.containsKey(node))
				return -1;
			return ((Integer) indexes.get(node)).intValue();
		}

		return -1;
	}

	/**
	 * Returns the index of an element relative to another in the tree
	 * 
	 * @param node
	 * @param ancestor
	 * @return the index of node relative to ancestor (value >= 1), or (-1) if
	 *         unknown
	 */
	public int relativeIndexOf(@SuppressWarnings("rawtypes") INode node,
			@SuppressWarnings("rawtypes") INode ancestor) {
		if (node != null && ancestor != null && !node.isDeleted()
				&& !ancestor.isDeleted()) {

			if (ancestor.isAncestorOf(node)) {

				// Flags a rebuild so that getIndexes renumbers the tree before either number is
				// read.
				if (!indexes.containsKey(ancestor) || !indexes.containsKey(node))
					refresh = true;

				BidiMap indexes = getIndexes();

				int index = ((Integer) indexes.get(this.rootElement))
						.intValue();

				if (index == -1)
					return -1;

				int absoluteOffset = index;

				index = ((Integer) indexes.get(ancestor)).intValue();
				if (index == -1)
					return -1;

				// Example: root 1, ancestor 4, node 6 gives an offset of 3 and a result of 3, so
				// the ancestor itself counts as 1.
				absoluteOffset = index - absoluteOffset;
				index = ((Integer) indexes.get(node)).intValue();
				if (index == -1)
					return -1;

				return (index - absoluteOffset);

			} else
				return -1;
		}
		return -1;
	}

	/**
	 * @param index
	 * @return the node at the specified index (value >= 1)
	 */
	public INode elementAt(int index) {
		BidiMap indexes = getIndexes();
		if (index < 0 && index >= indexes.size())
			return null;

		return ((INode) indexes.getKey(index));
	}

	/**
	 * @param index
	 * @return the node at the specified index (value >= 1)
	 */
	public INode elementAtRelative(int index,
			@SuppressWarnings("rawtypes") INode relativeNode) {
		if (relativeNode != null) {
			if (!relativeNode.isDeleted()) {
				if (!indexes.containsKey(relativeNode))
					refresh = true;
				BidiMap indexes = getIndexes();
				int absoluteOffset = ((Integer) indexes.get(this.rootElement))
						.intValue();
				if (absoluteOffset == -1)
					return null;

				Integer relative = (Integer) indexes.get(relativeNode);
				if (relative == null)
					return null;
				int relativeOffset = relative.intValue();
				if (relativeOffset == -1)
					return null;

				// Example: root 1, relativeNode 4, index 2 reads absolute number 5.
				absoluteOffset = relativeOffset - absoluteOffset;
				index = index + absoluteOffset;
				if (index == -1)
					return null;

				return ((INode) indexes.getKey(index));
			} else
				return null;
		} else
			return null;
	}

	/**
	 * Requires a new indexation
	 */
	public void refresh() {
		refresh = true;
	}

	/**
	 * Removes every indexes.
	 */
	public void clear() {
		// Does not set the refresh flag, so indexOf answers -1 until refresh() is called.
		if (indexes != null)
			indexes.clear();
	}

	@SuppressWarnings("rawtypes")
	public void remove() {
		// Drops this indexer from the cache so the next getInstance for the root builds a fresh
		// one.
		if (indexers != null && rootElement != null)
			indexers.remove(rootElement);
	}

	private BidiMap getIndexes() {
		if (refresh) {
			indexes = new DualHashBidiMap();
			createIndexes(indexes, rootElement, 1);
			refresh = false;
		}
		return indexes;
	}

	@SuppressWarnings("unchecked")
	private int createIndexes(BidiMap map,
			@SuppressWarnings("rawtypes") INode node, int index) {
		// Deleted nodes and their whole subtrees take no number. The return value is the next free
		// number; for a root with children A (holding A1) and B, the numbers are 1, 2, 3, 4 and
		// the call returns 5.
		if (node != null && !node.isDeleted()) {
			List<INode<?>> children = node.getChildren();
			map.put(node, index++);
			if (!children.isEmpty())
				for (INode<?> child : children)
					index = createIndexes(map, child, index);
			return index;
		} else {
			map = new DualHashBidiMap();
			return index;
		}
	}
}
