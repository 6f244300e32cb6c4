package com.teldenex.biz.tree;

/**
 * Failure while changing a tree of nodes.
 */
public class TreeException extends Exception {

	private static final long serialVersionUID = 2923342765478870045L;

	public TreeException(String message, Throwable cause) {
		super(message, cause);
	}
}
