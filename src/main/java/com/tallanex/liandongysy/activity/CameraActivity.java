/*
 * Shows a live camera preview and returns the path of one saved photo to the caller. Tapping the
 * preview autofocuses, the switch button flips the facing camera, and the shutter button takes a
 * picture, after which CameraPreview calls onCameraStopped with the JPEG bytes. Those bytes are
 * decoded at reduced size, rotated, and written as a JPEG under the image cache directory held in
 * PATH. The file is registered in MediaStore, and its resolved path is put in the launching intent
 * as "path" with RESULT_OK. A shutter sound is prepared in onResume when the ringer is in normal
 * mode and is played after each autofocus.
 */
package com.tallanex.liandongysy.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.app.InitApplication;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.FileManager;
import com.tallanex.liandongysy.utils.ImageUtil;
import com.tallanex.liandongysy.view.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends BaseActivity implements CameraPreview.OnCameraStatusListener {

	@BindView(R.id.camera_surfaceView)
	CameraPreview mCameraPreview;
	private Context mContext = this;
	private MediaPlayer mediaPlayer;
    //震动时间
	private static final long VIBRATE_DURATION = 200L;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean playBeep;
	private boolean vibrate;
	private boolean isTakePhoto = false;
	public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/**
	 * Set in onCreate; saveBitmap writes into this directory, so it must be set before a picture
	 * is taken.
	 */
	public static String PATH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		ButterKnife.bind(this);
		InitApplication.getInstance().addActivity(this);
		PATH = FileManager.getImageCacheDirPath(this);
		mCameraPreview.setOnCameraStatusListener(this);

		if (isTakePhoto) {
		}
	}


	@OnClick(R.id.back)
	public void onBackClicked(View v) {
		finish();
	}

	@OnClick(R.id.change_camera)
	public void onChangeCameraClicked(View v) {
		mCameraPreview.changeCameraFacing();
	}

	@OnClick(R.id.take_pictureIv)
	public void onTakePhotoClicked(View v) {
		mCameraPreview.takePicture();
		// The button is disabled so a second press cannot start another capture; it is not enabled
		// again because onCameraStopped ends the activity.
		v.setEnabled(false);
	}

	@OnClick(R.id.camera_surfaceView)
	public void surfaceView() {
		try {
			// An exception from autofocus becomes a toast asking for a retake instead of escaping
			// the click handler.
			mCameraPreview.autoFocus();
		} catch (Exception e) {
			AppToast.showShortText(this, "对焦失败，请重拍！");
		}
	}


	/**
	 * Writes source as a JPEG at quality 100 and inserts a MediaStore row pointing at directory +
	 * filename. It returns null when the file write throws and otherwise returns the URI from the
	 * insert; because the path is plain concatenation, directory must end with a separator for
	 * DATA to match the file created below.
	 */
	private Uri insertImage(ContentResolver cr, String name, long dateTaken,
	                        String directory, String filename, Bitmap source, byte[] jpegData) {
		OutputStream outputStream = null;
		String filePath = directory + filename;
		try {
			// When only JPEG bytes are given, they are decoded at one sixth of each side
			// (inSampleSize 6) in RGB_565, then rotated according to whether cameraPosition is 0.
			if (source == null && null != jpegData) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inSampleSize = 6;
				op.inDither = false;
				op.inPurgeable = true;
				op.inInputShareable = true;
				op.inTempStorage = new byte[32 * 1024];
				op.inPreferredConfig = Bitmap.Config.RGB_565;
				source = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length,
						op);
				source = ImageUtil.changeRoate(source,
						mCameraPreview.cameraPosition == 0);
			}
			File file = new File(directory);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(directory, filename);
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

					if (source != null) {
						// The bitmap is recycled right after compressing, so the caller must not
						// draw it afterwards.
						source.recycle();
					}
				}
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return null;

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;

		} finally {

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {
				}
			}
		}
		final ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.Media.TITLE, name);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATA, filePath);
		return cr.insert(IMAGE_URI, values);
	}

	private Uri saveBitmap(Bitmap bitmap) {
		long dateTaken = System.currentTimeMillis();
		// kk is the 1–24 hour, so a photo taken at 14:05:09 gets a name ending in "14.05.09.jpg";
		// the same string serves as title and display name.
		String filename = DateFormat.format("yyyy-MM-dd kk.mm.ss", dateTaken)
				.toString() + ".jpg";

		return insertImage(getContentResolver(), filename, dateTaken, PATH,
				filename, bitmap, null);
	}

	private void initBeepSound() {
		// The player is built only once; later onResume calls that find an existing player do
		// nothing here.
		if (playBeep && mediaPlayer == null) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer
					.setOnCompletionListener(beepListener);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			setMediaResorce();
		}
	}

	private void setMediaResorce() {
		try {
			mediaPlayer.reset();
			Uri uri = Uri.parse("file:///system/media/audio/ui/camera_click.ogg");
			mediaPlayer.setDataSource(this, uri);
			mediaPlayer
					.prepare();
		} catch (Exception e) {
			// If the sound cannot be loaded, the player is released and cleared, so playBeepSound
			// skips the sound without error.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void playBeepSound() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds after each play so the next start plays the click from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	public void onCameraStopped(byte[] data, int width, int height) {

		// Null data ends the activity without setting any result.
		if (data == null) {
			finish();
			return;
		}else {
			Log.e("onCameraStopped","==onCameraStopped==");
		}
		Bitmap bitmap = null;
		String picPath=null;
		try {

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inDither = false;
			op.inPurgeable = true;
			op.inInputShareable = true;
			op.inTempStorage = new byte[100 * 1024];
			op.inPreferredConfig = Bitmap.Config.RGB_565;
			// Downsampling aims at about 480 px on the long side for landscape and 640 px for
			// portrait: 1920x1080 gives 1920/480 = 4, 1080x1920 gives 1920/640 = 3, and 640x480
			// gives 1.33, truncated to 1.
			int sampleSize = width < 640 && height < 480 ? 1 : width >= height
					&& width > 480 ? (int) (width / 480f)
					: (width < height && height > 640 ? (int) (height / 640f)
					: 1);
			op.inSampleSize = sampleSize > 0 ? sampleSize : 1;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, op);
			bitmap = ImageUtil
					.changeRoate(bitmap,	mCameraPreview.cameraPosition == 0);

			Uri uri = saveBitmap(bitmap);
			 picPath = ImageUtil.getPicPathFromUri(uri, this);
			if (bitmap != null) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			Log.e("tgh","exception===="+e.toString());
		}

		// The result is RESULT_OK even when decoding or saving threw, in which case the "path"
		// extra is null.
		Intent intent = getIntent();
		intent.putExtra("path",picPath);
		setResult(RESULT_OK,intent);
		finish();
	}

	@Override
	public void onAutoFocus(boolean success) {
		if (success) {
			isTakePhoto = true;
		}
		// The click plays after every autofocus, successful or not; only a success sets
		// isTakePhoto.
		playBeepSound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sound is turned on again at each resume and turned off when the ringer is silent or on
		// vibrate.
		playBeep = (true);
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = (false);
		}
		initBeepSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player so its native resources do not outlive the activity.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
