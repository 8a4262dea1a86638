// Stand-in for an image decoder library that can't be had: it declines every source, so Glide's own decoders are used.
package decoder;

import image.DecodedImage;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;

public class InputStreamImageDecoder extends DecliningDecoder<InputStream, DecodedImage> {
    public InputStreamImageDecoder(BitmapPool bitmapPool, ArrayPool arrayPool) {
    }
}
