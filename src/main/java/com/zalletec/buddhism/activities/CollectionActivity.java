/*
 * Shows the user's collected goods in a list. onCreate binds the views, sets the title and queues
 * a GsonRequest for the collection URL. A null reply toasts an empty-collection message; otherwise
 * the goods become the list's adapter. Request errors fall through to BaseActivity's shared error
 * toast. Each row loads its thumbnail through ImageLoader and prints the name and price.
 */
package com.zalletec.buddhism.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.MyCollection;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.List;

public class CollectionActivity extends BaseActivity {
	@InjectView(R.id.listView)
	ListView mListView;
	@InjectView(R.id.topbar_title)
	TextView mTopbarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_topbar);
		ButterKnife.inject(this);
		mTopbarTitle.setText("收藏");
		addToRequestQueue(new GsonRequest<MyCollection>(URLUtils.getCollectionURL(this), MyCollection.class, responseListener(), errorListener()));
	}

	private Response.Listener<MyCollection> responseListener() {
		return new Response.Listener<MyCollection>() {
			@Override
			public void onResponse(MyCollection myCollection) {
				// Only a null reply triggers the empty message; any non-null reply goes straight
				// to the adapter.
				if(myCollection == null){
					toast("你还没有收藏的商品");
				}else{
					mListView.setAdapter(new CollectionAdapter(myCollection.getGoods()));
				}
			}
		};
	}

	private class CollectionAdapter extends SimpleBaseAdapter<MyCollection.Row> {
		public CollectionAdapter(List<MyCollection.Row> data) {
			super(CollectionActivity.this, data);
		}
		@Override
		public int getItemResource() {
			return R.layout.listitem_collection;
		}
		@Override
		public View getItemView(int position, View convertView, ViewHolder holder) {
			ImageView cover = holder.getView(R.id.collection_cover);
			TextView name = holder.getView(R.id.collection_name);
			TextView price = holder.getView(R.id.collection_price);
			
			MyCollection.Row item = getItem(position);
			// defaultUILOptions builds fresh options for each row bound; they cache in memory and
			// on disk, so a thumbnail seen before can be reused instead of downloaded again.
			ImageLoader.getInstance().displayImage(item.getGoods_thumb(), cover, defaultUILOptions());
			name.setText(StringUtils.nullStrToEmpty(item.getGoods_name()));
			// The price string from the model is shown as is, with only null mapped through
			// nullStrToEmpty.
			price.setText(StringUtils.nullStrToEmpty(item.getShop_price()));
			
			return convertView;
		}
	}
}
