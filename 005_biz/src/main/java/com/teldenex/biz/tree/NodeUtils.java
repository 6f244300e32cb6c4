package com.teldenex.biz.tree;

import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.biz.model.NodeDescriptor;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.rules.ValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class NodeUtils  {
	
	/**
	 * Orders by node name only. In a TreeSet, siblings with equal names therefore collapse into
	 * one entry.
	 */
	static class NodeComparator<E> implements Comparator<ReadOnlyNode<E>>{
		@Override
		public int compare(ReadOnlyNode<E> o1, ReadOnlyNode<E> o2) {
			return o1.getNodeName().compareTo(o2.getNodeName());
		}
	}
	
	/**
	 * Returns true if n has no children
	 * @param <E>
	 * @param n
	 * @return
	 */
	public static <E extends ReadOnlyNode<E>> boolean isLeaf(ReadOnlyNode<E> n){
		if (n.getChildren().size()==0){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the node has no parent.
	 * @param <E>
	 * @param n
	 * @return
	 */
	public static <E extends ReadOnlyNode<E>> boolean isRoot(ReadOnlyNode<E> n){
		if (n.getParent()==null){
			return true;
		}
		return false;
	}
	
	  public static<E extends ReadOnlyNode<?>> String getHierarchy(E n){
	    	return getHierarchy(n, 0);
	    }

    @SuppressWarnings("unchecked")
   public static<E extends ReadOnlyNode> String getHierarchy(E n, int level){
    	StringBuilder desc = new StringBuilder( " [").append(level).append(":").append(n.getNodeName());
    	// Children are printed in name order. A child named like an earlier sibling is dropped
    	// along with its subtree. Root "a" with child "b" gives " [0:a [1:b]]".
    	TreeSet<E> ts = new TreeSet<E>( new NodeComparator());
    	ts.addAll((List<E>) n.getChildren());
    	
    	for (E child: ts){
    		desc.append(NodeUtils.getHierarchy(child, level+1));
    	}
    	desc.append( "]");
    	return desc.toString();
    }
	
	
	/**
	 * Also true when both are the same node. Walks up the child's parents to the root, comparing
	 * with equals.
	 */
	public static <E extends ReadOnlyNode<E>> boolean isAncestorOf(E parent, E child){
		if (parent.equals(child)){
			return true;
		}
		if (isRoot(child)){
			return false;
		}
		return isAncestorOf(parent, child.getParent());
	}
	
	/**
	 * True when the given node equals, or is an ancestor of, any node in the set. Always false for
	 * an empty set.
	 */
	public static <E extends ReadOnlyNode<E>> boolean isChildOf(E child, Set<E> tasks){
		for (E task: tasks){
			if (isAncestorOf(child, task)){
				return true;
			}
		}
		return false;
	}
	
	

	/**
	 * Only nodes strictly below node are collected, so a leaf passed in yields an empty set.
	 */
	public static <E extends ReadOnlyNode<E>>Set<E> getLeaves(E node){
		Set<E> set = new HashSet<E>();
	
		for (E child: node.getChildren()){
			if (isLeaf(child)){
				set.add(child);
			}else{
				set.addAll(getLeaves(child));
			}
		}
		return set;
	}


	
	/**
	 * Adds the new child to the parent's children, then sets the parent of the
	 * new child.
	 * 
	 * @param parent
	 * @param newChild
	 * @throws TreeException
	 */
	public static <E extends Node<E>>void link(E parent, E newChild) throws TreeException, ValidationException {
		// If addChild throws, setParent is never reached and the child keeps its old parent
		// reference. The old parent's list is not touched here.
		parent.addChild(newChild);
		newChild.setParent(parent);
	}

	/**
	 * Unlike NodeAssert, this does not reject a child that is already present. That lets
	 * insertChildAt move a child within the same parent.
	 */
	public static <E extends Node<E>>  boolean isChildAllowed(
			E parent, E child) {
		if (! isChildClassAllowed(parent.getClass(), child.getClass())) {
			return false;
		}

		// Child must not be an parent's ancestor
		if (isAncestorOf(child, parent)) {
			return false;
		}
		
		return true;

	}


	@SuppressWarnings("unchecked")
	public static boolean isChildClassAllowed(
			Class<? extends Node> parent,
			Class<? extends Node> child) {
		// A parent class without NodeDescriptor accepts no children. A child matches when its
		// class is a listed class or a subtype of one.
		NodeDescriptor pnd = parent.getAnnotation(NodeDescriptor.class);
		if (pnd==null){
			return false;
		}
			for (Class<?> klass: pnd.children()){
				if (klass.isAssignableFrom(child)){
					return true;
				}
			}
		return false;
	}
	
	/**
	 * Returns all nodes in the tree node which "class" are the classes specified.
	 * @param <E>
	 * @param <F>
	 * @param parent
	 * @param onlyLeaves
	 * @param classes
	 * @return
	 */
	public static <E extends ReadOnlyNode<E>, F extends ReadOnlyNode<E>>Set<F> getChildren(E parent, boolean onlyLeaves,
			Class<? extends F>... classes) {
		Set<F> set = new HashSet<F>();
		
		// With onlyLeaves, inner nodes are not added but are still descended into. The start node
		// itself is included when it qualifies.
		if (!onlyLeaves || isLeaf(parent)){
			
			// Passing no classes makes every visited node match.
			if ( isInstance(parent, classes)){
				set.add(( F)parent);
			}
		}
		
		for (E child:parent.getChildren()){
			set.addAll(getChildren(child, onlyLeaves, classes ));
		}
		return set;
	}
	
	/**
	 * Returns all nodes in the collection of nodes which "class" are among
	 * the list specified.
	 * @param <E>
	 * @param <F>
	 * @param parents
	 * @param onlyLeaves
	 * @param classes
	 * @return 
	 */
	@SuppressWarnings("unchecked")
	public static <E extends ReadOnlyNode<E>, F extends Node<E>>Set<F> getCollectionChildren(Collection<E> parents, boolean onlyLeaves,
			Class<? extends F>... classes) {
		Set<F> set = new HashSet<F>();
		
		// Results go into one set, so a node reached from two overlapping parents appears only
		// once.
		for (E parent: parents){
			set.addAll(getChildren(parent, onlyLeaves, classes ));
		}
		return set;
	}
	
	private static boolean isInstance(Object o, Class<?>... classes ){
		if (classes.length==0){
			return true;
		}
		for (Class<?> kls: classes){
			if (kls.isInstance(o)){
				return true;
			}
		}
		return false;
	}


	/**
	 * Insert a child at the given index of the parent's children. If the child is
	 * already present, it will be moved.
	 * 
	 * @param parent
	 * @param child
	 * @param position
	 * @throws TreeException
	 */
	public static <E extends Node<E>> void insertChildAt(E parent, E child,
			int position) throws TreeException {
		if (!isChildAllowed(parent, child)) {
			throw new IllegalArgumentException(
					"Task child can not be linked to this parent");
		}
		// If the task is already a child, this might have to be moved
		boolean alreadyHere = parent.getChildren().contains(child);
		// If moved forward, the target index must be decremented so that the task is considered to be removed from its former position.
		int targetIndex;
		// Children [a,b,c] with a moved to position 3: a's index 0 < 3, so after removal from
		// [b,c] it goes in at 2 and ends last.
		if (alreadyHere && parent.getChildren().indexOf(child)<position){
			targetIndex = position -1;
		}else{
			targetIndex= position;
		}
		int index = targetIndex;
		E currentParent = parent;
		// Now add
		try {
			// A child already here is removed and re-added. Its parent reference is unchanged.
			if (alreadyHere) {
				// Don't manage parent, it does not change
				parent.removeChild(child);
			} else {
				// If the task as a parent, it has to be removed
				E oldParent = child.getParent();
				// The child is first detached from its old parent, so it is never listed in two
				// parents' children.
				if (oldParent != null) {
					oldParent.removeChild(child);
					child.setParent(null);
				}
			}
			// The child is added in the child's parent's list
			child.setParent(currentParent);
			// Add it to the parent children list
			parent.addChild(index, child);
		} catch (Exception e) {
			// Any failure is wrapped, including a ValidationException from addChild. By then the
			// child may already be gone from its former place.
			throw new TreeException("Unable to add a new child", e);
		}

	}


	public static <E extends ReadOnlyNode<E>> E getNode(
			Collection<E> roots, String... path) throws IllegalArgumentException {

		// path[0] must be empty, as when "/r/x" is split on "/" into ["", "r", "x"]. path[1] names
		// the root.
		Assert.lengthAtLeast(path, 2, "Path must contains at least 1 element");
		if (path[0].length() > 0) {
			throw new IllegalArgumentException("Relative path are not allowed");
		}
		// First find the root
		E root = null;
		// If several roots share the name, the last match wins. getChild resolves equal sibling
		// names the same way.
		for (E aroot : roots) {
			if (aroot.getNodeName().equals(path[1])) {
				root = aroot;
			}
		}

		if (root == null) {
			throw new IllegalArgumentException("Invalid path : root '"
					+ path[1] + "' not found");
		}

		// Each step searches only the direct children of the current node.
		for (int i = 2; i < path.length; i++) {
			E element = getChild(root, path[i]);
			if (element == null) {
				throw new IllegalArgumentException(
						"Invalid path : element '" + path[i]
								+ "' was not found");
			}
			root = element;
		}
		return root;
	}

	public static <E extends ReadOnlyNode<E>> E getChild(
			E parent, String name) {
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
	 * Root first, node last.
	 */
	public static <E extends ReadOnlyNode<E>> List<E> getPath(E node) {
		List<E> list = new LinkedList<E>();
		// Get parent's path
		E parent = node.getParent();
		if (parent != null) {
			list.addAll(getPath(parent));
		}
		list.add(node);
		return list;
	}
	

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static <E extends ReadOnlyNode<E>> AbsolutePath getAbsolutePath (
			E node) {
		List<E> l = getPath(node);
		return new AbsolutePath(new ArrayList(l));
	}


	public static <E extends ReadOnlyNode<E>> int getDepth(E e ) {
		if (isRoot(e)){
			return 0;
		}
		return 1 + getDepth(e.getParent());
		
	}
	
	/**
	 * Returns an array of int representing the index path of the node.
	 * @param <E>
	 * @param node
	 * @return
	 */
	public static <E extends ReadOnlyNode<E>> Integer[] getIndexPath(E node){
		// A root gives an empty array. The second child of the root's first child gives [0, 1].
		return getListPath(node).toArray( new Integer[0]);
	}

	private static <E extends ReadOnlyNode<E>> List<Integer> getListPath(E node) {
		List<Integer> list = new LinkedList<Integer>();

		if (!isRoot(node)) {
			// Get parent's path
			list = getListPath(node.getParent());
			// Append the index
			int index = node.getParent().getChildren().indexOf(node);
			list.add(index);
		}
		
		return list;
	}

	/**
	 * append returns a new path, so prefixes built for parents are not altered. Root "r" with
	 * child "a" gives [r, a].
	 */
	public static <E extends ReadOnlyNode<E>> TreePath<String> getNamePath(E node){
		String name = node.getNodeName();
		// Get parent's path
		TreePath<String> path;
		if (isRoot(node)){
			path= new TreePathImpl<String>();
		}else{
			path = getNamePath(node.getParent());
		}
		path=path.append(name);
		
		return path;
	}
	



	/**
	 * The first name in namePath is matched against node's children, not node itself. Returns null
	 * as soon as a name is not found. Among equal names, the first child wins.
	 */
	public static <E extends ReadOnlyNode<E>> E retrieveChild(E node, TreePath<String> namePath) {
		if (namePath.isEmpty()){
			return node;
		}
		String name = namePath.getFirst();
		for (E child: node.getChildren()){
			if (child.getNodeName().equals(name)){
				return retrieveChild(child, namePath.popFirst());
			}
		}
		return null;
	}
	
	public static <E extends ReadOnlyNode<E>> Set<E> filterRoots(Set<E> nodes ){
		Set<E> roots = new HashSet<E>();
		for (E node: nodes){
			if ( isRoot(node)){
				roots.add(node);
			}
		}
		return roots;
	}
	

	public static <E extends ReadOnlyNode<E>> E getRoot(E node) {
		if (isRoot(node)){
			return node;
		}else{
			return getRoot(node.getParent());
		}
	}
	

	/**
	 * Make a list and sort it by root name, then by index path.
	 * @param nodes
	 * @return
	 */
	public static <E extends ReadOnlyNode<E>> List<E> sort(Collection<E> nodes){
		 // Nodes that compare as 0 (same root name and same index path, as in two trees with
		 // equally named roots) are kept only once.
		 TreeSet<E> treeset = new TreeSet<E>(new NodeIndexComparator<E>());
		 treeset.addAll(nodes);
		return new ArrayList<E>(treeset);
	}
	
	public static <E extends ReadOnlyNode<E>> List<E> getFilteredChildren ( E parent, ObjectFilter<E> filter){
		List<E> list =  new ArrayList<E>(parent.getChildren());
		return filter(list, filter);
	}
	
	
	public static <E extends ReadOnlyNode<E>> List<E> filter(List<E> nodes, ObjectFilter<E> filter){
		List<E> elements = new ArrayList<E>( nodes.size());
		for (E e: nodes){
			// A node is kept when it, or any node below it, passes the filter.
			if (isFiltered(e, filter)){
				elements.add(e);
			}
		}
		return elements;
	}
	
	public static <E extends ReadOnlyNode<E>> Set<E> filter(Set<E> nodes, ObjectFilter<E> filter){
		Set<E> elements = new HashSet<E>( nodes.size());
		for (E e: nodes){
			if (isFiltered(e, filter)){
				elements.add(e);
			}
		}
		return elements;
	}


	@SuppressWarnings("unchecked")
	private static <E extends ReadOnlyNode<E>> boolean isFiltered(E parent,	ObjectFilter<E> filter) {
		// With no classes, getChildren returns parent itself plus all its descendants.
		for (ReadOnlyNode<E> child: getChildren(parent, false)){
			if (filter.filter((E) child)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For each input node, returns its ancestor at the deepest depth where all root paths agree by
	 * name. Paths r/a/x and r/a/y give [a, a], one per input. Returns null for no input or when
	 * the root names differ.
	 */
	public static <E extends ReadOnlyNode<E>> List<E> getCommonNamedParents(E... nodes){
		if (nodes.length==0){
			return null;
		}
		if (nodes.length==1){
			ArrayList<E> l = new ArrayList<E>(1);
			l.add(nodes[0]);
			return l;
		}
		List<List<E>> paths = new ArrayList<List<E>>();
		int nb = Integer.MAX_VALUE;
		for (E node: nodes){
			List<E> path = getPath(node);
			paths.add(path);
			nb= Math.min(nb, path.size());
		}
		
		// First find the deepest common element
		for (int i = 0; i < nb; i++) {
			E ref = paths.get(0).get(i);
			for (int j = 1; j < paths.size(); j++) {
				if (!ref.getNodeName().equals(paths.get(j).get(i).getNodeName())) {
					// Not equal start to create the common directory
					return getNodes( paths, i - 1);
				}
			}
		}
		
		// All paths agree up to the shortest one. If one node lies on another's path, that node
		// itself is returned for it.
		return getNodes( paths, nb - 1);
	}
	private static <E extends ReadOnlyNode<E>> List<E> getNodes(List<List<E>> list, int level){
		if (level<0){
			return null;
		}
		List<E> l =  new ArrayList<E>( list.size());
		
		for (List<E> ls: list){
			l.add(ls.get(level));
		}
		return l;
	}
	
	public static <E extends ReadOnlyNode<E>> boolean isLastSibling(E node){
		E parent = node.getParent();
		if (parent==null){
			return false;
		}
		List <? extends E > siblings = parent.getChildren();
		E lastSibling = Ensemble.getLast(siblings);
		return lastSibling.equals(node);
	}
	/**
	 * Find the node relatively to the other children of the parent.
	 * @param <E>
	 * @param node
	 * @return
	 */
	public static <E extends ReadOnlyNode<E>>int getChildIndex(E node){
		E parent = node.getParent();
		if (parent==null){
			// -1 for a root, and also from indexOf when the node is missing from its parent's
			// list.
			return -1;
		}
		return parent.getChildren().indexOf(node);
	}
	
	public static <E extends Node<E>> void moveAt(E node, int newIndex) throws TreeException, ValidationException{
		// Requires a parent. newIndex counts positions after removal: in [a,b,c], moving a to 2
		// gives [b,c,a].
		E parent = node.getParent();
		parent.removeChild(node);
		parent.addChild(newIndex, node);
	}


}
