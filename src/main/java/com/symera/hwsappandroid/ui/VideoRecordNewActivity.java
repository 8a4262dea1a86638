/*
 * Full-screen capture screen built on the legacy Camera API and MediaRecorder. A quick tap on the
 * record area takes a still photo. A press held past half a second starts a video clip of at most
 * about 60 seconds. The result is shown in an overlay view and can then be handed back to the
 * caller as an activity result. Accelerometer readings keep sensorAngle current, and both the
 * video orientation hint and the photo rotation use it. The UI thread, a per-press background
 * thread and a Timer thread all share the flags recording, allowRecord and recordRequested.
 */
package com.symera.hwsappandroid.ui;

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
import android.media.CamcorderProfile;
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
import com.symera.hwsappandroid.util.ToastUtils;
import com.symera.hwsappandroid.util.DeviceUtils;
import com.symera.hwsappandroid.util.DebugLog;
import com.symera.hwsappandroid.view.PictureResultView;
import com.symera.hwsappandroid.view.VideoResultView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The surface callbacks open and release the camera, clicks handle leaving and switching cameras,
 * and touches on the record area drive every capture.
 */
public class VideoRecordNewActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {

    /*录制相关*/
    private RelativeLayout parent;
    private ImageView back;
    private ImageView covert;
    private DonutProgress progress;
    private TextView hint;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private int previewWidth;
    private int previewHeight;
    /**
     * Set true only after MediaRecorder.start succeeds. The three stop methods act only while it
     * is true, and the camera switch button is ignored during it.
     */
    private boolean recording = false;
    /**
     * Set by the press thread once it commits to recording. On finger up it keeps the release from
     * being treated as a plain photo tap, even if the recorder never started.
     */
    private boolean recordRequested = false;
    private File videoFile;
    private boolean recordPermission = false;
    /**
     * Counted up once per Timer tick on the Timer thread. The handler turns it into progress and
     * ends the clip once it passes 60.
     */
    private float recordSeconds = 0;
    /**
     * Set when a long press is refused for video, so that the finger-up which follows takes no
     * photo. That finger-up clears it again.
     */
    boolean skipNextTap;

    /*获取当前屏幕的宽和高*/
    private Display currentDisplay;

    private TextView finishText;
    private TextView finishBt;
    private TextView tvTip;
    private boolean recordingFinished = false;


    private boolean isVideoMode = false;

    private VideoResultView videoResultView;
    /*用户拍摄结果集*/
    private PictureResultView pictureResultView;
    private File pictureFile;
    private boolean started = false;


    private RelativeLayout finishParent;
    private boolean picPermission;


    /**
     * Reads the launch extras, wires the surface callback and listeners, and creates the first
     * recorder. It looks views up, so it must run after setContentView.
     */
    private void initViews() {
        picPermission = getIntent().getBooleanExtra("picPermiss", false);
        recordPermission = getIntent().getBooleanExtra("recordPermiss", false);
        isVideoMode = getIntent().getBooleanExtra("isVideo", false);
        // These become the recorder's video size in startRecording, unless DeviceUtils reports
        // that setting a size is unsupported.
        previewWidth = 640;
        previewHeight = 480;
        // Read from the "size" extra, defaulting to -1 when the caller gives none.
        videoSize = getIntent().getIntExtra("size", -1);

        /*创建录制视频预览*/
        currentDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        /*获取 SurfaceView 控件*/
        surfaceView = findViewById(R.id.main_surface_view);
        surfaceHolder = surfaceView.getHolder();
        // Fixes the surface buffer to the full display size, regardless of the view's laid-out
        // size.
        surfaceHolder.setFixedSize(currentDisplay.getWidth(), currentDisplay.getHeight());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Adding the callback is what eventually opens the camera, because surfaceCreated calls
        // startPreview.
        surfaceHolder.addCallback(this);

        tvTip = findViewById(R.id.main_tv_tip);
        back = (ImageView) findViewById(R.id.record_back);
        covert = (ImageView) findViewById(R.id.record_covert);
        parent = findViewById(R.id.record_parent);
        progress = (DonutProgress) findViewById(R.id.progress);
        finishText = findViewById(R.id.record_finish_text);
        finishBt = findViewById(R.id.record_finish_bt);
        finishParent = findViewById(R.id.record_finish_parent);
        hint = findViewById(R.id.hint);
        // The isVideo extra only decides whether the hint text is shown; capture behaviour does
        // not read it.
        if (isVideoMode) {
            hint.setVisibility(View.VISIBLE);
        } else {
            hint.setVisibility(View.GONE);
        }

        // Touches anywhere on the record area feed onTouch, which decides between photo and video.
        parent.setOnTouchListener(this);
        finishBt.setOnClickListener(this);
        back.setOnClickListener(this);
        covert.setOnClickListener(this);

        // Only created here; startRecording resets and configures it, and the stop methods release
        // it and set it to null.
        mediaRecorder = new MediaRecorder();

    }

    /*录制时长定时器*/
    private TimerTask task;
    /**
     * Built fresh by initTimer on every press, because a TimerTask can be scheduled only once and
     * a cancelled Timer accepts no new tasks.
     */
    private Timer timer;

    /*方向传感器，记录水平倾角*/
    //当前屏幕角度
    private int sensorAngle = 0;
    //拍摄结果旋转角度
    private int photoRotation = 0;
    //摄像头旋转角度
    private int cameraAngle = 90;
    //上一次传感器角度
    private int lastSensorAngle = 0;
    //当前摄像头Id
    private int currentCameraId = -1;

    /*前后摄像头切换相关*/
    private int frontCameraId, backCameraId;
    // true 时下次预览打开前置摄像头，每次预览后取反
    private boolean switchSuccess = false;
    /**
     * Number of cameras reported by the system, filled in by initCameraIds.
     */
    private int cameraCount;

    /*获取当前传感器角度*/
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        // Ignores events from any sensor other than the accelerometer. It turns the x and y axes
        // into an angle through CameraUtils, and startRecording and the photo path read that angle
        // later.
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            sensorAngle = CameraUtils.getSensorAngle(x, y);
            lastSensorAngle = sensorAngle;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Fetched lazily by registerSensor or unregisterSensor, whichever runs first.
     */
    private SensorManager sensorManager = null;

    /**
     * Acts only when both timer and task exist, then nulls both, so a second call does nothing.
     * recordSeconds and the progress bar are left for the caller to reset.
     */
    private void cancelTimer() {
        if (timer != null && task != null) {
            timer.cancel();
            task.cancel();
            task = null;
            timer = null;
        }
    }

    private boolean allowRecord = true;


    /*配置预览尺寸*/
    protected Camera.Size chooseBestPreviewSize(int height, int width, List<Camera.Size> allSizes) {
        // The target ratio is the second argument over the first. Callers pass surface width then
        // height, so a 1080x1920 portrait surface gives 1920/1080 ≈ 1.78.
        float targetRatio = (float) width / height;
        // First looks for an exact match whose width equals the second argument and whose height
        // equals the first. For the surface above, that is a 1920x1080 size.
        for (Camera.Size size : allSizes) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        // With no exact match, the size with the nearest width/height ratio wins; on ties, the
        // first one listed is kept. An empty list returns null.
        float minRatioDiff = Float.MAX_VALUE;
        Camera.Size bestSize = null;
        for (Camera.Size size : allSizes) {
            float ratio = (float) size.width / size.height;
            float ratioDiff = Math.abs(targetRatio - ratio);
            if (ratioDiff < minRatioDiff) {
                minRatioDiff = ratioDiff;
                bestSize = size;
            }
        }
        return bestSize;
    }

    /*初始化相机Id*/
    protected void initCameraIds() {
        // If several cameras face the same way, the highest index wins. An id stays 0 when no
        // camera faces that way.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        //获取前置、后置摄像头Id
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

    /*初始化录制计时器*/
    public void initTimer() {
        // Creates but does not schedule; onTouch schedules the task with a one second delay and a
        // one second period.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                recordSeconds++;
                // The counter changes on the Timer thread. All view updates are passed to
                // timerHandler, which runs on the main looper.
                timerHandler.sendEmptyMessage(0);
            }
        };
    }

    /*handler，更新录制进度*/
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // sendEmptyMessage leaves arg1 at 0, so every tick passes this check.
            if (msg.arg1 == 0) {

                // The check is "greater than 60", so the bar reaches 100 at the 60th tick and the
                // clip ends on the 61st.
                if (recordSeconds > 60) {
                    recordSeconds = 0;
                    cancelTimer();
                    stopRecordingAndPreview();
                    showVideoResult();
                } else {
                    // For example, 15 seconds gives (15 / 60) * 100 = 25 percent.
                    float percent = (recordSeconds / 60f) * 100;
                    progress.setProgress(percent);
                    progress.setText("");
                }
            }
        }
    };
    /*查找宽度与屏幕宽度相同的尺寸下标，找不到时取中间项*/
    private int findWidthIndex(List<Camera.Size> allSizes) {

        // Looks for a size whose width equals the screen width in pixels, or else takes the middle
        // entry. For example, 7 sizes with no match give index 3. An empty list gives 0, which
        // makes the caller's get throw inside its try block.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int index = -1;
        int comWidth = displayMetrics.widthPixels;

        for (int i = 0; i < allSizes.size(); i++) {
            if (Math.abs(comWidth - allSizes.get(i).width) == 0) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            index = allSizes.size() / 2;
        }
        return index;
    }
    /*编辑拍摄结果*/
    private Bitmap rotateBitmap(byte[] bytes, int cameraAngle1) {
        Bitmap rotateBitmap = null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Matrix matrix = new Matrix();
        // setRotate(0) resets the matrix to identity before the later transforms are chained.
        matrix.setRotate(0);
        // Front camera images are mirrored horizontally before the rotation is applied, so the
        // flip happens in the unrotated frame.
        if (currentCameraId == frontCameraId) {
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(cameraAngle1);
        //翻转bitmap
        rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotateBitmap;
    }

    /**
     * Shows the recorded clip in an overlay over the parent layout.
     */
    private void showVideoResult() {
        videoResultView = new VideoResultView(this, (RelativeLayout) findViewById(R.id.parent));
        /*预览路径*/
        videoResultView.setVideoPath(videoFile.getAbsolutePath());
        /*时长*/
        videoResultView.setDuration((progress.getProgress() / 100.0f) * 60 + "");
        // The reset comes after the duration has been read, so the next press starts from zero.
        recordSeconds = 0;
        progress.setText("");
        progress.setProgress(0);
    }

    /**
     * Opens one camera and starts its preview. Any camera already open is stopped and released
     * first, because a camera held by this activity cannot be opened again.
     */
    private void startPreview(SurfaceHolder surfaceHolder) {
        DebugLog.log("dev-startPreView--");
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;

        }
        DebugLog.log("dev-startPreView-1-");

        // This is where a recorder released by a stop method is recreated. startRecording returns
        // early while the recorder is null, so a new clip after a stop depends on this call
        // running first.
        if (mediaRecorder == null) {
            DebugLog.log("dev-startPreView--");
            mediaRecorder = new MediaRecorder();
        }
        // switchSuccess picks the front camera when true and the back camera when false. Each
        // branch then flips the flag, so successive calls alternate between the two.
        if (switchSuccess) {
            try {
                DebugLog.log("dev-startPreView-2-");
                camera = Camera.open(frontCameraId);
                currentCameraId = frontCameraId;
                cameraAngle = CameraUtils.getDisplayOrientation(VideoRecordNewActivity.this, currentCameraId);
                camera.setDisplayOrientation(cameraAngle);
                camera.setPreviewDisplay(surfaceHolder);
                Camera.Parameters params = camera.getParameters();

                //配置预览尺寸
                Camera.Size bestPreviewSize = chooseBestPreviewSize(surfaceView.getWidth(), surfaceView.getHeight(), params.getSupportedPreviewSizes());
                params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                camera.setParameters(params);
                camera.startPreview();
                DebugLog.log("dev-startPreView-3-");
            } catch (Exception e) {
                // Any failure finishes the activity. If the camera itself could not be opened,
                // touch and switching are disabled first and a permission toast is shown.
                if (camera == null) {
                    parent.setClickable(false);
                    covert.setClickable(false);
                    ToastUtils.show(this, "请开启相机及录制权限");
                }
                finish();
                DebugLog.log("dev--IOException--" + e.getMessage());
            }
            // Cleared even after a failure, so the next call tries the back camera.
            switchSuccess = false;
        } else {
            try{

                camera = Camera.open(backCameraId);
                currentCameraId = backCameraId;
                cameraAngle = CameraUtils.getDisplayOrientation(VideoRecordNewActivity.this, currentCameraId);
                camera.setDisplayOrientation(cameraAngle);
                camera.setPreviewDisplay(surfaceHolder);

                //配置预览尺寸
                Camera.Parameters params = camera.getParameters();
                params.getSupportedFocusModes();
                // Only the back-camera branch sets a focus mode. It prefers continuous video
                // focus, then continuous picture focus, and falls back to auto.
                List<String> list1 = params.getSupportedFocusModes();
                if (list1.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    // 开启自动对焦
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }else if (list1.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    // 开启自动对焦
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }else {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                Camera.Size bestPreviewSize = chooseBestPreviewSize(surfaceView.getWidth(), surfaceView.getHeight(), params.getSupportedPreviewSizes());
                params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                camera.setParameters(params);
                camera.startPreview();

            } catch (Exception e) {
                DebugLog.log("dev--IOException--" + e.getMessage());
                if (camera == null) {
                    parent.setClickable(false);
                    covert.setClickable(false);
                    ToastUtils.show(this, "请开启相机及录制权限");
                }
                finish();
                DebugLog.log("dev--IOException--" + e.getMessage());
            }
            switchSuccess = true;
        }
    }

    private int videoSize;

    /**
     * Needs an open camera that is showing a preview and a recorder that has not been released.
     */
    private void startRecording() {

        if (mediaRecorder == null) {
            return;
        }
        // A missing storage permission clears allowRecord and triggers a request, but the method
        // carries on. It returns early only when external storage is not mounted.
        requestStoragePermissions();
        //方向
        int nowAngle = (sensorAngle + 90) % 360;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it. reset clears
            // any configuration left from the last clip.
            camera.unlock();
            mediaRecorder.reset();
            mediaRecorder.setCamera(camera);
            // MediaRecorder requires this order: sources first, then the output format, and only
            // then the size, encoders and bitrate.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (!DeviceUtils.isVideoSizeUnsupported()) {
                mediaRecorder.setVideoSize(previewWidth, previewHeight);
            }
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Bitrate comes from a fixed value or the camera's high-quality profile, chosen by the
            // DeviceUtils low-end check.
            if (DeviceUtils.isLowEndDevice()) {
                // 400000 bits per second on low-end devices. The other branch uses the bitrate
                // of the camera's high-quality profile.
                mediaRecorder.setVideoEncodingBitRate(400000);
            } else {
                mediaRecorder.setVideoEncodingBitRate(CamcorderProfile.get(currentCameraId, CamcorderProfile.QUALITY_HIGH).videoBitRate);
            }

            File vDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // Named after the current time in milliseconds inside the public Movies directory. The
            // field is kept so the file can be returned later or deleted when discarded.
            videoFile = new File(vDir, System.currentTimeMillis() + ".mp4");
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            DebugLog.log("dev---cameraAngle---" + cameraAngle);
            DebugLog.log("dev---nowAngle---" + nowAngle);
            // The front camera maps nowAngle through a table that depends on its display rotation.
            // For example, with cameraAngle 270 and sensorAngle 270, nowAngle is 0 and the hint
            // becomes 180. With another cameraAngle, nowAngle 90 becomes 270. The back camera uses
            // nowAngle unchanged.
            if (currentCameraId == frontCameraId) {
                if (cameraAngle == 270) {
                    switch (nowAngle) {
                        case 270:
                            mediaRecorder.setOrientationHint(270);
                            break;
                        case 0:
                            mediaRecorder.setOrientationHint(180);
                            break;
                        default:
                            mediaRecorder.setOrientationHint(90);
                            break;
                    }
                } else {
                    switch (nowAngle) {
                        case 90:
                            mediaRecorder.setOrientationHint(270);
                            break;
                        case 270:
                            mediaRecorder.setOrientationHint(90);
                            break;
                        default:
                            mediaRecorder.setOrientationHint(nowAngle);
                            break;
                    }
                }
            } else {
                mediaRecorder.setOrientationHint(nowAngle);
            }
            // prepare must succeed before start. recording becomes true only if both calls return.
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (Exception e) {
            // On any setup failure, it tears down the recorder the same way the stop methods do.
            // It then stops the preview, releases the camera and closes the screen.
            DebugLog.log("dev--Exception--" + e.getMessage());
            try {
                if (mediaRecorder != null) {
                    // If stop throws, the recorder is only set to null and not released. Otherwise
                    // the finally block releases it.
                    mediaRecorder.stop();
                }
            } catch (Exception stopError) {
                // stop 失败时不再释放录制器
                mediaRecorder = null;
            } finally {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                mediaRecorder = null;
                recordingFinished = false;
                recording = false;
                allowRecord = true;
            }
            stopPreview();
            if (camera != null) {
                camera.release();
                camera = null;
            }
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Ends the clip but leaves the preview running, so a photo can be taken straight away. It is
     * used when a press was too short to count as video.
     */
    private void stopRecording() {
        if (recording) {
            try {
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                }
            } catch (Exception e) {
                // stop 失败时不再释放录制器
                mediaRecorder = null;
            } finally {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                mediaRecorder = null;
                recordingFinished = false;
                recording = false;
                allowRecord = true;
            }
        }
    }

    /**
     * Ends the clip and stops the preview but keeps the camera open, leaving the last frame behind
     * the result overlay. A later startPreview releases that camera.
     */
    private void stopRecordingAndPreview() {
        if (recording) {
            try {
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                }
            } catch (Exception e) {
                // stop 失败时不再释放录制器
                mediaRecorder = null;
            } finally {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                mediaRecorder = null;
                recordingFinished = false;
                recording = false;
                allowRecord = true;
            }
            stopPreview();
        }
    }
    /**
     * Like stopRecordingAndPreview, but then deletes the file just written. It does nothing when
     * no clip is running.
     */
    private void discardRecording() {
        if (recording) {
            try {
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                }
            } catch (Exception e) {
                // stop 失败时不再释放录制器
                mediaRecorder = null;
            } finally {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                mediaRecorder = null;
                recordingFinished = false;
                recording = false;
                allowRecord = true;
            }
            stopPreview();
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
    }

    /**
     * Runs only on Android 6.0 and later. Write and read storage are each requested separately,
     * with request codes 3 and 4. Either one missing clears allowRecord, but only for the press in
     * progress, since the next finger-down sets it true again.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean locationPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean storagePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!locationPermission  ||  !storagePermission) {
                if (!locationPermission ) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
                if (!storagePermission) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                }
                allowRecord = false;
            }
        }
    }

    private boolean cancelled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The sensor is registered before the views exist, so sensorAngle is already updating when
        // the first press arrives. initTimer here only prepares a pair that the first press
        // replaces.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_new);

        requestStoragePermissions();
        registerSensor(this);
        initViews();
        initCameraIds();
        initTimer();
    }

    @Override
    protected void onDestroy() {
        // Stops accelerometer updates. The camera and recorder are released in surfaceDestroyed
        // instead.
        super.onDestroy();
        unregisterSensor(this);
    }

    /**
     * Called when the video result overlay is closed. Flipping the flag first makes startPreview
     * reopen the same camera. For example, with the back camera open the flag is true, the flip
     * makes it false, and the back camera opens again.
     */
    public void dismissVideoResult() {
        /*重新打开当前相机*/
        switchSuccess = !switchSuccess;
        startPreview(surfaceHolder);
        DebugLog.log("dev-releseVideoView--");
        videoResultView.release();
        videoResultView = null;
        // Restores touch handling on the record area so capture works again.
        parent.setOnTouchListener(this);
    }

    /**
     * Closes the photo result and reopens the same camera, using the same flag flip as
     * dismissVideoResult.
     */
    public void dismissPictureResult() {
        pictureResultView = null;
        /*重新打开当前相机*/
        switchSuccess = !switchSuccess;
        startPreview(surfaceHolder);
    }

    /*保存拍摄的图片，并且显示出来*/
    private void saveAndShowPicture(final Bitmap bitmap) {
        // The JPEG encode and file write run on a background thread. The result view is built back
        // on the UI thread because it adds views.
        new Thread() {
            @Override
            public void run() {
                try {
                    pictureFile = saveBitmapToFile(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pictureResultView = new PictureResultView(VideoRecordNewActivity.this, (RelativeLayout) findViewById(R.id.parent),1);
                            pictureResultView.showPicture(pictureFile);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.log("dev--e--" + e.getMessage());
                }
            }
        }.start();
    }

    public File saveBitmapToFile(Bitmap bitmap) throws IOException {

        File dirFile;
        // API level 30 and later use the app-specific external Pictures directory; older releases
        // use the external storage root. Both use the same fixed subfolder.
        if (Build.VERSION.SDK_INT >= 30) {
            dirFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dashiye/");
        } else {
            dirFile = new File(Environment.getExternalStorageDirectory() + "/dashiye/");
        }
        // Named after the current time in milliseconds. mkdir creates only the last directory
        // level, so the parent must already exist.
        File file = new File(dirFile, System.currentTimeMillis() + ".jpeg");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        /*按照一定比例压缩图片*/
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return file;
    }

    /**
     * Hands the saved photo back to the caller with "isPic" set to true and its absolute path,
     * then closes the screen.
     */
    public void returnPictureResult(File file) {
        Intent intent = new Intent();
        intent.putExtra("isPic", true);
        intent.putExtra("picPath", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Hands the clip path back under "videopath" alone, then closes the screen.
     */
    public void returnVideoResult() {
        Intent intent = new Intent();
        intent.putExtra("videopath", videoFile.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    void registerSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        }
        // Uses the normal sensor delay, which is enough for the coarse angle that capture reads.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    void unregisterSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        }
        sensorManager.unregisterListener(sensorEventListener);
    }

    /**
     * The back button finishes the screen and discards any running clip. The covert button
     * switches cameras through startPreview's alternating flag, but only when no clip is being
     * recorded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_back:
                finish();
                discardRecording();
                break;
            case R.id.record_covert:
                if (recording) {
                    /*如果正在录制视频，则忽略*/
                    break;
                }
                /*切换另一个相机*/
                startPreview(surfaceHolder);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A result overlay open on top is removed and its camera reopened. Otherwise the screen
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pictureResultView != null) {
                ((RelativeLayout) findViewById(R.id.parent)).removeView(pictureResultView.getView());
                dismissPictureResult();
            } else if (videoResultView != null) {
                ((RelativeLayout) findViewById(R.id.parent)).removeView(videoResultView.getView());
                dismissVideoResult();
            } else {
            /*拍摄结果为空，且录制结果为空*/
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart: ");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The raw action codes are compared below: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is
        // ACTION_MOVE.
        int action = motionEvent.getAction();

        motionEvent.getY();
        motionEvent.getX();
        view.getWidth();

        switch (view.getId()) {
            case R.id.record_parent:
                // On finger down, allowRecord is re-armed and the hint is hidden.
                if (action == 0) {
                    /*down*/
                    allowRecord = true;
                    recordRequested = false;
                    hint.setVisibility(View.GONE);
                    // The thread waits 500 ms before acting. A finger-up within that time clears
                    // allowRecord, so the press ends up as a photo tap.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            SystemClock.sleep(500);
                            if (!allowRecord) {
                                return;
                            }
                            // The recording path runs only when the recordPermiss extra is false.
                            // Otherwise a toast is shown and skipNextTap is set.
                            if (!recordPermission) {
                                recordRequested = true;
                                /*计时器*/
                                initTimer();
                                // allowRecord is checked again before scheduling, before posting,
                                // and on the UI thread just before startRecording. This is because
                                // the finger can lift at any point in between.
                                if (!allowRecord) {
                                    recordSeconds = 0;
                                    cancelTimer();
                                    progress.setProgress(0);
                                    return;
                                }
                                // The first tick comes one second after scheduling, so progress
                                // stays at 0 for the first second of holding.
                                timer.schedule(task, 1000, 1000);
                                if (!allowRecord) {
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!allowRecord) {
                                            recordSeconds = 0;
                                            cancelTimer();
                                            progress.setProgress(0);
                                            return;
                                        }
                                        startRecording();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        skipNextTap = true;
                                        ToastUtils.show(VideoRecordNewActivity.this, "工具未开启视频权限");
                                    }
                                });
                            }
                        }
                    }.start();
                    // Returning true on down claims the gesture, so the move and up events for
                    // this press are also delivered here.
                    return true;

                } else if (action == 2) {/*move*/
                    // getY is measured from the view's top edge. A finger dragged more than 10
                    // pixels above the view stops the counter, but the recorder keeps running.
                    if (0 - motionEvent.getY() > 10) {
                        cancelled = true;
                        cancelTimer();
                    }
                } else if (action == 1) {
                    // Clearing this first makes any press thread still pending abort.
                    allowRecord = false;
                    // A plain tap takes a photo. The conditions are: less than one percent of
                    // progress, the press thread never committed to recording, and no clip is
                    // running.
                    if (progress.getProgress() < 1 && !recordRequested && !recording) {
                        if (skipNextTap) {
                            skipNextTap = false;
                            return false;
                        }
                        allowRecord = false;
                        /*拍摄照片*/
                        if (camera == null) {
                            return false;
                        }
                        // For cameraAngle 90 and sensorAngle 90, the rotation is 180. For
                        // cameraAngle 270 and sensorAngle 90, it is also 180. Any other
                        // cameraAngle keeps the previous photoRotation.
                        if (cameraAngle == 90) {
                            photoRotation = Math.abs(cameraAngle + sensorAngle) % 360;
                        } else if (cameraAngle == 270) {
                            photoRotation = Math.abs(cameraAngle - sensorAngle);
                        }
                        try {
                            Camera.Parameters parameters = camera.getParameters();
                            List<Camera.Size> allSizes = parameters.getSupportedPictureSizes();

                            // The picture size is set only below Android 11. findWidthIndex runs
                            // twice on the same list and returns the same index both times.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                parameters.setPictureSize(allSizes.get(findWidthIndex(allSizes)).width, allSizes.get(findWidthIndex(allSizes)).height);

                            }

                            camera.setParameters(parameters);
                            //拍照瞬间调用
                            camera.takePicture(new Camera.ShutterCallback() {
                                @Override

                                public void onShutter() {
                                    ToastUtils.show(VideoRecordNewActivity.this, "拍照成功");
                                }
                            }, null, new Camera.PictureCallback() {
                                @Override
                                public void onPictureTaken(byte[] bytes, Camera camera) {
                                    DebugLog.log("dev--nowAngle--" + photoRotation);
                                    DebugLog.log("dev--cameraAngle--" + cameraAngle);
                                    Bitmap covertBitmap = rotateBitmap(bytes, photoRotation);
                                    saveAndShowPicture(covertBitmap);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.log("dev---" + e.getMessage());
                            allowRecord = false;
                        }

                    } else if (recording) {
                        // The held time comes from the progress bar, which moves only on whole
                        // ticks. For example, holding 1.5 seconds gives one tick, about 1.67
                        // percent, so 1 second and a photo. Holding 3.2 seconds gives 3 seconds
                        // and the video result.
                        DebugLog.log("dev--progress.getProgress()-" + progress.getProgress());
                        float seconds = (progress.getProgress() / 100f) * 60;
                        cancelTimer();
                        if (seconds >= 2) {
                            stopRecordingAndPreview();
                            showVideoResult();
                        } else {
                            stopRecording();
                            progress.setProgress(0);
                            recordSeconds = 0;
                            /*拍摄照片*/
                            if (camera == null) {
                                return false;
                            }
                            if (cameraAngle == 90) {
                                photoRotation = Math.abs(cameraAngle + sensorAngle) % 360;
                            } else if (cameraAngle == 270) {
                                photoRotation = Math.abs(cameraAngle - sensorAngle);
                            }
                            try {
                                Camera.Parameters parameters = camera.getParameters();
                                List<Camera.Size> allSizes = parameters.getSupportedPictureSizes();
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    parameters.setPictureSize(allSizes.get(findWidthIndex(allSizes)).width, allSizes.get(findWidthIndex(allSizes)).height);

                                }
                                camera.setParameters(parameters);
                                //拍照瞬间调用
                                camera.takePicture(new Camera.ShutterCallback() {
                                    @Override
                                    public void onShutter() {
                                        ToastUtils.show(VideoRecordNewActivity.this, "拍照成功");
                                    }
                                }, null, new Camera.PictureCallback() {
                                    @Override
                                    public void onPictureTaken(byte[] bytes, Camera camera) {
                                        DebugLog.log("dev--nowAngle--" + photoRotation);
                                        DebugLog.log("dev--cameraAngle--" + cameraAngle);
                                        Bitmap covertBitmap = rotateBitmap(bytes, photoRotation);
                                        saveAndShowPicture(covertBitmap);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                                DebugLog.log("dev---" + e.getMessage());
                                allowRecord = false;
                            }
                        }
                    } else {
                        // This branch covers a press that committed to recording but never got a
                        // running recorder. Examples are storage not being mounted or the recorder
                        // having been released. The counter is reset and a photo is taken instead.
                        cancelTimer();
                        progress.setProgress(0);
                        recordSeconds = 0;
                        /*拍摄照片*/
                        if (camera == null) {
                            return false;
                        }
                        if (cameraAngle == 90) {
                            photoRotation = Math.abs(cameraAngle + sensorAngle) % 360;
                        } else if (cameraAngle == 270) {
                            photoRotation = Math.abs(cameraAngle - sensorAngle);
                        }
                        try {
                            Camera.Parameters parameters = camera.getParameters();
                            List<Camera.Size> allSizes = parameters.getSupportedPictureSizes();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                parameters.setPictureSize(allSizes.get(findWidthIndex(allSizes)).width, allSizes.get(findWidthIndex(allSizes)).height);

                            }
                            camera.setParameters(parameters);
                            //拍照瞬间调用
                            camera.takePicture(new Camera.ShutterCallback() {
                                @Override
                                public void onShutter() {
                                    ToastUtils.show(VideoRecordNewActivity.this, "拍照成功");
                                }
                            }, null, new Camera.PictureCallback() {
                                @Override
                                public void onPictureTaken(byte[] bytes, Camera camera) {
                                    DebugLog.log("dev--nowAngle--" + photoRotation);
                                    DebugLog.log("dev--cameraAngle--" + cameraAngle);
                                    Bitmap covertBitmap = rotateBitmap(bytes, photoRotation);
                                    saveAndShowPicture(covertBitmap);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.log("dev---" + e.getMessage());
                            allowRecord = false;
                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Replaces the holder taken in initViews with the one the callback supplies.
        this.surfaceHolder = surfaceHolder;
        startPreview(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releases both the camera and the recorder whenever the surface goes away. The next
        // surfaceCreated reopens the camera through startPreview, which also recreates the
        // recorder.
        if (camera != null) {
            Log.d("MainActivity", "surfaceDestroyed: ");
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Detaches the preview and its callback but leaves the camera open. The camera is released
     * only by startPreview, the startRecording error path or surfaceDestroyed.
     */
    public void stopPreview() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.setPreviewDisplay(null);
                Log.i("MainActivity", "=== Stop Preview ===");
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
    }

}
