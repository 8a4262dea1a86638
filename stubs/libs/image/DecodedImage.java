// Stand-in for the image type of an image decoder library that can't be had (see decoder.*).
package image;

public class DecodedImage {
}
