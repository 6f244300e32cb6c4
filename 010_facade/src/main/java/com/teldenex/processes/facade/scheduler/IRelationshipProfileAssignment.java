/*
 * Exposes six double coefficients: effectiveness, task quality and relationship coefficient, each
 * paired with a reverse counterpart.
 */
package com.teldenex.processes.facade.scheduler;

public interface IRelationshipProfileAssignment {

	public double getEffectivenessProfile();
	public double getTaskQuality(); 
	public double getRelationshipCoefficient();
	public double getReverseRelationshipCoefficient();
	public double getReverseEffectivenessProfile();
	public double getReverseTaskQuality();
	
}
