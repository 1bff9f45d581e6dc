/*
 * Empty view contract for the section list screen; it adds nothing to BaseInterface.
 */
package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface SecListInterface extends BaseInterface {
}
