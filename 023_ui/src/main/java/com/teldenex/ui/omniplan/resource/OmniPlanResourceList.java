package com.teldenex.ui.omniplan.resource;

import com.teldenex.ui.importer.data.ImporterData;
import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.interfaces.IImporterReader;

import java.util.HashMap;

/**
 * Resource data for the importer. Reading is handed to the shared reader, and resources are kept
 * in a map by identifier.
 */
public class OmniPlanResourceList extends ImporterData
{
    /**
     * the hash list of all resources
     */
    private HashMap<String, OmniPlanResource> resourceList ;
    
    /**
     * the key for reading the object
     */
    private final String TOP_RESOURCES = "topResources";
    
    /**
     * the key for reading the object
     */
    private final String RESOURCES = "resources";    
    
    /**
     * the OmniPlan resource list constructor
     * @param reader an importer reader
     */
    public OmniPlanResourceList(IImporterReader reader)
    {
        super(reader);
        // Starts empty, so getList() never returns null.
        resourceList = new HashMap<String, OmniPlanResource>();
    }    

    /**
     * Get the resource list
     * @return  the resource list
     */
    public HashMap<String, OmniPlanResource> getList()
    {
        // Returns the live map, not a copy. Callers that add or remove entries change this list.
        return resourceList;
    } 
    
    /**
     * Read and store all the resources 
     * 
     * @param jsonSt the importer structure
     *
     * @throws Exception  If a problem occur
     */
    public void readData(ImporterStructure jsonSt) throws Exception
    {
        
        // Only passes the top-level and nested keys to the reader. This method itself never puts
        // anything into resourceList.
        reader.readResources(jsonSt, TOP_RESOURCES, RESOURCES); 
    }
}
