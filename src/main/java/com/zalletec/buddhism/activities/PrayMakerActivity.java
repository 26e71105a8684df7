/*
 * Screen where the user composes a prayer: picks a Buddha, a province and a gender from spinners
 * and types name, age and a return text, then submits. On creation it fetches the Buddha list over
 * Volley, while the province and gender lists come straight from array resources. A single
 * Pray.Row, mInfo, gathers every choice: defaults from initDatas, spinner picks through
 * onItemSelected, and the text fields at submit time, after which it is turned into the submit
 * URL. A successful submit posts a sticky event and closes the screen, and any network error
 * closes it as well.
 */
package com.zalletec.buddhism.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.BaseModel;
import com.zalletec.buddhism.models.Pray;
import com.zalletec.buddhism.models.PrayMaker;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.ListUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;

import de.greenrobot.event.EventBus;

public class PrayMakerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener
{
	@InjectView(R.id.buddha_spinner)
	Spinner					mBuddhaSpinner;
	@InjectView(R.id.province_spinner)
	Spinner					mProvinceSpinner;
	@InjectView(R.id.gendar_spinner)
	Spinner					mGendarSpinner;
	@InjectView(R.id.topbar_title)
	TextView				mTopbarTitle;
	@InjectView(R.id.buddha_name)
	EditText				mName;
	@InjectView(R.id.buddha_age)
	EditText				mAge;
	@InjectView(R.id.buddha_return)
	EditText				mReturn;
	private ArrayAdapter<PrayMaker.Row>	mBuddhaAdapter;
	private ArrayAdapter<CharSequence> mProviceAdpter;
	private ArrayAdapter<CharSequence> mGenderAdpter;
	/**
	 * Request payload built up over the screen's lifetime; each spinner callback writes one of its
	 * fields.
	 */
	private Pray.Row				mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pray_maker);
		ButterKnife.inject(this);
		// Must run before the spinners are set up and the request is sent, because their callbacks
		// write into mInfo and would otherwise meet a null object.
		initDatas();
		mTopbarTitle.setText("祈愿");
		// The Buddha spinner stays without an adapter until this request answers, whereas province
		// and gender are filled right away below.
		addToRequestQueue(new GsonRequest<PrayMaker>(URLUtils.getPrayMakerURL(), PrayMaker.class, reponseListener(), errorListener()));
		setProvinceSpinner();
		setGenderSpinner();
	}

	private void initDatas()
	{
		mInfo = new Pray.Row();
		mInfo.setArea("北京");
		mInfo.setItems_name("1");
		mInfo.setSex("1");
	}

	private Response.Listener<PrayMaker> reponseListener()
	{
		return new Response.Listener<PrayMaker>()
		{
			@Override
			public void onResponse(PrayMaker response)
			{
				// With no Buddha to pray to, as when the answer is refused or empty, the screen closes.
				if (response == null || !response.isOk() || ListUtils.isEmpty(response.getData()))
				{
					toast(R.string.try_later);
					finish();
				}
				else
				{
					// Seeding for_id with the first row means a submit made without touching the
					// Buddha spinner still carries an id from the list.
					mInfo.setFor_id(response.getData().get(0).getId());
					mBuddhaAdapter = new ArrayAdapter<PrayMaker.Row>(PrayMakerActivity.this, R.layout.simple_spinner_item_pray, response.getData());
					mBuddhaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					setBuddhaSpinner();
				}
			}
		};
	}

	/**
	 * Shared by both the list request and the submit request, so a failed submit also toasts and
	 * closes the screen, dropping whatever was typed.
	 */
	@Override
	public Response.ErrorListener errorListener()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				toast(R.string.try_later);
				finish();
			}
		};
	}

	private void setBuddhaSpinner()
	{
		mBuddhaSpinner.setPrompt("选择佛像");
		mBuddhaSpinner.setAdapter(mBuddhaAdapter);
		mBuddhaSpinner.setOnItemSelectedListener(this);
	}

	private void setProvinceSpinner()
	{
		mProviceAdpter = ArrayAdapter.createFromResource(this, R.array.province_item, R.layout.simple_spinner_item_pray);
		mProviceAdpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mProvinceSpinner.setPrompt("选择省份");
		mProvinceSpinner.setAdapter(mProviceAdpter);
		mProvinceSpinner.setOnItemSelectedListener(this);
	}
	
	private void setGenderSpinner()
	{
		mGenderAdpter = ArrayAdapter.createFromResource(this, R.array.gender_item, R.layout.simple_spinner_item_pray);
		mGenderAdpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mGendarSpinner.setPrompt("选择性别");
		mGendarSpinner.setAdapter(mGenderAdpter);
		mGendarSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The three spinners share this listener and are told apart by adapter identity; while the
		// Buddha list has not arrived mBuddhaAdapter is null, which never matches a spinner's set
		// adapter, so that branch is skipped.
		if (mBuddhaAdapter == parent.getAdapter())
		{
			PrayMaker.Row row = (PrayMaker.Row) parent.getItemAtPosition(position);
			mInfo.setFor_id(row.getId());
		}
		else if (mProviceAdpter == parent.getAdapter())
		{
			String row = (String) parent.getItemAtPosition(position);
			mInfo.setArea(row);
		}
		else if (mGenderAdpter == parent.getAdapter())
		{
			String row = (String) parent.getItemAtPosition(position);
			// The entry equal to "男" stores "1" and any other entry stores "0"; for example,
			// picking "男" gives sex "1", and the other list item gives "0".
			mInfo.setSex(StringUtils.isEquals(row , "男")?"1":"0");
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}

	@OnClick(R.id.pray_submit)
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.pray_submit:
			// Any of the three text fields blank stops the submit with a toast and sends nothing;
			// the spinner-backed values are not checked here.
			if(StringUtils.isBlank(mName.getText().toString()) || StringUtils.isBlank(mAge.getText().toString()) || StringUtils.isBlank(mReturn.getText().toString())){
				toast("信息填写不完整");
				break;
			}

			mInfo.setAge(mAge.getText().toString());
			mInfo.setName(mName.getText().toString());
			mInfo.setReturns(mReturn.getText().toString());
			// Everything gathered in mInfo is handed to URLUtils to build the request address, and
			// the reply is parsed as a BaseModel.
			addToRequestQueue(new GsonRequest<BaseModel>(URLUtils.getSubmitPrayMakerURL(this,mInfo,true), BaseModel.class, submitResonpseListener(), errorListener()));
			break;
		default:
			break;
		}
	}

	private Response.Listener<BaseModel> submitResonpseListener()
	{
		return new Response.Listener<BaseModel>()
		{
			@Override
			public void onResponse(BaseModel response)
			{
				// A non-null response that is not ok shows its status, and the screen stays open.
				if (response == null)
				{
					toast(R.string.try_later);
				}
				else if (response.isOk())
				{
					toast(response.getStatus());
					// Posted sticky, so a subscriber that registers after this screen closes still
					// receives the empty PrayMaker as a signal of the successful submit.
					EventBus.getDefault().postSticky(new PrayMaker());
					finish();
				}
				else
				{
					toast(response.getStatus());
				}
			}
		};
	}

}
