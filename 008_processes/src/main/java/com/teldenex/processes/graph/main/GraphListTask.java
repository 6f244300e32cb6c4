/*
 * Graph list whose node set is a SetGraphTaskNode holding NodeTask elements. It inserts and reads
 * nodes by position and returns the nodes at the stored source and end indices.
 */
package com.teldenex.processes.graph.main;

import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.graph.node.SetGraphTaskNode;

public class GraphListTask extends AbstractGraphList {

	// --------------------------------------------------------
	// Construction / Destruction
	// --------------------------------------------------------
	public GraphListTask(){
		listGraphNode = new SetGraphTaskNode();		
	}
	
	public void addElement ( int pos, NodeTask elemListGraphNode ){
		listGraphNode.add( pos, elemListGraphNode);
	}
	
	// --------------------------------------------------------
	// Getter / Setter
	// --------------------------------------------------------
	public NodeTask getElement ( int pos ){
		return (NodeTask) listGraphNode.get(pos);
	}

	/**
	 * Returns null only when no node set is held, as after terminate; otherwise it returns the
	 * node at the end index, which is 0 by default.
	 */
	public NodeTask getNodeDestination (){
		
		NodeTask result = null;
		if (listGraphNode != null){
			result = ( (SetGraphTaskNode) listGraphNode).get(posEndInListGraphNode);
		}
		
		return result;
	}
	
	public NodeTask getNodeSource (){
		NodeTask result = null;
		if (listGraphNode != null){
			result = ( (SetGraphTaskNode) listGraphNode).get(posSourceInListGraphNode);
		}
		
		return result;
	}
	
}
