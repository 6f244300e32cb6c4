/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package com.teldenex.processes.config.main;

public abstract class AbstractConfigNoSolution{
	
}
