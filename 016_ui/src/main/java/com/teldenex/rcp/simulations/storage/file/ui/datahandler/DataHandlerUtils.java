/*
 * Loads data files into the current data source and imports XML data into a model context,
 * parenting every dialog on the shell given at construction. setPath works one of two ways. If the
 * file is missing, it resets to a freshly initialized model. Otherwise it runs a check job, then
 * an open job, optionally followed by a UI refresh, and finally records the new data source as
 * current. testLoadArgumentFile and testImportArgumentFile scan the platform command line and
 * drive setPath and importXml from it. importXml finds its target context by name through a
 * flattened walk of the context tree, or falls back to the selected or last context of the last
 * base.
 */
package com.teldenex.rcp.simulations.storage.file.ui.datahandler;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.xml.XMLImportModel;
import com.teldenex.rcp.simulations.model.data.DataInitializer;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.storage.file.core.DataFileManager;
import com.teldenex.rcp.simulations.ui.actions.common.RefreshAction;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.commons.data.LockException;
import com.teldenex.ui.commons.job.SWTJob;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class DataHandlerUtils {
    
    /**
     * Logger associé à la classe.
     */
    public final static Logger logger = Logger.getLogger(DataHandlerUtils.class);
        
    /**
     * Shell courant.
     */
    private final Shell shell;
    
    /**
     * Vérifie que le context de sauvegarde/sélection est valide.
     * 
     * @return varibale validant le context
     */
    private boolean isValid() {
        // Only the shell is checked. A false result makes setPath log the problem and return
        // without touching the data source.
        boolean valid = true;
        if(shell == null) {
            logger.error("shell == null");
            valid = false;
        }
        return valid;
    }
    
    /**
     * Contructeur.
     * 
     * @param shell
     *            contexte de sauvegarde/sélection
     */
    public DataHandlerUtils(final Shell shell) {
        this.shell = shell;
    }
    
    /**
     * Sets a new path.
     * 
     * @param file
     *            file
     * @throws LockException
     *             exception en cas de lock
     */
    public void setPath(final String file) throws LockException {
        // Refresh defaults to true, so the interface is refreshed after loading.
        setPath(file, true);
    }
    
    /**
     * Sets a new path.
     * 
     * @param file
     *            file
     * @param refresh
     *            rafraîchit l'interface après le chargement
     * @throws LockException
     *             exception en cas de lock
     */
    public void setPath(final String file, boolean refresh) throws LockException {
        
        logger.info("file is: " + file);
        
        if(!isValid()) return;
        
        /*
         * Si le fichier n'est pas défini ou n'existe pas, on crée un model auto.
         */
        if(file == null || !new File(file).exists()) {
            
            // Reached when the path is null or does not exist on disk. The current data source is
            // cleared, a default model is built by DataInitializer instead of loading a file, and
            // the interface is refreshed.
            try {
                CurrentDataSource.getCurrentDataSource().setDataSource(null);
                
                DataInitializer filler = new DataInitializer();
                filler.proceed();
                
                new RefreshAction().run();
                
            } catch(final ModelException mexc) {
                // A failure of the initializer is reported with an invalid-file error dialog. The
                // method still returns without loading anything.
                logger.error("Exception", mexc);
                mexc.printStackTrace();
                final MessageDialog dialog = new MessageDialog(shell,
                                                               Messages.BasicDataHandler_Error,
                                                               null, Messages.BasicDataHandler_InvalidFile,
                                                               MessageDialog.ERROR, new String[] {Messages.BasicDataHandler_OK},
                                                               0);
                dialog.open();
            }
            
            return;
        }
        
        final DataFileManager dataFileManager = new DataFileManager();
        
        // May return the data source that is already current instead of creating a new one; see
        // createDataSource.
        final DataSource dataSource = createDataSource(file);
        
        final Job[] checkJobs = new Job[] {new DataFileManager().getCheckJob(dataSource)};
        final JobFolder checker = new JobFolder(Messages.DataHandlerUtils_checking, checkJobs);
        
        final JobDialog checkDialog = new JobDialog(shell);
        // The check runs in its own dialog before anything is opened. Its JobFolder result is read
        // afterwards as a Boolean.
        checkDialog.run(checker);
        
        // A false check result stops here with an error dialog, leaving the current data source
        // unchanged.
        if(!(Boolean) checker.getResult()) {
            MessageDialog.openError(shell, Messages.DataHandlerUtils_invalid_title,
                                    Messages.DataHandlerUtils_invalid_message);
            return;
        }
        
        final JobFolder openJobFolder = dataFileManager.getOpenJob(dataSource);
        JobFolder jobFolder = openJobFolder;
        JobDialog dialog = new JobDialog(shell);
        // With refresh, the open job and a UI-thread refresh job are grouped in one JobFolder, so
        // the refresh follows the load. Without it, only the open job runs, which is how both
        // command-line entry points call it.
        if(refresh){
            SWTJob refreshJob = new SWTJob(Messages.DataHandlerUtils_refresh, shell) {
                @Override
                protected void runInUI() {
                    new RefreshAction().run();
                }
            };
            jobFolder = new JobFolder(Messages.DataHandlerUtils_loading,new Job[]{openJobFolder,refreshJob});
        }
        dialog.run(jobFolder,false,false,false,true);
        
        // This is set only after the dialog has run the jobs, so the current data source switches
        // once loading has been attempted.
        CurrentDataSource.getCurrentDataSource().setDataSource(dataSource);
    }
    
    /**
     * Import xml des données dans le contexte.
     * 
     * @param path
     */
    public void importXml(final String path, final String contextName) {
        
        // Nothing happens when the path is null, the file is missing or there is no root context,
        // and no error is reported in those cases.
        if(path != null) {
            final File file = new File(path);
            if(file.exists()) {
                
                final AbstractContext rootContext = ModelManager.getInstance().getContextFactory().getContexts();
                if(rootContext != null) {
                    
                    Context cContext = null;
                    
                    // With a name, the first visible, non-deleted context of that name in tree
                    // order is used. If none matches, a new context with that name is created
                    // under the last base. Without a name, the last base's selected or last
                    // context is used.
                    if(contextName != null) {
                        
                        cContext = getGivenContext(rootContext, contextName);
                        
                        // Si le context avec le nom contextName n'existe pas on le crée.
                        if(cContext == null) {
                            try {
                                // This cast requires the root to be a BaseFolder. A ModelException
                                // is only printed and leaves cContext null, which skips the
                                // import.
                                final Base lastBase = ((BaseFolder) rootContext).getLastBase();
                                cContext = ModelManager.getInstance().getContextFactory().createContext(lastBase);
                                cContext.setName(contextName);
                            } catch(ModelException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        /*
                         * Si le contexte sélectionné est une base, la racine est une baseFolder...
                         */
                        cContext = getLastContext(rootContext);                        
                    }
                    
                    if(cContext != null) {
                        
                        // Projects and resources reach the import model only when they are a
                        // ProjectFolder and a ResourceGroup; otherwise null is set for them.
                        ProjectFolder projectFolder = null;
                        final Task tasks = cContext.getProjects();
                        if(tasks instanceof ProjectFolder) {
                            projectFolder = (ProjectFolder) tasks;
                        }
                        
                        ResourceGroup resourceGroup = null;
                        final Resource resources = cContext.getResources();
                        if(resources instanceof ResourceGroup) {
                            resourceGroup = (ResourceGroup) resources;
                        }
                        
                        final XMLImportModel xmlImportModel = new XMLImportModel();
                        xmlImportModel.setContext(cContext);
                        xmlImportModel.setProjectFolder(projectFolder);
                        xmlImportModel.setResourceGroup(resourceGroup);
                        xmlImportModel.setRoleFolder(cContext.getRoles());
                        xmlImportModel.setSkillFolder(cContext.getSkills());
                        xmlImportModel.setXmlFile(file);
                        xmlImportModel.executeImport();
                    }
                }
            }
        }
    }
    
    /**
     * Picks the target context when no name is given: the selected context of the last base, or
     * else the last direct child of that base that is a Context. For children [A, folder F, B,
     * folder G], it scans G, then B, and returns B. Requires rootContext to be a BaseFolder, and
     * returns null if there is no last base or no Context child.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Context getLastContext(AbstractContext rootContext){
        Context cContext = null;
        
        final Base lastBase = ((BaseFolder) rootContext).getLastBase();
        if(lastBase != null) {
            
            cContext = lastBase.getSelectedContext();
            if(cContext == null) {
                
                // Sinon on choisit le dernier context de la derniere base.
                List<AbstractContext> abstractContexts = (List<AbstractContext>) (List) lastBase.getChildren();
                if(abstractContexts != null) {
                    
                    for(int i = abstractContexts.size() - 1; i >= 0; i--) {
                        final AbstractContext ab = abstractContexts.get(i);
                        if(ab instanceof Context) {
                            cContext = (Context) ab;
                            break;
                        }
                    }
                    
                }
                
            }
        }
        
        return cContext;
    }
    
    /**
     * Linear search over the flattened tree. With duplicate names, the context reached first in
     * the pre-order walk is returned; null means no visible match exists.
     */
    private Context getGivenContext(final AbstractContext root, final String name) {
        
        final List<Context> flatList = new LinkedList<Context>();
        buildFlatContextList(root, flatList);
        
        for(Context context : flatList) {
            if(context != null && context.getName().equals(name)) return context;
        }
        
        return null;
    }
    
    /**
     * Depth-first, pre-order walk that appends contexts to list. A deleted node or a hidden
     * context is skipped together with all its descendants. Folders are not added themselves, but
     * their children are visited. Nodes that are neither folders nor contexts are ignored.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void buildFlatContextList(final AbstractContext root, final List<Context> list) {
        if(root == null || root.isDeleted()) return;
        if(root instanceof ContextFolder) {
            final List<AbstractContext> abstractContexts = (List<AbstractContext>) (List) root.getChildren();
            for(AbstractContext abstractContext : abstractContexts) {
                buildFlatContextList(abstractContext, list);
            }
        } else if(root instanceof Context) {
            final Context context = (Context) root;
            
            // Ignore les contextes cachés
            if(context.isHidden()) return;
            
            list.add(context);
            
            final List<AbstractContext> abstractContexts = (List<AbstractContext>) (List) context.getChildren();
            for(AbstractContext abstractContext : abstractContexts) {
                buildFlatContextList(abstractContext, list);
            }
        }
    }
    
    /**
     * @return the shell
     */
    public Shell getShell() {
        return shell;
    }
    
    /**
     * Test un chemin de fichier a partir des contraintes systèmes.
     */
    public boolean testLoadArgumentFile() {
        
        // Every argument is examined, and the last one that ends in "pfd" (case-insensitive) and
        // names an existing file wins. For "a.pfd b.PFD" with both files present, b.PFD is loaded.
        String fileChemin = null;
        for(String argument : Platform.getCommandLineArgs()) {
            logger.info("Checking platform argument : " + argument);
            if(argument.toLowerCase().endsWith("pfd") && new File(argument).exists()) {
                logger.info("File OK");
                fileChemin = argument;
            }
        }
        
        if(fileChemin != null) {
            try {
                // Loaded without the refresh job. Returns true once setPath completes without a
                // LockException, and false after a locked-file dialog otherwise.
                setPath(fileChemin, false);
                return true;
            } catch(LockException e) {
                MessageDialog.openError(shell,
                                        com.teldenex.rcp.simulations.storage.file.ui.Messages.FileOperationHandler_invalid_file,
                                        com.teldenex.rcp.simulations.storage.file.ui.Messages.FileOperationHandler_locked);
                return false;
            }
            
        }
        
        return false;
        
    }
    
    /**
     * Test un chemin de fichier xml de valeur d'import utilisable à partir des contraintes systèmes.
     */
    public boolean testImportArgumentFile() {
        
        // Each flag takes the next argument as its value: -i needs an existing file ending in
        // .xml, -o an existing file ending in pfd, and -s accepts any name. A repeated flag
        // overrides the earlier value, and a flag whose value is missing or invalid is ignored.
        String xmlFileChemin = null;
        String fileChemin = null;
        String contextName = null;
        boolean xmlOk = false;
        String[] argsList = Platform.getCommandLineArgs();
        // The index is not advanced past a flag's value, so each value is also tested as a flag in
        // its own right.
        for(int i = 0; i < argsList.length; i++) {
            String currentArgs = argsList[i];
            logger.info("Checking platform argument : " + currentArgs);
            if(currentArgs.equals("-i")) {
                if((i + 1) < argsList.length && argsList[i + 1].toLowerCase().endsWith(".xml") && new File(argsList[i + 1]).exists()) {
                    logger.info("XML File OK");
                    xmlFileChemin = argsList[i + 1];
                    xmlOk = true;
                }
                
            } else {
                if(currentArgs.equals("-o")) {
                    if((i + 1) < argsList.length && argsList[i + 1].toLowerCase().endsWith("pfd") && new File(argsList[i + 1]).exists()) {
                        logger.info("File OK");
                        fileChemin = argsList[i + 1];
                    }
                    
                } else {
                    if(currentArgs.equals("-s") && (i + 1) < argsList.length) {
                        logger.info("File name OK");
                        contextName = argsList[i + 1];
                    }
                }
            }
        }
        
        // Only a valid -i file is required. Without a valid -o, setPath receives null and builds a
        // default model, so "-i data.xml -s Plan" imports into a context named Plan in that fresh
        // model.
        if(xmlOk && xmlFileChemin != null) {
            try {
                
                setPath(fileChemin, false);
                importXml(xmlFileChemin, contextName);
                return true;
                
            } catch(LockException e) {
                MessageDialog.openError(shell,
                                        com.teldenex.rcp.simulations.storage.file.ui.Messages.FileOperationHandler_invalid_file,
                                        com.teldenex.rcp.simulations.storage.file.ui.Messages.FileOperationHandler_locked);
                return false;
            }
            
        }
        
        return false;
        
    }
    /**
     * Création de la dataSource.
     * 
     * @param fileChemin
     * @return dataSour.
     * @throws LockException
     */
    public static DataSource createDataSource(String fileChemin) throws LockException {
        // When a data source is already current and equals the given argument, it is reused
        // instead of being recreated through the factory.
        final DataSource currentDataSource = CurrentDataSource.getCurrentDataSource().getDataSource();
        if(currentDataSource != null && currentDataSource.equals(fileChemin)) return currentDataSource;
        
        final DataSourceFactory dataSourceFactory = new DataSourceFactory();
        // A LockException thrown here propagates to setPath and on to its callers, which show the
        // locked-file dialog.
        return dataSourceFactory.createDataSource(fileChemin);
    }
    
}
