/*
 * Binds lecturer beans to rows showing a photo, a name and a level text. getView inflates and
 * caches a ViewHolder once per new row, and displayData refills it for the given position. The
 * photo value and its ImageView are handed to UserInfoController.loadingUserInfoUrl for loading.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class LecturerAdapter extends ListAdapter {
    /**
     * Non-static, so each holder keeps a reference to its adapter. It only caches the row's three
     * child views.
     */
    private class ViewHolder {
        public ImageView lecturerLogo;
        public TextView lecturerName;
        public TextView lecturerTitle;
    }

    public LecturerAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: inflate through the base class, cache the children
        // and store the holder in the tag. A recycled row just reads the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        displayData(position, holder);
        return convertView;

    }

    private void displayData(int position, ViewHolder holder) {
        // Fetched once and reused for every field, instead of casting the list item again for each
        // one.
        LecturerBean lecturerBean = getBean(position);
        holder.lecturerName.setText(lecturerBean.getName());
        holder.lecturerTitle.setText(lecturerBean.getShowLevel());

        // The image view and head photo value go to UserInfoController, which does the loading.
        UserInfoController.loadingUserInfoUrl(holder.lecturerLogo,lecturerBean.getHead_photo());

    }

    private void initView(View view, ViewHolder holder) {
        holder.lecturerLogo = (ImageView) view.findViewById(R.id.iv_lecturer_logo);
        holder.lecturerName = (TextView) view.findViewById(R.id.tv_lecturer_name);
        holder.lecturerTitle = (TextView) view.findViewById(R.id.tv_lecturer_title);
    }

    /**
     * Casts the raw list item, so the list must hold only LecturerBean objects.
     */
    private LecturerBean getBean(int position) {
        return (LecturerBean) list.get(position);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.train_lecturer_list_item);
    }

}
