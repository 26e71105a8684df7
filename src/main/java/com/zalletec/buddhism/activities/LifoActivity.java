/*
 * Shows the chosen Buddha image and name, plus the FLOWER, FRUIT and XIANG offering slots, from a
 * LifoDB row. It lets the user pick a Buddha through QingfoActivity or place an offering. mLifo is
 * the row that both show() and offer() work on. It is loaded from the database on creation,
 * replaced by name when QingfoActivity returns with ResultCode.QINGFO, and updated and saved after
 * a paid offering succeeds.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.android.volley.Response;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.constants.ResultCode;
import com.zalletec.buddhism.models.BaseModel;
import com.zalletec.buddhism.models.GongpinEnum;
import com.zalletec.buddhism.models.LifoDB;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.URLUtils;

/**
 * The altar of the Buddha invited last (State 1, newest UpdateTime) and the day's offerings,
 * each paid with POINTS points.
 */
public class LifoActivity extends BaseActivity implements View.OnClickListener {
	private static final int POINTS = 10;
	/**
	 * Stays null until a Buddha has been invited; every offering click checks this before doing
	 * anything.
	 */
	private LifoDB mLifo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifo);
		((TextView) findViewById(R.id.topbar_title)).setText("礼佛");
		int[] buttons = {R.id.lifo_invite, R.id.lifo_flower, R.id.lifo_fruit, R.id.lifo_xiang};
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		mLifo = new Select().from(LifoDB.class).where("State = ?", 1).orderBy("UpdateTime DESC").executeSingle();
		show();
	}

	private void show() {
		// With no row the views keep what the layout gives them.
		if (mLifo != null) {
			((ImageView) findViewById(R.id.lifo_foxiang)).setImageResource(mLifo.getFoXiangId());
			((TextView) findViewById(R.id.lifo_name)).setText(mLifo.getName());
			((ImageView) findViewById(R.id.lifo_flower_offered)).setImageResource(mLifo.getFlowerId());
			((ImageView) findViewById(R.id.lifo_fruit_offered)).setImageResource(mLifo.getFruitId());
			((ImageView) findViewById(R.id.lifo_xiang_offered)).setImageResource(mLifo.getXiangId());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a QINGFO result reloads. The returned NAME extra picks the LifoDB row by its Name
		// column, not by State or UpdateTime.
		if (resultCode == ResultCode.QINGFO) {
			mLifo = new Select().from(LifoDB.class).where("Name = ?", data.getStringExtra(Constants.NAME)).executeSingle();
			show();
		}
	}

	@Override
	public void onClick(View v) {
		// Inviting is tested before the null check, so it works even when no Buddha has been
		// chosen yet.
		if (v.getId() == R.id.lifo_invite) {
			startActivityForResult(QingfoActivity.class);
		} else if (mLifo == null) {
			toast("请先请佛");
		} else if (v.getId() == R.id.lifo_flower) {
			offer(GongpinEnum.FLOWER, mLifo.getFlowerId());
		} else if (v.getId() == R.id.lifo_fruit) {
			offer(GongpinEnum.FRUIT, mLifo.getFruitId());
		} else {
			offer(GongpinEnum.XIANG, mLifo.getXiangId());
		}
	}

	private void offer(final GongpinEnum gongpin, int offeredId) {
		// A non-zero drawable id in the slot means that offering is already placed, so no request
		// is sent and no points are spent.
		if (offeredId != 0) {
			toast("今天已经供奉过了");
			return;
		}
		// Spends POINTS (10) points. The status is toasted for both outcomes, but the slot is
		// filled and saved only when isOk() holds.
		addToRequestQueue(new GsonRequest<>(URLUtils.getConsumeIntegralURL(this, POINTS), BaseModel.class,
				new Response.Listener<BaseModel>() {
					@Override
					public void onResponse(BaseModel baseModel) {
						toast(baseModel.getStatus());
						if (baseModel.isOk()) {
							switch (gongpin) {
								case FLOWER:
									mLifo.setFlowerId(R.drawable.gongpin_flower);
									break;
								case FRUIT:
									mLifo.setFruitId(R.drawable.gongpin_fruit);
									break;
								case XIANG:
									mLifo.setXiangId(R.drawable.gongpin_xiang);
									break;
							}
							// The ActiveAndroid save writes the filled slot back to the row, so
							// the same offering shows the next time this screen loads.
							mLifo.save();
							show();
						}
					}
				}, errorListener()));
	}
}
