/*
 * Abstract base for data tag generators; it adds no members.
 */
package com.teldenex.biz.dataset.shared;

import com.teldenex.biz.dataset.DataTagGenerator;

public abstract class SharedDataGenerator implements DataTagGenerator {
}
