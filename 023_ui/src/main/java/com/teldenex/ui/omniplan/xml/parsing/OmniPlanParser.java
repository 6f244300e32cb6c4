/*
 * Reads an OmniPlan import file into an ImporterStructure and logs its task tree. execute must run
 * first: it builds and fills importerData, logging and rethrowing any failure, and getImporterData
 * and printData then see that result. printData walks each top-level task id depth-first through
 * printTasks, which recurses into grouped tasks and logs leaf task names indented by level.
 */
package com.teldenex.ui.omniplan.xml.parsing;

import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.interfaces.IImporterParser;

import java.io.File;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Main parser for XML format (OmniPlan)
 */
public class OmniPlanParser implements IImporterParser {
	
	private static Logger logger = Logger.getLogger(OmniPlanParser.class); 
	File fileName = null;  
	
	private ImporterStructure importerData;
	
	public OmniPlanParser(File fileName) {
		this.fileName = fileName;
	}
	
	public OmniPlanParser(String fileNamePath) {
		File file = new File(fileNamePath);
		this.fileName = file;
	}
	
	@Override
	public void execute() throws Exception {
		try {
			// If readAllData throws, importerData still refers to this new structure.
			importerData = new ImporterStructure(fileName);			
			importerData.readAllData();
		}catch (Exception err) {
			logger.error("Error: " + err.getMessage());
			throw err;
		}
	}
	
	@Override
	public ImporterStructure getImporterData() {
		return importerData;
	}
	
	public void printData(){
		// Before execute has run, importerData is null and nothing is logged.
		if (importerData == null) return;
		Iterator<String> itTopTasks = importerData.getTaskList().getTopList().iterator();	
		while (itTopTasks.hasNext()) {
			String idTask = itTopTasks.next();
			// we follow in depth-first
			printTasks(idTask,1);	
		}		
	}
	
	private void printTasks(String idTask,int nLevel){
		if (importerData == null) return;
		
		if (importerData.getTaskList().getGroupedList().containsKey(idTask)) {
			logger.debug(addSpaces(nLevel) + "Id group task: " + idTask);
			Iterator<String> taskList = importerData.getTaskList().getGroupedList().get(idTask).iterator();
			// Children are logged and recursed one level deeper, so a top task at level 1 logs its
			// children at level 2.
			nLevel++;
			int newLevel =nLevel;
			while (taskList.hasNext()){
				String idCurrentTask = taskList.next();				
				logger.debug(addSpaces(nLevel) +"Current Id task: " + idCurrentTask);
				printTasks(idCurrentTask, newLevel);
			}			
		}else {
			if (importerData.getTaskList().getList().containsKey(idTask))  {
				addSpaces(nLevel);	
				logger.debug(addSpaces(nLevel) + "Id task: " + idTask +"  task name: "+ importerData.getTaskList().getList().get(idTask).getTaskName());
				
			} else logger.debug("Error: No top task was found");
		}
	}
	
	private String addSpaces(int nLevel){		
		// Level 3 gives the format "%3s", which pads one space to three spaces.
		return String.format("%" + nLevel + "s"," ");
	}
}
