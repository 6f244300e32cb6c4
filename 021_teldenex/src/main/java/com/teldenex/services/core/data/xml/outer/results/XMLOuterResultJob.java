package com.teldenex.services.core.data.xml.outer.results;

import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.xml.outer.results.v1_0.PlanningResultsTag;
import com.teldenex.services.core.planner.ResourceScheduler;

import java.io.UnsupportedEncodingException;

/**
 * Job reserved to generate XML files including planning outer results.<br>
 */
public class XMLOuterResultJob extends SingleJob<byte[]>
{
  /** The options for the export */
  private final XMLOuterResultsOptions options;

  /** The scheduler to export */
  private final ResourceScheduler scheduler;

  /**
   * Constructor.<br>
   *
   * @param scheduler The scheduler to export
   * @param options The options for the export
   */
  public XMLOuterResultJob(ResourceScheduler scheduler, XMLOuterResultsOptions options)
  {
    super("Exporting results in XML");

    this.scheduler = scheduler;
    this.options = options;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected byte[] run() throws Exception
  {
    // Building the root tag resets the shared id sequence, so ids in each run start from the
    // scheduler context's sequence.
    PlanningResultsTag tag = new PlanningResultsTag(scheduler, options);
    return generateBytes(tag);
  }

  /**
   * Produces an xml bytes array that corresponds to the provided tag.<br>
   *
   * @param tag The root tag of a document
   * @return Byte array
   * @throws UnsupportedEncodingException Encoding exception
   */
  private byte[] generateBytes(XMLTag tag) throws UnsupportedEncodingException
  {
    String xml = tag.produceXML();
    // The declaration names UTF-8, so the bytes below must be encoded as UTF-8 to match it. A
    // different charset would produce a document that contradicts its own header.
    String prf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    return new String(prf + xml).getBytes("UTF-8");
  }
}
