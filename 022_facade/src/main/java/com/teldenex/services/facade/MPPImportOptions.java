package com.teldenex.services.facade;

import com.teldenex.commons.enums.MSProjectFile;

/** Les paramètres nécessaires à l'import d'un fichier d'import. */
public interface MPPImportOptions {
    /** Renvoie le niveau que doit avoir le dossier de projet. */
    public int getProjectLevel();

    /** Renvoie le nom du projet. */
    public String getProjectName();

    /** Renvoie le groupe de ressources cible dans lequel les ressources seront réunis. */
    public ResourceGroup getResourceGroup();

    /** Renvoie le parent du projet. */
    public ProjectFolder getProjectFolder();

    /** Est-ce que l'import combine les données de travail ? */
    public boolean createSchedulingConfiguration();

    /** Est-ce que l'import réalise également les ressources ? */
    public boolean isResourcesImportEnabled();

    /** Renvoie le type de M-Project associé à la donnée à imporore. */
    public MSProjectFile getFileType();

    /** Est-ce que le projet de planification va créer un ensemble d'inner rôles. */
    public boolean createRoles();
}
