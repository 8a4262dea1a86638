// Stand-in for an image decoder library that can't be had: it declines every source, so Glide's own decoders are used.
package decoder;

import image.DecodedImage;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;

public class ByteBufferImageDecoder extends DecliningDecoder<ByteBuffer, DecodedImage> {
    public ByteBufferImageDecoder(BitmapPool bitmapPool) {
    }
}
