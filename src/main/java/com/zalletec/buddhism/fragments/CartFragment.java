/*
 * Shows the shopping cart. It fetches a Cart through a GsonRequest, fills the list and the total
 * price from it, and lets each row raise, lower or delete its item. Each quantity change or
 * deletion is its own request, and only a successful reply triggers request() again, so the list
 * and total are rebuilt from a fresh server answer rather than edited locally. The first fetch
 * happens in onCreateView unless the fragment came from newInstance, and a fetch also runs each
 * time setUserVisibleHint reports the fragment visible.
 */
package com.zalletec.buddhism.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.activities.ConfirmActivity;
import com.zalletec.buddhism.models.BaseModel;
import com.zalletec.buddhism.models.Cart;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.ListUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.List;

public class CartFragment extends BaseFragment {
    @InjectView(R.id.topbar_title)
    TextView mTopbarTitle;
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.cart_total_price)
    TextView mTotalPrice;
    private List<Cart.Row> mList;
    /**
     * True only for instances made by newInstance. It skips the fetch in onCreateView, which
     * leaves the first fetch to setUserVisibleHint.
     */
    private boolean isFromHome = false;

    public CartFragment() {
    }

    public static CartFragment newInstance() {
        CartFragment cartFragment = new CartFragment();
        cartFragment.isFromHome = true;
        return cartFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.inject(this, view);

        mTopbarTitle.setText("购物车");
        if (!isFromHome) {
            request();
        }
        return view;
    }

    private void request() {
        addToRequestQueue(new GsonRequest<Cart>(URLUtils.getCartURL(getActivity()),
                Cart.class, responseListener(), errorListener()));
    }

    /**
     * Sends the new absolute count, not a change. For example, a row holding 3 sends 4 from the
     * plus button and 2 from the minus button.
     */
    private void updateNumberRequest(String rec_id, int num) {
        addToRequestQueue(new GsonRequest<BaseModel>(URLUtils.getEditGoodNumURL(rec_id, num),
                BaseModel.class, new Response.Listener<BaseModel>() {
            @Override
            public void onResponse(BaseModel baseModel) {
                // A null reply does nothing. Otherwise the server status is toasted whether or not
                // it succeeded, and the cart is reloaded only on success.
                if (baseModel != null) {
                    if (baseModel.isOk()) {
                        request();
                    }
                    toast(baseModel.getStatus());
                }
            }
        }, errorListener()));
    }

    /**
     * Removes one cart row by its rec_id. The reply is handled like a quantity change: a toast of
     * the status, and a reload only on success.
     */
    private void deleteRequest(String rec_id) {
        addToRequestQueue(new GsonRequest<BaseModel>(URLUtils.getDeleteGoodURL(rec_id),
                BaseModel.class, new Response.Listener<BaseModel>() {
            @Override
            public void onResponse(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.isOk()) {
                        request();
                    }
                    toast(baseModel.getStatus());
                }
            }
        }, errorListener()));
    }

    /**
     * A null cart leaves the screen as it was. Otherwise a new adapter is built on each reply. The
     * assignment inside the call makes mList the very list the adapter shows, so submit checks
     * what the user sees. A missing total shows the label alone.
     */
    public Response.Listener<Cart> responseListener() {
        return new Response.Listener<Cart>() {
            @Override
            public void onResponse(Cart cart) {
                if (cart != null) {
                    toast(cart.getStatus());
                    mTotalPrice.setText("总金额：" + StringUtils.nullStrToEmpty(cart.getTotal_goods_price()));
                    mListView.setAdapter(new CartAdpter(mList = cart.getGoods()));
                }
            }
        };

    }

    /**
     * Decides from the rows of the last loaded reply, not from a new fetch.
     */
    @OnClick(R.id.cart_submit)
    public void onClick() {
        if (!ListUtils.isEmpty(mList)) {
            startActivity(ConfirmActivity.class);
        } else {
            toast("当前购物车空空如也");
        }

    }

    /**
     * Each row binds to the Cart.Row at its position. The buttons are given new listeners on every
     * bind, so a recycled view acts on its current row and not on the one it showed before.
     */
    private class CartAdpter extends SimpleBaseAdapter<Cart.Row> {
        public CartAdpter(List<Cart.Row> data) {
            super(getActivity(), data);
        }

        @Override
        public int getItemResource() {
            return R.layout.listitem_cart;
        }

        @Override
        public View getItemView(int position, View convertView
                , ViewHolder holder) {
            final ImageView cover = holder.getView(R.id.cart_cover);
            TextView name = holder.getView(R.id.cart_name);
            TextView price = holder.getView(R.id.cart_price);
            TextView price_origin = holder.getView(R.id.cart_price_original);
            TextView num = holder.getView(R.id.cart_num);
            final View add = holder.getView(R.id.cart_add);
            final View sub = holder.getView(R.id.cart_sub);
            final View del = holder.getView(R.id.cart_delete);
            // Final so the click listeners below read this row's rec_id and count as they were
            // when the view was bound.
            final Cart.Row row = getItem(position);
            ImageLoader.getInstance().displayImage(row.getGoods_thumb(), cover, defaultUILOptions());
            name.setText(StringUtils.nullStrToEmpty(row.getGoods_name()));
            price.setText(StringUtils.nullStrToEmpty(row.getGoods_price()));
            price_origin.setText(StringUtils.nullStrToEmpty(row.getMarket_price()));
            price_origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            num.setText(String.valueOf(row.getGoods_number()));
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateNumberRequest(row.getRec_id(), row.getGoods_number() + 1);
                }
            });
            sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count of 1 is as low as the minus button goes. At 1 a tap sends nothing,
                    // and only delete removes the item.
                    if (row.getGoods_number() > 1) {
                        updateNumberRequest(row.getRec_id(), row.getGoods_number() - 1);
                    }
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRequest(row.getRec_id());
                }
            });
            return convertView;
        }
    }

    /**
     * Each time a host such as a pager reports this fragment visible, the cart is fetched again,
     * so it reflects changes made on other screens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            request();
        }
    }
}
