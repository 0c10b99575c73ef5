/*
 * Shows a course's chapter directory as a list with every group expanded, plus a strip of
 * attachment rows, and turns clicks into study, preview, download or share actions. initEvent runs
 * once: it builds the list from the category that CourseDetailActivity holds statically, then
 * fetches the attachment list. Later updateView calls request the directory again, and dirHandler
 * passes each parsed result back through requestSuccess. Every study, preview, download and share
 * action is gated on the course's apply status. Downloads go through Aria: downloadFile registers
 * this view, progress and outcome arrive in running, taskComplete or taskFail, and stop
 * unregisters the view before the stored listener opens or shares the file.
 */
package com.pelvolix.mlds.business.course.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTarget;
import com.arialyy.aria.core.download.DownloadTask;
import com.pelvolix.mlds.business.course.adapter.DetailDirAdapter;
import com.pelvolix.mlds.business.course.bean.Attachment;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.business.h5.H5Activity;
import com.pelvolix.mlds.business.sfy.common.BaseDefaultViewImp;
import com.pelvolix.mlds.common.base.model.media.PdfReaderActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.myview.dialog.ProgressDialog;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * @描述:课程目录
 */
public class DetailDirView extends BaseTabView
        implements ExpandableListView.OnChildClickListener {

    /**
     * Assigned only by requestSuccess when the directory is non-empty, so it stays null until such
     * a directory is loaded.
     */
    private DetailDirAdapter adapter;
    private CourseDetailActivity activity;
    private UpAndDownExpandableListView listView;
    private TabViewPagerController tabPagerController;

    private BasePromptView promptView;

    /**
     * Position of the last clicked section. Both start at 0, so markSectionType first reads the
     * first section of the first chapter, and onChildClick compares them to spot a repeat click on
     * the playing item.
     */
    private int current_groupPosition = 0;
    private int current_childPosition = 0;

    /**
     * Taken from scromCategory.getList() in requestSuccess. It may be null, which both
     * requestSuccess and markSectionType tolerate.
     */
    private List<DetailChapterBean> chapterBeans;
    private DetailChapterBean chapterBean;
    private DetailSectionBean sectionBean;

    /**
     * Source of chapterBeans: first the static category from CourseDetailActivity, then each
     * dirHandler response that parses successfully.
     */
    private ScormCategoryBean scromCategory;

    /**
     * Holds the attachment rows; loadFiles fetches only while it has no children.
     */
    LinearLayout mRecyclerView;
    /**
     * Replaced by each downloadFile call that starts a download; running, taskComplete and
     * taskFail act on whichever dialog is current.
     */
    private ProgressDialog mProgressBar;

    /**
     * Looks up files_box only after super.loadView, relying on that call to have set baseView.
     */
    @Override
    public View loadView(Context context) {
        super.loadView(context);
        mRecyclerView = (LinearLayout) baseView.findViewById(R.id.files_box);
        return baseView;
    }

    private View mRootStudyMapLevel;

    /**
     * Only reveals the view. It needs initEvent to have run, because mRootStudyMapLevel is
     * assigned there.
     */
    public void showStudyMapLevel() {
        if (mRootStudyMapLevel.getVisibility() == View.GONE) {
            mRootStudyMapLevel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {
        // isLoadData is set before the network check, so after a network error initEvent never
        // runs again and later updateView calls take the re-request path instead.
        if (!isLoadData) {
            isLoadData = true;
            // The hosting context must be a CourseDetailActivity, or this cast fails.
            activity = (CourseDetailActivity) mContext;
            tabPagerController = activity.getController()
                    .getTabPagerController();

            promptView = new BasePromptView(mContext, this);
            RelativeLayout dirs_box = (RelativeLayout) baseView
                    .findViewById(R.id.dirs_box);
            // The prompt view fills dirs_box and shows load, empty and error states until
            // requestSuccess hides it.
            dirs_box.addView(promptView.getPromptView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mRootStudyMapLevel = baseView.findViewById(R.id.root_study_map_current);

            listView = (UpAndDownExpandableListView) baseView.findViewById(R.id.ExpandlistView);
            listView.setOnChildClickListener(this);
            listView.setDivider(null);
            // Scrolling up hides the activity's bottom tab bar and exam view; scrolling down shows
            // both again.
            listView.setUPandDownScrollListener(new UpAndDownExpandableListView.UPandDownScrollListener() {
                @Override
                public void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    activity.getTabBottomView().setVisibility(View.GONE);

                    //模考信息
                    activity.getExamView().setVisibility(View.GONE);
                }

                @Override
                public void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    activity.getTabBottomView().setVisibility(View.VISIBLE);
                    activity.getExamView().setVisibility(View.VISIBLE);
                }
            });

            // Without a network the view stops here, with no directory and no attachments, only
            // the network error prompt.
            if (!PhoneUtils.isNetworkOk(mContext)) {
                promptView.displayNetworkError();
                return;
            }

            // Uses the category that CourseDetailActivity already holds instead of requesting one;
            // updateView requests fresh data later.
            scromCategory = CourseDetailActivity.categoryBean;
            requestSuccess();

            loadFiles();
        }
    }

    /**
     * Fetches the course's attachments only while the container is empty, so repeated calls do not
     * add the rows twice.
     */
    private void loadFiles() {
        if (mRecyclerView.getChildCount() == 0) {
            HttpUtils.get("https://portal.example/course/courseInfo/attach?courseId=" + activity.getDetailBean().getCourse_id(), new HashMap<>(), new BaseHttpResponse<Attachment>(new BaseDefaultViewImp()) {
                @Override
                protected void onResponse(List<Attachment> list) {
                    super.onResponse(list);
                    if (!ListUtils.isEmpty(list)) {
                        ((ViewGroup) mRecyclerView.getParent()).setVisibility(View.VISIBLE);
                        LayoutInflater inflater = LayoutInflater.from(mContext);
                        for (Attachment attachment : list) {
                            // One row per attachment. Each button carries the Attachment as its
                            // tag, and its click handler reads it back from the clicked view
                            // rather than from the loop variable.
                            View view = inflater.inflate(R.layout.course_view_detail_attachment_item, null);

                            // Preview is offered only for these extensions. Other types leave
                            // tv_preview as the layout defines it, but can still be downloaded and
                            // shared.
                            String fileType = FileUtils.getFileType(attachment.getFileUrl());
                            if (fileType.equals("mp4") ||
                                    fileType.equals("mp3") ||
                                    fileType.equals("avi") ||
                                    fileType.equals("pdf") ||
                                    fileType.equals("txt") ||
                                    fileType.equals("doc") ||
                                    fileType.equals("docx") ||
                                    fileType.equals("xls") ||
                                    fileType.equals("xlsx") ||
                                    fileType.equals("ppt") ||
                                    fileType.equals("pptx")) {
                                view.findViewById(R.id.tv_preview).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.tv_preview).setTag(attachment);
                                view.findViewById(R.id.tv_preview).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same gate as the other actions: status 0 shows
                                        // course_detail_study_noauthor_hint, any other status
                                        // except 4 shows course_detail_tab_dir_click_study, and
                                        // only 4 proceeds.
                                        if (activity.getDetailBean().getApply_status() == 0) {
                                            ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noauthor_hint));
                                            return;
                                        } else if (activity.getDetailBean().getApply_status() != 4) {
                                            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
                                            return;
                                        }


                                        Attachment attachment = (Attachment) v.getTag();
                                        // A URL that is empty or has no dot is rejected with a
                                        // toast showing the raw path, before the type is worked
                                        // out again.
                                        if (!StringUtils.isEmpty(attachment.getFileUrl()) && attachment.getFileUrl().lastIndexOf(".") != -1) {
                                            String fileType = FileUtils.getFileType(attachment.getFileUrl());
                                            // Each branch builds the full URL from the server's
                                            // static-file prefix plus the relative fileUrl; for
                                            // example, a fileUrl ending in .pdf opens in the PDF
                                            // reader.
                                            if (fileType.equals("pdf")) {
                                                PdfReaderActivity.openPdfReader(mContext, attachment.getName(), "https://portal.example/mstatic/" + attachment.getFileUrl());
                                            } else if (fileType.equals("mp4")
                                                    || fileType.equals("mp3")
                                                    || fileType.equals("avi")
                                            ) {
                                                H5Activity.startVideoPlayerActivity(mContext, attachment.getName()
                                                        , "https://portal.example/mstatic/" + attachment.getFileUrl());
                                            } else if (fileType.equals("doc") ||
                                                    fileType.equals("docx") ||
                                                    fileType.equals("xls") ||
                                                    fileType.equals("xlsx") ||
                                                    fileType.equals("ppt") ||
                                                    fileType.equals("pptx")) {
                                                // Office documents open in an H5 page that wraps an
                                                // external online viewer, and the file URL passed to
                                                // it has its scheme rewritten from https to http.
                                                H5Activity.startH5Activity(mContext, attachment.getName()
                                                        , "https://view.officeapps.live.com/op/view.aspx?src="
                                                                + "https://portal.example".replace("https", "http")
                                                                + "/mstatic/"
                                                                + attachment.getFileUrl());
                                            } else if (fileType.equals("txt")) {
                                                H5Activity.startH5Activity(mContext, attachment.getName()
                                                        , "https://portal.example/mstatic/" + attachment.getFileUrl());
                                            } else {
                                                ToastUtils.show(R.string.not_support_file);
                                            }
                                        } else {
                                            ToastUtils.show("资源路径错误：" + attachment.getFileUrl());
                                        }
                                    }
                                });
                            }

                            view.findViewById(R.id.tv_download).setTag(attachment);
                            view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (activity.getDetailBean().getApply_status() == 0) {
                                        ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noauthor_hint));
                                        return;
                                    } else if (activity.getDetailBean().getApply_status() != 4) {
                                        ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
                                        return;
                                    }

                                    Attachment attachment = (Attachment) v.getTag();
                                    // Opens the file once it is on disk: at once when a finished
                                    // local copy exists, otherwise after taskComplete.
                                    downloadFile(attachment, new DownloadListener() {
                                        @Override
                                        public void onTaskComple(String path) {
                                            openFile(new File(path));
                                        }
                                    });
                                }
                            });
                            view.findViewById(R.id.tv_share).setTag(attachment);
                            view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (activity.getDetailBean().getApply_status() == 0) {
                                        ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noauthor_hint));
                                        return;
                                    } else if (activity.getDetailBean().getApply_status() != 4) {
                                        ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
                                        return;
                                    }

                                    Attachment attachment = (Attachment) v.getTag();
                                    // Follows the same download path as the download button, but
                                    // ends in the share sheet instead of the open dialog.
                                    downloadFile(attachment, new DownloadListener() {
                                        @Override
                                        public void onTaskComple(String path) {
                                            shareFile(new File(path));
                                        }
                                    });

                                }
                            });
                            ((TextView) view.findViewById(R.id.tv_name)).setText(attachment.getName());
                            mRecyclerView.addView(view);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called with the local path of a finished or already present file.
     */
    interface DownloadListener {
        void onTaskComple(String path);
    }

    /**
     * Holds only one pending listener. Starting a second download before the first completes
     * replaces it, so the first completion calls the newer listener.
     */
    private DownloadListener mDownloadListener;

    /**
     * Saves to an eclass folder under the public Downloads directory, named after the URL's last
     * segment; for example, a fileUrl of course/12/notes.pdf maps to
     * .../Download/eclass/notes.pdf.
     */
    void downloadFile(Attachment attachment, DownloadListener listener) {
        String realUrl = attachment.getFileUrl();
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/eclass" + realUrl.substring(realUrl.lastIndexOf("/"), realUrl.length()));
        ToastUtils.log(file.getAbsolutePath() + "  文件是否存在 " + file.exists());
        DownloadTarget target = Aria.download(this)
                .load("https://portal.example/mstatic/" + realUrl);
        // A file already on disk is reused only when Aria also reports task state 1 for this URL;
        // otherwise the download is started again.
        int state = target.getTaskState();
        if (file.exists() && state == 1) {
            ToastUtils.log("打开本地pdf：" + realUrl);
            if (listener != null) {
                listener.onTaskComple(file.getAbsolutePath());
            }
        } else {
            // The dialog must exist before register, because running calls setProgress on
            // mProgressBar as soon as Aria reports progress.
            mDownloadListener = listener;
            ToastUtils.log("下载pdf：" + realUrl);
            mProgressBar = new ProgressDialog(mContext);
            setProgress(0);
            mProgressBar.setMsg("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProgressBar.cancel();
                }
            });
            // Cancelling the dialog stops the task and unregisters this view, so no further
            // callbacks reach it.
            mProgressBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stop("https://portal.example/mstatic/" + realUrl);
                }
            });
            mProgressBar.show();
            // Registering sends Aria's annotated callbacks (running, taskComplete, taskFail) to
            // this view through the listener proxy; stop undoes it.
            Aria.download(this).register();
            target.setFilePath(file.getAbsolutePath(), true)
                    .start();
        }
    }

    /**
     * Rebuilds the list from scromCategory. It is called once from initEvent and again for each
     * successful dirHandler parse.
     */
    private void requestSuccess() {
        chapterBeans = scromCategory.getList();
        // getList() may be null; otherwise every chapter is stamped with the category's id before
        // the adapter sees it.
        if (chapterBeans != null) {
            for (DetailChapterBean detailChapterBean : chapterBeans) {
                detailChapterBean.setCourse_id(scromCategory.getMy_id());
            }
        }

        //标注当前内容是哪一类的
        markSectionType();
        if (!ListUtils.isEmpty(chapterBeans)) {
            if (ListUtils.isEmpty(chapterBeans)) {
                promptView.displayEmpty();
                return;
            }
            adapter = new DetailDirAdapter(mContext, chapterBeans,
                    tabPagerController, this);

            listView.setAdapter(adapter);
            // Read before any group is expanded, when the list's flat count equals the number of
            // groups.
            int groupCount = listView.getCount();// 一级条目数量
            listView.setGroupIndicator(null);// 不显示分组指示器
            // Groups are expanded before measuring, because setExpandableListViewHeight adds child
            // heights only for expanded groups.
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }

            promptView.getPromptView().setVisibility(View.GONE);
            // Runs last so the measured height includes every expanded child.
            setExpandableListViewHeight(listView);
        } else {
            promptView.displayEmpty();
        }
    }

    /**
     * Sets the list's height to the sum of its rows so all of them are laid out at once. For
     * example, two 40px groups, the first expanded with three 30px children, and a 1px divider
     * give 40+90+40+1 = 171px.
     */
    void setExpandableListViewHeight(ExpandableListView listView) {

        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();

        if (listAdapter == null) {
            return;
        }

        // 统计所有子项的总高度
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Rows are created by the adapter with a null convertView only so they can be
            // measured; they are never attached.
            View groupItem = listAdapter.getGroupView(i, false, null, listView);

            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // regardless of the list's width.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();

            if (listView.isGroupExpanded(i)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();

                }

            }
        }

        totalHeight += listView.getDividerHeight()
                * (listAdapter.getGroupCount() - 1);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Starts studying the clicked section, or toggles playback when the clicked section is the one
     * already playing. It returns false, so the click is not reported as consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
                                int groupPosition, int childPosition, long id) {
        if (activity.getDetailBean().getApply_status() == 0) {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noauthor_hint));
        } else if (activity.getDetailBean().getApply_status() != 4) {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
        } else {

            // A repeat click on the playing item only toggles the player; the positions and the
            // adapter are left unchanged.
            if (VitamioPlayerLayout.isPlayVedioNow && groupPosition == current_groupPosition
                    && childPosition == current_childPosition) {
                activity.getVedioView().setStopOrPlay();
            } else {
                try {
                    // Positions are stored before the lookups, so if a lookup fails they still
                    // point at the clicked item while chapterBean and sectionBean keep their old
                    // values.
                    current_groupPosition = groupPosition;
                    current_childPosition = childPosition;

                    chapterBean = chapterBeans.get(groupPosition);
                    sectionBean = chapterBean
                            .getItemlist().get(childPosition);

                    tabPagerController.studyCourse(chapterBean, sectionBean);

                    adapter.setHasClick(true);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
                }

            }

            // Runs after both branches so DetailSectionBean.CURR_TYPE follows the current
            // positions.
            markSectionType();
        }

        return false;
    }

    /**
     * Writes the static CURR_TYPE, shared by every instance. Nothing is written when the current
     * positions are out of range for the loaded directory.
     */
    void markSectionType() {
        //标注当前内容是哪一类的
        if (chapterBeans != null
                && current_groupPosition < chapterBeans.size()
                && chapterBeans.get(current_groupPosition).getItemlist() != null
                && current_childPosition < chapterBeans.get(current_groupPosition).getItemlist()
                .size()) {
            DetailSectionBean.CURR_TYPE = chapterBeans.get(current_groupPosition).getItemlist().get(current_childPosition).getItem_type();
        }
    }

    public TabViewPagerController getTabPagerController() {
        return tabPagerController;
    }

    @Override
    public int getLayout() {
        return R.layout.course_view_detail_dir;
    }

    /**
     * The first call initializes everything; each later call requests the directory again, with
     * results delivered to dirHandler.
     */
    @Override
    public void updateView() {
        if (!isLoadData) {
            initEvent();
        } else {
            tabPagerController.requestScormDir(activity.getDetailBean()
                    .getCourse_id(), dirHandler);
        }
    }


    public int getCurrent_groupPosition() {
        return current_groupPosition;
    }

    public int getCurrent_childPosition() {
        return current_childPosition;
    }

    /**
     * Unlike setCurrent_childPosition, this does not refresh CURR_TYPE, so set the group first and
     * the child second.
     */
    public void setCurrent_groupPosition(int current_groupPosition) {
        this.current_groupPosition = current_groupPosition;
    }

    public void setCurrent_childPosition(int current_childPosition) {
        this.current_childPosition = current_childPosition;
        //标注当前内容是哪一类的
        markSectionType();
    }

    public List<DetailChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    public DetailDirAdapter getAdapter() {
        return adapter;
    }

    public DetailChapterBean getChapterBean() {
        return chapterBean;
    }

    public DetailSectionBean getSectionBean() {
        return sectionBean;
    }

    public void setChapterBean(DetailChapterBean chapterBean) {
        this.chapterBean = chapterBean;
    }

    public void setSectionBean(DetailSectionBean sectionBean) {
        this.sectionBean = sectionBean;
    }

    /************************ 查询课程目录、解析数据 **************************************************/

    private Handler dirHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only codes 1, 3, 4 and 7 are handled; any other code is ignored but still reported
            // as handled, because the method returns true.
            switch (msg.what) {
                case 1: // loading
                    promptView.getLayoutPrompt().setBackgroundColor(
                            ResourceUtils.getColor(R.color.white));
                    promptView.displayLoad();
                    break;
                case 7:
                    promptView.displayServiceError();
                    break;
                case 3: // success
                    // An empty body shows the empty prompt and keeps the previous directory.
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        promptView.displayEmpty();
                    } else {
                        ScormCategoryBean parsed = tabPagerController
                                .parseScormDir((String) msg.obj);
                        // A body that fails to parse leaves scromCategory and the current list
                        // untouched.
                        if (parsed == null) {
                            promptView.displayServiceError();
                            break;
                        }
                        scromCategory = parsed;

                        // Builds a new adapter over the new chapters; the attachments are not
                        // reloaded.
                        requestSuccess();
                    }
                    break;
                case 4:
                    promptView.displayServiceError();
                    break;
            }
            return true;
        }
    });

    /**
     * Called through the listener proxy for each progress report; getPercent feeds the current
     * dialog.
     */
    @Download.onTaskRunning
    public void running(DownloadTask task) {
        setProgress(task.getPercent());
    }

    /**
     * Needs mProgressBar to exist; downloadFile creates it before any download is registered.
     */
    void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    /**
     * Closes the dialog and unregisters before passing the download path to the pending listener,
     * which then opens or shares the file.
     */
    @Download.onTaskComplete
    public void taskComplete(DownloadTask task) {
        ToastUtils.log("下载完成");
        mProgressBar.setProgress(100);
        mProgressBar.cancel();
        stop(task.getKey());
        if (mDownloadListener != null) {
            mDownloadListener.onTaskComple(task.getDownloadPath());
        }
    }

    /**
     * Ends like a completion, but the pending listener is not called and stays set until the next
     * download replaces it.
     */
    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        mProgressBar.cancel();
        stop(task.getKey());
        ToastUtils.show("下载失败");
    }

    /**
     * Stops the Aria task for this URL and unregisters this view so it gets no more callbacks. It
     * is called on cancel, completion and failure.
     */
    void stop(String url) {
        ToastUtils.log("url " + url);
        final DownloadTarget target = Aria.download(this)
                .load(url);
        if (target != null) {
            target.stop();
        }
        Aria.download(this).unRegister();
    }

    /**
     * Shares through a FileProvider content URI under the app's provider authority; getUriForFile
     * throws IllegalArgumentException if that provider does not expose the file's path.
     */
    void shareFile(File file) {
        Uri uri = FileProvider
                .getUriForFile(mContext, "com.sfy.mlds.business.main.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        mContext.startActivity(Intent.createChooser(intent, "eclass"));
    }

    /**
     * Asks before opening: only the positive button launches a viewer chooser, and the negative
     * button does nothing.
     */
    void openFile(final File file) {
        DialogUtil.showTipDia((Activity) mContext,
                "提示", "下载完成", "取消", "打开", new DialogUtil.DiaOper() {
                    @Override
                    public void positive(String msg) {
                        Uri uri = FileProvider.getUriForFile(mContext,
                                "com.sfy.mlds.business.main.provider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        mContext.startActivity(Intent.createChooser(intent, "eclass"));
                    }

                    @Override
                    public void negative(String msg) {

                    }
                });

    }
}
