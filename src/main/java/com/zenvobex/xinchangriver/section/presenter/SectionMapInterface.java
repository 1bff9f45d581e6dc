/*
 * Marks the national map view that SectionPresenter.getNationalSectionData reports to.
 */
package com.zenvobex.xinchangriver.section.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface SectionMapInterface extends BaseInterface {
}
