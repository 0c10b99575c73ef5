/*
 * Loads a paged list of CheckUserBean rows for one class through
 * ManageClassController.requestPassList and shows them in a ListView nested inside a
 * pull-to-refresh scroll view. initView finds the views and reads class_id, then initEvent
 * attaches the adapter, sets up scrolling and the refresh listener, and fetches page one. Replies
 * arrive on mHandler, which merges or replaces rows and chooses the empty or error display.
 * pageNumber and isFresh are shared between the request and its reply: a load-more raises the page
 * first and rolls it back when the reply is empty or fails. skyLayout follows the scroll position
 * so it stays pinned at the top once scrolled past its place.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.active.view.ActivePtrScrollView;
import com.pelvolix.mlds.business.maket.view.firstpage.FirstPageRefreshListener;
import com.pelvolix.mlds.business.maket.view.firstpage.ToTopScrollView;
import com.pelvolix.mlds.business.train.adapter.PassAdapter;
import com.pelvolix.mlds.business.train.bean.CheckUserBean;
import com.pelvolix.mlds.business.train.controller.ManageClassController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理的班级--结业
 *
 */
public class ManagePassFragment extends SimpleFragment implements ToTopScrollView.Callbacks {
    ManageClassController mController;
    /**
     * Holds the page parsed from the latest successful reply; only the handler reads it.
     */
    List<CheckUserBean> mNewDataList;
    /**
     * Raised before each load-more request and lowered again by setPageNumber when that page comes
     * back empty or fails, so the next pull-up asks for the same page again.
     */
    private int pageNumber = 1;/*分页从1开始*/
    /**
     * True means load-more and false means refresh. It holds the flag of the most recent
     * requestListData call, and the handler reads it when the reply arrives.
     */
    private boolean isFresh;
    private PassAdapter mAdapter;
    /**
     * The same list instance is handed to PassAdapter, so the handler edits it in place and then
     * notifies the adapter.
     */
    private List<CheckUserBean> mDataList;
    private ListView mListView;
    private String class_id;

    private ImageView emptyImage;
    private RelativeLayout emptyView;
    private RelativeLayout progress;

    private ToTopScrollView refreshableView;
    private ActivePtrScrollView totopPtrScrollView;
    private LinearLayout placeLayout;
    private LinearLayout skyLayout;
    /**
     * Last scroll offset reported by the inner scroll view, reused when the pull-to-refresh view
     * reports a non-positive scroll.
     */
    private int lastScrollY;

    /**
     * The bundle must carry "class_id", which initView and initEvent read with getString.
     */
    public static ManagePassFragment getInstance(Bundle params) {
        ManagePassFragment fragment = new ManagePassFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        super.initView();
        mController = new ManageClassController(getActivity());
        // getArguments() is dereferenced directly, so the fragment must be created with arguments,
        // as getInstance does.
        class_id = getArguments().getString("class_id");

        totopPtrScrollView = (ActivePtrScrollView) baseView.findViewById(R.id.totop_scrollview);
        refreshableView = totopPtrScrollView.getRefreshableView();
        placeLayout = (LinearLayout) baseView.findViewById(R.id.totop_inner_place_layout);
        skyLayout = (LinearLayout) baseView.findViewById(R.id.skyLayout);

        // Created here so that initEvent can hand it to the adapter.
        mDataList = new ArrayList<>();
        mListView = (ListView) baseView.findViewById(R.id.list);
        emptyImage = (ImageView) baseView.findViewById(R.id.empty_image);
        emptyView = (RelativeLayout) baseView.findViewById(R.id.empty_view);
        progress = (RelativeLayout) baseView.findViewById(R.id.progressar);
    }

    /**
     * 初始化数据和事件
     */
    @Override
    protected void initEvent() {
        class_id = getArguments().getString("class_id");
        mAdapter = new PassAdapter(getActivity(), mDataList);
        mListView.setAdapter(mAdapter);
        // The list is measured again after each successful reply, because its rows change.
        ScrollNestingListUtils.displayListViewHeight(mListView);
        initToTopView();
        initListener();
        //第一次拉取数据
        requestListData(false);
    }

    /**
     * 各个事件之间的逻辑关联
     */
    private void initListener() {
        // Both directions check the network first. When offline, they only end the refresh
        // animation and leave pageNumber untouched.
        totopPtrScrollView.setOnRefreshListener(new FirstPageRefreshListener<ToTopScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                if (!PhoneUtils.isNetworkOk(getActivity())) {
                    totopPtrScrollView.onRefreshComplete();
                    return;
                }
                requestListData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                if (!PhoneUtils.isNetworkOk(getActivity())) {
                    totopPtrScrollView.onRefreshComplete();
                    return;
                }
                requestListData(true);
            }
        });
    }

    /**
     * 请求网络数据
     *
     * @param isFresh false 下拉刷新 ，true 上拉加载更多
     */
    public void requestListData(boolean isFresh) {
        // The flag is stored before the network check, so an offline call still changes what the
        // next reply is treated as.
        this.isFresh = isFresh;
        if (PhoneUtils.isNetworkOk(getContext())) {
            // Example: starting at page 1, two pull-ups request pages 2 and 3; a pull-down sets it
            // back to 1.
            if (!isFresh) {
                pageNumber = 1;
            } else {
                pageNumber++;
            }
            mController.requestPassList(class_id, pageNumber, mHandler);
        } else {
            // No request is sent. Since "NetworkError" matches neither known type, setEmptyView
            // falls through to the dial icon.
            setEmptyView("NetworkError");
        }
    }

    private void setPageNumber(boolean isFresh) {
        // Only a load-more moved the page, so only a load-more is rolled back; a refresh stays on
        // page 1.
        if (isFresh) {
            pageNumber--;
        }
    }

    private void setEmptyView(String showType) {
        progress.setVisibility(View.GONE);
        // Whether the empty view or the list shows depends on mDataList, not on showType, so an
        // error keeps rows already loaded on screen.
        if (ListUtils.isEmpty(mDataList)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            skyLayout.setVisibility(View.GONE);
        } else {
            skyLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // "ServiceError" and "Empty" pick their own icons; any other string gets the dial icon.
        if (showType.equals("ServiceError")) {
            emptyImage.setImageResource(R.drawable.common_prompt_service_err_icon);
        } else if (showType.equals("Empty")) {
            emptyImage.setImageResource(R.drawable.common_prompt_error_icon);
        } else {
            emptyImage.setImageResource(R.drawable.common_prompt_dail_icon);
        }

        // The listener is replaced on every call. A tap shows the progress view, hides the icon
        // and reloads page 1.
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                requestListData(false);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_manage_pass;
    }

    /**
     * Constructed as a field, so it binds to the looper of the thread that creates the fragment;
     * requestPassList is given this handler to post its reply.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Success. msg.obj is the JSON response string, and its "list" entry is parsed
                // into CheckUserBean rows.
                case 3:
                    try {
                        String jsonList = JsonUtils.getKeyResult((String) msg.obj, "list");
                        mNewDataList = JsonUtils.parseToObjectList(jsonList, CheckUserBean.class);

                        // Load-more appends the new rows. The toast and page rollback happen
                        // whenever the new page is empty.
                        if (isFresh) {
                            mDataList.addAll(mNewDataList);
                            if (ListUtils.isEmpty(mNewDataList)) {
                                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
                                setPageNumber(isFresh);
                            }
                        } else {
                            // The list is cleared and refilled rather than reassigned, so the
                            // adapter keeps pointing at the same instance.
                            mDataList.clear();
                            mDataList.addAll(mNewDataList);
                        }
                        LogUtils.getLogger().i(mDataList.toString());
                        mAdapter.notifyDataSetChanged();
                        ScrollNestingListUtils.displayListViewHeight(mListView);
                        // Called on success too. With rows present it only hides the progress and
                        // empty views and shows the list.
                        setEmptyView("Empty");
                        totopPtrScrollView.onRefreshComplete();
                    } catch (Exception e) {
                        // Any parse or display exception is handled like an empty reply, and a
                        // load-more's page is rolled back.
                        setEmptyView("Empty");
                        totopPtrScrollView.onRefreshComplete();
                        setPageNumber(isFresh);
                    }
                    break;
                case 4:
                // These three codes share the service-error display and the same page rollback.
                case 7:
                case 8:
                    setEmptyView("ServiceError");
                    totopPtrScrollView.onRefreshComplete();
                    setPageNumber(isFresh);
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });

    /**
     * 向上拉动的代码
     */
    private void initToTopView() {
        refreshableView.setCallbacks(this);
        // BOTH enables pull-down refresh and pull-up load-more on the same view.
        totopPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        totopPtrScrollView.setCallBack(new ActivePtrScrollView.CallBack() {
            @Override
            public void ScrollChanged(int scrollY) {
                // When the outer view reports zero or negative scroll, the last inner offset is
                // reused so skyLayout does not jump.
                if (scrollY <= 0) {
                    skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
                }
            }
        });
        // The listener stays registered and re-places skyLayout after every layout pass, for
        // example when the list height changes.
        refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(refreshableView.getScrollY());
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY) {
        lastScrollY = scrollY;
        // Example: with placeLayout's top at 200, a scroll of 50 keeps skyLayout at 200, while a
        // scroll of 350 moves it to 350 so it stays at the visible top.
        skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
    }
}
