package com.teldenex.ui.pfd.importexport.commons.model;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
* <p>
* Title: INodeline
* </p>
* <p>
* Description: Interface used to create a Node.
* </p>
* 
*/
public interface INodeline {

	/**
	 * Returns the parent line, which the tree content provider uses to walk upward.
	 */
	INodeline getParent();

	boolean hasChildren();

	List<INodeline> getChildren();

	String getName();

	Image getIcon();

	boolean canBeShow();

}
