/*
 * Opens a project file through one XML reader and builds four containers on it, for tasks,
 * resources, schedule and general data. Each read method fills one container by calling its
 * readData with this structure, and readAllData runs them in a fixed order. Exceptions are logged,
 * except in readGeneralData, and rethrown, so a failed read stops the caller.
 */
package com.teldenex.ui.importer.data;

import com.teldenex.ui.importer.generaldata.OmniPlanGeneralData;
import com.teldenex.ui.importer.interfaces.IImporterReader;
import com.teldenex.ui.omniplan.resource.OmniPlanResourceList;
import com.teldenex.ui.omniplan.schedule.OmniPlanSchedule;
import com.teldenex.ui.omniplan.task.OmniPlanTaskList;
import com.teldenex.ui.omniplan.xml.XmlReader;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Reads the tasks, resources, schedule and general data of a project
 * from an XML file.
 */
public class ImporterStructure {
  private static Logger logger = Logger.getLogger(ImporterStructure.class);

   private File fileName;
   
  private OmniPlanTaskList tasksList;
  private OmniPlanResourceList resourceList;
  private OmniPlanSchedule schedule;
  private OmniPlanGeneralData generalData;

  private IImporterReader reader;

  /**
   * Constructeur
   *
   */
  public ImporterStructure(File fileName) throws IOException, Exception {
    this.fileName = fileName;
    try
    {
    	// All four containers below share this one reader instance, so any reader failure here
    	// aborts the whole construction.
    	this.reader = new XmlReader(this.fileName);
    	tasksList = new OmniPlanTaskList(reader);
    	resourceList = new OmniPlanResourceList(reader);
    	schedule = new OmniPlanSchedule(reader);
    	generalData = new OmniPlanGeneralData(reader);
    }
    catch (IOException fio) {
      fio.printStackTrace();
      throw fio;
    }
    catch (Exception e) 
    {
      e.printStackTrace();
      throw e;
    }

  }

  public void readTasks() throws Exception
  {
    try
    {
    	
    	// Passes this structure, so the task list's readData can reach the other containers
    	// through the getters below.
    	tasksList.readData(this);
    }
    catch (Exception e) {
      logger.error(e.getMessage());
      throw e;
    }
  }
  
  public void readRessources() throws Exception
  {
    try
    {
    	resourceList.readData(this);
    }
    catch (Exception e) {
      logger.error(e.getMessage());
      throw e;
    }
  }
  
  public void readSchedule() throws Exception
  {
    try
    {
    	schedule.readData(this);
    }
    catch (Exception e) {
      logger.error(e.getMessage());
      throw e;
    }
  }
  public void readGeneralData() throws Exception
  {
    try
    {
    	generalData.readData(this);
    }
    catch (Exception e) {
      // Unlike the other read methods, this rethrows without logging.
      throw e;
    }
  }
  
  public void readAllData() throws Exception
  {
    try
    {
   	   
   	 // Resources are read first, then tasks, schedule and general data; an exception skips the
   	 // later steps and is logged again here before rethrowing.
   	 readRessources();
     readTasks();
     readSchedule();
     readGeneralData();
     
    }
    catch (Exception e) {
      logger.error(e.getMessage());
      throw e;
    }
  }
  
  public File getfileName() {
    return this.fileName;
  }  
  /**
   * These getters return the containers built in the constructor, whether or not any read method
   * has run yet.
   */
  public OmniPlanTaskList getTaskList() {
	return tasksList;
  }  
  public OmniPlanResourceList getResourceList() {
	return resourceList;
  }  
  public OmniPlanSchedule getSchedule() {
	return schedule;
  }  
  public OmniPlanGeneralData getGeneralData() {
	return generalData;
  }
  

}
