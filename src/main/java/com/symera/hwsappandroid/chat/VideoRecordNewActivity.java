/*
 * Runs a full-screen camera screen on the legacy Camera API where a short tap on the record area
 * takes a JPEG photo and a hold of at least half a second records an MP4 video with audio, which
 * stops on its own after about 60 seconds. Touch events drive the flow: ACTION_DOWN starts a
 * thread that waits 500 ms and, if the finger is still down, creates the one-second progress timer
 * and starts MediaRecorder on the UI thread. ACTION_UP then picks a photo, a kept video or a
 * too-short recording from touchActive, isStart, isRecorderStart and the donut's percentage. The
 * timer thread increments progress and posts to progressHandler, which moves the donut and ends
 * the recording past 60 ticks, while an accelerometer listener keeps sensorAngle current for the
 * recording orientation hint and the photo rotation. Each new surface, camera switch or closed
 * preview goes through restartPreview, which opens one camera and toggles isFilpCamear so the next
 * call opens the other.
 */
package com.symera.hwsappandroid.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.CameraUtils;
import com.symera.hwsappandroid.util.DeviceUtil;
import com.symera.hwsappandroid.util.LogUtil2;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.view.MediaPreviewView;
import com.symera.hwsappandroid.view.VideoPreviewPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own surface callback, click listener and touch listener, so camera surface, button
 * and record-area events all arrive at the methods below.
 */
public class VideoRecordNewActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener{

    /**
     * Set when a long press is refused because video_permition is true; the following ACTION_UP
     * clears it and returns without taking a photo.
     */
    boolean cameraDenied;
    /**
     * Written on the UI thread and polled by the long-press thread after its 500 ms wait and
     * before each later step, so lifting the finger cancels a recording that has not started yet;
     * requestStoragePermissions also clears it while a permission request is open.
     */
    boolean touchActive = true;
    private Display display;
    /**
     * Degrees the preview is rotated by, as returned by CameraUtils for the open camera; photo
     * rotation is computed only for 90 and 270, and any other value leaves captureAngle as it was.
     */
    private int cameraAngle = 90;
    /**
     * Device tilt in degrees, written on each accelerometer event and read when a recording starts
     * or a photo is taken.
     */
    private int sensorAngle = 0;
    /**
     * Computed in ACTION_UP just before takePicture and read later inside the JPEG callback, so
     * the rotation matches the tilt at the moment of release.
     */
    private int captureAngle;

    private MediaRecorder recorder;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;

    private ImageView backButton;
    private TextView finishButton;
    private TextView finishText;
    private TextView tipText;

    private RelativeLayout recordParent;
    private RelativeLayout finishParent;

    private DonutProgress progressView;
    private TextView hintText;

    private File videoFile;
    private File pictureFile;

    /**
     * Recreated by startProgressTimer before each recording, since a cancelled Timer cannot
     * schedule again.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Whole seconds counted by the timer task on the Timer thread; reset to 0 on the UI thread
     * after each recording or photo.
     */
    private float progress = 0;
    /**
     * Set by the long-press thread once the recording path begins; ACTION_UP treats a release with
     * this false, no recorder running and under 1% progress as a plain photo.
     */
    private boolean isStart;
    private boolean isFinish;

    private VideoPreviewPlayer videoPreview;
    private MediaPreviewView mediaPreview;
    private boolean ready = false;
    /**
     * Fixed at 640 by 480 in initViews and applied in startRecording unless
     * DeviceUtil.skipVideoSize() returns true.
     */
    private int videoWidth;
    private int videoHeight;
    private boolean isVideo;
    /**
     * When true, a long press shows a toast instead of recording, and the release after it takes
     * no photo.
     */
    private boolean video_permition;
    private int size;
    /**
     * Built with the main looper because the field initializer runs on the thread constructing the
     * activity, so ticks posted from the Timer thread are handled on the UI thread.
     * sendEmptyMessage leaves arg1 at 0, so every tick reaches case 0.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    // progress rises by one per second, so the 61st tick ends the recording, keeps
                    // the file and opens the video preview.
                    if (progress > 60) {
                        progress = 0;
                        cancelProgressTimer();
                        stopRecordingAndShow();
                        showVideoPreview();
                    } else {
                        // Converts seconds to a percentage of 60: 15 ticks give 25, 30 ticks give
                        // 50; the donut keeps only the int part.
                        float value = (progress / 60) * 100;
                        progressView.setProgress((int) value);
                        // Keeps the donut's numeric label invisible.
                        progressView.setTextColor(android.graphics.Color.TRANSPARENT);
                    }
                    break;
            }
        }
    };
    private ImageView switchButton;

    /**
     * Filled by detectCameras; a facing with no camera leaves its id at 0.
     */
    private int cameraCount;
    private int frontCameraId;
    private int backCameraId;
    /**
     * Selects the camera restartPreview opens next, true meaning the front one; restartPreview
     * inverts it after each open, so consecutive calls alternate, starting with the back camera.
     */
    boolean isFilpCamear;
    /**
     * Stays -1 until restartPreview opens a camera; surfaceCreated uses that to tell the first
     * open from a reopen.
     */
    private int currentCameraId = -1;
    /**
     * True only between a successful recorder.start() and one of the stop methods; onClick refuses
     * camera switches while it is set.
     */
    private boolean isRecorderStart;

    private boolean isStop;
    /**
     * Read from the "isVideo" extra; only decides whether the hint text starts visible.
     */
    private boolean isMovuPixHigh;
    /**
     * Fetched lazily by the register and unregister methods.
     */
    private SensorManager sensorManager = null;

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        isVideo = getIntent().getBooleanExtra("picPermiss",false);
        video_permition = getIntent().getBooleanExtra("recordPermiss",false);
        isMovuPixHigh = getIntent().getBooleanExtra("isVideo",false);
        videoWidth = 640;
        videoHeight = 480;
        size = getIntent().getIntExtra("size",-1);


        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        surfaceView = (SurfaceView) findViewById(R.id.main_surface_view);
        surfaceHolder = surfaceView.getHolder();
        // Sizes the surface buffer to the full display in pixels rather than to the view's
        // measured size.
        surfaceHolder.setFixedSize(display.getWidth(), display.getHeight());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering here makes surfaceCreated, and with it the first camera open, follow once
        // the view is laid out.
        surfaceHolder.addCallback(this);

        tipText = (TextView) findViewById(R.id.main_tv_tip);

        backButton = (ImageView) findViewById(R.id.record_back);
        switchButton = (ImageView) findViewById(R.id.record_covert);
        recordParent = (RelativeLayout) findViewById(R.id.record_parent);
        progressView = (DonutProgress) findViewById(R.id.progress);
        finishText = (TextView) findViewById(R.id.record_finish_text);
        finishButton = (TextView) findViewById(R.id.record_finish_bt);
        finishParent = (RelativeLayout) findViewById(R.id.record_finish_parent);
        hintText = findViewById(R.id.hint);

        if(isMovuPixHigh){
            hintText.setVisibility(View.VISIBLE);
        }else{
            hintText.setVisibility(View.GONE);
        }

        recordParent.setOnTouchListener(this);
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // A recorder exists from the start; the stop methods null it and restartPreview builds a
        // new one.
        recorder = new MediaRecorder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_new);
        requestStoragePermissions();
        this.registerOrientationListener(this);
        initViews();
        detectCameras();
        startProgressTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterOrientationListener(this);
    }

    /**
     * Does nothing unless both timer and task exist. Cancelling drops future ticks, but a tick
     * already running still finishes, so progress can rise by one afterwards; the fields are
     * nulled so the next recording builds new ones.
     */
    private void cancelProgressTimer(){
        if (progressTimer != null && progressTask != null) {
            progressTimer.cancel();
            progressTask.cancel();
            progressTask = null;
            progressTimer = null;
        }
    }

    private int pendingAngle = 0;
    /**
     * Writes the bitmap on a new worker thread, since JPEG encoding at quality 100 and file output
     * would block the UI, then posts to the UI thread to build a MediaPreviewView for the parent
     * layout and show the saved file in it. If saving throws, the error is only logged and no
     * preview appears.
     */
    private void saveAndShowPicture(final Bitmap bitmap) {
        Thread saveThread = new Thread(){
            @Override
            public void run() {
                try {
                    pictureFile = saveBitmapToFile(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //显示图片
                            RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
                            mediaPreview = new MediaPreviewView(VideoRecordNewActivity.this, parent, 1);
                            mediaPreview.showFile(pictureFile);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil2.log("zyz--e--" + e.getMessage());
                }
            }
        };
        saveThread.start();

    }

    /**
     * Decodes the JPEG bytes, mirrors them horizontally for the front camera, then rotates by
     * captureAngle; because postScale comes before postRotate, the mirror is applied to the
     * unrotated image. Example: back camera, cameraAngle 90 and sensorAngle 0 give captureAngle
     * 90, so a 4000 by 3000 frame becomes 3000 by 4000.
     */
    private Bitmap rotateCapturedBitmap(byte[] data, int captureAngle) {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.setRotate(0);
        if (currentCameraId == frontCameraId) {
            matrix.postScale(-1f, 1f);
        }
        matrix.postRotate(captureAngle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Shows the recorded file in a VideoPreviewPlayer, then resets the counter and donut for the
     * next take. The seconds label is rebuilt from the donut's int percentage rather than from
     * progress, so it can fall short: 7 ticks store 11% and display about 6.6.
     */
    private void showVideoPreview() {
        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        videoPreview = new VideoPreviewPlayer(VideoRecordNewActivity.this, parent);
        videoPreview.show(videoFile.getAbsolutePath());
        videoPreview.showRecordedSeconds(""+(progressView.getProgress() / 100f) * 60);
        progress = 0;
        progressView.setTextColor(android.graphics.Color.TRANSPARENT);
        progressView.setProgress(0);
    }

    /**
     * Releases any open camera, makes sure a recorder exists, then opens the front camera if
     * isFilpCamear is set and the back one otherwise, rotates the preview with CameraUtils,
     * attaches it to the holder, sets a preview size and starts it. The flag is inverted after
     * either attempt, success or failure, which is what makes the switch button alternate.
     */
    private void restartPreview(SurfaceHolder holder) {
        String msg = "";
        LogUtil2.log("zyz-startPreView--");
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        LogUtil2.log("zyz-startPreView-1-");
        // The stop methods and surfaceDestroyed leave recorder null, so it is rebuilt here before
        // the next recording.
        if (null == recorder) {
            LogUtil2.log("zyz-startPreView--");
            recorder = new MediaRecorder();
        }
        if (isFilpCamear) {
            try {
                LogUtil2.log("zyz-startPreView-2-");
                camera = Camera.open(frontCameraId);
                currentCameraId = frontCameraId;
                cameraAngle = CameraUtils.getCameraDisplayOrientation(this, frontCameraId);
                camera.setDisplayOrientation(cameraAngle);
                camera.setPreviewDisplay(holder);

                Camera.Parameters params = camera.getParameters();
                // An empty size list makes chooseBestPreviewSize return null, and the exception
                // from reading its width takes the catch path below.
                Camera.Size size = chooseBestPreviewSize(surfaceView.getWidth(), surfaceView.getHeight(), params.getSupportedPreviewSizes());
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);

                camera.startPreview();
                LogUtil2.log("zyz-startPreView-3-");
            } catch (Exception ioe) {
                // camera is still null only when Camera.open itself failed; then the record and
                // switch controls are disabled and a toast is shown. In every failure case the
                // activity finishes.
                if (camera == null) {
                    recordParent.setClickable(false);
                    switchButton.setClickable(false);
                    ToastHelper.showSystemToast(this,"请开启相机及录制权限");
                }
                finish();

                msg = "IOException";
                LogUtil2.log("zyz--" + msg + "--" + ioe.getMessage());
            }
            isFilpCamear = false;
        } else {
            try {
                camera = Camera.open(backCameraId);
                currentCameraId = backCameraId;
                cameraAngle = CameraUtils.getCameraDisplayOrientation(this, backCameraId);
                camera.setDisplayOrientation(cameraAngle);
                camera.setPreviewDisplay(holder);

                Camera.Parameters params = camera.getParameters();
                // Back camera only: picks continuous video focus, else continuous picture, else
                // auto; the front camera keeps its default mode.
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes.contains("continuous-video")) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                Camera.Size size = chooseBestPreviewSize(surfaceView.getWidth(), surfaceView.getHeight(), params.getSupportedPreviewSizes());
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
                camera.startPreview();
            } catch (Exception ioe) {
                msg = "IOException";
                LogUtil2.log("zyz--" + msg + "--" + ioe.getMessage());

                if (camera == null) {
                    recordParent.setClickable(false);
                    switchButton.setClickable(false);
                    ToastHelper.showSystemToast(this,"请开启相机及录制权限");
                }
                finish();
                LogUtil2.log("zyz--" + msg + "--" + ioe.getMessage());
            }

            isFilpCamear = true;
        }

    }

    /**
     * Runs on the UI thread, posted by the long-press thread, and needs an open camera. Returns
     * without recording if external storage is not mounted.
     */
    private void startRecording() {
        if (recorder != null) {
            requestStoragePermissions();
            String msg;
            // Converts tilt to the recording orientation: sensorAngle 0 gives 90, and 270 gives
            // (270 + 90) % 360 = 0.
            int nowAngle = (sensorAngle + 90) % 360;
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            try {
                // The camera must be unlocked before MediaRecorder can take it over, and reset
                // returns the recorder to its initial state in case it was configured before.
                camera.unlock();
                recorder.reset();
                recorder.setCamera(camera);
                // MediaRecorder requires this order: sources, then output format, then size,
                // encoders and bit rate, then output file, before prepare and start; reordering
                // makes the calls throw IllegalStateException.
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                if(!DeviceUtil.skipVideoSize()){
                    recorder.setVideoSize(videoWidth, videoHeight);
                }
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                if(DeviceUtil.useLowBitRate()){
                    // 400000 bit/s on devices that DeviceUtil flags as needing a low rate.
                    recorder.setVideoEncodingBitRate(400000);
                }else{
                    // 3 Mbit/s otherwise.
                    recorder.setVideoEncodingBitRate(3*1024*1024);
                }
                // Each recording gets a new file in the shared Movies directory, named by the
                // current time in milliseconds.
                videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");

                recorder.setOutputFile(videoFile.getAbsolutePath());

                recorder.setPreviewDisplay(surfaceHolder.getSurface());
                LogUtil2.log("zyz---cameraAngle---" + cameraAngle);
                LogUtil2.log("zyz---nowAngle---" + nowAngle);
                // The front camera's output is mirrored, so its orientation hint is corrected separately
                if (currentCameraId == frontCameraId) {
                    // Traced: with cameraAngle 270, nowAngle 0 gives hint 180, 270 gives 270, and
                    // 90 or 180 give 90; with any other cameraAngle, 90 and 270 swap while 0 and
                    // 180 pass through.
                    if (cameraAngle == 270) {
                        if (nowAngle == 0) {
                            recorder.setOrientationHint(180);
                        } else if (nowAngle == 270) {
                            recorder.setOrientationHint(270);
                        } else {
                            recorder.setOrientationHint(90);
                        }

                    } else {
                        if (nowAngle == 90) {
                            recorder.setOrientationHint(270);
                        } else if (nowAngle == 270) {
                            recorder.setOrientationHint(90);
                        } else {
                            recorder.setOrientationHint(nowAngle);
                        }

                    }
                } else {
                    // Back camera output uses the tilt-based angle directly.
                    recorder.setOrientationHint(nowAngle);
                }
                recorder.prepare();
                recorder.start();
                // Set only after start succeeds, so the stop methods act only on a running
                // recorder.
                isRecorderStart = true;
            } catch (Exception e) {
                // Any failure while configuring or starting tears everything down: the recorder is
                // stopped if possible and dropped, the flags reset, the preview stopped, the
                // camera released and the activity finished.
                msg = "Exception";
                LogUtil2.log("zyz--" + msg + "--" + e.getMessage());
                try {
                    recorder.stop();
                } catch (Exception ex) {
                    recorder = null;
                } finally {
                    if (recorder != null) {
                        recorder.release();
                    }
                    recorder = null;

                    isStop = false;
                    isRecorderStart = false;
                    touchActive = true;
                }
                stopPreviewSafely();
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                finish();
                e.printStackTrace();

            }
        }
    }

    /**
     * Ends a running recording and drops the recorder without stopping the camera preview, so the
     * short-recording path in onTouch can take a photo right after; the video file stays on disk.
     */
    private void stopRecording() {
        if (isRecorderStart) {
            try {
                recorder.stop();
            } catch (Exception ex) {
                recorder = null;
            } finally {
                if (recorder != null) {
                    recorder.release();
                }
                // The field ends null on every path, and the touch and recording flags are reset
                // for the next press.
                recorder = null;

                isStop = false;
                isRecorderStart = false;
                touchActive = true;
            }

        }
    }

    /**
     * Same teardown as stopRecording, then also halts the preview while the video preview is
     * shown; the camera stays open until restartPreview replaces it.
     */
    private void stopRecordingAndShow() {
        if (isRecorderStart) {
            try {
                recorder.stop();
            } catch (Exception ex) {
                recorder = null;
            } finally {
                if (recorder != null) {
                    recorder.release();
                }
                recorder = null;

                isStop = false;
                isRecorderStart = false;
                touchActive = true;
            }
            stopPreviewSafely();

        }
    }

    /**
     * Used by the back button: ends a running recording like stopRecordingAndShow and deletes its
     * file; nothing happens when no recording is running.
     */
    private void discardRecording() {
        if (isRecorderStart) {
            try {
                recorder.stop();
            } catch (Exception ex) {
                recorder = null;
            } finally {
                if (recorder != null) {
                    recorder.release();
                }
                recorder = null;

                isStop = false;
                isRecorderStart = false;
                touchActive = true;
            }
            stopPreviewSafely();
            if (videoFile.exists()) {
                videoFile.delete();
            }

        }
    }

    /**
     * Request codes 3 and 4 separate the write and read requests. Clearing touchActive stops a
     * pending long-press thread from starting a recording. From Android 13 on, these legacy
     * permissions are never granted, and none is asked.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            boolean writeExternalStorage = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            boolean readExternalStorage = (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!writeExternalStorage || !readExternalStorage) {
                if (!writeExternalStorage) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
                if (!readExternalStorage) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                }
                touchActive = false;
            }
        }
    }

    /**
     * Scans all cameras once; if several share a facing the last index wins, and a missing facing
     * keeps id 0, so on a device with only a back camera at index 0 both ids are 0.
     */
    protected void detectCameras() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
    }

    // Prefers an exact match with swapped dimensions, otherwise the closest aspect ratio
    protected Camera.Size chooseBestPreviewSize(int screenWidth, int screenHeight, List<Camera.Size> sizes) {
        for (Camera.Size size : sizes) {
            if (size.width == screenHeight && size.height == screenWidth) {
                return size;
            }
        }
        float minD = Float.MAX_VALUE;
        Camera.Size bestSize = null;
        float d;
        // Height over width of the view, compared with each size's width over height: a 1080 by
        // 2160 view gives 2.0, so 1920 by 960 (2.0) beats 1920 by 1080 (1.78). An empty list
        // returns null.
        float sr = (float) screenHeight / screenWidth;
        float r;
        for (Camera.Size size : sizes) {
            r = (float) size.width / size.height;
            d = Math.abs(sr - r);
            if (d < minD) {
                minD = d;
                bestSize = size;
            }
        }
        return bestSize;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.record_back:
                // finish only schedules the close, so discardRecording still runs and stops and
                // deletes a running recording.
                finish();
                discardRecording();
                break;
            case R.id.record_covert:
                // Switching is refused mid-recording; otherwise restartPreview opens the camera
                // not opened last, because it inverted isFilpCamear after that open.
                if (isRecorderStart) {
                    return;
                }
                restartPreview(surfaceHolder);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPreview != null) {
                ((RelativeLayout) findViewById(R.id.parent)).removeView(mediaPreview.getRootView());

                releasePicturePreview();

            } else if (videoPreview != null) {
                ((RelativeLayout) findViewById(R.id.parent)).removeView(videoPreview.getRootView());

                releaseVideoPreview();
            } else {
                finish();
            }
        }
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float yaxis = event.getY();
        float width = event.getX();
        float aim = v.getWidth();
        switch (v.getId()) {
            case R.id.record_parent:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Re-arms touchActive for this press; a release within 500 ms clears it
                        // and the thread below exits without recording.
                        touchActive = true;
                        isStart = false;
                        hintText.setVisibility(View.GONE);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // 500 ms is the hold threshold between a tap and a recording.
                                SystemClock.sleep(500);
                                if (!touchActive) {
                                    return;
                                }
                                if (!video_permition) {
                                    isStart = true;
                                    // Builds a fresh timer and task on this worker thread;
                                    // touchActive is checked again after each step because
                                    // ACTION_UP can clear it at any moment.
                                    startProgressTimer();
                                    if (!touchActive) {
                                        progress = 0;
                                        cancelProgressTimer();
                                        progressView.setProgress(0);
                                        return;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressTimer != null && progressTask != null) {
                                                // First tick after one second, then one per second.
                                                progressTimer.schedule(progressTask, 1000, 1000);
                                            }
                                        }
                                    });
                                    if (!touchActive) {
                                        return;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This last check runs on the UI thread, the same
                                            // thread as ACTION_UP, so a release already handled is
                                            // seen here before the recorder starts.
                                            if (!touchActive) {
                                                progress = 0;
                                                cancelProgressTimer();
                                                progressView.setProgress(0);
                                                return;
                                            }
                                            startRecording();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cameraDenied = true;
                                            ToastHelper.showSystemToast(VideoRecordNewActivity.this, "工具未开启视频权限");
                                        }
                                    });
                                }
                            }
                        }.start();
                        // Returning true claims the gesture so MOVE and UP keep arriving at this
                        // listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                        float value;
                        // Cleared first so the pending long-press thread stops at its next check.
                        touchActive = false;
                        // Photo branch: no recording path has begun and the counter shows under
                        // 1%.
                        if (progressView.getProgress() < 1 && !isStart && !isRecorderStart) {
                            if (cameraDenied) {
                                cameraDenied = false;
                                return false;
                            }
                            touchActive = false;
                            if (camera == null) return false;
                            // With cameraAngle 90, sensorAngle 270 gives (270 + 90) % 360 = 0;
                            // with cameraAngle 270, sensorAngle 90 gives |270 - 90| = 180.
                            if (cameraAngle == 90) {
                                captureAngle = Math.abs(sensorAngle + cameraAngle) % 360;
                            } else if (cameraAngle == 270) {
                                captureAngle = Math.abs(cameraAngle - sensorAngle);
                            }
                                try {
                                    Camera.Parameters camParams = camera.getParameters();
                                    List<Camera.Size> sizes = camParams.getSupportedPictureSizes();

                                    // Below Android 11 the picture size comes from
                                    // findClosestWidthIndex_Low_Version; from 11 on the camera's
                                    // current size is kept.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                                        Camera.Size sizeNormal = sizes.get(findClosestWidthIndex_Low_Version(sizes));
                                        camParams.setPictureSize(sizeNormal.width, sizeNormal.height);
                                    }

                                    camera.setParameters(camParams);
                                    // The shutter callback only shows a toast, no raw data is
                                    // requested, and the JPEG callback rotates the image and saves
                                    // it off the UI thread; takePicture stops the preview, which
                                    // releasePicturePreview later restarts.
                                    camera.takePicture(new Camera.ShutterCallback() {
                                        @Override
                                        public void onShutter() {
                                            ToastHelper.showSystemToast(VideoRecordNewActivity.this,"拍照成功");
                                        }
                                    }, null, new Camera.PictureCallback() {
                                        @Override
                                        public void onPictureTaken(byte[] data, Camera camera) {
                                            LogUtil2.log("zyz--nowAngle--" + captureAngle);
                                            LogUtil2.log("zyz--cameraAngle--" + cameraAngle);
                                            Bitmap bitmap = rotateCapturedBitmap(data, captureAngle);
                                            saveAndShowPicture(bitmap);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil2.log("zyz---" + e.getMessage());
                                }
                        } else if (isRecorderStart) {
                            LogUtil2.log("zyz--progress.getProgress()-" + progressView.getProgress());
                            float currentProgress = (progressView.getProgress() / 100f) * 60;
                            cancelProgressTimer();
                            // 2 ticks store 3% and give 1.8 s, which still counts as too short; 3
                            // ticks store 5% and give 3.0 s, so at least three ticks keep a video.
                            if (currentProgress >= 2) {
                                stopRecordingAndShow();
                                showVideoPreview();
                            } else {
                                // Too short: the recording is stopped without a preview and a
                                // photo is taken instead, with the same steps as the photo branch.
                                stopRecording();
                                progressView.setProgress(0);
                                progress = 0;
                                if (camera == null) return false;
                                if (cameraAngle == 90) {
                                    captureAngle = Math.abs(sensorAngle + cameraAngle) % 360;
                                } else if (cameraAngle == 270) {
                                    captureAngle = Math.abs(cameraAngle - sensorAngle);
                                }
                                    try {
                                        Camera.Parameters camParams = camera.getParameters();
                                        List<Camera.Size> sizes = camParams.getSupportedPictureSizes();

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                                            Camera.Size sizeNormal = sizes.get(findClosestWidthIndex_Low_Version(sizes));
                                            camParams.setPictureSize(sizeNormal.width, sizeNormal.height);
                                        }

                                        camera.setParameters(camParams);
                                        camera.takePicture(new Camera.ShutterCallback() {
                                            @Override
                                            public void onShutter() {
                                                ToastHelper.showSystemToast(VideoRecordNewActivity.this,"拍照成功");
                                            }
                                        }, null, new Camera.PictureCallback() {
                                            @Override
                                            public void onPictureTaken(byte[] data, Camera camera) {
                                                LogUtil2.log("zyz--nowAngle--" + captureAngle);
                                                LogUtil2.log("zyz--cameraAngle--" + cameraAngle);
                                                Bitmap bitmap = rotateCapturedBitmap(data, captureAngle);
                                                saveAndShowPicture(bitmap);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtil2.log("zyz---" + e.getMessage());
                                    }
                            }
                        } else {
                            // Reached when the long-press path began but no recorder is running,
                            // or the counter moved without a recording; the timer is stopped and a
                            // photo taken.
                            cancelProgressTimer();
                            progressView.setProgress(0);
                            progress = 0;
                            if (camera == null) return false;
                            if (cameraAngle == 90) {
                                captureAngle = Math.abs(sensorAngle + cameraAngle) % 360;
                            } else if (cameraAngle == 270) {
                                captureAngle = Math.abs(cameraAngle - sensorAngle);
                            }
                                try {
                                    Camera.Parameters camParams = camera.getParameters();
                                    List<Camera.Size> sizes = camParams.getSupportedPictureSizes();

                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                                        Camera.Size sizeNormal = sizes.get(findClosestWidthIndex_Low_Version(sizes));
                                        camParams.setPictureSize(sizeNormal.width, sizeNormal.height);
                                    }

                                    camera.setParameters(camParams);
                                    camera.takePicture(new Camera.ShutterCallback() {
                                        @Override
                                        public void onShutter() {
                                            ToastHelper.showSystemToast(VideoRecordNewActivity.this,"拍照成功");
                                        }
                                    }, null, new Camera.PictureCallback() {
                                        @Override
                                        public void onPictureTaken(byte[] data, Camera camera) {
                                            LogUtil2.log("zyz--nowAngle--" + captureAngle);
                                            LogUtil2.log("zyz--cameraAngle--" + cameraAngle);
                                            Bitmap bitmap = rotateCapturedBitmap(data, captureAngle);
                                            saveAndShowPicture(bitmap);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil2.log("zyz---" + e.getMessage());
                                }
                        }
                        touchActive = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the record area, so value exceeds 10 once the finger
                        // is more than 10 px above its top edge; that stops the counter, freezing
                        // the donut and the 60-second auto-stop, while a running recording
                        // continues until release.
                        value = 0.0f - yaxis;
                        if (value > 10) {
                            isFinish = true;
                            cancelProgressTimer();
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Stops the preview and detaches it from the surface but keeps the camera open; an IOException
     * from detaching is only printed.
     */
    public void stopPreviewSafely() {
        if (null != camera) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.setPreviewDisplay(null);
                Log.i("MainActivity", "=== Stop Preview ===");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only builds a new Timer and task; the long-press thread schedules them. Each tick runs on
     * the Timer's own thread, raises progress by one and posts to progressHandler, which does the
     * UI work.
     */
    public void startProgressTimer() {
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                progress++;
                progressHandler.sendEmptyMessage(0);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart: ");

    }


    /**
     * Subscribes to the default accelerometer at normal rate; orientationListener turns each
     * reading into sensorAngle.
     */
    void registerOrientationListener(Context context) {
        if (null == sensorManager) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    void unregisterOrientationListener(Context context) {
        if (null == sensorManager) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        sensorManager.unregisterListener(orientationListener);
    }

    private int sensorAngle_last = 0;
    private SensorEventListener orientationListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (Sensor.TYPE_ACCELEROMETER != sensorEvent.sensor.getType()) {
                return;
            }
            float[] values = sensorEvent.values;
            sensorAngle = CameraUtils.getOrientationFromGravity(values[0], values[1]);
            sensorAngle_last = sensorAngle;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Inverts the flag before restartPreview, undoing the inversion from the last open, so the
     * camera in use before the preview is reopened: opening the back camera set the flag true,
     * this sets it false, and the back camera opens again. The record area's touch listener is
     * then set again.
     */
    public void releaseVideoPreview() {
        isFilpCamear = !isFilpCamear;
        restartPreview(surfaceHolder);
        LogUtil2.log("zyz-releseVideoView--");
        videoPreview.release();
        videoPreview = null;
        recordParent.setOnTouchListener(this);

    }

    /**
     * Called after onKeyDown removed the photo preview view; reopens the same camera the same way,
     * which also restarts the preview that takePicture stopped.
     */
    public void releasePicturePreview(){
        mediaPreview = null;
        isFilpCamear = !isFilpCamear;
        restartPreview(surfaceHolder);

    }

    /**
     * Each new surface reopens a camera through restartPreview. After the first open, the flag is
     * flipped first so that the camera that was last open is reopened.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (currentCameraId != -1) {
            isFilpCamear = !isFilpCamear;
        }
        restartPreview(surfaceHolder);

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            Log.d("MainActivity", "surfaceDestroyed: ");
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

    }

    /**
     * Writes a full-quality JPEG named by the current time into a dashiye subfolder: the app's own
     * pictures directory from Android 11 on, the external storage root below that. mkdir creates
     * only that last folder, so its parent must already exist.
     */
    public File saveBitmapToFile(Bitmap bitmap) throws IOException {
        File pictureSaveFolder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            pictureSaveFolder = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dashiye/");
        }else{
            pictureSaveFolder = new File(Environment.getExternalStorageDirectory() + "/dashiye/");
        }
        File fileBitmap = new File(pictureSaveFolder, System.currentTimeMillis() + ".jpeg");
        if (!pictureSaveFolder.exists()) {
            pictureSaveFolder.mkdir();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileBitmap));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);


        bos.flush();
        bos.close();
        return fileBitmap;
    }

    /**
     * Returns the photo path under "picPath" with "isPic" true as an OK result, then closes the
     * screen.
     */
    public void returnPicture(File file) {
        Intent intent = new Intent();
        intent.putExtra("isPic", true);
        intent.putExtra("picPath", file.getAbsolutePath());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the path of the last recording under "videopath" as an OK result, then closes the
     * screen.
     */
    public void returnVideo() {
        Intent intent = new Intent();
        intent.putExtra("videopath", videoFile.getAbsolutePath());
        setResult(Activity.RESULT_OK,intent);
        finish();
    }


    /**
     * Accepts only a size whose width equals the screen width in pixels exactly, taking the first
     * such index, and otherwise the middle index. With a 1080-pixel screen and widths 4000, 3000,
     * 1920, 1080, 640 it returns 3; with no 1080 it returns 5 / 2 = 2. An empty list yields 0, and
     * the caller's get(0) throws into its catch.
     */
    private int findClosestWidthIndex_Low_Version(List<Camera.Size> sizes){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int WIDTH = displayMetrics.widthPixels;
        int size = -1;
        for (int index = 0;index<sizes.size();index++){
            int differ = Math.abs(WIDTH - sizes.get(index).width);
            if (differ == 0){
                size = index;
                break;
            }
        }
        if (size == -1){
            size = sizes.size()/2;//如果没找到那就走中间的位置吧
        }
        return size;
    }
}
