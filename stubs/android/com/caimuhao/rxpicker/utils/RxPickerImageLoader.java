// Stand-in for RxPicker's image loader interface (com.caimuhao.rxpicker.utils.RxPickerImageLoader),
// written from the app's calls only.
package com.caimuhao.rxpicker.utils;

import android.widget.ImageView;

public interface RxPickerImageLoader {
    void display(ImageView imageView, String path, int width, int height);
}
