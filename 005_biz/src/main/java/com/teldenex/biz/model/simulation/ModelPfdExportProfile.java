package com.teldenex.biz.model.simulation;

import com.teldenex.biz.model.IBizObject;

import java.util.Set;

/**
 * Named pfd export profile. Each getter returns the set of reference strings picked for one kind
 * of element, and getPath gives the local folder for the exported files. These are Sets, so a
 * reference appears at most once.
 */
public interface ModelPfdExportProfile extends IBizObject {

    /**
     * @return le nom du profile d'export pfd.
     */
    public String getName();

    /**
     * @return la description du profile d'export pfd.
     */
    public String getDescription();

    /**
     * @return le chemin local pour sauvegarder les fichiers pfd exportés.
     */
    public String getPath();

    /**
     * @return La liste des références des familles de coefficients exportés.
     */
    public Set<String> getCoefficientReferences();

    /**
     * @return La liste des références des planifications exportées.
     */
    public Set<String> getScheduleReferences();

    /**
     * @return La liste des références des familles de catégories exportées.
     */
    public Set<String> getCategoryReferences();

    /**
     * @return La liste des références des familles de levelSet exportées.
     */
    public Set<String> getLevelSetReferences();

    /**
     * @return La liste des références des familles de compétences exportées.
     */
    public Set<String> getSkillReferences();

    /**
     * @return La liste des références des ressources exportées.
     */
    public Set<String> getResourceReferences();

    /**
     * @return La liste des références des tâches exportées.
     */
    public Set<String> getTaskReferences();

}
