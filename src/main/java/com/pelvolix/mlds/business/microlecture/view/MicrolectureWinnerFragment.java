/*
 * Shows the award list of one competition. It swaps between a prompt view for loading, empty and
 * error states and a scroll view that holds MicrolectureWinnerView. initView finds the views and
 * adds the prompt to ll_winner; initEvent reads the competition and asks the controller for the
 * winner detail. The controller reports back through mWinnerHandler with a message code: loading,
 * success with a JSON string, or one of the error codes. Tapping the prompt sends the same request
 * again when the network is up. The handler and the click share promptView, scrollView and
 * competitionInfo.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.bean.WinnerAwardBean;
import com.pelvolix.mlds.business.microlecture.controller.MicrolectureCompetitionController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 
* @ClassName: MicrolectureWinnerFragment 
* @Description: 获奖名单界面
*
 */
public class MicrolectureWinnerFragment extends SimpleFragment implements PromptOnclickCallBack, View.OnClickListener {

    MicrolectureWinnerView winnerView;

    /**
     * Created in initView and added to ll_winner at full width and height. initEvent and the
     * handler rely on it, so it must exist before they run.
     */
    private BasePromptView promptView;

    LinearLayout parentLayout;

    CompetitionInfoBean competitionInfo;
    private ScrollView scrollView;

    MicrolectureCompetitionController mController;

    @Override
    protected void initView() {
        winnerView = (MicrolectureWinnerView) baseView.findViewById(R.id.winner_view);
        promptView = new BasePromptView(getContext(), this);
        parentLayout = (LinearLayout) baseView.findViewById(R.id.ll_winner);
        parentLayout.addView(promptView.getPromptView(), LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView = (ScrollView) baseView.findViewById(R.id.scroll_view_winner);
    }

    @Override
    protected void initEvent() {
        // The arguments must hold a CompetitionInfoBean under "serializeEntity". Its id is sent on
        // the first request and on every retry.
        competitionInfo = (CompetitionInfoBean) getArguments().getSerializable("serializeEntity");
        // The prompt layout is the only retry control; onClick matches it by its layout_prompt id.
        promptView.getLayoutPrompt().setOnClickListener(this);
        mController = new MicrolectureCompetitionController((MicrolectureCompetitionActivity) getActivity());
        mController.requestWinnerDetail(competitionInfo.getCompetitionid(), mWinnerHandler);
    }

    @Override
    public int getLayout() {
        return R.layout.microlecture_fragment_winner;
    }

    /**
     * The Handler is built from a Callback and takes the Looper of the thread that creates the
     * fragment, so the view updates below run on that thread.
     */
    private Handler mWinnerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // loading
                case 1:
                    // While loading, the scroll view is hidden so that only the prompt, on the tab
                    // background colour, is visible.
                    scrollView.setVisibility(View.GONE);
                    promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.tab_background));
                    promptView.displayLoad();
                    break;
                // success
                case 3:
                    // msg.obj must be the JSON string of a list of WinnerAwardBean entries. An
                    // empty or missing list shows the empty prompt, and the scroll view stays
                    // hidden.
                    List<WinnerAwardBean> list = JsonUtils.parseToObjectList((String) msg.obj, WinnerAwardBean.class);
                    if (ListUtils.isEmpty(list)) {
                        promptView.displayEmpty();
                    } else {
                        // On data, the prompt is hidden and its layout is GONE, so it takes no
                        // taps and a retry cannot run after a success.
                        promptView.getLayoutPrompt().setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        // addData appends title and detail views to those already in winnerView.
                        winnerView.addData(list);
                    }
                    break;
                // errors
                case 4:
                case 7:
                case 8:
                    // Codes 4, 7 and 8 all show the service-error prompt, which the user can tap
                    // to retry.
                    promptView.displayServiceError();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_prompt) {
            // A retry without network only shows a toast and leaves the prompt as it is.
            if (!PhoneUtils.isNetworkOk(getContext())) {
                ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
                return;
            }
            mController.requestWinnerDetail(competitionInfo.getCompetitionid(), mWinnerHandler);
        }
    }

    @Override
    public void refresh(int errorId) {}
}
