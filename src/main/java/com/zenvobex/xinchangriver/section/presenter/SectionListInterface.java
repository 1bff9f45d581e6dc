package com.zenvobex.xinchangriver.section.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

/**
 * 断面列表接口
 */

public interface SectionListInterface extends BaseInterface {
}
