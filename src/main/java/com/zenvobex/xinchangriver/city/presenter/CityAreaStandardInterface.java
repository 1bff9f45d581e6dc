/*
 * View callback type that CityPresenter drives; it declares nothing beyond BaseInterface.
 */
package com.zenvobex.xinchangriver.city.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface CityAreaStandardInterface extends BaseInterface {

}
