/*
 * Declares no members; views of this type get only BaseInterface's callbacks.
 */
package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface CityTestDataInterface extends BaseInterface {
}
