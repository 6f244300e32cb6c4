/*
 * Checks an XML byte array against a W3C XML Schema loaded from the classpath, and returns true
 * only when the validator reported no error or fatal error. The schema is compiled first, and its
 * resource stream is closed on both the success and the failure path. A validator with external
 * DTD access restricted then runs over the bytes and hands each problem to a handler that collects
 * it. A failure to compile the schema or to read the document is logged and gives false, while
 * warnings are logged with the summary and do not change the result.
 */
package com.teldenex.services.core.data.xml.schema;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class DataValidator {

    public final static Logger logger = Logger.getLogger(DataValidator.class);

    /**
     * schemaPath is a resource name resolved through this class's loader, for example FOLDER +
     * "teldenex_1.0.xsd" as built by XMLReadingJob.
     */
    static boolean validate(final byte[] xmlData, final String schemaPath) {
        final SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // getResourceAsStream gives null for a missing resource, so the finally block only closes
        // the stream when one was found.
        final InputStream stream = DataValidator.class.getClassLoader().getResourceAsStream(schemaPath);
        final StreamSource schemaSource = new StreamSource(stream);
        // schema is non-null past this try, because the catch returns false before the validator
        // is built.
        Schema schema = null;
        try {
            schema = factory.newSchema(schemaSource);
        }
        catch (final SAXException e) {
            logger.error("SAX Exception on schema", e);
            return false;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (final IOException e) {
                    logger.warn("Schema stream could not be closed", e);
                }
            }
        }
        final StreamSource xmlSource = new StreamSource(new ByteArrayInputStream(xmlData));
        final Validator validator = schema.newValidator();
        // Do not resolve external DTDs or entities referenced by the validated document
        try {
            // An empty string for ACCESS_EXTERNAL_DTD allows no protocol at all, and a validator
            // that rejects the property only logs a warning and validates with its default access.
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        }
        catch (final SAXException e) {
            logger.warn("External DTD access could not be disabled", e);
        }
        // None of the handler's methods throws, so recoverable errors do not stop validation and
        // each one is recorded.
        final DataErrorHandler errorHandler = new DataErrorHandler();
        validator.setErrorHandler(errorHandler);
        try {
            // An exception thrown here returns false before the handler's summary is logged.
            validator.validate(xmlSource);
        }
        catch (final SAXException e1) {
            logger.error("SAXException on source", e1);
            return false;
        }
        catch (final IOException e) {
            logger.error("IOException", e);
            return false;
        }
        // The handler's toString summary is logged at info level for both outcomes.
        logger.info(errorHandler);
        return errorHandler.isSuccess();
    }

    /**
     * Collects messages by severity, and success turns false on the first error or fatal error and
     * never back, since nothing resets it.
     */
    private static class DataErrorHandler implements ErrorHandler {

        private final List<String> errors;
        private final List<String> warnings;
        private final List<String> fatalErrors;
        private boolean success = true;

        private DataErrorHandler() {
            errors = new LinkedList<String>();
            warnings = new LinkedList<String>();
            fatalErrors = new LinkedList<String>();
        }

        @Override
        public void error(final SAXParseException exception) throws SAXException {
            errors.add(exception.getMessage());
            success = false;
        }

        @Override
        public void fatalError(final SAXParseException exception) throws SAXException {
            fatalErrors.add(exception.getMessage());
            success = false;
        }

        @Override
        public void warning(final SAXParseException exception) throws SAXException {
            // Warnings are kept only for the report and leave success unchanged.
            warnings.add(exception.getMessage());
        }

        private boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            // The header counts errors plus fatal errors, so two errors and one fatal error give
            // "Result [FAILURE (3)]" while warnings alone give "Result [SUCCESS]"; sections then
            // follow in fatal, error, warning order, with empty ones left out.
            final StringBuilder sb = new StringBuilder("Result [").append(
              success ? "SUCCESS" : "FAILURE (" + (errors.size() + fatalErrors.size()) + ")").append("]");
            if (!fatalErrors.isEmpty()) {
                sb.append("\n\tFATAL ERRORS");
                for (final String error : fatalErrors) {
                    sb.append("\n\t\t").append(error);
                }
            }
            if (!errors.isEmpty()) {
                sb.append("\n\tERRORS");
                for (final String error : errors) {
                    sb.append("\n\t\t").append(error);
                }
            }
            if (!warnings.isEmpty()) {
                sb.append("\n\tWARNINGS");
                for (final String error : warnings) {
                    sb.append("\n\t\t").append(error);
                }
            }
            return sb.toString();
        }
    }
}
