/*
 * Callback type of WaterChartFragment; it adds nothing to BaseInterface.
 */
package com.zenvobex.xinchangriver.detail.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface WaterDetailChartInterface extends BaseInterface {
}
