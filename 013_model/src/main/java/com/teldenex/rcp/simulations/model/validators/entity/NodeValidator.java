package com.teldenex.rcp.simulations.model.validators.entity;

/**
 * The Class NodeValidator.
 */
public abstract class NodeValidator extends NamedEntityValidator
{
}
