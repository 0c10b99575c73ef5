/*
 * Checks that the general web page screen, started with an HTMLParamsBean under the
 * "serializeEntity" extra, shows the bean's title and loads its address with extra query
 * parameters appended. Stub.start runs once for the class, and Stub.signIn comes before the
 * activity is built.
 */
package com.pelvolix.mlds.business.train;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 通用网页（75）。 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() throws Exception {
        Stub.signIn();
        // 如 ScheduleOnitemClick、QuestionnaireTabFragment：ActivityUtils.startActivity(活动, BaseHTMLActivity.class, HTMLParamsBean)
        Intent i = new Intent().putExtra("serializeEntity", new HTMLParamsBean("https://portal.example/mstatic/assess501.html", "结业评估"));
        Activity w = Robolectric.buildActivity(BaseHTMLActivity.class, i).setup().get();
        assertTrue(Views.texts(w).contains("结业评估"));
        String url = ((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webview)).getUrl();
        // The URL must begin with the given address followed by a dumptype query, so the screen
        // appends parameters rather than loading the address unchanged; startsWith leaves room for
        // any parameters after it.
        assertTrue(url, url.startsWith("https://portal.example/mstatic/assess501.html?dumptype=cloudstudybanner"));
    }
}
