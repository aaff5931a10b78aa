package app.validate;

import com.evnotra.lib.validatedialog2.ValidateBean;

import d.j.a.d_2;

import i.a.k_2;
import i.a.l_2;

/**
 * Bridges validation into a stream. It emits one bean per successful validation and never
 * completes, so subscribers must dispose of it.
 */
public final class ValidateObservable implements l_2<ValidateBean> {

    public final String scene;
    public final d_2 activity;

    public ValidateObservable(d_2 activity, String scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void a(final k_2<ValidateBean> emitter) throws Exception {
        ValidateDialog.validate(activity, scene, new ValidateDialog.ValidateCallback() {
            @Override
            public void onValidated(ValidateBean validateBean) {
                // Nothing is emitted when the dialog is closed without success.
                emitter.onNext(validateBean);
            }
        });
    }

}
