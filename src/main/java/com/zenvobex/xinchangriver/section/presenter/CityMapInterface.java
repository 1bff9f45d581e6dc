/*
 * Marks the city map view; adds nothing beyond BaseInterface's callbacks.
 */
package com.zenvobex.xinchangriver.section.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface CityMapInterface extends BaseInterface {
}
