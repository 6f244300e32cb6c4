package com.teldenex.services.facade;

import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.facade.data.RequirementRoleData;
import com.teldenex.services.facade.data.RequirementSkillData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.filter.CurveFilter;

import java.util.List;
import java.util.Set;

/**
 * Requirement met through required skills and roles. getResourceMaxQuantity holds the minimum
 * resource quota; changing it resets this requirement's coverage data, so coverage figures are
 * only available again once the next computation ends. validate returns null when the requirement
 * is valid, so callers must test for null before reading errors; it checks that at least one role
 * is referenced. Inner skills, which only mirror a resource competence, may not be used in a
 * requirement. getCompatibleResources is an OR over sets, each set an AND of resources.
 * getPotentialMatchingResources extracts sets by competence, regardless of level or skill.
 * makePersistent must not be called on a temporary requirement. The resource usage step accessors
 * are deprecated and kept only for the service.
 */
public interface AbstractRequirement extends CurveFilter {

    /** Renvoie l'identifiant. */
    public String getId();

    /** Renvoie le nom. */
    public String getName();

    /** Modifie le nom. */
    public void setName(String name) throws ServiceException;

    /** Renvoie le quota minimum de ressource requis pour satisfaire ce requirement. */
    public double getResourceMaxQuantity();

    /**
     * Modifie le quota minimum de ressource requis pour satisfaire ce requirement.
     * 
     * <p>
     * Les données de couverture de ce requirement seront remises à zéro ! Il faudra ainsi attendre
     * la fin du calcul pour obtenir les données de planning d'atteinte de ce requirement.
     * </p>
     */
    public void setResourceMaxQuantity(double maxQuantity) throws ServiceException;

    /** Renvoie les skills requis pour satisfaire ce délivrable. */
    public Set<RequirementSkillData> getSkills();

    /** Ajoute un skill requis. */
    public void addSkill(RequirementSkillData skill) throws ServiceException;

    /** Retire un skill requis. */
    public void removeSkill(Skill skill) throws ServiceException;

    /** Renvoie les rôles requis pour satisfaire ce délivrable. */
    public Set<RequirementRoleData> getRoles();

    /** Ajoute un rôle requis. */
    public void addRole(RequirementRoleData role) throws ServiceException;

    /** Retire un rôle requis. */
    public void removeRole(Role role) throws ServiceException;

    /**
     * Suppression de ce requirement.
     * 
     * @return Les identifiants de toutes les entités qui ont été mises à jour pour supporter cette
     *         suppression.
     */
    public Set<String> delete() throws ServiceException;

    /**
     * Rend ce requirement persistant.
     * 
     * <p>
     * Ce requirement ne doit pas être temporaire.
     * </p>
     */
    public void makePersistent() throws ServiceException;

    /**
     * Est-ce que ce requirement est valide ? Celui-ci référence-t-il au moins un rôle ?
     * 
     * <p>
     * Renvoie null si le requirement est valide !
     * </p>
     */
    public Validation<RequirementError> validate();

    /** Renvoie l'ensemble des skills techniques utilisés par ce requirement. */
    public Set<Skill> getUsedSkills();

    /**
     * Renvoie la liste des ensembles de ressources pouvant rendre ce requirement agnostique.
     * 
     * <p>
     * Cet ensemble de ensemble est une liste OR portant sur une liste AND.
     * Segmentation est sans doute une meilleure explication.
     * </p>
     */
    public Set<ResourceSet> getCompatibleResources();

    /**
     * Renvoie l'incrément possible d'allocation de ce requirement.
     * 
     * @deprecated A ne pas utiliser ! Sera retiré du modèle ! Ce hook est juste utilisé par le
     *             service...
     */
    @Deprecated
    public double getResourceUsageStep();

    /**
     * Modifie l'incrément possible d'allocation de ce requirement.
     * 
     * @deprecated A ne pas utiliser ! Sera retiré du modèle ! Ce hook est juste utilisé par le
     *             service...
     */
    @Deprecated
    public void setResourceUsageStep(double usageStep) throws ServiceException;

    /** Renvoie les filtres grossiers portés sur les ressources permettant de les adresser. */
    public Set<MatchingRule> getMatchingRules();

    /** Ajoute une règle afin de guider le processus d'invoquation de ressources. */
    public void addMatchingRule(MatchingRule rule) throws ServiceException;

    /** Retire une règle. */
    public void removeMatchingRule(MatchingRule rule) throws ServiceException;

    /**
     * Ensemble des ensembles de ressources pouvant être utilisées pour couvrir ce requirement.
     * 
     * <p>
     * Historiquement <code>getCompatibleResources</code>, cette méthode est là plus à même
     * d'extraire des ensembles de ressources. Lire la javadoc !
     * </p>
     * 
     * <p>
     * Les ensembles de ressources sont extraites par rapport à leur compétence, et ce
     * indépendamment de leur niveau ou de toute skill.
     * </p>
     */
    public List<ResourceSet> getPotentialMatchingResources();

    /** Détermine si ce requirement est équivalent au requirement entré. */
    public boolean isEquivalentTo(AbstractRequirement requirement, ProfilePrecisionLevel... levels);

    /** Renvoie la quantité minimum d'exigence requise pour évaluer les ensembles de ressources compatibles. */
    public int getUsedProfileMinQuantity();

    public void setUsedProfileMinQuantity(int minQuantity);

    public int getMaxProfileQuantity();

    public void setMaxProfileQuantity(int maxQuantity);
}
