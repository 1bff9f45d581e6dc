/*
 * Adds no methods to BaseInterface; CityPresenter accepts one through a separate constructor.
 */
package com.zenvobex.xinchangriver.city.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface CityChangeInterface extends BaseInterface {
}
