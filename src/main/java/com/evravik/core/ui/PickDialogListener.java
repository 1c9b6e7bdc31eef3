/*
 * Acts on the photo-source dialog's choice by launching the camera or the gallery from the
 * picker's activity; the request codes tell the two answers apart.
 */
package com.evravik.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.evravik.core.dialog.ChoiceListener;

/**
 * Choice 0 takes a photo into the picker's imageFile (request code 1); choice 1 picks a stored
 * image (request code 2). The activity's onActivityResult then crops either one.
 */
class PickDialogListener implements ChoiceListener {
    final ImagePicker picker;

    PickDialogListener(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChoice(int index) {
        // Any index other than 0 or 1 falls through and starts nothing.
        if (index == 0) {
            // The camera cannot write into a missing directory, so the file's parent folders are
            // created first; mkdirs does nothing if they already exist.
            picker.imageFile.getParentFile().mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picker.imageFile));
            picker.activity.startActivityForResult(intent, 1);
        } else if (index == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            picker.activity.startActivityForResult(intent, 2);
        }
    }
}
