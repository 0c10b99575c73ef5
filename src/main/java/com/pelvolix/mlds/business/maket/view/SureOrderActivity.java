/*
 * Confirms a points exchange of one goods item and submits it. The goods come from the launching
 * intent, and their name, point price, stock and cover image are shown. The user sets a quantity
 * and either picks a delivery address or leaves the checkbox checked. Every onResume requests
 * mall/confirmOrder; the parsed SureOrderBean supplies the express payment type used for the
 * address path. On submit, commitOrderBtn validates the quantity and packs the values into the
 * shared info field through requestParam, and netRequest posts them to mall/exchange. A result of
 * "1" in the handler opens order details and closes this screen.
 */
package com.pelvolix.mlds.business.maket.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.bean.ExchangeInfo;
import com.pelvolix.mlds.business.maket.bean.GdDescribeBean;
import com.pelvolix.mlds.business.maket.bean.SureOrderBean;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.maket.view.oderdetails.OrderDetailsActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class SureOrderActivity extends MaketBaseActivity {

    private View baseView;

    private EditText sureorderNumTv;
    private RelativeLayout sureorderAddressLayout;
    private TextView addressLvNameTv;
    private TextView addressLvPhoneNumTv;
    private TextView addressLvAddressTv;
    private CheckBox customCheckBox;
    private ImageView addressBtn;

    /**
     * Quantity mirrored from the edit text. It starts at 1, the add and reduce buttons keep it at
     * 0 or more, and the text watcher overwrites it with any parsable typed value.
     */
    private int number = 1;
    /**
     * Address returned by AddressActivity. It stays null until one is chosen, and its fields are
     * read only on the unchecked submit path.
     */
    private AddressBean address;
    private TextView orderDetailsPriceTv;
    private TextView orderDetailsdStockTv;
    private TextView orderDetailsNameTv;
    private ImageView orderDetailsImg;
    private GdDescribeBean gdDescribeBean;
    private boolean btnFlag = false;
    private ExchangeInfo info;
    /**
     * Last "result" value parsed from the mall/exchange response, read only inside the handler.
     */
    private String result;
    private TextView sureOrderExpressTypeTv;
    private String orderNo;
    /**
     * Stays null until a mall/confirmOrder response has been parsed. commitOrderBtn refuses the
     * address path while it is null.
     */
    private SureOrderBean sureOrderBean;
    /**
     * When true, the next onActivityResult clears it and sends the exchange request once more from
     * the existing info.
     */
    private boolean returnForPay=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a "bundle" extra holding "gdBannerBeen"; otherwise bundle is null
        // and this line throws. setText and both requests read gdDescribeBean.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        gdDescribeBean = (GdDescribeBean) bundle.getSerializable("gdBannerBeen");
        // baseView is assigned in getLayout and must already be non-null here.
        setContentView(baseView);
        init();
    }

    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.sureorder_layout);
        return baseView;
    }

    private void init() {
        // findView must run first, because hideLayout and the other steps use the views it looks
        // up.
        findView();
        hideLayout();
        initTitle();
        initView();
        setText();

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from AddressActivity, so sureOrderBean is
        // refreshed each time the screen comes back.
        sureOrderRequest();
        super.onResume();
    }

    private void setText() {
        orderDetailsNameTv.setText(gdDescribeBean.getName());
        // The point value is followed by a unit suffix, and only the number part is coloured. For
        // example, point 300 with a two-character suffix gives length 5, so the span covers 0 to
        // 3.
        SpannableString span = new SpannableString(gdDescribeBean.getPoint() + ResourceUtils.getString(R.string.goods_details_inte));
        int len = span.length();
        span.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), 0, len - ResourceUtils.getString(R.string.goods_details_inte).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderDetailsPriceTv.setText(span);

        // Builds prefix, then stock, then suffix, and colours only the stock digits. With prefix
        // length p and stock 12 the span runs from p to p+2.
        SpannableString spanStock = new SpannableString(ResourceUtils.getString(R.string.goods_details_remain) + gdDescribeBean.getStock() + ResourceUtils.getString(R.string.goods_details_single_num));
        int lenStock = spanStock.length();
        spanStock.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), ResourceUtils.getString(R.string.goods_details_remain).length(), lenStock - ResourceUtils.getString(R.string.goods_details_single_num).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderDetailsdStockTv.setText(spanStock);
        ImageController.loadingCoverUrl(orderDetailsImg, gdDescribeBean.getImgUrl(), R.drawable.new_shop_nopic2x);
    }

    private void hideLayout() {
        baseView.findViewById(R.id.address_lv_address_edit).setVisibility(View.GONE);
        baseView.findViewById(R.id.address_lv_address_delete).setVisibility(View.GONE);
        baseView.findViewById(R.id.myoder_lv_item_state).setVisibility(View.GONE);
        baseView.findViewById(R.id.goods_detatils_exchange_information_layout).setVisibility(View.GONE);
        // The address row starts hidden, and commitOrderBtn treats a hidden row as no address
        // chosen.
        sureorderAddressLayout.setVisibility(View.GONE);
    }

    private void initTitle() {
        maketTitleNameTv.setText(ResourceUtils.getString(R.string.sure_order));
    }

    private void findView() {
        sureorderNumTv = (EditText) findViewById(R.id.sureorder_num_tv);
        sureorderAddressLayout = (RelativeLayout) findViewById(R.id.address_item_layout);

        addressLvNameTv = (TextView) findViewById(R.id.address_lv_name_tv);
        addressLvPhoneNumTv = (TextView) findViewById(R.id.address_lv_phoneNum_tv);
        addressLvAddressTv = (TextView) findViewById(R.id.address_lv_address_tv);
        customCheckBox = (CheckBox) findViewById(R.id.sureorder_custom_btn);
        addressBtn = (ImageView) findViewById(R.id.sureorder_change_address_img);
        orderDetailsPriceTv = (TextView) findViewById(R.id.orderdetails_price_tv);
        orderDetailsdStockTv = (TextView) findViewById(R.id.orderdetails_stock_tv);
        orderDetailsNameTv = (TextView) findViewById(R.id.orderdetails_name_tv);
        orderDetailsImg = (ImageView) findViewById(R.id.orderdetails_img);
        sureOrderExpressTypeTv = (TextView) findViewById(R.id.sureorder_express_type_tv);
    }

    private void initView() {

        // Setting the text fires the watcher below once it is attached; here it is attached
        // afterwards, so number keeps its initial 1.
        sureorderNumTv.setText(number + "");
        sureorderNumTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty or unparsable text leaves number unchanged, so deleting the field or
                // typing "12a" keeps the last good value.
                String text = String.valueOf(sureorderNumTv.getText());
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                try {
                    number = Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    return;
                }

            }
        });
        EmojiFilter.filtEmojiEditText(this, sureorderNumTv);
        // Checked means the no-address path in commitOrderBtn, which sends delivery method "1".
        customCheckBox.setChecked(true);
    }

    /**
     * Opens AddressActivity with request code 0, handled in onActivityResult, but only when the
     * network is reachable.
     */
    public void chooseAddress(View view) {
        if (PhoneUtils.isNetworkOk(SureOrderActivity.this)) {
            Intent intent = new Intent(this, AddressActivity.class);
            ActivityUtils.startActivityForResult(SureOrderActivity.this, intent, 0);
        } else {
            ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result with an address shows the row and unchecks the box, and an OK result
        // without one hides the row and checks the box. Any other result resets the row only when
        // no address is held yet, so a cancelled pick keeps a previously chosen address.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            address = (AddressBean) data.getSerializableExtra("address");
            if (address != null) {
                sureorderAddressLayout.setVisibility(View.VISIBLE);
                addressLvAddressTv.setText(address.getAddress());
                addressLvNameTv.setText(address.getName());
                addressLvPhoneNumTv.setText(address.getPhone());
                addressBtn.setImageResource(R.drawable.new_common_arrow_down);
                customCheckBox.setChecked(false);
            } else {
                sureorderAddressLayout.setVisibility(View.GONE);
                customCheckBox.setChecked(true);
                addressBtn.setImageResource(R.drawable.new_common_arrow_right);
            }
        } else if (address == null) {
            sureorderAddressLayout.setVisibility(View.GONE);
            customCheckBox.setChecked(true);
            addressBtn.setImageResource(R.drawable.new_common_arrow_right);
        }
        if(returnForPay){
            returnForPay=false;
            netRequest();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Add has no upper bound, because stock is checked at submit. Reduce floors at 0, so 0 goes to
     * -1 and back to 0. Either way setText fires the watcher, which stores the same value again.
     */
    public void numListener(View view) {
        switch (view.getId()) {
            case R.id.sureorder_add_img:
                number++;
                sureorderNumTv.setText(number + "");
                break;
            case R.id.sureorder_reduce_img:
                number--;
                if (number < 0) {
                    number = 0;
                }
                sureorderNumTv.setText(number + "");
                break;
        }

    }

    public void changeButtonStatus(View view) {
        // Only checking the box acts: it hides the row and resets the arrow. Unchecking changes
        // nothing, and the address field is not cleared.
        if (((CheckBox) view).isChecked()) {
            sureorderAddressLayout.setVisibility(View.GONE);
            addressBtn.setImageResource(R.drawable.new_common_arrow_right);
        }
    }

    public void commitOrderBtn(View view) {
        // Default delivery method, kept when express_payment_type is neither "0" nor "1" or is
        // null.
        String type="2";
        // Checks run in order: row visible, network, non-empty text, parsable, non-zero, within
        // stock, within the point balance. Any failure shows a toast and stops.
        if(sureorderAddressLayout.getVisibility()==View.GONE){
            ToastUtils.show("请选择收货地址");
            return;
        }

        if (PhoneUtils.isNetworkOk(this)) {
            // The edit text, not number, is the authoritative quantity here, so a value the
            // watcher ignored is still validated.
            String str = String.valueOf(sureorderNumTv.getText());
            if (TextUtils.isEmpty(str)) {
                ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.goods_details_num_null));
                return;
            }
            int num = gdDescribeBean.getStock();
            int commitNum;
            try {
                commitNum = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.goods_details_num_not_enough));
                return;
            }
            if (commitNum == 0) {
                ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.goods_details_num_zero));
                return;
            }
            if (commitNum > num) {
                ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.goods_details_num_not_enough));
                return;
            }
            // Total cost is quantity times unit points against the balance held by
            // FirstNetRequestController. For example, 3 × 200 = 600 against a balance of 500 is
            // rejected.
            if(commitNum*gdDescribeBean.getPoint()>FirstNetRequestController.singleInstance().getPoint()){
                ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.num_total_point));
                return;
            }
            if (customCheckBox.isChecked()) {
                // Checkbox path: delivery method "1", with empty address, name, phone, post code
                // and address id.
                requestParam("", String.valueOf(sureorderNumTv.getText()), "1", gdDescribeBean.getGoods_id(),
                        gdDescribeBean.getName(), "", gdDescribeBean.getPoint() + "", "", "", "");
            } else {
                // delivery method follows the express payment type from the confirm-order response
                if (sureOrderBean == null) {
                    ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.request_failed));
                    // Asks again for the confirm-order data so that a later tap can pass this
                    // check.
                    sureOrderRequest();
                    return;
                }
                String express_payment_type = sureOrderBean.getExpress_payment_type();
                // Maps express payment type "0" to delivery method "3" and "1" to "2".
                if("0".equals(express_payment_type)){
                     type = "3";
                }else if("1".equals(express_payment_type)){
                     type = "2";
                }
                requestParam(address.getAddress(), String.valueOf(sureorderNumTv.getText()),type
                        , gdDescribeBean.getGoods_id(), gdDescribeBean.getName(), address.getName(),
                        gdDescribeBean.getPoint() + "", address.getPhone(), address.getPost_code(), address.getMy_id());
            }
            // requestParam has just replaced info, so netRequest sends this submission's values.
            netRequest();
        } else {
            ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    /**
     * Builds a fresh ExchangeInfo from the given strings and replaces the previous one. It sends
     * nothing by itself.
     */
    public void requestParam(String address, String count, String delivery_method, String goods_id, String goods_name, String gotusername,
                             String goods_point, String phone, String post_code, String address_id) {
        info = new ExchangeInfo();
        info.setAddress(address);
        info.setCount(count);
        info.setDelivery_method(delivery_method);
        info.setGoods_id(goods_id);
        info.setGoods_name(goods_name);
        info.setGotusername(gotusername);
        info.setGoods_point(goods_point);
        info.setPhone(phone);
        info.setPost_code(post_code);
        info.setAddress_id(address_id);

    }

    private void netRequest() {
        final String url = RequestTask.getUrl("mall/exchange");
        if (PhoneUtils.isNetworkOk(SureOrderActivity.this)) {

            // Starts from the session parameter map and adds each ExchangeInfo field under its
            // request key.
            Map<String, Object> map = BaseRequestParams.sidParams();
            map.put("address",info.getAddress());
            map.put("count",info.getCount());
            map.put("delivery_method",info.getDelivery_method());
            map.put("goods_id",info.getGoods_id());
            map.put("goods_name",info.getGoods_name());
            map.put("goods_point",info.getGoods_point());
            map.put("gotusername",info.getGotusername());
            map.put("phone",info.getPhone());
            map.put("password",DESUtils.encryptStr("","YOUR_KEY"));
            map.put("post_code",info.getPost_code());
            map.put("address_id",info.getAddress_id());
            RequestTask.task(url, map, handler);
        } else {
            ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
        }

    }

    /**
     * Message codes: 1 shows the load dialog, 3 carries the response string, and 4, 7 and 8 are
     * failures. Returning false lets the Handler's own handleMessage also run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    if (loadDialog != null) {
                        loadDialog.loadDialogDismiss();
                    }
                    String result = (String) msg.obj;
                    // Both keys come from the same response; orderNo is read only on the success
                    // branch.
                    SureOrderActivity.this.result=JsonUtils.getKeyResult(result,"result");
                    SureOrderActivity.this.orderNo=JsonUtils.getKeyResult(result,"order_no");

                    if (!TextUtils.isEmpty(SureOrderActivity.this.result)) {
                        // "0" shows the pay-failed toast and stays on this screen. "1" opens
                        // OrderDetailsActivity with type 2 and the order number, then finishes.
                        // Any other value does nothing beyond closing the dialog.
                        if ("0".equals(SureOrderActivity.this.result)) {
                            ToastUtils.show(SureOrderActivity.this, ResourceUtils.getString(R.string.pay_failed));
                        } else if ("1".equals(SureOrderActivity.this.result)) {
                            Intent intent = new Intent(SureOrderActivity.this,OrderDetailsActivity.class);
                            intent.putExtra("type",2);
                            intent.putExtra("order_no",orderNo);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                case 4:
                case 7:
                case 8:
                    if (loadDialog != null) {
                        loadDialog.loadDialogDismiss();
                    }
                    // A null obj gets the generic failure text and a BaseJson gets its own
                    // message; any other object shows no toast.
                    if (msg.obj == null) {
                        ToastUtils.show(ZXYApplication.mContext, ResourceUtils.getString(R.string.request_failed));
                    } else {
                        if (msg.obj instanceof BaseJson) {
                            ToastUtils.show(ZXYApplication.mContext, ((BaseJson) msg.obj).getMsg());
                        }
                    }
                    break;


            }
            return false;
        }
    });

    /**
     * Sends only goods_id to mall/confirmOrder. When offline it shows a toast and sureOrderBean
     * keeps its old value.
     */
    private void sureOrderRequest(){
        String url = RequestTask.getUrl("mall/confirmOrder");

        if(PhoneUtils.isNetworkOk(this)){
            Map<String ,Object> params = BaseRequestParams.sidParams();
            params.put("goods_id",gdDescribeBean.getGoods_id());
            RequestTask.task(url,params,sureOrderHandler);
        }else{
            ToastUtils.show(this,ResourceUtils.getString(R.string.common_network_wrong));
        }

    }

    /**
     * Only handlerSuc acts, so errors leave sureOrderBean as it was, possibly null.
     */
    private MallHandler sureOrderHandler = new MallHandler() {
        @Override
        protected void handlerStart() {

        }

        @Override
        public void handlerSuc(String s) {

            parsJsonForOrder(s);

        }

        @Override
        protected void handlerCache() {

        }

        @Override
        protected void handlerError() {

        }

        @Override
        protected void handlerNewData() {

        }
    };

    private void parsJsonForOrder(String s){
        // Parses the whole response body into a SureOrderBean and replaces any earlier one.
        sureOrderBean = JSON.parseObject(s,SureOrderBean.class);

    }


}
