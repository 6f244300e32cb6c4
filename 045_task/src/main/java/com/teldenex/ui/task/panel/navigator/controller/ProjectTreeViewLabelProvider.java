/*
 * Supplies tree images and tooltips for projects and their fragment groups. Every element's image
 * comes from IconFactory. A Task's tooltip is its slash-separated path from the root, and any
 * other element falls back to the superclass tooltip.
 */
package com.teldenex.ui.task.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for projects and their fragment groups
 */
public class ProjectTreeViewLabelProvider extends TreeViewLabelProvider {

	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger( ProjectTreeViewLabelProvider.class );
	
	// Constructor
	
	/**
	 * Constructor
	 */
	public ProjectTreeViewLabelProvider() {
		logger.info( "creates a ProjectTreeViewLabelProvider" ); 
	}
	
	// Methods
	
	@Override
	public Image getImage( Object element ) {
		return IconFactory.getImage( element );
	}

	@Override
	public String getToolTipText( Object element ) {
		if ( element instanceof Task ) {
			return( getPath( (Task) element ) );
		}
		return super.getToolTipText( element );
	}
	
	private String getPath( INode node ) {

		// Initialize
		INode current = node;
		// The path starts with the node's own name, and each ancestor is then prepended. For C
		// under B under root A, this gives "/C", then "/B/C", then "/A/B/C".
		StringBuffer sb = new StringBuffer( "/" + current.getName() );

		// Gather ancestors
		while ( current.getParent() != null ) {
			current = current.getParent();
			sb.insert( 0, "/" + current.getName() );
		}

		return( sb.toString() );

	}

}
