/*
 * Lets the user report a forum post by picking one reason from a single-choice list and submitting
 * it. start() puts the thread, forum and floor ids into extras. onCreate turns the toolbar title
 * view into the submit button, reads the ids and fills the list from the reason_array resource.
 * The submit handler sends the checked reason with the ids through BbsApi.report behind a
 * DialogSubscriber, and ReportPostCallback handles the response.
 */
package com.evnotra.tcmpregnant.ui.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;

import support.res.AppHelper;

import ui.util.ToastUtils;
import app.http.api.DialogSubscriber;
import app.http.api.BbsApi;
import app.ui.base.BaseToolbarActivity;
import app.feature.bbs.callback.ReportPostCallback;

import ui.adapter.BaseItemAdapter;

import java.util.Arrays;

public class CommunityPostReportActivity extends BaseToolbarActivity {

	public static void start(Context context, int tid, int fid, int pid) {
		Intent intent = new Intent(context, CommunityPostReportActivity.class);
		// Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, because
		// there is no existing task to join.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("TID", tid);
		intent.putExtra("FID", fid);
		intent.putExtra("PID", pid);

		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_post_report;
	}

	public ListView reasonListView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("举报");

		if (titleView != null) {
			titleView.setText("提交");
			titleView.setOnClickListener(view -> {
				// Guards against a tap before initListView has run, or against an empty resource
				// array.
				if (adapter == null||reasons == null||reasons.length == 0) {
					ToastUtils.showToast(R.string.please_choose_report_content);
					return;
				}

				// The checked position indexes reasons directly, because the adapter shows the
				// same array in the same order.
				int checkPos = reasonListView.getCheckedItemPosition();
				if (checkPos != ListView.INVALID_POSITION) {
					String reason = reasons[checkPos];

					BbsApi.getApiService(this)
							.report("post", pid, tid, fid, reason)
							.compose(new DialogSubscriber(this))
							.subscribe(new ReportPostCallback(this));
				} else {
					ToastUtils.showToast(R.string.please_choose_report_content);
				}
			});
		}

		// The ids are read after the listener is set, which works because the listener only reads
		// them when tapped; missing extras give 0.
		tid = getIntent().getIntExtra("TID", 0);
		fid = getIntent().getIntExtra("FID", 0);
		pid = getIntent().getIntExtra("PID", 0);

		initListView();
	}

	public int tid;
	public int fid;
	public int pid;

	public String[] reasons;
	public ReasonAdapter adapter;

	public void initListView() {
		reasonListView = (ListView) AppHelper.findView(this, R.id.lv_reason);
		reasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		reasons = getResources().getStringArray(R.array.reason_array);
		adapter = new ReasonAdapter(this, reasons);
		reasonListView.setAdapter(adapter);

		// The first reason starts checked, so a report can be sent without touching the list.
		reasonListView.setItemChecked(0, true);
	}

	public class ReasonAdapter extends BaseItemAdapter<String> {

		public ReasonAdapter(Context context, String[] objects) {
			super(context, Arrays.asList(objects));
		}

		@Override
		public void bindItem(ViewHolder holder, int position) {
			String item = getItem(position);

			TextView textView = holder.findView(R.id.tv_title);
			textView.setText(item);
		}

		@Override
		public int getLayoutId(int position) {
			return R.layout.item_post_report_inner;
		}
	}
}
