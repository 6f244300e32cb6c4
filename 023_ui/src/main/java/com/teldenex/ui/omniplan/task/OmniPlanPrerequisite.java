package com.teldenex.ui.omniplan.task;

import org.apache.log4j.Logger;

/**
 * Dependency of a task on another item. The id points to a task, or to a resource when isResource
 * is true.
 */
public class OmniPlanPrerequisite
{
    private static Logger logger = Logger.getLogger(OmniPlanPrerequisite.class);
      /**
     * the prerequisite identifier
     */
    private String id;

    /**
     * the prerequisite type
     */
    public enum preRequisiteTypeEnum {START_TO_START, START_TO_END, END_TO_START, END_TO_END};
    
    private preRequisiteTypeEnum kind;

    /**
     * is a resource
     */
    private boolean isResource = false;

    /**
     * the prerequisite data constructor
     * 
     * @param id the prerequisite id
     * @param kind  the kind of the prerequisite
     * @param isResource is the prerequisite id is a resource?
     */
    public OmniPlanPrerequisite(String id, int kind, boolean isResource)
    {
        this.id = id;
        
        // The numeric kind maps in order: 0 start-to-start, 1 start-to-end, 2 end-to-start, 3
        // end-to-end.
        switch (kind)
        {
        case 0:
            this.kind = preRequisiteTypeEnum.START_TO_START;
            break;
        case 1:
            this.kind = preRequisiteTypeEnum.START_TO_END;
            break;
        case 2:
            this.kind = preRequisiteTypeEnum.END_TO_START;
            break;
        case 3:
            this.kind = preRequisiteTypeEnum.END_TO_END;
            break;
        // Any other value, negative ones included, becomes END_TO_START with a warning, so the
        // constructor never fails on a bad kind.
        default:
            this.kind = preRequisiteTypeEnum.END_TO_START;
            logger.warn("Prerequisite kind '" + kind + "' is unknown");
        }
        
        // Set last. It can be changed later with setResource.
        this.isResource = isResource;
    }
    
    /**
     * Get the prerequisite identifier 
     * @return the task identifier of the prerequisite
     */
    public String getId()
    {
        return id;
    }

    /**
     * Get the prerequisite type 
     * @return the type of the prerequisite
     */
    public preRequisiteTypeEnum getKind()
    {
        return kind;
    }

    /**
     * Is the prerequisite a resource
     * @return  is the prerequisite a ressource
     */
    public boolean isResource()
    {
        return this.isResource;
    }

    /**
     * Set the prerequisite to be a resource 
     * @param isResource  true if the prerequisite is a resource 
     */
    public void setResource(boolean isResource)
    {
        this.isResource = isResource;
    }
}
