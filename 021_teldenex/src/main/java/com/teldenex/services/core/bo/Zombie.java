package com.teldenex.services.core.bo;

/**
 * The marker interface for the objects detached from persistence layer
 */
public interface Zombie
{

}
