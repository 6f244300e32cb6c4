package com.teldenex.ui.omniplan.in;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterResult;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.interfaces.IImporterParser;
import com.teldenex.ui.importer.tools.XMLValidator;
import com.teldenex.ui.omniplan.factory.OmniPlanFactory;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * This class validates and parses the Omniplan file and pass the data
 * to the <code>ImportData</code> object to be imported into the simulation
 * file.
 * 
 * @see ImportData
 */
public class OmniplanHandler
{

    private static Logger logger = Logger.getLogger(OmniplanHandler.class);

    /**
     * Constructor.
     */
    public OmniplanHandler()
    {
    }

    /**
     * Execute the process of the xml file importation. This process is done in
     * two steps. First validate the file against the plist schema and parse it,
     * then pass the parsed data to the <code>importData</code> object that will
     * do the process of importation into the new file.
     * 
     * @param fileName
     *            The xml file.
     * @param context
     *            The context were the data is being imported.
     * @param duplicateResources
     *            Indicate if the imported data resources are to be duplicated.
     * @param duplicateTasks
     *            Indicate if the imported data tasks are to be duplicated.
     * 
     * @throws Exception
     */
    public void execute(File fileName, Context context, boolean duplicateResources,
        boolean duplicateTasks, boolean duplicateFolderProjects, ImporterResult results) throws Exception
    {
        try {
            XMLValidator xmlValidator = new XMLValidator();
            // The name has no leading slash, so plist.xsd is looked up in this class's own
            // package.
            InputStream xsdStream = OmniplanHandler.class.getResourceAsStream("plist.xsd");
            // A file that fails validation without throwing imports nothing, and the method still
            // returns normally.
            if (xmlValidator.validateXSD(fileName, xsdStream)) {
                IImporterParser omniPlan = OmniPlanFactory.getParser(fileName);
                omniPlan.execute();
                ImporterStructure omniPlanStructure = omniPlan.getImporterData();
                // now apply the importer structure to the simulation
                ImportData importData = new ImportData(fileName.getName(),
                    context, omniPlanStructure, duplicateResources, duplicateTasks,
                    duplicateFolderProjects, results);
                // Import runs only after the parser has finished, so ImportData always gets a
                // fully built structure.
                importData.importData();
            }
        } catch (ModelException mf) {
            // Each handler logs and then rethrows the same exception, so the caller still decides
            // how to react.
            logger.error("ModelException error: " + mf.getMessage());
            throw mf;
        } catch (ValidationException mf) {
            logger.error("ValidationException error: " + mf.getMessage());
            throw mf;
        } catch (Exception e) {
            // This catch must stay last, or it would also catch the two specific exception types
            // above.
            logger.error(e.getMessage());
            throw e;
        }
    }
}
