/*
 * Hospital navigation menu that reacts to taps on its views. The website text asks for
 * confirmation, then opens a web address in whatever app handles it. The phone text checks the
 * CALL_PHONE permission with EasyPermissions: if the permission is held it confirms and places the
 * call, and if not it requests the permission. The floor image opens the floor map screen, while
 * the map and nearby-shop images have empty handlers. Permission results go to EasyPermissions,
 * whose granted and denied callbacks are empty, so after granting the user must tap the number
 * again.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 医院导航：地图导航、楼层导航、周边商家/医药，以及网址浏览和拨打电话
 */
public class LX_NavigationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions.requestPermissions and returned to the permission
     * callbacks.
     */
    private final static int   CALL_PHONE = 1;//拨打电话的权限
    private       ImageView   ivMapDaohang;//去地图导航
    private       ImageView   ivFloorDaohang;//去楼层导航
    private       ImageView   ivPeripheryShopDaohang;//去周边商家/医药
    /**
     * Tapping it asks for confirmation before opening the website.
     */
    private       TextView    tvWangzhi;
    /**
     * Tapping it starts the permission check and call flow.
     */
    private       TextView    tvTelNum;

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_daohang_yydh);
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTitle("医院导航");
        mBottombar.setVisibility(View.GONE);
        ivMapDaohang = (ImageView) findViewById(R.id.mapdaohang);
        ivFloorDaohang = (ImageView) findViewById(R.id.floordaohang);
        ivPeripheryShopDaohang = (ImageView) findViewById(R.id.shopdaohang);
        tvWangzhi = (TextView) findViewById(R.id.wangzhi);
        // The views are only looked up here; their listeners are attached in initEvents.
        tvTelNum = (TextView) findViewById(R.id.tvTelNum);

    }

    @Override
    protected void initEvents() {
        tvWangzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button opens the page; the negative button's handler is empty, so
                // that button only closes the dialog.
                AlertDialog ad = new AlertDialog.Builder(LX_NavigationActivity.this)
                        .setTitle("确定浏览？")
                        .setMessage("您确定要浏览这个网页？")
                        .setIcon(R.drawable.ic_launcher)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri uri = Uri.parse("http://www.hospital.example");
                                        // With ACTION_VIEW and an http URI the system chooses the
                                        // handling app; if none exists, startActivity throws
                                        // ActivityNotFoundException.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                ad.show();
            }
        });
        // 拨打电话
        tvTelNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {android.Manifest.permission.CALL_PHONE};
                // The permission is checked on every tap, so if it is revoked later, the next tap
                // goes to the request branch.
                if (EasyPermissions.hasPermissions(LX_NavigationActivity.this, permissions)) {

                    // Already have permission, do the thing

                    AlertDialog ad = new AlertDialog.Builder(LX_NavigationActivity.this)
                            .setTitle("确定拨打？")
                            .setMessage("您确定拨打020-12345678吗？")
                            .setIcon(R.drawable.ic_launcher)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            // ACTION_CALL places the call directly instead of
                                            // opening the dialer, which is why CALL_PHONE is
                                            // checked first.
                                            intent.setAction(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:020-12345678"));
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    ad.show();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(LX_NavigationActivity.this, "示例医院APP请求拨打电话的权限", CALL_PHONE, permissions);
                }
            }
        });

        // 地图导航
        ivMapDaohang.setOnClickListener(new View.OnClickListener() {
            // Empty handler: tapping the map image does nothing.
            @Override
            public void onClick(View v) {

            }
        });

        // 各楼层导航
        ivFloorDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor image is the only one of the three images that opens another screen.
                startCOActivity(LX_Hos_FloorMapActivity.class);
            }
        });

        // 去周边商户/医药
        ivPeripheryShopDaohang.setOnClickListener(new View.OnClickListener() {
            // Empty handler: tapping the nearby-shop image does nothing.
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * 权限请求结果回调，交给EasyPermissions处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call runs first, then EasyPermissions dispatches the result to
        // onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限被授予或被拒绝后的回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
    }

    /**
     * A denial is ignored here; the next tap on the number goes through the request branch again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
    }
}
