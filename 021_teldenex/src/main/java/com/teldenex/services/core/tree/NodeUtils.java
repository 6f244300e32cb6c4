/*
 * Static helpers over trees of ReadOnlyNode and Node objects, where a node with a null parent is a
 * root and a node with no children is a leaf. Queries either climb parent links (paths, depth,
 * root, ancestry) or recurse through getChildren (leaves, descendants, filtering). Paths come in
 * three forms: lists of nodes, child-index paths and name paths. Roots for a node class are
 * fetched through QueryCaller and matched against separator-split absolute paths. insertChildAt
 * changes links through Node's setters inside a Store transaction.
 */
package com.teldenex.services.core.tree;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.filter.ObjectFilter;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class NodeUtils {

	/**
	 * Orders nodes by name only, so a TreeSet built with it keeps just one node per name.
	 */
	static class NodeComparator<E extends ModelObject> implements
			Comparator<ReadOnlyNode<E>> {

		@Override
		public int compare(ReadOnlyNode<E> o1, ReadOnlyNode<E> o2) {
			return o1.getNodeName().compareTo(o2.getNodeName());
		}

	}

	public static <E extends ReadOnlyNode<E>> boolean isLeaf(ReadOnlyNode<E> node) {

		if (node.getChildren().size() == 0) {
			return true;
		}

		return false;
	}

	public static <E extends ReadOnlyNode<E>> boolean isRoot(ReadOnlyNode<E> node) {

		if (node.getParent() == null) {
			return true;
		}

		return false;
	}

	public static <E extends ReadOnlyNode<?>> String getHierarchy(E node) {
		return getHierarchy(node, 0);
	}

	/**
	 * Writes the subtree as nested brackets with children sorted by name: a root "r" with children
	 * "b" and "a" gives " [0:r [1:a] [1:b]]". Siblings that share a name appear only once because
	 * of the TreeSet.
	 */
	public static <E extends ReadOnlyNode> String getHierarchy(E node,
			int level) {
		String desc = new StringBuilder(" [").append(level).append(":")
				.append(node.getNodeName()).toString();
		TreeSet<E> ts = new TreeSet<E>(new NodeComparator());
		ts.addAll((Collection<? extends E>) node.getChildren());
		for (E child : ts) {
			desc = new StringBuilder(desc).append(getHierarchy(child, level + 1))
					.toString();
		}
		desc = new StringBuilder(desc).append("]").toString();
		return desc;

	}

	/**
	 * Compares ids, so a node counts as its own ancestor. Otherwise it climbs from child through
	 * its parents until it meets parent's id or reaches a root.
	 */
	public static <E extends ReadOnlyNode<E>> boolean isAncestorOf(E parent, E child) {
		// if both objects are the same...
		if (parent.getId().equals(child.getId())){
			return true;
		}
		if ( isRoot(child)){
			return false;
		}else{
			return isAncestorOf(parent,child.getParent());
		}

	}



	/**
	 * True when node is the same as, or an ancestor of, at least one member of nodes; false for an
	 * empty set.
	 */
	public static <E extends ReadOnlyNode<E>> boolean isChildOf(E node, Set<E> nodes) {
		for (E nd : nodes) {
			if (isAncestorOf(node, nd)) {
				return true;
			}
		}

		return false;
	}


	/**
	 * Collects the leaves below node at any depth. Node itself is not included, so a leaf yields
	 * an empty set.
	 */
	public static <E extends ReadOnlyNode<E>> Set<E> getLeaves(E node) {
		Set<E> set = new HashSet<E>();
		for (E child : node.getChildren()) {
			if (isLeaf(child)) {
				set.add(child);
			} else {
				set.addAll(getLeaves(child));
			}
		}

		return set;
	}


	/**
	 * Lie two Node objects (parent and child)
	 * Be carrefull, this method doesn't check
	 * binding restrictions
	 *
	 * @param parent
	 * @param newChild
	 * @throws CoreException
	 * @throws ValidationException
	 */
	public static <E extends Node<E>> void link(E parent, E newChild) throws CoreException,
			ValidationException {

		// Adds the child to the parent's list first, then points the child back at the parent.
		parent.addChild(newChild);
		newChild.setParent(parent);

	}

	/**
	 * Same class and cycle tests as NodeAssert.assertChildIsAllowed, but it returns false instead
	 * of throwing. It has no duplicate test, so a node already in the list still passes, which
	 * lets insertChildAt reorder it.
	 */
	public static <E extends Node<E>> boolean isChildAllowed(E parent, E child) {
		if (!NodeUtils.isChildClassAllowed(parent.getClass(),
				child.getClass())) {
			return false;
		}
		if (NodeUtils.isAncestorOf(child, parent)) {
			return false;
		}

		return true;
	}

	/**
	 * A parent class without a NodeDescriptor annotation accepts no child. Otherwise the child
	 * class must be one of the listed classes or a subclass of one.
	 */
	public static boolean isChildClassAllowed(Class<? extends Node> parent,Class<? extends Node> child) {
		NodeDescriptor pnd = parent
				.getAnnotation(NodeDescriptor.class);
		if (pnd == null) {
			return false;
		}

		for (Class<?> klass : pnd
				.children()) {
			if (klass.isAssignableFrom(child)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Walks the whole subtree including parent itself. It keeps nodes that are instances of any
	 * given class (every node when no class is given) and, if onlyLeaves is set, that have no
	 * children.
	 */
	public static <E extends ReadOnlyNode<E>, F extends ReadOnlyNode<E>> Set<F> getChildren(
			E parent, boolean onlyLeaves, Class<? extends F>... classes) {
		Set<F> set = new HashSet<F>();
		// Le noeud courant
		if ((!onlyLeaves || isLeaf(parent)) && isInstance(parent, classes)) {

			set.add((F) parent);
		}

		// également dans les enfants
		for (E child : parent.getChildren()) {
			set.addAll(NodeUtils.getChildren(child, onlyLeaves, classes));
		}

		return set;

	}

	/**
	 * Union of getChildren over each parent; a node reached from overlapping subtrees is held once
	 * because the result is a set.
	 */
	public static <E extends ReadOnlyNode<E>, F extends Node<E>> Set<F> getCollectionChildren(
			Collection<E> parents, boolean onlyLeaves, Class<? extends F>... classes) {
		Set<F> set = new HashSet<F>();
		for (E parent : parents) {
			set.addAll(NodeUtils.getChildren(parent, onlyLeaves, classes));
		}

		return set;

	}

	/**
	 * An empty class list matches every object.
	 */
	private static boolean isInstance(Object o, Class<?>... classes) {
		if (classes.length == 0) {
			return true;
		}
		for (Class<?> kls : classes) {
			if (kls.isInstance(o)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Inserts child into parent's list at idx, moving it from its current place or from another
	 * parent. It throws IllegalArgumentException when the link is not allowed and wraps any
	 * failure inside the transaction in CoreException.
	 */
	public static <E extends Node<E>> void insertChildAt(final E parent,
			final E child, final int idx) throws CoreException {
		if (!NodeUtils.isChildAllowed(parent, child)) {
			throw new IllegalArgumentException(
					"Task child can not be linked to this parent");
		}
		final boolean alreadyHere = parent.getChildren().contains(child);
		int targetIndex;
		// corrige l'index... si alreadyhere, nous avons retiré un elem
		if (alreadyHere && parent.getChildren().indexOf(child) < idx) {
			targetIndex = idx - 1;
		} else {
			targetIndex = idx;
		}
		// The anonymous transaction can only capture final locals, hence this copy.
		final int index = targetIndex;// the index is final !!!!

		final E thisTask = parent;

		try {
			Store.process(new ComplexStoreTransaction() {

				@Override
				public void run() throws PersistenceException,
						CoreException, ValidationException {
					// A node that is already a child is only taken out of this list. Otherwise it
					// is taken out of its former parent's list and unlinked before being attached
					// here.
					if (alreadyHere) {
						parent.removeChild(child);
					} else {
						// that deletes also from initial parent list
						E tk = child.getParent();
						if (tk != null) {
							tk.removeChild(child);
							child.setParent(null);
						}
					}

					// that add also child to the new parent list
					child.setParent(thisTask);
					parent.addChild(index, child);
				}

			}, parent, child);
		} catch (Exception e) {
			throw new CoreException("Unable to add a new child task", e);
		}

	}

	/*
	 * Return a node in the structure
	 *
	 * @param klass
	 *            The class of the elements in tree
	 * @param path
	 *            the absolute path to the node, elements split by the
	 *            separator (e.g. /root/Mon Noeud)
	 * @return the node found
	 */
	public static <E extends Node<E>> E getNode(Class<E> klass,
			String path, String separator) {
		// The separator is passed to String.split and is read as a regular expression: "/r/a" with
		// "/" splits into "", "r" and "a".
		return NodeUtils.getNode(klass, path.split(separator));
	}

	/**
	 * path[0] must be empty, as the leading separator of an absolute path leaves it after
	 * splitting. path[1] names a root among all roots of klass, and each further element selects a
	 * child by name. A name that is not found throws IllegalArgumentException.
	 */
	public static <E extends ReadOnlyNode<E>> E getNode(Class<E> klass,
			String... path) {
		Assert.lengthAtLeast(path, 2, "Path must contains at least 1 element");
		if (path[0].length() > 0) {
			throw new IllegalArgumentException("Relative path are not allowed");
		}

		E root = null;

		for (E e : NodeUtils.getRoots(klass)) {
			// The loop does not stop at the first match, so when several roots share the name the
			// last one found is used.
			if (e.getNodeName().equals(path[1])) {
				root = e;
			}
		}
		if (root == null) {
			throw new IllegalArgumentException("Invalid path : root '"
					+ path[1] + "' not found");
		}

		// 2 départs
		E element = null;

		for (int i = 2; i < path.length; i++) {
			element = getChild(root, path[i]);
			if (element == null) {
				throw new IllegalArgumentException("Invalid path : element '"
						+ path[i] + "' was not found");
			} else {
				root = element;
			}

		}

		return root;

	}

	/**
	 * Same lookup as getNode(Class, String...) but searching the given roots instead of loading
	 * them.
	 */
	public static <E extends ReadOnlyNode<E>> E getNode(
			Collection<E> roots, String... path)
			throws IllegalArgumentException {
		Assert.lengthAtLeast(path, 2, "Path must contains at least 1 element");
		if (path[0].length() > 0) {
			throw new IllegalArgumentException("Relative path are not allowed");
		}

		E root = null;
		for (E aroot : roots) {
			if (aroot.getNodeName().equals(path[1])) {
				root = aroot;
			}
		}
		if (root == null) {
			throw new IllegalArgumentException("Invalid path : root '"
					+ path[1] + "' not found");
		}

		// 2 départs
		E element = null;

		for (int i = 2; i < path.length; i++) {
			element = getChild(root, path[i]);
			if (element == null) {
				throw new IllegalArgumentException("Invalid path : element '"
						+ path[i] + "' was not found");
			} else {
				root = element;
			}
		}

		return root;
	}

	/**
	 * Returns the last direct child with this name, or null when none matches.
	 */
	public static <E extends ReadOnlyNode<E>> E getChild(E parent, String name) {
		E element = null;
		List<? extends E> list = parent.getChildren();
		for (E e : list) {
			if (e.getNodeName().equals(name)) {
				element = e;
			}
		}

		return element;
	}

	/**
	 * Recurses up before appending, so the list runs from the root down to node itself; a root
	 * yields a one-element list.
	 */
	public static <E extends ReadOnlyNode<E>> List<E> getPath(E node) {
		List<E> list = new LinkedList<E>();
		E parent = node.getParent();
		if (parent != null) {
			list.addAll(getPath(parent));
		}

		// on ajoute le noeud courant
		list.add(node);

		return list;
	}

	/**
	 * The node followed by all the nodes below it, depth first: each node comes before its
	 * children, and siblings keep their order.
	 */
	public static <E extends ReadOnlyNode<E>> List<E> getChildrenListDepthFirst(E node) {
		List<E> list = new ArrayList<E>();
		list.add(node);
		for (E child : node.getChildren()) {
			list.addAll(getChildrenListDepthFirst(child));
		}
		return list;
	}

	public static <E extends ReadOnlyNode<E>> AbsolutePath getAbsolutePath(E node) {
		List<E> list = getPath(node);
		return new AbsolutePath(new ArrayList(list));
	}

	/**
	 * Loads objects of klass through QueryCaller and keeps those without a parent.
	 */
	public static <E extends ReadOnlyNode<E>> List<E> getRoots(Class<E> klass) {
		List<E> roots = new LinkedList<E>();
		List<E> list = QueryCaller.getInstance().getList(klass,true);
		for (E e : list) {
			if (NodeUtils.isRoot(e)) {
				roots.add(e);
			}
		}

		return roots;
	}

	/**
	 * Counts parent links: a root is 0 and its children are 1.
	 */
	public static <E extends ReadOnlyNode<E>> int getDepth(E node) {

		if (NodeUtils.isRoot(node)) {
			return 0;
		}

		return 1 + getDepth(node.getParent());

	}

	/**
	 * Holds one entry per level below the root: the node's position among its parent's children.
	 * [1,0] is the first child of the root's second child, and a root gives an empty array.
	 */
	public static <E extends ReadOnlyNode<E>> Integer[] getIndexPath(E node) {

		return getListPath(node).toArray(new Integer[0]);

	}

	private static <E extends ReadOnlyNode<E>> List<Integer> getListPath(E node) {
		List<Integer> list = new LinkedList<Integer>();
		if (!isRoot(node)) {
			list = getListPath(node.getParent());
			// indexOf uses equals, so it returns the position of the first child equal to node.
			int index = node.getParent().getChildren().indexOf(node);
			list.add(index);
		}

		return list;
	}

	/**
	 * Holds the names from the root down to node, root included. The value returned by append is
	 * kept because TreePath.append returns the path.
	 */
	public static <E extends ReadOnlyNode<E>> TreePath<String> getNamePath(E node) {
		String name = node.getNodeName();
		// on met les noms des noeuds supérieurs
		TreePath<String> path; // type for string...
		if (isRoot(node)) {
			path = new TreePathImpl<String>();
		} else {
			path = getNamePath(node.getParent());
		}

		// on ajoute le noeud courant à la suite
		path = path.append(name);

		return path;
	}

	/**
	 * Resolves namePath below node, so its first element names a child of node, not node itself.
	 * At each level the first child with the name is followed, and null is returned as soon as a
	 * name is not found; an empty path returns node.
	 */
	public static <E extends ReadOnlyNode<E>> E retrieveChild(E node, TreePath<String> namePath) {
		if (namePath.isEmpty()) {
			return node;
		}

		// prendre le premier et chercher parmi les enfants
		String name = namePath.getFirst();

		for (E child : node.getChildren()) {
			if (child.getNodeName().equals(name)) {
				return retrieveChild(child, namePath.popFirst());
			}
		}

		return null;

	}

	/**
	 * Keeps only the members that are roots; the other members are dropped, not replaced by their
	 * roots.
	 */
	public static <E extends ReadOnlyNode<E>> Set<E> filterRoots(Set<E> nodes) {
		// nous cherchons les noeuds qui sont d'un seul tenant
		Set<E> roots = new HashSet<E>();
		for (E node : nodes) {
			if (NodeUtils.isRoot(node)) {
				roots.add(node);
			}
		}

		return roots;
	}

	/**
	 * Climbs parent links until it reaches a node without a parent.
	 */
	public static <E extends ReadOnlyNode<E>> E getRoot(E node) {
		if (isRoot(node)) {
			return node;
		}
		return getRoot(node.getParent());
	}

	/**
	 * Sorting goes through a TreeSet, so nodes that NodeIndexComparator ranks equal (same root
	 * name and same index path) are kept only once.
	 */
	public static <E extends ReadOnlyNode<E>> List<E> sort(Collection<E> nodes) {
		TreeSet<E> treeset = new TreeSet<E>(new NodeIndexComparator<E>());
		treeset.addAll(nodes);

		return new ArrayList<E>(treeset);
	}

	/**
	 * Get the filtered list of direct children.
	 * @param parent
	 * @param filter
	 * @return list
	 */
	public static <E extends ReadOnlyNode<E>> List<E> getFilteredChildren(E parent, ObjectFilter<E> filter) {
		List<E> list = new ArrayList<E>(parent.getChildren());
		// A child is kept when the filter accepts it or any node below it (see isFiltered).
		return filter(list, filter);
	}

	public static <E extends ReadOnlyNode<E>> List<E> filter(List<E> nodes, ObjectFilter<E> filter) {
		List<E> elements = new ArrayList<E>(nodes.size());
		for (E e : nodes) {
			if (isFiltered(e, filter)) {
				elements.add(e);
			}
		}

		return elements;
	}

	public static <E extends ReadOnlyNode<E>> Set<E> filter(Set<E> nodes, ObjectFilter<E> filter) {
		Set<E> elements = new HashSet<E>(nodes.size());
		for (E e : nodes) {
			if (isFiltered(e, filter)) {
				elements.add(e);
			}
		}

		return elements;
	}
	/**
	 * Accepts parent when the filter accepts it or any of its descendants, since getChildren
	 * without classes returns the whole subtree including parent.
	 */
	private static <E extends ReadOnlyNode<E>> boolean isFiltered(E parent,ObjectFilter<E> filter) {
		for (ReadOnlyNode<E> child : NodeUtils.getChildren(parent, false)) {
			if (filter.filter((E) child)) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Compares the paths of the nodes level by level using the node names.
	 * Returns, for each node, its ancestor (or itself) at the deepest level
	 * down to which all the paths have the same names, or null if there is
	 * no node or if the root names differ.
	 * @param nodes
	 * @return
	 */
	public static <E extends ReadOnlyNode<E>> List<E> getCommonNamedParents(E... nodes) {
		if (nodes.length==0) {
			return null;
		} else if (nodes.length==1) {
			ArrayList<E> l =new ArrayList<E>(1);
			l.add(nodes[0]);
			return l;
		}
		List<List<E>> paths = new ArrayList<List<E>>();
		int nb = Integer.MAX_VALUE;
		for (E node : nodes) {
			List<E> path = getPath(node);
			paths.add(path);
			nb = Math.min(nb, path.size());
		}
		String name;
		// For /a/b/c and /a/b/d the names agree at levels 0 and 1 and differ at 2, so the two b
		// nodes at level 1 are returned. A mismatch at level 0 gives level -1 and so null.
		for (int i=0;i<nb;i++) {
			name = paths.get(0).get(i).getNodeName();
			for (int j=1;j<paths.size();j++) {
				if (!name.equals(paths.get(j).get(i).getNodeName())) {
					return getNodes(paths,i-1);
				}
			}
		}
		// When every level down to the shortest path matches, the nodes at that depth are
		// returned. For /a/b and /a/b/c these are both b nodes, the first being the given node
		// itself.
		return getNodes(paths,nb-1);
	}

	/**
	 * Takes the node at the given level from each path, in input order; a negative level gives
	 * null.
	 */
	private static <E extends ReadOnlyNode<E>> List<E> getNodes(List<List<E>> list, int level) {
		if (level<0) {
			return null;
		}

		List<E> l = new  ArrayList<E>(list.size());
		for (List<E> ls : list) {
			l.add(ls.get(level));
		}

		return l;
	}

	/**
	 * False for a root. Otherwise it compares node with the parent's last child using equals.
	 */
	public static <E extends ReadOnlyNode<E>> boolean isLastSibling(E node){
		E parent = node.getParent();
		if (parent == null){
			return false;
		}

		List<? extends E> siblings = parent.getChildren();
		E lastSibling = Ensemble.getLast(siblings);
		return lastSibling.equals(node);
	}
}
