/*
 * Keeps reference candidates in a map keyed by a string.
 */
package com.teldenex.biz.reference.merger;

import java.util.HashMap;
import java.util.Map;

public class CandidatesContainer
{
   private final Map<String, ReferenceCandidate> candidates = new HashMap<String, ReferenceCandidate>();
}
