/*
 * Builds relative paths from a separator string or from two nodes. Both forms are applied starting
 * at the source node itself, so a first ".." leads to its parent.
 */
package com.teldenex.services.core.tree;

import java.util.List;

public class RelativePath extends Path {

	public RelativePath(String fullPath, String separator) {
		// A leading separator marks an absolute path, which is refused.
		if (fullPath.startsWith(separator)) {
			// absolute path are not allowed
			throw new IllegalArgumentException("Absolute path not allowed");
		}

		path = fullPath.split(separator);
		// format relative path
		if (!path[0].equals(CURRENT) && !path[0].equals(PARENT)) {
			String[] np = new String[path.length + 1];
			for (int i = 0; i < path.length; i++) {
				np[i+1] = path[i];
			}
			np[0] = PARENT;
			path = np;
		}
		check();
	}

	/**
	 * Finds the shared prefix of the two root-to-node paths, then emits one ".." per remaining
	 * source level and the remaining dest names. From /r/a/x to /r/b this gives "..", "..", "b";
	 * the same node twice gives an empty path.
	 */
	public <E extends Node<E>> RelativePath(E source, E dest) {
		List<E> spath = NodeUtils.getPath(source);
		List<E> dpath = NodeUtils.getPath(dest);

		// détermine la partie commune
		int min = Math.min(spath.size(), dpath.size());
		int pos = 0;
		while (pos < min && spath.get(pos).equals(dpath.get(pos))) {
			pos++;
		}

		// puis le reste
		int p1s = spath.size() - pos;
		int p2d = dpath.size() - pos;

		// on concatène tout
		path = new String[p1s + p2d];
		int k = 0;
		for (k = 0; k < p1s; k++) {
			path[k] = PARENT;
		}

		for (int i = pos; i < dpath.size(); i++) {
			path[k++] = dpath.get(i).getNodeName();
		}

	}

	public <E extends Node<E>> E applyPath(E node) {
		return super.applyPath(node, 0);
	}

	@Override
	public String getPath(String separator) {
		String p = super.getPath(separator);
		// Drops the first character, which is the separator that getPath puts before the first
		// element.
		return p.isEmpty() ? p : p.substring(1);
	}

}
