// Stand-in for glide-transformations 2.x (jp.wasabeef.glide.transformations.BlurTransformation, for
// Glide 3), written from the app's calls only: a plain-Java box blur on a downsampled copy.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/** Shrinks the bitmap by sampling (averaging each sampling x sampling block), then box-blurs it by radius. */
public class BlurTransformation implements Transformation<Bitmap> {

    private final BitmapPool pool;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        // Sampling below 1 is taken as 1 here, where the library divides by it unchecked.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int w = source.getWidth();
        int h = source.getHeight();
        int sw = Math.max(1, w / sampling);
        int sh = Math.max(1, h / sampling);
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);

        int[] small = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int yy = y * sampling; yy < Math.min(h, (y + 1) * sampling); yy++) {
                    for (int xx = x * sampling; xx < Math.min(w, (x + 1) * sampling); xx++) {
                        int c = in[yy * w + xx];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                        n++;
                    }
                }
                small[y * sw + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // Two passes of an equal-weight box blur in plain Java, first along rows and then along
        // columns, where the library blurs with RenderScript or, failing that, a stack blur, so
        // edges and falloff differ for the same radius.
        int[] blurred = blur(blur(small, sw, sh, 1, sw), sh, sw, sw, 1);

        Bitmap result = pool.get(sw, sh, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(blurred, 0, sw, 0, 0, sw, sh);
        return BitmapResource.obtain(result, pool);
    }

    /**
     * Box blur along one direction: `lines` lines of `len` pixels, step between neighbours `step`,
     * step between line starts `lineStep`.
     */
    private int[] blur(int[] px, int len, int lines, int step, int lineStep) {
        int[] out = new int[px.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = px[base + k * step];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
