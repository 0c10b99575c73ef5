/*
 * Shows one message and, when the message links to other content, a link that opens that content.
 * The bean comes from the "serializeEntity" extra and is shown at once. If it has a my_id, the
 * detail is also requested; when the reply arrives it replaces the bean and is shown again. A
 * broadcast on GlobalConstants.ACTION_MESSAGE goes out only for a message whose read flag is not
 * "1".
 */
package com.pelvolix.mlds.business.message.view;

import android.content.Intent;
import android.view.View;

import com.pelvolix.mlds.business.home.view.BannerOnclick;
import com.pelvolix.mlds.business.message.bean.MessageDetailBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 消息详情（列表或推送进入，"serializeEntity" 为 MessageDetailBean）；
 * 列表中的未读消息在这里取详情（服务器标记已读）并通知主界面未读数减一；有关联内容时可查看
 */
public class MessageDetailActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
    private MessageDetailBean bean;

    @Override
    public int getLayout() {
        return R.layout.message_detail_activity;
    }

    @Override
    protected void initEvent() {
        title = getString(R.string.shell_message_detail);
        bean = (MessageDetailBean) getIntent().getSerializableExtra("serializeEntity");
        // An empty bean keeps show() from failing when the extra is missing. It has no my_id, so
        // no request is made.
        if (bean == null) bean = new MessageDetailBean();
        show();
        if (!StringUtils.isEmpty(bean.getMy_id())) {
            new BaseLoadRequestHandler(this, this).sendRequest(RequestTask.getUrl(UrlConstants.METHOD_MESSAGEDETAIL),
                    RequestParams.getMsgDetailRequest(bean.getMy_id()));
            // Sent right after the request is started, before any reply arrives, so it goes out
            // whether or not the request succeeds.
            if (!"1".equals(bean.getIs_read())) sendBroadcast(new Intent(GlobalConstants.ACTION_MESSAGE));
        }
    }

    private void show() {
        getTextView(R.id.message_title).setText(bean.getTitle());
        getTextView(R.id.message_time).setText(bean.getSend_time());
        getTextView(R.id.message_name).setText(bean.getName());
        getTextView(R.id.message_content).setText(bean.getContent());
        View link = findViewById(R.id.message_link);
        // Visibility follows business_id each time show() runs, so a detail reply can reveal or
        // hide the link.
        link.setVisibility(StringUtils.isEmpty(bean.getBusiness_id()) ? View.GONE : View.VISIBLE);
        link.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_link) {
            new BannerOnclick(this).details(bean.getBusiness_type(), bean.getBusiness_id());
        }
    }

    @Override
    public void onSuccess(Map<String, Object> params, String json) {
        MessageDetailBean detail = JsonUtils.parseToObjectBean(json, MessageDetailBean.class);
        // If parsing gives null, the bean from the intent stays on screen.
        if (detail != null) {
            bean = detail;
            show();
        }
    }
}
