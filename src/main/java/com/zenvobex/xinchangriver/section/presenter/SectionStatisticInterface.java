package com.zenvobex.xinchangriver.section.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

/**
 * 断面统计接口
 */

public interface SectionStatisticInterface extends BaseInterface {
}
