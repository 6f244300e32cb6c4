/*
 * Keyless curve filter that accepts every allocation and hashes to 0.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;

class NullFilter extends AbstractCurveFilter {

  NullFilter() {
    super(null);
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    return true;
  }
}
