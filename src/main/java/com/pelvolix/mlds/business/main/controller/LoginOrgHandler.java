/*
 * Drives the login page's organisation area. On construction it fills the two shortcut labels from
 * stored HistoryOrgBean rows, then requests the organisation config, whose response arrives as
 * messages on the inner handler. Message 1 shows the loading dialog, 3 carries the response string
 * to setOrg, and 4, 7 or 8 count as failures. On success setOrg writes type, site URL, QR URL,
 * version, descriptions, download fields and the force-update flag to PreferencesDB and sets
 * isUpdata true; each failure path sets it false and shows a toast.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.bean.HistoryOrgBean;
import com.pelvolix.mlds.business.main.bean.SitesBean;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import org.litepal.crud.DataSupport;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 登录页的机构：显示最近登录过的两个机构（org1、org2），并加载机构配置（站点、版本、更新说明）
 */
public class LoginOrgHandler {
    private Activity context;
    private BaseLoadDialog loadDialog;

    public LoginOrgHandler(Activity context, BaseLoadDialog loadDialog) {
        this.context = context;
        this.loadDialog = loadDialog;
        // History is shown first so the labels appear before the network result.
        showHistoryOrg();
        // handler is a field initializer, so it is already assigned when the constructor body
        // passes it here.
        RequestTask.sourceTask(UrlConstants.SERVER_ORGS_URL, null, handler);
    }

    private void showHistoryOrg() {
        List<HistoryOrgBean> list = DataSupport.findAll(HistoryOrgBean.class);
        // Newest first: with createTime 300, 200 and 100 the labels show the 300 and 200
        // organisations.
        Collections.sort(list, new Comparator<HistoryOrgBean>() {
            @Override
            public int compare(HistoryOrgBean a, HistoryOrgBean b) {
                return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
        });
        int[] ids = {R.id.org1, R.id.org2};
        for (int i = 0; i < ids.length; i++) {
            TextView org = (TextView) context.findViewById(ids[i]);
            // A layout without one of the ids is skipped rather than failing.
            if (org == null) continue;
            // With 0 stored rows both labels are hidden; with 1 row only org1 shows.
            boolean has = list != null && i < list.size();
            org.setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) org.setText(list.get(i).getName());
            // The listener is attached even to hidden labels when the activity implements
            // OnClickListener.
            if (context instanceof View.OnClickListener) org.setOnClickListener((View.OnClickListener) context);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (loadDialog != null) {
                        loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_load_config_txt));
                        loadDialog.loadDialogShow();
                    }
                    break;
                case 3:
                    dismiss();
                    // An empty or unparsable response is treated like a network failure.
                    if (!setOrg((String) msg.obj)) loadFailure();
                    break;
                case 4:
                case 7:
                case 8:
                    dismiss();
                    loadFailure();
                    break;
            }
            return true;
        }
    });

    private void dismiss() {
        if (loadDialog != null) loadDialog.loadDialogDismiss();
    }

    /** 保存机构配置，成功返回 true */
    private boolean setOrg(String result) {
        // Returns false before touching storage when result is empty.
        if (StringUtils.isEmpty(result)) return false;
        try {
            PreferencesDB db = PreferencesDB.getInstance();
            db.setType(JsonUtils.getKeyResult(result, "type"));
            List<SitesBean> sites = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(result, "sites"), SitesBean.class);
            // Only the first site is used; an empty list leaves the stored URL as it was.
            if (!ListUtils.isEmpty(sites)) {
                // type is stored first, so this comparison sees the value just written.
                if ("a".equals(db.getType())) db.setAdapterUrl(sites.get(0).getMurl());
                else db.setMlds(sites.get(0).getMurl());
            }
            db.setServerQrUrl(JsonUtils.getKeyResult(result, "qrurl"));
            db.setServerVersion(JsonUtils.getKeyResult(result, "version"));
            db.setServerDescription(JsonUtils.getKeyResult(result, "description"));
            db.setServerDsite(JsonUtils.getKeyResult(result, "dsite"));
            db.setServerDurl(JsonUtils.getKeyResult(result, "durl"));
            db.setServerVDesc(JsonUtils.getKeyResult(result, "vdesc"));
            // Only "2", in any case, makes forceUpdate true; a missing value yields false.
            db.setForceUpdate("2".equalsIgnoreCase(JsonUtils.getKeyResult(result, "reminderFlag")));
            db.setIsUpdata(true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void loadFailure() {
        PreferencesDB.getInstance().setIsUpdata(false);
        ToastUtils.show(context, ResourceUtils.getString(R.string.mian_login_config_failure));
    }
}
