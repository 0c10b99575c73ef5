/*
 * Opens the study map web page: builds its address from the KEY1 extra, a company type and the
 * account parameters, then hands it to MyWebActivity through the URL extra.
 */
package com.pelvolix.mlds.business.sfy.studymap;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;

public class StudyMapActivity extends MyWebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // company_type is "0" when UserBean.isXplan() is true and "1" otherwise.
        String _url = "https://learning.example/SMS-Dept/eClass/#/Login?initPageName=" + getIntent().getStringExtra(PublicConfig.KEY1)
                + "&from=eclassApp&topview=false&company_type=" + (UserBean.isXplan() ? "0" : "1") + PublicConfig.getAccountParams();
        // The character class strips whitespace and any '*' from the address. The extra is set
        // before super.onCreate, so it is already present when the parent's onCreate runs.
        getIntent().putExtra(PublicConfig.URL, _url.replaceAll("[\\s*\t\n\r]", ""));
        super.onCreate(savedInstanceState);
    }

}
