/*
 * Static study map classes page that shows the fragment_studymap_classes layout and binds no
 * events.
 */
package com.pelvolix.mlds.business.sfy.studymap;

import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

public class StudyMapClassesFragment extends SimpleFragment {

    @Override
    public int getLayout() {
        return R.layout.fragment_studymap_classes;
    }

    @Override
    protected void initEvent() {

    }
}
