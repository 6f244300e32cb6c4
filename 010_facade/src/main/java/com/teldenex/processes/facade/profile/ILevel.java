/*
 * Pairs two integer bounds, from and to, with an IDirection value from the scheduler package.
 */
package com.teldenex.processes.facade.profile;

import com.teldenex.processes.facade.scheduler.IDirection;

public interface ILevel {

	public IDirection getDirection();
	public int getLevelFrom();
	public int getLevelTo();
}
