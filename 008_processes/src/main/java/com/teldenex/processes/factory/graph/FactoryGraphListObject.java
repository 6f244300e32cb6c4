/*
 * Graph factory whose terminate hook does nothing and which declares nothing else.
 */
package com.teldenex.processes.factory.graph;

public class FactoryGraphListObject extends AbstractFactoryGraph {

	@Override
	public void terminate(){
		
	}
	
	
	
}
