/*
 * Shows and closes the app's dialogs and centred popups through static helpers that keep their
 * open windows in static fields between calls. mMaterialDialog is shared by the loading, view,
 * list, message and input dialogs. The guarded show methods do nothing while it is set, so
 * dismissLoadingDia or dismissDia has to clear it before another one can appear. The list, message
 * and input dialogs overwrite it without checking. mCenterPopupWindow and mCenterKlPopupWindow
 * track two separate full-screen popups, while tip popups are built fresh on each call and not
 * tracked. showCopyBoardDia ties these together: it reads the clipboard, sends a marked segment to
 * the server and shows the reply through showKlViewDia.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.bean.GaoShouKouLinBean;
import com.pelvolix.mlds.business.sfy.common.BaseConstract;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.sfy.mlds.business.main.R;

import java.util.Calendar;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class DialogUtil {

    /**
     * Shared by most dialog methods here; a non-null value blocks the guarded show methods until a
     * dismiss method or a dismiss listener resets it.
     */
    private static MaterialDialog mMaterialDialog;
    /**
     * Popup tracked by showViewDia(View, View) and cleared by dismissDia.
     */
    private static CenterPopupWindow mCenterPopupWindow;
    /**
     * Popup tracked by showKlViewDia and cleared only by dismissKlDia.
     */
    private static CenterPopupWindow mCenterKlPopupWindow;


    /**
     * Opens a date picker preset to the current day and passes the picked date to dateListener as
     * year-month-day, with no zero padding.
     */
    public static void showDateDia(Activity context, final DateListener dateListener) {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.MyDatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // The picker reports months from 0, so the +1 turns index 2 into 3; day 5
                        // of that month gives a string ending in "-3-5".
                        dateListener.getDate(i + "-" + (i1 + 1) + "-" + i2);
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }



    /**
     * Shows only when no shared dialog is stored and context is an Activity; otherwise the call is
     * silently ignored.
     */
    public static void showViewDialog(Context context, View view, boolean destroyOnTouchOutside) {
        if (mMaterialDialog == null && context instanceof Activity) {
            mMaterialDialog = new MaterialDialog(context);
            // Resets the field however the dialog closes, including touch outside or back, so
            // later guarded calls are not blocked.
            mMaterialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mMaterialDialog = null;
                }
            });
            mMaterialDialog.setCanceledOnTouchOutside(destroyOnTouchOutside);
            mMaterialDialog.setBackgroundResource(R.color.transparency);
            mMaterialDialog.setView(view).show();
        }

    }

    /**
     * Shows the page_loading layout unless a shared dialog already exists. There is no dismiss
     * listener, so the field stays set until dismissLoadingDia or dismissDia runs, or until
     * another method overwrites it. Exceptions, for example from an unusable context, are printed
     * and swallowed.
     */
    public static void showLoadingDia(Context context) {
        try {
            if (mMaterialDialog == null) {
                mMaterialDialog = new MaterialDialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.page_loading, null);
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.setView(view).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the one-argument version, but puts msg into the layout's tv_tip_loading text view.
     */
    public static void showLoadingDia(Context context, String msg) {
        try {
            if (mMaterialDialog == null) {
                mMaterialDialog = new MaterialDialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.page_loading, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tip_loading);
                textView.setText(msg);
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.setView(view).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes whatever shared dialog is stored, not only loading ones, and clears the field so the
     * next guarded show can proceed.
     */
    public static void dismissLoadingDia() {
        try {
            if (mMaterialDialog != null) {
                mMaterialDialog.dismiss();
                mMaterialDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared dialog and mCenterPopupWindow in separate try blocks, so a failure on the
     * first still lets the second close; mCenterKlPopupWindow is not touched.
     */
    public static void dismissDia() {
        try {
            if (mMaterialDialog != null) {
                mMaterialDialog.dismiss();
                mMaterialDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mCenterPopupWindow != null) {
                mCenterPopupWindow.dismiss();
                mCenterPopupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a list of nameList in a dialog titled title and assigns it to the shared field
     * unconditionally, replacing any stored reference without closing that dialog. Only the
     * confirm button closes it, through dismissDia.
     */
    public static void showListDia(Activity context, String title, List nameList) {
        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.item_list_text, nameList);
        ListView listView = new ListView(context);
        listView.setMinimumHeight(500);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 8dp to pixels, rounding to nearest: density 2.0 gives 16.5, truncated to 16,
        // and density 1.5 gives 12.5, truncated to 12.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        listView.setPadding(0, padding, 0, padding);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        mMaterialDialog = new MaterialDialog(context)
                .setTitle(title)
                .setContentView(listView);
        mMaterialDialog.setPositiveButton(R.string.sure,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismissDia();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * Shows view in a full-screen popup at anchor unless one is already tracked, in which case the
     * call is ignored.
     */
    public static void showViewDia(View anchor, View view) {
        if (mCenterPopupWindow == null) {
            mCenterPopupWindow = new CenterPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, true);
            // Routes a touch-outside or back close through dismissDia so the tracked field is
            // cleared.
            mCenterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mCenterPopupWindow != null) {
                        dismissDia();
                    }
                }
            });
            mCenterPopupWindow.showPopup(anchor);
        }
    }

    /**
     * Shows view in its own full-screen popup. If one is already tracked, it closes that popup and
     * retries after 300 ms, so the newest view replaces the old one.
     */
    public static void showKlViewDia(final View anchor, final View view) {
        if (mCenterKlPopupWindow == null) {
            mCenterKlPopupWindow = new CenterPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, true);
            mCenterKlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the field on any close, so the next call takes the show branch.
                    dismissKlDia();
                }
            });
            mCenterKlPopupWindow.showPopup(anchor);
        } else {
            // dismissKlDia nulls the field first, so the delayed retry normally reaches the show
            // branch; if another call sets the field within the 300 ms, the retry closes that
            // popup and waits again.
            dismissKlDia();
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKlViewDia(anchor, view);
                }
            }, 300);
        }
    }

    /**
     * Safe to call when nothing is shown; the field is nulled in either case, and the popup's own
     * dismiss listener also calls this method.
     */
    public static void dismissKlDia() {
        if (mCenterKlPopupWindow != null) {
            mCenterKlPopupWindow.dismiss();
        }
        mCenterKlPopupWindow = null;
    }

    /**
     * Shared dialog holding view, ignored while one is stored. It cancels on touch outside but has
     * no listener, so only the dismiss methods or an overwrite reset the field.
     */
    public static void showViewDia(Activity context, View view) {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(context);
            mMaterialDialog.setCanceledOnTouchOutside(true);
            mMaterialDialog.setView(view).show();
        }
    }

    /**
     * Delegates with an empty second content line.
     */
    public static void showTipDia(final Activity context, String title, String content, String negative, String positive, final View middleView, final DiaOper diaOper) {
        showTipDia(context, title, content, "", negative, positive, middleView, diaOper);
    }

    /**
     * Builds a new, untracked popup on every call. A blank negative selects the three-argument
     * constructor and leaves the left button unset. Each button calls diaOper, if non-null, with
     * "" and then closes the popup.
     */
    public static void showTipDia(final Activity context, String title, String content, String content2, String negative,
            String positive, final View middleView, final DiaOper diaOper) {
        final CenterPopupWindow pw;

        if (StringUtils.isBlank(negative)) {
            pw = new CenterPopupWindow(context, true, true);
        } else {
            pw = new CenterPopupWindow(context, true);
            pw.getLeftBtn().setText(negative);
            pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (diaOper != null) {
                        diaOper.negative("");
                    }
                    pw.dismiss();
                }
            });
        }

        // Title is shown only when non-blank; blank content hides the content view instead of
        // showing empty text.
        if (!StringUtils.isBlank(title)) {
            pw.getTitle().setText(title);
            pw.getTitle().setVisibility(View.VISIBLE);
        }
        if (StringUtils.isBlank(content)) {
            pw.getContent().setVisibility(View.GONE);
        } else {
            pw.getContent().setText(content);
        }

        // The second line appears only when given and when this popup provides a view for it.
        if (!StringUtils.isBlank(content2) && pw.getContent2() != null) {
            pw.getContent2().setText(content2);
            pw.getContent2().setVisibility(View.VISIBLE);
        }
        if (middleView != null) {
            pw.getMiddleView().setVisibility(View.VISIBLE);
            pw.getMiddleView().addView(middleView);
        }
        // Uses isEmpty, not isBlank, so a whitespace-only positive still shows a button with that
        // text, while a whitespace-only negative counts as absent.
        if (StringUtils.isEmpty(positive)) {
            pw.getRightBtn().setVisibility(View.GONE);
        } else {
            pw.getRightBtn().setText(positive);
            pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (diaOper != null) {
                        diaOper.positive("");
                    }
                    pw.dismiss();
                }
            });
        }
        // Anchored to its own content view, so no caller view is needed.
        pw.showPopup(pw.getContentView());
    }

    //无按钮提示，一秒后自动关闭
    public static void showTipDia(final Activity context, String tip, final DiaOper diaOper) {
        // Hides the whole button row from getBtns, then after 1000 ms calls diaOper.positive("")
        // and closes the popup; the delay is posted on that row's view.
        final CenterPopupWindow pw = new CenterPopupWindow(context, true);

        pw.getContent().setText(tip);
        View leftBtn = pw.getBtns();
        leftBtn.setVisibility(View.GONE);
        pw.showPopup(pw.getContentView());

        leftBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (diaOper != null) {
                    diaOper.positive("");
                }
                pw.dismiss();
            }
        }, 1000);
    }

    /**
     * Delegates with no middle view and no second content line.
     */
    public static void showTipDia(Activity context, String title, String content, String negative, String positive, final DiaOper diaOper) {
        showTipDia(context, title, content, "", negative, positive, null, diaOper);
    }

    /**
     * Uses cancel and confirm as the default button labels.
     */
    public static void showTipDia(Activity context, String title, String content, final DiaOper diaOper) {
        showTipDia(context, title, content, "取消", "确定", diaOper);
    }

    /**
     * Overwrites the shared dialog without checking it. Confirm clears the field before calling
     * diaOper, so the callback can open another shared dialog without being blocked.
     */
    public static void showMsgDia(Activity context, String title, String msg, final DiaOper diaOper) {
        mMaterialDialog = new MaterialDialog(context)
                .setTitle(title)
                .setMessage(msg);
        mMaterialDialog.setPositiveButton(R.string.sure,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDia();
                        if (diaOper != null) {
                            diaOper.positive("");
                        }
                    }
                });
        mMaterialDialog.show();
    }


    /**
     * Delete confirmation whose texts come from the application context, with default buttons.
     */
    public static void showDelDia(Activity context, final DiaOper diaOper) {
        showTipDia(context, ZXYApplication.mContext.getString(R.string.tip_del_title),
                ZXYApplication.mContext.getString(R.string.tip_del_line), diaOper);
    }

    /**
     * content must be non-null because its length places the cursor at the end. diaOper must be
     * non-null because confirm calls it unchecked.
     */
    public static void showInputDia(final Activity context, final String title, int inputType, String content, final DiaOper diaOper) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setFocusable(true);
        editText.setText(content);
        editText.setSelection(content.length());
        editText.setEnabled(true);
        mMaterialDialog = new MaterialDialog(context)
                .setTitle(title)
                .setContentView(editText)
                .setCanceledOnTouchOutside(true);
        mMaterialDialog.setPositiveButton(R.string.sure,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback runs before dismissDia, so a shared dialog opened inside it
                        // would be closed immediately after.
                        diaOper.positive(editText.getText().toString());
                        dismissDia();
                    }
                }).setNegativeButton(com.google.zxing.R.string.cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDia();
                    }
                });
        mMaterialDialog.show();

        // Focus is requested 300 ms after the dialog is shown rather than at once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();           //此处实现输入框自动获取焦点
            }
        }, 300);
    }



    /**
     * After 500 ms, reads the clipboard and, if it holds a ￥ before an &, asks the server about
     * that segment; a reply is shown as a popup through showKlViewDia.
     */
    public static void showCopyBoardDia(final Activity activity) {
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                String board = StringUtils.getCopyBoardData();
                ToastUtils.log("copyBoard   " + board);
                if (!StringUtils.isBlank(board)) {
                    // Only the first occurrence of each mark counts: "ab￥XYZ&cd" sends "￥XYZ&",
                    // and if the first & comes before the first ￥, nothing is sent even when a
                    // later & follows.
                    int start = board.indexOf("￥");
                    int end = board.indexOf("&");
                    if (start != -1 && end != -1 && start < end) {
                        RequestParams params = new RequestParams();
                        // end + 1 keeps the & inside the sent substring.
                        params.add("activityEncryption", board.substring(start, end + 1));
                        HttpUtils.get("https://eclass.example/competition/reward/encryptionParams", params, new BaseHttpResponse<GaoShouKouLinBean>(new BaseConstract.BaseView() {

                            @Override
                            public void operatedFalse(String msg) {
                                // Server-side failure text is shown as a toast.
                                ToastUtils.show(msg);
                            }
                        }) {
                            @Override
                            protected void onResponse(final GaoShouKouLinBean gaoShouKouLinBean) {
                                LayoutInflater inflater = activity.getLayoutInflater();
                                final View view = inflater.inflate(R.layout.view_copy_board_dia, null);
                                if (gaoShouKouLinBean == null) {
                                    ToastUtils.show("口令异常，请稍后再试..");
                                    return;
                                }
                                // Set before the bean is serialised to JSON for the page URL
                                // below.
                                gaoShouKouLinBean.setParticipationWay("activityEncryption");
                                // One listener serves both buttons; only the enter button opens
                                // the page, and both close the popup.
                                View.OnClickListener onClickListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.iv_enter) {
                                            if (!StringUtils.isEmpty(gaoShouKouLinBean.getUrl())) {
                                                // The whole bean, as JSON, is passed with its URL to
                                                // getTokenParamsUrl.
                                                MyWebActivity.startWebActivity(activity, "高手过招", MyWebActivity.getTokenParamsUrl(gaoShouKouLinBean.getUrl(), JSONObject.toJSONString(gaoShouKouLinBean)));
                                            } else {
                                                ToastUtils.show("口令异常，请稍后再试..");
                                            }
                                        }
                                        dismissKlDia();
                                    }
                                };
                                view.findViewById(R.id.iv_dismiss).setOnClickListener(onClickListener);
                                view.findViewById(R.id.iv_enter).setOnClickListener(onClickListener);
                                // Shown after a further 500 ms; showKlViewDia replaces any popup
                                // of this kind already up.
                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showKlViewDia(activity.getWindow().getDecorView(), view);
                                    }
                                }, 500);
                            }
                        });
                    }
                }
            }
        }, 500);
    }


    /**
     * Result callbacks: tip and message dialogs pass "", and showInputDia passes the typed text to
     * positive. Implementers must provide both methods even where only one is called.
     */
    public interface DiaOper {

        void positive(String value);

        void negative(String value);
    }

    /**
     * Receives the picked date as the unpadded year-month-day string built by showDateDia.
     */
    public interface DateListener {
        void getDate(String date);
    }
}
