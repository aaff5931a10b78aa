/*
 * Shows a bottom sheet for one gift sent to another user, and reports the payment outcome in a
 * follow-up dialog. onViewCreated reads the target uid and the gift from the arguments, fills the
 * icon, name and price, and registers a local broadcast receiver. onDestroyView unregisters that
 * receiver, so results are handled only while the view exists. The receiver turns a payment
 * broadcast into a call to showResultDialog, which dismisses this sheet and shows a success or
 * failure dialog. buildGiftParams turns the same uid and gift into signed request parameters.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.PostGiftsInfo;

import support.res.ImageLoader;

import lib.util.MoneyFormatter;
import ui.util.ToastUtils;
import lib.util.ParamsSigner;
import app.dialog.ActionSheetDialog;
import app.dialog.BottomBaseDialogFragment;

public class SendGiftBottomDialog extends BottomBaseDialogFragment {
    private static final String KEY_GIFT = "key_gift";
    public PostGiftsInfo.GiftBean gift;
    public ImageView ivIcon;
    public PayResultReceiver payResultReceiver;
    public int targetUid;
    public TextView tvName;
    public TextView tvPrice;
    public Unbinder unbinder;

    /**
     * Handles payment-result broadcasts, but acts only on those whose payFrom extra is 4; a
     * missing payFrom reads as 0 and is ignored.
     */
    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int intExtra = intent.getIntExtra("payErrCode", -5);
            String stringExtra = intent.getStringExtra("payErrStr");
            int intExtra2 = intent.getIntExtra("payFrom", 0);
            intent.getStringExtra("logid");
            if (intExtra2 != 4) {
                return;
            }
            // Code 0 shows the success dialog, -2 shows a toast plus the failure dialog, and -1
            // shows the failure dialog with the payErrStr text. A missing code defaults to -5 and,
            // like any other value, shows nothing.
            if (intExtra == 0) {
                SendGiftBottomDialog.showResultDialog(SendGiftBottomDialog.this, 1, "");
            } else if (intExtra == -2) {
                ToastUtils.show("");
                SendGiftBottomDialog.showResultDialog(SendGiftBottomDialog.this, 0, "");
            } else if (intExtra == -1) {
                SendGiftBottomDialog.showResultDialog(SendGiftBottomDialog.this, 0, stringExtra);
            }
        }
    }

    /**
     * Returns null when the arguments gave no target uid or no gift, so callers must check before
     * sending. Otherwise the uid and the gift id go into a map signed by ParamsSigner.sign.
     */
    public final String buildGiftParams() {
        if (this.targetUid == 0 || this.gift == null) {
            return null;
        }
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("", Integer.valueOf(this.targetUid));
        arrayMap.put("gift_id", Integer.valueOf(this.gift.id));
        return ParamsSigner.sign(arrayMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_send_gift, container);
        this.unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
        // Pairs with the registration in onViewCreated, so a result arriving after the view is
        // gone no longer tries to dismiss this sheet.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.payResultReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments leave targetUid at 0 and gift as null, which makes buildGiftParams
        // return null and leaves the views unfilled.
        this.targetUid = arguments != null ? arguments.getInt("") : 0;
        this.gift = arguments != null ? (PostGiftsInfo.GiftBean) arguments.getSerializable(KEY_GIFT) : null;
        PostGiftsInfo.GiftBean giftBean = this.gift;
        if (giftBean != null) {
            ImageLoader.with(view).load(giftBean.icon).placeholder(R.mipmap.ic_launcher).into(this.ivIcon);
            this.tvName.setText(this.gift.gift_name);
            this.tvPrice.setText(MoneyFormatter.format(this.gift.amount));
        }
        this.payResultReceiver = new PayResultReceiver();
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(this.payResultReceiver, new IntentFilter("com.evnotra.tcmpregnant.wxapi.WXPayEntryActivity.RECIVE"));
    }

    public static void showResultDialog(SendGiftBottomDialog dialog, int success, String fail) {
        ActionSheetDialog resultDialog;
        // State loss is allowed because the broadcast can arrive after the host activity has saved
        // its state.
        dialog.dismissAllowingStateLoss();
        // Only a success value of 1 picks the success dialog; every other value builds the failure
        // dialog with fail as its message.
        if (success == 1) {
            resultDialog = new ActionSheetDialog();
            resultDialog.title = "";
            resultDialog.message = "对方已收到你的礼物";
            resultDialog.setIcon(R.drawable.ic_photo_success);
            resultDialog.setPositiveButton("", null);
        } else {
            resultDialog = new ActionSheetDialog();
            resultDialog.title = "礼物没有送达";
            resultDialog.message = fail;
            resultDialog.setIcon(R.drawable.ic_photo_fail);
            resultDialog.setPositiveButton("", null);
        }
        ImageLoader.showDialog(dialog.getActivity().getSupportFragmentManager(), (Fragment) resultDialog, "");
    }
}
