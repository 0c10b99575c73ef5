/*
 * Checks that, after sign-in, the public circles page lists the company's circles with their
 * descriptions and shows no field as the text null.
 */
package com.pelvolix.mlds.business.community;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.community.view.CommunityTabActivity;
import com.pelvolix.mlds.business.train.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 圈子（89）：公开圈子一页列出单位的圈子，带成员数与说说数 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {
    @Test
    public void publicCirclesListTheCompanysCircles() throws Exception {
        Stub.signIn();
        // fragmentPosition is static and read when the activity is built, so it has to be set
        // before buildActivity; 0 picks the public circles page.
        CommunityTabActivity.fragmentPosition = 0;
        CommunityTabActivity a = Robolectric.buildActivity(CommunityTabActivity.class).setup().get();
        Stub.waitFor("the public circles", () -> Views.texts(Views.fragment(a, CommunityTabActivity.PublicCommunityFragment.class)).contains("销售交流圈"));
        String t = Views.texts(Views.fragment(a, CommunityTabActivity.PublicCommunityFragment.class));
        assertTrue(t, t.contains("销售管理层圈") && t.contains("仅限管理人员"));
        // A literal null among the texts would mean a missing value was rendered as text.
        assertFalse(t, t.contains("null"));
    }
}
