package com.zenvobex.xinchangriver.country.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

/**
 * 国考断面
 */
public interface CountryCountInterface extends BaseInterface {
}
