/*
 * Callback type of WaterDetailActivity; it adds nothing to BaseInterface.
 */
package com.zenvobex.xinchangriver.detail.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface WaterDeatilInterface extends BaseInterface {
}
