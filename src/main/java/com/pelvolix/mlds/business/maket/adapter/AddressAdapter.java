/*
 * List adapter for saved addresses. Each row shows name, phone and address from an AddressBean and
 * has edit and delete buttons. Rows are recycled through a ViewHolder kept in the view tag. The
 * buttons get their listeners once and are re-tagged with the current position on every bind, so a
 * recycled row acts on the item it now shows. Edit opens NewAddressActivity with the bean. Delete
 * posts a request and, on a "1" result, removes that bean and shows the empty prompt once the list
 * is empty, which needs setListView to have been called.
 */
package com.pelvolix.mlds.business.maket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.maket.view.NewAddressActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.List;
import java.util.Map;

public class AddressAdapter extends ListAdapter{

    /**
     * Used only by a successful delete, to show the empty prompt when no addresses remain.
     */
    private BasePullToRefreshListView listView;
    public BasePullToRefreshListView getListView() {
        return listView;
    }

    public void setListView(BasePullToRefreshListView listView) {
        this.listView = listView;
    }

    public AddressAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.address_lv_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views and listeners are created only for a new row. Recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Re-tagging on every bind keeps the click handlers pointing at this position rather than
        // the one the view first showed.
        viewHolder.address_lv_address_delete.setTag(position);
        viewHolder.address_lv_address_edit.setTag(position);
        diplayData(viewHolder, position);

        return convertView;
    }

    private void diplayData(ViewHolder viewHolder, int position) {
        AddressBean addressBean = (AddressBean) list.get(position);
        viewHolder.address_tv.setText(addressBean.getAddress());
        viewHolder.name_tv.setText(addressBean.getName());
        viewHolder.phoneNum_tv.setText(addressBean.getPhone());

    }

    private void initView(ViewHolder viewHolder, View convertView) {
        viewHolder.name_tv = (TextView) convertView.findViewById(R.id.address_lv_name_tv);
        viewHolder.phoneNum_tv = (TextView) convertView.findViewById(R.id.address_lv_phoneNum_tv);
        viewHolder.address_tv = (TextView) convertView.findViewById(R.id.address_lv_address_tv);

        viewHolder.address_lv_address_delete = (TextView) convertView.findViewById(R.id.address_lv_address_delete);
        viewHolder.address_lv_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                pos = (Integer) textView.getTag();
                NetRequest(pos);
            }
        });

        viewHolder.address_lv_address_edit = (TextView) convertView.findViewById(R.id.address_lv_address_edit);
        viewHolder.address_lv_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // The bean travels as an Intent extra, which Android allows only for Serializable
                // or Parcelable values. Type 1 and the bean's id are passed along with it.
                int pos = (int) textView.getTag();
                AddressBean addressBean = (AddressBean) list.get(pos);
                Intent intent = new Intent(context, NewAddressActivity.class);
                intent.putExtra("addresstype", 1);
                intent.putExtra("bean", addressBean);
                intent.putExtra("address_id", addressBean.getMy_id());
                context.startActivity(intent);

            }
        });
    }

    class ViewHolder {
        TextView name_tv, phoneNum_tv, address_tv, address_lv_address_delete, address_lv_address_edit;
    }
    private int pos;
    /**
     * Without a network connection only a toast is shown and no request is sent. Otherwise the sid
     * parameters are sent with the row's address_id.
     */
    private void NetRequest(int pos) {
        String url = RequestTask.getUrl("mall/deleteAddress");
        if (PhoneUtils.isNetworkOk(context)) {
            AddressBean addressBean = (AddressBean) list.get(pos);
            Map<String, Object> params = BaseRequestParams.sidParams();
            params.put("address_id", addressBean.getMy_id());
            RequestTask.task(url, params, createAddressListHandler(addressBean));
        } else {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }
    private MallHandler addressListHandler = createAddressListHandler(null);
    /**
     * The handler keeps the bean itself rather than its position, so list.remove finds the right
     * item by object even if positions have shifted.
     */
    private MallHandler createAddressListHandler(final AddressBean deleteBean) {
        return new MallHandler() {
        @Override
        protected void handlerStart() {

        }

        @Override
        protected void handlerCache() {

        }

        @Override
        protected void handlerError() {
        }
        @Override
        public void handlerSuc(String rDesc) {
            // "0" shows the failure toast, "1" removes the bean and refreshes the list, and an
            // empty result shows the commit-failed toast. Any other non-empty value does nothing.
            String result = JsonUtils.getKeyResult(rDesc, "result");
            if (!TextUtils.isEmpty(result)) {
                if ("0".equals(result)) {
                    ToastUtils.show(context,ResourceUtils.getString(R.string.address_delete_fail));
                } else if("1".equals(result)){
                    ToastUtils.show(context, ResourceUtils.getString(R.string.address_delete_suc));
                    list.remove(deleteBean);
                    notifyDataSetChanged();
                    if (list.size() == 0) {
                        listView.getPromptView().displayEmpty();
                    }
                }
            } else {
                ToastUtils.show(context, ResourceUtils.getString(R.string.commit_failed));
            }
        }

        @Override
        protected void handlerNewData() {
        }
    };
    }

}
