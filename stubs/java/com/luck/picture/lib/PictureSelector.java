// Stand-in for PictureSelector 2's com.luck.picture.lib.PictureSelector (LuckSiege/PictureSelector, not
// served). create(activity|fragment).openGallery/openCamera(...)...forResult(code) starts the system
// picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) for a result; the chosen files come back
// in the result intent, read with obtainMultipleResult. A run answers the request with an intent made by
// putIntentResult(list) (for example through Robolectric's ShadowActivity.receiveResult).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The chosen files of a picker result: the list a result intent carries, else the picked Uri. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Serializable list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (list instanceof List) {
            result.addAll((List<LocalMedia>) list);
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
        }
        // Nothing is compressed here: the original stands in for the compressed copy.
        for (LocalMedia media : result) {
            if (media.getCompressPath() == null) {
                media.setCompressPath(media.getPath());
            }
        }
        return result;
    }

    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }
}
