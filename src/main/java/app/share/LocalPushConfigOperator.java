package app.share;

import com.evnotra.tcmpregnant.entity.LocalPushConfig;

import io.reactivex.functions.Predicate;

/**
 * Lets through only stored local-push configs that hold reminders.
 */
public final class LocalPushConfigOperator implements Predicate<LocalPushConfig> {
    public static final LocalPushConfigOperator INSTANCE = new LocalPushConfigOperator();

    @Override
    public boolean test(LocalPushConfig config) {
        // getAllPushEntites must not return null; a config with an empty list is dropped.
        return !config.getAllPushEntites().isEmpty();
    }
}
