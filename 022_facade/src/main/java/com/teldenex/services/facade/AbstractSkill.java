package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.filter.CurveFilter;

import java.util.List;
import java.util.Set;

/**
 * Définition des skills requises pour satisfaire une tâche.
 * 
 * <p>
 * Les skills sont hiérarchisées au travers d'une arborescence polymorphe. Les objets héritants de
 * <code>AbstractSkill</code> ne peuvent pas se déplacer librement dans cette arborescence. Chaque
 * nœud de cet arbre définit lui-même la topologie des filles qu'il peut accueillir.
 * </p>
 * 
 * <p>
 * Les feuilles de cet arbre sont issues de la compétence d'une ressource. Les hiérarchies se
 * peuvent se combiner au delà des rôles, compétences et ressources !
 * </p>
 */
public interface AbstractSkill extends CurveFilter {

    /** Renvoie l'identifiant. */
    public String getId();

    /**
     * Est-ce que ce skill est "inner", càd. s'il reflète simplement une compétence d'une ressource
     * ?
     * 
     * <p>
     * Les skills "inner" sont proscrits de la modélisation des requirements.
     * </p>
     */
    public boolean isInner();

    /** Renvoie le nom. */
    public String getName();

    /** Modifie le nom. */
    public void setName(String name) throws ServiceException;

    /** Renvoie la liste des skills filles. */
    public List<AbstractSkill> getChildren();

    /** Renvoie la skill parente. */
    public AbstractSkill getParent();

    /** Assigne une skill parente. */
    public void setParent(AbstractSkill parent) throws ServiceException;

    /** Additionne une skill fille. */
    public void addChild(AbstractSkill skill) throws ServiceException;

    /** Retire une skill fille. */
    public void removeChild(AbstractSkill skill) throws ServiceException;

    /**
     * Suppression de cette skill. La hiérarchie de filles de cette skill est préservée.
     * 
     * <p>
     * Les skills "inner" ne peuvent pas être supprimées.
     * </p>
     * 
     * @return Les identifiants des entités qui ont été modifiées pour supporter cette suppression
     */
    public Set<String> delete() throws ServiceException;

    /**
     * Est-ce que cette skill est l'ascendant de la skill spécifiée ?
     * 
     * <p>
     * Une skill est considérée comme ancêtre d'elle-même.
     * </p>
     */
    public boolean isAncestorOf(AbstractSkill skill);

    /** Est-ce que le système accepterait la skill enfant sous la skill parente ? */
    public boolean isChildAllowed(AbstractSkill parent, AbstractSkill child);

    /** Insère une skill fille à la position spécifiée. */
    public void insertChildAt(AbstractSkill child, int index) throws ServiceException;

    /** Renvoie l'ensemble de niveaux associés à cette skill. */
    public SkillLevelSet getLevelSet();

    /**
     * Renvoie l'ensemble de niveaux associé à cette skill.
     * 
     * <p>
     * Cet ensemble est soit explicitement attaché à cette skill, soit hérité d'une skill parente.
     * Le check de fratricide s'applique bien évidemment.
     * </p>
     * 
     * <p>
     * Si <code>null</code> est renvoyé c'est que cette skill est associée à une racine !
     * </p>
     */
    public SkillLevelSet getInheritedLevelSet();

    /**
     * Assigne un ensemble de niveaux à cette skill. Une fois assigné, ce dernier est
     * automatiquement propagé à l'ensemble des filles.
     * 
     * <p>
     * Les ensembles de niveaux ne peuvent pas fratricider.
     * </p>
     * 
     * <p>
     * La position "parallèle" (exemple: inner skill) d'une hiérarchie ne peut pas recevoir
     * d'ensemble !
     * </p>
     */
    public void setLevelSet(SkillLevelSet levelSet) throws ServiceException;

    /** Est-ce que cette skill est utilisée ? Càd. Est-ce qu'elle est mapée à un requirement ? */
    public boolean isUsed();

    /** Renvoie le paradigme attaché. */
    public Context getContext();
}
