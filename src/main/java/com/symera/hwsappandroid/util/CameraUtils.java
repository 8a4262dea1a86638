/*
 * Computes the rotation to apply to a camera preview so it appears upright on the current display,
 * and maps a gravity vector's x and y parts to one of four screen orientations in degrees. Both
 * methods are static and share no state.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class CameraUtils {
    public static int getCameraDisplayOrientation(final Context context, final int cameraId) {
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        final int rotation = defaultDisplay.getRotation();
        int degrees = 0;
        // Turns the display's rotation constant into degrees; any other value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        // A front camera's image is mirrored, so its sensor angle and the display rotation are
        // added and then negated. Example: orientation 270 with the display at 0 gives (270+0)%360
        // = 270, then (360-270)%360 = 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // A back camera takes the display rotation away from the sensor angle; adding 360
            // keeps the value from going negative. Example: orientation 90 with the display at 270
            // gives (90-270+360)%360 = 180.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }


    public static int getOrientationFromGravity(float x, float y){
        int orientation = 0;

        // The larger of the two parts chooses the axis. Example: x=9, y=1 gives 270; x=2, y=3
        // takes the y branch, where 3 is not above 7, so the result is 0. Readings inside either
        // threshold also give 0.
        if(Math.abs(x) > Math.abs(y)) {
            if(x>4) {//land-right
                orientation = 270;
            }else if(x<-4){
                orientation = 90; //land-left
            }else{
                orientation = 0;
            }
        }else {
            if(y> 7){
                orientation = 0; //port
            }else if(y<-7){
                orientation = 180;  //reverse port
            }else{
                orientation = 0;
            }
        }
        return orientation;
    }

}
