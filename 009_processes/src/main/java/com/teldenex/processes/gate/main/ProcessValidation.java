package com.teldenex.processes.gate.main;

import com.teldenex.processes.facade.process.validation.IClientProcessValidation;
import com.teldenex.processes.facade.process.validation.IEdge;
import com.teldenex.processes.facade.process.validation.INode;
import com.teldenex.processes.facade.process.validation.IProcessValidation;

/** Process validation. */

public class ProcessValidation implements IProcessValidation 
{
	private IClientProcessValidation clientScheduler = null;
	
	//****************************************************************//
	// Constructor.
	//****************************************************************//
	public ProcessValidation(IClientProcessValidation client)
	{
		// Stored as given, with no null check.
		clientScheduler= client;
	}
	
	//****************************************************************//
	// Cycle detection; currently always returns FALSE.
	//****************************************************************//
	public boolean isCycleExist()
	{
		return false;		
	}
	
	//****************************************************************//
	// Node access; currently always returns null.
	//****************************************************************//
	public INode getNode()
	{
		return null;
	}
	
	//****************************************************************//
	// Edge access; currently always returns null.
	//****************************************************************//
	public IEdge getEdge()
	{
		return null;
	}
	
	//****************************************************************//
	// Add a [Node]; currently always returns false.
	//****************************************************************//
	public boolean addNode(INode node)
	{
		return false;
	}
	
	//****************************************************************//
	// Add an [Edge]; currently always returns false.
	//****************************************************************//
	public boolean addEdge(IEdge edge)
	{
		return false;
	}
	
	//****************************************************************//
	// Delete a [Node]; currently always returns false.
	//****************************************************************//
	public boolean deleteNode(INode node)
	{
		return false;
	}
	
	//****************************************************************//
	// Delete an [Edge]; currently always returns false.
	//****************************************************************//
	public boolean deleteEdge(IEdge edge)
	{
		return false;
	}
	
	//****************************************************************//
	// Graph initialisation; currently always returns false.
	//****************************************************************//
	public boolean initGraph()
	{	
		return false;
	}

}
