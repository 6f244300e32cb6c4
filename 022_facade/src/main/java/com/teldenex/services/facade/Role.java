package com.teldenex.services.facade;

/**
 * A role is the main representation of a skill of a resource.
 * 
 * For example, a resource having a computer science degree and practicing java can be interpreted as a "java developer" role which will be combined with its skills, price, capacity and so on.
 * 
 */
public interface Role extends SimpleSkill {

    public double getRequiredQuantity(SingleTask task);
}
