/*
 * Adds nothing to BaseInterface; passing one selects MainPresenter's constructor for
 * getCounyryTestData.
 */
package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface CountryTestDataInterface extends BaseInterface{
}
