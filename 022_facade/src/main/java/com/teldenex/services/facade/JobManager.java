package com.teldenex.services.facade;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.db.DBImportOptions;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.msproject.in.ImportOptions;
import com.teldenex.services.facade.msproject.update.UpdateOptions;
import com.teldenex.services.facade.xls.in.template.XLSTemplateOptions;
import com.teldenex.services.facade.xml.XMLAchievementOptions;
import com.teldenex.services.facade.xml.XMLImportOptions;
import com.teldenex.services.facade.xml.XMLOuterResultsOptions;

import java.util.Map;

/** Interface utilisée dans la création des jobs. */
public interface JobManager {

    /**
     * Renvoie un job d'import transformant un matériel typé M-Project à une structure PFD.
     * <p/>
     *
     * @param file
     *            Le fichier de base au format binaire M-Project.
     * @param imports
     *            Les paramètres d'import du projet.
     * @return Le job réceptacle les transformations actées par le contenu file.
     */
    public Job<Boolean> getMSProjectImportJob(byte[] file, ImportOptions imports);

    /**
     * Renvoie un job de mise à jour pour un fichier M-Project spécifié.
     * <p/>
     *
     * @param file
     *            Le fichier de base au format binaire M-Project.
     * @param options
     *            Les paramètres de synchronisation sur le projet.
     * @return Le job réceptacle de la synchronisation.
     */
    public Job<byte[]> getMSProjectUpdateJob(byte[] file, UpdateOptions options);

    /**
     * Renvoie un job parsant le fichier entrée pour le remplir ultérieurement d'objets métiers
     * (Aka portefeuille de planification).
     * 
     * <p>
     * Le portefeuille de planificateur résultant ne sera pour l'instant pas persisté.
     * </p>
     * 
     * @param file
     *            Le fichier à parser.
     */
    public Job<Boolean> getReadingJob(DataProvider<byte[]> file) throws ServiceException;

    /**
     * Crée un job de parsing d'un fichier PFD.
     * 
     * <p>
     * Dans de plan de factorise les micro tâches depuis un contexte, les abstraction de niveau 1
     * puis de niveau 3.
     * </p>
     */
    public Job<Boolean> getPFDImportJob(DataProvider<byte[]> file) throws ServiceException;

    /**
     * Renvoie un job d'import de plans à partir d'une archive d'import fournie par l'utilisateur.
     * 
     * <p>
     * La base de données est reconstruite depuis cet import.
     * </p>
     * 
     * <p>
     * La base de données spécifiée doit être totalement déconnectée.
     * </p>
     */
    public Job<Boolean> getDBImportJob(DataProvider<byte[]> file, DBImportOptions options)
            throws ServiceException;

    /**
     * Renvoie un job d'écriture du contexte spécifié.
     * 
     * <p>
     * Selon le typage du message, ce dernier peut soit porter poor une écriture en média, soit pour
     * une écriture par message dompté par la subscriberlist associée.
     * </p>
     * 
     * <p>
     * Le format de l'écriture du contexte dépend du tag associé au fichier. Le tag permet
     * d'enregistrer l'estampille et pattern XLS associé. Le job supprime automatiquement le tag en
     * fin de pipeline.
     * </p>
     * 
     * <p>
     * Critères à remplir pour obtenir la version correspondante:
     * </p>
     * <ul>
     * <li>Mettre à jour les informations de <i>context file</i> liées au projet/sous-projet
     * sélectionné</li>
     * <li>Préserver les données du calendrier sur les exports ne comportants pas de calendrier
     * (ex: XLS Micro)</li>
     * </ul>
     */
    public Job<byte[]> getWritingJob(String context, Map<String, String> tags)
            throws ServiceException;

    /** Permet d'extraire les tags en provenance du rapport setxlsx. */
    public Map<String, String> retrieveTags(byte[] writtenData);

    /**
     * Crée un job servant à générer les tâches à partir de leur définition situé dans une
     * définition XML.
     * 
     * <p>
     * Les options permettent de désamorcer des filtres.
     * </p>
     */
    public Job<Boolean> getXMLImportJob(byte[] data, XMLImportOptions config);

    /**
     * Renvoie un job permettant d'importer les réalisations associées à des tâches. Les réalisations
     * doivent faire l'objet d'une définition dans un flux XML.
     */
    public Job<Boolean> getXMLAchievementImportJob(byte[] data,
            XMLAchievementOptions options);

    /**
     * Renvoie un job BASE capable de dépiler les informations d'un modèle XLS au sein du contexte
     * courant.
     */
    public Job<Boolean> getXLSTemplateImportJob(byte[] data, XLSTemplateOptions options);

    /** Renvoie le job capable d'exporter les résultats d'un planificateur de ressource au format XML. */
    public Job<byte[]> getXMLResultsExportJob(ResourcePlanner planner,
            XMLOuterResultsOptions options);


}
