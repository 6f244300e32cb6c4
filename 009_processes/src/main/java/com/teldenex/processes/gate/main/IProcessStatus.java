/*
 * Exposes one ProcessStatus getter, for classes that report the outcome of their step.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.facade.process.ProcessStatus;

/**
 *@see com.teldenex.processes.gate.main.Process
 */
public interface IProcessStatus 
{
	
	public abstract ProcessStatus getStatus ();

}
