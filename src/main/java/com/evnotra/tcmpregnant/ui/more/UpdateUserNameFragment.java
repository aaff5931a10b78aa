/*
 * Lets the user change their nickname inside CommonActivity. start() launches the host with this
 * fragment's class and the current name. onViewCreated pre-fills the text field and turns the
 * toolbar's title view into a "确定" confirm button. A confirmed name is sent through BbsApi, and
 * UsernameUpdateSubscriber handles the response, receiving this fragment, the new name and the
 * host activity.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;

import app.http.api.BbsApi;
import app.more.UsernameUpdateSubscriber;
import app.ui.base.BaseToolbarFragment;
import ui.util.ToastUtils;

public class UpdateUserNameFragment extends BaseToolbarFragment {

    /**
     * Assigned by UpdateUserNameFragment_ViewBinding from R.id.et_user_name, and also cleared by
     * its clear icon.
     */
    public EditText etUserName;

    @Override
    public int getLayoutResId() {
        return R.layout.update_user_name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        // With no host activity, the method returns before the title, text or confirm button are
        // set up.
        if (activity == null) {
            return;
        }

        toolbar.setTitle("修改昵称");

        String oldUserName = activity.getIntent().getStringExtra("oldUserName");
        etUserName.setText(oldUserName);
        if (toolbarHelper.titleView != null) {
            toolbarHelper.titleView.setText("确定");
            toolbarHelper.titleView.setOnClickListener(v -> {
                String userName = etUserName.getText().toString().trim();
                // Length is counted after trimming, so " ab " becomes "ab" with length 2 and is
                // rejected with a toast and no request; 3 to 12 characters pass.
                if (userName.length() < 3 || userName.length() > 12) {
                    ToastUtils.show("请输入3～12个字");
                    return;
                }

                BbsApi.getApiService(getContext())
                        .updateUserName(userName)
                        .subscribe(new UsernameUpdateSubscriber(this, userName, activity));
            });
        }
    }

    public static void start(Activity activity, String userName, int requestCode) {
        Intent intent = new Intent(activity, CommonActivity.class);
        // CommonActivity.onCreate reads the "clas" extra to create this fragment; "oldUserName" is
        // read back in onViewCreated.
        intent.putExtra("clas", UpdateUserNameFragment.class);
        intent.putExtra("oldUserName", userName);
        activity.startActivityForResult(intent, requestCode);
    }
}
