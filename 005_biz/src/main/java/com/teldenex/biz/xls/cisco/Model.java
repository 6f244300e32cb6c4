package com.teldenex.biz.xls.cisco;

/**
 * This interface allows to use any underlying model to create data
 * 
 */
public interface Model {

    /**
     * A generic resource folder
     * 
     */
    public interface ResourceFolder {
    }

    /**
     * A generic skill folder
     * 
     */
    public interface SkillFolder {
    }

}
