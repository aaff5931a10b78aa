/*
 * Tag editor for a post with two states. The open state shows a stage grid, a problem grid, a
 * "none" checkbox and a counter. The closed state shows the chosen tags as a horizontal chip row.
 * open() loads the full tag list the first time the grids are empty, preselects entries found in
 * selectedTags and splits them between the two grids. submit() sends at most three picks for tid
 * and, on success, mirrors them into selectedTags and the chips and then closes. Clicks are wired
 * by PostTagsView_ViewBinding, and setTid should be called before submit.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.AllPostTagBean;
import com.google.gson.JsonElement;

import androidx.core.content.ContextCompat;

import support.res.ImageLoader;
import ui.util.DensityUtil;
import ui.util.ToastUtils;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import app.http.api.BbsApi;
import app.feature.bbs.ui.TagChipAdapter;
import app.feature.bbs.ui.TagCheckBoxAdapter;
import app.core.main.helper.DividerDecoration;
import app.share.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子编辑标签View
 */
public class PostTagsView extends LinearLayout {
    public LinearLayout llOpen;
    public RecyclerView rlvClose;
    public LinearLayout llClose;
    public CheckBox cbNone;
    public Button btnCommit;
    public LinearLayout llContainer;
    public GridView gvStage;
    public GridView gvProblem;
    public ImageButton ibOpen;
    public TagCheckBoxAdapter stageAdapter;
    public TagCheckBoxAdapter problemAdapter;
    public TagChipAdapter closedAdapter;
    /**
     * Post id sent by submit; it stays 0 until setTid is called.
     */
    public int tid;
    public TextView tvCount;
    /**
     * Tags from the last successful submit, or the single "none" tag; setAllTags uses it to
     * preselect grid entries.
     */
    public ArrayList<AllPostTagBean.PostTag> selectedTags;

    public PostTagsView(Context context) {
        super(context);
        init(context);
    }

    public PostTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated and bound first, because every later step uses the bound fields.
     */
    public final void init(Context context) {
        LinearLayout.inflate(context, R.layout.view_post_tags, this);
        ButterKnife.bind(this, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.div_line));
        // Draws the divider above the first child, between children and below the last one.
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);

        selectedTags = new ArrayList<>();

        setupClosedList(context);

        stageAdapter = new TagCheckBoxAdapter(getContext());
        // The stage grid allows only one selection; the problem grid keeps the adapter's default.
        stageAdapter.singleSelect = true;
        // Checking any tag unchecks "none", and the counter is refreshed on every change in either
        // direction.
        stageAdapter.checkedChangeListener = (cb, isChecked) -> {
            if (isChecked) {
                cbNone.setChecked(false);
            }
            updateCount();
        };
        gvStage.setAdapter(stageAdapter);

        problemAdapter = new TagCheckBoxAdapter(getContext());
        problemAdapter.checkedChangeListener = (cb, isChecked) -> {
            if (isChecked) {
                cbNone.setChecked(false);
            }
            updateCount();
        };
        gvProblem.setAdapter(problemAdapter);

        // 调整第一项宽度
        ViewGroup.LayoutParams lp = cbNone.getLayoutParams();
        // Sets the "none" box to one third of the screen width minus 40dp. If dip2px(40f) returns
        // 120 on a 1080 px screen, the width is (1080 - 120) / 3 = 320 px.
        lp.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(40f)) / 3;
        cbNone.setLayoutParams(lp);
    }

    public final void updateCount() {
        int selNum = stageAdapter.getSelectedTags().size() + problemAdapter.getSelectedTags().size();
        setTvCount(selNum);
    }

    @SuppressLint("")
    private void setTvCount(int selNum) {
        // The colour depends only on whether more than three tags are picked; the text shows the
        // count against the limit, for example "(4/3)".
        String color = selNum > 3 ? "" : "";
        int parsed = ImageLoader.parseColor(color); // 0: unreadable, the layout's colour stays
        if (parsed != 0) tvCount.setTextColor(parsed);
        tvCount.setText("(" + selNum + "/3)");
    }

    /**
     * Adds two horizontal gaps between chips: the divider from ImageLoader and a transparent 15dp
     * spacer drawable.
     */
    private void setupClosedList(Context context) {
        rlvClose.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rlvClose.addItemDecoration(ImageLoader.createDivider(context, 0, DensityUtil.dip2px(5f), RecyclerView.HORIZONTAL));

        int sepWidth = DensityUtil.dip2px(15f);
        DividerDecoration sepDecoration = new DividerDecoration(context, RecyclerView.HORIZONTAL);
        PaintDrawable sepDrawable = new PaintDrawable(Color.TRANSPARENT);
        sepDrawable.setIntrinsicHeight(sepWidth);
        sepDrawable.setIntrinsicWidth(sepWidth);
        sepDecoration.divider = sepDrawable;
        rlvClose.addItemDecoration(sepDecoration);

        closedAdapter = new TagChipAdapter(context);
        rlvClose.setAdapter(closedAdapter);
    }

    public void open() {
        llOpen.setVisibility(VISIBLE);
        llClose.setVisibility(GONE);
        llContainer.setVisibility(VISIBLE);
        ibOpen.setImageResource(R.drawable.ic_up);
        // Tags are fetched only while both grids are empty, because fillGrid appends and a second
        // fill would duplicate every tag.
        boolean needsFill = stageAdapter.getCount() + problemAdapter.getCount() == 0;
        if (needsFill) {
            AppPrefs.loadAllPostTags().subscribe(new NetSubscriber<AllPostTagBean>() {
                @Override
                public void onNext(AllPostTagBean data) {
                    // An empty result leaves the grids empty, so the next open requests the tags
                    // again.
                    if (!data.getData().isEmpty()) {
                        setAllTags(data.getData());
                    }
                    super.onNext(data);
                }
            });
        }
    }

    /**
     * An empty selection ticks "none" and still sends an empty list. More than three tags shows a
     * toast and sends nothing. getContext() must be an Activity for the dialog cast.
     */
    public void submit() {
        final List<AllPostTagBean.PostTag> selected = new ArrayList<>();
        selected.addAll(stageAdapter.getSelectedTags());
        selected.addAll(problemAdapter.getSelectedTags());
        if (selected.isEmpty()) {
            cbNone.setChecked(true);
        }
        if (selected.size() <= 3) {
            BbsApi.updatePostTags(getContext(), tid, selected)
                    .compose(new DialogSubscriber((Activity) getContext()))
                    .subscribe(new NetSubscriber<JsonElement>() {
                        @Override
                        public void onNext(JsonElement jsonElement) {
                            // The chips and selectedTags change only after the server accepts the
                            // update; on failure the editor stays open with its picks.
                            setClosedData(selected);
                            close();
                            super.onNext(jsonElement);
                        }
                    });
        } else {
            ToastUtils.showToast("最多选择3个标签");
        }

    }

    /**
     * An empty list gets the "none" tag added to it in place, so the caller's list is changed too.
     * selectedTags and the chips then hold the same entries.
     */
    public void setClosedData(List<AllPostTagBean.PostTag> selected) {
        if (selected.isEmpty()) {
            selected.add(AllPostTagBean.getNoneTag(true));
        }
        selectedTags.clear();
        selectedTags.addAll(selected);
        closedAdapter.items.clear();
        closedAdapter.items.addAll(selected);
        closedAdapter.notifyDataSetChanged();
    }

    /**
     * Runs when "none" is clicked and passes null to selectTag on both grids.
     */
    public void onCbNoneClicked() {
        stageAdapter.selectTag(null);
        problemAdapter.selectTag(null);
    }

    public void close() {
        llOpen.setVisibility(GONE);
        llClose.setVisibility(VISIBLE);
        llContainer.setVisibility(GONE);
        ibOpen.setImageResource(R.drawable.ic_down);
    }

    public void setOpenStatus(boolean isOpen) {
        if (isOpen) {
            open();
        } else {
            close();
        }
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    /**
     * Marks each tag by whether selectedTags contains it, using PostTag equality. It splits the
     * tags by isStageTag, fills both grids, and ticks "none" when nothing or only the "none" tag
     * was chosen before.
     */
    private void setAllTags(List<AllPostTagBean.PostTag> list) {
        for (AllPostTagBean.PostTag tag : list) {
            tag.setSelect(selectedTags.contains(tag));
        }

        List<AllPostTagBean.PostTag> stageTags = new ArrayList<>();
        List<AllPostTagBean.PostTag> problemTags = new ArrayList<>();

        for (AllPostTagBean.PostTag tag : list) {
            if (tag.isStageTag()) {
                stageTags.add(tag);
            } else {
                problemTags.add(tag);
            }
        }

        fillGrid(gvStage, stageTags);
        fillGrid(gvProblem, problemTags);

        boolean noneSelected = selectedTags.isEmpty()
                || (selectedTags.size() == 1 && selectedTags.get(0).isNoneTag());
        cbNone.setChecked(noneSelected);

        updateCount();
    }

    public final void fillGrid(GridView gv, List<AllPostTagBean.PostTag> list) {
        gv.setVisibility(list.isEmpty() ? GONE : VISIBLE);
        int size = list.size();
        if (size != 0) {
            ViewGroup.LayoutParams lp = gv.getLayoutParams();
            // Assumes three columns: 7 tags give ceil(7/3) = 3 rows, so the height is 3 × 30dp + 2
            // × 5dp = 100dp.
            int lines = (int) Math.ceil(size / 3f);
            lp.height = DensityUtil.dip2px(30f) * lines + (lines - 1) * (DensityUtil.dip2px(5f));
            gv.setLayoutParams(lp);
        }
        // The adapter is the TagCheckBoxAdapter set in init; the tags are appended, not swapped
        // in.
        TagCheckBoxAdapter adapter = (TagCheckBoxAdapter) gv.getAdapter();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
