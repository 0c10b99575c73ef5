/*
 * Search screen: the user picks a category from a popup, types a keyword and searches, and past
 * keywords from KeyWordDB are listed until results appear. The category's type code lives in
 * categoryTv's tag and its label in its text; initData, the popup or a history tap set both, and
 * searching reads them. Code "0" (all) sends one sys/search request, and its reply, through the
 * handler, fills course, training and document sections on this screen. Any other code opens a
 * More activity with the keyword and code as extras. One of the empty layout, the history list and
 * the result scroll view is shown at a time.
 */
package com.pelvolix.mlds.business.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.search.adapter.SearchHisAdapter;
import com.pelvolix.mlds.business.search.bean.SearchAllListBean;
import com.pelvolix.mlds.business.search.bean.SearchKeyWord;
import com.pelvolix.mlds.business.search.controller.CourseListController;
import com.pelvolix.mlds.business.search.controller.DocListController;
import com.pelvolix.mlds.business.search.controller.KeyWordDB;
import com.pelvolix.mlds.business.search.controller.TrainListController;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.myview.scrollview.StickyScrollView;
import com.pelvolix.mlds.common.myview.textview.SearchTextSwitcher;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.HanderCallBackUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：搜索界面
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility", "InflateParams" })
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * 查询内容的EditText控件
     */
    public EditText searchKey;
    // Holds the inline results of the all-category search; its visibility also tells onResume
    // whether results are showing.
    public StickyScrollView allQuery;

    private ImageView delBtn, search_btn;
    public TextView categoryTv;

    private View baseView;
    private View footerView;
    private PopupWindow categoryPopu;
    private ListView historyLv;
    private LinearLayout emptyLayout;
    // Backing list for the history adapter; it is refilled in place so the adapter keeps working
    // on the same list instance.
    private List<SearchKeyWord> keyWords;
    private SearchHisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = InflaterUtils.inflater(this, R.layout.search_main_activity);
        setContentView(baseView);

        // initView must run first because initData writes to categoryTv and initHistory fills
        // keyWords, both of which are created there.
        initView();
        initData();
        listener();

        initHistory();

        createDialog();
    }

    private void initData() {
        String type = getIntent().getStringExtra(PublicConfig.KEY1);
        String text;
        String categoryType;
        // A blank or unknown intent value falls back to course with code "1"; the codes match
        // those in searchClick, e.g. "exam" gives "11", the code MoreOtherActivity reads.
        if (StringUtils.isBlank(type)) {
            text = "课程";
            categoryType = "1";

        } else {
            switch (type) {
                case "course":
                    text = "课程";
                    categoryType = "1";
                    break;
                case "active":
                    text = getString(R.string.main_tab_train);
                    categoryType = "2";
                    break;
                case "knowage":
                    text = "知识";
                    categoryType = "3";
                    break;
                case "exam":
                    text = "考试";
                    categoryType = "11";
                    break;
                case "yan":
                    text = "调研";
                    categoryType = "10";
                    break;
                default:
                    text = "课程";
                    categoryType = "1";
                    break;
            }
        }

        categoryTv.setText(text);
        categoryTv.setTag(categoryType);
    }

    private void initView() {
        categoryTv = (TextView) findViewById(R.id.search_more_btn);
        searchKey = (EditText) findViewById(R.id.input_search_edit);

        EmojiFilter.filtEmojiEditText(this,searchKey);

        delBtn = (ImageView) findViewById(R.id.del_search_btn);
        search_btn = (ImageView) findViewById(R.id.search_cancel);
        historyLv = (ListView) findViewById(R.id.lv_history_query);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        allQuery = (StickyScrollView) findViewById(R.id.sticky_scroll_view);

        keyWords = new ArrayList<>();
    }

    private void listener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        categoryTv.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        historyLv.setOnItemClickListener(this);
        // Only toggles the clear button: visible when the field has text, gone when it is empty.
        searchKey.addTextChangedListener(new SearchTextSwitcher(new SearchTextSwitcher.ResponseActivity() {
            @Override
            public void responseInput(String text) {
                if (TextUtils.isEmpty(text)) {
                    delBtn.setVisibility(View.GONE);
                } else {
                    delBtn.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    private void initHistory() {
        // Order matters: the DB load fills keyWords before the adapter is built on it, and the
        // footer is added before setAdapter, which older Android ListView versions require.
        initHistoryDB();
        initHistoryProperty();
        displayHistoryListView();
    }

    // Returns whether history was shown; empty history shows the empty layout instead.
    private boolean displayHistoryListView() {
        if (ListUtils.isEmpty(keyWords)) {
            dispalyDefaultLaout();
            return false;
        }
        dispalyHistoryLayout();
        return true;
    }

    private void initHistoryDB() {
        keyWords.clear();
        // Clears before reloading so repeated calls from onResume don't append duplicates.
        keyWords.addAll(KeyWordDB.findById());
    }

    private void initHistoryProperty() {
        addListViewFooterView();
        adapter = new SearchHisAdapter(this, keyWords);
        historyLv.setAdapter(adapter);
    }

    private void addListViewFooterView() {
        // The footer row carries the clear-history button, which onClick handles under
        // search_footer.
        footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.search_his_list_item_footer, null, false);
        footerView.findViewById(R.id.search_footer).setOnClickListener(this);
        historyLv.addFooterView(footerView);
    }

    private void categoryPopupWindow() {
        // A new popup is built and shown on each tap of the category label.
        View view = View.inflate(this, R.layout.search_pup_page, null);
        categoryPopu = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so outside touches and the back key can dismiss the popup
        // on older Android versions.
        categoryPopu.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        categoryPopu.setOutsideTouchable(true);
        // 设置点击弹框内部不会消失
        categoryPopu.setTouchable(true);
        // 设置系统属性获得焦点
        categoryPopu.setFocusable(true);
        categoryPopu.setAnimationStyle(android.R.style.Animation_Dialog);
        // 相对categoryTv控件的偏移量
        categoryPopu.showAsDropDown(categoryTv, -70, 0);
    }

    public void searchClick(View v) {
        // Maps each popup option to its label and type code: all "0", course "1", path "8",
        // training "2", document "3", ask "4", community "5", exam "11", survey "10"; every option
        // uses the same hint.
        switch (v.getId()) {
            case R.id.search_all:
                setCotegoryProperty(v, R.string.search_all, "0", R.string.search_all_hint);
                break;
            case R.id.search_course:
                setCotegoryProperty(v, R.string.main_menu_course, "1", R.string.search_all_hint);
                break;
            case R.id.search_path:
                setCotegoryProperty(v, R.string.path_tab_all_path, "8", R.string.search_all_hint);
                break;
            case R.id.search_train:
                setCotegoryProperty(v, R.string.main_tab_train, "2", R.string.search_all_hint);
                break;
            case R.id.search_doc:
                setCotegoryProperty(v, R.string.main_search_doc, "3", R.string.search_all_hint);
                break;
            case R.id.search_ask:
                setCotegoryProperty(v, R.string.main_menu_ask, "4", R.string.search_all_hint);
                break;
            case R.id.search_community:
                setCotegoryProperty(v, R.string.main_menu_community, "5", R.string.search_all_hint);
                break;
            case R.id.search_exam:
                setCotegoryProperty(v, R.string.main_menu_exam, "11", R.string.search_all_hint);
                break;
            case R.id.search_yan:
                setCotegoryProperty(v, R.string.main_menu_yan, "10", R.string.search_all_hint);
                break;
            default:
                break;
        }
    }

    private void setCotegoryProperty(View v, int categoryName, String categorytag, int hint) {
        categoryTv.setText(ResourceUtils.getString(categoryName));
        // Dismisses categoryPopu, so this needs categoryPopupWindow to have created the popup
        // first.
        switchSearchType(v);
        categoryTv.setTag(categorytag);
        searchKey.setHint(ResourceUtils.getString(hint));
    }

    private void switchSearchType(View v) {
        categoryPopu.dismiss();
        InputMethodManagerUtils.hideSoftInput(this, v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.del_search_btn:
                // Clearing the text also hides this button through the text watcher.
                searchKey.setText("");
                break;
            case R.id.search_cancel:
                search(v);
                break;
            case R.id.search_more_btn:
                categoryPopupWindow();
                break;
            case R.id.search_footer:
                // Wipes the stored history and shows the empty layout; keyWords is reloaded from
                // the DB on the next onResume while results are hidden.
                KeyWordDB.delete();
                adapter.notifyDataSetChanged();
                dispalyDefaultLaout();
                break;
            default:
                break;
        }
    }

    private void search(View v) {
        // The keyboard is hidden before any check, so it closes even when the search is refused.
        InputMethodManagerUtils.hideSoftInput(this, v);
        if (PhoneUtils.isNetworkOk(this)) {
            // A blank or whitespace-only keyword shows a toast; otherwise code "0" searches inline
            // and any other code opens a More screen.
            if (!StringUtils.isEmpty(searchKey.getText().toString().trim())) {

                if ("0".equals(categoryTv.getTag().toString())) {
                    startRequest();
                } else {
                    searchCategory();
                }
            } else {
                ToastUtils.show(this, ResourceUtils.getString(R.string.search_key_empty));
            }
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
            if (loadDialog != null)
                loadDialog.loadDialogDismiss();
        }
    }

    private void parseJson(String result) {
        SearchAllListBean allListBean = JsonUtils.parseToObjectBean(result,
                SearchAllListBean.class);
        // Example: 2 courses, 0 documents and 1 class give a count of 3, so all three controllers
        // render into baseView and the keyword is saved with the current tag and label; a count of
        // 0 shows the empty layout and a no-results toast instead.
        if (getCount(allListBean) > 0) {
            new CourseListController(this, baseView, allListBean.getCourse_list());
            new TrainListController(this, baseView, allListBean.getTrain_list());
            new DocListController(this, baseView, allListBean.getDoc_list());
            dispalyAllQueryResultLayout();

            KeyWordDB.save(searchKey.getText().toString().trim(),
                    categoryTv.getTag() + "", categoryTv.getText() + "");
        } else {
            dispalyDefaultLaout();
            ToastUtils.show(mActivity, R.string.search_empty);
        }
    }

    private int getCount(SearchAllListBean allListBean) {
        // A null bean counts as 0; otherwise the three list sizes are summed, so each sub-list and
        // its inner list must be non-null.
        return allListBean == null ? 0 : (allListBean.getCourse_list()
                .getList().size()
                + allListBean.getDoc_list().getList().size() + allListBean
                .getTrain_list().getList().size());
    }

    // Bound to the looper of the thread that creates the activity; what 3 is the success reply,
    // whose obj is turned into a string for parsing, and every other message goes to
    // HanderCallBackUtils along with the load dialog.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: // 请求成功
                    if (loadDialog != null)
                        loadDialog.loadDialogDismiss();
                    parseJson("" + msg.obj);
                    break;
                default:
                    HanderCallBackUtils.callBack(SearchActivity.this, loadDialog, msg);
                    break;
            }
        }
    };

    private void startRequest() {
        // Sends the tag code and the trimmed keyword, passed through StringUtils.changeYinHao, to
        // sys/search; the reply arrives in handler.
        RequestTask.task(RequestTask.getUrl("sys/search"),
                RequestParams.sendSearchMsgRequest(5,
                        1, categoryTv.getTag().toString(),
                        StringUtils.changeYinHao(searchKey.getText().toString()
                                .trim())), handler);
    }

    private void searchCategory() {
        // The target class comes from getIntentClassName, so the tag must be a code it maps;
        // "type" and "searchType" both carry the code, and MoreOtherActivity reads it from "type".
        Intent intent = new Intent(SearchActivity.this,
                getIntentClassName(categoryTv.getTag().toString()));
        intent.putExtra("type", categoryTv.getTag().toString());
        intent.putExtra("content", searchKey.getText().toString().trim());
        intent.putExtra("category", categoryTv.getText().toString().trim());
        intent.putExtra("searchType", categoryTv.getTag().toString());
        startActivity(intent);
    }

    /**
     * 根据不同的类别进入不同的更多界面
     */
    public Class getIntentClassName(String id) {
        // Codes "1" and "8" both open MoreCourseActivity, "10" and "11" share MoreOtherActivity,
        // and any other code returns null; search handles "0" inline, so it never arrives here.
        if (id.equals("1")) {
            return MoreCourseActivity.class;
        } else if (id.equals("2")) {
            return MoreTrainActivity.class;
        } else if (id.equals("3")) {
            return MoreDocActivity.class;
        } else if (id.equals("4")) {
            return MoreAskActivity.class;
        } else if (id.equals("5")) {
            return MoreCommunityActivity.class;
        } else if (id.equals("8")) {
            return MoreCourseActivity.class;
        } else if ("10".equals(id)||"11".equals(id)) {
            return MoreOtherActivity.class;
        }
        return null;
    }

    private void dispalyDefaultLaout() {
        emptyLayout.setVisibility(View.VISIBLE);
        historyLv.setVisibility(View.GONE);
        allQuery.setVisibility(View.GONE);
    }

    private void dispalyHistoryLayout() {
        historyLv.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        allQuery.setVisibility(View.GONE);
    }

    public void dispalyAllQueryResultLayout() {
        allQuery.setVisibility(View.VISIBLE);
        historyLv.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded only while results are hidden, so results already on screen stay
        // when the user returns to this screen; otherwise the list is refreshed from the DB.
        if (allQuery.getVisibility() == View.GONE) {
            initHistoryDB();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            displayHistoryListView();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only history rows are handled; the position indexes keyWords directly, and the tapped
        // entry restores the keyword, type code and label without starting a search.
        if (parent.getId() == R.id.lv_history_query && !ListUtils.isEmpty(keyWords)) {
            SearchKeyWord keyWord = keyWords.get(position);
            searchKey.setText(keyWord.getKeyword());
            categoryTv.setTag(keyWord.getType());
            categoryTv.setText(keyWord.getCategory());
        }
    }

}
