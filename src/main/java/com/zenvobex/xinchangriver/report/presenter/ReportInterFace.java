/*
 * Marker view contract for the report screens; it adds nothing to BaseInterface.
 */
package com.zenvobex.xinchangriver.report.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;

public interface ReportInterFace extends BaseInterface{
}
