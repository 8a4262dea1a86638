// Stand-in for an image decoder library that can't be had: it declines every source, so Glide's own decoders are used.
package decoder;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;

public class InputStreamBitmapDecoder extends DecliningDecoder<InputStream, Bitmap> {
    public InputStreamBitmapDecoder(BitmapPool bitmapPool, ArrayPool arrayPool) {
    }
}
