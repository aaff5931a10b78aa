package com.evnotra.tcmpregnant.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evnotra.tcmpregnant.R;

import support.res.AppHelper;

import app.dialog.LoadingDialog;
import app.http.api.UrlConfig;
import app.share.AppPrefs;
import app.ui.base.BaseFragment;

import ui.util.DensityUtil;
import lib.common.util.FileUtil;
import ui.util.ToastUtils;

import java.io.File;

/**
 * Shows a stored error text and can share it as a rendered PNG image.
 */
public class ErrorInfoFragment extends BaseFragment {

	public String errorText;
	public TextView tvErrorInfo;

	/**
	 * The text is put in the intent extras, but onViewCreated reads the "error" key from machine
	 * prefs instead.
	 */
	public static void launch(Context context, String errorText) {
		Intent intent = new Intent();
		intent.putExtra("error", errorText);
		CommonActivity.startWithIntent(context, ErrorInfoFragment.class, intent);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.ui_other_fragment_error_info;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Falls back to an empty string, so the screen shows only the header line when nothing was
		// saved.
		errorText = AppPrefs.getMachinePrefs().getString("error", "");
		Log.e("error", errorText);
		UrlConfig.init();
		tvErrorInfo.setText("product, release, 1.0.0\n" + errorText);
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bt_cancel:
				getActivity().finish();
				break;
			case R.id.bt_share:
				FragmentActivity activity = getActivity();
				LoadingDialog loadingDialog = new LoadingDialog(activity);
				AppHelper.showDialog(loadingDialog);
				// Render the whole error text into an image, then share it
				tvErrorInfo.postDelayed(() -> {
					int screenWidth = DensityUtil.getScreenWidth(tvErrorInfo);
					// UNSPECIFIED on both axes measures the full text height, so the image holds
					// all lines, not just the visible part.
					tvErrorInfo.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					int measuredHeight = tvErrorInfo.getMeasuredHeight();

					tvErrorInfo.requestLayout();
					tvErrorInfo.invalidate(0, 0, screenWidth, measuredHeight);
					tvErrorInfo.layout(0, 0, screenWidth, measuredHeight);

					// A width or height of zero makes createBitmap throw, so the view must measure
					// with content.
					Bitmap bitmap = Bitmap.createBitmap(screenWidth, measuredHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					tvErrorInfo.draw(canvas);
					File pictureFolder = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					// Uses a fixed name, so each share overwrites the previous image.
					File saveFile = new File(pictureFolder, "forum_error.png");

					FileUtil.saveBitmap(bitmap, saveFile);
					String filePath = saveFile.getAbsolutePath();

					shareError(getContext(), filePath);
					loadingDialog.dismiss();
				}, 500);
				break;
		}
	}

	private void shareError(Context context, String path) {
		File imageFile = new File(path);
		if (imageFile.exists()) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("*/*");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			String[] filePaths = new String[]{imageFile.toString()};
			// Sharing starts only after the media scan returns a content uri for the file.
			MediaScannerConnection.scanFile(context, filePaths, null, (scannedPath, uri) -> {
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				context.startActivity(Intent.createChooser(shareIntent, "发送错误报告"));
			});
		} else {
			ToastUtils.show("分享文件不存在");
		}
	}
}
