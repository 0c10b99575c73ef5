/*
 * Renders hot category items in a horizontal list, each showing a type label and a cover image,
 * with cells sized from the screen width. Tapping an item opens HotSpotActivity for its type and,
 * when the type maps to an analytics value, logs a hot_point event first.
 */
package com.pelvolix.mlds.business.sfy.main.views;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.hotspot.HotSpotActivity;
import com.pelvolix.mlds.business.sfy.main.MainClassItem;
import com.pelvolix.mlds.business.sfy.main.views.recycleview.CommonRecyclerAdapter;
import com.pelvolix.mlds.business.sfy.main.views.recycleview.ViewHolderRecycler;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class MainClassAdapter extends CommonRecyclerAdapter<MainClassItem> implements View.OnClickListener {


    public MainClassAdapter(Context context,List<MainClassItem> mainClassItems, int layoutId) {
        super(context, mainClassItems, layoutId);
    }

    @Override
    public void convert(ViewHolderRecycler holder, MainClassItem item) {
        // Registers this adapter as the click listener for the row bound to item; onClick expects
        // that item back as the clicked view's tag.
        holder.setOnIntemClickListener(this,item);

        TextView more_survey_title = (TextView) holder.getView(R.id.more_survey_titleTxt);
        // The label is derived from the item's type code through parseType, not from a title
        // field.
        more_survey_title.setText(MainClassItem.parseType(item.getType()));

        ImageView more_survey_logo = (ImageView) holder.getView(R.id.more_survey_logo_Img);
        ImageUtil.loadImage(more_survey_logo, item.getCover());

    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mLayoutId, parent, false);
        Integer screenWidth = PhoneUtils.getScreenWidth(mContext);

        // Cells take a fixed fraction of the screen width. On a 1080 px screen a cell is 402 px
        // wide (1080 / 2.68 = 402.98, truncated) and 360 px tall.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) (screenWidth / 2.68F), (int) screenWidth / 3);
        view.setLayoutParams(layoutParams);

        // The logo shares the cell width but is only a quarter of the screen width tall, 270 px at
        // 1080, which leaves the rest of the cell for the label.
        ConstraintLayout.LayoutParams logoIvLayoutParams = new ConstraintLayout.LayoutParams((int) (screenWidth / 2.68F), (int) screenWidth / 4);
        view.findViewById(R.id.more_survey_logo_Img).setLayoutParams(logoIvLayoutParams);

        ViewHolderRecycler viewHolderRecycler = new ViewHolderRecycler(view);
        return viewHolderRecycler;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mContext, HotSpotActivity.class);
        MainClassItem data = (MainClassItem) view.getTag();
        String type = data.getType();
        intent.putExtra("type", type);

        // Events are sent only for types with a non-blank mapped value; the activity opens either
        // way.
        String value = UAppUtil.getParamValueFromKey(type);
        if (!StringUtils.isBlank(value))
        {
            UAppUtil.uappEvent("hot_point", new String[]{"top_name"}, new String[]{value});
        }

        mContext.startActivity(intent);
    }
}
