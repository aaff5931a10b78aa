/*
 * Lists the posts of one group module, named by the TAB_MOUDLE extra and keyed by bindId. onCreate
 * turns the toolbar title into a chooser for that module. City opens an address picker, transplant
 * opens a date picker, and sickness loads a symptom list. Choosing a new value updates bindId and
 * refreshes the list. pageIndex is shared between loads: loadData(true) resets it, and each
 * response hands its posts to the adapter and advances it. The first page of each load sets the
 * title from the server and shows or hides the prompt layout depending on whether the returned
 * group id is positive.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.entity.DiscoverModulePostList;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.widget.dialog.DialogDatePickerFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import support.res.ImageLoader;

import app.support.text.helpers.StringBuilders;
import ui.addresspicker.AddressPickerDialog;
import ui.util.DateUtils;
import ui.util.DensityUtil;

import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;
import app.share.UserStageLoader;
import app.home.ui.HomeFeedAdapter;
import app.ui.base.BaseToolbarActivity;
import app.discover.ui.SameGroupSubscriber;

import hirondelle.date4j.DateTime;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * desc: 同城圈、同移植日圈、同症状圈 列表页面
 */
public class SameGroupActivity extends BaseToolbarActivity {

    @BindView(R.id.lrv1)
    public LRecyclerView recyclerView;
    @BindView(R.id.llOnCity)
    View llOnCity;
    @BindView(R.id.tv1)
    TextView tvHint;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    private HomeFeedAdapter adapter;
    /**
     * One of city, transplant or sickness; it is sent as the module of every list request and
     * chooses the title behavior and adapter type.
     */
    private String moduleName;
    /**
     * Group key sent with each request: a city id for city, or a DateUtils timestamp for
     * transplant; while it is null onCreate starts no load.
     */
    public Integer bindId;
    public TextView groupTitleView;

    /**
     * Province names for which the title uses the province name instead of the city name.
     */
    private static String[] CITIES = "北京,天津,重庆,上海,香港,澳门,台湾".split(",");


    /**
     * bindId may be null; it travels as a Serializable extra and onCreate reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, String tabTitle, String module, Integer bindId) {
        Intent intent = new Intent(context, SameGroupActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("TAB_TITLE", tabTitle);
        intent.putExtra("TAB_MOUDLE", module);
        intent.putExtra("TAB_bindId", bindId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_long_list;
    }

    @Override
    public int getToolbarLayoutResId() {
        return R.layout.activity_same_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleName = getIntent().getStringExtra("TAB_MOUDLE");
        // A missing module falls back to city.
        moduleName = moduleName == null ? "city" : moduleName;
        // An Integer extra comes back as Serializable and needs the cast; the result is null when
        // the caller passed null.
        bindId = (Integer) getIntent().getSerializableExtra("TAB_bindId");
        String tabName = getIntent().getStringExtra("TAB_TITLE");
        groupTitleView = (TextView) toolbarHelper.findChildView(R.id.tvTitle);
        if ("city".equals(moduleName)) {
            groupTitleView.setText(tabName);
            groupTitleView.setOnClickListener(v -> {
                UserInfo currentUserInfo = AppPrefs.getCurrentUserInfo();
                AddressPickerDialog.OnAddressSelectedListener listener = (province, city) -> {
                    // A province found in CITIES gives the title its own name; any other gives the
                    // chosen city's name. Either name is followed by the same fixed suffix.
                    boolean isChinaMunicipality = Arrays.asList(CITIES).contains(province.getName());
                    String titleText = (isChinaMunicipality ? province.getName() : city.getName()) + "同城";
                    groupTitleView.setText(titleText);
                    // The chosen city id becomes the key and is also saved as CityBindId, so a
                    // later city page opened without a bindId reopens this city.
                    this.bindId = city.getId();
                    AppPrefs.putIntPref(AppPrefs.getConfigPrefs(), "CityBindId", bindId);
                    // The refresh is posted to run 500 ms later on the list view instead of at
                    // once.
                    recyclerView.postDelayed(() -> recyclerView.refresh(), 500);
                };
                new AddressPickerDialog()
                        .setOnAddressSelectedListener(listener)
                        .setInitialProvinceName(currentUserInfo.getProvince())
                        .setInitialCityName(currentUserInfo.getCity())
                        .setExcludeHkMacauTaiwan(false)
                        .setExcludeOverseas(true)
                        .show(getSupportFragmentManager(), "AddressPickerDialog");
            });
        } else if ("transplant".equals(moduleName)) {
            groupTitleView.setText(tabName);
            // A null bindId or a value of 0 or less leaves no preset date.
            if (bindId != null && bindId > 0) groupTitleView.setTag(DateUtils.toDateTime((long) bindId));
            groupTitleView.setOnClickListener(v -> {
                // The tag holds the date shown when the dialog opens, or null if none was set. The
                // listener compares against that captured value.
                DateTime today = (DateTime) groupTitleView.getTag();
                DialogDatePickerFragment.OnDateSelectListener listener = (source, year, monthOfYear, dayOfMonth) -> {
                    // Choosing the date that is already shown does not trigger a reload; a new
                    // date becomes the shown one.
                    boolean isEqualsToday
                            = today != null
                            && today.getYear() == year
                            && today.getMonth() == monthOfYear
                            && today.getDay() == dayOfMonth;
                    if (!isEqualsToday) {
                        DateTime date = DateTime.forDateOnly(year, monthOfYear, dayOfMonth);
                        // The chosen day's timestamp becomes the key that the next load sends.
                        bindId = DateUtils.toTimestamp(date);
                        groupTitleView.setTag(date);
                        recyclerView.refresh();
                    }
                };
                new DialogDatePickerFragment("同移植日")
                        .setDayPickerVisibility(View.VISIBLE)
                        .setOnDateSelectListener(listener)
                        .setDate(today)
                        .show(getSupportFragmentManager(), DialogDatePickerFragment.class.getSimpleName());
            });
        } else if ("sickness".equals(moduleName)) {
            groupTitleView.setText(tabName);
            groupTitleView.setOnClickListener(v -> {
                // Decides which symptom list to show. A cached non-empty list passes through
                // unchanged. An empty cache triggers a fetch of all tabs; the first symptoms tab's
                // list is returned and, when non-empty, also saved to the cache. If no tab is a
                // symptoms tab, the result is an empty list.
                final Function<List<BBSMoreTabTag.ListBean>, ObservableSource<List<BBSMoreTabTag.ListBean>>> func = new Function<List<BBSMoreTabTag.ListBean>, ObservableSource<List<BBSMoreTabTag.ListBean>>>() {
                    @Override
                    public ObservableSource<List<BBSMoreTabTag.ListBean>> apply(
                            List<BBSMoreTabTag.ListBean> dataList) {
                        if (dataList.isEmpty()) {
                            return BbsApi.getApiService(asDelegate()).getMoreTabs()
                                    .map(alltabs -> {
                                        for (BBSMoreTabTag bean : alltabs) {
                                            if (bean.isSymptoms()) {
                                                if (!bean.getList().isEmpty()) {
                                                    // Saving is handed off as a separate Completable
                                                    // instead of running inline inside map.
                                                    StringBuilders.subscribe(Completable.fromAction(() -> AppPrefs.saveBbsTabSymptoms(bean.getList())));
                                                }
                                                return bean.getList();
                                            }
                                        }
                                        return Collections.emptyList();
                                    });
                        }
                        return Observable.just(dataList);
                    }
                };
                // Reads the cached symptoms on an io thread, turns a read error into an empty list
                // so that the fetch path runs, and applies func on the main thread. The final list
                // goes to SameGroupSubscriber, which receives this activity.
                Observable.<List<BBSMoreTabTag.ListBean>>create(AppPrefs::emitBbsTabSymptoms)
                        .onErrorReturnItem(Collections.<BBSMoreTabTag.ListBean>emptyList())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(func)
                        .subscribe(new SameGroupSubscriber(this));
            });
        }

        RecyclerView.ItemDecoration itemDecoration = ImageLoader.createDivider(recyclerView.getContext(), 0, DensityUtil.dp2px(15f), 1);
        recyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(asDelegate(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Adapter type is 7 for city, 8 for transplant, and 0 for anything else, including
        // sickness.
        int adapterType = 0;
        if ("city".equals(moduleName)) {
            adapterType = 7;
        } else if ("transplant".equals(moduleName)) {
            adapterType = 8;
        }
        adapter = new HomeFeedAdapter(asDelegate(), adapterType);
        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setPullRefreshEnabled(true);

        recyclerView.setOnRefreshListener(() -> loadData(true));
        recyclerView.setLoadMoreEnabled(true);

        recyclerView.setOnLoadMoreListener(() -> loadData(false));
        // A page opened with a bindId loads it; a city page opened without one loads the saved
        // city if there is one. Otherwise the prompt waits for the user to choose.
        if (moduleName.equals("city") && bindId == null
                && -1 != AppPrefs.getConfigPrefs().getInt("CityBindId", -1)) {
            // -1 is the default that means no saved city, so any stored id, even 0, is loaded.
            bindId = AppPrefs.getConfigPrefs().getInt("CityBindId", -1);
            recyclerView.refresh();
        } else if (bindId != null) {
            recyclerView.refresh();
        } else {
            groupTitleView.setText("点击选择");
            // llOnCity acts as the selection prompt here; after the first completed load it also
            // becomes the list's empty view.
            llOnCity.setVisibility(View.VISIBLE);
            tvHint.setText("点击导航栏标题\n选择您想查看的城市圈");
        }
    }

    /**
     * Next page, 1-based, shared by refresh and load-more calls.
     */
    private int pageIndex = 1;
    /**
     * Makes sure the empty view is attached to the list only once.
     */
    private boolean emptyShown = false;

    //    modules 模块名称city=同城,sickness=同症状,transplant=同移植日期
    private void loadData(final boolean refresh) {
        // A refresh restarts at page 1 and turns load-more back on after an earlier end of data.
        if (refresh) {
            pageIndex = 1;
            recyclerView.setNoMore(false);
        }

        // Sends moduleName, bindId and the current pageIndex with a page size of 20.
        BbsApi.getApiService(asDelegate()).getModulePostList(moduleName, bindId, pageIndex, 20, 0).subscribe(new NetSubscriber<DiscoverModulePostList>() {
            @Override
            public void onError(int errCode, String errString) {
                super.onError(errCode, errString);
                // A failure only ends the indicator; pageIndex stays the same, so the next attempt
                // retries that page.
                recyclerView.refreshComplete(0);
            }

            @Override
            public void onNext(DiscoverModulePostList list) {
                // Header work happens only on the first page. The title comes from the response,
                // and a group id of 0 or less shows the prompt layout with a different hint text.
                if (pageIndex == 1) {
                    groupTitleView.setText(list.getTitle());
                    if (list.getId() > 0) {
                        llOnCity.setVisibility(View.GONE);
                    } else {
                        llOnCity.setVisibility(View.VISIBLE);
                        tvHint.setText("您所在地区的同城圈暂未创建");
                    }
                }
                List<HomeFeedBean> resultList = list.getList();
                adapter.addData(resultList, refresh);
                UserStageLoader.INSTANCE.loadSimpleInfos(resultList, data -> String.valueOf(data.getAuthorid()));
                // Reports the row count, 0 for an empty page. Unlike EssenceActivity, pageIndex
                // advances even then.
                recyclerView.refreshComplete(resultList.size());
                pageIndex++;
                super.onNext(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!emptyShown) {
                    // Attached after the first completed load rather than in onCreate, so the
                    // prompt set up earlier is not replaced before any data arrives.
                    recyclerView.setEmptyView(llOnCity);
                    emptyShown = true;
                }
            }
        });
    }
}
