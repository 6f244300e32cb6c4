package com.teldenex.processes.skill;

import com.teldenex.processes.skill.level.LevelSkill;

/**
 * The skill class provides data relative to a skill.
 */
public class Skill extends AbstractSkill {
    /**
     * Constructor. Creates a skill with a level and unique identifier.
     * @param uniqueID the unique identifier of this skill.
     * @param level the level of this skill.
     * @param priority the priority of this skill.
     */
    public Skill(String uniqueID, LevelSkill level, int priority) {
        super();
        // The values are stored as given, with no check; a null identifier or level is kept as it
        // is.
        this.uniqueID = uniqueID;
        this.level = level;
        this.priority = priority;
    }    
}
