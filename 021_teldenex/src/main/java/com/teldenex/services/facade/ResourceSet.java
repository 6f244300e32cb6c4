package com.teldenex.services.facade;

import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.facade.data.ResourceRoleData;
import com.teldenex.services.facade.data.ResourceSkillData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.ResourceAchievementFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * Profil de resource.
 * Un profil represente les resources qui ont des caracteristiques communes.
 * Notamment, elles sont definies dans les memes categories, possedent des roles similaires,
 * peuvent effectuer certaines taches, mais varient au niveau de l'affectation comme du cout.
 */
public interface ResourceSet extends Resource, TaskFilter, ResourceAchievementFilter {

    /**
     * Retourne la date de début du contrat de travail, s'il y en a un
     */
    DateTime getContractStartDate();

    /**
     * Affecte la date de début du contrat de travail.
     * ! La date spécifiée doit etre anterieure ou egale a
     * la date de fin du contrat de travail.
     */
    void setContractStartDate(DateTime date) throws ServiceException;

    /**
     * Retourne la date de fin du contrat de travail, s'il y en a un.
     */
    DateTime getContractEndDate();

    /**
     * Affecte la date de fin du contrat de travail.
     * ! La date spécifiée doit etre posterieure ou egale a
     * la date de début du contrat de travail.
     */
    void setContractEndDate(DateTime date) throws ServiceException;

    void setQuantity(double quantity) throws ServiceException;

    Set<ResourceSkillData> getSkills();

    /**
     * Ajoute une competence, ou met a jour le niveau
     */
    void addSkill(ResourceSkillData skillData) throws ServiceException;

    /**
     * Removal is keyed by the Skill, not by the ResourceSkillData that was added.
     */
    void removeSkill(Skill skill) throws ServiceException;

    boolean hasSkill(Skill skill);

    Set<ResourceRoleData> getRoles();

    void addRole(ResourceRoleData role) throws ServiceException;

    void removeRole(Role role) throws ServiceException;

    boolean hasRole(Role role);

    /**
     * A long, unlike the double quantity. getPeriodUnit is declared beside it.
     */
    long getMaxCapacity();

    void setMaxCapacity(long maxCapacity) throws ServiceException;

    TimeUnit getPeriodUnit();

    void setPeriodUnit(TimeUnit periodUnit) throws ServiceException;

    Set<Category> getCategories();

    void addCategory(Category category) throws ServiceException;

    void removeCategory(Category category) throws ServiceException;

    /**
     * Retourne toutes les exigences associées aux tâches
     * qui peuvent être affectées a cette ressource, c'est-à-dire où
     * la quantite demandee par cette ressource est incluse dans une plage définie.
     */
    Set<Requirement> getMatchingRequirements();

    ResourceCost getCost();

    void setCost(ResourceCost cost) throws ServiceException;

    /**
     * Retourne la courbe d'impact total des coefficients
     * sur la disponibilite de cette ressource
     * Peut-etre null si aucun coefficient d'affecte
     */
    @Deprecated
    QuantityCurve getAvailabilityImpactCurve(CurveData curveData, ResourceCoefficient... selectedCoefficients);

    /**
     * Retourne la courbe d'impact total des coefficients
     * sur la disponibilite de cette ressource
     * Peut-etre null si aucun coefficient d'affecte
     */
    PercentageCurve getCoefficientImpactedAvailabilityCurve(CurveData curveData, ResourceCoefficient... selectedCoefficients);

    InnerRole getInnerRole();

    Set<ScheduleRule> getScheduleRules();

    /**
     * Adding a rule can fail validation as well as storage. Removing one can fail only on storage.
     */
    void addScheduleRule(ScheduleRule availabilityRule) throws StorageException, ValidationException;

    void removeScheduleRule(ScheduleRule availabilityRule) throws StorageException;

}
