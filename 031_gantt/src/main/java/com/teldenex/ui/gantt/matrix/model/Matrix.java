/*
 * Wraps an INode as a matrix row and builds its child rows eagerly in the constructor through the
 * planner's factory. Rows compare by name, ignoring case. The path string is built by walking
 * parent links up to the root. terminate clears the child list and drops both the list and the
 * node.
 */
package com.teldenex.ui.gantt.matrix.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;

import java.util.ArrayList;

public class Matrix implements IMatrix,Comparable<IMatrix>{
	
	protected INode node = null;
	protected ArrayList<IMatrix> childrenList;
	
	/**
	 * Prepends each ancestor's name while walking up. For example, a node C under B under root A
	 * gives "/A/B/C".
	 */
	private String getPath(INode node){
		String path = "/" + node.getName();
		INode tmp = node;
		while(tmp.getParent() != null){
			tmp = tmp.getParent();
			path = "/" + tmp.getName() + path;
		}
		return path;
	}
	
	/**
	 * Needs node and childrenList to be set first, which the constructor does. Children that are
	 * not INode, and any child the factory maps to null, are skipped.
	 */
	protected void initChildren (IGPlanner gPlanner) {
		if(node.getChildren() != null){
			for (Object child : node.getChildren()) {
				if(child instanceof INode){
					IMatrix object = gPlanner.getFactory().createMatrixObject((INode)child, gPlanner);
					if(object != null){
						childrenList.add(object);
					}
				}
			}	
		}
	}
	
	public Matrix(INode node, IGPlanner gPlanner){
		this.node = node;
		childrenList = new ArrayList<IMatrix>();
		this.initChildren(gPlanner);
	}
	
	@Override
	public String getId() {
		return this.node.getId();
	}

	@Override
	public String getName() {
		return this.node.getName();
	}

	@Override
	public boolean hasChildren() {
		if(childrenList.size() >0){ 
			return true;
		}
		return false;
	}

	@Override
	public ArrayList<IMatrix> getChildren() {
		return childrenList;
	}

	@Override
	public String getPath() {
		return this.getPath(this.node);
	}

	@Override
	public int compareTo(IMatrix object) {
		return  this.node.getName().compareToIgnoreCase(object.getName());
	}
	
	@Override
	public void terminate(){
		if(childrenList != null){
			this.childrenList.clear();
			this.childrenList = null;
		}
		this.node = null;
	}

}
