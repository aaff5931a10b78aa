package com.evnotra.tcmpregnant.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tag group and a feed post keep what they show when saved in a bundle and restored. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /** Saves value in a bundle and reads it back from the written bytes, as a saved state is. */
    static <T extends Parcelable> T restored(T value) {
        Bundle saved = new Bundle();
        saved.putParcelable("v", value);
        Parcel parcel = Parcel.obtain();
        // A bundle kept in memory hands back the same object, so it is written to bytes and read
        // into a new parcel to run the real write and read code.
        saved.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end; reading must start from 0.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle find the app's Parcelable classes.
        Bundle read = parcel.readBundle(ParcelTest.class.getClassLoader());
        parcel.recycle();
        return read.getParcelable("v");
    }

    @Test
    public void symptomGroupAndVideoPostSurviveRestore() {
        BBSMoreTabTag group = new BBSMoreTabTag();
        group.category = BBSMoreTabTag.CATEGORY_SYMPTOMS;
        group.setName("Symptom");
        // isSymptoms is derived from category, so this checks the category field survives the
        // round trip.
        assertTrue(restored(group).isSymptoms());

        HomeFeedBean post = new HomeFeedBean();
        post.setSubject("video post");
        post.setIs_top(1);
        PostVideoInfo video = new PostVideoInfo();
        video.setVideo_id("v1");
        video.setCover_url("http://127.0.0.1/cover.jpg");
        post.setVideo(video);
        HomeFeedBean back = restored(post);
        // isVideo, the cover and isTop are all derived from restored fields: the video object and
        // is_top 1.
        assertTrue(back.isVideo());
        assertEquals("http://127.0.0.1/cover.jpg", back.getVideoCover());
        assertTrue(back.isTop());
    }
}
