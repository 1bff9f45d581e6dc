/*
 * Empty marker contract whose implementers get only what BaseInterface declares.
 */
package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface SubAreaDataInterface extends BaseInterface {
}
