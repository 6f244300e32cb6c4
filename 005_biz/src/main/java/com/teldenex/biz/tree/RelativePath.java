package com.teldenex.biz.tree;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * A RelativePath is a way to navigate through a tree structure with relative references. That means that this path is relative to an absolute tree element. The path is like a filesystem path: a case sensitive list of String separated with a separator. The children of the same node must have uniques names.
 *
 */
public class RelativePath extends Path {
	
	/**
	 * Default constructor. Accept only path relative to this tree element. A path which does not
	 * start with the current or parent tag is made relative to the parent.
	 * 
	 * @param pathText
	 * @param sep
	 */
	public RelativePath(String pathText, String sep) {
		// With "/", text such as "/a" is rejected.
		if (pathText.startsWith(sep)) {
			throw new IllegalArgumentException("Absolute path not allowed");
		}
		// split drops trailing empty strings, so "a/" reads as "a". Empty text yields a single ""
		// element, which check rejects.
		path = pathText.split(Pattern.quote(sep));
		// "a/b" becomes ["..","a","b"], so a bare first name is looked up among the start node's
		// siblings.
		if (!path[0].equals(CURRENT) && !path[0].equals(PARENT)){
			// The path is made relative
			String [] prefixed = new String[path.length+1];
			for (int i = 0; i < path.length; i++) {
				prefixed[i+1]=path[i];
			}
			prefixed[0]=PARENT;
			path = prefixed;
		}
		
		check();
	}

	/**
	 * Create a path to reach the dest element starting from the source element: the path goes up
	 * to the common ancestor, then down to dest.
	 * 
	 * @param source
	 * @param dest
	 * @param <E>
	 */
	public <E extends ReadOnlyNode<E>> RelativePath(E source, E dest) {

		// Get path
		List<E> sourcePath = NodeUtils.getPath(source);
		List<E> destPath = NodeUtils.getPath(dest);
		// Find the common ancestor
		int min = Math.min(sourcePath.size(), destPath.size());
		// pos ends at the length of the common prefix. Source r/a/x and dest r/b give pos 1, up 2,
		// down 1, so the path is ["..","..","b"].
		int pos = 0;
		for (; pos < min; pos++) {
			if (!sourcePath.get(pos).equals(destPath.get(pos))) {
				break;
			}
		}

		// Nodes in separate trees share no prefix. The ".." steps then reach past the root, and
		// applyPath throws.
		int upCount = sourcePath.size() - pos;
		int downCount = destPath.size() - pos;

		path = new String[upCount + downCount];
		// go up
		int k = 0;
		for (; k < upCount; k++) {
			path[k] = PARENT;
		}
		for (int i = pos; i < destPath.size(); i++, k++) {
			path[k] = destPath.get(i).getNodeName();
		}
	}

	/**
	 * Find the node referenced by the path. From a node, apply the path as a set of actions to perform to find a target.
	 * @param node
	 * @return Return null if no node are founds
	 */

	public <E extends ReadOnlyNode<E>> E applyPath(E node ) {

		return super.applyPath(node, 0);
	}

	/**
	 * Return the path name without the leading separator.
	 * @param separator 
	 */
	@Override
	public String getPath(String separator){
		String p = super.getPath(separator);
		// Cut the first separator
		return p.startsWith(separator) ? p.substring(separator.length()) : p;
	}

}
