package com.teldenex.services.facade;

import java.util.List;

/** Définit le résultat d'une opération sur un contexte. */
public interface ContextResult {
    /** Est-ce que l'action a réussi ? */
    public boolean isSuccess();

    /** Renvoie les ressources associées à ce résultat. */
    public List<Resource> getResources();

    /** Renvoie les tâches associées. */
    public List<Task> getTasks();

    /** Renvoie les calendriers associés. */
    public List<AbstractSchedule> getSchedules();

    /** Renvoie les catégories associées. */
    public List<AbstractCategory> getCategories();

    /** Renvoie les skills associées. */
    public List<AbstractSkill> getSkills();

    /** Renvoie les coefficients associés. */
    public List<Coefficient> getCoefficients();

    /** Renvoie les levelsets associés. */
    public List<SkillLevelSet> getLevelSets();

    /** Renvoie l'ensemble de messages associé à ce résultat. */
    public List<String> getMessages();
}
