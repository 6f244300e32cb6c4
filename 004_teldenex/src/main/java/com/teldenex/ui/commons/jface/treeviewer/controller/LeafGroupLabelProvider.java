/*
 * Chooses a tree row's icon for an INode from its child list: a non-empty list gets the group
 * image and an empty list the leaf image. Text still comes from the inherited name label.
 */
package com.teldenex.ui.commons.jface.treeviewer.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

public class LeafGroupLabelProvider extends TreeViewLabelProvider {
		
	private final static Logger logger =  Logger.getLogger(LeafGroupLabelProvider.class);
	
	protected final Image groupIcon;
	
	protected final Image leafIcon;
	
	/**
	 * A null image is logged as an error but still stored, so getImage returns null for nodes of
	 * that kind.
	 */
	public LeafGroupLabelProvider(Image group,Image leaf){
		if(group!=null){
			groupIcon = group;
		}else{
			logger.error("group == null");
			groupIcon = null;
		}
		if(leaf!=null){
			leafIcon = leaf;
		}else{
			logger.error("leaf == null");
			leafIcon = null;
		}
		logger.info("creates a LeafGroupLabelProvider");
	}
	
	@Override
	public Image getImage(Object element) {
		if(element!=null && element instanceof INode){
			INode node = (INode) element;
			List<?> children = node.getChildren();
			// A null child list, like a non-INode element, falls through to null, and the row
			// shows no icon.
			if(children!= null){
				if(children.size()!=0){
					return groupIcon;
				}else{
					return leafIcon;
				}
			}
		}
		return null;
	 }
}
