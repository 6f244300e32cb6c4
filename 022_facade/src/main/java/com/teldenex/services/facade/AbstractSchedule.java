package com.teldenex.services.facade;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;
import java.util.Set;

/**
 * Définition des schedules.
 */
public interface AbstractSchedule {

    /** Renvoie l'identifiant. */
    public String getId();

    /** Renvoie le nom. */
    public String getName();

    /** Modifie le nom. */
    public void setName(String name) throws ServiceException;

    /**
     * Suppression de ce schedule.
     * 
     * @return L'identifiant de toutes les entités qui ont été mises à jour pour supporter cette
     *         suppression
     */
    public Set<String> delete() throws ServiceException;

    /** Renvoie le paradigme attaché. */
    public Context getContext();

    /** Renvoie la liste des calendriers filles. */
    public List<AbstractSchedule> getChildren();

    /** Renvoie le calendrier parent. */
    public AbstractSchedule getParent();

    /** Additionne un calendrier fille. */
    public void addChild(AbstractSchedule schedule) throws ServiceException, ValidationException;

    /** Retire un calendrier fille. */
    public void removeChild(AbstractSchedule schedule) throws ServiceException;

    /**
     * Est-ce que ce calendrier est l'ascendant de le calendrier spécifié ?
     * 
     * <p>
     * Un calendrier est considérée comme ancêtre d'elle-même.
     * </p>
     */
    public boolean isAncestorOf(AbstractSchedule descendant);

    /** Insère un calendrier fils à la position indiquée. */
    public void insertChildAt(AbstractSchedule child, int index) throws ServiceException,
            ValidationException;

    /** Lance l'opération de clonage du calendrier spécifié et renvoie celui-ci. */
    public AbstractSchedule createClone() throws ServiceException;
}
