/*
 * Lists the user's saved shipping addresses and lets a long press delete one. onCreate binds the
 * views and queues a GsonRequest that parses the reply into an Address. The response listener
 * installs the adapter and the long-press handler together, and only for an ok reply. Deletion
 * asks for confirmation in a dialog, calls the delete URL on a plain thread, then updates the
 * adapter and toasts on the UI thread.
 */
package com.zalletec.buddhism.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.Address;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AddressActivity extends BaseActivity {
	@InjectView(R.id.listView)
	ListView mListView;
	@InjectView(R.id.topbar_title)
	TextView mTopbarTitle;

	/**
	 * Assigned in the response listener; the delete path reads it, and that path is only reachable
	 * after the assignment.
	 */
	private AddressAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_topbar);
		// Must follow setContentView, since the injector looks the views up in the inflated
		// layout; before it mTopbarTitle is still null.
		ButterKnife.inject(this);
		mTopbarTitle.setText("地址管理");
		
		addToRequestQueue(new GsonRequest<Address>(URLUtils.getAddressURL(this), Address.class, resposeListener(), addresserrorListener()));
		
	}

	private Response.ErrorListener addresserrorListener() {		
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Every Volley error for this request lands here and shows the empty-address
				// message, instead of the shared errorListener text.
				toast("您的地址信息为空");
			}
		};
	}

	private Response.Listener<Address> resposeListener() {
		return new Response.Listener<Address>() {
			@Override
			public void onResponse(Address address) {
				// A reply that is not ok leaves the list without an adapter and shows no message.
				if(address.isOk()){
					mListView.setAdapter(mAdapter = new AddressAdapter(address.getList()));
					mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
							Address.Row row = (Address.Row)parent.getItemAtPosition(position);
							deleteAdressDialog(row);
							// Returning false reports the long press as not consumed.
							return false;
						}
					});
				}
				
			}
		};
	}
	
	/**
	 * row is final so the click listener and the background thread can capture it. The row leaves
	 * the list once the server has answered; a failed request keeps it and says so.
	 */
	private void deleteAdressDialog( final Address.Row row) {
		 AlertDialog dialog = new AlertDialog.Builder(this)
	      .setTitle("确定要删除这条地址吗")  
	      .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	          public void onClick(DialogInterface dialog, int which) {  
	        	  new Thread(new Runnable() {	
					@Override
					public void run() {
						try {
							// Android forbids network I/O on the main thread, hence the separate
							// Thread; reading the input stream sends the request, and
							// HttpURLConnection throws IOException for error status codes, so
							// those also reach the catch.
							HttpURLConnection con = (HttpURLConnection) new URL(URLUtils.getDeleteAddressUrl(AddressActivity.this, row.getAddress_id())).openConnection();
							con.getInputStream().close();
							// The adapter and toasts touch views, so both are posted back to the
							// UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mAdapter.remove(row);
									toast("删除地址成功");
								}
							});
						} catch (IOException e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									toast("删除地址失败");
								}
							});
						}
					}
				}).start();
	        	  // Runs right after start(), so the dialog closes before the delete has finished.
	        	  dialog.dismiss();
	          }  
	      })  
	      .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	          public void onClick(DialogInterface dialog, int which) {  
	        	  dialog.dismiss();
	          }  
	      })  
	      .create();  
		 dialog.show(); 
		
	}

	private class AddressAdapter extends SimpleBaseAdapter<Address.Row> {
		public AddressAdapter(List<Address.Row> data) {
			super(AddressActivity.this, data);
		}
		@Override
		public int getItemResource() {
			return R.layout.listitem_address;
		}

		@Override
		public View getItemView(int position, View convertView, ViewHolder holder) {
			TextView name = holder.getView(R.id.address_name);
			TextView address = holder.getView(R.id.address_address);
			TextView phone = holder.getView(R.id.address_phone);
			
			Address.Row item = getItem(position);
			// Concatenating a null String would print "null", so each field goes through
			// nullStrToEmpty before it is joined to its label.
			name.setText("收货人："+StringUtils.nullStrToEmpty(item.getUsername()));
			address.setText("收货地址："+ StringUtils.nullStrToEmpty(item.getAddress()));
			phone.setText("联系电话："+StringUtils.nullStrToEmpty(item.getMobile()));
			
			return convertView;
		}

	}
}
