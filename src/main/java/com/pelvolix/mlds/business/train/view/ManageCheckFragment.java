/*
 * Fragment that lists the users awaiting review for one class (class_id from its arguments) and
 * sends approve or reject for the ticked users. Loads go through ManageClassController into
 * mListHandler: pull-down reloads page 1, and pull-up appends the next page and rolls pageNumber
 * back if that page is empty or fails. Row selection is a position-to-boolean SparseBooleanArray
 * that is shared with CheckAdapter and rebuilt on every load. The review button collects ticked
 * user ids and opens CheckPopupWindow, whose checkedResult callback sends the review; success
 * reloads page 1. A header layout (skyLayout) is translated to stay pinned against the scroll
 * position.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.active.view.ActivePtrScrollView;
import com.pelvolix.mlds.business.maket.view.firstpage.FirstPageRefreshListener;
import com.pelvolix.mlds.business.maket.view.firstpage.ToTopScrollView;
import com.pelvolix.mlds.business.train.adapter.CheckAdapter;
import com.pelvolix.mlds.business.train.bean.CheckUserBean;
import com.pelvolix.mlds.business.train.controller.ManageClassController;
import com.pelvolix.mlds.common.base.adapter.SimpleViewHolder;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.myview.popupwindow.CheckPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.SingleButtonPopupWindow;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训模块  班级管理
 * 人员审核列表
 */

public class ManageCheckFragment extends SimpleFragment implements ToTopScrollView.Callbacks, CheckPopupWindow.ICheckedResult {

    private ActivePtrScrollView totopPtrScrollView;
    private ToTopScrollView refreshableView;
    private LinearLayout placeLayout;
    private LinearLayout skyLayout;
    SkinButton mCheckBtn;
    CheckBox mSelectCbtn;
    private ListView mListView;
    private CheckAdapter mAdapter;
    private List<CheckUserBean> mDataList;
    /**
     * Last requested page, starting at 1.
     */
    private int pageNumber = 1;

    private ImageView emptyImage;
    private RelativeLayout emptyView;
    private RelativeLayout progress;
    /**
     * true means the current request appends the next page, false means it reloads page 1; the
     * field lets mListHandler apply the response the same way.
     */
    private boolean isFresh;
    /**
     * Checked state keyed by row position 0..n-1 of mDataList, passed to the adapter.
     */
    private SparseBooleanArray isSelected;
    /**
     * Holds only the rows of the most recently received page.
     */
    private List<CheckUserBean> mNewDataList;
    private String class_id;//班级ID
    //审核人员
    private List<String> userIds;
    /**
     * 审核通过/拒绝弹窗
     */
    private CheckPopupWindow checkPopupWindow;
    /**
     * 提示框
     */
    private SingleButtonPopupWindow singlePopupWindow;

    /**
     * The bundle must carry "class_id", which initEvent reads.
     */
    public static ManageCheckFragment getInstance(Bundle b) {
        ManageCheckFragment oneFragment = new ManageCheckFragment();
        oneFragment.setArguments(b);
        return oneFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.manage_fragment_check;
    }


    @Override
    protected void initView() {
        super.initView();
        totopPtrScrollView = (ActivePtrScrollView) baseView.findViewById(R.id.totop_scrollview);
        refreshableView = totopPtrScrollView.getRefreshableView();
        placeLayout = (LinearLayout) baseView.findViewById(R.id.totop_inner_place_layout);
        skyLayout = (LinearLayout) baseView.findViewById(R.id.skyLayout);
        mCheckBtn = (SkinButton) baseView.findViewById(R.id.btn_check);
        mSelectCbtn = (CheckBox) baseView.findViewById(R.id.cb_select_all);
        mListView = (ListView) baseView.findViewById(R.id.list);
        emptyImage = (ImageView) baseView.findViewById(R.id.empty_image);
        emptyView = (RelativeLayout) baseView.findViewById(R.id.empty_view);
        progress = (RelativeLayout) baseView.findViewById(R.id.progressar);
    }

    ManageClassController mController;

    /**
     * The controller and class_id are set before requestListData needs them. The adapter wraps
     * mDataList itself, so later clear and addAll calls on that list are what it shows after
     * notifyDataSetChanged.
     */
    @Override
    protected void initEvent() {
        mController = new ManageClassController(getActivity());
        class_id = getArguments().getString("class_id");
        initToTopView();
        mDataList = new ArrayList<>();
        mNewDataList = new ArrayList<>();
        mAdapter = new CheckAdapter(getActivity(), mDataList);
        mListView.setAdapter(mAdapter);
        // The ListView is nested in a scroll view, so its height is recomputed after each data
        // change.
        ScrollNestingListUtils.displayListViewHeight(mListView);
        initListener();
        requestListData(false);
    }

    private void initListener() {
        // 全选按钮监听
        mSelectCbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all sets every position 0..n-1 of mDataList to the same value, then hands
                // the array to the adapter so the rows redraw.
                if (isSelected == null) {
                    isSelected = new SparseBooleanArray();
                }
                if (isChecked) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        isSelected.put(i, true);
                    }
                } else {
                    for (int i = 0; i < mDataList.size(); i++) {
                        isSelected.put(i, false);
                    }
                }
                mAdapter.setIsSelected(isSelected);
                mAdapter.notifyDataSetChanged();
                //重设 listview 高度
                ScrollNestingListUtils.displayListViewHeight(mListView);
            }
        });
        // 审核按钮监听
        mCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected == null) {
                    isSelected = new SparseBooleanArray();
                }
                // Row taps write into the adapter's array, so selections are read from there.
                isSelected = mAdapter.getIsSelected();
                if (userIds == null) {
                    userIds = new ArrayList<>();
                }
                // Cleared on each click so ids from an earlier review do not carry over.
                userIds.clear();
                // valueAt(i) is read by ordinal and paired with mDataList.get(i); each load keeps
                // the keys exactly 0..n-1.
                for (int i = 0; i < isSelected.size(); i++) {
                    if (isSelected.valueAt(i)) {
                        userIds.add(mDataList.get(i).getUserid());
                    }
                }
                // With nobody ticked, a single-button prompt is shown; otherwise the
                // approve/reject popup opens and reports back through checkedResult.
                if (ListUtils.isEmpty(userIds)) {
                    singlePopupWindow = new SingleButtonPopupWindow(getActivity());
                    singlePopupWindow.showPopup(baseView);
                } else {
                    checkPopupWindow = new CheckPopupWindow(getActivity(), ManageCheckFragment.this);
                    checkPopupWindow.showPopup(baseView);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gets the row's checkbox from its view holder, flips it, and records the new
                // state at this row's position.
                SimpleViewHolder holder = (SimpleViewHolder) view.getTag();
                CheckBox mCheckBox = (CheckBox) holder.getView(R.id.item_checkbox);
                mCheckBox.toggle();
                mAdapter.getIsSelected().put(position, mCheckBox.isChecked());
            }
        });
        // Pull-down reloads page 1 and pull-up appends the next page; without a network only the
        // refresh animation is stopped.
        totopPtrScrollView.setOnRefreshListener(new FirstPageRefreshListener<ToTopScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                if (PhoneUtils.isNetworkOk(getActivity())) {
                    requestListData(false);
                } else {
                    totopPtrScrollView.onRefreshComplete();
                    return;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                if (PhoneUtils.isNetworkOk(getActivity())) {
                    requestListData(true);
                } else {
                    totopPtrScrollView.onRefreshComplete();
                    return;
                }
            }
        });
    }

    /**
     * 获取培训  列表数据
     */
    public void requestListData(boolean isFresh) {
        // Stored before the network check, so a failed check still leaves the mode the handler
        // will see.
        this.isFresh = isFresh;
        if (PhoneUtils.isNetworkOk(getContext())) {
            if (!isFresh) {
                // After pages 1 and 2 have loaded, pull-up requests page 3, while pull-down resets
                // to page 1.
                pageNumber = 1;
            } else {
                pageNumber++;
            }
            mController.requestCheckList(class_id, pageNumber, mListHandler);
        } else {
            // No request is sent and pageNumber is unchanged; "NetworkError" matches no case in
            // setEmptyView, so the default icon is used.
            setEmptyView("NetworkError");
        }
    }

    /**
     * Undoes the increment only for load-more: a failed or empty page 3 puts the number back to 2,
     * so the next pull-up asks for page 3 again.
     */
    private void setPageNumber(boolean isFresh) {
        if (isFresh)
            pageNumber--;
    }

    /**
     * Whether the empty view or the list header shows depends only on mDataList being empty, not
     * on types.
     */
    private void setEmptyView(String types) {
        progress.setVisibility(View.GONE);
        if (ListUtils.isEmpty(mDataList)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            skyLayout.setVisibility(View.GONE);
        } else {
            skyLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // types only picks the icon; any other string gets the default icon.
        switch (types) {
            case "Empty":
                emptyImage.setImageResource(R.drawable.common_prompt_error_icon);
                break;
            case "ServiceError":
                emptyImage.setImageResource(R.drawable.common_prompt_service_err_icon);
                break;
            default:
                emptyImage.setImageResource(R.drawable.common_prompt_dail_icon);
                break;
        }
        // Tapping the icon shows progress and reloads page 1; each call replaces the previous
        // listener.
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                requestListData(false);
            }
        });
    }

    private void initToTopView() {

        // Routes the inner scroll view's scroll events to onScrollChanged below.
        refreshableView.setCallbacks(this);
        // BOTH enables both pull-down refresh and pull-up load-more.
        totopPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        totopPtrScrollView.setCallBack(new ActivePtrScrollView.CallBack() {
            @Override
            public void ScrollChanged(int top) {
                // While pulled past the top, the header is re-pinned using the last known scroll
                // offset.
                if (top <= 0) {
                    skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
                }
            }
        });

        // After each layout pass placeLayout's top may have moved, so the header position is
        // reapplied.
        refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(refreshableView.getScrollY());
            }
        });
    }

    private int lastScrollY;

    @Override
    public void onScrollChanged(int scrollY) {
        lastScrollY = scrollY;
        // The header sits at whichever is lower: with placeLayout top at 300, scroll 120 gives 300
        // (at its placeholder) and scroll 450 gives 450 (stuck to the top of the viewport).
        skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
    }

    /**
     * Joins userIds with commas and no trailing comma, so [a, b] gives "a,b"; an empty or null
     * list gives "".
     */
    private String getUsers() {
        StringBuffer ids = new StringBuffer();
        if (!ListUtils.isEmpty(userIds)) {
            for (int i = 0; i < userIds.size(); i++) {
                if (i == userIds.size() - 1) {
                    ids.append(userIds.get(i));
                } else {
                    ids.append(userIds.get(i));
                    ids.append(",");
                }
            }
        }
        return ids.toString();
    }

    /**
     * 审核结果回掉
     *
     * @param isPass
     */
    @Override
    public void checkedResult(boolean isPass) {
        // Approve sends "3" and reject sends "4" for the same class and users.
        if (isPass) {
            mController.requestCheck(class_id, getUsers(), "3", mCheckHandler);
        } else {
            mController.requestCheck(class_id, getUsers(), "4", mCheckHandler);
        }
    }

    /**
     * what 3 is handled as success, 4, 7 and 8 as service errors, and other values are ignored.
     */
    private Handler mListHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    try {
                        // Rows are read from the "list" key of the response.
                        String result = JsonUtils.getKeyResult((String) msg.obj, "list");
                        mNewDataList = JsonUtils.parseToObjectList(result, CheckUserBean.class);
                        if (isFresh) {
                            mDataList.addAll(mNewDataList);
                            // An empty page on load-more shows a toast and rolls the page number
                            // back.
                            if (ListUtils.isEmpty(mNewDataList)) {
                                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
                                setPageNumber(isFresh);
                            }
                        } else {
                            // A first-page load replaces all rows.
                            mDataList.clear();
                            mDataList.addAll(mNewDataList);
                        }
                        if (isSelected == null) {
                            isSelected = new SparseBooleanArray();
                        }
                        // Every load resets all rows to unchecked, so checks made before a
                        // load-more are cleared, and drops the keys of rows that are gone.
                        isSelected.clear();
                        for (int i = 0; i < mDataList.size(); i++) {
                            isSelected.put(i, false);
                        }
                        mAdapter.setIsSelected(isSelected);
                        mAdapter.notifyDataSetChanged();
                        //重设 listview 高度
                        ScrollNestingListUtils.displayListViewHeight(mListView);
                        // "Empty" is passed on success too; the empty view only shows if mDataList
                        // ended up empty.
                        setEmptyView("Empty");
                        //刷新完成
                        totopPtrScrollView.onRefreshComplete();
                    } catch (Exception e) {
                        // Any parse or UI exception is treated like an empty result and rolls back
                        // a load-more page.
                        setEmptyView("Empty");
                        totopPtrScrollView.onRefreshComplete();
                        setPageNumber(isFresh);
                    }
                    break;
                case 4:
                case 7:
                case 8:
                    // Shows the service-error icon if no rows are held, ends the refresh and rolls
                    // back a load-more page.
                    setEmptyView("ServiceError");
                    totopPtrScrollView.onRefreshComplete();
                    setPageNumber(isFresh);
                    break;
            }
            return true;
        }
    });

    /**
     * On success the list reloads from page 1, which rebuilds the rows and unticks everything; on
     * failure only a toast is shown and the ticks stay.
     */
    private Handler mCheckHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    requestListData(false);
                    break;
                case 4:
                case 7:
                case 8:
                    ToastUtils.show(getContext(), ResourceUtils.getString(R.string.train_my_class_manage_check_error));
                    break;
            }
            return true;
        }
    });


}
