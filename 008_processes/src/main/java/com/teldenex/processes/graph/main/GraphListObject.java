/*
 * Graph list whose node set is a SetGraphObjectNode holding NodeObject elements. It inserts and
 * reads nodes by position and returns the nodes at the stored source and end indices.
 */
package com.teldenex.processes.graph.main;

import com.teldenex.processes.graph.node.NodeObject;
import com.teldenex.processes.graph.node.SetGraphObjectNode;

public class GraphListObject extends AbstractGraphList {

	// --------------------------------------------------------
	// Construction / Destruction
	// --------------------------------------------------------
	public GraphListObject(){
		listGraphNode = new SetGraphObjectNode();		
	}
	
	public void addElement ( int pos, NodeObject elemListGraphNode ){
		listGraphNode.add( pos, elemListGraphNode);
	}
	
	// --------------------------------------------------------
	// Getter / Setter
	// --------------------------------------------------------
	public NodeObject getElement ( int pos ){
		return (NodeObject) listGraphNode.get(pos);
	}

	/**
	 * Returns null only when no node set is held, as after terminate; otherwise it returns the
	 * node at the end index, which is 0 by default.
	 */
	public NodeObject getNodeDestination (){
		
		NodeObject result = null;
		if (listGraphNode != null){
			result = ( (SetGraphObjectNode) listGraphNode).get(posEndInListGraphNode);
		}
		
		return result;
	}
	
	public NodeObject getNodeSource (){
		NodeObject result = null;
		if (listGraphNode != null){
			result = ( (SetGraphObjectNode) listGraphNode).get(posSourceInListGraphNode);
		}
		
		return result;
	}
	
}
