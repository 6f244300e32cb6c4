package com.teldenex.services.facade;

import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.facade.data.RequirementRoleData;
import com.teldenex.services.facade.data.RequirementSkillData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.filter.CurveFilter;

import java.util.List;
import java.util.Set;

/**
 * Interface d'accés aux données métier d'une exigence.
 * Une exigence représente les besoins en ressources
 * (une ou plusieurs) que nécessitent une tâche.
 * Ces besoins sont exprimés en capacités requises,
 * financées par la total (quantité disponible * performance)
 * des ressources sélectionnées lors de l'ordonnancement,
 * et satisfaisant les compétences et rôles demandés.
 */
public interface AbstractRequirement extends CurveFilter {

    String getId();

    String getName();

    void setName(String name) throws ServiceException;

    double getResourceMaxQuantity();

    /**
     * Besides ServiceException, this can throw ValidationException, so a value can be rejected by
     * a rule and not only by a service failure.
     */
    void setResourceMaxQuantity(double resourceMaxQuantity) throws ServiceException, ValidationException;

    Set<RequirementSkillData> getSkills();

    void addSkill(RequirementSkillData skillData) throws ServiceException;

    /**
     * Removal is keyed by the Skill alone, not by the RequirementSkillData object that was passed
     * to addSkill.
     */
    void removeSkill(Skill skill) throws ServiceException;

    Set<RequirementRoleData> getRoles();

    void addRole(RequirementRoleData roleData) throws ServiceException;

    /**
     * As with skills, removal is keyed by the Role, not by the RequirementRoleData that was added.
     */
    void removeRole(Role role) throws ServiceException;

    /**
     * Supprime l'exigence de sa composition
     * en tant qu'objet dépendant d'un type de tâche
     */
    Set<String> delete() throws ServiceException, ValidationException;

    /**
     * Rend l'objet persistant en le rendant indépendant
     * de sa composition actuelle. L'exigence n'est pas rendue persistante,
     * si elle n'est pas liée à une tâche (ou un type de tâche)
     * ou si elle est déjà indépendante
     */
    void makePersistent() throws ServiceException;

    /**
     * Valide les informations contenues dans cette exigence
     * (quantité, rôles et compétences)
     */
    Validation<RequirementError> validate();

    /**
     * Returns Skill objects, not the RequirementSkillData entries returned by getSkills.
     */
    Set<Skill> getUsedSkills();

    /**
     * Retourne l'ensemble des ensembles de ressource
     * pouvant satisfaire les contraites de cette exigence
     * (par rôle, compétence, catégorie ou coeffients affectés aux exigence)
     */
    Set<ResourceSet> getCompatibleResources();

    /**
     * Deprecated together with its setter. New code should not depend on the usage step.
     */
    @Deprecated
    double getResourceUsageStep();

    @Deprecated
    void setResourceUsageStep(double resourceUsageStep) throws ServiceException;

    /**
     * Rules can be read and removed through this interface, but it has no method to add one.
     */
    Set<MatchingRule> getMatchingRules();

    void removeMatchingRule(MatchingRule rule) throws ServiceException;

    /**
     * Retourne la liste des ressources sélectionnables potentiellement comme matching
     * Elle est triée en fonction du niveau de compatibilité descendant des ressources
     * Le niveau de compatibilité est calculé de la facon suivante :
     * nb de skill * poids skill
     * + nb de rôle * poids rôle
     * + nb de catégories * poids category
     * + nb de coeffs * poids coeffs.
     * Une ressource est ajoutée si le compteur global (= niveau de compatibilité) est != 0
     */
    List<ResourceSet> getPotentialMatchingResources();

    /**
     * The comparison levels are varargs, so callers may pass none.
     */
    boolean isEquivalentTo(AbstractRequirement requirement, ProfilePrecisionLevel... curveComparisonLevels);

    /**
     * Retourne la quantité minimum d'exigence requise pour évaluer les ensembles de ressources compatibles à l'exigence
     */
    int getUsedProfileMinQuantity();

    /**
     * An int, unlike the double maximum quantity. It declares no checked exception, so no
     * validation error reaches the caller.
     */
    void setUsedProfileMinQuantity(int minQuantity);

}
