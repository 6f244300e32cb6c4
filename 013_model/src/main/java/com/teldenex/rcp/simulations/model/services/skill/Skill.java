package com.teldenex.rcp.simulations.model.services.skill;

/**
 * Plain skill; adds nothing to SimpleSkill.
 */
public interface Skill extends SimpleSkill
{
    // Aucun traitement supplémentaire
}
