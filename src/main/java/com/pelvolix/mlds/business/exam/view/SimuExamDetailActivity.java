/*
 * Shows the detail screen for a simulated or level exam whose bean arrives in the intent, and lets
 * the user enroll, start the exam and review past attempts. initEvent reads mKey1 and the detail
 * bean, uses isLevelExam to choose the controller and adapter variant, fills the header, and sets
 * the bottom button from the status and is_joined. It then hands historyHandler to the controller,
 * which requests the attempt history; the handler's replies drive the prompt view and the list. A
 * click on the button starts the exam when the user has joined and enrolls otherwise. Starting
 * also sets mRefreshExam, so onResume re-fetches the detail through refreshExam and redraws the
 * button with refreshBottomBtn. detailBean is shared state that nearly every method reads, and
 * refreshExam and detailExamSuccess replace it.
 */
package com.pelvolix.mlds.business.exam.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.exam.adapter.SimuExamHistoryAdapter;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamHistoryBean;
import com.pelvolix.mlds.business.exam.controller.SimuExamDetailController;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapListFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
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
import java.util.Map;

public class SimuExamDetailActivity  extends SimpleActivity implements PromptOnclickCallBack{
	
    /**
     * Built in initEvent, either with a mode argument (2 for study-map exams, 1 for other level
     * exams) or with the default constructor; getController hands it out.
     */
    private SimuExamDetailController controller;

    /**
     * 模拟考试详情
     */
    private SimuExamDetailBean detailBean;

    /**
     * Bound to R.id.my_apply. initEvent and refreshBottomBtn rewrite its text, background,
     * visibility and listener, and clear the listener for statuses 4, 6, 11 and 12.
     */
    private Button   examBtn;
    
    private ListView historyListView;
    
    private TextView emptyView;

    private SimuExamHistoryAdapter historyAdapter;
    
    /**
     * The same list instance is given to historyAdapter, so the handler refills it in place rather
     * than replacing it.
     */
    private List<SimuExamHistoryBean> historyBeans;

    private BasePromptView promptView;
    
    private RelativeLayout historyLayout,topLayout;
    
    private ImageView ivShare;
    
    /**
     * Taken from the PublicConfig.KEY1 extra and compared only with the names of EXAM_TYPE.level
     * and EXAM_TYPE.studyMap.
     */
    private String mKey1;
    /**
     * 进入时的状态，点击返回时据此判断状态是否有变化
     */
    String  tempStatus ;
    
    /**
     * Made visible only for level exams; otherwise it keeps whatever visibility the layout gives
     * it.
     */
    private View mRootLevel;// 定级存在的视图
    private TextView mTvTestTime;
    private TextView mTvTotalScore;
    private TextView mTvPassScore;
    private TextView mTvTuiStudyPath;
    
    @Override
    protected void initView() {
        examBtn = (Button) findViewById(R.id.my_apply);
        emptyView = (TextView) findViewById(R.id.is_empty);
        historyLayout = (RelativeLayout) findViewById(R.id.historyLayout);
        topLayout=(RelativeLayout)findViewById(R.id.iv_cover);
        historyListView = (ListView) findViewById(R.id.exam_history_listView);
        ivShare = (ImageView) findViewById(R.id.common_activity_share);
        mRootLevel = findViewById(R.id.root_level);
        mTvTestTime = (TextView) findViewById(R.id.tv_test_time);
        mTvTotalScore = (TextView) findViewById(R.id.tv_total_score);
        mTvPassScore = (TextView) findViewById(R.id.tv_pass_score);
        mTvTuiStudyPath = (TextView) findViewById(R.id.tv_tui_study_path);
    }
    
    /**
     * Does nothing for non-level exams. With isget true it shows the certificate name as a
     * disabled, unclickable label, or hides the view when the name is blank. With isget false it
     * shows the recommended path when path_id is set, and hides the view otherwise.
     */
    void setTuiStudyTxt(boolean isget){
    	if (isLevelExam()) {
    		String text=null;
    		if(isget){
    			if (StringUtils.isBlank(detailBean.getCertificate_name())) {
    				mTvTuiStudyPath.setVisibility(View.GONE);
				}else{
					// 得证书
					text = "获取得证书："+detailBean.getCertificate_name();
					mTvTuiStudyPath.setClickable(false);
					mTvTuiStudyPath.setEnabled(false);
					mTvTuiStudyPath.setVisibility(View.VISIBLE);
				}
    			
    		}else{
    			if (StringUtils.isBlank(detailBean.getPath_id())) {
        			text = "";
        			mTvTuiStudyPath.setVisibility(View.GONE);
        		} else {
        			text = getString(R.string.tui_study) + detailBean.getStudy_path_name();
        			mTvTuiStudyPath.setVisibility(View.VISIBLE);
        		}
    		}
    		
    		// When the certificate name is blank, text is still null here, and TextView treats a
    		// null text as empty.
    		mTvTuiStudyPath.setText(text);
		}
	}
    
    /**
     * True for the level or studyMap key, or when the bean's nature is "5". detailBean must be
     * non-null unless mKey1 is the level key, because the check short-circuits only on that first
     * test.
     */
    private boolean isLevelExam() {
    	return PublicConfig.EXAM_TYPE.level.name().equals(mKey1) || "5".equals(detailBean.getNature()) || PublicConfig.EXAM_TYPE.studyMap.name().equals(mKey1);
	}

    @Override
    protected void initEvent() {
        // mKey1 and detailBean have to be read before anything else, because isLevelExam and every
        // later step read them.
        mKey1 = getIntent().getStringExtra(PublicConfig.KEY1);
        
        detailBean = (SimuExamDetailBean) getIntent().getSerializableExtra(
                "serializeEntity");
        baseView.findViewById(R.id.common_activity_backImage).setOnClickListener( this );
        
        historyBeans = new ArrayList<SimuExamHistoryBean>();
        if (isLevelExam()) {
        	// Study-map exams get mode 2 and other level exams get mode 1. Level exams also get
        	// the adapter variant that takes the flag 1 and the bean's view_result_rule.
        	controller = new SimuExamDetailController(this,PublicConfig.EXAM_TYPE.studyMap.name().equals(mKey1)?2:1);
        	
        	mRootLevel.setVisibility(View.VISIBLE);
        	// The string resources hold the markup around each value, so the pieces are joined
        	// first and parsed as a whole by Html.fromHtml.
        	mTvTestTime.setText(Html.fromHtml(getString(R.string.html_level_test_time) + 
        			detailBean.getTest_time() + getString(R.string.html_level_min)));
        	mTvTotalScore.setText(Html.fromHtml(getString(R.string.html_level_paper_score) + detailBean.getScore() + getString(R.string.html_level_m)));
        	mTvPassScore.setText(Html.fromHtml(getString(R.string.html_level_pass_score) + detailBean.getPass_score() + getString(R.string.html_level_m)));
        	mTvTuiStudyPath.setText(getString(R.string.tui_study) + detailBean.getStudy_path_name());
        	mTvTuiStudyPath.setOnClickListener(this);
        	historyAdapter = new SimuExamHistoryAdapter(this, historyBeans,1,detailBean.getView_result_rule());
        } else {
        	historyAdapter = new SimuExamHistoryAdapter(this, historyBeans);
            controller = new SimuExamDetailController(this);
		}
        
        findViewById(R.id.common_activity_backImage).setOnClickListener( this );
        historyListView.setAdapter(historyAdapter);
        showHead();
        // Records the status before any refresh; the back button compares it with the current
        // status to decide whether to report a change.
        tempStatus = detailBean.getStatus();
        // Status "4" greys the button and attaches no listener, so the user can neither start nor
        // enroll. Otherwise a joined user gets the status-driven label, and anyone else gets the
        // enroll label.
        if ("4".equals(tempStatus)) {
        	examBtn.setBackgroundDrawable(ResourceUtils
        			.getDrawable(R.drawable.public_btn_n_gray));
        	examBtn.setText(ResourceUtils
        			.getString(R.string.exam_detail_bottom_exam_timeover));
		} else {
			examBtn.setOnClickListener( this );
			if ("1".equals(detailBean.getIs_joined())) {
				refreshBottomBtn();
			} else {
				examBtn.setText(ResourceUtils
						.getString(R.string.exam_detail_bottom_exam_simu_enjoy));
			}
		}
        // The prompt view covers the history area. It is created before the history request
        // because historyHandler calls into it on every message.
        promptView = new BasePromptView(mContext, this);
        historyLayout.addView(promptView.getPromptView(), LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        controller.requesSimuExamHistory( detailBean.getMy_id(), historyHandler );
        // ImageViewUtils.setBackground may throw for the cover. Both that failure and a missing
        // cover fall back to a box-blurred copy of the default exam image.
        if(!StringUtils.isEmpty(detailBean.getCover())){
        	try{
        		topLayout.setBackgroundDrawable(ImageViewUtils.setBackground(detailBean.getCover()));
        	}catch(Exception e){
        		e.printStackTrace();
        		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
        		topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
        	}
		}else{
			Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
    		topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
        ivShare.setVisibility(View.GONE);
        // The share icon is hidden, but its click handler still builds a ShareBean of type "7"
        // from the cover, name, description and id, and opens a new ShareDialog.
        ivShare.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// 开启分享
        		ShareBean shareBean = new ShareBean();
        		shareBean.setShareType("7");
        		shareBean.setBd_pic(detailBean.getCover());
        		shareBean.setTitle(detailBean.getName());
        		shareBean.setBd_text(detailBean.getDescription());
        		shareBean.setResource(R.drawable.default_exam);
        		shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_exam));
        		shareBean.setId(detailBean.getMy_id());
        		shareBean.setUrl(ThirdContants.getUrl(
        				"7", detailBean.getMy_id()));
        		ShareDialog shareDialog = new ShareDialog(SimuExamDetailActivity.this, shareBean);
        		if(!shareDialog.isShowing()){
        			shareDialog.show();
        		}
        		
        	}
        });
    }
    
	/**
	 * Turns the status into a button label, and for some statuses into a changed button state or
	 * study-path text. A blank status gives "start"; "0" and "7" give start or enroll depending on
	 * is_joined; "1" gives start. Statuses "2", "5", "13" and "14" offer a retry and show the
	 * recommended path; "3" and "10" mark a pass, show the certificate and hide the button. "4"
	 * (time over), "6" (awaiting grading), "11" and "12" (attempt limit) grey the button and drop
	 * its listener. For example, a status of "11" greys the button and also shows the recommended
	 * path.
	 */
	private void refreshBottomBtn() {
		String tips = null;
    	if (StringUtils.isBlank(detailBean.getStatus())) {
            tips = ResourceUtils.getString(R.string.exam_detail_bottom_exam_start);
        } else {
            switch (detailBean.getStatus()) {
					case "0":
					case "7":
		            	if ("1".equals(detailBean.getIs_joined())) {
		            		tips = ResourceUtils.getString(R.string.exam_detail_bottom_exam_start);
						} else {
							tips = ResourceUtils.getString(R.string.exam_detail_bottom_exam_simu_enjoy);
						}
		                break;
					case "1":
						tips = ResourceUtils.getString(R.string.exam_detail_bottom_exam_start);
						break;
					
					case "2":
					case "5":
					case "13":
					case "14":
		            	tips = "再考一次";
		            	setTuiStudyTxt(false);
		            	break;
		                
		            case "3":
		            case "10":
		            	tips = "考试已通过";
		            	setTuiStudyTxt(true);
						// The label is still set below, but the button stays hidden.
						examBtn.setVisibility(View.GONE);	
		                break;
		            case "4":
		            	tips = ResourceUtils.getString(R.string.exam_detail_bottom_exam_timeover);
		            	examBtn.setBackground(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
		            	examBtn.setOnClickListener(null);
		                break;
		            case "6":
						tips = "待评卷";
						examBtn.setBackground(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
						examBtn.setOnClickListener(null);
		                break;
		            case "11":
		            case "12":
		            	tips = "考试次数已达上限";
		            	setTuiStudyTxt(false);
		            	examBtn.setBackground(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
		            	examBtn.setOnClickListener(null);
		            	break;
		            default:
		            	break;
                }
        }
    	
    	// An unlisted status such as "8" leaves tips null, which hides the button instead of
    	// showing an empty label.
    	if(StringUtils.isBlank(tips)){
    		examBtn.setVisibility(View.GONE);
    	}else{
    		examBtn.setText(tips);
    	}
    }

    /**
     * 	头部信息
     */
    private void showHead( ) {
        setText(R.id.exam_name, detailBean.getName());
        
        // When the screen is opened from StudyMapListFragment, KEY_FROM holds that class's name
        // and both time lines are hidden.
        String fromWhere = getIntent().getStringExtra(PublicConfig.KEY_FROM);
        if(!StringUtils.isBlank(fromWhere)&&fromWhere.equals(StudyMapListFragment.class.getName())){
        	findViewById(R.id.more_test_exam_begin_time).setVisibility(View.GONE);
        	findViewById(R.id.more_test_exam_end_time).setVisibility(View.GONE);
        }else{
        	// The template holds a literal "%s" that is swapped by String.replace, not formatted.
        	// The time goes through changeTimeFormat and getDefaultShowStr before insertion.
        	String bTime=preStr(R.string.exam_detail_head_start_time0).
    				replace( "%s" , StringUtils.getDefaultShowStr(controller.changeTimeFormat(detailBean.getBegin_time())));
    		// Colours everything after the first common_maohao character. For "label:value" only
    		// "value" turns grey; if the separator is missing, indexOf gives -1, so the start
    		// becomes 0 and the whole line is coloured.
    		getTextView( R.id.more_test_exam_begin_time ).
    			setText(setTxtStyle( bTime,   bTime.indexOf(ResourceUtils.getString(R.string.common_maohao))+1,  
    					bTime.length(), R.color.exam_pager_time_gray));
    		
            String eTime=preStr(R.string.exam_detail_head_end_time0) .
    				replace( "%s" , StringUtils.getDefaultShowStr(controller.changeTimeFormat(detailBean.getEnd_time())) );
    		getTextView( R.id.more_test_exam_end_time ).
    			setText(setTxtStyle( eTime,   eTime.indexOf(ResourceUtils.getString(R.string.common_maohao))+1,  
    					eTime.length(), R.color.exam_pager_time_gray));
        }
        setText(R.id.examBrief,detailBean.getDescription());
    }

    /**
     * 给文本指定区间设置颜色
     */
    protected SpannableStringBuilder setTxtStyle(String str,  int start, int end, int color){
        // color is a resource id that is resolved here, and not a colour value. start is inclusive
        // and end exclusive, and both must lie within str.
        SpannableStringBuilder style=new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)),start,  end, 
        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
    
    @Override
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.common_activity_backImage:
            	// A blank entry status counts as a change, so the caller then receives RESULT_OK.
            	if (!StringUtils.isBlank(tempStatus)
            			&& tempStatus.equals(detailBean.getStatus())) {
            		ActivityUtils.finishActivity(mContext);
            	} else {
        			setResult(Activity.RESULT_OK);
        			finish();
				}
                
                break;
            case R.id.my_apply:
                // With no network it only shows a toast and sends no request.
                if ( !PhoneUtils.isNetworkOk(mContext) ) {
                    ToastUtils.show( mContext, R.string.common_network_wrong);
                    return;
                }
                
                if ("1".equals(detailBean.getIs_joined())) {
                	// The flag is set before the request so that the next onResume of a level exam
                	// re-fetches the detail; non-level exams ignore it.
                	mRefreshExam = true;
                    controller.requesStartExam( detailBean.getMy_id() );
				} else {
					// 没有参加过考试. 报名
					if (PublicConfig.EXAM_TYPE.studyMap.name().equals(mKey1)) {
						controller.requesEnJOINExamStudyMap(detailBean.getMy_id());
					} else {
						controller.requesEnJOINExam( detailBean.getMy_id() );
					}
				}
                break;
	            case R.id.tv_tui_study_path:
	        		if (detailBean == null ) {
	        			ToastUtils.show(R.string.err_data_rein);
	        			return;
	        		}
	        		// Fetches the path detail for path_id and opens the path screen. A null parse
	        		// result shows a toast, while a parse exception is only printed.
	        		new BaseLoadRequestHandler(this, new LoadRequesHandlerCallBack() {
	        			@Override
	        			public void onSuccess(Map<String, Object> target, String json) {
	        				try {
	        					PathDetailBean bean = JsonUtils.parseToObjectBean(json, PathDetailBean.class);
	        					if(bean != null){
	        						ActivityUtils.startPathDetailActivity(SimuExamDetailActivity.this, bean);
	        					} else {
	        						ToastUtils.show(R.string.common_request_exception);
	        					}
	        				} catch (Exception e) {
	        					e.printStackTrace();
							}
	        			}
	        		}).sendRequest(RequestTask.getUrl("path/pathDetail"),
	        				RequestParams.getPathScormCategory(detailBean.getPath_id()));
	        		break;
                
        }
    }

    /**
     * Message codes map as follows: 1 shows loading on a white background, 3 carries the result
     * JSON in obj, and 4 and 7 show a service error. Every other code is ignored, and the handler
     * always returns true.
     */
    private Handler historyHandler = new Handler( new Handler.Callback() {
        
        @Override
        public boolean handleMessage( Message msg ) {
            switch ( msg.what ) {
                case 7:
                case 4:
                	promptView.displayServiceError();
                    break;
                case 1:
                    promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
                    promptView.displayLoad();
                    break;
                case 3:
                    // An empty reply shows the empty prompt; a non-empty reply is parsed from its
                    // "list" key.
                    if(StringUtils.isEmpty((String) msg.obj)){
                        promptView.displayEmpty();
                    }else{
                        try {
                            // The list is cleared before it is filled so that a reload from
                            // onActivityResult does not duplicate rows. Because it is cleared
                            // before parsing, a parse failure leaves the list empty, although the
                            // adapter is not notified.
                            historyBeans.clear();
                            List<SimuExamHistoryBean> simuExamHistoryBeansTemp = JsonUtils.parseToObjectList(
                                    JsonUtils.getKeyResult((String) msg.obj, "list"),
                                    SimuExamHistoryBean.class);
                            historyBeans.addAll(simuExamHistoryBeansTemp);
                            historyAdapter.notifyDataSetChanged();
                            
                            // Both branches hide the prompt; only an empty result shows emptyView
                            // in its place.
                            if ( ListUtils.isEmpty( historyBeans )) {
                                promptView.getPromptView().setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                promptView.getPromptView().setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            promptView.displayServiceError();
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public SimpleControllerImpl getController() {
        return controller;
    }

    @Override
    public void refresh( int tag ) {
    }
    
    /**
     * Replaces the bean only when a non-null bean is passed, and does not redraw the button or the
     * header.
     */
    public void detailExamSuccess( SimuExamDetailBean bean ) {
        if ( bean != null ) {
            detailBean = bean;
        }
    }
    
    /**
     * Result "0" means not open yet and shows the remaining time, "1" asks the pager controller
     * for the exam info with "0", and "2" shows the "over" toast. Any other value does nothing,
     * and getResult must not return null.
     */
    public void startExamSuccess( final ExamIsBeginBean bean ) {
    	String status = bean.getResult();
    	if (status.equals("0")) {
    		calculTime(bean.getLeft_time());
    	} else if (status.equals("1")) {
    		controller.getPagerController().requesExamInfo(detailBean.getMy_id(), "0");
    	} else if (status.equals("2")) {
    		ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_start_over));
    	}
    	
    }
    
    /**
     * Treats leftTime as minutes. For example, 1500 gives 25 hours, which becomes 1 day, 1 hour
     * and 1500 % 60 = 0 minutes, and 90 gives 1 hour and 30 minutes. Exactly 0 shows the begin
     * hint; 1 to 59, and any negative value, take the minutes-only branch.
     */
    private void calculTime(int leftTime) {
		if (leftTime >= 60) {
			int hours = leftTime / 60;
			if (hours >= 24) {
				int day = hours / 24;
				hours = hours % 24;
				setDayHourMinuTxtStyle(preStr(
						R.string.exam_detail_bottom_exam_start_never).replace(
						"%s",
						day + ResourceUtils.getString(R.string.exam_pager_day)
								+ hours
								+ ResourceUtils
										.getString(R.string.exam_pager_hour)
								+ leftTime
								% 60
								+ ResourceUtils
										.getString(R.string.exam_pager_minue)));
			} else {
				setHourMinuTxtStyle(preStr(
						R.string.exam_detail_bottom_exam_start_never).replace(
						"%s",
						hours + ResourceUtils
								.getString(R.string.exam_pager_hour)
								+ leftTime
								% 60
								+ ResourceUtils
										.getString(R.string.exam_pager_minue)));
			}
		} else if (leftTime == 0) {
			ToastUtils.show(
					mContext,
					ResourceUtils
							.getString(R.string.exam_detail_bottom_exam_begin_exam_hint));
		} else {
			setMinuTxtStyle(preStr(
					R.string.exam_detail_bottom_exam_start_never).replace(
					"%s",
					leftTime
							+ ResourceUtils.getString(R.string.exam_pager_minue)));
		}
	}
    /**
     * 设置提示显示的文本
     */
    private void setDayHourMinuTxtStyle(String content){
    	// Colours each number orange by locating the unit markers with lastIndexOf: from after the
    	// "have" marker to the day marker, then from day to hour, then from hour to minute. The +1
    	// skips one character, so each marker is taken as one character long and must appear in
    	// that order, or setSpan gets an invalid range.
    	SpannableStringBuilder style=new SpannableStringBuilder(content);
    	int startIndex = content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have));
    	// 天数
    	style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),
    			startIndex + 1,  content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_day)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// 小时
    	style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),
    			content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_day)) + 1,  content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	
    	// 分钟
    	style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),
    			content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)) + 1,
    			content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // The styled text is shown as a toast and is not placed in any view.
        ToastUtils.show(mContext, style);
    }
    /**
     * 设置提示显示的文本
     */
    private void setHourMinuTxtStyle(String content){
    	// Same scheme as the day variant with the day span left out: the hours run from after the
    	// "have" marker to the hour marker, and the minutes from after the hour marker to the
    	// minute marker.
    	SpannableStringBuilder style=new SpannableStringBuilder(content);
    	int startIndex = content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have));
    	// 小时
    	style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),
    			startIndex + 1,  content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// 分钟
    	style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),
    			content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)) + 1,
    			content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ToastUtils.show(mContext, style);
    }
    /**
     * 设置提示显示的文本
     */
    private void setMinuTxtStyle(String content){
    	// Only one span, from after the "have" marker to the minute marker; the same one-character
    	// marker rule applies.
    	SpannableStringBuilder style=new SpannableStringBuilder(content);
    	int startIndex = content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have));
    	// 分钟
    	style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),
    			startIndex + 1,  content.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	
        
        ToastUtils.show(mContext, style);
    }

    public SimuExamDetailBean getDetailBean() {
        return detailBean;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only request code 4 reloads the history, and only when the network is up; otherwise the
    	// list keeps its old rows.
    	if (requestCode == 4) {
    		if (PhoneUtils.isNetworkOk(mContext)) {
    	        controller.requesSimuExamHistory( detailBean.getMy_id(), historyHandler );
    		}
		}
    }
    
    private boolean mRefreshExam = false;
    @Override
    protected void onResume() {
    	super.onResume();
    	// The flag is cleared before the request, so one start click causes at most one refresh.
    	if (mRefreshExam && isLevelExam()) {
			mRefreshExam = false;
			refreshExam();
		}
    }
    
    /**
     * Posts to exam/simulate/examDetail with my_id, then swaps in the new bean and redraws the
     * button. tempStatus is left alone, so a new status makes the back button return RESULT_OK. A
     * null parse result keeps the old bean and shows a toast.
     */
    public void refreshExam(){
    	new BaseLoadRequestHandler((Activity)mContext, new LoadRequesHandlerCallBack() {
			@Override
			public void onSuccess(Map<String, Object> target, String json) {
				SimuExamDetailBean bean = JsonUtils.parseToObjectBean(json, SimuExamDetailBean.class);
				if(bean == null){
					ToastUtils.show(R.string.common_request_exception);
					return;
				}
				detailBean = bean;
				refreshBottomBtn();
			}
		}).sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), 
				RequestParams.get_Exam_Detail(detailBean.getMy_id()));
    }

    public Button getExamBtn() {
        return examBtn;
    }

    @Override
    public int getLayout() {
        return R.layout.exam_activity_detail_simlation;
    }
}
