/*
 * Declares the view callback that receives a loaded study map detail bean and the presenter call
 * that requests it.
 */
package com.pelvolix.mlds.business.sfy.studymap.constract;

import com.pelvolix.mlds.business.sfy.common.BaseConstract;
import com.pelvolix.mlds.business.sfy.studymap.beans.StudyMapDetailBean;

public interface StudyMapConstract {

    interface StudyMapView extends BaseConstract.BaseView {
        void getUserStudyMapDetailSucc(StudyMapDetailBean bean);
    }



    interface StudyMapPresenter {
        void getUserStudyMapDetail();

    }

}
