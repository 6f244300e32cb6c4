package com.teldenex.processes.gate.main;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

/** Execute Planner. */

public interface IExecutePlanner
{
	//****************************************************************//
	//GET AVAILABLE PROFILE BY TYPE.
	//			- OUT : SetProfileAvailable
	//****************************************************************//
	SetProfileAvailable getSetProfileAvailable();
	
	//****************************************************************//
	//	GET PLANNER 	
	//****************************************************************//
	ITaskPlanner getPlanner(); 
		
	//****************************************************************//
	// CALCULATE MARGIN, EARLY and LATE.
	//****************************************************************//	
	ProcessStatus executeCalculateMargin(ISchedulerProcess clientScheduler,
			TimeFrame datePlanning);
	
	//****************************************************************//
	// Terminate.
	//****************************************************************//
	void terminate();
	
	//****************************************************************//
	//	GET TASKS 	
	//****************************************************************//
	ISetProcessTask getSetTasks();

	//****************************************************************//
	//Execute Scheduling.
	//same as OLD CODE for testing Mode Perfect. 
	// library interface.
	//-  what-if 
	// - IN : clientScheduler.
	//****************************************************************//	
	 ProcessStatus executeOldMethod(ISchedulerProcess clientScheduler,
			TimeFrame datePlanning);
		 	 
	//****************************************************************//
	//Execute Scheduling.
	//Mode One Config.
	// library interface.
	//-  for Users 
	// - IN : clientScheduler.
	//****************************************************************//	
	ProcessStatus executeOneConfig(ISchedulerProcess clientScheduler,
			TimeFrame datePlanning); 
	 
	//****************************************************************//
	//Execute Scheduling.
	//Mode Perfec : 
	// -  for Testing 
	// library interface.
	// - IN : clientScheduler.
	//****************************************************************//	
	ProcessStatus executePerfect(ISchedulerProcess clientScheduler,
			TimeFrame datePlanning); 
	
	//****************************************************************//
	//Execute MultiProcess : Standard mode  
	//-  Multi-Inputs.
	//
	// - IN : clientScheduler, clientMultiProcess, datePlanning.
	//****************************************************************//	
	ProcessStatus executeMultipleStandard(ISchedulerProcess clientScheduler,
			IMultiProcess clientMulti,TimeFrame datePlanning);
	
	
 	//****************************************************************//
	//Execute Fictitious
	// 
	//
	// - IN : clientScheduler, datePlanning, clientFictitious
	//****************************************************************//	
	ProcessStatus executeFictitiousProfile(ISchedulerProcess clientScheduler,
			TimeFrame datePlanning, IFictitiousProcess clientFictitious);
	
	//****************************************************************//
	// CALCULATE Duration .
	//****************************************************************//	
	ProcessStatus executeCalculateDuration(ISchedulerProcess clientScheduler,
			TimeFrame datePlanning);
	
	//****************************************************************//
	//Execute Diagnoctic.
	// 
	//
	// - IN : clientScheduler, datePlanning, clientDiagnostic.
	//****************************************************************//	
	ProcessStatus executeDiagnostic(ISchedulerProcess clientScheduler,
			TimeFrame datePlanning,IDiagnostic clientDiagnostic);
}
