/*
 * Adapts ValidateDialog.validate to RxJava as an ObservableOnSubscribe. Each subscription starts
 * one validation for the stored activity and scene, and each onValidated callback becomes one
 * onNext carrying the ValidateBean.
 */
package app.validate;

import com.evnotra.lib.validatedialog2.ValidateBean;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ValidateObservable implements ObservableOnSubscribe<ValidateBean> {

    public final String scene;
    public final FragmentActivity activity;

    public ValidateObservable(FragmentActivity activity, String scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void subscribe(final ObservableEmitter<ValidateBean> emitter) throws Exception {
        ValidateDialog.validate(activity, scene, new ValidateDialog.ValidateCallback() {
            @Override
            public void onValidated(ValidateBean validateBean) {
                emitter.onNext(validateBean);
            }
        });
    }

}
