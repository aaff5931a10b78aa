/*
 * Gson type token that keeps the List<AdStatistics> generic type for parsing.
 */
package app.share;

import com.evnotra.tcmpregnant.entity.AdStatistics;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AdStatisticsListType extends TypeToken<List<AdStatistics>> {
}
