/*
 * Adds nothing to BaseInterface; passing one selects MainPresenter's constructor for
 * requestDestrict.
 */
package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface EvalInterface extends BaseInterface{
}
