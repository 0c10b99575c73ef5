/*
 * Renders the award list as a vertical stack of views. The constructor adds one vertical
 * LinearLayout as the only child, and addData then appends, for each award, a WinnerTitleView
 * followed by one WinnerDetailView per winner. The first three awards take their own title
 * backgrounds, and every later award shares the fourth.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvolix.mlds.business.microlecture.bean.WinnerAwardBean;
import com.pelvolix.mlds.business.microlecture.bean.WinnerDetailBean;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 
* @ClassName: MicrolectureWinnerView 
* @Description: 获奖名单与列表
*
 */
public class MicrolectureWinnerView extends LinearLayout {

    /**
     * Title backgrounds by award order. Indices 0 to 2 go to the first three awards and index 3 to
     * the rest.
     */
    private int[] backgroundRes = { R.drawable.microlecture_winner_title_bg0, R.drawable.microlecture_winner_title_bg1,
            R.drawable.microlecture_winner_title_bg2, R.drawable.microlecture_winner_title_bg3 };

    private LinearLayout contentView;
    private Context mContext;

    public MicrolectureWinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        contentView = new LinearLayout(mContext);
        // Full width and content height, so the stack grows with each appended title and detail.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        this.addView(contentView);
    }

    public void addData(List<WinnerAwardBean> list) {
        // Five awards, for example, get bg0, bg1, bg2, bg3, bg3, and each title is followed at
        // once by its winners.
        for (int i = 0; i < list.size(); i++) {
            if (i < 3) {//最后一个集合为3个以后的集合，以后背景相同
                addTitleView(list.get(i).getAwardname(), backgroundRes[i]);
            } else {
                addTitleView(list.get(i).getAwardname(), backgroundRes[3]);
            }

            addItemView(list.get(i).getValue());
        }
    }

    public void addTitleView(String title, int background) {
        WinnerTitleView titleView = new WinnerTitleView(mContext);
        titleView.setTitleBackground(background);
        titleView.setTitleText(title);
        appendView(titleView);
    }

    /**
     * The list must not be null. Each entry becomes one detail row, in list order.
     */
    public void addItemView(List<WinnerDetailBean> list) {
        for (int i = 0; i < list.size(); i++) {
            WinnerDetailView detailView = new WinnerDetailView(mContext);
            detailView.setDetailData(list.get(i));
            appendView(detailView);
        }
    }

    private void appendView(View view) {
        // Android throws if a view that already has a parent is added, so such views and null
        // views are skipped.
        if (view != null && view.getParent() == null) {
            contentView.addView(view);
        }
    }
}
