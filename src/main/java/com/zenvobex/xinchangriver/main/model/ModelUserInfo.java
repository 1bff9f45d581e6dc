/*
 * Empty ModelBase subclass giving CommonResult.getObject a concrete target class.
 */
package com.zenvobex.xinchangriver.main.model;

import com.zenvobex.mobile.bean.ModelBase;

public class ModelUserInfo extends ModelBase {
}
