/*
 * Shows a dialog listing two map apps. When the user picks one, it builds that app's navigation
 * deep link from the given latitude, longitude and place name. The link is opened if an installed
 * app can handle it; otherwise a toast names the missing app.
 */
package com.valvito.xzcitycard.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 选择地图 App 导航到目的地
 */
public class MapUtil {
    public static void showMapNavChoose(final Activity activity, final double lat, final double lng, final String name) {
        final String[] maps = {"高德地图", "百度地图"};
        new AlertDialog.Builder(activity)
                .setTitle("选择导航")
                .setItems(maps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uri;
                        // Index 0 selects the first entry in maps, and any other index takes the
                        // second link, so the order of the maps array must match these branches.
                        if (which == 0) {
                            // The place name is Uri-encoded so that spaces and Chinese text
                            // survive inside the query. lat and lng are appended as Java double
                            // text.
                            uri = "androidamap://route?sourceApplication=xzcitycard&dlat=" + lat + "&dlon=" + lng
                                    + "&dname=" + Uri.encode(name) + "&dev=0&t=0";
                        } else {
                            // This link declares coord_type=gcj02, so lat and lng are passed on as
                            // coordinates in that system.
                            uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:"
                                    + Uri.encode(name) + "&coord_type=gcj02&mode=driving";
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        // resolveActivity returns null when no installed app handles the link.
                        // Checking it first shows the toast instead of letting startActivity throw
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "未安装" + maps[which], Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
