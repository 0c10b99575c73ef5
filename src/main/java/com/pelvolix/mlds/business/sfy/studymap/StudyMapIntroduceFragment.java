/*
 * Static study map introduction page that shows the fragment_studymap_introduce layout and binds
 * no events.
 */
package com.pelvolix.mlds.business.sfy.studymap;

import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

public class StudyMapIntroduceFragment extends SimpleFragment {
    @Override
    public int getLayout() {
        return R.layout.fragment_studymap_introduce;
    }

    @Override
    protected void initEvent() {

    }
}
