/*
 * Draws a view turned in depth with android.graphics.Camera, rebuilt for every frame. initialize
 * creates the camera, and the animation framework calls it before any frame. applyTransformation
 * then interpolates the angle and depth, rotates the camera, copies its projection into the
 * frame's matrix and shifts that matrix so the turn happens about the given center.
 */
package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns a view in 3D from fromDegrees to toDegrees about (centerX, centerY): axis 0 turns about Y, any other about X; depthZ pushes it back (reverse: growing, else shrinking over the run). */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees, toDegrees, centerX, centerY, depthZ;
    private final int axis;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, int axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime: going from 0 to 90 degrees, time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // With depthZ 300 and reverse false, z falls from 300 at the start to 0 at the end; with
        // reverse true it rises from 0 to 300.
        camera.translate(0f, 0f, reverse ? depthZ * interpolatedTime : depthZ * (1f - interpolatedTime));
        if (axis == 0) camera.rotateY(degrees);
        else camera.rotateX(degrees);
        camera.getMatrix(matrix);
        // save and restore bracket this frame's moves, so the next frame starts from an unmoved
        // camera.
        camera.restore();
        // Camera turns about the origin; moving the center there first and back afterwards makes
        // the view turn about (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
