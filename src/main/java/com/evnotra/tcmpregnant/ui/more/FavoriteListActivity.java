/*
 * Shows, in a plain list built in code, the users returned for the post id passed as extra "tid".
 * start is the entry point; onCreate builds the list and makes one request, and its result fills
 * the adapter. There is no paging, refresh or empty view, so the list stays as the first response
 * left it.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.entity.FavoriteBean;

import java.util.List;

import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.more.FavoriteListAdapter;

/**
 * The users who liked a post (extra "tid"), shown to its author.
 */
public class FavoriteListActivity extends Activity {

    public static void start(Context context, int tid) {
        Intent intent = new Intent(context, FavoriteListActivity.class);
        intent.putExtra("tid", tid);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public FavoriteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteListAdapter(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // A missing extra reads as 0, and 0 is then sent as the post id.
        BbsApi.getApiService(this).getPostLikers(getIntent().getIntExtra("tid", 0))
                .subscribe(new NetSubscriber<List<FavoriteBean>>() {
                    @Override
                    public void onNext(List<FavoriteBean> list) {
                        adapter.updateData(list, true);
                    }
                });
    }
}
