package com.teldenex.services.facade;

import com.teldenex.commons.enums.MSProjectFile;

import java.util.List;

/** Options d'import. */
public interface MPXExportOptions {
    /** Renvoie la liste des tâches à exporter. */
    List<Task> getTasks();

    /** Renvoie la liste des ressources à exporter. */
    List<Resource> getResources();

    /** Renvoie le type de fichier cible pour exporter les données. */
    MSProjectFile getFileType();
}
