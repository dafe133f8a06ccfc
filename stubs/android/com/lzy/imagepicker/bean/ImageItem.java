// Stand-in for ImagePicker's image bean (com.lzy.imagepicker.bean.ImageItem), written from the app's
// calls only: the app reads its path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: path is a file path or a content:// address, both loadable by Glide. */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }
}
