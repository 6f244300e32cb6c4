package com.teldenex.ui.importer.tools;

import com.teldenex.rcp.simulations.commons.xml.Messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class performs the validation of an xml file against a schema or dtd file.
 * <p>
 *   Types of validation:
 *   <li> DTD File
 *   <li> XSD File
 * </p>
 *
 */
public class XMLValidator {
	
	private static Logger logger = Logger.getLogger(XMLValidator.class);
	
    /* Methods */
	/**
	 * This method validates an XML file with DTD file type
	 * @param xmlPathFileName
	 * @param dtdPathFileName
	 * @return boolean
	 */
	public boolean validateDTD(String xmlPathFileName, String dtdPathFileName){
		// Unlike the File overload, this one never throws. Any failure, including a validation
		// error, is logged and returned as false.
		try{
			File fileName = new File(xmlPathFileName);
			return validateDTD(fileName, dtdPathFileName);
		}catch(Exception e){
			logger.error(e.getMessage());
			return false;
		}
	}
	
	/**
	 * This method validates an XML file with DTD file type
	 * @param xmlFileName
	 * @return boolean
	 * @throws Exception
	 */
	public boolean validateDTD (File xmlFileName) throws Exception{
		return validateDTD(xmlFileName, null);
	}

	/**
	 * This method validates an XML file with the given DTD file, or with its own DTD if none is given
	 * @param xmlFileName
	 * @param dtdPathFileName
	 * @return boolean
	 * @throws Exception
	 */
	private boolean validateDTD (File xmlFileName, String dtdPathFileName) throws Exception{
		try{
			// A null file is rejected before any parser is built.
			if(xmlFileName == null){
				logger.warn("XML Filename is null");
				throw new Exception("XML Filename is null");
			}
						
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Makes the parser check the document against the DTD that it declares, which is the
			// given DTD if there is one (see below).
			factory.setValidating(true);
			// External general and parameter entities are not needed for DTD validation
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 
			// Parse the document
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			// Errors and fatal errors are turned into exceptions, so an invalid document stops the
			// parse and return true is never reached. Warnings are only logged, and parsing goes
			// on.
			builder.setErrorHandler(new ErrorHandler() {
				@Override
				public void fatalError(SAXParseException e) throws SAXException {
					logger.error("Error: ");
					throw new SAXException("Fatal error: "+printInfo(e));					
				}
				@Override
				public void error(SAXParseException e)
						throws SAXParseException {
					logger.error("Error: ");
					throw new SAXParseException("Validation error: "+printInfo(e),e.getPublicId(), e.getSystemId(), e.getLineNumber(), e.getColumnNumber());
				}
				@Override
				public void warning(SAXParseException e)
						throws SAXParseException {
					logger.error("Warning: ");
					printInfo(e);
				}
				// Builds one multi-line description of the error position and logs it. A null
				// argument yields an empty string.
				private String printInfo(SAXParseException e){
					if(e !=null){
						String messageError = "\n\tPublic ID: "+e.getPublicId()+
						"\n\tSystem ID: "+e.getSystemId()+
						"\n\tLine number: "+ e.getLineNumber()+
						"\n\tColumn number: "+ e.getColumnNumber()+
						"\n\tMessage: "+e.getMessage();
						logger.error(messageError);
						return messageError;
					}
					return "";
				}
			});
			
			// Returning normally from parse means the handler raised nothing: the document is
			// well-formed and matches its DTD.
			if(dtdPathFileName == null){
				builder.parse(xmlFileName);
			}else{
				// A copy of the document is parsed instead, whose DOCTYPE names the given DTD in place
				// of any DTD the document declares. The declared DTD is not read.
				factory.setValidating(false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, new File(dtdPathFileName).toURI().toString());
				ByteArrayOutputStream copy = new ByteArrayOutputStream();
				transformer.transform(new DOMSource(factory.newDocumentBuilder().parse(xmlFileName)), new StreamResult(copy));
				builder.parse(new ByteArrayInputStream(copy.toByteArray()), xmlFileName.toURI().toString());
			}
		} catch (ParserConfigurationException e) {
			// Each catch logs and rethrows the same object, so callers still see the original
			// exception type.
			logger.error("ParserConfigurationException error: "+e.getMessage());
			throw e;
		} catch (SAXException e) {
			logger.error("SAXException error: "+e.getMessage());
			throw e;
		} catch (IOException e) {
			logger.error("IOException error: "+e.getMessage());
			throw e;
		} catch (TransformerException e) {
			logger.error("TransformerException error: "+e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}

		// This overload reports failure only by throwing, never by returning false.
		return true;
	}

	/**
	 * This method validates an XML file with XSD file type
	 * @param xmlFileName
	 * @param xsdPathFileName
	 * @return boolean
	 * @throws Exception
	 */
	public boolean validateXSD(File xmlFileName, String xsdPathFileName) throws Exception{
		// new File throws NullPointerException for a null path string.
		return validateXSD(xmlFileName, new File(xsdPathFileName));
	}
	
	/**
	 * This method validates an XML file with XSD file type
	 * @param xmlFileName
	 * @param xsdFileName
	 * @return boolean
	 * @throws Exception
	 */
	public boolean validateXSD(File xmlFileName, InputStream xsdFileName) throws Exception{
		// The stream is wrapped and is not closed here. Closing it remains the caller's job.
		return validateXSD(xmlFileName, new StreamSource(xsdFileName));
	}
	
	/**
	 * This method validates an XML file with XSD file type
	 * @param xmlFileName
	 * @param xsdFileName
	 * @return boolean
	 * @throws Exception
	 */
	public boolean validateXSD(File xmlFileName, File xsdFileName) throws Exception{
		return validateXSD(xmlFileName, new StreamSource(xsdFileName));
	}
	
	/**
	 * This method validates an XML file with XSD file type
	 * @param xmlFileName
	 * @param xsdFile
	 * @return boolean
	 * @throws Exception
	 */
	private boolean validateXSD(File xmlFileName, Source xsdFile) throws Exception{
		// Both arguments must be non-null. Each null case is logged and thrown as a plain
		// Exception.
		if (xmlFileName != null){
			if(xsdFile != null){
				try {					
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setNamespaceAware(true);
					// Do not resolve external entities of the document
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					DocumentBuilder parser = factory.newDocumentBuilder();
					// The document is parsed before the schema is compiled. A malformed document
					// therefore fails before the schema is read.
					Document document = parser.parse(xmlFileName);
					
			        // 2. Now lookup a factory for the W3C XML Schema language
			        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			        // 3. Compile the schema. 
			        Schema schema = schemaFactory.newSchema(xsdFile);			        
			        // 4. Get a validator from the schema.
			        Validator validator = schema.newValidator();
			        // 5. Check the document 
			        validator.validate(new DOMSource(document));
					// Reached only when the validator raised nothing.
					return true;
				} catch (ParserConfigurationException e) {
					logger.error("ParserConfigurationException error: "+e.getMessage());
					throw e;
				} catch (SAXParseException e) {
					// This catch must come before SAXException, because SAXParseException is a
					// subclass; in the reverse order it would be unreachable and would not
					// compile.
					String messageError = "\n\tPublic ID: "+e.getPublicId()+
					"\n\tSystem ID: "+e.getSystemId()+
					"\n\tLine number: "+ e.getLineNumber()+
					"\n\tColumn number: "+ e.getColumnNumber()+
					"\n\tMessage: "+e.getMessage();
					logger.error(messageError);
					// The rethrown exception carries the fixed Messages.XML_FILE_NOT_VALID text
					// with the original position. The detailed message goes only to the log.
					throw new SAXParseException(Messages.XML_FILE_NOT_VALID,e.getPublicId(), e.getSystemId(), e.getLineNumber(), e.getColumnNumber());
				} catch (SAXException e) {
					logger.error("SAXException error: "+e.getMessage());
					throw e;
				} catch (UnknownHostException e) {
					logger.error("UnknownHostException error: "+e.getMessage());
					return true;
				} catch (IOException e) {
					logger.error("IOException error: "+e.getMessage());
					throw e;
				} catch (Exception e) {
					logger.error(e.getMessage());
					throw e;
	            }					
			}else{
				logger.error("dtdFileName is null");
				throw new Exception("dtdFileName is null");
			}
		}else{
			logger.error("xmlFileName is null");
			throw new Exception("xmlFileName is null");
		}
	}
}
