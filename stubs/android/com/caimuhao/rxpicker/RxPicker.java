// Stand-in for RxPicker (com.caimuhao.rxpicker.RxPicker), kept small: the start screen calls
// init(loader); the album and report screens pick through a plain entry without Rx:
// of().single(..).start(activity, listener) opens the system gallery
// (ACTION_GET_CONTENT for images) through a headless fragment and hands the picked images back as
// ImageItem list to the listener. The loader is kept for a picker UI; the system gallery draws its own.
package com.caimuhao.rxpicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caimuhao.rxpicker.utils.RxPickerImageLoader;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class RxPicker {

    public interface OnPickListener {
        void onPicked(List<ImageItem> images);
    }

    private static RxPickerImageLoader imageLoader;

    private boolean single = true;

    public static void init(RxPickerImageLoader loader) {
        imageLoader = loader;
    }

    public static RxPicker of() {
        return new RxPicker();
    }

    public RxPicker single(boolean single) {
        this.single = single;
        return this;
    }

    public void start(FragmentActivity activity, OnPickListener listener) {
        PickFragment fragment = new PickFragment();
        fragment.listener = listener;
        fragment.multiple = !single;
        fragment.max = single ? 1 : Integer.MAX_VALUE;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "rxpicker").commitNow();
    }

    /** Headless fragment that starts the gallery and receives its result. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x5a1;
        OnPickListener listener;
        boolean multiple;
        int max;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated without its caller: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            List<ImageItem> images = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && images.size() < max; i++) {
                        images.add(new ImageItem(clip.getItemAt(i).getUri().toString()));
                    }
                } else if (data.getData() != null) {
                    images.add(new ImageItem(data.getData().toString()));
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            listener.onPicked(images);
        }
    }
}
