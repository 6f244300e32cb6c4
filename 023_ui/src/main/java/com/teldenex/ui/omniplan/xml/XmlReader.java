/*
 * Parses a property-list style XML file (plist/dict/key layout) into an ImporterStructure of
 * tasks, resources, a working schedule and general hour settings. The constructor parses the file
 * once into a DOM and creates one XPath evaluator, and every read method queries that same
 * document, so construction must succeed before any read call. Each public read locates a key
 * directly under /plist/dict and walks the dict or array that follows it, pulling values with
 * relative XPath expressions of the form key followed by its next value element. Tasks and
 * resources first record the top-level id list, then add one object per dict to maps keyed by
 * object id, where the first occurrence of an id wins. Schedules become per-weekday start/end
 * spans plus dated exception days.
 */
package com.teldenex.ui.omniplan.xml;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;
import com.teldenex.ui.importer.data.ImporterPair;
import com.teldenex.ui.importer.data.ImporterSchedule;
import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.interfaces.IImporterReader;
import com.teldenex.ui.importer.schedule.ImporterDay;
import com.teldenex.ui.importer.schedule.ImporterStartEndTime;
import com.teldenex.ui.omniplan.data.OmniPlanObjectTypeEnum;
import com.teldenex.ui.omniplan.resource.OmniPlanKeyResourceEnum;
import com.teldenex.ui.omniplan.resource.OmniPlanResource;
import com.teldenex.ui.omniplan.task.OmniPlanAssignment;
import com.teldenex.ui.omniplan.task.OmniPlanKeyTaskEnum;
import com.teldenex.ui.omniplan.task.OmniPlanPrerequisite;
import com.teldenex.ui.omniplan.task.OmniPlanTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements the importer reader contract over one parsed document; nothing is cleared between
 * read calls, so repeated reads add to the same structure, and ids already present are skipped
 * rather than replaced.
 */
public class XmlReader implements IImporterReader
{     
  private static Logger logger = Logger.getLogger( XmlReader.class );  
  
  /**
   * Tells findTop whether the ids it finds go into the task top list or the resource top list.
   */
  protected enum TypeObjectEnum
  {
    TASKS,
    RESOURCES
  }
  
  /**
   * Set in the constructor and used only there to parse the file.
   */
  private DocumentBuilder  docBuilder;
  /**
   * Parsed document; every absolute query (those starting with /plist) runs against it.
   */
  private Document  xDoc;
  /**
   * Shared evaluator for every query in the class, created only after the parse has succeeded.
   */
  private XPath  xpath;        
       
  /* Class Constructor */
  public XmlReader( String fileNamePath ) throws IOException, Exception
  {     
    // Wraps the path in a File and delegates; a null String fails inside the File constructor with
    // NullPointerException, so the null check below only covers the File overload.
    this( new File(fileNamePath) ); 
  } //XmlReader (String)

  /* Class Constructor */
  public XmlReader( File fileName ) throws IOException, Exception
  {   
    // A null file is rejected with a plain Exception before any parser is built.
    if ( fileName != null ) 
    {
      try
      {
        try
        {
          // Uses the default factory settings, so the builder is neither namespace-aware nor
          // validating.
          docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }
        catch ( ParserConfigurationException e )
        {
          logger.error("Wrong parser configuration: " + e.getMessage());
          throw e;              
        }
        
        try
        {
          // The resolver must be set before parse(), so that any external entity named by the
          // DOCTYPE is answered with empty input instead of being opened; otherwise parsing could
          // depend on that external resource being reachable.
          docBuilder.setEntityResolver( avoidParsingDTDFile() );
          xDoc              = docBuilder.parse( fileName );
        }
        catch (SAXException e) 
        {
          logger.error("Wrong XML file structure: " + e.getMessage());                      
          throw e;
        } 
        catch (IOException e) 
        {
          logger.error("Could not read source file: " + e.getMessage());                    
          throw e;                
        } 
        // Reached only after a successful parse, so a non-null xpath implies xDoc is usable.
        xpath = XPathFactory.newInstance().newXPath();     
      }   
      catch ( Exception e )
      {
        // Each specific failure above was already logged; this logs the message a second time and
        // rethrows the same exception unchanged to the caller.
        logger.error( e.getMessage() );
        throw e;
      }
    } 
    else
    {
      throw new Exception( "Filename is null!" );
    }
  }  //XmlReader(File)
  
  /**
   * Builds a resolver that ignores publicId and systemId and answers every external entity with a
   * stream of zero bytes, so the parser sees an empty external subset and continues with the
   * document body.
   */
  private EntityResolver avoidParsingDTDFile () 
  {
    EntityResolver resolver = new EntityResolver()
    {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        String empty = "";
        InputSource iSource = null;
        // A fresh stream is built per call, because the parser reads a returned input source to
        // its end.
        ByteArrayInputStream bais = new ByteArrayInputStream(empty.getBytes());
        iSource = new InputSource(bais);
        return iSource;
      }
    };
    return resolver;
  }
  
  /**
   * Appends to the selected top list the text of each integer in the first array that follows the
   * key named topItem under the root dict, in document order. For example, if that array holds
   * integers 3 and 7, the strings "3" and "7" are added. The ids stay strings, matching the string
   * keys used by the task and resource maps.
   */
  private void findTop( ImporterStructure omniPlanSt, String topItem, TypeObjectEnum typeObjectEnum  ) throws Exception
  {    
    NodeList nodesTopList = null;  
    try
    {      
      // array[1] takes the nearest array sibling after the key, so other element types between the
      // key and the array are skipped over.
      String  strEvaluate = "/plist/dict/key[text()='"+topItem+"']/following-sibling::array[1]/integer/text()";      
      // A missing key gives an empty node set, so the loop runs zero times and the top list is
      // left unchanged.
      nodesTopList = (NodeList)xpath.evaluate( strEvaluate, xDoc, XPathConstants.NODESET);   
      if ( nodesTopList != null )
      {
        for ( int i=0; i< nodesTopList.getLength(); i++ )
        {
          logger.debug("\tTop Value: "+ nodesTopList.item(i).getNodeValue());
          String id = nodesTopList.item(i).getNodeValue();
          switch ( typeObjectEnum )
          {
            case TASKS:
              omniPlanSt.getTaskList().getTopList().add( id );
              break;
            case RESOURCES:
              omniPlanSt.getResourceList().getTopList().add( id );
              break;
            default:
              throw new Exception("Enumeration is wrong: "+typeObjectEnum) ;
          } 
        }
      }
    } 
    catch ( NumberFormatException e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }
    catch ( XPathExpressionException e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }
    catch ( DOMException e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }        
  }
      
  /**
   * Returns the text of the value element that follows the key named by valueToFind inside aNode,
   * or a default chosen by the value type when the key, the element or its text is missing. Every
   * error is logged and the default returned, so callers never get null.
   */
  protected String getData( Node  aNode, XmlPair valueToFind )
  {       
    String  nodeValue = "" ;
    try
    {
      // Defaults are "" for strings, "0" for reals and integers and "false" for booleans, so a
      // missing real still passes the Float.parseFloat calls in createTask and createResource; for
      // example, an absent real key yields "0" and then 0.0f.
      switch ( valueToFind.getEnumType() )
      {
        case STRING:
          nodeValue = "";
          break;
        case REAL:
          nodeValue = "0";
          break;
        case INTEGER:
          nodeValue = "0";
          break;
        case BOOLEAN:
          nodeValue = "false";
          break;
      }
      
      // node()[2] counts text nodes too, so this relies on exactly one whitespace text node
      // between the key and the value element; with no whitespace between them, node()[2] would be
      // the element after the boolean.
      if ( valueToFind.getEnumType() == OmniPlanObjectTypeEnum.BOOLEAN )
      {
        // boolean values are stored as <true/> or <false/> elements, so the node name is the value
        String strEvaluate  = "key[text()='"+valueToFind.getValue()+"']/following-sibling::node()[2]";  
        Node newNode      = (Node)xpath.evaluate( strEvaluate, aNode, XPathConstants.NODE);
        if ( newNode != null )
        {  
          logger.debug("\t"+valueToFind.getValue() +": "+newNode.getNodeValue() +" nodename " + newNode.getNodeName()); 
          nodeValue = newNode.getNodeName();
        }
      }
      else
      {    
        // getType() supplies the element name to match, so a pair of key K and type real builds
        // key[text()='K']/following-sibling::real[1]/text(). An empty element such as <string/>
        // has no text node, which leaves the default in place.
        String strEvaluate  = "key[text()='"+valueToFind.getValue()+"']/following-sibling::"+
                              valueToFind.getType()+"[1]/text()";     
        Node newNode      = (Node)xpath.evaluate(strEvaluate, aNode, XPathConstants.NODE);
        if ( newNode != null )
        {  
          logger.debug("\t"+valueToFind.getValue() +": "+newNode.getNodeValue() +" nodename " + newNode.getNodeName()); 
          nodeValue = newNode.getNodeValue();
        }
      }
    }
    catch (XPathExpressionException e)
    {
      logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
      logger.error(e.getMessage());
    } 
    catch (Exception e)
    {
      logger.error( e.getMessage() );
    }
    return nodeValue;     
  }
  
  /**
   * Finds the first array after the key named by textValue, and for each dict in it builds a list
   * with one pair per entry of valueList that is present in that dict; absent keys are left out
   * rather than defaulted. Each list is stored under the dict's position 0..n-1. Any error is
   * logged and null is returned instead of a partial table.
   */
  protected Hashtable<Integer,List<ImporterPair> > getSubList ( OmniPlanKeyTaskEnum textValue, 
                                                        List<XmlPair> valueList,
                                                        Node   aNode )
  {    
    Hashtable<Integer,List<ImporterPair> > nodeList = null;    
    try
    {
      nodeList = new Hashtable<Integer,List<ImporterPair>>();
      String strEvaluate = "key[text()='"+textValue+"']/following-sibling::array[1]/dict";
      NodeList nodesListFound = (NodeList)xpath.evaluate(strEvaluate, aNode, XPathConstants.NODESET);   
      if ( nodesListFound != null )
      {
        String  foundValue = "";    
        for (int i=0; i < nodesListFound.getLength(); i++)
        {     
           // Each dict is searched for every requested key independently, so the order of pairs in
           // a list follows valueList, not the document.
           Iterator<XmlPair> iteratorPair = valueList.iterator();
           List<ImporterPair> pairList = new ArrayList<ImporterPair>(); 
           while ( iteratorPair.hasNext() )
           {
             XmlPair valuePair = iteratorPair.next();          
             strEvaluate = "key[text()='"+valuePair.getValue()+"']/following-sibling::"+
                                    valuePair.getType()+"[1]/text()";
             Node idNode = (Node)xpath.evaluate( strEvaluate, 
                                                         nodesListFound.item(i), 
                                                         XPathConstants.NODE);
             if ( idNode != null )
             {
               foundValue = idNode.getNodeValue();
               logger.debug("\t"+valuePair.getValue() +": "+foundValue);  
               pairList.add( new ImporterPair( valuePair.getValue(), foundValue ));
             }
           }         
           // Hashtable does not keep insertion order, so callers iterating values() get the
           // per-dict lists in no guaranteed order.
           nodeList.put( i, pairList );
        }        
        return nodeList;
      } 
      else
      {
        return null;
      }   
    }  
    catch (XPathExpressionException e)
    {
      logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
      logger.error(e.getMessage());
    } 
    catch (Exception e)
    {
      logger.error( e.getMessage() );
    }
    return null;       
  }
 
  /**
   * Returns the text of each integer in the first array following the key valueToFind, in document
   * order; a missing key gives an empty list, and an evaluation error gives null.
   */
  protected List<String> getChildren( Node aNode, String valueToFind )
  {    
    List<String> taskList = null;
    try
    {
      taskList = new ArrayList<String>();
      String  strEvaluate = "key[text()='"+valueToFind+"']/following-sibling::array[1]/integer/text()";      
      NodeList newNodeList = (NodeList)xpath.evaluate(strEvaluate, aNode, XPathConstants.NODESET);   
      if ( newNodeList != null )
      {
        for ( int i=0; i< newNodeList.getLength(); i++ )
        {
          logger.debug("\t"+valueToFind +": "+newNodeList.item(i).getNodeValue());
          taskList.add( newNodeList.item(i).getNodeValue() );
        }
        return taskList;
      } 
      else
      {
        return null;
      }   
    }  
    catch (XPathExpressionException e)
    {
      logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
      logger.error(e.getMessage());
    } 
    catch (Exception e)
    {
      logger.error( e.getMessage() );
    }
    return null;     
  }
  
  /**
   * Returns the text of the first key child of the dict, or "" when the dict has none; readTasks
   * compares this against the children key, so a task dict counts as a group only when that key
   * comes first.
   */
  protected String getTypeNode( Node aNode )
  { 
    try
    {
      String  strEvaluate = "key[1]/text()";      
      Node newNode = (Node)xpath.evaluate(strEvaluate, aNode, XPathConstants.NODE);   
      if ( newNode != null )
      {
        logger.debug("\tType: **** "+newNode.getNodeValue()+" *****");
        return newNode.getNodeValue() ;        
      } 
      else
      {
        return "" ;
      }   
    }  
    catch (XPathExpressionException e)
    {
      logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
      logger.error(e.getMessage());
    }     
    return "" ;         
  }
  
  /**
   * Returns the integer text after the type key of a resource dict, or "" when no such key or
   * value exists; readResources treats "" like a staff resource.
   */
  protected String getKeyNode( Node aNode )
  { 
    try
    {
      // The // step includes the key itself, so this selects the first integer following the type
      // key, the same as a single slash would here.
      String  strEvaluate = "key[text()='type']//following-sibling::integer[1]/text()";      
      Node newNode = (Node)xpath.evaluate(strEvaluate, aNode, XPathConstants.NODE);   
      if ( newNode != null )
      {
        logger.debug("\tKey type: **** "+newNode.getNodeValue()+" *****");
        return newNode.getNodeValue() ;        
      } 
      else
      {
        return "" ;
      }   
    }  
    catch (XPathExpressionException e)
    {
      logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
      logger.error(e.getMessage());
    }     
    return "" ;         
  }
   
  /**
   * Reads, for the weekday key day (for example "monday"), the dict that follows it, then every
   * dict in the array after its spans key, turning each span into an ImporterStartEndTime. A day
   * that is absent yields an empty list, not null. The real text is parsed with Long.parseLong, so
   * it must be a whole number: "28800" parses, while "28800.5" throws NumberFormatException, which
   * is not caught here and goes to the caller.
   */
  private List<ImporterStartEndTime> getScheduleDay( Node aNode, String day ) throws Exception
  {
    long startTime = 0;
    long endTime = 0;
    List<ImporterStartEndTime> startEndTimeList = new ArrayList<ImporterStartEndTime>();
    try
    {
      String strEvaluate = "key[text()='"+day+"']//following-sibling::dict[1]/key[text()='spans']"+
                           "//following-sibling::array[1]/dict";          
      NodeList newNodeList = (NodeList)xpath.evaluate( strEvaluate, aNode, XPathConstants.NODESET); 
      if ( newNodeList != null )
      {
        // One ImporterStartEndTime is added per span dict, so a day with two spans gives a list of
        // two pairs in document order.
        for ( int i=0; i< newNodeList.getLength(); i++ )
        {                   
          Node startTimeNode = getTime( newNodeList.item(i), "startTime" );
          if ( startTimeNode != null )
          {
            logger.debug("\tDay "+day +": start time **** "+startTimeNode.getNodeValue() +" *****");
            startTime = Long.parseLong( startTimeNode.getNodeValue() );
          }
          Node endTimeNode = getTime( newNodeList.item(i), "endTime" );
          if ( endTimeNode != null )
          {
            logger.debug("\tDay "+day +": end time **** "+endTimeNode.getNodeValue() +" *****");
            endTime = Long.parseLong( endTimeNode.getNodeValue() );
            
          }
          startEndTimeList.add( new ImporterStartEndTime( startTime, endTime));            
        }
      }
    } 
    catch ( XPathExpressionException e )
    {
        logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
        logger.error(e.getMessage());
    } 
    return startEndTimeList;
  }
  
  /**
   * Returns the text node of the first real after the key value in a span dict, or null when
   * absent; callers parse it themselves.
   */
  private Node getTime( Node parentNode, String value ) throws Exception
  {
    String strEvaluate = "key[text()='"+value+"']//following-sibling::real[1]/text()";       
    return (Node)xpath.evaluate(strEvaluate, parentNode, XPathConstants.NODE);
  }
  
  /**
   * Fills the task top list first, then walks every dict in the array after valueItem. A dict
   * whose first key is the children key is a group: its child ids are recorded in the grouped list
   * and the task is created with the grouped flag. Every other dict becomes an ordinary task.
   * Exceptions are logged and rethrown, so one task that fails to parse stops the remaining tasks
   * from being read.
   */
  @Override
  public void readTasks( ImporterStructure omniPlanSt, String topItem, String valueItem ) throws Exception
  {   
    String typeNode = "";
    try
    {  
      findTop( omniPlanSt, topItem, TypeObjectEnum.TASKS );
          
      NodeList nodesDict = getNodeListArrayDict( valueItem );
      if ( nodesDict != null )
      {
        logger.debug("----------READ TASKS-----------------------------");
        for (int i=0; i < nodesDict.getLength(); i++)
        {
          Node node = nodesDict.item(i);
          typeNode =  getTypeNode( node );          
          if ( typeNode.equals( OmniPlanKeyTaskEnum.CHILDREN.toString() ) )
          {              
            // A missing objectId comes back as the default "0", so several dicts without one all
            // map to "0" and only the first is kept.
            String objectId = getData( node, new XmlPair( OmniPlanKeyTaskEnum.OBJECTID.toString(), OmniPlanObjectTypeEnum.INTEGER ));
            List<String> taskList = getChildren( node, OmniPlanKeyTaskEnum.CHILDREN.toString() );
            
            // Checking the grouped list first means a repeated group id neither replaces the child
            // list nor creates a second task.
            if ( ! omniPlanSt.getTaskList().getGroupedList().containsKey( objectId ) )
            {
              omniPlanSt.getTaskList().getGroupedList().put( objectId, taskList );
              createTask( omniPlanSt, node, true );                           
            }
            else
            {
              logger.warn("The key grouped task "+ objectId + " already exists!!" );              
            }
          } 
          else
          {
            createTask( omniPlanSt, node,  false );
          }
        }
      }
    } 
    catch ( NumberFormatException e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    } 
    catch ( XPathExpressionException e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }
    catch ( Exception e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }
  }
  
  /**
   * Reads the scalar task fields through getData, then the prerequisites and assignments through
   * getSubList and the matching converter, and stores a new OmniPlanTask under its objectId only
   * if that id is not yet in the task map. A non-numeric real value makes Float.parseFloat throw
   * NumberFormatException, which propagates to readTasks.
   */
  private void createTask( ImporterStructure omniPlanSt, Node node,  boolean isGrouped  ) throws Exception
  {
    String objectId = getData( node, new XmlPair( OmniPlanKeyTaskEnum.OBJECTID.toString(), OmniPlanObjectTypeEnum.INTEGER ));     
    // The name is looked up under the literal key "task" rather than through OmniPlanKeyTaskEnum.
    String  taskName = getData( node, new XmlPair( "task", OmniPlanObjectTypeEnum.STRING )); 
    float workSeconds = Float.parseFloat( getData( node, new XmlPair( OmniPlanKeyTaskEnum.WORKSECONDS.toString(), OmniPlanObjectTypeEnum.REAL )));    
    float effort = Float.parseFloat( getData( node, new XmlPair( OmniPlanKeyTaskEnum.EFFORT.toString(), OmniPlanObjectTypeEnum.REAL )));
    float workDoneSeconds = Float.parseFloat(getData( node, new XmlPair( OmniPlanKeyTaskEnum.DONESECONDS.toString(), OmniPlanObjectTypeEnum.REAL)));
    String startPlanDate = getData( node, new XmlPair( OmniPlanKeyTaskEnum.STARTPLANDATE.toString(), OmniPlanObjectTypeEnum.STRING ));
    String endPlanDate = getData( node, new XmlPair( OmniPlanKeyTaskEnum.ENDPLANDATE.toString(), OmniPlanObjectTypeEnum.STRING ));
    String desiredStart = getData( node, new XmlPair( OmniPlanKeyTaskEnum.DESIREDSTART.toString(), OmniPlanObjectTypeEnum.STRING ));
    String startConstraintDate = getData( node, new XmlPair( OmniPlanKeyTaskEnum.STARTCONSTRAINTDATE.toString(), OmniPlanObjectTypeEnum.STRING ));
    String endConstraintDate = getData( node, new XmlPair( OmniPlanKeyTaskEnum.ENDCONSTRAINTDATE.toString(), OmniPlanObjectTypeEnum.STRING ));
          
    // Each prerequisite dict is searched for its id and kind as integers and its resource flag as
    // a string element.
    List<XmlPair> preReqList = new ArrayList<XmlPair>();
    preReqList.add( new XmlPair( OmniPlanKeyTaskEnum.ID.toString(), OmniPlanObjectTypeEnum.INTEGER ));
    preReqList.add( new XmlPair( OmniPlanKeyTaskEnum.KIND.toString(), OmniPlanObjectTypeEnum.INTEGER ));
    preReqList.add( new XmlPair( OmniPlanKeyTaskEnum.ISRESOURCE.toString(), OmniPlanObjectTypeEnum.STRING ));
    
    // A null table from getSubList is turned into an empty list by the converter, so the task is
    // still created.
    Hashtable<Integer,List<ImporterPair> > preRequisitesList = getSubList( OmniPlanKeyTaskEnum.PREREQUISITES, preReqList, node );                  
    List<OmniPlanPrerequisite> omniPlanPrerequisite = convertList2preRequisites( preRequisitesList );
    
    List<XmlPair> preAssignList = new ArrayList<XmlPair>();
    preAssignList.add( new XmlPair( OmniPlanKeyTaskEnum.ID.toString(), OmniPlanObjectTypeEnum.INTEGER ));
    preAssignList.add( new XmlPair( OmniPlanKeyTaskEnum.UNITS.toString(), OmniPlanObjectTypeEnum.REAL ));
    
    Hashtable<Integer,List<ImporterPair> > assignmentsList = getSubList( OmniPlanKeyTaskEnum.ASSIGNMENTS, preAssignList, node );                    
    List<OmniPlanAssignment> omniPlanAssignment = convertList2Assignments( assignmentsList );

    // The first task read for an id wins; later dicts with the same id are dropped after being
    // fully parsed.
    if ( ! omniPlanSt.getTaskList().getList().containsKey( objectId ) )
    {
      omniPlanSt.getTaskList().getList().put( objectId,                                   
                                              new OmniPlanTask ( objectId,          
                                                         taskName,                                
                                                         startPlanDate,               
                                                         endPlanDate,                               
                                                         startConstraintDate,          
                                                         endConstraintDate,            
                                                         desiredStart,                            
                                                         workSeconds,                 
                                                         workDoneSeconds,                           
                                                         effort,                
                                                         omniPlanPrerequisite,
                                                         omniPlanAssignment,
                                                         isGrouped ) );
    }
    else
    {
      logger.debug("The key task "+ objectId + " already exists!!" );              
    }                 
  }
  
  /**
   * Turns each per-dict pair list into an OmniPlanPrerequisite. The resource flag is true only
   * when its text equals YES.toString(); any other text, or a missing flag, gives false. For
   * example, pairs for id "12", kind "2" and flag YES give (12, 2, true). If a kind does not parse
   * as an integer, the error is logged and the entries converted so far are returned.
   */
  private List<OmniPlanPrerequisite> convertList2preRequisites( Hashtable<Integer,List<ImporterPair> > omniPlanPairList ) 
  {
    List<OmniPlanPrerequisite> omniPlanPrerequisite = new ArrayList<OmniPlanPrerequisite>();
    try
    {
      if ( omniPlanPairList != null )
      {
        Iterator<List<ImporterPair>> it = omniPlanPairList.values().iterator();
        String id = "0";
        int  kind = 0;
        boolean isResource = false;          
        while ( it.hasNext() )
        {
          // Resetting the defaults per dict keeps values of one prerequisite from leaking into the
          // next when a key is missing.
          id = "0";
          kind = 0;
          isResource = false;   
          List<ImporterPair> pairList = it.next();
          Iterator<ImporterPair> itPair = pairList.iterator();
          while ( itPair.hasNext() )
          {
            ImporterPair pair = itPair.next();
            if ( pair.getName().equals( OmniPlanKeyTaskEnum.ID.toString() ))
            {
              id =  pair.getValue();
            }
            else if ( pair.getName().equals( OmniPlanKeyTaskEnum.KIND.toString() ))
            {
              kind =  Integer.parseInt(pair.getValue());
            }
            else if ( pair.getName().equals( OmniPlanKeyTaskEnum.ISRESOURCE.toString() ))
            {                   
              if ( pair.getValue().equals( OmniPlanKeyTaskEnum.YES.toString() ) )
              {
                isResource = true;
              }
            }              
          }
          omniPlanPrerequisite.add( new OmniPlanPrerequisite( id, kind, isResource ) );            
        }        
      }
    }
    catch ( Exception e )
    {
      logger.error( e.getMessage());
    }    
    return omniPlanPrerequisite;        
  }
  
  /**
   * Turns each per-dict pair list into an OmniPlanAssignment, defaulting the id to "0" and units
   * to 0 for missing keys; for example, an id "4" with units "0.5" gives (4, 0.5f). A unit that
   * fails to parse ends the conversion with the entries built so far.
   */
  private List<OmniPlanAssignment> convertList2Assignments( Hashtable<Integer,List<ImporterPair> > omniPlanPairList ) 
  {
    List<OmniPlanAssignment> omniPlanAssignment = new ArrayList<OmniPlanAssignment>();  
    try
    {
      if ( omniPlanPairList != null )
      {
        Iterator<List<ImporterPair>> it = omniPlanPairList.values().iterator();
        String id = "0";
        float units = 0;       
        while ( it.hasNext() )
        {              
          // The reset mirrors the prerequisite converter so a missing units key yields 0, not the
          // previous assignment's units.
          id = "0";
          units = 0;   
          List<ImporterPair> pairList = it.next();
          Iterator<ImporterPair> itPair = pairList.iterator();
          while ( itPair.hasNext() )
          {
            ImporterPair pair = itPair.next();
            if ( pair.getName().equals( OmniPlanKeyTaskEnum.ID.toString() ))
            {
              id =  pair.getValue();
            }
            else  if ( pair.getName().equals( OmniPlanKeyTaskEnum.UNITS.toString() ))
            {
              units =  Float.parseFloat(pair.getValue());
            }         
          }
          omniPlanAssignment.add( new OmniPlanAssignment( id, units ) );                      
        }        
      }    
    }
    catch ( Exception e )
    {
      logger.error( e.getMessage());
    }
    return omniPlanAssignment;     
  }    
  
  /**
   * Selects the single dict that directly follows the key valueItem under the root dict, giving
   * zero or one node.
   */
  private NodeList getNodeListDict( String valueItem ) throws XPathExpressionException
  {
    String  strEvaluate = "/plist/dict/key[text()='"+valueItem+"']/following-sibling::dict[1]";              
    return (NodeList)xpath.evaluate(strEvaluate, xDoc, XPathConstants.NODESET);
  }
  
  /**
   * Selects every dict inside the first array that follows the key valueItem under the root dict,
   * one per task or resource.
   */
  private NodeList getNodeListArrayDict( String valueItem ) throws XPathExpressionException
  {
    String  strEvaluate = "/plist/dict/key[text()='"+valueItem+"']/following-sibling::array[1]/dict";
    return (NodeList)xpath.evaluate(strEvaluate, xDoc, XPathConstants.NODESET);
  }
  
  /**
   * Fills the resource top list first, then classifies each dict in the array after valueItem by
   * the integer after its type key. A missing type or a staff, equipment or material type gives an
   * ordinary resource; the resource-group type records the child ids and creates a grouped
   * resource; any other type value is skipped without a log entry. Exceptions are logged and
   * rethrown, which stops the remaining resources.
   */
  @Override
  public void readResources( ImporterStructure omniPlanSt,String topItem, String valueItem) throws Exception
  {
    String resourceType = "";      
    try
    {
      findTop( omniPlanSt, topItem, TypeObjectEnum.RESOURCES );
        
      NodeList nodesDict = getNodeListArrayDict(valueItem); 
      if ( nodesDict != null )
      {
        for (int i=0; i< nodesDict.getLength(); i++)
        {
          Node node = nodesDict.item(i);
          logger.debug("----------READ RESOURCES-----------------------------");
          resourceType =  getKeyNode( node );   
          // An empty type counts as an ordinary resource, so dicts with no type key are still
          // imported.
          if ( resourceType.equals( "" ) || 
               resourceType.equals( OmniPlanKeyResourceEnum.STAFF.toString() ) || 
               resourceType.equals( OmniPlanKeyResourceEnum.EQUIPEMENT.toString() ) ||
               resourceType.equals( OmniPlanKeyResourceEnum.MATERIAL.toString() ) )
          {           
            createResource( omniPlanSt, node,  false, resourceType );               
          }    
          else if ( resourceType.equals( OmniPlanKeyResourceEnum.RESOURCE_GROUP.toString() ) )
          {        
            String objectId = getData( node, new XmlPair( OmniPlanKeyTaskEnum.OBJECTID.toString(), OmniPlanObjectTypeEnum.INTEGER ));
            // The children key comes from OmniPlanKeyResourceEnum here, not from the task enum
            // used in readTasks.
            List<String> taskList = getChildren( node, OmniPlanKeyResourceEnum.CHILDREN.toString() );
            
            // As with tasks, a repeated group id neither replaces the child list nor creates a
            // second resource.
            if ( ! omniPlanSt.getResourceList().getGroupedList().containsKey( objectId ) )
            {
              omniPlanSt.getResourceList().getGroupedList().put( objectId, taskList );                   
              createResource( omniPlanSt, node,  true, resourceType );                           
            }
            else
            {
              logger.warn("The key grouped task "+ objectId + " already exists!!" );              
            }              
          }        
        }
      }
    } 
    catch ( NumberFormatException e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }
    catch ( XPathExpressionException e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }
    catch ( Exception e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }             
  }
  
  /**
   * Reads id, name, hourly cost and efficiency through getData (missing reals give 0), reads the
   * resource's own schedule, maps resourceType to an EnumTypeResource, and stores the resource
   * under its id only if the id is new. Type mapping: "" or staff gives aStaff, equipment gives
   * anEquipement, and every other value, including the resource-group type passed by
   * readResources, gives aMaterial.
   */
  private void createResource( ImporterStructure omniPlanSt, Node node,  boolean isGrouped, String resourceType  ) throws Exception
  {
    String objectId = getData( node, new XmlPair( OmniPlanKeyTaskEnum.OBJECTID.toString(), OmniPlanObjectTypeEnum.INTEGER ));     
    String  resourceName = getData( node, new XmlPair( OmniPlanKeyResourceEnum.NAME.toString(), OmniPlanObjectTypeEnum.STRING )); 
    float  costPerHour = Float.parseFloat( getData( node, new XmlPair( OmniPlanKeyResourceEnum.COSTPERHOUR.toString(), OmniPlanObjectTypeEnum.REAL )));    
    float  efficiency = Float.parseFloat( getData( node, new XmlPair( OmniPlanKeyResourceEnum.EFFICENCY.toString(), OmniPlanObjectTypeEnum.REAL )));
    // getPrivateSchedule never returns null, so every stored resource has a schedule object.
    ImporterSchedule schedule = getPrivateSchedule( node );    
    OmniPlanResource.EnumTypeResource typeResource;
    if ( resourceType.equals( "" ) || 
         resourceType.equals( OmniPlanKeyResourceEnum.STAFF.toString() ) ) 
    {
      typeResource = OmniPlanResource.EnumTypeResource.aStaff;
    }
    else if ( resourceType.equals( OmniPlanKeyResourceEnum.EQUIPEMENT.toString() ) )
    {
      typeResource = OmniPlanResource.EnumTypeResource.anEquipement; 
    }
    else 
    {
      typeResource = OmniPlanResource.EnumTypeResource.aMaterial; 
    }
    
    // The first resource read for an id wins; later duplicates are only logged as a warning.
    if ( ! omniPlanSt.getResourceList().getList().containsKey( objectId ) )
    {
      omniPlanSt.getResourceList().getList().put( objectId,                                   
                                              new OmniPlanResource ( objectId,         
                                                         resourceName,
                                                         costPerHour,
                                                         typeResource,
                                                         efficiency,  
                                                         isGrouped, 
                                                         schedule) );
    }
    else
    {
      logger.warn("The key resource "+ objectId + " already exists!!" );              
    }                 
  }  
    
  /**
   * Looks for the dict after the schedule key in a resource dict, builds an ImporterSchedule from
   * its exception days, then sets the weekday spans from the same dict. A missing schedule or any
   * exception gives a freshly constructed ImporterSchedule. Because the object is created before
   * setScheduleDays runs, a failure while reading the weekdays returns that partly filled schedule
   * rather than the empty one.
   */
  private ImporterSchedule getPrivateSchedule ( Node  aNode )
  {
    ImporterSchedule schedule = null;
    try
    {
      String strEvaluate  = "key[text()='schedule']/following-sibling::dict[1]";  
      Node newNode = (Node)xpath.evaluate(strEvaluate, aNode, XPathConstants.NODE);   
      if ( newNode != null )
      {   
        List<ImporterDay> exceptionList = getExceptions( newNode );
        schedule = new ImporterSchedule( exceptionList );         
        setScheduleDays( schedule , newNode );         
      }
    }  
    catch (XPathExpressionException e)
    {
      logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
      logger.error(e.getMessage());
    } 
    catch (Exception e)
    {
      logger.error( e.getMessage() );
    }
    if ( schedule == null )
    {
      return new ImporterSchedule();
    }
    return schedule;    
  }
  
  /**
   * Collects one ImporterDay for each dict in the array after the exceptions key, skipping dicts
   * for which getDayException returns null. An exception thrown while reading one day is caught
   * here, so the days read before it are returned and the rest are not read.
   */
  private List<ImporterDay> getExceptions( Node  aNode )
  {
    List<ImporterDay> exceptionList = new ArrayList<ImporterDay>();
    try
    {
      String strEvaluate  = "key[text()='exceptions']/following-sibling::array[1]/dict";  
      NodeList nodeList = (NodeList)xpath.evaluate(strEvaluate, aNode, XPathConstants.NODESET);      
      if ( nodeList != null )
      {
        for (int i=0; i< nodeList.getLength(); i++)
        {
          if ( nodeList.item(i) != null )
          {
            logger.debug("\tNew exception date: "+nodeList.item(i).getNodeValue());
            ImporterDay aDay = getDayException( nodeList.item(i) );
            if ( aDay != null )
            {
              exceptionList.add( aDay );
            }               
          }
        }
      }          
    }  
    catch (XPathExpressionException e)
    {
      logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
      logger.error(e.getMessage());
    } 
    catch (Exception e)
    {
      logger.error( e.getMessage() );
    }
    return exceptionList;    
  }
      
  /**
   * Builds one exception day from a dict: its date string is converted with the yyyyMMdd pattern,
   * and each dict in the array after its spans key gives one ImporterStartEndTime, as in
   * getScheduleDay. The day is typed NORMAL_DAY. A dict with no date string gives null. A span
   * value that is not a whole number throws NumberFormatException, which is not caught here and
   * goes to getExceptions.
   */
  private ImporterDay getDayException( Node aNode ) throws Exception
  {       
    ImporterDay aDay = null;
    try
    {
      if ( aNode != null )
      {
        long startTime = 0;
        long endTime = 0; 
        Node newNode = (Node)xpath.evaluate("key[text()='date']//following-sibling::string[1]/text()", aNode, XPathConstants.NODE);
        if ( newNode != null )
        {
          logger.debug("\tNew date: "+newNode.getNodeValue());
          
          List<ImporterStartEndTime> exceptionList = new ArrayList<ImporterStartEndTime>();
          // Any failure in the date conversion propagates out of this method to getExceptions.
          Calendar aCalendar = ImporterTools.getInstance().convertString2Calendar( newNode.getNodeValue(), 
                                                                         "yyyyMMdd" );                  
          NodeList newNodeList = (NodeList)xpath.evaluate("key[text()='spans']//"+
                                                          "following-sibling::array[1]/dict", aNode, XPathConstants.NODESET);
          for ( int i=0; i<newNodeList.getLength(); i++ )
          {                 
            Node startTimeNode = getTime( newNodeList.item(i), "startTime" );
            if ( startTimeNode != null )
            { 
              logger.debug("\t\tstart time **** "+startTimeNode.getNodeValue() +" *****");
              startTime = Long.parseLong( startTimeNode.getNodeValue() );
            }
            Node endTimeNode = getTime( newNodeList.item(i), "endTime" );
            if ( endTimeNode != null )
            {
              logger.debug("\t\tend time **** "+endTimeNode.getNodeValue() +" *****");
              endTime = Long.parseLong( endTimeNode.getNodeValue() );
            }
            exceptionList.add( new ImporterStartEndTime( startTime, endTime ));                
          }
          aDay = new ImporterDay( aCalendar, exceptionList ,
                                          ImporterDay.importerDayTypeEnum.NORMAL_DAY );  
          return aDay;      
        }
      }    
      else
      {
        logger.warn("Exception Node is null");
      }      
    }
    catch ( XPathExpressionException e )
    {
        logger.error( e.getMessage() );
    }  
    catch ( DOMException e )
    {
        logger.error(e.getMessage());
    } 
    return aDay;
  }
  
  /**
   * Writes the global working week into the schedule held by the structure's schedule wrapper,
   * leaving its exception days as they are.
   */
  @Override
  public void readSchedule( ImporterStructure omniPlanSt, String valueItem) throws Exception
  {
    readSchedule( omniPlanSt.getSchedule().getSchedule(), valueItem);    
  }
  
  /**
   * Applies setScheduleDays to the dict found directly after the key valueItem; if the key is
   * absent, no dict matches and the schedule is left untouched.
   */
  private void readSchedule( ImporterSchedule aSchedule, String valueItem) throws Exception
  {
    try
    {
      NodeList nodesDict = getNodeListDict(valueItem); 
      if ( nodesDict != null )
      {
        for (int i=0; i< nodesDict.getLength(); i++)
        {
          Node aNode = nodesDict.item(i);            
          setScheduleDays( aSchedule , aNode );                              
        }
      }
    } 
    catch ( NumberFormatException e )
    {
      logger.error("NumberFormatException Error: " + e.getMessage());
      throw e;               
    } 
    catch ( XPathExpressionException e )
    {
      logger.error("XPathExpressionException Error: " + e.getMessage());
      throw e;               
    }
    catch ( Exception e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }
  }
       
  /**
   * Replaces all seven weekdays in fixed order from monday to sunday, each with its own query, so
   * a day absent from the dict is set to an empty list rather than kept. A NumberFormatException
   * on one day stops the later days from being set.
   */
  private void setScheduleDays(ImporterSchedule aSchedule, Node node) throws Exception
  {
    List<ImporterStartEndTime> startEndTime = getScheduleDay(node, "monday");
    aSchedule.setMonday( startEndTime);
    
    startEndTime = getScheduleDay(node, "tuesday");
    aSchedule.setTuesday( startEndTime);
    
    startEndTime = getScheduleDay(node, "wednesday");
    aSchedule.setWednesday( startEndTime);
    
    startEndTime = getScheduleDay(node, "thursday");
    aSchedule.setThursday( startEndTime);
    
    startEndTime = getScheduleDay(node, "friday");
    aSchedule.setFriday( startEndTime);
    
    startEndTime = getScheduleDay(node, "saturday");
    aSchedule.setSaturday( startEndTime);
    
    startEndTime = getScheduleDay(node, "sunday");
    aSchedule.setSunday( startEndTime);
  }
  
  /**
   * Returns the first real after the tag key as a float, or logs a warning and returns 0 when none
   * exists; without [1], NODE evaluation still yields the first match in document order.
   */
  private float readFloatGeneralValue( Node aNode, String tagName ) throws XPathExpressionException
  {
    String expression = "key[text()='"+tagName+"']//following-sibling::real/text()";   
    Node newNode  = (Node)xpath.evaluate( expression, aNode, XPathConstants.NODE);  
    if ( newNode != null )
    {
      return Float.parseFloat( newNode.getNodeValue() );
    }
    logger.warn("TagName: '"+tagName +"' has no real value");
    return 0;
  }
  
  /**
   * Reads hours per day, month, week and year from the dict after valueItem into the structure's
   * general data. A missing value is stored as 0, and a value that does not parse as a float
   * throws NumberFormatException, which is logged and rethrown.
   */
  @Override
  public void readGeneralData( ImporterStructure omniPlanSt, String valueItem ) throws Exception
  {
    try
    {
      NodeList nodesDict = getNodeListDict( valueItem ); 
      if ( nodesDict != null )
      {
        // Normally at most one dict matches; if several did, the last one's values would overwrite
        // the earlier ones.
        for (int i=0; i< nodesDict.getLength(); i++)
        {
          Node aNode = nodesDict.item(i);          
          float floatValue = readFloatGeneralValue( aNode, "hoursPerDay");
          omniPlanSt.getGeneralData().setHoursPerDay( floatValue );
          
          floatValue = readFloatGeneralValue( aNode, "hoursPerMonth");
          omniPlanSt.getGeneralData().setHoursPerMonth( floatValue );
          
          floatValue = readFloatGeneralValue( aNode, "hoursPerWeek");
          omniPlanSt.getGeneralData().setHoursPerWeek( floatValue );
          
          floatValue = readFloatGeneralValue( aNode, "hoursPerYear");
          omniPlanSt.getGeneralData().setHoursPerYear( floatValue );           
        }
      }
    } 
    catch ( NumberFormatException e )
    {
      logger.error("NumberFormatException Error: " + e.getMessage());
      throw e;               
    } 
    catch ( XPathExpressionException e )
    {
      logger.error("XPathExpressionException Error: " + e.getMessage());
      throw e;               
    }
    catch ( Exception e )
    {
      logger.error("Error: " + e.getMessage());
      throw e;               
    }  
  }    
 
} //XmlReader
