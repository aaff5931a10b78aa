/*
 * Offers diet search: a grid of popular foods, a grid of past keywords, and a result list that
 * replaces both after a search succeeds. History is kept separately for each pregnantVersion
 * through AppPrefs keys, and is read again each time it is shown or changed. A search comes from
 * the editor's search or Enter action or from a history tap; both go through search, which saves
 * the keyword before asking the server.
 */
package com.evnotra.tcmpregnant.ui.diet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItemModel;

import app.diet.ui.DietApi;
import app.diet.ui.DietItemAdapter;
import app.diet.ui.DietSearchSubscriber;
import app.diet.ui.KeywordAdapter;
import app.diet.ui.PopularSearchAdapter;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;
import app.ui.base.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Diet search: popular foods and the saved keywords until something is searched, then the foods
 * whose name matches.
 */
public class DietSearchActivity extends BaseToolbarActivity {
    public EditText etSearch;
    public View llPopularSearch;
    public View llHistory;
    public PopularSearchAdapter popularAdapter;
    public KeywordAdapter keywordAdapter;
    public DietItemAdapter resultAdapter;
    public RecyclerView rvResult;
    /**
     * Selects which stored keyword history is read, saved and cleared.
     */
    public boolean pregnantVersion;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android needs for
     * such starts.
     */
    public static void start(Context context, boolean pregnantVersion) {
        Intent intent = new Intent(context, DietSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("pregnant", pregnantVersion);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diet_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pregnantVersion = getIntent().getBooleanExtra("pregnant", false);
        etSearch = findViewById(R.id.et_search);
        llPopularSearch = findViewById(R.id.llPopularSearch);
        llHistory = findViewById(R.id.llHistory);
        rvResult = findViewById(R.id.rv_result);

        popularAdapter = new PopularSearchAdapter(this);
        // A tapped popular food opens its detail in detail mode.
        popularAdapter.listener = item -> DietDetailActivity.start(this, true, item);
        ((GridView) findViewById(R.id.gv_popular)).setAdapter(popularAdapter);

        keywordAdapter = new KeywordAdapter(this);
        // A tapped past keyword runs the same search as typing it.
        keywordAdapter.listener = this::search;
        ((GridView) findViewById(R.id.gv_history)).setAdapter(keywordAdapter);
        // Runs after keywordAdapter is set, since showHistory fills that adapter.
        showHistory();

        resultAdapter = new DietItemAdapter(this, true, null);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(resultAdapter);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // An IME search action may arrive with a null event, so the key code is read only when
            // an event exists.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(etSearch.getText().toString().trim());
                // Returning true consumes the action, so the keyboard's default handling does not
                // also run.
                return true;
            }
            return false;
        });
        // Removes the stored history for the current version, then redraws it, which hides the
        // empty section.
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            AppPrefs.removeKey(AppPrefs.getDietHistoryKey(pregnantVersion));
            showHistory();
        });

        // Popular foods: the first page of all categories.
        DietApi.getApiService(this).getDietList(0, 1, 10).map(DietItemModel::getList)
                .subscribe(new DietSearchSubscriber(this));
    }

    /**
     * Reads the history fresh from preferences each time rather than keeping a copy.
     */
    public void showHistory() {
        ArrayList<String> history = AppPrefs.getDietSearchHistory(pregnantVersion);
        keywordAdapter.updateData(history, true);
        // The history section is hidden when no keywords are saved.
        llHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Saves the keyword first in the history (at most 10) and shows the matching foods. */
    public void search(String keyword) {
        // Empty or null keywords are ignored, so nothing is saved or sent.
        if (TextUtils.isEmpty(keyword)) return;
        // Puts a tapped history word, or the trimmed typed text, into the box; for example " apple
        // " typed becomes "apple".
        if (!keyword.equals(etSearch.getText().toString())) etSearch.setText(keyword);
        ArrayList<String> history = AppPrefs.getDietSearchHistory(pregnantVersion);
        // Removing before inserting keeps each word at most once; for example, searching b in [a,
        // b, c] gives [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        // Stores at most the first 10 keywords, joined with ',' under the key for this version.
        AppPrefs.putJoinedPref(AppPrefs.getConfigPrefs(), AppPrefs.getDietHistoryKey(pregnantVersion),
                history.subList(0, Math.min(10, history.size())), ",");
        // The history is already saved before this request, so it keeps the keyword even if the
        // request fails.
        DietApi.getApiService(this).search(keyword).subscribe(new NetSubscriber<List<DietItem>>() {
            @Override
            public void onNext(List<DietItem> items) {
                // The popular and history sections are hidden only after results arrive, and the
                // result list replaces its data.
                llPopularSearch.setVisibility(View.GONE);
                llHistory.setVisibility(View.GONE);
                rvResult.setVisibility(View.VISIBLE);
                resultAdapter.updateData(items, true);
                super.onNext(items);
            }
        });
    }
}
