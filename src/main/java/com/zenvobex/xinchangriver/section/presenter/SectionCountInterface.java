package com.zenvobex.xinchangriver.section.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

/**
 * 某一个断面查看对应的信息，和标准接口
 */

public interface SectionCountInterface extends BaseInterface {
}
