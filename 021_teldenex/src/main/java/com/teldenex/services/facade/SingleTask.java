package com.teldenex.services.facade;

import com.teldenex.commons.curve.element.TaskCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.ResourceAchievementFilter;

import java.util.Set;

import org.joda.time.Duration;

/**
 * Interface d'accès aux données métier d'une tâche simple.
 * Une tâche représente un travail qui demande des ressources (une ou plusieurs),
 * et peut avoir un ordre précédence par rapport à d'autres tâches.
 * Les besoins en ressources pour une tâche sont exprimés par des exigences (ou Requirement)
 */
public interface SingleTask extends UniqueTask, ResourceAchievementFilter {

    /**
     * Retourne l'ensemble des exigences de cette tâche.
     */
    Set<Requirement> getRequirements();

    /**
     * Ajoute une nouvelle exigence à la tâche
     */
    void addRequirement(Requirement requirement) throws ServiceException;

    /**
     * Supprime une exigence de la tâche.
     * Si elle n'est plus utilisé dans aucune autre tâche, la suppression s'étend à l'exigence
     */
    void removeRequirement(Requirement requirement) throws ValidationException;

    Duration getDuration();

    /**
     * A new duration can be rejected by ValidationException.
     */
    void setDuration(Duration duration) throws ValidationException;

    Set<SingleTaskProgress> getProgressions();

    Set<ScheduleRule> getScheduleRules();

    /**
     * Adding a rule can fail validation as well as storage. Removing one can fail only on storage.
     */
    void addScheduleRule(ScheduleRule availabilityRule) throws StorageException, ValidationException;

    void removeScheduleRule(ScheduleRule availabilityRule) throws StorageException;

    /**
     * The resulting curve depends on the component curve model passed in.
     */
    QuantityCurve getScheduleCurve(ComponentCurveModel<TaskCapacityCurveElement> model);

    /**
     * setProgressRate can throw ValidationException. forceProgressRate, below, declares no
     * exception.
     */
    void setProgressRate(double value) throws ValidationException;

    void forceProgressRate(double value);

}
