package com.teldenex.processes.skill.level;

import com.teldenex.processes.facade.profile.ILevel;
import com.teldenex.processes.facade.scheduler.IDirection;

/**
 * This class implements the level of a skill. 
 */
public class LevelSkill implements ILevel {
    /** The direction. */
    private IDirection direction = IDirection.ASC;

    /** The from value. */
    private int fromValue = 0;

    /** The to value. */
    private int toValue = 0;

    /**
     * Constructor. Creates a level skill with different values.
     * @param fromValue the from value.
     * @param toValue the to value.
     * @param direction the direction.
     */
    public LevelSkill (int fromValue, int toValue, IDirection direction) {
        super();
        // No check ties the two bounds: fromValue may be greater than toValue. For example, (5, 2,
        // ASC) is stored unchanged.
        this.fromValue = fromValue;
        this.toValue = toValue;
        // A null direction overwrites the ASC default, so getDirection() returns exactly what was
        // passed in here.
        this.direction = direction;
    }

    /* (non-Javadoc)
     * @see com.teldenex.processes.facade.profile.ILevel#getLevelTo()
     */
    @Override
    public int getLevelTo() {
        return toValue;
    }

    /* (non-Javadoc)
     * @see com.teldenex.processes.facade.profile.ILevel#getLevelFrom()
     */
    @Override
    public int getLevelFrom() {
        return fromValue;
    }

    /* (non-Javadoc)
     * @see com.teldenex.processes.facade.profile.ILevel#getDirection()
     */
    @Override
    public IDirection getDirection() {
        return direction;
    }
}
