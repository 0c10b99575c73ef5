/*
 * Binds the PullToRefreshListView found in the callback's base view to paged network loading.
 * Pulling down resets paging to page 1 and requests again. Pulling up asks for the next page
 * unless setEndParams has marked the last page. Requests go through startRequest, which hands the
 * response to handler. The handler dispatches on the message code; on success the response is
 * parsed by the default parser, which appends items, advances pageMgrBean and updates the prompt
 * view, or by the callback's own parse methods, chosen by isStartRefresh and defaultParse.
 */
package com.pelvolix.mlds.common.base.view.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.bean.PageMgrBean;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * Every constructor stores its optional parts first and then calls create, because initProperty
 * reads customLayoutColor and the parse path reads emptyLayoutView, localDateInterface and
 * afterRefreshInter.
 */
public class BasePullToRefreshListView implements PromptOnclickCallBack {

    /**是否为上拉刷新到最底部*/
    protected boolean isLastPage;
    /**是否是首次加载*/
    protected boolean isStartRefresh;
    /**上下文*/
    protected Context context;
    /**刷新view*/
    protected PullToRefreshListView mPullRefreshListView;
    /**列表信息回调*/
    protected ListCallBack callBack;
    /**页面处理对象*/
    protected PageMgrBean pageMgrBean;
    /**提示框对象*/
    protected BasePromptView promptView;
    /**为空提示布局颜色*/
    protected int customLayoutColor = 0;
    /**为空提示布局标签：确定那个页面加载布局*/
    private String customLayoutTag = "";
    /**
     * True only between a message 9 that finds a non-empty list and the next message 1, 3, 4, 7 or
     * 8, which clears it. While it is set, a load or error message leaves the shown local list in
     * place instead of the loading or error prompt.
     */
    private boolean hasCarchData = false;
    /**
     * Set by fristLoadRequest(boolean); read by case 9 to decide whether to call refreshCarchData
     * after local data is shown.
     */
    private boolean refreshCarchData;
    /**
     * Optional; called from parse with the full list after each non-blank result has been added.
     */
    public AfterRefreshInter afterRefreshInter;
    /**
     * Optional; when isNeedSave() is true, parse passes it the full list after each non-blank
     * result.
     */
    private LocalDateInterface localDateInterface;

    /**
     * Callback that receives the whole list, not only the newly parsed page.
     */
    public interface AfterRefreshInter{
        public void afterRefresh(List<? extends Object> list);
    }
    /**
     * 空数据提示布局
     */
    protected View emptyLayoutView;

    public BasePullToRefreshListView(Context context, ListCallBack callBack) {
        // Every constructor except the boolean one turns on the default parser.
        defaultParse=true;
        create(context, callBack, Mode.BOTH);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode) {
        defaultParse=true;
        create(context, callBack, mode);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, int customLayoutColor, String customLayoutTag) {
        defaultParse=true;
        this.customLayoutColor = customLayoutColor;
        this.customLayoutTag = customLayoutTag;
        create(context, callBack, mode);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, View view) {
        defaultParse=true;
        this.emptyLayoutView = view;
        create(context, callBack, mode);
    }
    
    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode,LocalDateInterface localDateInterface) {
    	this.localDateInterface=localDateInterface;
    	defaultParse=true;
        create(context, callBack, mode);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode,LocalDateInterface localDateInterface, View view) {
    	this.emptyLayoutView=view;
    	this.localDateInterface=localDateInterface;
    	defaultParse=true;
        create(context, callBack, mode);
    }
    
    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode,LocalDateInterface localDateInterface,AfterRefreshInter afterRefreshInter) {
    	this.localDateInterface=localDateInterface;
    	this.afterRefreshInter=afterRefreshInter;
    	defaultParse=true;
        create(context, callBack, mode);
    }
    
    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode,LocalDateInterface localDateInterface,AfterRefreshInter afterRefreshInter, View view) {
    	this.emptyLayoutView=view;
    	this.localDateInterface=localDateInterface;
    	this.afterRefreshInter=afterRefreshInter;
    	defaultParse=true;
    	create(context, callBack, mode);
    }
    
    /**
     * When true, doSuccess uses parseJsonFormStart and parseJsonFormEnd; when false, the
     * callback's startParseJson and endParseJson get the raw response and must handle paging
     * themselves.
     */
    private boolean defaultParse;

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode,boolean defaultParse) {
        this.defaultParse=defaultParse;
        create(context, callBack, mode);
    }
    public void setDefaultParse(boolean defaultParse){
        this.defaultParse=defaultParse;
    }
    /**
     * The mode passed at construction; setStartParams applies it again on each pull-down.
     */
    private Mode mode;

    /**
     * 初始化
     * @param context
     * 上下文
     * @param callBack
     */
    private void create(Context context, ListCallBack callBack, Mode mode) {
        this.mode = mode;
        this.callBack = callBack;
        this.context = context;
        init();
        initProperty(mode);
    }

    /**
     * 是否首次请求刷新
     */
    private boolean isfasrtRefresh;

    /**
     * When true, setEndParams ends paging only if totalPage is 0 and ignores the page-number
     * comparison.
     */
    public void setIsfasrtRefresh(boolean isfasrtRefresh) {
        this.isfasrtRefresh = isfasrtRefresh;
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        // Null adapters are ignored, so the adapter set in initProperty stays in place.
        if (mPullRefreshListView != null && adapter != null) {
            mPullRefreshListView.setAdapter(adapter);
        }
    }
    private ListView mListView;
    /**
     * 初始化
     */
    protected void init() {
        // The callback's base view must contain a PullToRefreshListView with id pull_refresh_list;
        // otherwise this cast or the next line fails.
        mPullRefreshListView = (PullToRefreshListView) callBack.getBaseView().findViewById(R.id.pull_refresh_list);
        mListView = mPullRefreshListView.getRefreshableView();
    }

    /**
     * 初始化属性
     */
    protected void initProperty(Mode mode) {
        // 实始化变量
        isLastPage = false;
        mPullRefreshListView.setMode(mode);
        isStartRefresh = true;// 是否是首次加载

        // 为分页全局变量赋默认值
        setPageDefaultParams();

        // 向listview中设置adapter
        mPullRefreshListView.setAdapter(callBack.getAdapter());

        // The prompt view is stored in the list view's tag. A second instance built over the same
        // list view reuses it instead of creating another empty view.
        if (mPullRefreshListView.getTag() == null) {
            // 设置listView中提示图层
            promptView = new BasePromptView(context, this);
            mPullRefreshListView.setEmptyView(promptView.getPromptView());
            mPullRefreshListView.setTag(promptView);
        } else {
            promptView = (BasePromptView) mPullRefreshListView.getTag();
        }
        // Zero means no custom color; the color is applied whether the prompt view is new or
        // reused.
        if (customLayoutColor != 0) {
            promptView.getLayoutPrompt().setBackgroundColor(customLayoutColor);
        }

        refreshListener2();
    }

    /**
     * 设置分页默认参数
     */
    protected void setPageDefaultParams() {
        pageMgrBean = new PageMgrBean();
        pageMgrBean.setPageNumber(1);
        // A total of 100 keeps setEndParams from stopping paging before the first response sets
        // the real total, e.g. page 1: 1 - 1 = 0 >= 100 is false.
        pageMgrBean.setTotalPage(100);
    }

    /**
     * Extra listener, told of a pull only after this class has started its own request; it is not
     * called when offline or when the last page is reached.
     */
    OnRefreshListener2 mOnRefreshFinish;

    public void setOnRefreshFinish(OnRefreshListener2 onRef) {
        mOnRefreshFinish = onRef;
    }

    /**
     * 设置刷新事件
     */
    public void refreshListener2() {
        // Both callbacks stop the spinner through an empty handler message: obtainMessage() has
        // what 0, which reaches the default branch and calls refreshComplete.
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            /**
             * 下拉刷新
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.getLogger().i(pageMgrBean.toString());
                if (!PhoneUtils.isNetworkOk(context)) {
                    promptView.displayNetworkError();
                    handler.obtainMessage().sendToTarget();
                } else {
                    // Resets paging to page 1 before the request so startRequest sends page 1 and
                    // the response is parsed as a fresh list.
                    setStartParams();
                    otherLoadRequest();
                    if (mOnRefreshFinish != null) {
                        mOnRefreshFinish.onPullDownToRefresh(refreshView);
                    }
                }
            }

            /**
             * 上拉加载更多
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.getLogger().i(pageMgrBean.toString());
                if (!PhoneUtils.isNetworkOk(context)) {
                    promptView.displayNetworkError();
                    handler.obtainMessage().sendToTarget();
                } else {
                    // Must run before the isLastPage check, since it is what sets isLastPage for
                    // this pull.
                    setEndParams();
                    if (isLastPage) {
                        handler.obtainMessage().sendToTarget();
                    } else {
                        otherLoadRequest();
                        if (mOnRefreshFinish != null) {
                            mOnRefreshFinish.onPullUpToRefresh(refreshView);
                        }
                    }
                }
            }

        });
    }

    /**
     * 判断网络加载提示，并设置相应提示信息
     *
     * @return true 网络正常 false 网络异常
     */
    public boolean isNetworkOk() {
        // check网络是否正常
        if (!PhoneUtils.isNetworkOk(context)) {
            // Showing the network error is a side effect, so every caller that gets false already
            // has the error prompt on screen.
            promptView.displayNetworkError();
            return false;
        }
        return true;
    }

    /**
     * 首次加载数据
     */
    public void fristLoadRequest() {
        // 提示正在加载
        promptView.displayLoad();
        // 判断网络，有则网络
        if (isNetworkOk()) {
            startRequest();
        } else {
            // Offline, local data is loaded on the calling thread and no message 9 is sent, so the
            // adapter is not notified here.
            callBack.loadLocalCache();
        }

    }

    /**
     * 首次加载数据
     */
    public void fristLoadRequest(boolean refreshCarchData) {
        // Unlike the no-argument form, this always starts from local data and lets case 9 decide
        // whether to hit the network.
        this.refreshCarchData = refreshCarchData;
        // 提示正在加载
        promptView.displayLoad();
        // 加载本地数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.loadLocalCache();
                // Message 9 runs on the handler's thread after loadLocalCache returns, so the list
                // is read and shown there.
                handler.sendEmptyMessage(9);
            }
        }).start();
    }

    /**
     * 不是第一次刷新、加载数据
     */
    public void otherLoadRequest() {
        // Offline, nothing is requested and only the error prompt is shown; the spinner is not
        // stopped by this method.
        if (isNetworkOk()) {
            startRequest();
        }
    }

    /**
     * 开始加载数据
     */
    public void startRequest() {
        // A blank URL sends nothing, so no message arrives and a running pull spinner is not
        // stopped here.
        String url = callBack.requestTaskUrl();
        if (!StringUtils.isBlank(url)) {
            // URLs without a scheme are resolved by RequestTask.getUrl; both branches send the
            // current page number and deliver the result to handler.
            if (!url.contains("http:")&&!url.contains("https:")) {
                url = RequestTask.getUrl(url);
            }
            // A URL that already has a query string goes through taskGet; any other URL goes
            // through task.
            if (url.contains("?")) {
                RequestTask.taskGet(url, callBack.requestTaskParams(BaseRequestParams.pageParams(pageMgrBean.getPageNumber())), handler);
            } else {
                RequestTask.task(url, callBack.requestTaskParams(BaseRequestParams.pageParams(pageMgrBean.getPageNumber())), handler);
            }
        }
    }

    /**
     * 有网络时下拉刷新缓存数据，否则从第二页继续加载
     */
    public void refreshCarchData() {
        if (PhoneUtils.isNetworkOk(context)) {
            // Online, message 16 resets paging and puts the list into its refreshing state.
            handler.sendEmptyMessage(16);
        } else {
            // Offline, local data stands in for the first page: the next pull-up requests page 2,
            // and the check 2 - 1 = 1 >= 100 does not stop it.
            pageMgrBean.setPageNumber(2);
            pageMgrBean.setTotalPage(100);
            isStartRefresh = false;
            isLastPage = false;
        }
    }

    /**
     * Created with no Looper argument, so messages run on the thread that built this object.
     */
    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With local data shown, the flag is cleared and the loading prompt is not
                    // shown over the list.
                    if (hasCarchData) {
                        hasCarchData = false;
                    } else
                        promptView.displayLoad();
                    break;
                case 4:
                case 7:
                case 8:
                    // Codes 4, 7 and 8 keep the shown local list and only stop the spinner;
                    // without local data they show the service-error prompt.
                    if (hasCarchData) {
                        hasCarchData = false;
                        refreshComplete();
                    } else {
                        doServiceError();
                    }
                    break;
                case 3:// 获取数据信息
                    if (hasCarchData) {
                        hasCarchData = false;
                    }
                    doSuccess(msg);
                    // Returns early but with the same value as the shared return below.
                    return true;
                case 16:
                    // Sent only by refreshCarchData when the network is up.
                    setStartParams();
                    mPullRefreshListView.setRefreshing(false);
                    mListView.setSelection(0);
                    break;
                case 9:// 本地缓存加载完成
                    // Local data counts as present only when the callback's list is non-empty
                    // after loadLocalCache.
                    hasCarchData = !ListUtils.isEmpty(callBack.getList());
                    if (hasCarchData) {
                        callBack.getAdapter().notifyDataSetChanged();
                        promptView.displayLayout(View.GONE);
                        if (refreshCarchData) {
                            refreshCarchData();
                        }
                        break;
                    }else{
                    	 // With no local data, the network is tried directly, or the error prompt
                    	 // is shown if offline.
                    	 if (PhoneUtils.isNetworkOk(context)) {
                             startRequest();
                         } else {
                             promptView.displayNetworkError();
                         }
                    }
                    break;
                default:
                    refreshComplete();
                    break;
            }
            return true;
        }
    });
    /*
     * 数据请求成功响应处理
     */
    private void doSuccess(Message msg) {
        // The four branches cover every combination of isStartRefresh and defaultParse; msg.obj
        // must be a String in each.
        if (isStartRefresh && defaultParse) {
            parseJsonFormStart((String) msg.obj);// 默认解析
        } else if (isStartRefresh && !defaultParse) {
            callBack.startParseJson((String) msg.obj);// 自定义解析
        } else if (!isStartRefresh && defaultParse) {
            parseJsonFormEnd((String) msg.obj);// 默认解析
        } else if (!isStartRefresh && !defaultParse) {
            callBack.endParseJson((String) msg.obj);// 自定义解析
        }
    }

    /**
     * 首次刷新解析信息
     */
    private void parseJsonFormStart(String result) {
        // The list is cleared only once a response has arrived, so old rows stay visible while the
        // request runs.
        callBack.getList().clear();
        // 更新list总页数
        pageMgrBean = JsonUtils.parseToObjectBean(result, PageMgrBean.class);
        if (pageMgrBean == null) {
            pageMgrBean = new PageMgrBean();
        }
        // 将首次刷新后解析结果接着执行
        parseJsonFormEnd(result);
    }

    /**
     * 非首次刷新解析信息
     */
    private void parseJsonFormEnd(String result) {
        // 解析页面数据,并刷新页面
        parse(result);
        // 更新list总页数
        pageMgrBean.setPageNumber(pageMgrBean.getPageNumber() + 1);
        // The response is parsed a second time only to copy totalRow and totalPage; a missing
        // total leaves whatever a new PageMgrBean holds.
        PageMgrBean tempPageMar = JsonUtils.parseToObjectBean(result, PageMgrBean.class);
        if (tempPageMar == null) {
            tempPageMar = new PageMgrBean();
        }
        pageMgrBean.setTotalRow(tempPageMar.getTotalRow());
        pageMgrBean.setTotalPage(tempPageMar.getTotalPage());
    }

    /**
     * 解析成功返回json
     *
     * @param result 请求返回的json
     */
    protected void parse(String result) {
        // A blank data part refreshes the adapter and stops the spinner, but the caller still
        // advances the page number. The empty prompt, afterRefresh and save are skipped.
        String resultData = PublicConfig.getResultData(result);
        if (StringUtils.isBlank(resultData)) {
            callBack.getAdapter().notifyDataSetChanged();
            refreshComplete();
            return;
        }
        // ListCallBack2 callbacks receive the whole response before its items are added.
        if (callBack != null&&callBack instanceof ListCallBack2) {
            ((ListCallBack2)callBack).requestComplete(result);
        }
        // 把结果string解析成ArrayList<T>，并添加到list集合中
        callBack.getList().addAll(JsonUtils.parseToObjectList(resultData, callBack.parseClass()));
        callBack.getAdapter().notifyDataSetChanged();
        // Empty-list display precedence: the supplied empty view first, then the custom tag, then
        // the standard empty prompt.
        if (ListUtils.isEmpty(callBack.getList())) {
            if (emptyLayoutView != null) {
                emptyLayoutView.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(customLayoutTag)) {// 设置空提示布局
                // For these two tags the prompt is hidden, the list stays visible and a toast
                // reports the empty result.
                if (customLayoutTag.equals("com.pelvolix.mlds.business.course.view.DetailDisView")||customLayoutTag.equals("com.pelvolix.mlds.business.path.view.DetailDisView")) {
                    promptView.displayLayout(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    ToastUtils.show("没有数据..");
                } else {
                    promptView.displayCustomEmpty(customLayoutTag);
                }
            } else
                promptView.displayEmpty();
        } else {
            if (emptyLayoutView != null) {
                emptyLayoutView.setVisibility(View.GONE);
            }
        }
        refreshComplete();
        if (afterRefreshInter != null) {
            afterRefreshInter.afterRefresh(callBack.getList());
        }
        if(localDateInterface!=null&&localDateInterface.isNeedSave()){
        	localDateInterface.save(callBack.getList());
        }
    }

    /**
     * 分页请求前统一处理，,下拉，pageNumber=1，isLastPage=false
     */
    public void setStartParams() {
        // Page 1 here plus isStartRefresh true makes doSuccess take the start branch.
        pageMgrBean.setPageNumber(1);
        // Every pull-down restores the mode the constructor was given.
        mPullRefreshListView.setMode(mode);
        isStartRefresh = true;
        isLastPage = false;
    }

    /**
     * 分页请求前统一处理,上拉，isLastPage 当请求将要发送时，当前页是否是最后一页，　true是,false否,　当pageNumber-1&gt;=
     * totalPage时，即将查询的页总是大于页总数
     */
    public void setEndParams() {
        // Pull-ups are parsed with the end branch, so items are appended to the existing list.
        isStartRefresh = false;

        if (isfasrtRefresh) {
            if (pageMgrBean.getTotalPage() == 0) {
                ToastUtils.show(context, ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
                isLastPage = true;
            }
        } else {
            // The page number already points at the next page, e.g. after pages 1 to 3 of 3 it is
            // 4: 4 - 1 >= 3 ends paging with a toast.
            if (pageMgrBean.getPageNumber() - 1 >= pageMgrBean.getTotalPage()) {
                ToastUtils.show(context, ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
                isLastPage = true;
            }
        }
    }

    public PageMgrBean getPageMgrBean() {
        return pageMgrBean;
    }

    public void setPageMgrBean(PageMgrBean pageMgrBean) {
        this.pageMgrBean = pageMgrBean;
    }

    /**
     * 当请求结束后恢复,并停止刷新
     */
    public void refreshComplete() {
        // The spinner is stopped 500 ms later, not at once, on the list view's own message queue.
        mPullRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshListView.onRefreshComplete();
            }
        }, 500);
    }

    /**
     * 业务处理异常统一处理方式
     */
    private void doServiceError() {
        // 设置提示信息布局
        promptView.displayServiceError();

        // 停止刷新
        refreshComplete();
    }

    public ListView getListView() {
        return mPullRefreshListView.getRefreshableView();
    }

    /**
     * 点击重新刷新
     */
    @Override
    public void refresh(int where) {
        // Used by the prompt view's retry. Page 1 is requested, but isStartRefresh is left as it
        // was, so the response is parsed by the branch the last pull chose.
        isLastPage = false;
        pageMgrBean.setPageNumber(1);
        otherLoadRequest();
    }

    public BasePromptView getPromptView() {
        return promptView;
    }

    public void setLastPage(boolean b) {
        isLastPage = b;
    }

    /**
     * Shows the standard empty prompt and stops the spinner without touching the list or paging.
     */
    public void setNoData() {
        promptView.displayEmpty();
        refreshComplete();
    }

    public PullToRefreshListView getmPullRefreshListView() {
        return mPullRefreshListView;
    }

    /**
     * Readers see true only in the window between message 9 with local data and the next load,
     * success or error message.
     */
    public boolean isHasCarchData() {
        return hasCarchData;
    }
}
