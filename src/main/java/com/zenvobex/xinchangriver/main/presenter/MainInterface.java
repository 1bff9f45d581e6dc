package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

/**
 * Adds no methods. It selects the MainPresenter constructor needed for login,
 * requestCountyStatisticData and requestMapSectionData.
 */
public interface MainInterface extends BaseInterface{
}
