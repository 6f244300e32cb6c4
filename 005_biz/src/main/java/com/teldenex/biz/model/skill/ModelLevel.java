/*
 * A business object exposing only an integer index for a level.
 */
package com.teldenex.biz.model.skill;

import com.teldenex.biz.model.IBizObject;

public interface ModelLevel extends IBizObject {

	int getIndex();

}
