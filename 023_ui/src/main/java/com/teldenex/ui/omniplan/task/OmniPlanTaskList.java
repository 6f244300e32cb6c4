package com.teldenex.ui.omniplan.task;

import com.teldenex.ui.importer.data.ImporterData;
import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.interfaces.IImporterReader;

import java.util.HashMap;

/**
 * The list of tasks importer data
 * 
 */
public class OmniPlanTaskList extends ImporterData
{

    /**
     * the hash list of all tasks
     */
    private HashMap<String, OmniPlanTask> tasksList;
    
    /**
     * the key for reading the object
     */
    private final String TOP_TASKS = "topTasks";
    
    /**
     * the key for reading the object
     */
    private final String TASKS = "tasks";
    
    
    /**
     * the OmniPlan tasks list constructor
     * @param reader an importer reader
     */
    public OmniPlanTaskList(IImporterReader reader)
    {
        // The reader is handed to ImporterData and used later by readData.
        super(reader);

        // Starts empty, so getList() never returns null.
        tasksList = new HashMap<String, OmniPlanTask>();
    }
    
    /**
     * Get the task list
     * @return  the task list
     */
    public HashMap<String, OmniPlanTask> getList()
    {
        // Returns the live map, not a copy. Callers' changes affect this list.
        return tasksList;
    }
    
    /**
     * Read and store all the tasks
     * 
     * @param jsonSt the importer structure
     *
     * @throws Exception  If a problem occur
     */
    public void readData(ImporterStructure jsonSt) throws Exception
    {
        
        // Only passes the top-level and nested keys to the reader. This method never puts anything
        // into tasksList itself.
        reader.readTasks(jsonSt, TOP_TASKS, TASKS);
            
    }
}
