package app.diet.ui;

import android.content.Context;

import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.ui.diet.bean.CategoryItem;
import com.evnotra.tcmpregnant.ui.diet.bean.DietDetailItem;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItemModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The diet section's server calls (categories, a category's foods by page, search, an item's
 * detail), on the same client and envelope as BbsApi.
 */
public interface DietApi {

    static DietApi getApiService(Context context) {
        // Each call creates a new service from the application's shared client.
        return TcmApplication.instance.buildClient(null).create(DietApi.class);
    }

    @GET("restful/diet/categories.json")
    Observable<List<CategoryItem>> getCategories();

    /** categoryId 0: every category. */
    @GET("restful/diet/list.json")
    Observable<DietItemModel> getDietList(@Query("category_id") int categoryId, @Query("page") int page,
                                          @Query("pagesize") int pageSize);

    /**
     * Retrofit URL-encodes word as a query value.
     */
    @GET("restful/diet/search.json")
    Observable<List<DietItem>> search(@Query("word") String word);

    /**
     * Both code and zid are sent as query parameters. A null zid is left out of the URL.
     */
    @GET("restful/diet/detail.json")
    Observable<DietDetailItem> getDetail(@Query("code") int code, @Query("zid") String zid);
}
