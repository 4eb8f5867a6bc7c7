/*
 * Drives the identity verification screen end to end under Robolectric. It covers choosing a photo
 * through a popup, gallery results, a camera capture, recognition of name, ID and card number,
 * validity dates on a wheel dialog, region pages, category choice, and a submission checked
 * against the platform's merchant record. The class-wide camera shadow makes focusing succeed and
 * makes a capture hand back the JPEG in the static picture field, which shoot fills before it
 * opens the camera page. The helpers follow one pattern: click a view, take the started intent,
 * then pass a result back to the screen with receiveResult.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.MccDTO;
import com.tallanex.liandongysy.dto.ScanAreaDTO;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.view.wheelview.WheelDataView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 实名认证：首页 A001 磁贴 → 拍照/相册、识别、有效期、地区、类目 → 上传并提交（状态 "10"）→ 认证结果页
 */
@Config(shadows = AuthenticationActivityTest.PictureCamera.class)
public class AuthenticationActivityTest extends AppTestBase {
    /**
     * Classpath resource paths of the test images. file turns them into files on disk, and gallery
     * passes them on as file URIs.
     */
    private static final String ID_CARD = "/ocr/idcard_front.jpg", BANK_CARD = "/ocr/bank_card.jpg";
    /**
     * JPEG bytes that the camera shadow hands to the JPEG callback. The field is static because
     * the shadow reads it, and it stays null until shoot assigns it.
     */
    static byte[] picture;

    /** Robolectric 的相机：对焦即成功，拍照交出测试给的 JPEG（ShadowCamera 本身交出空数据） */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Robolectric injects the real Camera here, so each callback receives the same object the
         * app holds.
         */
        @RealObject
        Camera camera;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Reports focus success synchronously, so whatever the callback triggers runs
            // immediately.
            callback.onAutoFocus(true, camera);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the JPEG callback is invoked, with the shared picture array; the shutter and
            // raw callbacks are never called.
            jpeg.onPictureTaken(picture, camera);
        }
    }

    /** 媒体库替身：相机页插入的图片按返回的 Uri 查回路径 */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Insertion order defines the ids. The n-th inserted path gets id n, which is why query
         * looks up index id minus one.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Worked example: the first insert returns the given URI with 1 appended, and the
            // second returns it with 2 appended.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Returns a single row holding the path for the id at the end of the URI, under the
            // requested projection. An id that was never inserted makes paths.get throw.
            cursor.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Home tile A001 only starts the authentication intent. The test builds the activity from that
     * intent itself, fills every field, and checks what the platform received.
     */
    @Test
    @Config(qualifiers = "h800dp") // 首页的磁贴列表在默认的 470dp 高屏幕上没有高度
    public void identityFromHomeTileToResultPage() throws Exception {
        login();
        HomePayActivity home = Robolectric.buildActivity(HomePayActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // Tiles appear asynchronously, so the test waits for the first child before clicking it.
        await(() -> tiles.getChildCount() > 0);
        click(tiles.getChildAt(0).findViewById(R.id.image)); // A001
        // Peeking lets the wait run without consuming the intent. The intent is then taken and
        // used to build the authentication activity with the same extras.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup();
        AuthenticationActivity auth = controller.get();

        // The ID card front goes through the recognition entry, which fills the name and number
        // asynchronously. That is why the test awaits the name before reading the number.
        gallery(auth, R.id.name_scan, ID_CARD);
        await(() -> "张三丰".equals(text(auth.name_edit)));
        assertEquals("110101199003071234", text(auth.id_edit));
        gallery(auth, R.id.image_back, BANK_CARD);
        // shoot returns the path of the saved photo, which is compared later with the uploaded
        // handheld image.
        String shot = shoot(auth);
        assertNotNull(auth.icon.getDrawable());
        gallery(auth, R.id.image_scan, BANK_CARD);
        await(() -> "6222021234567890128".equals(text(auth.id_number_edit)));
        // The start date keeps the preselected year, giving today's date. The end date moves the
        // year wheel 20 entries. The expected value takes today's yyyy-MM-dd string, replaces year
        // Y with Y+20 and keeps the same -MM-dd part.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, date(auth, R.id.start_time, 0));
        String end = (Integer.parseInt(today.substring(0, 4)) + 20) + today.substring(4);
        assertEquals(end, date(auth, R.id.end_time, 20));
        // area needs the controller so it can pause the screen while the region pages run and
        // resume it afterwards.
        area(controller, "北京市", "北京市", "朝阳区");
        assertEquals("北京市北京市朝阳区", text(auth.city_name));
        type(auth.address_edit, "建国路1号");
        mcc(auth, "就餐场所和餐馆");
        assertEquals("就餐场所和餐馆", text(auth.mcc_code));
        click(auth.findViewById(R.id.policy));
        // The policy link starts a page whose targetUrl extra holds the service agreement address.
        assertEquals("https://merchant.example/merchant/promise/protocol.html",
                shadowOf(auth).getNextStartedActivity().getStringExtra("targetUrl"));
        // The agreement box is ticked before next is pressed. The order of validation messages is
        // covered by nextRefusesMissingPhotosAndEmptyFields.
        click(auth.checkBox);
        click(auth.findViewById(R.id.next_text));

        AuthenticationResultActivity result = next(auth, AuthenticationResultActivity.class);
        // Submission stores the identity JSON on the platform merchant. The expected list below
        // matches, position by position, the keys read from it.
        JsonObject sent = platform.merchant(MOBILE).identity;
        assertEquals("10", platform.merchant(MOBILE).idVerifyStatus);
        assertEquals(Arrays.asList("张三丰", "110101199003071234", today, end, "110000", "110100", "110105", "建国路1号", "5812",
                        "6222021234567890128"),
                Arrays.asList(str(sent, "realName"), str(sent, "idCardNum"), str(sent, "idStartTime"), str(sent, "idEndTime"),
                        str(sent, "provinceCode"), str(sent, "cityCode"), str(sent, "countyCode"), str(sent, "address"),
                        str(sent, "mccCode"), str(sent, "bankCardNum")));
        // Uploaded image URLs are fetched back and compared byte for byte. The front is compared
        // with the gallery file, and the handheld image with the file the camera page wrote.
        assertArrayEquals(bytes(file(ID_CARD)), ByteStreams.toByteArray(new URL(str(sent, "idCardFront")).openStream()));
        assertArrayEquals(bytes(new File(shot)), ByteStreams.toByteArray(new URL(str(sent, "idCardHandle")).openStream()));
        // The result page loads the name on its own, so the name is awaited before the ID number
        // is checked.
        await(() -> "张三丰".equals(text(result.name_text)));
        assertEquals("110101199003071234", text(result.id_number_text));
    }

    /**
     * Each press of next reports only the first rule that fails, so the fields are filled one step
     * at a time in the order the screen checks them. Status stays "0" because nothing is ever
     * submitted.
     */
    @Test
    public void nextRefusesMissingPhotosAndEmptyFields() {
        login();
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        click(auth.findViewById(R.id.next_text));
        assertEquals("请上传身份证正面照", toast());
        gallery(auth, R.id.image_front, ID_CARD);
        gallery(auth, R.id.image_back, ID_CARD);
        gallery(auth, R.id.icon, ID_CARD);
        click(auth.findViewById(R.id.next_text));
        assertEquals("请输入姓名", toast());
        type(auth.name_edit, "张三丰");
        type(auth.id_edit, "110101199003071234");
        date(auth, R.id.start_time, 0);
        click(auth.findViewById(R.id.next_text));
        assertEquals("请选择证件有效期", toast());
        // Choosing long-term validity hides the end date and satisfies the validity check, so the
        // next message concerns the region.
        click(auth.long_time);
        assertEquals(View.GONE, auth.end_time.getVisibility());
        click(auth.findViewById(R.id.next_text));
        assertEquals("请选择所在地区", toast());
        assertEquals("0", platform.merchant(MOBILE).idVerifyStatus);
    }

    @Test
    public void cityWithoutCountiesIsChosenWithoutCounty() {
        login();
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        area(controller, "广东省", "广州市", "天河区");
        area(controller, "广东省", "东莞市");
        assertEquals("广东省东莞市", text(controller.get().city_name));
        assertEquals(Arrays.asList("440000", "441900", ""),
                Arrays.asList(BuildConfig.provinceCode, BuildConfig.cityCode, BuildConfig.countyCode));
    }

    @Test
    public void unreadableIdCardKeepsFieldsEmpty() {
        login();
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // A bank card image sent to the ID recognition entry is refused with a toast, and both
        // fields stay empty.
        gallery(auth, R.id.id_scan, BANK_CARD);
        await(() -> "请拍摄清晰有效的身份证正面照".equals(toast()));
        assertEquals("", text(auth.name_edit) + text(auth.id_edit));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static File file(String resource) {
        // Resolves a classpath resource to a File through the path of its URL.
        return new File(AuthenticationActivityTest.class.getResource(resource).getPath());
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /** 点图片或识别，在弹窗里选一项 */
    private static Intent choosePhoto(Activity auth, int viewId, int item) {
        click(auth.findViewById(viewId));
        // The latest popup on the application is taken to be the one opened by the click. Its item
        // starts the picker or camera, and that intent is returned after being consumed from the
        // started queue.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(item));
        return shadowOf(auth).getNextStartedActivity();
    }

    /** 相册交回一个图片文件 */
    private static void gallery(Activity auth, int viewId, String resource) {
        Intent pick = choosePhoto(auth, viewId, R.id.select_pic);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker intent with RESULT_OK and the file URI as data, which is how the
        // screen receives the chosen image.
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(resource))));
    }

    /** 拍手持身份证照：打开相机，拍照，交回相机页的结果，返回照片路径 */
    private String shoot(Activity auth) throws Exception {
        // Registers the media store provider under the MediaStore authority, so the camera page's
        // insert and its later query by URI both resolve to it. picture must be set before the
        // capture click.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        picture = bytes(file(ID_CARD));
        Intent request = choosePhoto(auth, R.id.icon, R.id.take_pic);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        SurfaceView preview = camera.findViewById(R.id.camera_surfaceView);
        // Calls surfaceCreated on the first registered holder callback directly, so the camera
        // page's surface setup runs before the capture click.
        shadowOf(preview).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(preview.getHolder());
        click(camera.findViewById(R.id.take_pictureIv));
        // Passes the camera page's result code and intent to the authentication screen. The path
        // extra of that intent is the saved photo.
        shadowOf(auth).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return shadowOf(camera).getResultIntent().getStringExtra("path");
    }

    /** 在日期滚轮上把年份往后拨 years 年后确定，返回显示的日期 */
    private static String date(AuthenticationActivity auth, int viewId, int years) {
        click(auth.findViewById(viewId));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A visible day wheel shows that the dialog picks a full date, not only a year and month.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.day).getVisibility());
        WheelDataView year = dialog.findViewById(R.id.year);
        // Moves the year wheel by years entries from its current item. With 0, the preselected
        // year is kept.
        year.setCurrentItem(year.getCurrentItem() + years);
        click(dialog.findViewById(R.id.set));
        return text(auth.findViewById(viewId));
    }

    /** 省 → 市 →（区县）依次选择，回到认证页 */
    private static void area(ActivityController<AuthenticationActivity> controller, String... names) {
        // The i-th name is chosen on the i-th page. Two names therefore stop at the city page, and
        // three go on to the county page.
        List<Class<? extends Activity>> pages = Arrays.asList(ScanProvinceActivity.class, ScanCityActivity.class, ScanCountyActivity.class);
        click(controller.get().findViewById(R.id.city_name_layout));
        // Pauses the authentication screen while the region pages run, and resumes it only after
        // the last page has finished, so its resume handling sees the completed choice.
        controller.pause();
        Activity page = controller.get();
        for (int i = 0; i < names.length; i++) {
            page = next(page, pages.get(i));
            choose(page.findViewById(R.id.area_name), names[i]);
        }
        await(page::isFinishing);
        controller.resume();
    }

    private static void mcc(Activity auth, String name) {
        click(auth.findViewById(R.id.mcc_code_layout));
        // The category page is built from the request intent, and its result is passed back the
        // same way as the camera's.
        Intent request = shadowOf(auth).getNextStartedActivity();
        MccCodeActivity mcc = Robolectric.buildActivity(MccCodeActivity.class, request).setup().get();
        choose(mcc.findViewById(R.id.area_name), name);
        shadowOf(auth).receiveResult(request, shadowOf(mcc).getResultCode(), shadowOf(mcc).getResultIntent());
    }

    /** 等列表出来后点名字为 name 的一行 */
    private static void choose(ListView list, String name) {
        await(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Category rows are matched by category name and every other row is cast to an area
            // row. A name that matches no row fails the test with that name.
            if (name.equals(item instanceof MccDTO.DataBean ? ((MccDTO.DataBean) item).getMccName() : ((ScanAreaDTO.DataBean) item).getName())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail(name);
    }
}
